/*
 * Runs `call status`: after preparing the shared telephony state and a two-second pause, it reads
 * the call item list from TelephonyData and prints each item followed by a separator line.
 */
package org.ixvanix.ecp.telephony.call;

import com.google.protobuf.GeneratedMessage;

import java.util.ArrayList;

import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.telephony.TelephonyData;
import org.ixvanix.ecp.telephony.TelephonyMessage;
import org.ixvanix.ecp.telephony.TelephonyStringResources;

public class CallStatusCLI extends AbstractEmulatorCLI{
	private String TYPE_CallDial = "telephony";

	public CallStatusCLI() {
		messageType = TYPE_CallDial;
	}

	public int execute() {
		TelephonyData.getInstance().createData();
		TelephonyMessage.getInstance().init();

		if(!TelephonyData.getInstance().sleep(2000)) {
			OutputUtil.printFail();
			return -1;
		}

		ArrayList<CallItem> list = TelephonyData.getInstance().getCallItemList();
		// OK is printed before the list, and from here the method always returns 0, whether or not
		// any calls exist.
		OutputUtil.printOK();
		if(list != null && !list.isEmpty()) {
			OutputUtil.println("Call list: ");
			for(CallItem item : list)
			{
				OutputUtil.print(item.toString());
				OutputUtil.println("----------------");
			}
		} else {
			// A null list and an empty list both end here, printing the tab-indented empty-list
			// message.
			OutputUtil.println("\t"+TelephonyStringResources.CallListEmpty);
		}

		return 0;
	}

	public void OnEventProcPB(String type, GeneratedMessage obj) {
		TelephonyData.getInstance().OnEventProcPB(type, obj);
	}
}
