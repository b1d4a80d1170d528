/*
 * Lazily created singleton that sends sdcard device requests through MessageSender and holds a
 * path set and a waiting flag for callers to read. queryAttachStatus clears the set and raises the
 * flag before it sends the status query, so the set is empty when the query goes out.
 */
package org.ixvanix.ecp.sdcard;

import java.util.HashSet;

import org.ixvanix.ecp.sock.MessageSender;

public class SDCardAttachHelper {
	/**
	 * The singleton instance
	 */
	private static SDCardAttachHelper instance;

	private boolean isDataWaiting = false;
	
	/**
	 * This field is static but is assigned "sdcard" only by the constructor. The send methods are
	 * instance methods reached through getInstance, so the constructor has always run before they
	 * use it.
	 */
	private static String SDCARD = new String();
	private static HashSet<String> SDpath_set = new HashSet<String>();
	
	private SDCardAttachHelper() {
		SDCARD = "sdcard";
	}
	
	public HashSet<String> getSDpath_set() {
		return SDpath_set;
	}
	
	public boolean isDataWaiting() {
		return isDataWaiting;
	}

	public void setDataWaiting(boolean isDataWaiting) {
		this.isDataWaiting = isDataWaiting;
	}
	
	public static SDCardAttachHelper getInstance() {
		if (instance == null)
			instance = new SDCardAttachHelper();
		return instance;
	}

	// Clears the known paths and asks for the current attach status
	public void queryAttachStatus() {
		SDpath_set.clear();
		isDataWaiting = true;
		sendAttachCheck();
	}

	public boolean sendAttachCheck() {
		return MessageSender.getInstance().sendDeviceEcsReq(SDCARD, 0, 0, "2\n");
	}

	public boolean sendSDcard(String data) {
		return MessageSender.getInstance().sendDeviceEcsReq(SDCARD, 0, 0, data);
	}
}
