/*
 * Mounts a host directory into the guest from the command line. execute checks the arguments and
 * the host directory locally, then sends a device request in group 100 with action 1. The request
 * carries the absolute host path, the guest path and the hidden flag, each ending in a newline. It
 * then waits through startRunning. OnEventProcPB reads the group-100 notification, prints the
 * outcome, sets returnValue for errors and calls stopRunning to end the wait.
 */
package org.ixvanix.ecp.hds;

import com.google.protobuf.GeneratedMessage;

import java.io.File;
import java.util.logging.Logger;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;
import org.ixvanix.ecp.utils.LogUtil;

public class HDSMountCLI extends AbstractEmulatorCLI {
	private static Logger logger = LogUtil.getECPLogger(HDSMountCLI.class).getLogger();

	@Argument(index = 0, required = true)
	String hostPath;

	@Argument(index = 1, required = true)
	String guestPath;

	@Argument(index = 2, required = false)
	String hidden;

	public HDSMountCLI() {
		super();
		messageType = HDSConstants.HDS_CATEGORY;
	}

	@Override
	public int execute() {
		// Both paths are required. A null or empty value prints the help error and returns 25.
		if (hostPath == null || hostPath.isEmpty() || guestPath == null || guestPath.isEmpty()) {
			OutputUtil.printHelpError(DeviceMessages.getString("HDSMountCLI.2"), help);
			return 25;
		}

		// The host path must be an existing directory: a missing path and a plain file each get
		// their own message and return 25.
		File dir = new File(hostPath);
		if (!dir.exists()) {
			OutputUtil.printHelpError(DeviceMessages.getString("HDSMountCLI.3") + hostPath + DeviceMessages.getString("HDSMountCLI.4"), help);
			return 25;
		}
		if (!dir.isDirectory()) {
			OutputUtil.printHelpError(DeviceMessages.getString("HDSMountCLI.5") + hostPath + DeviceMessages.getString("HDSMountCLI.6"), help);
			return 25;
		}

		// For example, "/opt/media/usb" passes, while "/opt/media/" (equal to the prefix) and
		// "/mnt/usb" are rejected.
		if (guestPath.startsWith(HDSConstants.HDS_USB_DEFAULT_DEST) == false
				|| guestPath.length() <= HDSConstants.HDS_USB_DEFAULT_DEST.length()) {
			OutputUtil.printHelpError(DeviceMessages.getString("HDSMountCLI.71") + DeviceMessages.getString("HDSMountCLI.8") + guestPath, help);
			return 25;
		}

		// Any third argument other than exactly "hidden" gives a normal mount.
		int isHidden = HDSConstants.HDS_STATUS_NORMAL;
		if (hidden != null && HDSConstants.HDS_CMD_HIDDEN.equals(hidden)) {
			isHidden = HDSConstants.HDS_STATUS_HIDDEN;
		}

		// host path, guest path and hidden flag, each followed by the command token
		String msg = dir.getAbsolutePath() + HDSConstants.MSG_CMD_TOKEN + guestPath + HDSConstants.MSG_CMD_TOKEN
				+ isHidden + HDSConstants.MSG_CMD_TOKEN;
		MessageSender.getInstance().sendDeviceReq(HDSConstants.HDS_CATEGORY, 100,
				HDSConstants.HDS_ACT_MOUNT, msg);
		startRunning();

		// timerExpired being set after startRunning means no reply ended the wait, which returns
		// 128. Errors from the reply are recorded in returnValue, not in this return value.
		if(timerExpired) {
			return 128;
		}
		
		return 0;
	}

	@Override
	public void OnEventProcPB(String recvSession, GeneratedMessage msg) {
		// Messages other than a DeviceNtf in group 100 are ignored and do not end the wait.
		if (msg instanceof Ecs.DeviceNtf) {
			Ecs.DeviceNtf ntf = (Ecs.DeviceNtf) msg;
			if (100 == ntf.getGroup()) {
				int action = ntf.getAction();
				logger.info("HDSMountCLI action: " + action);

				switch (action) {
				// On success, prints OK and sends one more device request with group 15 and action
				// 99.
				case HDSConstants.HDS_ACT_RET_MOUNT_SUCCESS:
					OutputUtil.printOK();
					MessageSender.getInstance().sendDeviceReq(HDSConstants.HDS_CATEGORY,
							15, 99);
					break;
				case HDSConstants.HDS_ACT_RET_MOUNT_FAIL:
					OutputUtil.printError(DeviceMessages.getString("HDSMountCLI.14"));
					returnValue = 25;
					break;
				case HDSConstants.HDS_ACT_RET_MOUNT_NOT_PERMITTED:
					OutputUtil.printError(DeviceMessages.getString("HDSMountCLI.15"), DeviceMessages.getString("HDSMountCLI.16"));
					returnValue = 25;
					break;
				case HDSConstants.HDS_ACT_RET_MOUNT_NOT_VALID_PATH:
					OutputUtil.printError(DeviceMessages.getString("HDSMountCLI.17"),
							DeviceMessages.getString("HDSMountCLI.18"));
					returnValue = 25;
					break;
				case HDSConstants.HDS_ACT_RET_MOUNT_DUP_HOST_PATH:
					OutputUtil.printError(DeviceMessages.getString("HDSMountCLI.19"));
					returnValue = 25;
					break;
				case HDSConstants.HDS_ACT_RET_MOUNT_DUP_GUEST_PATH:
					OutputUtil.printError(DeviceMessages.getString("HDSMountCLI.20"));
					returnValue = 25;
					break;
				case HDSConstants.HDS_ACT_RET_MOUNT_NO_SPACE:
					OutputUtil.printError(DeviceMessages.getString("HDSMountCLI.21"));
					returnValue = 25;
					break;
				// Leaves returnValue unchanged but still ends the wait below.
				case HDSConstants.HDS_ACT_RET_AVAILABLE_PCI_SLOT:
					break;
				// Any action not listed above is logged and recorded as 128.
				default:
					logger.info("HDSMountCLI unknown action notification: " + action);
					returnValue = 128;
					break;
				}

				// Every group-100 notification ends the wait, whether it reports success or
				// failure.
				stopRunning();
			}
		}
		return;
	}

}
