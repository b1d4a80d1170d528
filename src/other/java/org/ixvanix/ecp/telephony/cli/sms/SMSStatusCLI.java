/*
 * Prints the fixed text for message key SMSStatusCLI.1 and a blank line, then returns 0 without
 * querying the telephony layer.
 */
package org.ixvanix.ecp.telephony.cli.sms;

import com.google.protobuf.GeneratedMessage;

import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.ecp.string.DeviceMessages;
import org.ixvanix.ecp.telephony.cli.TelephonyData;

public class SMSStatusCLI extends AbstractEmulatorCLI {
	
	private String TYPE_CallDial = "telephony";
	
	public SMSStatusCLI() {
		messageType = TYPE_CallDial;
	}
	
	@Override
	public int execute() {
	
		System.out.println(DeviceMessages.getString("SMSStatusCLI.1"));
	
		System.out.println();	
		
		return 0;
	}
	
	/**
	 * Incoming events are passed to TelephonyData unchanged.
	 */
	public void OnEventProcPB(String eventType, GeneratedMessage msg){
		TelephonyData.getInstance().OnEventProcPB(eventType, msg);
	}
}
