/*
 * Runs `call disconnect <id>`: it prepares the shared telephony state, pauses, asks TelephonyData
 * to disconnect the call with the given id and pauses again. Any false result prints FAIL and
 * returns -1; otherwise it prints OK and returns 0.
 */
package org.ixvanix.ecp.telephony.call;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.telephony.TelephonyData;
import org.ixvanix.ecp.telephony.TelephonyMessage;

public class CallDisconnectCLI extends AbstractEmulatorCLI {

	/**
	 * Required int argument; the call help text says it is the ID shown by `call status`.
	 */
	@Argument(required = true, index = 0)
	int id;

	private String TYPE_CallDial = "telephony";

	public CallDisconnectCLI() {
		messageType = TYPE_CallDial;
	}

	public int execute() {
		TelephonyData.getInstance().createData();
		TelephonyMessage.getInstance().init();

		if(!TelephonyData.getInstance().sleep(2000)) {
			OutputUtil.printFail();
			return -1;
		}

		if (!TelephonyData.getInstance().disconnectCall(id)) {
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
