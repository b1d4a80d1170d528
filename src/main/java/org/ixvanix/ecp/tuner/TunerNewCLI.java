/*
 * Implements the tuner new command. It refuses a path that already exists with status 25, makes
 * the path TunerConfiguration's current tuner file, and then creates that file empty. Errors while
 * creating the file are printed, and the command still returns 0.
 */
package org.ixvanix.ecp.tuner;

import com.google.protobuf.GeneratedMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;

public class TunerNewCLI extends AbstractEmulatorCLI {

    @Argument(required = true, index = 0)
    String path;

	public TunerNewCLI() {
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
        if (path != null) {
            // The path becomes current before the file is created, so it stays current even if
            // creation fails.
            TunerConfiguration.getInstance().setTunerConfigFile(path);
            OutputUtil.println("tuner conf : " + TunerConfiguration.getInstance().getTunerConfigFile());
            File file = new File(path);

            try {
                // Opening a FileOutputStream on a path that does not exist creates a zero-length
                // file, and flush and close add nothing to it.
                OutputStream fout = new FileOutputStream(file);
                fout.flush();
                fout.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
		return 0;
	}

	/**
	 * Empty override, so this command ignores incoming protobuf events.
	 */
	@Override
    public void OnEventProcPB(String type, GeneratedMessage pb) {
    }
}
