/*
 * Declares another layout for codes 0x01 and 0x21, the same pair G01A21MO uses, with no header.
 */
package org.ixvanix.ecp.telephony.call.protocol;

import org.ixvanix.ecp.protocol.AbstractGA;
import org.ixvanix.ecp.protocol.StructureGA;

public class G01A21MT extends AbstractGA {

	public G01A21MT() {
		super(0x01, 0x21);
	}

	@Override
	protected void makeBody() {
		StructureGA body = getBody();
		body.addByteItem("CALL_TYPE");
		body.addByteItem("FORWARDED_STATUS");
		body.addByteItem("CLIR_STATUS");
		body.addByteItem("NUM_LEN");
		body.addByteItem("NUM_TYPE");
		body.addByteItem("CLI_PRESENT_ID");
		body.addByteItem("NO_CLI_CAUSE");
		// The seven single-byte items come first, and the 45-byte CALL_NUMBER comes last.
		body.addByteArrayItem("CALL_NUMBER", 45);
	}

	@Override
	protected void makeHeader() {
	}

}
