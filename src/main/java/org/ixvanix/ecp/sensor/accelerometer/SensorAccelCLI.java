/*
 * Validates three accelerometer values in g, scales them to the emulator's unit and sends them as
 * one device request prefixed with "1\n". When the answer arrives, the callback records a nonzero
 * errcode in returnValue, requests status 110 and stops the wait, so execute prints OK or FAIL
 * from returnValue.
 */
package org.ixvanix.ecp.sensor.accelerometer;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.legacy.InjectorMessage;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

/**
 * Command-line entry that sets the accelerometer from three values in g.
 */
public class SensorAccelCLI extends AbstractEmulatorCLI {

	private String TYPE_SENSOR = "sensor";
	/**
	 * 1 g travels as 980665, the unit SensorStatusCLI reads back.
	 */
	private static final double ACCEL_ADJUST = 980665.0;

	@Argument(required = true, index = 0, metaVar = "x")
	double x;

	@Argument(required = true, index = 1, metaVar = "y")
	double y;

	@Argument(required = true, index = 2, metaVar = "z")
	double z;

	public SensorAccelCLI() {
		this.messageType = TYPE_SENSOR;
	}

	@Override
	public int execute() {
		// The bounds are inclusive: -2 and 2 pass, while 2.01 ends with 25 before anything is
		// sent.
		if (this.x < -2 || this.x > 2 || this.y < -2 || this.y > 2 || this.z < -2 || this.z > 2) {
			OutputUtil.printError(DeviceMessages.getString("SensorAccelCLI.1"));
			printHelp();
			return 25;
		}
		// 1.5 g becomes 1.5 * 980665 = 1470997.5, and the bounds keep each scaled value within
		// ±1961330.
		InjectorMessage sensorAccel = new InjectorMessage(
				this.x * ACCEL_ADJUST, this.y * ACCEL_ADJUST, this.z * ACCEL_ADJUST);
		MessageSender.getInstance().sendDeviceReq("sensor", 0, 0, "1" + "\n" + sensorAccel.getMessage());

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
			// The status request follows any DeviceAns delivered here, failed or not.
			MessageSender.getInstance().sendDeviceReq("sensor", 15, 110);
			stopRunning();
		}
	}

}
