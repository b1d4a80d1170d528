/*
 * Sends an ultraviolet index from 0 to 15, in tenths, as a device request prefixed with "7\n",
 * then waits. The answer callback marks a nonzero errcode as failure, requests status 117 and ends
 * the wait.
 */
package org.ixvanix.ecp.sensor.uv;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.legacy.InjectorMessage;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

/**
 * Command-line entry that sets the ultraviolet index from one decimal argument.
 */
public class SensorUVCLI extends AbstractEmulatorCLI {

	private String TYPE_SENSOR = "sensor";

	@Argument(required = true, index = 0, metaVar = "level")
	float level;

	public SensorUVCLI() {
		this.messageType = TYPE_SENSOR;
	}

	@Override
	public int execute() {
		// The range is inclusive, and 15 is sent as 150. The int cast below truncates, so 0.05
		// gives 0 and 7.56 gives 75 rather than 76.
		if (this.level < 0.0F || this.level > 15.0F) {
			OutputUtil.printError(DeviceMessages.getString("SensorUVCLI.1"));
			printHelp();
			return 25;
		}
		// Sent in tenths, as SensorStatusCLI reads it back: 7.5 becomes 75.
		InjectorMessage sensorUV = new InjectorMessage((int) (this.level * 10));
		MessageSender.getInstance().sendDeviceReq("sensor", 0, 0, "7" + "\n" + sensorUV.getMessage());

		startRunning();
		if (this.returnValue == 128) {
			OutputUtil.printFail();
		} else {
			OutputUtil.printOK();
		}

		return 0;
	}

	@Override
	public void OnEventProcPB(String session, GeneratedMessage msg) {
		if (msg instanceof Ecs.DeviceAns) {
			Ecs.DeviceAns ans = (Ecs.DeviceAns) msg;
			if (ans.getErrcode() != 0) {
				this.returnValue = 128;
			}
			MessageSender.getInstance().sendDeviceReq("sensor", 15, 117);
			stopRunning();
		}
	}

}
