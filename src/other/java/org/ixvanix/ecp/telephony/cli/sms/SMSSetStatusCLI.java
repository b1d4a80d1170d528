/*
 * Sets an SMS status given by name on the command line. The name is matched to an SMSStatus
 * constant and its value is sent as two bytes through ProtocolBuilder. An unknown name prints help
 * and returns -1.
 */
package org.ixvanix.ecp.telephony.cli.sms;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.telephony.cli.TelephonyData;
import org.ixvanix.ecp.telephony.cli.TelephonyMessage;
import org.ixvanix.ecp.telephony.protocol.ProtocolBuilder;

public class SMSSetStatusCLI extends AbstractEmulatorCLI {

	private String TYPE_CallDial = "telephony";
	
	@Argument(index = 0, required = true)
	String status;

	public SMSSetStatusCLI() {
		messageType = TYPE_CallDial;
	}

	@Override
	public void printHelp() {
		super.printHelp();
	}

	/**
	 * Linear, case-sensitive search on toString(); it returns null when nothing matches.
	 */
	public SMSStatus getStatus(String name) {
		SMSStatus s = null;
		for (SMSStatus e : SMSStatus.values()) {
			if (e.toString().equals(name)) {
				s = e;
				break;
			}
		}
		return s;
	}

	@Override
	public int execute() {
		// Setup runs before the name is checked, so it happens even for an unknown status.
		TelephonyData.getInstance().createData();
		TelephonyMessage.getInstance().init();
		SMSStatus uStatus = getStatus(status);
		if (uStatus == null) {
			super.printHelp();
			return -1;
		}
		// low byte carries the response id, the next byte the type id
		int responseId = uStatus.getValue() & 0xFF;
		// For example, a value of 0x0302 gives responseId 2 and typeId 3.
		int typeId = (uStatus.getValue() >> 8) & 0xFF;
		ProtocolBuilder.getInstance().sendSMSOrMMS(responseId, typeId);
		OutputUtil.printOK();
		return 0;
	}
	
	/**
	 * Events are only forwarded; execute has already returned once the status was sent.
	 */
	public void OnEventProcPB(String eventType, GeneratedMessage msg){
		TelephonyData.getInstance().OnEventProcPB(eventType, msg);
	}
}
