/*
 * Command-line entry that injects one integer lux value into the emulator light sensor and reports
 * whether the device accepted it, waiting in startRunning until OnEventProcPB handles the answer.
 */
package org.ixvanix.ecp.sensor.light;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.legacy.InjectorMessage;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

public class SensorLightCLI extends AbstractEmulatorCLI {

	private String TYPE_SENSOR = "sensor";

	@Argument(required = true, index = 0)
	int level;

	public SensorLightCLI() {
		this.messageType = TYPE_SENSOR;
	}

	@Override
	public int execute() {

		// An out-of-range value prints an error and the usage and returns 25 without sending
		// anything.
		if (this.level < LightConstants.SPINNER_MIN
				|| this.level > LightConstants.SPINNER_MAX) {
			OutputUtil.printError(DeviceMessages
					.getString("SensorLightCLI.1"));
			printHelp();
			return 25;
		}
		InjectorMessage sensorLight = new InjectorMessage(
				LightConstants.SENSOR_MSG_LABEL, this.level);
		MessageSender.getInstance()
				.sendDeviceReq(
						"sensor",
						0,
						0,
						"3" + "\n"
								+ sensorLight.getMessage());

		startRunning();
		// returnValue becomes 128 only through OnEventProcPB on a nonzero error code, and the exit
		// code is 0 either way.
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
			// Sends the same read request LightPane uses, so a registered pane can refresh its
			// value.
			MessageSender.getInstance().sendDeviceReq(
					"sensor",
					15,
					113);
			stopRunning();
		}
	}

}
