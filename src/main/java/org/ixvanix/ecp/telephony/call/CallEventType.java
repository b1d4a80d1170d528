/*
 * Kinds of call event; CallEvent holds NONE until setEventType changes it.
 */
package org.ixvanix.ecp.telephony.call;

public enum CallEventType {
	NONE,
	INCOMING,
	LIST22,
	LIST26,
	LIST29,
}
