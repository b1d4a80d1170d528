/*
 * Sends one pressure level, an integer from 260 to 1260, as a device request prefixed with "6\n",
 * then waits for the answer. The callback marks a nonzero errcode as failure, requests status 116
 * and ends the wait.
 */
package org.ixvanix.ecp.sensor.pressure;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.legacy.InjectorMessage;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

/**
 * Command-line entry that sets the pressure in hPa from one integer argument.
 */
public class SensorPressureCLI extends AbstractEmulatorCLI {

	private String TYPE_SENSOR = "sensor";

	@Argument(required = true, index = 0, metaVar = "level")
	int level;

	public SensorPressureCLI() {
		this.messageType = TYPE_SENSOR;
	}

	@Override
	public int execute() {
		// The range is inclusive: 260 and 1260 pass, while 259 ends with 25 and the help text.
		if (this.level < 260 || this.level > 1260) {
			OutputUtil.printError(DeviceMessages.getString("SensorPressureCLI.1"));
			printHelp();
			return 25;
		}
		// The level is sent unscaled, unlike the accelerometer and gyroscope values.
		InjectorMessage sensorPressure = new InjectorMessage(this.level);
		MessageSender.getInstance().sendDeviceReq("sensor", 0, 0, "6" + "\n" + sensorPressure.getMessage());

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
			MessageSender.getInstance().sendDeviceReq("sensor", 15, 116);
			stopRunning();
		}
	}

}
