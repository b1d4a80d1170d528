/*
 * Implements the tuner list command. It prints the configured tuner file path and a header, and
 * stops with status 25 if that file is missing. Otherwise it asks TunerConfiguration to load the
 * file with the flag true. A load IOException is only printed, and the command still returns 0.
 */
package org.ixvanix.ecp.tuner;

import java.io.File;
import java.io.IOException;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;

/**
 * CLI class for the tuner list command
 * 
 * @see TunerConfiguration
 * 
 */
public class TunerListCLI extends AbstractEmulatorCLI {

    @Argument(required = false, index = 0)
    String name;

	public TunerListCLI() {
		super();
	}
	
	@Override
	public int execute() {
		TunerConfiguration configuration = TunerConfiguration.getInstance();
        String tunerConfigFile = configuration.getTunerConfigFile();
        OutputUtil.println(" Tuner Configuration File Path=" + tunerConfigFile);
        OutputUtil.println("[ *** Table List *** ]");
        File f = new File(tunerConfigFile);
        // Existence is checked before loading, so a missing file ends with the help text rather
        // than a stack trace.
        if (!f.exists()) {
            OutputUtil.printHelpError("file must be present!", help);
            return 25;
        }
        // load the current tuner configuration file.
        try {
            TunerConfiguration.getInstance().loadTunerConfig(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
		return 0;
	}

}
