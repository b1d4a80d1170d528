package org.ixvanix.stubs;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.ixvanix.stubs.StandInEmulator.Request;

/**
 * STAND-IN part of the emulator for the "sdcard" category: the SD card images attached to the
 * guest. Payloads are "1\n&lt;image&gt;\n" attach, "0\n&lt;image&gt;\n" detach and "2\n" status; each
 * is answered by a group-11 device notification: attach 1 (5 when already attached), detach 0 (4
 * when no image is attached, 6 when this one is not), status with the attached images, one a line.
 */
public class SDCardArea implements StandInEmulator.Area {
	private static final int GROUP = 11;

	private final Set<String> attached = new ConcurrentSkipListSet<String>();

	@Override
	public void request(StandInEmulator emulator, Request req) {
		String[] lines = req.lines();
		String image = lines.length >= 2 ? lines[1] : "";
		switch (lines[0]) {
		case "1":
			emulator.notify(true, req.category, GROUP, attached.add(image) ? 1 : 5, "");
			break;
		case "0":
			emulator.notify(true, req.category, GROUP, attached.isEmpty() ? 4 : attached.remove(image) ? 0 : 6, "");
			break;
		case "2":
			emulator.notify(true, req.category, GROUP, 2, String.join("\n", attached));
			break;
		default:
			req.answer(1);
		}
	}
}
