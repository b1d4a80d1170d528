/*
 * Dispatches the low-memory command to its set or status subcommand, chosen by args4j from the
 * first argument, and shares this command's help text with whichever subcommand runs.
 */
package org.ixvanix.ecp.memory;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommands;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.CLIConstants;
import org.ixvanix.cli.commands.ESubCommandHandler;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.string.DeviceMessages;

public class LowMemoryCLI extends AbstractEmulatorCLI {
    /**
     * args4j fills tizenCLI with a new LowMemorySetCLI for "set" or a new LowMemoryStatusCLI for
     * "status". Because the argument is required, a missing subcommand is a parse error.
     */
    @Argument(index = 0, required = true, handler = ESubCommandHandler.class, usage = "not used")
    @SubCommands({
        @SubCommand(name = "set", impl = LowMemorySetCLI.class),
        @SubCommand(name = "status", impl = LowMemoryStatusCLI.class) })
    private AbstractEmulatorCLI tizenCLI ;

    @Override
    public void printHelp() {
        OutputUtil.println(help);
    }

    @Override
    public int execute() {
        // The subcommand gets this help before it runs, so its own printHelp prints the parent's
        // text.
        tizenCLI.help = help;
        return tizenCLI.executeCLI();
    }

    /**
     * Built once per instance from four message strings plus the command-list and argument
     * headers.
     */
    private String help = OutputUtil.getDeviceUsage(DeviceMessages.getString("LowMemoryCLI.0"))
            + CLIConstants.HELP_COMMAND_LIST
            + OutputUtil.getFormatList(DeviceMessages.getString("LowMemoryCLI.1"))
            + OutputUtil.getFormatList(DeviceMessages.getString("LowMemoryCLI.2"))
            + CLIConstants.HELP_COMMAND_ARGS
            + OutputUtil.getFormatList(DeviceMessages.getString("LowMemoryCLI.3"));

}
