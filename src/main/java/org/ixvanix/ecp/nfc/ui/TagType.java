/*
 * Singleton list of tag type strings: an empty entry at index 0, then TYPE1 to TYPE4 at indexes 1
 * to 4.
 */
package org.ixvanix.ecp.nfc.ui;

import org.ixvanix.ecp.nfc.cli.NFCTagType;

class TagType extends NFCStringArray{
	/**
	 * used singleton pattern
	 */
	private static TagType tagtype = new TagType();
	
	public static TagType getInstance(){
		return tagtype;
	}
			
	private TagType(){
		this.add(0, "");
		this.add(1, NFCTagType.TYPE1.toString());
		this.add(2, NFCTagType.TYPE2.toString());
		this.add(3, NFCTagType.TYPE3.toString());
		this.add(4, NFCTagType.TYPE4.toString());
	}	
}
