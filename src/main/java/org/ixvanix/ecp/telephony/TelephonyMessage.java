/*
 * Holds the shared initialization and signal state and sends the startup requests through
 * ProtocolBuilder; sendNetStatus also sets the RSSI flag that calling checks.
 */
package org.ixvanix.ecp.telephony;

import org.ixvanix.ecp.telephony.protocol.ProtocolBuilder;

public class TelephonyMessage {

	private boolean isInitialized = false;
	
	private static TelephonyMessage _instance = new TelephonyMessage();
	
	private boolean rssiStatus = true;
	
	
	public static TelephonyMessage getInstance() {
		return _instance;
	}
	
	public void setRssiStatus(boolean b) {
		rssiStatus = b;
	}
	
	public boolean getRssiStatus() {
		return rssiStatus;
	}
	
	/**
	 * The initialize request goes out at most once from here, but the RSSI, network and ask
	 * requests are sent on every call.
	 */
	public void init()
	{
		if(isInitialized == false)
			sendInitialize();
		ProtocolBuilder.getInstance().sendRSSILevel();
		sendNetStatus(true);
		ProtocolBuilder.getInstance().sendAsk();
		isInitialized = true;
	}
	public void sendInitialize()
	{
		ProtocolBuilder.getInstance().sendInitialize();
		isInitialized = true;
		return;
	}
	
	public void sendNetStatus(boolean status)
	{
		if(isInitialized == false)
			sendInitialize();
		ProtocolBuilder.getInstance().sendNetStatus(status);
		setRssiStatus(status);
	}
	
	public boolean isInitialized()
	{
		return this.isInitialized;
	}
	
}
