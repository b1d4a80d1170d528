/*
 * Command-line action that switches the location injector to stop mode, printing OK and returning
 * 0, or printing a failure and returning 128.
 */
package org.ixvanix.ecp.location.cli;

import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.location.LocationConstants;
import org.ixvanix.ecp.location.LocationInjector;

/**
 * Stops the location injection: stop mode.
 */
public class LocationStopCLI extends AbstractEmulatorCLI {

    @Override
    public int execute() {
        if (!LocationInjector.getInstance().setMode(LocationConstants.STOPMODE, true)) {
            OutputUtil.printFail();
            return 128;
        }
        OutputUtil.printOK();
        return 0;
    }
}
