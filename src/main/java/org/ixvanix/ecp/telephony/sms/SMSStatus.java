package org.ixvanix.ecp.telephony.sms;

/**
 * The answer the emulator gives to the messages the device sends. toString() is the word of
 * "sms set"; getValue() is (typeId << 8) | responseId.
 */
public enum SMSStatus {
	/**
	 * Both values fit in the low byte, so the type id sent is always 0.
	 */
	AVAILABLE(0, "available"),
	UNAVAILABLE(1, "unavailable");

	int value;
	String str;

	SMSStatus(int value, String str) {
		this.value = value;
		this.str = str;
	}

	public int getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return str;
	}
}
