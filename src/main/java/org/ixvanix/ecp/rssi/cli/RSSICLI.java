/*
 * Routes the RSSI command to a subcommand. args4j reads the first argument, and ESubCommandHandler
 * places a RSSISetCLI for "set" or a RSSIStatusCLI for "status" into tizenCLI. execute then hands
 * this command's help text to that subcommand and returns its executeCLI result. The help text is
 * built once per instance from device message strings.
 */
package org.ixvanix.ecp.rssi.cli;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommands;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.CLIConstants;
import org.ixvanix.cli.commands.ESubCommandHandler;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.string.DeviceMessages;

public class RSSICLI extends AbstractEmulatorCLI {

	@Argument(handler=ESubCommandHandler.class, index=0,required=true) 
	@SubCommands({@SubCommand(name="set", impl=RSSISetCLI.class),
		@SubCommand(name="status", impl=RSSIStatusCLI.class)
	})
	private AbstractEmulatorCLI tizenCLI;
	
	private String help = OutputUtil.getDeviceUsage(DeviceMessages.getString("RSSICLI.0"))
			+ CLIConstants.HELP_COMMAND_LIST 
			+ OutputUtil.getFormatList(DeviceMessages.getString("RSSICLI.1"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("RSSICLI.2"))
			+ CLIConstants.HELP_COMMAND_ARGS 
			+ OutputUtil.getFormatList(DeviceMessages.getString("RSSICLI.3"));
	
	@Override
	public void printHelp() {
		OutputUtil.println(help);
	}

	@Override
	public int execute() {
		// This is copied before executeCLI so that the subcommand's printHelp and error paths
		// print this parent's usage text rather than their own.
		tizenCLI.help = help;		
		return tizenCLI.executeCLI();
	}

}
