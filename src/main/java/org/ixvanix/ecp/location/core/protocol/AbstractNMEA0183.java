/*
 * Base for NMEA 0183 sentence builders, where a subclass constructor calls createSentence. That
 * resets the body list, lets the subclass append fields in order through getBody, then joins the
 * identifier and fields with commas and XORs each character into the checksum. getSentence frames
 * the result as "$", the text, "*" and two uppercase hex digits, so it needs createSentence to
 * have run first.
 */
package org.ixvanix.ecp.location.core.protocol;

import java.util.ArrayList;
import java.util.List;

public abstract class  AbstractNMEA0183 {
	
	private static String PREFIX = "$";
	private static String DELIMITER = ",";
	private static String CHECKSUM_PREFIX = "*";
	
	private String sentenceID;
	private List<String> body;
	private String fullSentence;
	private int checksum = 0;

	protected static String NULL = ""; // This value used for optional fields.

	public AbstractNMEA0183(String sentenceID) {
		this.sentenceID = sentenceID;
	}

	public String getSentence() {

		StringBuilder hexChecksum = new StringBuilder();
		// %02x pads to two digits, so a checksum of 10 becomes "0a" and then "0A" after
		// upper-casing.
		hexChecksum.append(String.format("%02x", checksum));

		String result = PREFIX.concat(fullSentence);
		result += CHECKSUM_PREFIX;
		result += hexChecksum.toString().toUpperCase();
		return result;
	}

	protected List<String> getBody() {
		return body;
	}

	protected void createSentence() {

		// A fresh list makes sure createBody starts from an empty body.
		this.body = new ArrayList<String>();

		createBody();
		createChecksum();
	}

	private void createChecksum() {
		fullSentence = sentenceID;
		for (int i = 0; i < body.size(); i++) {
			fullSentence += DELIMITER;
			fullSentence += body.get(i);
		}

		// The XOR covers the identifier and every delimiter but neither "$" nor "*", which are
		// added only in getSentence.
		for (int i = 0; i < fullSentence.length(); i++) {
			checksum ^= fullSentence.charAt(i);
		}
	}

	protected abstract void createBody();

	protected abstract boolean validate();

}
