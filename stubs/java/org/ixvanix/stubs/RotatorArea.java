package org.ixvanix.stubs;

import org.ixvanix.stubs.StandInEmulator.Request;

/**
 * STAND-IN part of the emulator for the "rotator" category (device requests in group 250): a press
 * (251) then a release (252) turns the device to its next orientation, 0 landscape, 1 portrait, 2
 * landscape reverse, 3 portrait reverse; the orientation is reported on 253 to every client. A press
 * is not answered: the command line sends the release at once and closes, and an answer to a closed
 * client would make the connection drop the release.
 */
public class RotatorArea implements StandInEmulator.Area {
	private int orientation = 0;
	private boolean pressed = false;

	@Override
	public synchronized void request(StandInEmulator emulator, Request req) {
		if (req.group != 250 || req.action < 251 || req.action > 253) {
			req.answer(1);
			return;
		}
		if (req.action == 251) {
			pressed = true;
		} else if (req.action == 252 && pressed) {
			pressed = false;
			orientation = (orientation + 1) % 4;
		}
		if (!pressed) {
			emulator.notify(true, req.category, 250, 253, Integer.toString(orientation));
		}
	}
}
