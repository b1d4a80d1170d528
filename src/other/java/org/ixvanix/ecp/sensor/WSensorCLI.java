/*
 * Top-level sensor command that hands off to a sub-command chosen from the first argument. args4j,
 * through ESubCommandHandler, fills tizenCLI from that required argument, so it must be set before
 * execute runs. The help text is assembled once per instance from localized command entries and
 * the SensorConstants argument descriptions. execute passes that text into the sub-command before
 * calling its executeCLI, so the sub-command can show the parent's full usage.
 */
package org.ixvanix.ecp.sensor;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.CLIConstants;
import org.ixvanix.cli.commands.ESubCommandHandler;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.string.DeviceMessages;

public class WSensorCLI extends AbstractEmulatorCLI {

    @Argument(index = 0, required = true, handler = ESubCommandHandler.class,
            usage = "Sensor Device")
    private AbstractEmulatorCLI tizenCLI;

    /**
     * Order of the parts sets the printed layout: usage line, command list header, the ten
     * localized command entries, then the argument header and one description per sensor followed
     * by the status entry.
     */
    private String help = OutputUtil.getDeviceUsage(DeviceMessages
            .getString("WSensorCLI.0")) //$NON-NLS-1$
            + CLIConstants.HELP_COMMAND_LIST
            + OutputUtil.getFormatList(DeviceMessages
                    .getString("WSensorCLI.1")) //$NON-NLS-1$
            + OutputUtil.getFormatList(DeviceMessages
                    .getString("WSensorCLI.2")) //$NON-NLS-1$
            + OutputUtil.getFormatList(DeviceMessages
                    .getString("WSensorCLI.3")) //$NON-NLS-1$
            + OutputUtil.getFormatList(DeviceMessages
                    .getString("WSensorCLI.4")) //$NON-NLS-1$
            + OutputUtil.getFormatList(DeviceMessages
                    .getString("WSensorCLI.5")) //$NON-NLS-1$
            + OutputUtil.getFormatList(DeviceMessages
                    .getString("WSensorCLI.6")) //$NON-NLS-1$
            + OutputUtil.getFormatList(DeviceMessages
                    .getString("WSensorCLI.7")) //$NON-NLS-1$
            + OutputUtil.getFormatList(DeviceMessages
                    .getString("WSensorCLI.8")) //$NON-NLS-1$
            + OutputUtil.getFormatList(DeviceMessages
                    .getString("WSensorCLI.9")) //$NON-NLS-1$
            + OutputUtil.getFormatList(DeviceMessages
                    .getString("WSensorCLI.10")) //$NON-NLS-1$
            + CLIConstants.HELP_COMMAND_ARGS
            + OutputUtil.getFormatList(SensorConstants.HELP_DESC_ACCEL)
            + OutputUtil.getFormatList(SensorConstants.HELP_DESC_MAG)
            + OutputUtil.getFormatList(SensorConstants.HELP_DESC_GYRO)
            + OutputUtil.getFormatList(SensorConstants.HELP_DESC_LIGHT)
            + OutputUtil.getFormatList(SensorConstants.HELP_DESC_PROXI)
            + OutputUtil.getFormatList(SensorConstants.HELP_DESC_PRESS)
            + OutputUtil.getFormatList(SensorConstants.HELP_DESC_UV)
            + OutputUtil.getFormatList(SensorConstants.HELP_DESC_HRM)
            + OutputUtil.getFormatList(SensorConstants.HELP_DESC_STATUS);


    @Override
    public int execute() {
        // help must be copied before executeCLI runs so the sub-command can print it; the
        // sub-command's result is returned unchanged.
        this.tizenCLI.help = this.help;
        return this.tizenCLI.executeCLI();
    }


    @Override
    public void printHelp() {
        OutputUtil.println(help);
    }

}
