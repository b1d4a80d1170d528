/*
 * Sends an unmount request for the given guest path, or an empty path when none is given. It then
 * waits for the group-100 notification, maps that notification's action to output and an exit
 * value, and releases the wait.
 */
package org.ixvanix.ecp.hds;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

/**
 * Unmount subcommand: unmounts the shared directory at the guest path, or every one without it, and
 * waits for the result notification.
 */
public class HDSUmountCLI extends AbstractEmulatorCLI {

	/**
	 * Optional; it stays null when no path is given.
	 */
	@Argument(index = 0, required = false)
	String guestPath;

	public HDSUmountCLI() {
		super();
		messageType = HDSConstants.HDS_CATEGORY;
	}

	@Override
	public int execute() {
		// The path is ended by the command token, so with no path the token alone is sent.
		String msg = (guestPath == null ? "" : guestPath) + HDSConstants.MSG_CMD_TOKEN;
		MessageSender.getInstance().sendDeviceReq(HDSConstants.HDS_CATEGORY, 100, HDSConstants.HDS_ACT_UMOUNT, msg);
		startRunning();
		return 0;
	}

	@Override
	public void OnEventProcPB(String recvSession, GeneratedMessage msg) {
		if (msg instanceof Ecs.DeviceNtf && 100 == ((Ecs.DeviceNtf) msg).getGroup()) {
			switch (((Ecs.DeviceNtf) msg).getAction()) {
			case HDSConstants.HDS_ACT_RET_UMOUNT_SUCCESS:
				OutputUtil.printOK();
				break;
			case HDSConstants.HDS_ACT_RET_UMOUNT_FAIL:
				OutputUtil.printError(DeviceMessages.getString("HDSUmountCLI.0"));
				// Each known failure prints its own message and sets 25; returnValue is read only
				// after the wait ends.
				returnValue = 25;
				break;
			case HDSConstants.HDS_ACT_RET_UMOUNT_DETACH_FAIL:
				OutputUtil.printError(DeviceMessages.getString("HDSUmountCLI.1"));
				returnValue = 25;
				break;
			case HDSConstants.HDS_ACT_RET_UMOUNT_NOT_ENOUGH_LEVEL:
				OutputUtil.printError(DeviceMessages.getString("HDSUmountCLI.2"));
				returnValue = 25;
				break;
			default:
				// An unknown action prints nothing and sets 128.
				returnValue = 128;
				break;
			}
			// Any group-100 notification ends the wait, whatever its action.
			stopRunning();
		}
	}
}
