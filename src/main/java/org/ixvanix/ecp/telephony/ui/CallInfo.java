/*
 * Wraps one call-list entry for a JavaFX table. The constructor fills a CallListVO and caches its
 * row texts once. Each property getter wraps a new property around a cached value, so nothing is
 * bound to later changes.
 */
package org.ixvanix.ecp.telephony.ui;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;

import org.ixvanix.ecp.telephony.call.CallListVO;

/**
 * A row of the call table: status and direction are the packet's values minus one, turned into
 * text by CallListVO.
 */
public class CallInfo {

	private final CallListVO	call	= new CallListVO();
	private final String[]		row;

	public CallInfo(int callId, int status, int multiParty, int momt, String number) {
		call.setCallId(callId);
		call.setStatus(status);
		call.setMultiParty(multiParty);
		call.setMomt(momt);
		call.setNumber(number);
		// The row is taken once here; the getters below read indexes 1 to 4 for status,
		// multiparty, direction and number.
		row = call.getRowValues();
	}

	/**
	 * The call id comes straight from the value object as a number, not from the row text.
	 */
	public ObservableValue<Number> getCallIDProperty() {
		return new SimpleIntegerProperty(call.getCallId());
	}

	public ObservableValue<String> getStatusProperty() {
		return new SimpleStringProperty(row[1]);
	}

	public ObservableValue<String> getMultipartyProperty() {
		return new SimpleStringProperty(row[2]);
	}

	public ObservableValue<String> getMomtProperty() {
		return new SimpleStringProperty(row[3]);
	}

	public ObservableValue<String> getNumberProperty() {
		return new SimpleStringProperty(row[4]);
	}

	public int getCallId() {
		return call.getCallId();
	}

	public String getNumber() {
		return call.getNumber();
	}
}
