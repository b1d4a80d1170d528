/*
 * Implements a command that sends the rotator group a pressed action followed by a released
 * action, both with empty data, and returns 0 without waiting for any reply.
 */
package org.ixvanix.ecp.rotator;

import java.util.logging.Logger;

import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.CLIConstants;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;
import org.ixvanix.ecp.utils.LogUtil;

public class RotatorCLI extends AbstractEmulatorCLI {
	private static Logger logger = LogUtil.getECPLogger(RotatorCLI.class).getLogger();
	/**
	 * Usage text built from the shared usage prefix, the tool name and the localized
	 * "RotatorCLI.0" entry; printHelp prints it.
	 */
	private String help = CLIConstants.STRING_USAGE + "ecp-cli" + DeviceMessages.getString("RotatorCLI.0");

	@Override
	public int execute() {
		logger.info("execute rotator");

		MessageSender.getInstance().sendDeviceReq("rotator", RotatorConstants.GROUP_ROTATOR, RotatorConstants.ROTATOR_PRESSED, "");

		MessageSender.getInstance().sendDeviceReq("rotator", RotatorConstants.GROUP_ROTATOR, RotatorConstants.ROTATOR_RELEASED, "");

		return 0;
	}

	@Override
	public void printHelp() {
		OutputUtil.println(this.help);
	}
}
