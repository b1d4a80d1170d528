package org.ixvanix.ecp.telephony.protocol;

import java.nio.charset.StandardCharsets;

import org.ixvanix.ecp.protocol.AbstractGA;
import org.ixvanix.ecp.protocol.StructureGA;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.telephony.call.CallType;
import org.ixvanix.ecp.telephony.call.protocol.G01A07;
import org.ixvanix.ecp.telephony.call.protocol.G01A21MT;
import org.ixvanix.ecp.telephony.call.protocol.G01A22End;
import org.ixvanix.ecp.telephony.call.protocol.G01A23;
import org.ixvanix.ecp.telephony.call.protocol.G01A62;
import org.ixvanix.ecp.telephony.call.protocol.G03A58;
import org.ixvanix.ecp.telephony.call.protocol.G03A59;
import org.ixvanix.ecp.telephony.call.protocol.G0DA09;
import org.ixvanix.ecp.telephony.protocol.sms.crytography.DecodeMsg;
import org.ixvanix.ecp.telephony.protocol.sms.crytography.EncodeMsg;
import org.ixvanix.ecp.telephony.protocol.sms.crytography.EnumConstants;
import org.ixvanix.ecp.telephony.protocol.sms.crytography.SmsAddressInfo;
import org.ixvanix.ecp.telephony.protocol.sms.crytography.SmsUserData;
import org.ixvanix.ecp.telephony.protocol.sms.crytography.TPDU_SMS_DELIVER;

/**
 * Sends the telephony requests to the emulator as injector requests of the "telephony" category,
 * each GA packet under its group and action. The emulator answers with notifications of the same
 * category: the call list (1:34), a call the device dials (1:33), the RSSI level (15:104) and the
 * receipt of a message (4:12).
 */
public class ProtocolBuilder implements IProtocolBuilder {
	private static final String	CATEGORY			= "telephony";

	// Requests that carry no GA packet.
	private static final int	GROUP_CONTROL		= 0;
	private static final int	ACTION_INITIALIZE	= 1;
	private static final int	ACTION_ACTIVATION	= 2;
	private static final int	ACTION_ASK			= 3;
	private static final int	GROUP_STATUS		= 15;
	private static final int	ACTION_RSSI			= 104;

	// A message travels as 4:1 (device to emulator and back), its receipt as 4:12.
	private static final int	GROUP_SMS			= 4;
	private static final int	ACTION_MESSAGE		= 1;
	private static final int	ACTION_RECEIPT		= 12;

	/**
	 * Written as the first address of every delivered TPDU, using the octet-count length rule.
	 */
	private static final String	SERVICE_CENTER		= "+821000000000";

	private static ProtocolBuilder instance = new ProtocolBuilder();

	public static ProtocolBuilder getInstance() {
		return instance;
	}

	/**
	 * Every GA passes through here, so it is initialised before its body is filled or it is sent.
	 */
	private static AbstractGA create(AbstractGA ga) {
		ga.intialize();
		return ga;
	}

	public void sendInitialize() {
		MessageSender.getInstance().sendInjectorReq(CATEGORY, GROUP_CONTROL, ACTION_INITIALIZE);
	}

	public void sendActivation() {
		MessageSender.getInstance().sendInjectorReq(CATEGORY, GROUP_CONTROL, ACTION_ACTIVATION);
	}

	/**
	 * Asks for the call list.
	 */
	public void sendAsk() {
		MessageSender.getInstance().sendInjectorReq(CATEGORY, GROUP_CONTROL, ACTION_ASK);
	}

	/**
	 * Asks for the RSSI level; the answer "0" means there is no network.
	 */
	public void sendRSSILevel() {
		MessageSender.getInstance().sendInjectorReq(CATEGORY, GROUP_STATUS, ACTION_RSSI);
	}

	public boolean send(AbstractGA response) {
		return MessageSender.getInstance().sendInjectorReq(CATEGORY, response.getGroupID(), response.getActionID(),
				response.makePacket());
	}

	/**
	 * The device's message to dataType, a port or -1 for none, as a deliver TPDU from number. Text
	 * of plain ASCII goes in the 7-bit alphabet; other text, and a message to a port (only the
	 * UCS2 encoding carries the port), in UCS2.
	 */
	public boolean sendMSG(String number, short dataType, String userData) {
		TPDU_SMS_DELIVER tpdu = new TPDU_SMS_DELIVER(dataType);
		tpdu.setMsgType(EnumConstants.SMS_TPDU_DELIVER);
		tpdu.getOrgAddr().setDiallingNum(number);

		// A ported message never takes this branch, even with ASCII text. chars() tests UTF-16
		// units, so any unit at 0x80 or above selects UCS2.
		if (!tpdu.isPorted() && userData.chars().allMatch(c -> c < 0x80)) {
			// One byte per character, so the user data length equals the septet count the encoder
			// writes as UDL.
			tpdu.setUserData(new SmsUserData(userData.getBytes(StandardCharsets.US_ASCII)));
		} else {
			tpdu.getTcs().setAlphabetType(EnumConstants.TAPI_NETTEXT_ALPHABET_UCS2);
			tpdu.setUserData(new SmsUserData(userData.getBytes(StandardCharsets.UTF_16BE)));
			// UDHI is set only when ported, because the encoder writes a UCS2 header only for a
			// port or concatenation.
			tpdu.setUdhi(tpdu.isPorted());
		}

		SmsAddressInfo serviceCenter = new SmsAddressInfo();
		serviceCenter.setDiallingNum(SERVICE_CENTER);
		// Sized to the maximum SM data size. EncodeMsg writes into it without bounds checks, so
		// the numbers and text must fit.
		char[] encoded = new char[EnumConstants.TAPI_NETTEXT_SMDATA_SIZE_MAX];
		// PId 0 is written as TP-PID. The returned length counts every octet, the service centre
		// field included.
		int length = new EncodeMsg().EncodeSmsDeliverTpdu(serviceCenter, tpdu, encoded, 0, 0);
		if (length < 0) {
			return false;
		}

		// Each char holds one octet, and the cast keeps its low 8 bits.
		byte[] packet = new byte[length];
		for (int i = 0; i < length; i++) {
			packet[i] = (byte) encoded[i];
		}
		return MessageSender.getInstance().sendInjectorReq(CATEGORY, GROUP_SMS, ACTION_MESSAGE, packet);
	}

	/**
	 * userData is the body of a message of the device (4:1), whose "TPDU" item holds a service
	 * centre address and a submit TPDU. Returns its destination number, text and message
	 * reference, or nothing when it is not a submit TPDU.
	 */
	public String[] parseMSG(StructureGA userData, DecodeMsg decodedMsg) {
		// Returns an empty array, not null, for any other TPDU type, so callers must check the
		// length before indexing.
		if (!decodedMsg.DecodeSmsSubmitTpdu(userData.getByteArray("TPDU"))) {
			return new String[0];
		}
		// The order is fixed: number, text, message reference.
		return new String[] { decodedMsg.getDestAddr().getDiallingNum(), decodedMsg.getText(),
				String.valueOf(decodedMsg.getMsgRef()) };
	}

	/**
	 * Tells the device that its message of the given reference was delivered: the reference and
	 * the status 0 (received), as 4:12.
	 */
	public void sendDeliveryReport(DecodeMsg decodeMsg, String msgRef) {
		// msgRef must be a decimal integer, or parseInt throws NumberFormatException. Only its low
		// octet is sent: "300" becomes 44.
		byte[] report = { (byte) Integer.parseInt(msgRef), 0 };
		MessageSender.getInstance().sendInjectorReq(CATEGORY, GROUP_SMS, ACTION_RECEIPT, report);
	}

	/**
	 * Connects the call the device dialled.
	 */
	public void moConnect() {
		send(create(new G01A23()));
	}

	/**
	 * Lets the call the device dialled ring.
	 */
	public void moAlert() {
		send(create(new G01A62()));
	}

	/**
	 * Ends a call: the cause (G01A07, low byte first), then the call id (G01A22End).
	 */
	public void moDisconnect(int cause, int callId) {
		AbstractGA error = create(new G01A07());
		// Example: cause 0x1234 is sent as ERROR_CAUSE_0 0x34 and ERROR_CAUSE_1 0x12.
		error.getBody().setInt("ERROR_CAUSE_0", cause & 0xFF);
		error.getBody().setInt("ERROR_CAUSE_1", (cause >> 8) & 0xFF);
		send(error);

		// Sent as a separate request, after the cause packet.
		AbstractGA end = create(new G01A22End());
		end.getBody().setInt("CALL_ID", callId);
		send(end);
	}

	/**
	 * Network in service (G03A58) or not (G03A59).
	 */
	public void sendNetStatus(boolean value) {
		send(create(value ? new G03A58() : new G03A59()));
	}

	/**
	 * A voice call from dialNumber to the device; hidden withholds the caller's number.
	 */
	public void mtConnect(String dialNumber, boolean hidden) {
		AbstractGA call = create(new G01A21MT());
		StructureGA body = call.getBody();
		body.setInt("CALL_TYPE", CallType.VOICE.getID());
		body.setInt("FORWARDED_STATUS", 0);
		// hidden sets both CLIR_STATUS and CLI_PRESENT_ID to 1.
		body.setInt("CLIR_STATUS", hidden ? 1 : 0);
		// US-ASCII gives one byte per char (unmappable chars become '?'), so NUM_LEN matches the
		// CALL_NUMBER length.
		body.setInt("NUM_LEN", dialNumber.length());
		body.setInt("NUM_TYPE", 0);
		body.setInt("CLI_PRESENT_ID", hidden ? 1 : 0);
		body.setInt("NO_CLI_CAUSE", 0);
		body.setByteArray("CALL_NUMBER", dialNumber.getBytes(StandardCharsets.US_ASCII));
		send(call);
	}

	/**
	 * The answer the emulator gives to the device's messages: responseId below 10 for an SMS, 10
	 * and up for an MMS; typeId is the high byte of the status.
	 */
	public void sendSMSOrMMS(int responseId, int typeId) {
		AbstractGA status = create(new G0DA09());
		status.getBody().setInt("ERROR_CAUSE_0", responseId);
		status.getBody().setInt("ERROR_CAUSE_1", typeId);
		send(status);
	}
}
