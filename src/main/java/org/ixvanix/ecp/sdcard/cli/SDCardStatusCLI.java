/*
 * Status subcommand that sends the "2\n" query, the same payload SDCardAttachHelper uses for its
 * attach check, and prints the reply.
 */
package org.ixvanix.ecp.sdcard.cli;

import com.google.protobuf.GeneratedMessage;

import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sdcard.SDCardAttachHelper;
import org.ixvanix.ecp.string.DeviceMessages;

public class SDCardStatusCLI extends AbstractEmulatorCLI {
	private String TYPE_SDCARD = "sdcard";
	
	public SDCardStatusCLI() {
    	messageType = TYPE_SDCARD;
    }
	    
    @Override
    public void printHelp() {
    	super.printHelp();
    }

    @Override
    public int execute() {
    	SDCardAttachHelper.getInstance().sendSDcard("2\n");
    	startRunning();
        return 0;
    }
    
    @Override // From EventRcvListener
    public void OnEventProcPB(String eventMsgName, GeneratedMessage msg) {
    	if (!(msg instanceof Ecs.DeviceNtf)) {
            return;
        }
    	
    	Ecs.DeviceNtf mgs = (Ecs.DeviceNtf)msg;
        long group = mgs.getGroup();
    	String data = mgs.getData().toStringUtf8();
    	
    	// A group 11 notification prints a heading, then its data, or a fallback message when the
    	// data is empty. Any DeviceNtf ends the wait, whatever its group. Other message types are
    	// ignored.
    	if (group == 11L) {
    		OutputUtil.println(DeviceMessages.getString("SDCardStatusCLI.2"));
			if (data != null && !data.isEmpty()) {
				OutputUtil.println(data);
    		} else {
    			OutputUtil.println(DeviceMessages.getString("SDCardStatusCLI.3"));
    		}
        }
    	
    	stopRunning();
    }
}
