/*
 * Declares the fields of the message built with codes 0x01 and 0x21: no header, and a body of
 * three byte items followed by a call number.
 */
package org.ixvanix.ecp.telephony.call.protocol;

import org.ixvanix.ecp.protocol.AbstractGA;
import org.ixvanix.ecp.protocol.StructureGA;

public class G01A21MO extends AbstractGA {

	public G01A21MO() {
		super(0x01, 0x21);
	}

	@Override
	protected void makeBody() {
		StructureGA body = getBody();
		body.addByteItem("CALL_ID");
		body.addByteItem("CALL_TYPE");
		body.addByteItem("LEN");
		// CALL_NUMBER is always declared as 10 bytes, whatever LEN holds.
		body.addByteArrayItem("CALL_NUMBER", 10);
	}

	@Override
	protected void makeHeader() {
	}

}
