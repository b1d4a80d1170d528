/*
 * Declares codes 0x03 and 0x59 with an empty header and body, so no fields.
 */
package org.ixvanix.ecp.telephony.call.protocol;

import org.ixvanix.ecp.protocol.AbstractGA;

public class G03A59 extends AbstractGA {

	public G03A59() {
		super(0x03, 0x59);
	}

	@Override
	protected void makeBody() {
	}

	@Override
	protected void makeHeader() {
	}

}
