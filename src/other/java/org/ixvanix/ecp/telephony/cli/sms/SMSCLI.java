/*
 * Dispatches the sms command: args4j reads the first argument (send, status, set or set_mms) and
 * puts an instance of the matching subcommand class into tizenCLI.
 */
package org.ixvanix.ecp.telephony.cli.sms;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommands;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.CLIConstants;
import org.ixvanix.cli.commands.ESubCommandHandler;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.string.DeviceMessages;

public class SMSCLI extends AbstractEmulatorCLI {

	@Argument(index = 0, required = true, handler = ESubCommandHandler.class, metaVar = "send status set set_mms")
	@SubCommands({ @SubCommand(name = "send", impl = SMSSendCLI.class),
			@SubCommand(name = "status", impl = SMSStatusCLI.class),
			@SubCommand(name = "set", impl = SMSSetStatusCLI.class),
			@SubCommand(name = "set_mms", impl = MMSSetStatusCLI.class)})
	private AbstractEmulatorCLI tizenCLI;
	
	/**
	 * Built once per instance from message keys SMSCLI.0 to SMSCLI.10: a usage line, four command
	 * entries under the command-list heading, and six argument entries under the argument heading.
	 */
	private String help = OutputUtil.getDeviceUsage(DeviceMessages.getString("SMSCLI.0"))
			+ CLIConstants.HELP_COMMAND_LIST
			+ OutputUtil.getFormatList(DeviceMessages.getString("SMSCLI.1"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("SMSCLI.2"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("SMSCLI.3"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("SMSCLI.4"))
			+ CLIConstants.HELP_COMMAND_ARGS
			+ OutputUtil.getFormatList(DeviceMessages.getString("SMSCLI.5"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("SMSCLI.6"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("SMSCLI.7"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("SMSCLI.8"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("SMSCLI.9"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("SMSCLI.10"));

	@Override
	public int execute() {
		// The chosen subcommand receives the combined help text before it runs, and its executeCLI
		// result becomes this command's return value.
		tizenCLI.help = help;
		return tizenCLI.executeCLI();
		
	}
	
	@Override
	public void printHelp() {
		OutputUtil.println(help);
	}
	
}
