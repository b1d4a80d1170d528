package org.ixvanix.ecp.telephony.call;

/**
 * The DIR of a call list entry: MO is a call the device dialled, MT a call to the device.
 */
public enum MobileType {
	MO(1),
	MT(2);

	int id;

	private MobileType(int id)
	{
		this.id = id;
	}

	/**
	 * Ids start at 1, so getID() is ordinal() plus one.
	 */
	public int getID()
	{
		return this.id;
	}
}
