/*
 * Registry of error message strings and their codes: add stores each pair in a map for getKey and
 * in a list that keeps insertion order for getErrorList. The constructor registers only 0x8000.
 */
package org.ixvanix.ecp.telephony.call;

import java.util.ArrayList;
import java.util.HashMap;

public class ErrorCode{
    
    
    private HashMap<String,Integer> map = new HashMap<String, Integer>();
    private ArrayList<String> list = new ArrayList<String>();

	public ErrorCode() {
        add(0x8000, "CALL OK(Success)");
	}

    private void add(int code, String errstr)
    {
        map.put(errstr, code);
        list.add(errstr);
    }
    public String[] getErrorList()
    {
        return list.toArray(new String[size()]);
    }
    
    public int size()
    {
        return list.size();
    }
    
    public int getKey(String errstr)
    {
        // A string that was never added gives null from the map, and unboxing that null to int
        // throws NullPointerException.
        return map.get(errstr);
    }
}
