package org.ixvanix.ecp.externalinput;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.sock.MessageSender;

/**
 * Class for creating {@code composite} CLI command.
 */
public class ExternalInputCompositeCLI extends AbstractEmulatorCLI {

    /** ON/OFF: 0(off) ~ 1(on) */
    @Argument(required = true, index = 0)
    int onOff;

    @Override
	public int execute() {
		System.out.println("onOff:" + onOff);
		if (onOff > 1 || onOff < 0) {
			OutputUtil.printHelpError("onOff value must be within 0(off) ~ 1(on)", help);
			// Same out-of-range result, 25, as the hdmi and component commands.
			return 25;
		}
		// 5 is the input number for composite, between HDMI 1 to 4 and component 6.
		sendCLI(5, onOff);
		return 0;
    }

    /**
     * Sends CLI Request to Emulator.
     *
     * @param number : Composite number
     * @param data : ON/OFF
     */
    private void sendCLI(int number,int data) {
        String Composite = "";
        // Example payload for onOff 0: "5:0:".
        Composite = String.valueOf(number) + ":";
        Composite += String.valueOf(data) + ":";
        MessageSender.getInstance().sendInjectorReq("ei", 0,0, Composite);
    }

	@Override
	public void OnEventProcPB(String event, GeneratedMessage Msg) {
		// not used
	}

}
