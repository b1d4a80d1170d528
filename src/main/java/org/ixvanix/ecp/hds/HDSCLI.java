/*
 * Top-level command for host directory sharing. args4j reads the first argument and creates the
 * subcommand named mount, unmount or status in the tizenCLI field. execute passes this command's
 * usage text to that subcommand and then runs it, so the subcommand's errors show the full command
 * list.
 */
package org.ixvanix.ecp.hds;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommands;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.CLIConstants;
import org.ixvanix.cli.commands.ESubCommandHandler;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.resources.StringResources;
import org.ixvanix.ecp.string.DeviceMessages;

public class HDSCLI extends AbstractEmulatorCLI {

	@Argument(index = 0, required = true, handler = ESubCommandHandler.class, usage = "Host Directory Sharing")
	@SubCommands({
			@SubCommand(name = "mount", impl = HDSMountCLI.class),
			@SubCommand(name = "unmount", impl = HDSUmountCLI.class),
			@SubCommand(name = "status", impl = HDSStatusCLI.class) })

	private AbstractEmulatorCLI tizenCLI;

	/**
	 * Usage text: a usage line, three command entries and three argument entries, all read from
	 * message resources.
	 */
	private String help = CLIConstants.STRING_USAGE + "ecp-cli" + DeviceMessages.getString("HDSCLI.0") + StringResources.NEW_LINE
			+ CLIConstants.HELP_COMMAND_LIST
			+ OutputUtil.getFormatList(DeviceMessages.getString("HDSCLI.1"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("HDSCLI.2"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("HDSCLI.3"))
			+ CLIConstants.HELP_COMMAND_ARGS
			+ OutputUtil.getFormatList(DeviceMessages.getString("HDSCLI.4"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("HDSCLI.5"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("HDSCLI.6"));

	/**
	 * tizenCLI is set by argument parsing, so this runs only after a subcommand name has been
	 * parsed.
	 */
	@Override
	public int execute() {
		tizenCLI.help = help;
		return tizenCLI.executeCLI();
	}

	@Override
	public void printHelp() {
		OutputUtil.println(help);
		return;
	}

}
