/*
 * Top-level command for the app server setting. args4j reads the first argument as a subcommand
 * name and creates the matching class in the tizenCLI field; the only name mapped is "set", which
 * goes to AppServerSetCLI. execute gives this command's usage text to the chosen subcommand and
 * then runs it, so the subcommand's errors show the parent's usage.
 */
package org.ixvanix.ecp.appserver;

import java.util.logging.Logger;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommands;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.CLIConstants;
import org.ixvanix.cli.commands.ESubCommandHandler;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.resources.StringResources;
import org.ixvanix.ecp.string.DeviceMessages;
import org.ixvanix.ecp.utils.LogUtil;

public class AppServerCLI extends AbstractEmulatorCLI {
	private static Logger logger = LogUtil.getECPLogger(AppServerCLI.class).getLogger();

	@Argument(index = 0, required = true, handler = ESubCommandHandler.class, usage = "App Server")
	@SubCommands({
		@SubCommand(name = "set", impl = AppServerSetCLI.class)
	})

	private AbstractEmulatorCLI tizenCLI;

	/**
	 * Usage text built from message resources: a usage line, then the command list and the
	 * argument list, each formatted by OutputUtil.
	 */
	private String help = CLIConstants.STRING_USAGE + "ecp-cli" + DeviceMessages.getString("AppServerCLI.0") + StringResources.NEW_LINE
			+ CLIConstants.HELP_COMMAND_LIST
			+ OutputUtil.getFormatList(DeviceMessages.getString("AppServerCLI.1"))
			+ CLIConstants.HELP_COMMAND_ARGS
			+ OutputUtil.getFormatList(DeviceMessages.getString("AppServerCLI.2"));

	/**
	 * tizenCLI is filled in during argument parsing, so this must only run after parsing has
	 * succeeded.
	 */
	public int execute() {
		tizenCLI.help = help;
		return tizenCLI.executeCLI();
	}

	public void printHelp() {
		OutputUtil.println(help);
		return;
	}
}
