/*
 * Runs `call connect`: it prepares the shared TelephonyData singleton and the message layer,
 * pauses, asks TelephonyData to connect a call and pauses again. It prints OK and returns 0, or
 * prints FAIL and returns -1 at the first step that returns false. Incoming protobuf events are
 * forwarded to the same singleton.
 */
package org.ixvanix.ecp.telephony.call;

import com.google.protobuf.GeneratedMessage;

import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.telephony.TelephonyData;
import org.ixvanix.ecp.telephony.TelephonyMessage;

public class CallConnectCLI extends AbstractEmulatorCLI{
	private String TYPE_CallDial = "telephony";

	public CallConnectCLI() {
		messageType = TYPE_CallDial;
	}

	public int execute() {
		TelephonyData.getInstance().createData();
		TelephonyMessage.getInstance().init();

		if(!TelephonyData.getInstance().sleep(2000)) {
			OutputUtil.printFail();
			return -1;
		}

		if (!TelephonyData.getInstance().connectCall()) {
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
