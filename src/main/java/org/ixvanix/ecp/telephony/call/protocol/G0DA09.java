/*
 * Declares the fields of the message built with codes 0x0D and 0x09: an empty header and the same
 * two error-cause bytes as G01A07 and G0DA0B.
 */
package org.ixvanix.ecp.telephony.call.protocol;

import org.ixvanix.ecp.protocol.AbstractGA;
import org.ixvanix.ecp.protocol.StructureGA;

public class G0DA09 extends AbstractGA {
	public G0DA09() {
		super(0x0D, 0x09);
	}

	@Override
	protected void makeHeader() {
		// empty
	}

	@Override
	protected void makeBody() {
		StructureGA body = getBody();
		body.addByteItem("ERROR_CAUSE_0");
		body.addByteItem("ERROR_CAUSE_1");
	}
}
