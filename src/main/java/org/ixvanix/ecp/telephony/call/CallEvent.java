/*
 * Mutable holder for one call event: its type, call ID, call type, status, number and an optional
 * list of CallItem entries. These are filled through setters and rendered by toString.
 */
package org.ixvanix.ecp.telephony.call;

import java.util.ArrayList;

public class CallEvent {
	private CallEventType eventType = CallEventType.NONE;
	private int callID = 0;
	private CallType callType = CallType.NONE;
	private CallStatus callStatus = CallStatus.NONE;
	private String callNumber = "";
	/**
	 * Stays null until setCallItemList is called, and toString then prints no items.
	 */
	private ArrayList<CallItem> callItemList = null;
	
	/**
	 * Builds one "Label: value" line per field, then appends each item's own text; eventType is
	 * not printed. With the defaults, ID is 0, Status is NONE and Number is empty.
	 */
	public String toString()
	{
		String ret = "";
		ret += "ID: " + this.callID + "\n";
		ret += "Type: " + this.callType + "\n";
		ret += "Status: " + this.callStatus + "\n";
		ret += "Number: " + this.callNumber + "\n";
		
		if(this.callItemList != null)
		{
			for(CallItem item : this.callItemList)
			{
				ret += item.toString();
			}
		}
		
		return ret;
	}
	
	public CallEventType getEventType() {
		return eventType;
	}
	public void setEventType(CallEventType eventType) {
		this.eventType = eventType;
	}
	public int getCallID() {
		return callID;
	}
	public void setCallID(int callID) {
		this.callID = callID;
	}
	public CallType getCallType() {
		return callType;
	}
	public void setCallType(CallType callType) {
		this.callType = callType;
	}
	public String getCallNumber() {
		return callNumber;
	}
	public void setCallNumber(String callNumber) {
		this.callNumber = callNumber;
	}
	public ArrayList<CallItem> getCallItemList() {
		return callItemList;
	}
	public void setCallItemList(ArrayList<CallItem> callItemList) {
		this.callItemList = callItemList;
	}
	public CallStatus getCallStatus() {
		return callStatus;
	}
	public void setCallStatus(CallStatus callStatus) {
		this.callStatus = callStatus;
	}	
	
}
