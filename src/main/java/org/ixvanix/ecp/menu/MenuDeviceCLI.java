/*
 * Sets the device name from a single argument, sending it as a set-device-name menu request
 * through the shared MessageSender.
 */
package org.ixvanix.ecp.menu;

import java.util.logging.Logger;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.LogUtil;

public class MenuDeviceCLI extends AbstractEmulatorCLI {
	private static Logger logger = LogUtil.getECPLogger(
			MenuDeviceCLI.class).getLogger();

	public MenuDeviceCLI() {
		messageType = MenuConstants.MENU_CATEGORY;
	}

	@Argument(index = 0, required = true)
	String deviceName;

	@Override
	public int execute() {
		logger.info("deviceName = " + deviceName);

		// Unlike the caption and clock commands, this sends the value exactly as typed without
		// comparing it to accepted values. execute then returns 0.
		MessageSender.getInstance().sendInjectorReq(
				MenuConstants.MENU_CATEGORY, MenuConstants.GROUP_MENU,
				MenuConstants.MENU_SET_DEVICE_NAME, deviceName);

		return 0;
	}
}
