package org.ixvanix.ecp.telephony.call;

/**
 * Fields left unset print as "null" in toString.
 */
public class CallItem {
	// ID is index for each call
	private int id;
	// Call status describes the call status.
	private CallStatus status;
	// Multiparty describes if the call is a part of multiparty(conference call).
	// - Multiparty call is a call that can talking to several people at once.
	// - MT describes if this is an incoming (mobile terminating) call or an outgoing (mobile originated) call.
	// = So "multiparty" and "incoming" are both true, this means you are holding a conference and also receiving a call in the same time...
	private boolean isMultiParty;
	
	/**
	 * Null until setMobileType is called.
	 */
	private MobileType mType;
	
	private String number;
	
	/**
	 * isMultiParty is not part of the text form.
	 */
	public String toString()
	{
		String ret = "";
		// id defaults to 0, so an item that was never set still prints a value.
		ret += "ID: " + this.id + "\n";
		ret += "MO-MT: " + this.mType + "\n";
		ret += "Status: " + this.status + "\n";
		ret += "Number: " + this.number + "\n";
		return ret;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public CallStatus getStatus() {
		return status;
	}
	public void setStatus(CallStatus status) {
		this.status = status;
	}
	public boolean isMultiParty() {
		return isMultiParty;
	}
	public void setMultiParty(boolean isMultiParty) {
		this.isMultiParty = isMultiParty;
	}
	public MobileType getMobileType() {
		return mType;
	}
	public void setMobileType(MobileType mType) {
		this.mType = mType;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
}
