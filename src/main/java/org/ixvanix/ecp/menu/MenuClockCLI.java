/*
 * Sets the device clock mode from one or two arguments and sends the result as a set-clock menu
 * request through the shared MessageSender. An unknown mode prints the menu help and returns 25.
 */
package org.ixvanix.ecp.menu;

import java.util.logging.Logger;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;
import org.ixvanix.ecp.utils.LogUtil;

public class MenuClockCLI extends AbstractEmulatorCLI {
	private static Logger logger = LogUtil.getECPLogger(
			MenuClockCLI.class).getLogger();

	public MenuClockCLI() {
		messageType = MenuConstants.MENU_CATEGORY;
	}

	@Argument(index = 0, required = true)
	String mode;

	/**
	 * Optional, and read only when the mode is manual.
	 */
	@Argument(index = 1, required = false)
	String date;

	@Override
	public int execute() {
		logger.info("mode = " + mode + ", date = " + date);

		String clockMsg = "";
		// Mode matching is case-sensitive, so "Auto" or "MANUAL" is refused.
		if (mode.equals(MenuConstants.CLOCK_MANUAL_BTN) && date != null) {
			// The manual message is "manual:" + date + ":". Manual without a date is refused
			// below, like an unknown mode.
			clockMsg = MenuConstants.CLOCK_MANUAL_BTN + MenuConstants.SIMPLE_DELI + date + MenuConstants.SIMPLE_DELI;
		} else if (mode.equals(MenuConstants.CLOCK_AUTO_BTN)) {
			// In auto mode any date argument is ignored, and the message is just "auto".
			clockMsg = MenuConstants.CLOCK_AUTO_BTN;
		} else {
			OutputUtil.printHelpError(
					DeviceMessages.getString("MenuCLI.11"), help);
			return 25;
		}
		
		clockMsg.trim();

		MessageSender.getInstance().sendInjectorReq(
				MenuConstants.MENU_CATEGORY, MenuConstants.GROUP_MENU,
				MenuConstants.MENU_SET_CLOCK, clockMsg);

		return 0;
	}
}
