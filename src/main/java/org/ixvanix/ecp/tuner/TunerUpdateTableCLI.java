/*
 * Command that sets one field of one tuner table row. It loads the configuration that
 * TunerConfiguration finds, checks the row number and item name, stores the value, then writes the
 * configuration back. Each rejected input prints a help error and returns 25, and success returns
 * 0.
 */
package org.ixvanix.ecp.tuner;

import java.io.File;
import java.io.IOException;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;

public class TunerUpdateTableCLI extends AbstractEmulatorCLI {
	
	/**
	 * Row number counted from 1; it is passed on as index number-1.
	 */
	@Argument(required = true, index = 0)
	int number;
	
	
	@Argument(required = true, index = 1)
	String item;

	
	@Argument(required = true, index = 2)
	String val;
	
	private String path;

	@Override
	public int execute() {

		
		path = TunerConfiguration.getInstance().findTunerConfigFile();

		if (!new File(path).exists()) {
			OutputUtil.printHelpError("Configuration file must be existed",help);
			return 25;
		}

		
        try {
        	// A load failure is only printed, so the row check below uses whatever count the
        	// configuration then holds.
        	TunerConfiguration.getInstance().loadTunerConfig(false);
        } catch (IOException e) {
            e.printStackTrace();
        }
		
		if ((number < 1 ) || (number > TunerConfiguration.getInstance().getTableItemCount())) {
			OutputUtil.printHelpError("Table number is error",help);
			return 25;
		}	
		
		// matches needs the whole string to match, so "antena" passes but "antenna" falls to the
		// error branch.
		if (item.matches("antena")){
			//update antena;
			TunerConfiguration.getInstance().updateTunerTableItem(number-1, TunerConstants.ANT_CLI, val);
		}else if (item.matches("carrier")) {
			//update carrier
			TunerConfiguration.getInstance().updateTunerTableItem(number-1,TunerConstants.CARRIER_CLI,val);
		}else if (item.matches("channel")) {
			//update channel
			TunerConfiguration.getInstance().updateTunerTableItem(number-1,TunerConstants.CHANNEL_CLI,val);
		}else if (item.matches("file")) {
			//update file
			if (!new File(val).exists()) {
				OutputUtil.printHelpError("TS file must be existed",help);
				return 25;
			}			
			
			TunerConfiguration.getInstance().updateTunerTableItem(number-1,TunerConstants.FILE_CLI,val);
		}else {
			OutputUtil.printHelpError("item is incorrect",help);
			return 25;
		}	
		try {
			// A write failure is printed, but the command still returns 0.
			TunerConfiguration.getInstance().writeTunerConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		return 0;
	}

}
