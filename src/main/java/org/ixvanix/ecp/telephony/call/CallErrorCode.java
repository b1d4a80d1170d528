/*
 * Single result code Success, value 0x8000 (32768), whose toString gives "success" rather than the
 * constant name.
 */
package org.ixvanix.ecp.telephony.call;

public enum CallErrorCode {
	Success(0x8000, "success");

	int code;
	String str;

	CallErrorCode(int code, String str) {
		this.code = code;
		this.str = str;
	}

	public int value() {
		return this.code;
	}

	@Override
	public String toString() {
		return str;
	}
}
