/*
 * Implements the tuner remove command. It loads the current tuner file with the flag false,
 * removes table item num, and writes the configuration back. Status 25 means the file is missing
 * or num is outside 1 to the item count.
 */
package org.ixvanix.ecp.tuner;

import java.io.File;
import java.io.IOException;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;

/**
 * CLI class for the tuner remove command
 * 
 * @see TunerConfiguration
 * 
 */
public class TunerRemoveCLI extends AbstractEmulatorCLI {

    @Argument(required = true, index = 0)
    int num;
   
	public TunerRemoveCLI() {
		super();
	}
	
	@Override
	public int execute() {
	    TunerConfiguration configuration = TunerConfiguration.getInstance();
        String tunerConfigFilePath = configuration.getTunerConfigFile();
        OutputUtil.println("tunerConfigFilePath=" + tunerConfigFilePath);
        File f = new File(tunerConfigFilePath);
        if (!f.exists()) {
            OutputUtil.printHelpError("file must be present!", help);
            return 25;
        }


        try {
            // A load IOException is only printed, and the range check below then uses whatever
            // item count the configuration already holds.
            TunerConfiguration.getInstance().loadTunerConfig(false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // num is one-based: with 3 items, 1 to 3 are accepted and 0 or 4 is rejected.
        if (num < 1 || num > TunerConfiguration.getInstance().getTableItemCount()) {
            OutputUtil.printHelpError("Table number is error", help);
            return 25;
        } else {
            TunerConfiguration.getInstance().removeTunerTableItem(num);
        }
        try {
            // A write failure is printed, and the command still returns 0.
            TunerConfiguration.getInstance().writeTunerConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
		return 0;
	}


}
