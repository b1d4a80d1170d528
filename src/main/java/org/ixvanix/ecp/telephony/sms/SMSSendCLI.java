/*
 * Sends an SMS with the given number and text, then waits for it to be confirmed. Telephony data
 * and messaging are set up first, and the message goes out through TelephonySMSData. The command
 * waits for up to 4000 ms and succeeds, returning 0, only if the wait returns true and
 * isMsgReceived reports a received message. Every failure prints FAIL and returns -1.
 */
package org.ixvanix.ecp.telephony.sms;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.telephony.TelephonyData;
import org.ixvanix.ecp.telephony.TelephonyMessage;
import org.ixvanix.ecp.telephony.TelephonyStringResources;

public class SMSSendCLI extends AbstractEmulatorCLI {

	private String TYPE_SMS = "telephony";

	@Argument(required = true, index = 0)
	String number;

	@Argument(required = true, index = 1)
	String message;

	public SMSSendCLI() {
		messageType = TYPE_SMS;
	}

	@Override
	public int execute() {
		TelephonyData.getInstance().createData();
		TelephonyMessage.getInstance().init();
		try {
			TelephonySMSData.getInstance().sendMessage(number, message);
		} catch (IOException e) {
			// A send error prints its message before FAIL, and no waiting is done.
			OutputUtil.printError(e.getMessage());
			OutputUtil.printFail();
			return -1;
		}

		// The 4000 ms wait gives the response time to arrive before isMsgReceived is checked.
		boolean success = TelephonyData.getInstance().sleep(4000L);

		if (!success) {
			// When the wait returns false, FAIL is printed without the send-failed error text.
			OutputUtil.printFail();
			return -1;
		} else {
			if (!TelephonySMSData.getInstance().isMsgReceived()) {
				OutputUtil.printError(TelephonyStringResources.SendMessageFailed);
				OutputUtil.printFail();
				return -1;
			} else {
				OutputUtil.printOK();
				return 0;
			}
		}

	}

	@Override
	public void OnEventProcPB(String type, GeneratedMessage msg) {
		TelephonyData.getInstance().OnEventProcPB(type, msg);

	}

}
