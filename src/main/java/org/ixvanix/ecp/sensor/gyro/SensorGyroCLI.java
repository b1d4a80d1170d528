/*
 * Validates three gyroscope values in radians/sec, scales them by GYRO_ADJUST and hands them to
 * GyroFileOperation for sending. The answer callback records a nonzero errcode, requests status
 * 111 and stops the wait, so execute can print the outcome.
 */
package org.ixvanix.ecp.sensor.gyro;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

/**
 * Command-line entry that sets the gyroscope from three values in radians/sec.
 */
public class SensorGyroCLI extends AbstractEmulatorCLI {

	private String TYPE_SENSOR = "sensor";
	/**
	 * The same scale as GyroFileOperation and SensorStatusCLI.
	 */
	private static final double GYRO_ADJUST = 57.142857142857146;

	@Argument(required = true, index = 0, metaVar = "x")
	double x;

	@Argument(required = true, index = 1, metaVar = "y")
	double y;

	@Argument(required = true, index = 2, metaVar = "z")
	double z;

	public SensorGyroCLI() {
		this.messageType = TYPE_SENSOR;
	}

	@Override
	public int execute() {
		// Checked before scaling: 10 passes and becomes 571.43 (10 * 57.142857), while 10.5 ends
		// with 25.
		if (this.x < -10 || this.x > 10 || this.y < -10 || this.y > 10 || this.z < -10 || this.z > 10) {
			OutputUtil.printError(DeviceMessages.getString("SensorGyroCLI.1"));
			printHelp();
			return 25;
		}
		// Sends "4\n" and the scaled values, as a replayed file row does.
		GyroFileOperation.getInstance().sendMessage(
				this.x * GYRO_ADJUST, this.y * GYRO_ADJUST, this.z * GYRO_ADJUST);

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
			// Requested after every DeviceAns, so the status also follows a failed set.
			MessageSender.getInstance().sendDeviceReq("sensor", 15, 111);
			stopRunning();
		}
	}

}
