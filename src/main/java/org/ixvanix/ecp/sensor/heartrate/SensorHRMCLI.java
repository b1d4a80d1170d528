/*
 * Command-line entry that injects a single heart rate or RR interval value, chosen by the first
 * argument, into the emulator sensor and reports whether the device accepted it. execute checks
 * the range and sends the value, then waits in startRunning. OnEventProcPB records a failure code
 * when the device answers and stops the run.
 */
package org.ixvanix.ecp.sensor.heartrate;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.legacy.InjectorMessage;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

public class SensorHRMCLI extends AbstractEmulatorCLI {

	private String TYPE_SENSOR = "sensor";

	@Argument(required = true, index = 0, metaVar = "heart rri")
	String sensor;

	@Argument(required = true, index = 1)
	float level;

	public SensorHRMCLI() {
		this.messageType = TYPE_SENSOR;
	}

	@Override
	public int execute() {
		// message type: 1 = heart rate, 2 = RR interval
		int sensorType = 0;
		int level_value = 0;
		if (this.sensor.equals("heart")) {
			if (this.level < HeartRateConstants.HEART_SPINNER_MIN || this.level > HeartRateConstants.HEART_SPINNER_MAX) {
				OutputUtil.println(DeviceMessages.getString("SensorHRMCLI.2"));
				return 25;
			}
			sensorType = 1;
			// Heart rate is sent in tenths, so 72.5 becomes 725, while the RR interval below is
			// only truncated, so 600.9 becomes 600.
			level_value = (int) (this.level * 10);
		} else if (this.sensor.equals("rri")){
			if (this.level < HeartRateConstants.RRI_SPINNER_MIN || this.level > HeartRateConstants.RRI_SPINNER_MAX) {
				OutputUtil.println(DeviceMessages.getString("SensorHRMCLI.4"));
				return 25;
			}
			sensorType = 2;
			level_value = (int) (this.level);
		} else{
			OutputUtil.printError(DeviceMessages.getString("SensorHRMCLI.5"));
			printHelp();
			return 25;
		}

		InjectorMessage sensorHRM = new InjectorMessage(sensorType, level_value);
		MessageSender.getInstance().sendDeviceReq("sensor", 0, 0, "22" + "\n" + sensorHRM.getMessage());

		startRunning();
		// The exit code stays 0 even when the device reports an error, and only bad arguments
		// return 25.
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
			// Sends the same read request the popup pane uses, so a registered pane can pick up
			// the new values.
			MessageSender.getInstance().sendDeviceReq("sensor", 15, 118);
			stopRunning();
		}
	}

}
