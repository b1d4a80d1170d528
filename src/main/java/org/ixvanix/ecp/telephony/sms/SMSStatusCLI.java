/*
 * Handles the status command by printing a line saying SMS status is not supported and returning
 * 0. Incoming events are still passed on to TelephonyData.
 */
package org.ixvanix.ecp.telephony.sms;

import com.google.protobuf.GeneratedMessage;

import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.ecp.telephony.TelephonyData;

public class SMSStatusCLI extends AbstractEmulatorCLI {

	private String TYPE_CallDial = "telephony";

	public SMSStatusCLI() {
		messageType = TYPE_CallDial;
	}

	@Override
	public int execute() {
		// Telephony data is never set up here, and nothing is sent.
		System.out.println("SMS status: not support");
		System.out.println();
		return 0;
	}

	@Override
	public void OnEventProcPB(String type, GeneratedMessage msg) {
		TelephonyData.getInstance().OnEventProcPB(type, msg);
	}

}
