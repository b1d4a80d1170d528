/*
 * Static helpers behind the NFC UI: they decide whether an NFC event may be injected, and they
 * total the encoded size of NDEF records.
 */
package org.ixvanix.ecp.nfc.ui;

import java.util.ArrayList;
import java.util.List;

import org.ixvanix.ecp.dialog.MessageBox;
import org.ixvanix.ecp.nfc.NDEFRecord;
import org.ixvanix.ecp.nfc.NFCErrorString;
import org.ixvanix.ecp.nfc.NFCEventException;
import org.ixvanix.ecp.nfc.NFCEventInjector;
import org.ixvanix.ecp.nfc.NFCUtil;
import org.ixvanix.ecp.nfc.cli.NFCEventType;
import org.ixvanix.ecp.nfc.cli.NFCTagType;
import org.ixvanix.ecp.string.DeviceMessages;

public class NFCUIUtil {

	/**
	 * Returns false only when the event was refused. With NFC unavailable, discovery and send
	 * events are refused, while any other event returns true without being sent. A TAG_DISCOVERED
	 * event with no tag type opens an error dialog and returns false.
	 */
	static boolean sendMessage(NFCEventType eventType, NFCTagType tagType,
			List<NDEFRecord> records) {

		boolean ret = false;
		boolean isNFC = false;

		try {
			isNFC = NFCUtil.availableNfc();
			if (!isNFC)
				NFCDialog.openErrorDialog(NFCErrorString.NFCIsDisable);

		} catch (NFCEventException e) {
			MessageBox.error(e.getMessage());
		}

		// isNFC stays false when availableNfc throws, so a failed check is handled like disabled
		// NFC.
		if (!isNFC) {			
			if (eventType == NFCEventType.TAG_DISCOVERED 
					|| eventType == NFCEventType.P2P_DISCOVERED		
					|| eventType == NFCEventType.P2P_SEND){
				return false;
			}
			else
				return true;
		}
		
		switch (eventType) {
		case P2P_SEND:
			NFCEventInjector.sendMessage(eventType, NFCTagType.P2P, records);
			ret = true;
			break;
		case TAG_DISCOVERED:
			if (tagType == null) {
				NFCDialog.openErrorDialog(NFCErrorString.SelecTagType);
				return ret;
			}
			ret = true;
			NFCEventInjector.sendMessage(eventType, tagType, records);
			break;
		case TAG_DETACHED:
		case P2P_DISCOVERED:
		case P2P_DETACHED:
			NFCEventInjector.sendMessage(eventType);
			ret = true;
			break;
		default:
			ret = true;
			break;
		}
		return ret;
	}

	/**
	 * Each record adds 1 + type name length + id length + payload length + 4. For example, a type
	 * name "U", an empty id and payload "abc" give 1+1+0+3+4 = 9. A total above SIZE shows a
	 * confirm box and returns 0.
	 */
	static int checkRecordlistMaxLength(ArrayList<NDEFRecord> RecordListData,
			int SIZE) {
		int filesize = 0;

		for (NDEFRecord modelRecord : RecordListData) {
			int TNF = 1;
			int TypeNameLength = modelRecord.getTypeName().length();
			int IDLenght = modelRecord.getId().length();
			int PayloadLenght = modelRecord.getPayload().length();
			filesize += TNF + TypeNameLength + IDLenght + PayloadLenght + 4;
		}

		if (filesize > SIZE) {
			MessageBox.confirm(DeviceMessages.getString("NFCUIUtil.0") + SIZE + DeviceMessages.getString("NFCUIUtil.1"));
			filesize = 0;
		}

		return filesize;
	}
}
