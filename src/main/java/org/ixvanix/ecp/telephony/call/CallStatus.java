package org.ixvanix.ecp.telephony.call;

/**
 * The id is stored separately from the ordinal, even though the two match here (0 to 7).
 */
public enum CallStatus {
	NONE(0,"NONE"),		/**< If there is no call event */
	ACTIVE(1,"ACTIVE"),		/**< If a call event is active */
	HELD(2,"HELD"),			/**< If a call event is held */
	DIALING(3,"DIALING"),		/**< If a call event is dialing */
	ALERT(4,"ALERT"),			/**< If a call event is ringing at remote party side */
	INCOMING(5,"INCOMING"),		/**< If a call event is receiving */
	WAITING(6,"WAITING"),		/**< If a call event is waiting */
	MAX(7,"MAX");
	
	int id;
	String value;
	
	private CallStatus(int id, String value)
	{
		this.id = id;
		this.value = value;
	}

	public int getID()
	{
		return this.id;
	}
	
	/**
	 * Returns the display text, so use name() to get the constant itself.
	 */
	@Override
	public String toString() {
		return value;
	}

	
}
