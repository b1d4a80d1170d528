/*
 * Tests the menu, rotator, appserver and mempro commands by running them and then reading the
 * emulator's state back. status() connects to the emulator's base port plus 3, sends one device or
 * injector request and waits for the notification whose action matches. assertStatus repeats that
 * request because the command's change travels on its own connection and may not have landed yet.
 * Menu records separate fields with &!; and records with &!:, each record giving a name, sucs, a
 * count and then that many values, e.g. LANGUAGE_LIST with 5 followed by five languages.
 */
package org.ixvanix.cli;

import static org.ixvanix.cli.EmulatorCLITest.assertRun;
import static org.ixvanix.cli.EmulatorCLITest.cli;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.ixvanix.ecp.memoryprofiler.MemoryProfilerStartCLI;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.ILsn;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.sock.SocketClient;
import org.json.simple.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.protobuf.GeneratedMessage;

/**
 * menu, rotator, appserver and mempro through the launcher against the stand-in emulator; what they
 * set is read back with the status requests of their cards.
 */
public class MenuRotatorAppServerMemproCLITest {

	@BeforeAll
	static void startEmulator() throws Exception {
		EmulatorCLITest.startEmulator();
	}

	@AfterAll
	static void stopEmulator() throws Exception {
		EmulatorCLITest.stopEmulator();
	}

	/** Sends a status request as the card does and returns the data of its notification. */
	static String status(String category, boolean device, int group, int action) throws Exception {
		// Completed at most once, so only the first matching notification counts.
		CompletableFuture<String> data = new CompletableFuture<String>();
		ILsn lsn = new ILsn() {
			public void OnEventProc(String key, JSONObject param) {
			}

			public void OnEventProcPB(String key, GeneratedMessage msg) {
			}

			public void OnStatusEventProcPB(GeneratedMessage msg) {
				// Both injector and device notifications are accepted, since status() can send
				// either kind of request.
				if (msg instanceof Ecs.InjectorNtf && ((Ecs.InjectorNtf) msg).getAction() == action) {
					data.complete(((Ecs.InjectorNtf) msg).getData().toStringUtf8());
				} else if (msg instanceof Ecs.DeviceNtf && ((Ecs.DeviceNtf) msg).getAction() == action) {
					data.complete(((Ecs.DeviceNtf) msg).getData().toStringUtf8());
				}
			}
		};
		// Each call opens the shared SocketClient and closes it in finally, so every status
		// request starts on a fresh connection.
		SocketClient.getInstance().connect("127.0.0.1", EmulatorCLITest.emulator.getBasePort() + 3);
		// The listener is registered after connecting but before sending, so the reply cannot be
		// missed.
		EventMgr.getInstance().AddLsn(category, lsn);
		try {
			if (device) {
				MessageSender.getInstance().sendDeviceReq(category, group, action, "");
			} else {
				MessageSender.getInstance().sendInjectorReq(category, group, action, "");
			}
			return data.get(5, TimeUnit.SECONDS);
		} finally {
			EventMgr.getInstance().RemoveLsn(category, lsn);
			SocketClient.getInstance().close();
		}
	}

	/** The command's request travels on its own connection: asks again until the status shows it. */
	static void assertStatus(String expected, String category, boolean device, int group, int action) throws Exception {
		String data = "";
		// Up to 50 tries with 100 ms between them, about five seconds; the sleep runs in the
		// update part of the loop, after each try. An empty expected string matches at once, so no
		// request is sent.
		for (int i = 0; i < 50 && !data.contains(expected); i++, Thread.sleep(100)) {
			data = status(category, device, group, action);
		}
		assertTrue(data.contains(expected), data);
	}

	static void assertMenu(String record) throws Exception {
		// Menu state is read with an injector request on category menu, group 15, action 230.
		assertStatus(record, "menu", false, 15, 230);
	}

	@Test
	void menuLanguage() throws Exception {
		assertMenu("LANGUAGE_LIST&!;sucs&!;5&!;English&!;French&!;German&!;Korean&!;Spanish");
		assertRun(0, "", "menu", "language", "Korean");
		// After Korean is set, the record shows it with a count of 1; the record follows another
		// one, hence the leading &!:.
		assertMenu("&!:LANGUAGE&!;sucs&!;1&!;Korean");
	}

	@Test
	void menuDeviceName() throws Exception {
		assertRun(0, "", "menu", "device-name", "MyTV");
		assertMenu("DEVICE_NAME&!;sucs&!;1&!;MyTV");
	}

	@Test
	void menuCaption() throws Exception {
		assertRun(0, "", "menu", "caption", "on");
		assertMenu("CAPTION_MODE&!;sucs&!;1&!;On");
	}

	@Test
	void menuVoiceGuide() throws Exception {
		assertRun(0, "", "menu", "voice-guide", "ON");
		assertMenu("TTS_MODE&!;sucs&!;1&!;On");
		assertRun(0, "", "menu", "voice-guide", "off");
		assertMenu("TTS_MODE&!;sucs&!;1&!;Off");
	}

	@Test
	void menuSetClock() throws Exception {
		// The value goes as month:day:year:hour:minute:AM/PM, so 12:31:2030:11:05:PM gives DATE
		// 12, 31, 2030 and TIME 11, 5, PM, with the minute losing its leading zero.
		assertRun(0, "", "menu", "set-clock", "manual", "12:31:2030:11:05:PM");
		assertMenu("CLOCK_MODE&!;sucs&!;1&!;manual&!:DATE&!;sucs&!;3&!;12&!;31&!;2030&!:TIME&!;sucs&!;3&!;11&!;5&!;PM");
		assertRun(0, "", "menu", "set-clock", "auto");
		assertMenu("CLOCK_MODE&!;sucs&!;1&!;auto");
	}

	@Test
	void menuRefusesBadWords() {
		// on and ON are accepted, but the mixed case oN is refused with the error and the menu
		// usage.
		assertRun(25, "ERROR: Not supported argument.\nUsage: ecp-cli menu <command>", "menu", "caption", "oN");
		assertRun(25, "Not supported argument.", "menu", "voice-guide", "yes");
		assertRun(25, "Not supported argument.", "menu", "set-clock", "later");
		// manual without a date and time is refused.
		assertRun(25, "Not supported argument.", "menu", "set-clock", "manual");
	}

	@Test
	void rotatorAdvancesTheRotation() throws Exception {
		// The rotation is read first because earlier runs may have moved it; two turns advance it
		// by 2 modulo 4, so 3 becomes 1.
		int before = Integer.parseInt(status("rotator", true, 250, 253));
		assertRun(0, "", "rotator");
		assertRun(0, "", "rotator");
		assertStatus(Integer.toString((before + 2) % 4), "rotator", true, 250, 253);
	}

	@Test
	void appserverSet() throws Exception {
		assertRun(0, "", "appserver", "set", "1");
		assertStatus("1", "AppServer", false, 15, 124);
		// A refused value leaves the stored 1 in place.
		assertRun(25, "ERROR: The status must be 0, 1 or 2.\nUsage: ecp-cli appserver", "appserver", "set", "5");
		assertEquals("1", status("AppServer", false, 15, 124));
	}

	@Test
	void memproStartRunsUntilStopFromAnotherProcess() throws Exception {
		// start runs on another thread because it blocks until something stops it.
		CompletableFuture<String[]> start = CompletableFuture.supplyAsync(() -> cli("mempro", "start"));
		// Polls the static flag up to 500 times, 10 ms apart, about five seconds.
		for (int i = 0; i < 500 && !MemoryProfilerStartCLI.isGetMemoryProfilerStarted; i++) {
			Thread.sleep(10);
		}
		assertTrue(MemoryProfilerStartCLI.isGetMemoryProfilerStarted, "mempro start did not start");
		// stop runs in a separate JVM with the same java binary and class path, as a separate
		// process would run it.
		Process stop = new ProcessBuilder(ProcessHandle.current().info().command().get(), "-cp",
				System.getProperty("java.class.path"), EmulatorCLI.class.getName(), "mempro", "stop", "--target",
				"emulator-" + EmulatorCLITest.emulator.getBasePort()).inheritIO().start();
		assertEquals(0, stop.waitFor());
		String[] result;
		try {
			// start must return within ten seconds once stop has exited.
			result = start.get(10, TimeUnit.SECONDS);
		} catch (TimeoutException e) {
			throw new AssertionError("mempro start did not end on stop", e);
		}
		assertEquals("0", result[0], result[1]);
		// start printed a running report during its run and a stopped report at the very end.
		assertTrue(result[1].contains("Status: RUNNING\nRunningAppID: stand-in\n"), result[1]);
		assertTrue(result[1].endsWith("Status: STOPPED\nRunningAppID: -----\nCurrentRamUsage: 0\nMaxRamUsage: 0\n"
				+ "---------------------------------------------------\n"), result[1]);
	}
}
