package org.ixvanix.stubs;

import org.ixvanix.stubs.StandInEmulator.Request;

/**
 * STAND-IN part of the emulator for the "ei" category: the connection state of each external input
 * (1-4 HDMI, 5 composite, 6 component, 7-8 unused), set by "&lt;input&gt;:&lt;0|1&gt;:" (action 0)
 * and reported as "s1:...:s8" (action 2).
 */
public class ExternalInputArea implements StandInEmulator.Area {
	private static final int GET_INFO = 2;

	private final int[] state = new int[8];

	@Override
	public synchronized void request(StandInEmulator emulator, Request req) {
		if (req.action == GET_INFO) {
			StringBuilder status = new StringBuilder();
			for (int value : state) {
				status.append(status.length() == 0 ? "" : ":").append(value);
			}
			emulator.notify(false, req.category, req.group, GET_INFO, status.toString());
			return;
		}
		String[] fields = req.text().split(":");
		if (fields.length >= 2 && fields[0].matches("[1-8]") && fields[1].matches("[01]")) {
			state[Integer.parseInt(fields[0]) - 1] = Integer.parseInt(fields[1]);
			req.answer(0);
		} else {
			req.answer(1);
		}
	}
}
