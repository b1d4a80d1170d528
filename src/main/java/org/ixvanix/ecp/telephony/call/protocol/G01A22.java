/*
 * Declares the fields of the message built with codes 0x01 and 0x22: a header holding one int
 * COUNT and a body describing one call.
 */
package org.ixvanix.ecp.telephony.call.protocol;

import org.ixvanix.ecp.protocol.AbstractGA;
import org.ixvanix.ecp.protocol.StructureGA;

public class G01A22 extends AbstractGA {

	public G01A22() {
		super(0x01, 0x22);
	}

	@Override
	protected void makeBody() {
		StructureGA body = getBody();
		body.addIntItem("IDX");
		body.addIntItem("DIR");
		body.addIntItem("STAT");
		body.addIntItem("CALL_TYPE");
		body.addByteItem("MULTIPARTY");

		body.addByteArrayItem("NUMBER", 32);
		// MULTIPARTY, NUMBER and these 3 bytes take 1 + 32 + 3 = 36 bytes, so TYPE starts a
		// multiple of four bytes after MULTIPARTY.
		body.addByteArrayItem("dummy", 3);
		body.addIntItem("TYPE");
		body.addIntItem("NUM_LEN");
		body.addIntItem("NUM_OF_TYPE");
		body.addByteArrayItem("ALPHA", 32);
	}

	@Override
	protected void makeHeader() {
		StructureGA header = getHeader();
		header.addIntItem("COUNT");
	}

}
