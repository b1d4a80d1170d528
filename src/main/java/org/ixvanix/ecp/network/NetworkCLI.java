/*
 * Parses the network subcommand of the command-line tool and dispatches it. The argument parser
 * fills the subcommand field with one of two implementations chosen by name. execute then passes
 * this class's help text to that object and runs it, so the subcommand's error output can show the
 * network usage.
 */
package org.ixvanix.ecp.network;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommands;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.CLIConstants;
import org.ixvanix.cli.commands.ESubCommandHandler;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.resources.StringResources;
import org.ixvanix.ecp.string.DeviceMessages;

public class NetworkCLI  extends AbstractEmulatorCLI {

    /**
     * Filled by the parser, as the annotations direct, with a link-status or a port-forwarding
     * command; it is never assigned here.
     */
    @Argument(index = 0, required = true, handler = ESubCommandHandler.class, usage = "Network")
    @SubCommands({ @SubCommand(name = "set-link-status", impl = NetworkLinkStatusCLI.class),
		@SubCommand(name = "add-port-forwarding", impl = NetworkPortForwardCLI.class) })
    private AbstractEmulatorCLI tizenCLI;

    private String help = CLIConstants.STRING_USAGE + "ecp-cli" + DeviceMessages.getString("NetworkCLI.0") + StringResources.NEW_LINE
	    + CLIConstants.HELP_COMMAND_LIST + OutputUtil.getFormatList(DeviceMessages.getString("NetworkCLI.1"))
	    + OutputUtil.getFormatList(DeviceMessages.getString("NetworkCLI.2")) + CLIConstants.HELP_COMMAND_ARGS
	    + OutputUtil.getFormatList(DeviceMessages.getString("NetworkCLI.3"))
	    + OutputUtil.getFormatList(DeviceMessages.getString("NetworkCLI.4"))
	    + OutputUtil.getFormatList(DeviceMessages.getString("NetworkCLI.5"));

    @Override
    public int execute() {
	tizenCLI.help = help;
	return tizenCLI.executeCLI();
    }

    @Override
    public void printHelp() {
	OutputUtil.println(help);
    }

}
