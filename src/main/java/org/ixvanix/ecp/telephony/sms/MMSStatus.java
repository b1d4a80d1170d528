package org.ixvanix.ecp.telephony.sms;

/**
 * The answer the emulator gives to the multimedia messages the device sends. toString() is the
 * word of "sms set_mms"; getValue() is (typeId << 8) | responseId, 10 above the SMS values.
 */
public enum MMSStatus {
	/**
	 * With type id 0, the value is the response id itself: SUCCESS sends 10 (0x0A) and FAILURE
	 * sends 11 (0x0B).
	 */
	SUCCESS(10, "success"),
	FAILURE(11, "failure");

	int value;
	String str;

	MMSStatus(int value, String str) {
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
