/*
 * Command-line detach subcommand that mirrors the attach one. It checks the card name, sends a
 * "0\n<card>\n" request and waits for a group 11 DeviceNtf. A success reply or either of two
 * failure replies ends the wait. Each failure sets the return value to 128 with its own message,
 * and the second message names the card.
 */
package org.ixvanix.ecp.sdcard.cli;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sdcard.SDCardAttachHelper;
import org.ixvanix.ecp.sdcard.SDCardConstants;
import org.ixvanix.ecp.string.DeviceMessages;

public class SDCardDetachCLI extends AbstractEmulatorCLI {
	private String TYPE_SDCARD = "sdcard";
	@Argument (index=0, metaVar = "sdcard_4G.img sdcard_8G.img sdcard_16G.img sdcard_32G.img")
	String card;
	
	public SDCardDetachCLI() {
    	messageType = TYPE_SDCARD;
    }
	    
    @Override
    public void printHelp() {
    	super.printHelp();
    }
    
    @Override
    public int execute() {
    	if (card == null) {
    		OutputUtil.printError(DeviceMessages.getString("SDCardDetachCLI.1"));
    		printHelp();
			return 25;
		}
    	// The name check is case-insensitive, but the card is sent as typed. A null card prints an
    	// error and help. Any other unknown name prints the usage text. Both cases return 25
    	// before anything is sent.
    	if (card.toLowerCase().equals(SDCardConstants.SDCARD_4G.toLowerCase()) ||
        	card.toLowerCase().equals(SDCardConstants.SDCARD_8G.toLowerCase()) ||
        	card.toLowerCase().equals(SDCardConstants.SDCARD_16G.toLowerCase()) ||
        	card.toLowerCase().equals(SDCardConstants.SDCARD_32G.toLowerCase())) {
			SDCardAttachHelper.getInstance().sendSDcard("0\n"+card+"\n");
			startRunning();
		} else {
			OutputUtil.println("'" + card +DeviceMessages.getString("SDCardDetachCLI.3"));
			OutputUtil.println(help);
			return 25;
		}
        
        return 0;
    }
    
    @Override // From EventRcvListener
    public void OnEventProcPB(String eventMsgName, GeneratedMessage msg) {
    	
    	if (!(msg instanceof Ecs.DeviceNtf)) {
            return;
        }
    	
    	Ecs.DeviceNtf mgs = (Ecs.DeviceNtf)msg;
        long group = mgs.getGroup();
    	long action = mgs.getAction();
    	 
    	// Action 0 is success, 4 is ACTION_FAILED_DETACH and 6 is a second failure case. Any other
    	// action in group 11 is ignored and the command keeps waiting.
    	if (group == 11L) {
			if (action == 0L) {
				OutputUtil.printOK();
				stopRunning();
			} else if (action == SDCardConstants.ACTION_FAILED_DETACH) {
				returnValue = 128;
    			OutputUtil.printError(DeviceMessages.getString("SDCardDetachCLI.6") + DeviceMessages.getString("SDCardDetachCLI.7"));
    			stopRunning();
    		} else if (action == 6L) {
    			returnValue = 128;
    			OutputUtil.printError(DeviceMessages.getString("SDCardDetachCLI.8")+card+DeviceMessages.getString("SDCardDetachCLI.9"));
    			stopRunning();
    		}
    	}
    }
}
