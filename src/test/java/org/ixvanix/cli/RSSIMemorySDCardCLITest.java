/*
 * Runs the rssi, lowmemory and sdcard commands through EmulatorCLITest's helpers against one
 * shared emulator, which the class-wide setup starts and the teardown stops. Each assertRun call
 * gives an expected status, a text the output is checked against, and then the command words.
 */
package org.ixvanix.cli;

import static org.ixvanix.cli.EmulatorCLITest.assertRun;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * rssi, lowmemory and sdcard through the launcher against the stand-in emulator.
 */
public class RSSIMemorySDCardCLITest {

	@BeforeAll
	static void startEmulator() throws Exception {
		EmulatorCLITest.startEmulator();
	}

	@AfterAll
	static void stopEmulator() throws Exception {
		EmulatorCLITest.stopEmulator();
	}

	@Test
	void rssiLevelIsStoredAndRangeChecked() {
		assertRun(0, "OK", "rssi", "set", "3");
		assertRun(0, "RSSI level : 3", "rssi", "status");
		// 7 lies outside the 0 to 4 range, so it is refused with status 25 and the usage; the
		// non-number on the next line gets the same status but a message naming the bad word.
		assertRun(25, "The RSSI level must be an integer from 0 to 4.\nUsage: ecp-cli rssi", "rssi", "set", "7");
		assertRun(25, "\"x\" is not a number.", "rssi", "set", "x");
	}

	@Test
	void lowMemoryLevelIsStoredAndWordChecked() {
		assertRun(0, "OK", "lowmemory", "set", "hard-warning");
		assertRun(0, "Low memory level : Hard Warning", "lowmemory", "status");
		assertRun(25, "'high' is not a low memory level.\nUsage: ecp-cli lowmemory", "lowmemory", "set", "high");
	}

	@Test
	void sdcardAttachDetachFollowTheAttachedImage() {
		assertRun(0, "OK", "sdcard", "attach", "sdcard_4G.img");
		// Attaching the image that is already attached fails with status 128, and the status line
		// below still shows sdcard_4G.img.
		assertRun(128, "Failed to attach sdcard_4G.img.", "sdcard", "attach", "sdcard_4G.img");
		assertRun(0, "image :\nsdcard_4G.img", "sdcard", "status");
		assertRun(128, "Failed to detach sdcard_8G.img: it is not attached.", "sdcard", "detach", "sdcard_8G.img");
		assertRun(0, "OK", "sdcard", "detach", "sdcard_4G.img");
		// The detach above left no image attached, so detaching the same name again gets a
		// different message than the one for a name that was never attached.
		assertRun(128, "No image is attached.", "sdcard", "detach", "sdcard_4G.img");
		// foo.img is refused with the usage and status 25, not with the 128 used by the attach and
		// detach checks above.
		assertRun(25, "Usage: ecp-cli sdcard", "sdcard", "attach", "foo.img");
	}
}
