package org.ixvanix.stubs;

import org.ixvanix.stubs.StandInEmulator.Request;

/**
 * STAND-IN part of the emulator for the "mempro" category (group 210): 251 starts the memory
 * profiler, 252 stops it, 253 asks for its state. The state goes to every client as a record
 * "status&!;app&!;current RAM&!;max RAM" (status 0 running, 1 stopped), and once a second while it
 * runs. The profiled program is the stand-in itself (its heap in KB).
 */
public class MemoryProfilerArea implements StandInEmulator.Area {
	private static final String APP = "stand-in";

	private boolean running = false;
	/** Counts the runs, so the ticker of an ended run stops. */
	private int run = 0;
	private long maxKB = 0;

	@Override
	public synchronized void request(StandInEmulator emulator, Request req) {
		if (req.group != 210 || req.action < 251 || req.action > 253) {
			req.answer(1);
			return;
		}
		if (req.action == 251 && !running) {
			running = true;
			maxKB = 0;
			int current = ++run;
			Thread ticker = new Thread(() -> tick(emulator, current), "stand-in-mempro");
			ticker.setDaemon(true);
			ticker.start();
		} else if (req.action == 252) {
			running = false;
			notifyAll();
		}
		if (req.action != 253) {
			req.answer(0);
		}
		emulator.notify(false, req.category, 210, 253, record());
	}

	private synchronized void tick(StandInEmulator emulator, int current) {
		while (running && run == current) {
			try {
				wait(1000);
			} catch (InterruptedException e) {
				return;
			}
			if (running && run == current) {
				emulator.notify(false, "mempro", 210, 253, record());
			}
		}
	}

	private String record() {
		if (!running) {
			return "1&!;-----&!;0&!;0";
		}
		Runtime runtime = Runtime.getRuntime();
		long currentKB = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
		maxKB = Math.max(maxKB, currentKB);
		return "0&!;" + APP + "&!;" + currentKB + "&!;" + maxKB;
	}
}
