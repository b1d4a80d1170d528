package org.ixvanix.stubs;

import org.ixvanix.stubs.StandInEmulator.Request;

/**
 * STAND-IN part of the emulator for the "nfc" category (device requests). Group 0 carries an NFC
 * event, one line: "100:&lt;tag&gt;,&lt;count&gt;,&lt;records&gt;" tag attach, "101:" detach, "102:"
 * P2P connect, "103:" P2P detach, "104:5,&lt;count&gt;,&lt;records&gt;" P2P send; it is stored and
 * answered. Group 15 reports the last event as a group-15 notification (no event yet: error 1).
 */
public class NFCArea implements StandInEmulator.Area {
	private volatile String lastEvent = null;

	@Override
	public void request(StandInEmulator emulator, Request req) {
		if (req.group == 0) {
			lastEvent = req.text();
			req.answer(0);
		} else if (req.group == 15 && lastEvent != null) {
			emulator.notify(req.device, req.category, 15, req.action, lastEvent);
		} else {
			req.answer(1);
		}
	}
}
