/*
 * Row model for a call list: five fields set through setters and read either as display strings by
 * getRowValues or as raw values by getColumnValue. Both use column indexes 0 to 4 in the same
 * order.
 */
package org.ixvanix.ecp.telephony.call;

public class CallListVO {

	// full string hard-codes
	private final String[] STATUS = { "ACTIVE", "HELD", "DIALING", "ALERT", "INCOMING", "WAITING", "MAX" };
	private final String[] MULTIPARTY = { "FALSE", "TRUE" };
	private final String[] MO_MT = { "MO", "MT", "MAX" };

	private int callId;
	private int status;
	private int multiParty;
	private int momt;
	private String number;

	public int getCallId() {
		return callId;
	}

	public void setCallId(int callId) {
		this.callId = callId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getMultiParty() {
		return multiParty;
	}

	public void setMultiParty(int multiParty) {
		this.multiParty = multiParty;
	}

	public int getMomt() {
		return momt;
	}

	public void setMomt(int momt) {
		this.momt = momt;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String[] getRowValues() {
		String[] rows = new String[5];
		rows[0] = this.callId + "";
		// status, multiParty and momt are used as array indexes: status 0 yields ACTIVE and 2
		// yields DIALING (CallStatus gives ACTIVE id 1 instead). A value outside an array's range
		// throws ArrayIndexOutOfBoundsException.
		rows[1] = STATUS[this.status];
		rows[2] = MULTIPARTY[this.multiParty];
		rows[3] = MO_MT[this.momt];
		rows[4] = this.number;
		return rows;
	}

	public Object getColumnValue(int index) {
		// Returns the boxed int codes, not the labels from getRowValues; an index outside 0 to 4
		// matches no case and returns null.
		Object column = null;
		switch (index) {
			case 0:
				column = getCallId();
				break;
			case 1:
				column = getStatus();
				break;
			case 2:
				column = getMultiParty();
				break;
			case 3:
				column = getMomt();
				break;
			case 4:
				column = getNumber();
				break;
		}
		return column;
	}
}
