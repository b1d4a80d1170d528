/*
 * A shared singleton sends SMS text and status codes through ProtocolBuilder and keeps a flag
 * telling whether a message has been received. sendMessage clears the flag before sending, and
 * fireMsgReceived sets it later, so a caller can poll isMsgReceived to learn when the send
 * completed.
 */
package org.ixvanix.ecp.telephony.sms;

import java.io.IOException;
import java.util.logging.Logger;

import org.ixvanix.ecp.telephony.TelephonyData;
import org.ixvanix.ecp.telephony.TelephonyMessage;
import org.ixvanix.ecp.telephony.TelephonyStringResources;
import org.ixvanix.ecp.telephony.protocol.ProtocolBuilder;
import org.ixvanix.ecp.utils.LogUtil;

public class TelephonySMSData {	
	private static TelephonySMSData instance = new TelephonySMSData();
	private boolean isMsgReceived = false;
	Logger logger = LogUtil.getECPLogger(TelephonySMSData.class).getLogger();
	
	public static TelephonySMSData getInstance(){
		return instance;
	}
	
	public void fireMsgReceived(boolean isMsgReceived){
		setMsgReceived(isMsgReceived);
	}
	
	public boolean sendMessage(String targetNumber, String message) throws IOException{
		// Checks run in order (signal, number, length), and the first failure returns false
		// without sending.
		if(!TelephonyMessage.getInstance().getRssiStatus()){
			System.out.println(TelephonyStringResources.RSSIIsZero);
			return false;
		}
		if(!TelephonyData.getInstance().checkNumber(targetNumber)){
			return false;
		}
		
		// Up to 80 characters are allowed; 81 is rejected.
		if(message.length() > 80){
			System.out.println(TelephonyStringResources.MessageIsTooLong);
			return false;
		}
		// The flag is cleared first so that a receipt left over from an earlier message is not
		// taken for this one.
		setMsgReceived(false);
		// Returning true means the checks passed and the text was handed to sendMSG; the boolean
		// that sendMSG returns is not consulted.
		ProtocolBuilder.getInstance().sendMSG(targetNumber, (short) -1, message);
		return true;
	}
	
	/**
	 * Sends the status as its low byte (response id) and its high byte (type id).
	 */
	public void sendStatus(SMSStatus status) throws IOException {
		int value = status.getValue();
		ProtocolBuilder.getInstance().sendSMSOrMMS(value & 0xFF, (value >> 8) & 0xFF);
	}

	/**
	 * Same byte split as the SMS variant: a value of 0x0203 sends responseId 3 and typeId 2.
	 */
	public void sendStatus(MMSStatus status) throws IOException {
		int value = status.getValue();
		ProtocolBuilder.getInstance().sendSMSOrMMS(value & 0xFF, (value >> 8) & 0xFF);
	}

	public boolean isMsgReceived() {
		return isMsgReceived;
	}

	public void setMsgReceived(boolean isMsgReceived) {
		logger.info("sms received: " + isMsgReceived);
		this.isMsgReceived = isMsgReceived;
	}
}
