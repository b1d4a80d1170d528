/*
 * Runs `call hidden-dial`: it takes no argument, always dials the fixed hiddenNumber through the
 * two-argument calling overload with true, then waits four seconds before printing OK.
 */
package org.ixvanix.ecp.telephony.call;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;

import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.telephony.TelephonyData;
import org.ixvanix.ecp.telephony.TelephonyMessage;

public class CallHiddenDialCLI extends AbstractEmulatorCLI {

	private String TYPE_CallDial = "telephony";
	/**
	 * Static and shared by all instances; it is the only number this subcommand ever dials.
	 */
	private static String hiddenNumber = "1234";

	@Override
	public void printHelp() {
		super.printHelp();
	}

	public CallHiddenDialCLI() {
		messageType = TYPE_CallDial;
	}

	public int execute() {
		TelephonyData.getInstance().createData();
		TelephonyMessage.getInstance().init();

		if(!TelephonyData.getInstance().sleep(2000)) {
			OutputUtil.printFail();
			return -1;
		}
		try {
			
			if (!TelephonyData.getInstance().calling(hiddenNumber, true)) {
				OutputUtil.printFail();
				return -1;
			}
			
		} catch (IOException e) {
			OutputUtil.printError(e.getMessage());
			OutputUtil.printFail();
			return -1;
		}
		
		try {
			// Uses Thread.sleep rather than TelephonyData.sleep, so the failure path here is an
			// interruption, not a false result: its message is printed, then FAIL, and -1 is
			// returned.
			Thread.sleep(4000);
		} catch (InterruptedException e) {
			OutputUtil.printError(e.getMessage());
			OutputUtil.printFail();
			return -1;
		}
		

		OutputUtil.printOK();
		return 0;
	}

	public void OnEventProcPB(String type, GeneratedMessage obj) {
		TelephonyData.getInstance().OnEventProcPB(type, obj);
	}
}
