package org.ixvanix.ecp.tuner;

import com.google.protobuf.GeneratedMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;

public class TunerSaveasCLI extends AbstractEmulatorCLI {

	@Argument(required = true, index = 0)
    String path;

	public TunerSaveasCLI() {
		super();
        messageType = "tuner";
    }

	@Override
	public int execute() {
	    File f = new File(path);
        if (f.exists()) {
            OutputUtil.printHelpError("The same name must not exist", help);
            return 25;
	    }
	    // Loading happens before the path switch, so the current file's contents are what get
	    // written to the new path; a current file that cannot be read is not copied.
	    try {
	        TunerConfiguration.getInstance().loadTunerConfig(false);
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	        return 25;
	    } catch (IOException e) {
	        e.printStackTrace();
	        return 25;
	    }

	    // From here on the configuration points at the new file, unless writing it fails. Later
	    // loads and writes use it.
	    String current = TunerConfiguration.getInstance().getTunerConfigFile();
	    TunerConfiguration.getInstance().setTunerConfigFile(path);
	    File file = new File(TunerConfiguration.getInstance().getTunerConfigFile());
	    OutputUtil.println("Load file = " + file);

	    try {
	        TunerConfiguration.getInstance().writeTunerConfig();
	    } catch (Exception e) {
	        e.printStackTrace();
	        // nothing was written: the configuration keeps the file it had
	        TunerConfiguration.getInstance().setTunerConfigFile(current);
	        return 25;
	    }
        return 0;
	}

	@Override
	public void OnEventProcPB(String type, GeneratedMessage pb) {
	}
}
