/*
 * Handles the set command by turning its one argument into an SMSStatus and sending it through
 * TelephonySMSData. It prints OK and returns 0 on success. It prints help and returns -1 for an
 * unknown status, and returns -1 after a stack trace on an IOException.
 */
package org.ixvanix.ecp.telephony.sms;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.telephony.TelephonyData;
import org.ixvanix.ecp.telephony.TelephonyMessage;

public class SMSSetStatusCLI extends AbstractEmulatorCLI {

	private String TYPE_CallDial = "telephony";

	@Argument(required = true, index = 0)
	String status;

	@Override
	public void printHelp() {
		super.printHelp();
	}

	public SMSSetStatusCLI() {
		messageType = TYPE_CallDial;
	}

	/**
	 * Scans all SMSStatus constants and compares each toString exactly, so case matters; returns
	 * null when no constant matches.
	 */
	public SMSStatus getStatus(String value) {
		SMSStatus[] statuss = SMSStatus.values();
		for (SMSStatus s : statuss) {
			if (s.toString().equals(value)) {
				return s;
			}
		}
		return null;
	}

	@Override
	public int execute() {
		// Telephony data and messaging are set up before the status is checked, so they run even
		// for an invalid argument.
		TelephonyData.getInstance().createData();
		TelephonyMessage.getInstance().init();
		try {
			SMSStatus smsStatus = getStatus(status);
			if (smsStatus == null) {
				super.printHelp();
				return -1;
			}
			TelephonySMSData.getInstance().sendStatus(smsStatus);
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		OutputUtil.printOK();
		return 0;
	}

	@Override
	public void OnEventProcPB(String type, GeneratedMessage msg) {
		// Incoming protobuf events are passed straight on to the shared TelephonyData instance.
		TelephonyData.getInstance().OnEventProcPB(type, msg);

	}

}
