/*
 * Parses the `call` device command: the first argument selects one of five subcommand classes,
 * which the argument handler places in tizenCLI, and execute passes this class's usage text to
 * that subcommand before running it. printHelp prints the same text.
 */
package org.ixvanix.ecp.telephony.call;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommands;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.commands.ESubCommandHandler;
import org.ixvanix.cli.utils.OutputUtil;

public class CallCLI extends AbstractEmulatorCLI {

	/**
	 * Each SubCommand name maps a typed word such as dial or status to the class that gets
	 * instantiated, so adding a subcommand means adding an entry here and a line to help.
	 */
	@Argument(index = 0, required = true, handler = ESubCommandHandler.class, usage = "call dial [number]")
	@SubCommands(value = {@SubCommand(name = "dial", impl = CallDialCLI.class),
			@SubCommand(name = "hidden-dial", impl = CallHiddenDialCLI.class),
			@SubCommand(name = "status", impl = CallStatusCLI.class),
			@SubCommand(name = "connect", impl = CallConnectCLI.class),
			@SubCommand(name = "disconnect", impl = CallDisconnectCLI.class)})
	private AbstractEmulatorCLI tizenCLI;

	private String help = OutputUtil.getDeviceUsage("call")
			+ "Supported commands are :\n"
			+ OutputUtil.getFormatList("dial <number>")
			+ OutputUtil.getFormatList("hidden-dial")
			+ OutputUtil.getFormatList("status")
			+ OutputUtil.getFormatList("connect")
			+ OutputUtil.getFormatList("disconnect <id>")
			+ "Command arguments :\n"
			+ OutputUtil.getFormatList("'number' is phone number")
			+ OutputUtil.getFormatList("'id' is id of call event. You can check id using 'call status' command.");

	public int execute() {
		tizenCLI.help = help;
		return tizenCLI.executeCLI();
	}

	@Override
	public void printHelp() {
		OutputUtil.println(help);
	}
}
