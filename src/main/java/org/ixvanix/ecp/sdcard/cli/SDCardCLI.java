/*
 * Top-level sdcard command that dispatches to the attach, detach or status subcommand named by the
 * first argument. args4j fills tizenCLI with an instance of the chosen class through
 * ESubCommandHandler. execute gives it this command's usage text, runs it and returns its result.
 */
package org.ixvanix.ecp.sdcard.cli;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommands;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.CLIConstants;
import org.ixvanix.cli.commands.ESubCommandHandler;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.string.DeviceMessages;

public class SDCardCLI extends AbstractEmulatorCLI {
	
    @Argument(index=0, required = true, handler=ESubCommandHandler.class, usage="SDCard Device")
    @SubCommands({
            @SubCommand(name="attach", impl=SDCardAttachCLI.class),
            @SubCommand(name="detach", impl=SDCardDetachCLI.class),
            @SubCommand(name="status", impl=SDCardStatusCLI.class)
    })
    private AbstractEmulatorCLI tizenCLI;
    
    private String help = OutputUtil.getDeviceUsage(DeviceMessages.getString("SDCardCLI.0")) +
    		CLIConstants.HELP_COMMAND_LIST + OutputUtil.getFormatList(DeviceMessages.getString("SDCardCLI.1")) +
    		OutputUtil.getFormatList(DeviceMessages.getString("SDCardCLI.2")) +
    		OutputUtil.getFormatList(DeviceMessages.getString("SDCardCLI.3")) + CLIConstants.HELP_COMMAND_ARGS + 
    		OutputUtil.getFormatList(DeviceMessages.getString("SDCardCLI.4"));
    
    @Override
    public void printHelp() {
    	OutputUtil.println(help);
    }
    
	@Override
	public int execute() {
		// Copying help into the subcommand is what lets attach and detach print the sdcard usage
		// when they are given an unknown card name.
		tizenCLI.help = help;
		return tizenCLI.executeCLI();
	}
}
