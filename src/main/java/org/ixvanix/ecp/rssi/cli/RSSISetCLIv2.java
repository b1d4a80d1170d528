/*
 * Sets the signal level the same way RSSISetCLI does. The argument must parse as an integer from 0
 * to 4, and each failure prints a message and returns 25. The level is sent as a sensor payload
 * and as telephony action 19. Unlike RSSISetCLI, this class calls startRunning immediately, with
 * no pause between the sends and startRunning. The InjectorAns seen in OnEventProcPB sets exit
 * value 128 on a non-zero error code. Otherwise it sends a status request and prints OK.
 */
package org.ixvanix.ecp.rssi.cli;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.legacy.InjectorMessage;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

public class RSSISetCLIv2 extends AbstractEmulatorCLI {

	public RSSISetCLIv2() {
		super();
		messageType = "sensor";
	}
  
	@Argument(required=true,index=0) 
	String mode;
	
	@Override
	public int execute() {

		if(mode == null) {
			OutputUtil.printError(DeviceMessages.getString("RSSISetCLI.0"));
			printHelp();
			return 25;
		}
		
		int rssi = 0;
		try {
			rssi = Integer.parseInt(mode);
		} catch (NumberFormatException e) {
			OutputUtil.println("\""+mode+"\""+" " + DeviceMessages.getString("RSSISetCLI.1"));
			printHelp();
			return 25;
		}
		
		// The range check accepts 0, 1, 2, 3 and 4. For example, 7 prints the range message
		// followed by the help text.
		if((rssi < 0) || (rssi > 4)) {
			OutputUtil.println(DeviceMessages.getString("RSSISetCLI.2"));
			OutputUtil.println(help);
			return 25;
		}
		
 		InjectorMessage rssiMode = new InjectorMessage(rssi);
        
		// The sensor payload is "11\n" followed by the InjectorMessage text. The telephony request
		// carries the same level as a plain number.
		MessageSender.getInstance().sendInjectorReq("sensor", 0, 
				0, "11\n" + rssiMode.getMessage() );
		
		MessageSender.getInstance().sendInjectorReq("telephony", 19, rssi);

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
				stopRunning();
				return;
			}
			
			// After a successful answer, sensor action 15 with value 104 is sent before OK is
			// printed and running stops.
			MessageSender.getInstance().sendInjectorReq("sensor", 15, 
					104);
			
			OutputUtil.printOK();
			
			stopRunning();
		}
	}
	
	@Override
	public void printHelp() {
		OutputUtil.println(help);
	}

}
