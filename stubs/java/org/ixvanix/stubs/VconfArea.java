package org.ixvanix.stubs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.ixvanix.stubs.StandInEmulator.Request;

/**
 * STAND-IN part of the emulator for the "vconf" category (group 30): keys of the guest's settings
 * store. Payloads are "&lt;type&gt;\n&lt;key&gt;\n&lt;value&gt;\n"; action 1 stores the value and
 * answers, action 0 reports the stored value as a group-30 notification.
 */
public class VconfArea implements StandInEmulator.Area {
	private final Map<String, String> values = new ConcurrentHashMap<String, String>();

	public VconfArea() {
		values.put("memory/sysman/low_memory", "1");
	}

	@Override
	public void request(StandInEmulator emulator, Request req) {
		String[] lines = req.lines();
		if (req.group != 30 || lines.length < 2) {
			req.answer(1);
		} else if (req.action == 1 && lines.length >= 3) {
			values.put(lines[1], lines[2]);
			req.answer(0);
		} else if (req.action == 0) {
			emulator.notify(false, req.category, 30, 0, values.getOrDefault(lines[1], ""));
		} else {
			req.answer(1);
		}
	}
}
