/*
 * Implements the tuner load command. It checks that the given path exists, makes that path
 * TunerConfiguration's current tuner file, and loads it with the flag true. Status 25 means the
 * path was missing, while load exceptions are only printed and still give 0.
 */
package org.ixvanix.ecp.tuner;

import com.google.protobuf.GeneratedMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;

public class TunerLoadCLI extends AbstractEmulatorCLI {

    @Argument(required = true, index = 0)
    String path;

	public TunerLoadCLI() {
		super();
        messageType = "tuner";
	}

	
	@Override
	public int execute() {
        File f = new File(path);
        if (!f.exists()) {
            OutputUtil.printHelpError("file must be present!", help);
            return 25;
        }
        // The path is switched before loading, so it stays current even when the load fails.
        TunerConfiguration.getInstance().setTunerConfigFile(path);
        File file = new File(TunerConfiguration.getInstance().getTunerConfigFile());
        OutputUtil.println("Load file = " + file);
        try {
            TunerConfiguration.getInstance().loadTunerConfig(true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
		return 0;
	}
	/**
	 * Empty override, so this command does not react to incoming protobuf events.
	 */
	@Override
    public void OnEventProcPB(String type, GeneratedMessage pb) {
    }

}
