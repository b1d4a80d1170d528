/*
 * Variant of LocationLogFileCLI that reuses its logPath argument and exit codes 0, 25 and 29 but
 * pushes to remoteFilePath2.
 */
package org.ixvanix.ecp.location.cli;

import java.io.File;

import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.location.LocationConstants;
import org.ixvanix.ecp.location.LocationInjector;
import org.ixvanix.ecp.sdb.SDBHelperUtil;
import org.ixvanix.ecp.string.DeviceMessages;

public class LocationLogFileCLIv2 extends LocationLogFileCLI {
    
    @Override
    public int execute() {
        
        File logFile = new File(logPath);
        if (logFile.exists()) {
            // Unlike the base class, log mode is requested before the push, so the request goes
            // out even when the push then fails.
            LocationInjector.getInstance().setMode(LocationConstants.LOGMODE, true);
            if (!SDBHelperUtil.push(logFile.getPath(), LocationConstants.remoteFilePath2)) {
                OutputUtil.printError(DeviceMessages.getString("LocationLogFileCLI.1")); //$NON-NLS-1$
                return 25;
            } else {
                OutputUtil.printOK();
                return 0;
            }
        } else {
            OutputUtil.printError(DeviceMessages.getString("LocationLogFileCLI.2")); //$NON-NLS-1$
            return 29;
        }
    }
}
