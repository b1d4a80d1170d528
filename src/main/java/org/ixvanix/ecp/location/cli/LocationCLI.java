/*
 * Top-level location command: args4j reads the first argument as a sub-command name and builds the
 * matching set, file, status or stop command into tizenCLI. execute hands this class's help text
 * to that sub-command and returns the result of running it. Here "file" maps to
 * LocationLogFileCLI, which pushes to remoteFilePath.
 */
package org.ixvanix.ecp.location.cli;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommands;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.CLIConstants;
import org.ixvanix.cli.commands.ESubCommandHandler;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.string.DeviceMessages;

public class LocationCLI extends AbstractEmulatorCLI {

    @Argument(
            index = 0,
            required = true,
            handler = ESubCommandHandler.class,
            usage = "not used")
    @SubCommands({
        // Maps each sub-command name to its class; of the three location command classes, only the
        // "file" entry differs.
        @SubCommand(name = "set", impl = LocationCoordinateCLI.class),
        @SubCommand(name = "file", impl = LocationLogFileCLI.class),
        @SubCommand(name = "status", impl = LocationStatusCLI.class),
        @SubCommand(name = "stop", impl = LocationStopCLI.class)
    })
    private AbstractEmulatorCLI tizenCLI;

    /**
     * Built from localized strings: a usage line, the command list header with entries 1 to 4,
     * then the argument header with entries 5 to 13.
     */
    private String help = 
    		OutputUtil.getDeviceUsage(DeviceMessages.getString("LocationCLI.0")) + //$NON-NLS-1$
            CLIConstants.HELP_COMMAND_LIST +
            OutputUtil.getFormatList(DeviceMessages.getString("LocationCLI.1")) + //$NON-NLS-1$
            OutputUtil.getFormatList(DeviceMessages.getString("LocationCLI.2")) + //$NON-NLS-1$
            OutputUtil.getFormatList(DeviceMessages.getString("LocationCLI.3")) +  //$NON-NLS-1$
            OutputUtil.getFormatList(DeviceMessages.getString("LocationCLI.4")) + //$NON-NLS-1$
            CLIConstants.HELP_COMMAND_ARGS +
            OutputUtil.getFormatList(DeviceMessages.getString("LocationCLI.5")) + //$NON-NLS-1$
            OutputUtil.getFormatList(DeviceMessages.getString("LocationCLI.6")) +  //$NON-NLS-1$
            OutputUtil.getFormatList(DeviceMessages.getString("LocationCLI.7")) + //$NON-NLS-1$
            OutputUtil.getFormatList(DeviceMessages.getString("LocationCLI.8")) + //$NON-NLS-1$
            OutputUtil.getFormatList(DeviceMessages.getString("LocationCLI.9")) +  //$NON-NLS-1$
            OutputUtil.getFormatList(DeviceMessages.getString("LocationCLI.10")) + //$NON-NLS-1$
            OutputUtil.getFormatList(DeviceMessages.getString("LocationCLI.11")) +  //$NON-NLS-1$
            OutputUtil.getFormatList(DeviceMessages.getString("LocationCLI.12")) + //$NON-NLS-1$
            OutputUtil.getFormatList(DeviceMessages.getString("LocationCLI.13")); //$NON-NLS-1$

    @Override
    public int execute() {
        // Help is assigned before executeCLI so it is in place while the sub-command runs.
        tizenCLI.help = help;
        return tizenCLI.executeCLI();
    }

    @Override
    public void printHelp() {
        // Prints the same text that execute hands to the sub-command.
        OutputUtil.println(help);
    }
}
