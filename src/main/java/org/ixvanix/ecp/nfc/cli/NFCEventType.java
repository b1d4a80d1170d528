package org.ixvanix.ecp.nfc.cli;

/**
 * The NFC events and their codes in the emulator's messages ("&lt;code&gt;:..."); NONE is the state
 * before any event.
 */
public enum NFCEventType {
	/**
	 * These codes go into the messages in both directions, so they must match the emulator's.
	 */
	NONE(0),
	TAG_DISCOVERED(100),
	TAG_DETACHED(101),
	P2P_DISCOVERED(102),
	P2P_DETACHED(103),
	P2P_SEND(104);

	private final int type;

	NFCEventType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
