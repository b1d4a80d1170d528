/*
 * Runs EmulatorCLI.run in the same JVM, capturing standard output, against one StandInEmulator
 * started before all tests and closed after them. cli() appends a --target for that emulator
 * unless the arguments already hold one, and assertRun checks both the exit code and a fragment of
 * the output. Other test classes call these helpers and assign their own emulator to the static
 * field. Exit codes seen here are 0 for success, 25 for bad commands or arguments, 26 for
 * malformed JSON, 28 when the guest is not ready and 128 for a monitor error.
 */
package org.ixvanix.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.ixvanix.stubs.StandInEmulator;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * ecp-cli through its launcher against the stand-in emulator.
 */
public class EmulatorCLITest {
	/**
	 * Shared with the other test classes, which put their own emulator here so that cli() targets
	 * it.
	 */
	static StandInEmulator emulator;

	@BeforeAll
	static void startEmulator() throws Exception {
		emulator = new StandInEmulator(0).start();
	}

	@AfterAll
	static void stopEmulator() throws Exception {
		emulator.close();
	}

	/** Runs ecp-cli against the stand-in (or the --target given); returns the exit code and then what it printed. */
	public static String[] cli(String... args) {
		String[] all = args;
		// Only an argument exactly equal to --target, in any position, stops the default from
		// being added.
		if (!Arrays.asList(args).contains("--target")) {
			// For example [battery, status] with base port 26100 becomes [battery, status,
			// --target, emulator-26100].
			all = Arrays.copyOf(args, args.length + 2);
			all[args.length] = "--target";
			all[args.length + 1] = "emulator-" + emulator.getBasePort();
		}
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush is on so the buffer holds everything printed before it is read; System.out is
		// swapped for the whole JVM while the command runs.
		System.setOut(new PrintStream(buffer, true));
		try {
			int code = EmulatorCLI.run(all);
			return new String[] { Integer.toString(code), buffer.toString() };
		} finally {
			// Restored in finally so a throwing command does not leave later output going to the
			// buffer.
			System.setOut(out);
		}
	}

	static void assertRun(int code, String expected, String... args) {
		String[] result = cli(args);
		// The printed output serves as the failure message, so a wrong exit code shows what the
		// command said.
		assertEquals(Integer.toString(code), result[0], result[1]);
		assertTrue(result[1].contains(expected), result[1]);
	}

	@Test
	void helpListsDevicesAndDeviceUsage() {
		assertRun(0, "\tbattery\n", "help");
		assertRun(0, "Usage: ecp-cli battery <command>", "help", "battery");
		assertRun(25, "Not supported commands.", "help", "nothing");
	}

	@Test
	void monitorCommands() {
		assertRun(0, "VM status: running", "hmp", "info status");
		assertRun(0, "\"name\":\"query-status\"", "qmp", "{\"execute\":\"query-commands\"}");
		assertRun(0, "\"status\":\"running\"", "qmp", "{\"execute\":\"query-status\"}");
		assertRun(26, "Wrong json format.", "qmp", "{\"execute\":\"query-status\"");
		assertRun(128, "CommandNotFound", "qmp", "{\"execute\":\"nothing\"}");
	}

	@Test
	void keycodePressAndRelease() {
		assertRun(0, "OK", "keycode", "28");
		assertRun(0, "OK", "keycode", "28", "press");
		assertRun(25, "Not supported argument.", "keycode", "28", "hold");
	}

	@Test
	void keycodeWaitsForTheGuest() {
		// The emulator reports the guest as not ready, giving exit 28; finally sets it ready again
		// so later tests are unaffected.
		emulator.setGuestReady(false);
		try {
			assertRun(28, "Emulator is not ready.", "keycode", "28");
		} finally {
			emulator.setGuestReady(true);
		}
	}

	@Test
	void batteryLevelAndChargerAreStored() {
		assertRun(0, "OK", "battery", "level", "50");
		assertRun(0, "OK", "battery", "charger", "on");
		assertRun(0, "Battery level : 50\nCharger : On", "battery", "status");
		// OFF in capitals is accepted for the charger value.
		assertRun(0, "OK", "battery", "charger", "OFF");
		assertRun(0, "Charger : Off", "battery", "status");
	}

	@Test
	void batteryRefusesBadValues() {
		// An error prints its message followed by the command's usage text.
		assertRun(25, "The battery level must be an integer from 0 to 100.\nUsage: ecp-cli battery", "battery", "level", "101");
		assertRun(25, "The battery level must be an integer from 0 to 100.", "battery", "level", "-5");
		assertRun(25, "The charger value must be 'on' or 'off'.", "battery", "charger", "maybe");
	}

	@Test
	void unknownCommandAndTarget() {
		assertRun(25, "Not supported command: frob\nUsage: ecp-cli <command>", "frob");
		assertRun(25, "Unknown target: nowhere", "battery", "status", "--target", "nowhere");
	}
}
