package org.ixvanix.ecp.telephony.ui;

/**
 * Texts of the Telephony card.
 */
public class TelephonyConstants {

	// indexed by the CALL_TYPE of a call packet (CallType ids)
	public static final String[] CALL_TYPE_LIST = { "NONE", "VOICE", "DATA" };
}
