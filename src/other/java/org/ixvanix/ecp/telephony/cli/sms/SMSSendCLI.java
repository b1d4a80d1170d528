/*
 * Sends one SMS, then keeps running until an event shows that a message was received, and then
 * prints OK and stops.
 */
package org.ixvanix.ecp.telephony.cli.sms;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.telephony.cli.TelephonyData;
import org.ixvanix.ecp.telephony.cli.TelephonyMessage;

public class SMSSendCLI extends AbstractEmulatorCLI {

	private String TYPE_SMS = "telephony";

	@Argument(index = 0, required = true)
	String number;

	@Argument(index = 1, required = true)
	String message;

	public SMSSendCLI() {
		messageType = TYPE_SMS;
	}

	@Override
	public int execute() {
		TelephonyData.getInstance().createData();
		TelephonyMessage.getInstance().init();
		try{
			// A false result from sendMessage (no signal, bad number, text too long) is not
			// checked, so startRunning still follows; only IOException returns -1.
			TelephonySMSData.getInstance().sendMessage(number, message);
		}
		catch (IOException e) {
			OutputUtil.printError(e.getMessage());
			OutputUtil.printFail();
			return -1;
		}
		startRunning();
		return 0;
	}
	
	/**
	 * Each event is forwarded first, and only then is the received flag checked to end the run.
	 */
	public void OnEventProcPB(String eventType, GeneratedMessage msg) {
		TelephonyData.getInstance().OnEventProcPB(eventType, msg);
		if(TelephonySMSData.getInstance().isMsgReceived()){
			OutputUtil.printOK();
			stopRunning();
		}
	}
}
