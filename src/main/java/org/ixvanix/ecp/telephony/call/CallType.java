package org.ixvanix.ecp.telephony.call;

/**
 * The CALL_TYPE of a call packet. NONE is the default held by a new CallEvent.
 */
public enum CallType {
	NONE(0),
	VOICE(1),
	DATA(2);

	int id;

	private CallType(int id)
	{
		this.id = id;
	}

	/**
	 * VOICE's 1 is what ProtocolBuilder.mtConnect writes as CALL_TYPE.
	 */
	public int getID()
	{
		return this.id;
	}
}
