/*
 * Handles "file": if the given local log exists, passes it to SDBHelperUtil.push with
 * remoteFilePath as the target and, when that succeeds, switches the injector to log mode. Returns
 * 0 on success, 25 when the push fails and 29 when the file does not exist.
 */
package org.ixvanix.ecp.location.cli;

import java.io.File;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.location.LocationConstants;
import org.ixvanix.ecp.location.LocationInjector;
import org.ixvanix.ecp.sdb.SDBHelperUtil;
import org.ixvanix.ecp.string.DeviceMessages;

public class LocationLogFileCLI extends AbstractEmulatorCLI {

    private String TYPE_SENSOR = DeviceMessages.getString("LocationLogFileCLI.0");

    @Argument(required = true, index = 0)
    String logPath;

    public LocationLogFileCLI() {
        super();
        messageType = TYPE_SENSOR;
    }

    @Override
    public int execute() {

        File logFile = new File(logPath);
        if (logFile.exists()) {

            if (!SDBHelperUtil.push(logFile.getPath(), LocationConstants.remoteFilePath)) {
                OutputUtil.printError(DeviceMessages.getString("LocationLogFileCLI.1")); //$NON-NLS-1$
                return 25;
            } else {
                // Log mode is requested only after a successful push, and its result does not
                // change the exit code.
                LocationInjector.getInstance().setMode(LocationConstants.LOGMODE, true);
                OutputUtil.printOK();
                return 0;
            }
        } else {
            OutputUtil.printError(DeviceMessages.getString("LocationLogFileCLI.2")); //$NON-NLS-1$
            return 29;
        }
    }
}
