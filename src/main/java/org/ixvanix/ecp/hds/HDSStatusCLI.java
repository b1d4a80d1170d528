/*
 * Asks the emulator for its shared directory status and waits for the answer. The listener
 * registered for the HDS category prints OK, then one guest : host line per reported entry,
 * marking hidden ones. It then releases the waiting command.
 */
package org.ixvanix.ecp.hds;

import com.google.protobuf.GeneratedMessage;

import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

/**
 * Status subcommand: prints each shared directory the emulator reports, one
 * "id,host path,guest path,level" line each.
 */
public class HDSStatusCLI extends AbstractEmulatorCLI {

	public HDSStatusCLI() {
		super();
		messageType = HDSConstants.HDS_CATEGORY;
	}

	@Override
	public int execute() {
		// The listener is registered before execute runs, so an early answer is not lost; in that
		// case startRunning returns at once.
		MessageSender.getInstance().sendDeviceReq(HDSConstants.HDS_CATEGORY, 15, 99);
		startRunning();
		return 0;
	}

	@Override
	public void OnEventProcPB(String recvSession, GeneratedMessage msg) {
		// Only a notification of group 15 is handled and ends the wait; any other is ignored.
		if (msg instanceof Ecs.DeviceNtf && 15 == ((Ecs.DeviceNtf) msg).getGroup()) {
			String data = ((Ecs.DeviceNtf) msg).getData().toStringUtf8().trim();
			OutputUtil.printOK();
			// An empty report prints a single message instead of entry lines.
			if (data.isEmpty()) {
				OutputUtil.println(DeviceMessages.getString("HDSStatusCLI.0"));
			}
			for (String line : data.isEmpty() ? new String[0] : data.split(HDSConstants.MSG_CMD_TOKEN)) {
				String[] item = line.split(HDSConstants.MSG_PARSING_TOKEN);
				// Entries with fewer fields than HDS_MSG_MAX are skipped without any output.
				if (item.length < HDSConstants.HDS_MSG_MAX) {
					continue;
				}
				OutputUtil.printStatus(item[HDSConstants.HDS_MSG_GUEST], item[HDSConstants.HDS_MSG_HOST]
						+ (HDSConstants.HDS_RET_HIDDEN.equals(item[HDSConstants.HDS_MSG_LEVEL]) ? HDSConstants.HDS_HIDDEN : ""));
			}
			stopRunning();
		}
	}
}
