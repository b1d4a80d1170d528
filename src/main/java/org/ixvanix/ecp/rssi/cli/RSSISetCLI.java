/*
 * Sets the emulated signal level from one argument, which must be an integer from 0 to 4. Every
 * argument error prints a message and returns 25. A valid level is sent twice: as a sensor request
 * carrying an InjectorMessage payload, and as telephony action 19 carrying the raw number. After a
 * 500 ms pause, startRunning is called. OnEventProcPB then turns the InjectorAns into the result
 * and calls stopRunning.
 */
package org.ixvanix.ecp.rssi.cli;

import com.google.protobuf.GeneratedMessage;

import java.util.logging.Logger;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.legacy.InjectorMessage;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;
import org.ixvanix.ecp.utils.LogUtil;

public class RSSISetCLI extends AbstractEmulatorCLI {
	/**
	 * This logger is used only to report an interrupted pause.
	 */
	private static Logger logger = LogUtil.getECPLogger(RSSISetCLI.class).getLogger();

	public RSSISetCLI() {
		super();
		messageType = "sensor";
	}
  
	@Argument(required=true,index=0) 
	String mode;
	
	@Override
	public int execute() {

		// A missing argument is reported with help and exit code 25, the same code used for the
		// parse and range failures below.
		if(mode == null) {
			OutputUtil.printError(DeviceMessages.getString("RSSISetCLI.0"));
			printHelp();
			return 25;
		}
		
		int rssi = 0;
		try {
			// Input such as "3" gives 3. Input such as "3.5" or "abc" throws and is echoed back in
			// quotes.
			rssi = Integer.parseInt(mode);
		} catch (NumberFormatException e) {
			OutputUtil.println("\""+mode+"\""+" " + DeviceMessages.getString("RSSISetCLI.1"));
			printHelp();
			return 25;
		}
		
		// Only 0 through 4 pass this check. For example, "5" and "-1" parse but are rejected here
		// and print the inherited help.
		if((rssi < 0) || (rssi > 4)) {
			OutputUtil.println(DeviceMessages.getString("RSSISetCLI.2"));
			OutputUtil.println(help);
			return 25;
		}
		
 		InjectorMessage rssiMode = new InjectorMessage(rssi);
        
		// The sensor payload is "11\n" followed by the InjectorMessage text built from the level.
		MessageSender.getInstance().sendInjectorReq("sensor", 0, 
				0, "11\n" + rssiMode.getMessage() );
		
		MessageSender.getInstance().sendInjectorReq("telephony", 19, rssi);
		try {
			// The 500 ms pause comes between the two sends and startRunning. An interrupt is only
			// logged, and execution continues.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			logger.warning("sleep is interrupted.");
		}

		startRunning();

		return 0;
	}
	
	public void OnEventProcPB(String eventName,GeneratedMessage Message) {
		if(Message instanceof Ecs.InjectorAns)
		{
			Ecs.InjectorAns pMsg = (Ecs.InjectorAns)Message;

			// A non-zero error code gives exit value 128 and prints fail. No status request is
			// sent in that case.
			if(pMsg.getErrcode() != 0)
			{
				returnValue = 128;
				OutputUtil.printFail();
				stopRunning();
				return;
			}
			
			// On success, a status request (sensor action 15, value 104) follows before OK is
			// printed.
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
