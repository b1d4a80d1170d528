/*
 * Accelerometer tab: it shows status 110 values converted back to g, and it sends edited values
 * scaled by 980665 followed by a status request so that the fields refresh.
 */
package org.ixvanix.ecp.sensor.axis.accelerometer;

import java.text.DecimalFormat;

import org.ixvanix.ecp.legacy.InjectorMessage;
import org.ixvanix.ecp.sensor.axis.fxml.FXMLSensorViewController;
import org.ixvanix.ecp.sock.MessageSender;

/**
 * Acceleration tab: values in g; the emulator counts 980665 to 1 g (status 110 "x,y,z").
 */
public class AccelViewController extends FXMLSensorViewController {
	private static final double ACCEL_ADJUST = 980665.0;
	private DecimalFormat df = new DecimalFormat("#0.00");

	public AccelViewController() {
		super(2, "SensorAccelCLI.1");
	}

	@Override
	public void setStatus(String data) {
		// Expects at least three comma-separated integers, so "980665,0,-490332" shows as 1.00,
		// 0.00 and -0.50. Fewer parts or a non-integer part throws.
		String accel[] = data.split(",");
		show(df.format(Integer.parseInt(accel[0]) / ACCEL_ADJUST), df.format(Integer.parseInt(accel[1]) / ACCEL_ADJUST),
				df.format(Integer.parseInt(accel[2]) / ACCEL_ADJUST));
	}

	@Override
	protected void send(double x, double y, double z) {
		InjectorMessage sensorAccel = new InjectorMessage(x * ACCEL_ADJUST, y * ACCEL_ADJUST, z * ACCEL_ADJUST);
		MessageSender.getInstance().sendDeviceReq("sensor", 0, 0, "1" + "\n" + sensorAccel.getMessage());
		MessageSender.getInstance().sendDeviceReq("sensor", 15, 110);
	}
}
