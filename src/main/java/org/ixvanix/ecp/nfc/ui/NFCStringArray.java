/*
 * A thin wrapper around an ArrayList of display strings, inserted at explicit positions.
 */
package org.ixvanix.ecp.nfc.ui;

import java.util.ArrayList;

class NFCStringArray {
	private final ArrayList<String> list = new ArrayList<String>();

	public NFCStringArray() {
	}
		
	/**
	 * pos must be between 0 and size() inclusive, or ArrayList.add throws.
	 */
	public void add(int pos, String str) {
		list.add(pos, str);
	}
	
	public ArrayList<String> getList() {
		return list;
	}	
	
	public int size(){
		return list.size();
	}
}
