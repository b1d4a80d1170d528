/*
 * Magnetic tab: it accepts values within ±2000, sends them unscaled through GeoFileOperation and
 * asks for status 112 so the tab shows the values the emulator now holds.
 */
package org.ixvanix.ecp.sensor.axis.geo;

import org.ixvanix.ecp.sensor.axis.fxml.FXMLSensorViewController;
import org.ixvanix.ecp.sensor.geo.GeoFileOperation;
import org.ixvanix.ecp.sock.MessageSender;

/**
 * Magnetic tab: values in microtesla, reported as they are (status 112 "x y z").
 */
public class MagneticViewController extends FXMLSensorViewController {

	public MagneticViewController() {
		super(2000, "SensorMagneticCLI.1");
	}

	@Override
	public void setStatus(String data) {
		// Splits on single spaces, so a double space yields an empty field and shifts the values.
		// The values are shown as received, without rounding.
		String vals[] = data.split(" ");
		show(vals[0], vals[1], vals[2]);
	}

	@Override
	protected void send(double x, double y, double z) {
		GeoFileOperation.getInstance().sendMessage(x, y, z);
		MessageSender.getInstance().sendDeviceReq("sensor", 15, 112);
	}
}
