/*
 * Declares the fields of the message built with codes 0x01 and 0x07: an empty header and a body of
 * two single-byte error-cause items.
 */
package org.ixvanix.ecp.telephony.call.protocol;

import org.ixvanix.ecp.protocol.AbstractGA;
import org.ixvanix.ecp.protocol.StructureGA;

public class G01A07 extends AbstractGA {

	public G01A07() {
		super(0x01, 0x07);
	}

	@Override
	protected void makeBody() {
		StructureGA body = getBody();
		body.addByteItem("ERROR_CAUSE_0");
		body.addByteItem("ERROR_CAUSE_1");
	}

	@Override
	protected void makeHeader() {
	}

}
