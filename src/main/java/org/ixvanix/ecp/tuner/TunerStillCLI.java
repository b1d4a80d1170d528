/*
 * Implements the tuner still command. It accepts 0 (off) or 1 (on), returns 25 for any other
 * value, and sends STILL_INFO to the tuner device.
 */
package org.ixvanix.ecp.tuner;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.sock.MessageSender;

public class TunerStillCLI extends AbstractEmulatorCLI {

	@Argument(required = true, index = 0)
    int onOff;

    public TunerStillCLI() {
        super();
        messageType = "tuner";
    }

	@Override
	public int execute() {
        if (onOff < 0 || onOff > 1) {
            OutputUtil.printHelpError("still-image value must be within 0(off) ~ 1(on)", help);
            return 25;
        }
        sendCLI(TunerConstants.STILL_INFO, Integer.toString(onOff));
		return 0;
	}

	/**
	 * Appends ':' to the value, so onOff 1 is sent as "1:".
	 */
	private void sendCLI(int cmd, String requestData) {
        String nttStr = "";
        nttStr = requestData + ":";
        MessageSender.getInstance().sendDeviceReq("tuner", 0, cmd, nttStr);
    }

	/**
	 * Empty override, so this command ignores incoming protobuf events.
	 */
	@Override
    public void OnEventProcPB(String type, GeneratedMessage pb) {
    }
}
