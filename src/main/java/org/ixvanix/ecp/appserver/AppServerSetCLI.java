/*
 * Subcommand that sets the app server mode from one integer argument. After parsing, execute
 * checks that the argument is 0, 1 or 2 and sends it as the action of an injector request in group
 * 200. It does not wait for a reply.
 */
package org.ixvanix.ecp.appserver;

import java.util.logging.Logger;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;
import org.ixvanix.ecp.utils.LogUtil;

public class AppServerSetCLI extends AbstractEmulatorCLI {
	private static Logger logger = LogUtil.getECPLogger(AppServerSetCLI.class).getLogger();

	@Argument(index = 0, required = true)
	int status;

	public AppServerSetCLI() {
		super();
		// messageType is a field of the base class, set to the app server event title.
		messageType = AppServerConstants.TITLE;
	}

	public int execute() {
		logger.info("AppServerSetCLI action status: " + status);

		// A code outside 0–2, for example 3, prints the help error with the parent's usage and
		// returns 25.
		if (AppServerConstants.VALUE_OPERATING != status && AppServerConstants.VALUE_DEVELOPMENT != status && AppServerConstants.VALUE_DEVELOPING != status) {
			OutputUtil.printHelpError(DeviceMessages.getString("AppServerSetCLI.0"), help);
			return 25;
		}

		// Returns 0 as soon as the request has been handed to the sender.
		MessageSender.getInstance().sendInjectorReq(AppServerConstants.TITLE, AppServerConstants.GROUP_APP_SERVER, status);
		return 0;
	}

}
