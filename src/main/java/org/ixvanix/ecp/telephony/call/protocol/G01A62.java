/*
 * Declares codes 0x01 and 0x62 with an empty header and body, so no fields.
 */
package org.ixvanix.ecp.telephony.call.protocol;

import org.ixvanix.ecp.protocol.AbstractGA;

public class G01A62 extends AbstractGA {

	public G01A62() {
		super(0x01, 0x62);
	}

	@Override
	protected void makeBody() {
	}

	@Override
	protected void makeHeader() {
	}

}
