/*
 * Reads the current signal level. It sends sensor action 15 with value 104 and then calls
 * startRunning. The value arrives in an InjectorNtf whose action is 104; OnStatusEventProcPB
 * prints OK and shows the UTF-8 data as the status, then stops. An InjectorAns with a non-zero
 * error code sets exit value 128 and stops instead. A successful InjectorAns is ignored, so the
 * wait continues until the notification arrives.
 */
package org.ixvanix.ecp.rssi.cli;

import com.google.protobuf.GeneratedMessage;

import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

public class RSSIStatusCLI extends AbstractEmulatorCLI {
	
	public RSSIStatusCLI() {
		super();
		messageType = "sensor";
	}
	
	/**
	 * This field holds the reported value only while it is printed. It is null otherwise, and the
	 * check in OnStatusEventProcPB requires it to be null before it handles a notification.
	 */
	String mode = null;
	@Override
	public int execute() {

		MessageSender.getInstance().sendInjectorReq("sensor", 15, 
				104);

		startRunning();
		
		return 0;
	}
	
	public void OnEventProcPB(String eventName,GeneratedMessage Message) {
		if(Message instanceof Ecs.InjectorAns)
		{
			Ecs.InjectorAns pMsg = (Ecs.InjectorAns)Message;
			if(pMsg.getErrcode() != 0)
			{
				returnValue = 128;
				OutputUtil.printFail();
				mode = null;
				stopRunning();
				return;
			}
		}
	}

	public void OnStatusEventProcPB(GeneratedMessage Message) {
		if(Message instanceof Ecs.InjectorNtf){
			// Notifications with any action other than 104 are ignored, and running continues.
			if(mode==null) {
				Ecs.InjectorNtf pMsg = (Ecs.InjectorNtf)Message;
				long cmd = pMsg.getAction();
				
				if(104 == cmd)
				{
					mode = pMsg.getData().toStringUtf8();
					OutputUtil.printOK();
					OutputUtil.printStatus(DeviceMessages.getString("RSSIStatusCLI.1"), mode);
					mode = null;
					stopRunning();
				}
			}
		}
	}

	
	@Override
	public void printHelp() {
		System.out.println(help);
	}

}
