/*
 * DVB table whose methods are all empty: loadTunerConfig returns null and updateTunerList returns
 * false.
 */
package org.ixvanix.ecp.tuner;

public class TunerTableDVB extends TunerTable {

	
	public void createTunerTable() {
		
	}




	public String[] loadTunerConfig(){
		
		return null;	
	}
	
	
	public void writeTunerConfig(){
		
	}

	public void removeTableSelectedItem(){
		
	}

	public  boolean updateTunerList(boolean cont_info, String file_name, boolean cont_name) {
		return false;
	}

	public void createTunerTableItem(int rowcount) {
		
	}


	
	
	
}
