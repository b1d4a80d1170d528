/*
 * Declares no constants, so it has no values.
 */
package org.ixvanix.ecp.telephony.cli.sms;

public enum SMSEventType {
}
