/*
 * Tests the bridge helpers and --target by VM name against a StandInEmulator and the stubs/sdb
 * script. start() runs once before all tests: it starts the emulator, writes a wrapper script that
 * runs stubs/sdb with SDB_HOME in the temporary folder, registers the emulator's serial under the
 * VM name and points VMInfo at that VM. All tests share this state; bridgeFailures changes it and
 * restores it in its finally block, so test order does not matter. The emulator goes into
 * EmulatorCLITest's static field, which assertRun reads for the default target.
 */
package org.ixvanix.cli;

import static org.ixvanix.cli.EmulatorCLITest.assertRun;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ixvanix.ecp.VMInfo;
import org.ixvanix.ecp.sdb.MultiLineReceiver;
import org.ixvanix.ecp.sdb.SDBCommandRejectedException;
import org.ixvanix.ecp.sdb.SDBHelperUtil;
import org.ixvanix.ecp.sdb.SDBNotExistException;
import org.ixvanix.stubs.StandInEmulator;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The device bridge (the stand-in stubs/sdb, its state in a temporary folder) and --target by VM name.
 */
public class BridgeTest {
	@TempDir
	static Path dir;
	static int port;

	@BeforeAll
	static void start() throws Exception {
		// Stored in EmulatorCLITest.emulator because cli() and assertRun take the default --target
		// from that field.
		EmulatorCLITest.emulator = new StandInEmulator(0).start();
		port = EmulatorCLITest.emulator.getBasePort();
		bridge(dir, port);
		VMInfo.getInstance().initialize("bridge vm", port, null, null);
	}

	/**
	 * Points -Decp.sdb at the stand-in bridge with its state in dir/home, where the emulator of
	 * the port runs as VM "bridge vm".
	 */
	public static void bridge(Path dir, int port) throws Exception {
		// Both paths sit inside single quotes, so neither may contain a single quote; "$@" passes
		// each argument through unchanged.
		Path sdb = Files.writeString(dir.resolve("sdb"), "#!/bin/sh\nSDB_HOME='" + dir.resolve("home") + "' exec '"
				+ Paths.get("stubs/sdb").toAbsolutePath() + "' \"$@\"\n");
		sdb.toFile().setExecutable(true);
		// The file named after the serial, emulator-<port>, holds the VM name, which is what lets
		// the tests below target "bridge vm".
		Files.writeString(Files.createDirectories(dir.resolve("home/devices")).resolve("emulator-" + port), "bridge vm\n");
		System.setProperty("ecp.sdb", sdb.toString());
	}

	@AfterAll
	static void stop() throws Exception {
		System.clearProperty("ecp.sdb");
		EmulatorCLITest.emulator.close();
	}

	/**
	 * Runs one shell command through the bridge and collects every line given to the receiver, in
	 * order.
	 */
	static List<String> shell(String command) throws Exception {
		List<String> out = new ArrayList<String>();
		SDBHelperUtil.getInstance().executeShellCommand(command, new MultiLineReceiver() {
			public void processNewLines(String[] lines) {
				out.addAll(Arrays.asList(lines));
			}
		});
		return out;
	}

	@Test
	void targetByVmName() {
		// The level is set through the default serial target and read back by VM name; an unknown
		// name exits with 25.
		assertRun(0, "OK", "battery", "level", "37");
		assertRun(0, "Battery level : 37", "battery", "status", "--target", "bridge vm");
		assertRun(25, "Unknown target: no-such-vm", "battery", "status", "--target", "no-such-vm");
	}

	@Test
	void shellCommandsAndPush() throws Exception {
		// as the App manager does: one pkginfo per listed package, run from the listing's receiver
		List<String> removable = new ArrayList<String>();
		// The nested shell call inside this receiver checks that a second bridge command can run
		// while the first one is still delivering lines.
		SDBHelperUtil.getInstance().executeShellCommand("pkgcmd -l", new MultiLineReceiver() {
			public void processNewLines(String[] lines) {
				for (String line : lines) {
					try {
						// Splitting on square brackets, index 3 is the text inside a line's second
						// bracketed field, e.g. "a [x] b [y]" splits into "a ", "x", " b ", "y"
						// and gives "y".
						removable.addAll(shell("/usr/bin/pkginfo --pkg " + line.split("[\\[\\]]")[3] + " | grep -i Removable"));
					} catch (Exception e) {
						// Wrapped because processNewLines declares no checked exception.
						throw new IllegalStateException(e);
					}
				}
			}
		});
		assertEquals(List.of("removable: 1", "removable: 1", "removable: 0"), removable);

		List<String> root = new ArrayList<String>();
		SDBHelperUtil.getInstance().executeShellRootCommand("vconftool get db/nfc/enable", new MultiLineReceiver() {
			public void processNewLines(String[] lines) {
				root.addAll(Arrays.asList(lines));
			}
		});
		// The root variant reads the value while the same command without root gets a permission
		// error, which shows the two paths really differ.
		assertEquals(List.of("db/nfc/enable = 1"), root);
		assertEquals(List.of("vconftool: permission denied"), shell("vconftool get db/nfc/enable"));

		String log = Files.writeString(dir.resolve("nmea.log"), "$GPGGA,1\n").toString();
		assertTrue(SDBHelperUtil.push(log, "/opt/usr/media/gps-manager/replay/nmea_replay.log"));
		// du prints a size, a tab and then the path, so the end of the first line shows the pushed
		// file exists on the device.
		assertTrue(shell("du /opt/usr/media/gps-manager/replay/nmea_replay.log").get(0)
				.endsWith("\t/opt/usr/media/gps-manager/replay/nmea_replay.log"));
		// The push with the extra true argument is checked by listing the target folder, which
		// must hold exactly that one file.
		assertTrue(SDBHelperUtil.push(log, "/opt/media/lbs-server/replay/nmea_replay.log", true));
		assertEquals(List.of("nmea_replay.log"), shell("ls /opt/media/lbs-server/replay"));
		// A local file that does not exist makes push return false instead of throwing.
		assertFalse(SDBHelperUtil.push(dir.resolve("none.log").toString(), "/opt/media/none.log"));
	}

	@Test
	void bridgeFailures() throws Exception {
		try {
			// With VMInfo pointed at a VM the bridge does not know, a shell command is rejected
			// with SDBCommandRejectedException.
			VMInfo.getInstance().initialize("gone", 1, null, null);
			assertThrows(SDBCommandRejectedException.class, () -> shell("ls"));
			System.setProperty("ecp.sdb", dir.resolve("missing").toString());
			// A bridge path with no file behind it gives SDBNotExistException instead.
			assertThrows(SDBNotExistException.class, () -> shell("ls"));
			assertFalse(SDBHelperUtil.push(dir.resolve("sdb").toString(), "/tmp/sdb"));
			assertRun(25, "The device bridge cannot be run: ", "battery", "status", "--target", "bridge vm");
		} finally {
			// Restores the set-up from start() so every later test sees the working bridge and VM
			// whatever happened above.
			System.setProperty("ecp.sdb", dir.resolve("sdb").toString());
			VMInfo.getInstance().initialize("bridge vm", port, null, null);
		}
	}
}
