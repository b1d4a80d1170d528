/*
 * Checks the sensor command: setting each sensor, reading it back with status, replaying CSV files
 * and refusing out-of-range values, all through EmulatorCLITest against one shared emulator. One
 * test bypasses the launcher and feeds SensorStatusCLI an answer and a notification by hand,
 * capturing System.out to see what it prints.
 */
package org.ixvanix.cli;

import static org.ixvanix.cli.EmulatorCLITest.assertRun;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sensor.SensorStatusCLI;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.kohsuke.args4j.CmdLineParser;

import com.google.protobuf.ByteString;

/**
 * The sensor command through the launcher against the stand-in emulator.
 */
public class SensorCLITest {

	@BeforeAll
	static void startEmulator() throws Exception {
		EmulatorCLITest.startEmulator();
	}

	@AfterAll
	static void stopEmulator() throws Exception {
		EmulatorCLITest.stopEmulator();
	}

	@Test
	void axesAreSetAndShown() {
		assertRun(0, "OK", "sensor", "accelerometer", "1", "0", "-1");
		assertRun(0, "Accelerometer : 1.0, 0.0, -1.0", "sensor", "status", "accelerometer");
		assertRun(0, "OK", "sensor", "gyroscope", "1", "-2.5", "0");
		// Each sensor formats its values its own way: the accelerometer uses one decimal, the
		// gyroscope two, and the magnetic sensor prints the numbers without added decimals.
		assertRun(0, "Gyroscope : 1.00, -2.50, 0.00", "sensor", "status", "gyroscope");
		assertRun(0, "OK", "sensor", "magnetic", "30", "-20.5", "2000");
		assertRun(0, "Magnetic : 30, -20.5, 2000", "sensor", "status", "magnetic");
	}

	@Test
	void singleValuesAreSetAndShown() {
		assertRun(0, "OK", "sensor", "proximity", "on");
		assertRun(0, "Proximity : on", "sensor", "status", "proximity");
		assertRun(0, "OK", "sensor", "light", "500");
		assertRun(0, "Light : 500", "sensor", "status", "light");
		assertRun(0, "OK", "sensor", "pressure", "1000");
		assertRun(0, "Pressure : 1000", "sensor", "status", "pressure");
		assertRun(0, "OK", "sensor", "uv", "7.5");
		assertRun(0, "Ultraviolet : 7.5", "sensor", "status", "uv");
		assertRun(0, "OK", "sensor", "hrm", "heart", "72");
		assertRun(0, "OK", "sensor", "hrm", "rri", "600");
		// The hrm status joins the two values set separately, heart rate first and rri second.
		assertRun(0, "HRM : 72.0, 600.0", "sensor", "status", "hrm");
	}

	@Test
	void statusListsAllEight() {
		assertRun(0, "OK", "sensor", "proximity", "off");
		// cli returns the status as text in [0] and the output in [1]; [1] is also passed as the
		// failure message.
		String[] result = EmulatorCLITest.cli("sensor", "status");
		assertEquals("0", result[0], result[1]);
		// Proximity is set to off first so its line can be matched exactly. Light and pressure
		// must print as integers, and the other lines only need to be non-empty.
		assertTrue(result[1].matches("OK\nAccelerometer : [^\n]+\nMagnetic : [^\n]+\nGyroscope : [^\n]+\nLight : \\d+\n"
				+ "Proximity : off\nPressure : \\d+\nUltraviolet : [^\n]+\nHRM : [^\n]+\n"), result[1]);
	}

	/** The device's answer may come before the notification that brings the value. */
	@Test
	void statusWaitsForTheValueAfterTheAnswer() throws Exception {
		SensorStatusCLI status = new SensorStatusCLI();
		// Only the sensor name is parsed; no launcher or connection is involved, so the two
		// handler calls below are the whole exchange.
		new CmdLineParser(status).parseArgument("light");
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			// The answer arrives before any value, and the expected output shows that OK alone is
			// printed for it; the Light line must wait for the notification.
			status.OnEventProcPB("sensor", Ecs.DeviceAns.newBuilder().setErrcode(0).setCategory("sensor").build());
			status.OnStatusEventProcPB(Ecs.DeviceNtf.newBuilder().setCategory("sensor").setLength(3).setGroup(15)
					.setAction(113).setData(ByteString.copyFromUtf8("500")).build());
		} finally {
			// The finally block restores System.out so a failing call cannot leave later tests
			// writing into the buffer.
			System.setOut(out);
		}
		assertEquals("OK\nLight : 500\n", buffer.toString());
	}

	/** A blank line is skipped, and a second replay is not refused. */
	@Test
	void fileIsReplayed(@TempDir Path dir) throws Exception {
		// Each file has a blank line between its two rows. The status below shows only the last
		// three fields of the last row, so 3,-1,1,-2.5 is shown as -1.00, 1.00, -2.50.
		Path gyro = Files.writeString(dir.resolve("gyro.csv"), "0,1,2,-1\n\n3,-1,1,-2.5\n");
		Path geo = Files.writeString(dir.resolve("geo.csv"), "1,10,20,30\n\n2,-40.5,50,3000\n");
		assertRun(0, "OK", "sensor", "file", "gyroscope", gyro.toString());
		assertRun(0, "Gyroscope : -1.00, 1.00, -2.50", "sensor", "status", "gyroscope");
		assertRun(0, "OK", "sensor", "file", "gyroscope", gyro.toString());
		assertRun(0, "OK", "sensor", "file", "magnetic", geo.toString());
		assertRun(0, "OK", "sensor", "file", "magnetic", geo.toString());
		// The last row's values are shown, except that the third is reported as 2000 and not the
		// file's 3000.
		assertRun(0, "Magnetic : -40.5, 50, 2000", "sensor", "status", "magnetic");
		assertRun(25, "ERROR: A file can be replayed into 'gyroscope' or 'magnetic' only.", "sensor", "file", "accelerometer", geo.toString());
		// The expected text stops after the colon, so the path that follows is not compared.
		assertRun(25, "ERROR: No such file: ", "sensor", "file", "gyroscope", dir.resolve("none.csv").toString());
	}

	@Test
	void badValuesAreRefusedWithTheUsage() {
		assertRun(25, "The light level must be an integer from 0 to 65535 [Lux].\nUsage: ecp-cli sensor", "sensor", "light", "70000");
		assertRun(25, "The accelerometer values must be from -2 to 2 [g].\nUsage: ecp-cli sensor", "sensor", "accelerometer", "-1", "0", "2.5");
		assertRun(25, "'foo' is not a valid argument.\nUsage: ecp-cli sensor", "sensor", "status", "foo");
	}
}
