package org.ixvanix.ecp.nfc.cli;

/**
 * The tag types and their codes in the emulator's messages; P2P is the type of a P2P send.
 */
public enum NFCTagType {
	/**
	 * The number is sent after the event code; the short name is what getTagType matches.
	 */
	TYPE1(1, "type1"),
	TYPE2(2, "type2"),
	TYPE3(3, "type3"),
	TYPE4(4, "type4"),
	P2P(5, "p2p");

	private final int type;
	private final String shortName;

	NFCTagType(int type, String shortName) {
		this.type = type;
		this.shortName = shortName;
	}

	public int getType() {
		return type;
	}

	public String getShortName() {
		return shortName;
	}
}
