/*
 * Declares a second layout for codes 0x01 and 0x22, the pair G01A22 also uses: no header, and a
 * body holding only a single CALL_ID byte.
 */
package org.ixvanix.ecp.telephony.call.protocol;

import org.ixvanix.ecp.protocol.AbstractGA;
import org.ixvanix.ecp.protocol.StructureGA;

public class G01A22End extends AbstractGA {

	public G01A22End() {
		super(0x01, 0x22);
	}

	@Override
	protected void makeBody() {
		StructureGA body = getBody();
		body.addByteItem("CALL_ID");
	}

	@Override
	protected void makeHeader() {
	}

}
