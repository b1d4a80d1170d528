package org.ixvanix.stubs;

import org.ixvanix.stubs.StandInEmulator.Request;

/**
 * STAND-IN part of the emulator for the "sensor" category: stores what is set and reports it.
 * Payloads are "&lt;sensor&gt;\n" followed by one value a line.
 */
public class SensorArea implements StandInEmulator.Area {
	private static final String BATTERY = "8";
	private static final String RSSI = "11";

	private volatile String batteryLevel = "100";
	private volatile String charger = "0";
	private volatile String rssi = "4";

	@Override
	public void request(StandInEmulator emulator, Request req) {
		if (req.group == 15) {
			status(emulator, req);
			return;
		}
		String[] lines = req.lines();
		if (BATTERY.equals(lines[0]) && lines.length >= 3) {
			if ("1".equals(lines[1])) {
				batteryLevel = number(lines[2]);
			} else {
				charger = number(lines[2]);
			}
			req.answer(0);
			return;
		}
		if (RSSI.equals(lines[0]) && lines.length >= 2) {
			rssi = number(lines[1]);
			req.answer(0);
			return;
		}
		req.answer(1);
	}

	private void status(StandInEmulator emulator, Request req) {
		switch (req.action) {
		case 100:
			emulator.notify(req.device, req.category, 15, 100, batteryLevel);
			break;
		case 101:
			emulator.notify(req.device, req.category, 15, 101, charger);
			break;
		case 104:
			emulator.notify(req.device, req.category, 15, 104, rssi);
			break;
		default:
			req.answer(1);
		}
	}

	/** "50" and "50.0" alike. */
	static String number(String text) {
		double value = Double.parseDouble(text.trim());
		return value == Math.rint(value) ? Long.toString((long) value) : Double.toString(value);
	}
}
