/*
 * Loads each telephony text once, when the class is first used, by key from DeviceMessages. The
 * fields fall into help descriptions for the call, SMS and MMS commands and their arguments,
 * followed by error messages that TelephonyData prints through OutputUtil when one of its checks
 * fails.
 */
package org.ixvanix.ecp.telephony;

import org.ixvanix.ecp.string.DeviceMessages;

public class TelephonyStringResources {
	
	
	/**
	 * Descriptions for the call command and the call list, keys 0 to 3.
	 */
	public static String CallDesc                   = DeviceMessages.getString("TelephonyStringResources.0"); //$NON-NLS-1$
	public static String CallStatusDesc             = DeviceMessages.getString("TelephonyStringResources.1");  //$NON-NLS-1$
	public static String CallListDesc               = DeviceMessages.getString("TelephonyStringResources.2");  //$NON-NLS-1$
	public static String CallListEmpty              = DeviceMessages.getString("TelephonyStringResources.3");  //$NON-NLS-1$
	
	/**
	 * Dial, hidden, alert, connect and disconnect descriptions, plus the number, id and error-code
	 * arguments, keys 4 to 11.
	 */
	public static String CallDialDesc               = DeviceMessages.getString("TelephonyStringResources.4");  //$NON-NLS-1$
	public static String CallHiddenDesc             = DeviceMessages.getString("TelephonyStringResources.5");  //$NON-NLS-1$
	public static String CallAlertDesc              = DeviceMessages.getString("TelephonyStringResources.6");  //$NON-NLS-1$
	public static String CallConnectDesc             = DeviceMessages.getString("TelephonyStringResources.7");  //$NON-NLS-1$
	public static String CallDisconnectDesc         = DeviceMessages.getString("TelephonyStringResources.8");  //$NON-NLS-1$
	public static String ArgCallNumberDesc 		    = DeviceMessages.getString("TelephonyStringResources.9");  //$NON-NLS-1$
	public static String ArgCallIDDesc				= DeviceMessages.getString("TelephonyStringResources.10"); //$NON-NLS-1$
	public static String ArgCallErrorCodeDesc 			= DeviceMessages.getString("TelephonyStringResources.11"); //$NON-NLS-1$
	
	/**
	 * SMS descriptions and arguments use keys 12 to 18, and the MMS status entries use keys 19 and
	 * 20.
	 */
	public static String SMSDesc                 =  DeviceMessages.getString("TelephonyStringResources.12"); //$NON-NLS-1$ 
	public static String SMSStatusDesc           =  DeviceMessages.getString("TelephonyStringResources.13"); //$NON-NLS-1$
	public static String SMSSendDesc             =  DeviceMessages.getString("TelephonyStringResources.14"); //$NON-NLS-1$
	
	public static String ArgSMSNumberDesc		=  DeviceMessages.getString("TelephonyStringResources.15"); //$NON-NLS-1$
	public static String ArgSMSTextDesc 		=  DeviceMessages.getString("TelephonyStringResources.16"); //$NON-NLS-1$
	
	public static String SMSSetStatusDesc		=  DeviceMessages.getString("TelephonyStringResources.17"); //$NON-NLS-1$ 
	public static String ArgSMSStatusDesc		=  DeviceMessages.getString("TelephonyStringResources.18"); //$NON-NLS-1$
	
	public static String MMSSetStatusDesc		=  DeviceMessages.getString("TelephonyStringResources.19"); //$NON-NLS-1$
	public static String ArgMMSStatusDesc		=  DeviceMessages.getString("TelephonyStringResources.20"); //$NON-NLS-1$
	
	/**
	 * Printed by TelephonyData: RSSIIsZero when the signal flag is false, and the three Number
	 * errors by checkNumber for null, more than 15 characters or a bad character. NumberNotFound
	 * is printed when disconnectCall gets an id that is not in the list.
	 */
	public static String RSSIIsZero = DeviceMessages.getString("TelephonyStringResources.21"); //$NON-NLS-1$	
	public static String NumberFormatError = DeviceMessages.getString("TelephonyStringResources.22"); //$NON-NLS-1$
	public static String NumberIsEmpty = DeviceMessages.getString("TelephonyStringResources.23"); //$NON-NLS-1$ 
	public static String NumberIsTooLong = DeviceMessages.getString("TelephonyStringResources.24"); //$NON-NLS-1$
	public static String NumberNotFound = DeviceMessages.getString("TelephonyStringResources.25"); //$NON-NLS-1$
	
	
	/**
	 * Message-length and send-failure texts, keys 26 and 27.
	 */
	public static String MessageIsTooLong = DeviceMessages.getString("TelephonyStringResources.26"); //$NON-NLS-1$
	public static String SendMessageFailed = DeviceMessages.getString("TelephonyStringResources.27"); //$NON-NLS-1$
	
	/**
	 * NotExistCall is printed by connectCall when the list is empty. IncomingCall, NowBusy and
	 * ListFull are printed by calling when a call is ringing or dialing, when the line is busy, or
	 * when six calls are listed.
	 */
	public static String NotExistCall = DeviceMessages.getString("TelephonyStringResources.28"); //$NON-NLS-1$
	public static String IncomingCall = DeviceMessages.getString("TelephonyStringResources.29"); //$NON-NLS-1$
	public static String NowBusy = DeviceMessages.getString("TelephonyStringResources.30"); //$NON-NLS-1$
	public static String ListFull = DeviceMessages.getString("TelephonyStringResources.31"); //$NON-NLS-1$
}
