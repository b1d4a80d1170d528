/*
 * Sets the device's caption mode from one command-line argument. execute matches the status
 * against On or Off, accepting three spellings of each, and sends a caption-mode request through
 * the shared MessageSender. Any other input prints the menu help and returns 25.
 */
package org.ixvanix.ecp.menu;

import java.util.logging.Logger;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;
import org.ixvanix.ecp.utils.LogUtil;

public class MenuCaptionCLI extends AbstractEmulatorCLI {
	private static Logger logger = LogUtil.getECPLogger(
			MenuCaptionCLI.class).getLogger();

	public MenuCaptionCLI() {
		// Records the menu category as this command's message type, as the other menu subcommands
		// do.
		messageType = MenuConstants.MENU_CATEGORY;
	}

	@Argument(index = 0, required = true)
	String status;

	@Override
	public int execute() {
		logger.info("status = " + status);

		// Matches exactly "On", "on" or "ON"; mixed case such as "oN" falls through to the error
		// branch.
		if (status.equals(MenuConstants.ON_STR)
				|| status.equals(MenuConstants.ON_STR.toLowerCase())
				|| status.equals(MenuConstants.ON_STR.toUpperCase())) {
			// Sends ON_STR itself, so "on" and "ON" both reach the device as "On".
			MessageSender.getInstance().sendInjectorReq(
					MenuConstants.MENU_CATEGORY, MenuConstants.GROUP_MENU,
					MenuConstants.MENU_SET_CAPTION_MODE, MenuConstants.ON_STR);

		} else if (status.equals(MenuConstants.OFF_STR)
				|| status.equals(MenuConstants.OFF_STR.toLowerCase())
				|| status.equals(MenuConstants.OFF_STR.toUpperCase())) {
			MessageSender.getInstance().sendInjectorReq(
					MenuConstants.MENU_CATEGORY, MenuConstants.GROUP_MENU,
					MenuConstants.MENU_SET_CAPTION_MODE,
					MenuConstants.OFF_STR);

		} else {
			OutputUtil.printHelpError(
					DeviceMessages.getString("MenuCLI.11"), help);
			return 25;
		}

		return 0;
	}
}
