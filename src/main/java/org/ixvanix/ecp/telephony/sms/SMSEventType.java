/*
 * An enum with no constants, so it has no values.
 */
package org.ixvanix.ecp.telephony.sms;

public enum SMSEventType {

	;

}
