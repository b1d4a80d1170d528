/*
 * Tests the network, ei and hds commands against the StandInEmulator, which is started before all
 * tests and closed after them through EmulatorCLITest. Results are read back with hmp commands,
 * with the External input card's status request, or with hds status. The network and ei commands
 * return before their change lands, so their checks go through assertSoon, which asks repeatedly.
 */
package org.ixvanix.cli;

import static org.ixvanix.cli.EmulatorCLITest.assertRun;
import static org.ixvanix.cli.EmulatorCLITest.cli;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;


/**
 * network, ei and hds through the launcher against the stand-in emulator.
 */
public class NetworkEiHdsTest {

	@BeforeAll
	static void startEmulator() throws Exception {
		EmulatorCLITest.startEmulator();
	}

	@AfterAll
	static void stopEmulator() throws Exception {
		EmulatorCLITest.stopEmulator();
	}

	/** A command that does not wait may still be on its way: asks again for up to a second. */
	static void assertSoon(String expected, Callable<String> ask) throws Exception {
		String got = ask.call();
		// At most 51 asks in total, the first at once and then one every 20 ms, about a second.
		for (int i = 0; i < 50 && !got.contains(expected); i++) {
			Thread.sleep(20);
			got = ask.call();
		}
		assertTrue(got.contains(expected), got);
	}

	/** The "ei" states, asked for the way the External input card asks (ei 0/2). */
	static String eiStatus() throws Exception {
		// The category is ei with injector group 0 and action 2.
		return MenuRotatorAppServerMemproCLITest.status("ei", false, 0, 2);
	}

	@Test
	void linkStatusOff() throws Exception {
		assertRun(0, "", "network", "set-link-status", "off");
		assertSoon("off", () -> cli("hmp", "get_link virtio-net-pci.0")[1]);
		assertRun(25, "The link status must be 'on' or 'off'.", "network", "set-link-status", "down");
	}

	@Test
	void portForwardingRuleIsListed() throws Exception {
		assertRun(0, "", "network", "add-port-forwarding", "tcp", "8080", "80");
		assertSoon("  TCP[HOST_FORWARD]   -1       127.0.0.1  8080       10.0.2.15    80     0     0\r\n",
				() -> cli("hmp", "info usernet")[1]);
		// 70000 lies above 65535 and is refused with exit 25.
		assertRun(25, "The port numbers must be from 1 to 65535.", "network", "add-port-forwarding", "tcp", "70000", "80");
	}

	@Test
	void externalInputsAreStored() throws Exception {
		assertRun(0, "", "ei", "hdmi", "2", "1");
		assertRun(0, "", "ei", "composite", "1");
		assertRun(0, "", "ei", "component", "1");
		// The state is eight colon-separated values; after these three commands positions 2, 5 and
		// 6 (counting from 1) are 1, and setting component to 0 clears position 6.
		assertSoon("0:1:0:0:1:1:0:0", NetworkEiHdsTest::eiStatus);
		assertRun(0, "", "ei", "component", "0");
		assertSoon("0:1:0:0:1:0:0:0", NetworkEiHdsTest::eiStatus);
		assertRun(25, "HDMI number must be within [1 ~ 4]", "ei", "hdmi", "5", "1");
	}

	@Test
	void hostDirectoryIsSharedUntilUnmounted(@TempDir Path dir) {
		String host = dir.toString();
		assertRun(0, "OK", "hds", "mount", host, "/opt/media/shared");
		assertRun(0, "OK\n/opt/media/shared : " + host + "\n", "hds", "status");
		// Mounting onto a guest path that is already shared is refused.
		assertRun(25, "The guest path is already in use.", "hds", "mount", host, "/opt/media/shared");
		assertRun(0, "OK", "hds", "unmount", "/opt/media/shared");
		assertRun(0, "No directory is shared.", "hds", "status");
		// A host path that does not exist is refused, and the message names the full path.
		assertRun(25, "The host path " + host + "/none does not exist.", "hds", "mount", host + "/none", "/opt/media/shared");
	}
}
