package org.ixvanix.ecp.externalinput;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.sock.MessageSender;

/**
 * Class for creating {@code component} CLI command. </br>
 * The format of the {@code component} is follows: </br>
 * ei component <1 or 0>
 */
public class ExternalInputComponentCLI extends AbstractEmulatorCLI  {

    /** ON/OFF */
    @Argument(required = true, index = 0)
    int onOff;

    @Override
    public int execute(){
    	System.out.println("onOff:" + onOff);
		if(onOff>1 || onOff < 0) {
			OutputUtil.printHelpError("onOff value must be within 0(off) ~ 1(on)",help);
			// 25 is the result for an out-of-range value, the same as in the other ei sub
			// commands.
			return 25;
		}
		// 6 is the input number for component. It shares one number space with HDMI 1 to 4 and
		// composite 5.
		sendCLI(6, onOff);
		return 0;
    }

    /**
     * Sends CLI Request to Emulator.
     *
     * @param number : Component number
     * @param data : ON/OFF
     */
    private void sendCLI(int number,int data) {
        String Component = "";
        // Example payload for onOff 1: "6:1:", trailing colon included.
        Component = String.valueOf(number) + ":";
        Component += String.valueOf(data) + ":";
        MessageSender.getInstance().sendInjectorReq("ei", 0,0, Component);
    }

	@Override
	public void OnEventProcPB(String event, GeneratedMessage Msg) {
		// not used
	}

}
