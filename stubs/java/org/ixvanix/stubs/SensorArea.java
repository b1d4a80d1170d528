package org.ixvanix.stubs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
	/** Each sensor's last value as its status (device 15/110..118) reports it, by action. */
	private final Map<Integer, String> sensors = new ConcurrentHashMap<Integer, String>(Map.of(110, "0,0,0", 111,
			"0,0,0", 112, "0 0 0", 113, "0", 114, "8", 116, "1013", 117, "0", 118, "1000, 600"));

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
		try {
			req.answer(req.device && setSensor(lines) ? 0 : 1);
		} catch (RuntimeException e) {
			req.answer(1);
		}
	}

	/**
	 * Device sets: 1 accelerometer x y z (1 g = 980665), 2 proximity distance (8 = off), 3 light
	 * "2" lux, 4 gyroscope x y z, 5 magnetic x y z, 6 pressure hPa, 7 uv (tenths), 22 hrm "1"
	 * bpm x 10, "2" rri ms, or "0" both.
	 */
	private boolean setSensor(String[] lines) {
		switch (lines[0]) {
		case "1":
			sensors.put(110, round(lines[1]) + "," + round(lines[2]) + "," + round(lines[3]));
			return true;
		case "2":
			sensors.put(114, number(lines[1]));
			return true;
		case "3":
			sensors.put(113, number(lines[2]));
			return true;
		case "4":
			sensors.put(111, round(lines[1]) + "," + round(lines[2]) + "," + round(lines[3]));
			return true;
		case "5":
			sensors.put(112, number(lines[1]) + " " + number(lines[2]) + " " + number(lines[3]));
			return true;
		case "6":
			sensors.put(116, number(lines[1]));
			return true;
		case "7":
			sensors.put(117, number(lines[1]));
			return true;
		case "22":
			String[] hrm = sensors.get(118).split(", ");
			switch (number(lines[1])) {
			case "0":
				sensors.put(118, number(lines[2]) + ", " + number(lines[3]));
				return true;
			case "1":
				sensors.put(118, number(lines[2]) + ", " + hrm[1]);
				return true;
			case "2":
				sensors.put(118, hrm[0] + ", " + number(lines[2]));
				return true;
			}
		}
		return false;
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
			String value = sensors.get(req.action);
			if (value != null) {
				emulator.notify(req.device, req.category, 15, req.action, value);
			} else {
				req.answer(1);
			}
		}
	}

	static String round(String text) {
		return Long.toString(Math.round(Double.parseDouble(text.trim())));
	}

	/** "50" and "50.0" alike. */
	static String number(String text) {
		double value = Double.parseDouble(text.trim());
		return value == Math.rint(value) ? Long.toString((long) value) : Double.toString(value);
	}
}
