/*
 * Top-level tuner command. args4j reads the first argument as a subcommand name and builds the
 * matching implementation into tizenCLI. execute passes this command's help text to that
 * subcommand and returns its result.
 */
package org.ixvanix.ecp.tuner;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommands;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.CLIConstants;
import org.ixvanix.cli.commands.ESubCommandHandler;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.resources.StringResources;
import org.ixvanix.ecp.string.DeviceMessages;

/**
 * Tuner command: the configuration table subcommands and the still image. The chosen subcommand
 * runs with this command's help text.
 */
public class TunerCLI extends AbstractEmulatorCLI {

	/**
	 * The argument is required, so a command line without a subcommand fails at parsing.
	 * ESubCommandHandler maps the name to one of the impl classes below.
	 */
	@Argument(index = 0, required = true, handler = ESubCommandHandler.class, usage = "Tuner")
	@SubCommands({
			@SubCommand(name = "list", impl = TunerListCLI.class),
			@SubCommand(name = "load", impl = TunerLoadCLI.class),
			@SubCommand(name = "new", impl = TunerNewCLI.class),
			@SubCommand(name = "remove", impl = TunerRemoveCLI.class),
			@SubCommand(name = "saveas", impl = TunerSaveasCLI.class),
			@SubCommand(name = "still", impl = TunerStillCLI.class),
			@SubCommand(name = "update-table", impl = TunerUpdateTableCLI.class) })
	private AbstractEmulatorCLI tizenCLI;

	/**
	 * Built once per instance from message keys TunerCLI.0 to TunerCLI.11. Key 0 follows
	 * "ecp-cli", keys 1 to 7 fall under the command list, and keys 8 to 11 under the arguments.
	 */
	private String help = CLIConstants.STRING_USAGE + "ecp-cli" + DeviceMessages.getString("TunerCLI.0") + StringResources.NEW_LINE
			+ CLIConstants.HELP_COMMAND_LIST
			+ OutputUtil.getFormatList(DeviceMessages.getString("TunerCLI.1"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("TunerCLI.2"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("TunerCLI.3"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("TunerCLI.4"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("TunerCLI.5"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("TunerCLI.6"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("TunerCLI.7"))
			+ CLIConstants.HELP_COMMAND_ARGS
			+ OutputUtil.getFormatList(DeviceMessages.getString("TunerCLI.8"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("TunerCLI.9"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("TunerCLI.10"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("TunerCLI.11"));

	@Override
	public int execute() {
		// Set before executeCLI so the subcommand runs with this command's help text rather than
		// its own.
		tizenCLI.help = help;
		return tizenCLI.executeCLI();
	}

	@Override
	public void printHelp() {
		// Prints the same text that execute hands to the subcommand.
		OutputUtil.println(help);
	}
}
