/*
 * Holds one byte-array value per row; setValue appends and ignores rowIndex, so rows must be set
 * in order starting at 0.
 */
package org.ixvanix.ecp.protocol;

import java.util.ArrayList;

public class ByteArrayItem extends AbstractItem{
	private ArrayList<byte[]> value = new ArrayList<byte[]>();
	
	public ByteArrayItem(ItemType type, String name, int length) {
		super(type, name, length);
	}

	public void setValue(int rowIndex, byte[] newValue){
		value.add(newValue);
	}
	
	public byte[] getValue(int rowIndex){
		return value.get(rowIndex);
	}
}
