/*
 * Singleton list of every NDEFFormat value's string, in the enum's declaration order, at positions
 * 0 upward.
 */
package org.ixvanix.ecp.nfc.ui;

import org.ixvanix.ecp.nfc.NDEFFormat;

class RecordFormat extends NFCStringArray{
	/**
	 * used singleton pattern
	 */
	private static RecordFormat format = new RecordFormat();
	
	public static RecordFormat getInstance(){
		return format;
	}
			
	private RecordFormat(){
		int pos = 0;
		for(NDEFFormat recordformat : NDEFFormat.values()){
			this.add(pos++, recordformat.toString());
		}
	}	
}
