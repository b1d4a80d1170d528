/*
 * Runs `call dial <number>`: after TelephonyData and TelephonyMessage are prepared and a first
 * pause succeeds, it asks TelephonyData to call the given number, then pauses again before
 * printing OK and returning 0.
 */
package org.ixvanix.ecp.telephony.call;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.telephony.TelephonyData;
import org.ixvanix.ecp.telephony.TelephonyMessage;

public class CallDialCLI extends AbstractEmulatorCLI {

	/**
	 * Required first positional argument, passed unchanged to TelephonyData.calling.
	 */
	@Argument(required = true, index = 0)
	String number;

	@Override
	public void printHelp() {
		super.printHelp();
	}

	private String TYPE_CallDial = "telephony";

	public CallDialCLI() {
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
			if (!TelephonyData.getInstance().calling(number)) {
				OutputUtil.printFail();
				return -1;
			}
		} catch (IOException e) {
			// An IOException from calling prints its message, then FAIL, and returns -1 like the
			// other failures.
			OutputUtil.printError(e.getMessage());
			OutputUtil.printFail();
			return -1;
		}

		if(!TelephonyData.getInstance().sleep(2000)) {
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
