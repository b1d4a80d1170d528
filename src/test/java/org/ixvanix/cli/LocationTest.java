/*
 * Tests the location command and the Location card against a StandInEmulator started with the
 * panel, plus the MapService stub. start() writes a bridge wrapper in the same way as
 * BridgeTest.bridge, registers the emulator's serial as "location vm" and records the device's
 * folder under the bridge home so that pushed files can be checked on disk. locationStatus() asks
 * the emulator for the location state over the event channel and returns its text, which begins
 * with the mode: 0 when stopped, 1 for a log and 2 for manual, followed in manual mode by
 * latitude, longitude and two more fields. The card test compares that text after each action on
 * the card.
 */
package org.ixvanix.cli;

import static org.ixvanix.cli.EmulatorCLITest.assertRun;
import static org.ixvanix.ecp.views.PanelTest.await;
import static org.ixvanix.ecp.views.PanelTest.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.web.WebView;

import org.ixvanix.ecp.device.DeviceManager;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.views.PanelTest;
import org.ixvanix.ecp.views.card.ECPCardPane;
import org.ixvanix.ecp.views.popup.ECPPopupPane;
import org.ixvanix.stubs.MapService;
import org.ixvanix.stubs.StandInEmulator;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.protobuf.GeneratedMessage;

/**
 * The location command and the Location card against the stand-in emulator and device bridge.
 */
public class LocationTest {
	@TempDir
	static Path dir;
	/**
	 * The device's root in the bridge's state folder; a file pushed to a guest path appears under
	 * it at the same relative path.
	 */
	static Path device;

	@BeforeAll
	static void start() throws Exception {
		MapService.start();
		EmulatorCLITest.emulator = PanelTest.startPanel();
		String serial = "emulator-" + EmulatorCLITest.emulator.getBasePort();
		Path sdb = Files.writeString(dir.resolve("sdb"), "#!/bin/sh\nSDB_HOME='" + dir.resolve("home") + "' exec '"
				+ Paths.get("stubs/sdb").toAbsolutePath() + "' \"$@\"\n");
		sdb.toFile().setExecutable(true);
		Files.writeString(Files.createDirectories(dir.resolve("home/devices")).resolve(serial), "location vm\n");
		System.setProperty("ecp.sdb", sdb.toString());
		device = dir.resolve("home").resolve(serial);
		// One NMEA sentence used as the log both by the command and by the card's log tab.
		Files.writeString(dir.resolve("replay.log"), "$GPGGA,195244.0,3730.000000,N,12701.674000,E,1,05,0.0,0.0,M,,,,*02\n");
	}

	@AfterAll
	static void stop() throws Exception {
		System.clearProperty("ecp.sdb");
		EmulatorCLITest.emulator.close();
	}

	@Test
	void locationCommands() throws Exception {
		// set takes latitude, longitude, altitude and accuracy, and status prints them back as
		// decimals such as 10.0.
		assertRun(0, "OK", "location", "set", "37.5", "127.0", "10", "5");
		assertRun(0, "Mode : Manual\nLatitude : 37.5\nLongitude : 127.0\nAltitude : 10.0\nAccuracy : 5.0", "location", "status");
		assertRun(0, "OK", "location", "set", "-33.8", "151.2", "0", "0");
		// A latitude of 90.1 is refused with exit 25 and nothing is stored.
		assertRun(25, "A value is out of range", "location", "set", "90.1", "0", "0", "0");
		assertRun(0, "Latitude : -33.8", "location", "status");

		// Injecting a log pushes it to the guest's replay path, which is checked in the bridge's
		// device folder.
		assertRun(0, "OK", "location", "file", dir.resolve("replay.log").toString());
		assertTrue(Files.exists(device.resolve("opt/usr/media/gps-manager/replay/nmea_replay.log")));
		assertRun(0, "Mode : Log", "location", "status");
		// A log file that does not exist gives exit 29.
		assertRun(29, "The log file does not exist.", "location", "file", dir.resolve("none.log").toString());
		assertRun(0, "OK", "location", "stop");
		assertRun(0, "Mode : Stop", "location", "status");
	}

	/** The location the stand-in holds, asked as the command line asks it. */
	static String locationStatus() throws Exception {
		// The command line's set-up for this emulator must succeed before its MessageSender and
		// EventMgr are used below.
		assertEquals(0, EmulatorCLI.setUp(new String[] { "--target", "emulator-" + EmulatorCLITest.emulator.getBasePort() }));
		CompletableFuture<String> status = new CompletableFuture<String>();
		// A popup with no content serves as the listener, since ECPPopupPane already implements
		// ILsn with empty methods.
		ECPPopupPane listener = new ECPPopupPane() {
			public javafx.scene.layout.Pane create() {
				return null;
			}

			@Override
			public void OnStatusEventProcPB(GeneratedMessage msg) {
				// Only an injector notification with action 120 completes the future; any other
				// message for sensor is ignored.
				if (msg instanceof Ecs.InjectorNtf && ((Ecs.InjectorNtf) msg).getAction() == 120) {
					status.complete(((Ecs.InjectorNtf) msg).getData().toStringUtf8());
				}
			}
		};
		// The listener is added before the request so the reply cannot arrive first, and it is
		// removed in finally even when the wait times out.
		EventMgr.getInstance().AddLsn("sensor", listener);
		MessageSender.getInstance().sendInjectorReq("sensor", 15, 120);
		try {
			// If no reply comes within five seconds, get throws TimeoutException and the test
			// fails.
			return status.get(5, TimeUnit.SECONDS);
		} finally {
			EventMgr.getInstance().RemoveLsn("sensor", listener);
		}
	}

	@Test
	void locationCard() throws Exception {
		// The card test begins from the stopped state, 0.
		assertEquals("0", locationStatus());
		ECPCardPane card = DeviceManager.getInstance().getDevice("location");
		// The card is built and opened on the FX thread through fx(), in the same order the panel
		// uses: view, onCreate, open.
		fx(() -> {
			card.createView();
			card.onCreate();
			card.open();
			return null;
		});
		Scene scene = card.getStage().getScene();
		WebView map = fx(() -> (WebView) scene.lookup("#mapView"));
		// The map view stays disabled until its page has loaded.
		await("the map page", () -> !map.isDisabled());
		// a right click a quarter down and three quarters across the map: about 45 N, 90 E
		fx(() -> map.getEngine().executeScript("var c = document.getElementById('map');"
				+ "c.dispatchEvent(new MouseEvent('mouseup', {button: 2, clientX: c.width * 3 / 4, clientY: c.height / 4}))"));
		TextField latitude = fx(() -> (TextField) scene.lookup("#textLatitude"));
		TextField longitude = fx(() -> (TextField) scene.lookup("#textLongitude"));
		// The picked point is written with six decimals; the patterns let it land a little off
		// exactly 45 and 90.
		await("the picked point in the manual tab", () -> latitude.getText().matches("4[45]\\.\\d{6}")
				&& longitude.getText().matches("(89|90)\\.\\d{6}"));

		// Filling the manual fields and firing Inject sends a manual location.
		fx(() -> {
			latitude.setText("37.5");
			longitude.setText("127");
			((Button) scene.lookup("#buttonInjectMaunalLocation")).fire();
			return null;
		});
		// While a manual location is active, the log tab's Inject button and the map are disabled.
		await("the other tabs disabled", () -> scene.lookup("#buttonInjectLog").isDisabled() && map.isDisabled());
		// The state is polled up to 50 times, 100 ms apart, before the final check, because the
		// card's request may not have reached the emulator yet.
		for (int i = 0; i < 50 && !locationStatus().equals("2,37.500000,127.000000,0.000000,0.000000"); i++) {
			Thread.sleep(100);
		}
		assertEquals("2,37.500000,127.000000,0.000000,0.000000", locationStatus());
		// Cancel returns to the stopped state and enables the map again.
		fx(() -> {
			((Button) scene.lookup("#buttonCancelManualLocation")).fire();
			return null;
		});
		await("the tabs enabled again", () -> !map.isDisabled());
		assertEquals("0", locationStatus());

		// the log tab with a file chosen: Browse fills the field and enables Inject for an NMEA log
		fx(() -> {
			((TextField) scene.lookup("#textLogfile")).setText(dir.resolve("replay.log").toString());
			// The field is filled directly instead of through Browse, so the test enables Inject
			// itself.
			scene.lookup("#buttonInjectLog").setDisable(false);
			((Button) scene.lookup("#buttonInjectLog")).fire();
			return null;
		});
		// Log mode; the file goes to the same replay path that the command uses.
		assertTrue(locationStatus().startsWith("1"));
		assertTrue(Files.exists(device.resolve("opt/usr/media/gps-manager/replay/nmea_replay.log")));
		fx(() -> {
			((Button) scene.lookup("#buttonCancelLog")).fire();
			return null;
		});
		// Cancelling on the log tab brings the state back to 0.
		assertEquals("0", locationStatus());
	}
}
