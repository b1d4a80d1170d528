/*
 * Sets the device language from one argument, forwarding the text unchanged as a set-language menu
 * request through the shared MessageSender.
 */
package org.ixvanix.ecp.menu;

import java.util.logging.Logger;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.LogUtil;

public class MenuLanguageCLI extends AbstractEmulatorCLI {
	private static Logger logger = LogUtil.getECPLogger(
			MenuLanguageCLI.class).getLogger();

	public MenuLanguageCLI() {
		messageType = MenuConstants.MENU_CATEGORY;
	}

	@Argument(index = 0, required = true)
	String language;

	@Override
	public int execute() {
		logger.info("language = " + language);

		// No list of languages is checked here, and execute returns 0 after the send whatever the
		// name was.
		MessageSender.getInstance().sendInjectorReq(
				MenuConstants.MENU_CATEGORY, MenuConstants.GROUP_MENU,
				MenuConstants.MENU_SET_LANGUAGE, language);

		return 0;
	}
}
