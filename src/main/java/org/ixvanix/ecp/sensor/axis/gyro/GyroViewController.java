/*
 * Gyroscope tab: edited values in radians/sec are multiplied by GYRO_ADJUST before
 * GyroFileOperation sends them, and status 111 values are divided by the same factor for display.
 */
package org.ixvanix.ecp.sensor.axis.gyro;

import java.text.DecimalFormat;

import org.ixvanix.ecp.sensor.axis.fxml.FXMLSensorViewController;
import org.ixvanix.ecp.sensor.gyro.GyroFileOperation;
import org.ixvanix.ecp.sock.MessageSender;

/**
 * Gyro tab: values in radians/sec, sent and reported (status 111 "x,y,z") times 57.142857.
 */
public class GyroViewController extends FXMLSensorViewController {
	private static final double GYRO_ADJUST = 57.142857142857146;
	private DecimalFormat df = new DecimalFormat("#0.00");

	public GyroViewController() {
		super(10, "SensorGyroCLI.1");
	}

	@Override
	public void setStatus(String data) {
		String gyro[] = data.split(",");
		// "100,0,-57" shows as 1.75, 0.00 and -1.00, since 100 / 57.142857 = 1.75 and -57 /
		// 57.142857 is about -0.9975.
		show(df.format(Integer.parseInt(gyro[0]) / GYRO_ADJUST), df.format(Integer.parseInt(gyro[1]) / GYRO_ADJUST),
				df.format(Integer.parseInt(gyro[2]) / GYRO_ADJUST));
	}

	@Override
	protected void send(double x, double y, double z) {
		// The limit of 10 keeps each scaled value within about ±571.43.
		GyroFileOperation.getInstance().sendMessage(x * GYRO_ADJUST, y * GYRO_ADJUST, z * GYRO_ADJUST);
		MessageSender.getInstance().sendDeviceReq("sensor", 15, 111);
	}
}
