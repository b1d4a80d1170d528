package org.ixvanix.stubs;

import org.ixvanix.stubs.StandInEmulator.Request;

/**
 * STAND-IN part of the emulator for the "AppServer" category: group 200 sets the app server mode
 * (the action: 0 operating, 1 development, 2 developing), 15/124 reports it to every client.
 */
public class AppServerArea implements StandInEmulator.Area {
	private volatile int mode = 0;

	@Override
	public void request(StandInEmulator emulator, Request req) {
		if (req.group == 200 && req.action >= 0 && req.action <= 2) {
			mode = req.action;
			req.answer(0);
		} else if (req.group != 15 || req.action != 124) {
			req.answer(1);
			return;
		}
		emulator.notify(false, req.category, 15, 124, Integer.toString(mode));
	}
}
