package org.ixvanix.ecp.externalinput;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.sock.MessageSender;

/**
 *Class for creating {@code hdmi} CLI command.
 */
public class ExternalInputHdmiCLI extends AbstractEmulatorCLI {

    /** integer argument for hdmi number: 1 ~ 4 */
    @Argument(required = true, index = 0)
    int number;

    /** ON/OFF : 0(off) ~ 1(on) */
    @Argument(required = true, index = 1)
    int onOff;

    @Override
	public int execute(){
		System.out.println("number:" + number + "  onOff:" + onOff);
		// The HDMI number is checked first, so if both values are bad only the number error is
		// printed.
		if(number>4 || number <1) {
			OutputUtil.printHelpError("HDMI number must be within [1 ~ 4]",help);
			return 25;
		}
		if(onOff>1 || onOff < 0) {
			OutputUtil.printHelpError("onOff value must be within 0(off) ~ 1(on)",help);
			return 25;
		}
		// The HDMI number 1 to 4 is sent as-is, so it lines up with composite 5 and component 6.
		sendCLI(number, onOff);
		return 0;
    }

    /**
     * Sends CLI Request to Emulator.
     *
     * @param number : HDMI number
     * @param data : ON/OFF
     */
    private void sendCLI(int number,int data) {
        String hdmi = "";
        // Example payload for HDMI 3 on: "3:1:". This is the same format ExternalInputPane.send
        // builds.
        hdmi = String.valueOf(number) + ":";
        hdmi += String.valueOf(data) + ":";
        MessageSender.getInstance().sendInjectorReq("ei", 0,0, hdmi);
    }

	@Override
	public void OnEventProcPB(String event, GeneratedMessage Msg) {
		// not used
	}

}
