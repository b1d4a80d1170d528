package org.ixvanix.ecp.telephony.protocol.sms;

import org.ixvanix.ecp.protocol.AbstractGA;
import org.ixvanix.ecp.protocol.StructureGA;
import org.ixvanix.ecp.telephony.protocol.sms.crytography.EnumConstants;

/**
 * A message the device sends (0x04, 0x01): its service centre address and submit TPDU, read whole
 * as the "TPDU" item.
 */
public class G04A01 extends AbstractGA {

	public G04A01() {
		super(0x04, 0x01);
	}

	@Override
	protected void makeBody() {
		StructureGA body = getBody();
		// parseMSG reads the whole item back with getByteArray("TPDU").
		body.addByteArrayItem("TPDU", EnumConstants.TAPI_NETTEXT_SMDATA_SIZE_MAX);
	}

	/**
	 * No header items, so the packet carries only the body.
	 */
	@Override
	protected void makeHeader() {
	}

}
