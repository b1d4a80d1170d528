/*
 * Singleton list holding "U" at index 0 and "T" at index 1.
 */
package org.ixvanix.ecp.nfc.ui;

class TypeName extends NFCStringArray{
	/**
	 * used singleton pattern
	 */
	private static TypeName typename = new TypeName();
	
	public static TypeName getInstance(){
		return typename;
	}
			
	private TypeName(){
		this.add(0, "U");
		this.add(1, "T");
	}
}
