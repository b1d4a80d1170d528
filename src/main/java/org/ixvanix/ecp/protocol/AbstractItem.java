/*
 * Describes one message field: its encoding type, its name and the fixed byte width used when
 * reading and writing.
 */
package org.ixvanix.ecp.protocol;

public class AbstractItem {
	private int length;
	private ItemType type;	
	private String name;

	public AbstractItem(ItemType type, String name, int length) {
		this.type = type;		
		this.name = name;
		this.length = length;
	}

	public ItemType getType() {
		return type;
	}

	public int getByteLength() {
		return length;
	}
	
	public String getName() {
		return name;
	}


}
