/*
 * Dispatches the sms command: args4j uses the first argument to pick one of four subcommand
 * classes and stores the chosen instance in tizenCLI. execute then gives that subcommand the
 * shared help text and runs it, returning its result.
 */
package org.ixvanix.ecp.telephony.sms;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommands;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.commands.ESubCommandHandler;
import org.ixvanix.cli.utils.OutputUtil;

public class SMSCLI extends AbstractEmulatorCLI {

	/**
	 * The first positional argument names the subcommand: send, status, set or set_mms, each
	 * mapped to the class listed beside it.
	 */
	@Argument(index = 0, required = true, handler = ESubCommandHandler.class, usage = "sms")
	@SubCommands({
			@SubCommand(impl = SMSSendCLI.class, name = "send"),
			@SubCommand(impl = SMSStatusCLI.class, name = "status"),
			@SubCommand(impl = SMSSetStatusCLI.class, name = "set"),
			@SubCommand(impl = MMSSetStatusCLI.class, name = "set_mms") })
	private AbstractEmulatorCLI tizenCLI;
	
	/**
	 * Usage text that lists the four commands and explains their arguments; it is built once for
	 * each SMSCLI instance.
	 */
	private String help = OutputUtil.getDeviceUsage("sms") + "Supported commands are :\n"
			+ OutputUtil.getFormatList("send <number> <message>")
			+ OutputUtil.getFormatList("set <status>")
			+ OutputUtil.getFormatList("set_mms <mms_status>")
			+ OutputUtil.getFormatList("status") + "Command arguments :\n"
			+ OutputUtil.getFormatList("'number' is phone number")
			+ OutputUtil.getFormatList("'message' is contents of sms")
			+ OutputUtil.getFormatList("'status' is reslut of message sent from emulator.")
			+ OutputUtil.getFormatList("This status has available | unavailable")
			+ OutputUtil.getFormatList("'mms_status' is reslut of message sent from emulator.")
			+ OutputUtil.getFormatList("This status has success | failure");

	@Override
	public int execute() {
		// The help text is assigned before executeCLI runs, so the subcommand already holds it
		// while it executes.
		tizenCLI.help = help;
		return tizenCLI.executeCLI();
	}

	@Override
	public void printHelp() {
		OutputUtil.println(help);
	}
	
}
