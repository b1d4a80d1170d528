/*
 * Holds one int per row; setValue appends and ignores rowIndex, so rows must be set in order
 * starting at 0.
 */
package org.ixvanix.ecp.protocol;

import java.util.ArrayList;

public class IntItem extends AbstractItem{
	
	private ArrayList<Integer> value = new ArrayList<Integer>();
	
	public IntItem(ItemType type, String name, int length) {
		super(type, name, length);
	}

	public void setValue(int rowIndex, int newValue){
		value.add(newValue);
	}
	
	public int getValue(int rowIndex){
		return value.get(rowIndex).intValue();
	}
}
