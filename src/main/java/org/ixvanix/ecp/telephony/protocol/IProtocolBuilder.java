/*
 * Telephony protocol operations: setup and status sends, sending and parsing messages, and call
 * connect, alert and disconnect events.
 */
package org.ixvanix.ecp.telephony.protocol;

import org.ixvanix.ecp.protocol.AbstractGA;
import org.ixvanix.ecp.protocol.StructureGA;
import org.ixvanix.ecp.telephony.protocol.sms.crytography.DecodeMsg;

public interface IProtocolBuilder {
	public void sendInitialize();
	public void sendActivation();
	public boolean send(AbstractGA response);
	public void sendAsk();
	public boolean sendMSG(String number, short dataType, String userData);
	public String[] parseMSG(StructureGA userData, DecodeMsg decodedMsg);
	public void moConnect();
	public void moAlert();
	public void moDisconnect(int cause, int callId);
	public void sendNetStatus(boolean value);
	public void sendRSSILevel();
	public void mtConnect(String dialNumber, boolean hidden);
	/**
	 * Callers here pass a status value's low byte as responseId and its next byte as typeId.
	 */
	public void sendSMSOrMMS(int responseId, int typeId);
}
