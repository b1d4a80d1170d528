/*
 * Runs the memory profiler command line by handing the first argument to a subcommand. The args4j
 * handler matches "start" or "stop" and puts an instance of the matching class into tizenCLI.
 * execute then passes this class's usage text to that instance and runs it, so tizenCLI must be
 * filled by argument parsing before execute is called.
 */
package org.ixvanix.ecp.memoryprofiler;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommands;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.CLIConstants;
import org.ixvanix.cli.commands.ESubCommandHandler;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.resources.StringResources;
import org.ixvanix.ecp.string.DeviceMessages;

public class MemoryProfilerCLI extends AbstractEmulatorCLI {
	/**
	 * The argument is required and sits at index 0, so a command with no subcommand name fails
	 * parsing before execute runs.
	 */
	@Argument(
					index = 0, required = true,
					handler = ESubCommandHandler.class,
					usage = "Get Memory Profile"
	)
	@SubCommands({
					@SubCommand(name = "start", impl = MemoryProfilerStartCLI.class),
					@SubCommand(name = "stop", impl = MemoryProfilerStopCLI.class) })
	private AbstractEmulatorCLI tizenCLI;

	/**
	 * Built once per instance from message keys 0 to 4: keys 1 and 2 are listed under the command
	 * heading, and keys 3 and 4 under the argument heading.
	 */
	private String help =
					CLIConstants.STRING_USAGE + 
					"ecp-cli" +
					DeviceMessages.getString("MemoryProfilerCLI.0") +  //$NON-NLS-1$
					StringResources.NEW_LINE +
					CLIConstants.HELP_COMMAND_LIST +
					OutputUtil.getFormatList(DeviceMessages.getString("MemoryProfilerCLI.1")) +  //$NON-NLS-1$
					OutputUtil.getFormatList(DeviceMessages.getString("MemoryProfilerCLI.2")) +  //$NON-NLS-1$
					CLIConstants.HELP_COMMAND_ARGS +
					OutputUtil.getFormatList(DeviceMessages.getString("MemoryProfilerCLI.3")) +  //$NON-NLS-1$
					OutputUtil.getFormatList(DeviceMessages.getString("MemoryProfilerCLI.4"));  //$NON-NLS-1$

	@Override
	public int execute() {
		// The chosen subcommand gets this parent usage text before it runs, and its executeCLI
		// result becomes this command's exit value.
		tizenCLI.help = help;
		return tizenCLI.executeCLI();
	}

	public void printHelp() {
		OutputUtil.println(help);
	}
}
