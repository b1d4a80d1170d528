/*
 * Routes a battery command-line call to one of three subcommands, level, charger or status, which
 * args4j picks by name from the first argument and stores in the field. execute passes the shared
 * help text to the chosen subcommand and then runs it, so input errors reported by a subcommand
 * show the battery usage. printHelp prints the same text.
 */
package org.ixvanix.ecp.battery.cli;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommands;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.CLIConstants;
import org.ixvanix.cli.commands.ESubCommandHandler;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.battery.BatteryConstants;
import org.ixvanix.ecp.string.DeviceMessages;

/**
 * <p>
 * Provides the battery feature CommandLineInterface for emulator.
 *
 */
public class BatteryCLI extends AbstractEmulatorCLI {
    
    /**
     * The first positional argument names the subcommand, and args4j creates the matching class
     * into this field; because it is required, parsing fails when no subcommand is given.
     */
    @Argument(required = true, index = 0, handler = ESubCommandHandler.class)
    @SubCommands({ 
        @SubCommand(name = BatteryConstants.CLI_CMD_LEVEL,
                impl = BatteryLevelCLI.class),
          @SubCommand(name = BatteryConstants.CLI_CMD_CHARGER,
                impl = BatteryChargerCLI.class),
          @SubCommand(name = BatteryConstants.CLI_CMD_STATUS,
                impl = BatteryStatusCLI.class),
        })
    private AbstractEmulatorCLI tizenCLI;

    /**
     * Built from the message bundle: entry 0 as the usage line, entries 1 to 3 under the
     * command-list header, and entries 4 and 5 under the arguments header.
     */
    private String help = OutputUtil
            .getDeviceUsage(DeviceMessages.getString("BatteryCLI.0")) + CLIConstants.HELP_COMMAND_LIST //$NON-NLS-1$
            + OutputUtil.getFormatList(DeviceMessages.getString("BatteryCLI.1")) //$NON-NLS-1$
            + OutputUtil.getFormatList(DeviceMessages.getString("BatteryCLI.2")) //$NON-NLS-1$
            + OutputUtil.getFormatList(DeviceMessages.getString("BatteryCLI.3")) + CLIConstants.HELP_COMMAND_ARGS //$NON-NLS-1$
            + OutputUtil.getFormatList(DeviceMessages.getString("BatteryCLI.4")) //$NON-NLS-1$
            + OutputUtil.getFormatList(DeviceMessages.getString("BatteryCLI.5")); //$NON-NLS-1$
    
    @Override
    public int execute() {
        // Must happen before executeCLI, because the charger and level commands print this help on
        // bad input.
        tizenCLI.help = help;
        return tizenCLI.executeCLI();
    }
    
    @Override
    public void printHelp() {
        OutputUtil.println(help);
    }
}
