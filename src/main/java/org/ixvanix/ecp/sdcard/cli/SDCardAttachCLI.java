/*
 * Command-line attach subcommand. It validates the card image name, sends an attach request, then
 * waits for a DeviceNtf reply. execute starts the wait with startRunning, and OnEventProcPB ends
 * it with stopRunning on a success or failure reply.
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

public class SDCardAttachCLI extends AbstractEmulatorCLI {
	private String TYPE_SDCARD = "sdcard";
	
	@Argument (index=0, metaVar = "sdcard_4G.img sdcard_8G.img sdcard_16G.img sdcard_32G.img")
	String card;
	
	public SDCardAttachCLI() {
    	messageType = TYPE_SDCARD;
    }
	    
    @Override
    public void printHelp() {
    	super.printHelp();
    }

    @Override
    public int execute() {
    	if (card == null) {
    		OutputUtil.printError(DeviceMessages.getString("SDCardAttachCLI.1"));
    		printHelp();
			return 25;
		}
    	
    	// The name is matched case-insensitively, so "SDCARD_8G.IMG" is accepted. It is still sent
    	// exactly as typed, in a payload of the form "1\n<card>\n". An unknown name prints the
    	// usage text and returns 25 without sending anything.
    	if (card.toLowerCase().equals(SDCardConstants.SDCARD_4G.toLowerCase()) || 
    		card.toLowerCase().equals(SDCardConstants.SDCARD_8G.toLowerCase()) ||
    		card.toLowerCase().equals(SDCardConstants.SDCARD_16G.toLowerCase()) ||
    		card.toLowerCase().equals(SDCardConstants.SDCARD_32G.toLowerCase())) {
			SDCardAttachHelper.getInstance().sendSDcard("1\n"+card+"\n");
			startRunning();
		} else {
			OutputUtil.println("'" + card + DeviceMessages.getString("SDCardAttachCLI.3"));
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
    	 
    	// Only group 11 replies count. Action 1 prints OK. Action 5 sets the return value to 128
    	// and prints the failure. Any other action leaves the command waiting.
    	if (group == 11L) {
			if (action == 1L) {
				OutputUtil.printOK();
				stopRunning();
			} else if (action == SDCardConstants.ACTION_FAILED_ATTACH) {
				returnValue = 128;
    			OutputUtil.printError(DeviceMessages.getString("SDCardAttachCLI.6")+card+".\n"
				+ DeviceMessages.getString("SDCardAttachCLI.8") + DeviceMessages.getString("SDCardAttachCLI.9") + DeviceMessages.getString("SDCardAttachCLI.10")+card+DeviceMessages.getString("SDCardAttachCLI.11"));
    			stopRunning();
    		}
    	}
    }
}
