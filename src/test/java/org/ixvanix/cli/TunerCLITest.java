/*
 * Exercises the tuner command's configuration files: new, load, list, update-table, remove, saveas
 * and still, each run through EmulatorCLITest against a StandInEmulator that this class starts.
 * The current file is remembered between commands, so each test that loads a file makes it the
 * current one for the commands that follow it. ecp.vms points the remembered path into the temp
 * dir for the whole class.
 */
package org.ixvanix.cli;

import static org.ixvanix.cli.EmulatorCLITest.assertRun;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.ixvanix.stubs.StandInEmulator;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tuner command through the launcher; the configuration files and the VMs folder (where the
 * current file is remembered) are in a temp dir.
 */
public class TunerCLITest {
	/**
	 * Each row has the fields of the list header: number, antenna, on-air, carrier, modulation,
	 * channel, frequency and file. ROW1's file field is empty, which leaves a trailing space
	 * before the newline.
	 */
	static final String ROW1 = "1 Play Air 8VSB 7 177000000 \n";
	static final String ROW2 = "0 Stop Cable QAM256 14 473000000 news.ts\n";

	@TempDir
	static Path dir;

	@BeforeAll
	static void startEmulator() throws Exception {
		// The property is set before the emulator starts so every command in this class finds the
		// VMs folder in the temp dir.
		System.setProperty("ecp.vms", dir.resolve("vms").toString());
		EmulatorCLITest.emulator = new StandInEmulator(0).start();
	}

	@AfterAll
	static void stopEmulator() throws Exception {
		EmulatorCLITest.emulator.close();
		System.clearProperty("ecp.vms");
	}

	/** A configuration of two rows, loaded. */
	static Path loaded(String name) throws IOException {
		Path file = dir.resolve(name);
		Files.writeString(file, ROW1 + ROW2);
		assertRun(0, "Load file = " + file, "tuner", "load", file.toString());
		return file;
	}

	@Test
	void newMakesAnEmptyCurrentFile() throws IOException {
		Path file = dir.resolve("new.cfg");
		assertRun(0, "tuner conf : " + file, "tuner", "new", file.toString());
		// new creates the file with zero bytes and makes it current, as the list line below shows.
		assertEquals(0, Files.size(file));
		assertRun(0, "Tuner Configuration File Path=" + file, "tuner", "list");
		assertRun(25, "The same name must not exist", "tuner", "new", file.toString());
	}

	@Test
	void loadPrintsTheRightRows() throws IOException {
		Path file = dir.resolve("load.cfg");
		Files.writeString(file, ROW1 + "1 Play Air\n" + "1 Play Air 8VSB 160 1\n" + "1 Play Air 8VSB abc 1\n" + ROW2);
		// The three malformed rows in the middle are left out, and the two good rows are numbered
		// 1 and 2 in the output.
		assertRun(0, "\n1 " + ROW1 + "2 " + ROW2, "tuner", "load", file.toString());
	}

	@Test
	void currentFileIsRememberedInTheVmFolder() throws Exception {
		int port = EmulatorCLITest.emulator.getBasePort();
		BridgeTest.bridge(dir, port);
		try {
			Path file = dir.resolve("named.cfg");
			// The file is created through the emulator-<port> target, but the path is stored under
			// the VM name "bridge vm". The checks that follow swap the two target names to show
			// that both share one remembered file.
			assertRun(0, "tuner conf : " + file, "tuner", "new", file.toString(), "--target", "emulator-" + port);
			assertEquals(file.toString(), Files.readString(dir.resolve("vms/bridge vm/tuner_current_path")));
			assertRun(0, "Path=" + file, "tuner", "list", "--target", "bridge vm");
			Path copy = dir.resolve("named-copy.cfg");
			assertRun(0, "", "tuner", "saveas", copy.toString(), "--target", "bridge vm");
			assertRun(0, "Path=" + copy, "tuner", "list", "--target", "emulator-" + port);
		} finally {
			// ecp.sdb is cleared in finally so it does not carry over into the other tests.
			System.clearProperty("ecp.sdb");
		}
	}

	@Test
	void listPrintsTheCurrentFile() throws IOException {
		Path file = loaded("list.cfg");
		assertRun(0, "Path=" + file + "\n[ *** Table List *** ]\nNo. Ant On-Air Carrier Modulation Channel Frequency File\n1 "
				+ ROW1 + "2 " + ROW2, "tuner", "list");
	}

	@Test
	void updateTableIsSaved() throws IOException {
		Path file = loaded("update.cfg");
		assertRun(0, "", "tuner", "update-table", "1", "channel", "15");
		assertRun(0, "1 1 Play Air 8VSB 15 177000000 \n", "tuner", "list");
		// update-table rewrites the file itself, with only ROW1's channel changed from 7 to 15.
		assertEquals(ROW1.replace(" 7 ", " 15 ") + ROW2, Files.readString(file));
		// With two rows, row 3 does not exist.
		assertRun(25, "Table number is error", "tuner", "update-table", "3", "channel", "15");
		assertRun(25, "TS file must be existed", "tuner", "update-table", "1", "file", dir.resolve("no.ts").toString());
		assertRun(25, "item is incorrect", "tuner", "update-table", "1", "colour", "15");
	}

	@Test
	void removeDropsTheRow() throws IOException {
		Path file = loaded("remove.cfg");
		assertRun(0, "", "tuner", "remove", "1");
		assertEquals(ROW2, Files.readString(file));
		// After the removal only one row is left, so row 2 is now out of range.
		assertRun(25, "Table number is error", "tuner", "remove", "2");
	}

	@Test
	void saveasWritesTheSameRows() throws IOException {
		loaded("saved.cfg");
		Path copy = dir.resolve("copy.cfg");
		assertRun(0, "", "tuner", "saveas", copy.toString());
		assertEquals(ROW1 + ROW2, Files.readString(copy));
		// saveas makes the copy the current file.
		assertRun(0, "Path=" + copy, "tuner", "list");
		assertRun(25, "The same name must not exist", "tuner", "saveas", copy.toString());
		// The target folder does not exist, so the save fails with no message. The next line shows
		// that the current file is still the earlier copy.
		assertRun(25, "", "tuner", "saveas", dir.resolve("none/copy.cfg").toString());
		assertRun(0, "Path=" + copy, "tuner", "list");
	}

	@Test
	void stillImage() {
		assertRun(0, "", "tuner", "still", "1");
		// The still value must be 0 or 1, so 2 is refused.
		assertRun(25, "still-image value must be within 0(off) ~ 1(on)", "tuner", "still", "2");
	}

	@Test
	void loadOfAMissingFileIsRefused() throws IOException {
		Path file = loaded("kept.cfg");
		// The failed load leaves the earlier current file in place.
		assertRun(25, "file must be present!", "tuner", "load", dir.resolve("missing.cfg").toString());
		assertRun(0, "Path=" + file, "tuner", "list");
	}
}
