/*
 * Drives the App manager card on the FX thread through PanelTest's fx and await helpers, against a
 * device whose packages are folders under a temp dir reached through BridgeTest's bridge. Tests
 * change package files on disk, press the card's buttons, and wait for the table to show the
 * result and become enabled again. One test points ecp.sdb at a missing program to check the error
 * dialog.
 */
package org.ixvanix.ecp.appmanager;

import static org.ixvanix.ecp.views.PanelTest.await;
import static org.ixvanix.ecp.views.PanelTest.fx;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.collections.ListChangeListener;
import javafx.scene.control.Button;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TableView;
import javafx.stage.Window;

import org.ixvanix.cli.BridgeTest;
import org.ixvanix.ecp.device.DeviceManager;
import org.ixvanix.ecp.views.PanelTest;
import org.ixvanix.ecp.views.card.ECPCardPane;
import org.ixvanix.stubs.StandInEmulator;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The App manager card against the stand-in bridge's device.
 */
public class AppManagerTest {
	@TempDir
	static Path dir;
	static StandInEmulator emulator;
	static Path apps;
	ECPCardPane card;
	TableView<AppData> table;

	@BeforeAll
	static void start() throws Exception {
		emulator = PanelTest.startPanel();
		BridgeTest.bridge(dir, emulator.getBasePort());
		// Each package is a folder under this path holding a package file, so tests can add,
		// change and check apps straight on disk.
		apps = dir.resolve("home/emulator-" + emulator.getBasePort() + "/opt/usr/apps");
	}

	@AfterAll
	static void stop() throws Exception {
		System.clearProperty("ecp.sdb");
		emulator.close();
	}

	/** Opens a new App manager card; it reads the list on its first open. */
	@SuppressWarnings("unchecked")
	void open() throws Exception {
		// A card is fetched again for each test; creating the view, onCreate and open all run
		// inside one fx call on the FX thread.
		card = DeviceManager.getInstance().getDevice("appmanager");
		fx(() -> {
			card.createView();
			card.onCreate();
			card.open();
			return null;
		});
		table = fx(() -> (TableView<AppData>) card.getStage().getScene().lookup("#tableAppList"));
	}

	List<String> labels() {
		return table.getItems().stream().map(AppData::getLabel).collect(Collectors.toList());
	}

	void press(String button) throws Exception {
		fx(() -> {
			((Button) card.getStage().getScene().lookup(button)).fire();
			return null;
		});
	}

	@Test
	void listsRefreshesAndUninstalls() throws Exception {
		open();
		// The wait also needs the table enabled, which shows that the read has finished and not
		// just started.
		await("the removable packages", () -> labels().equals(List.of("Calculator", "Notes")) && !table.isDisabled());
		// A copy-on-write list is used because the listener adds to it on whichever thread changes
		// the items, while the test thread reads it at the end.
		List<Boolean> onFxThread = new CopyOnWriteArrayList<>();
		fx(() -> {
			table.getItems().addListener((ListChangeListener<AppData>) c -> onFxThread.add(Platform.isFxApplicationThread()));
			return null;
		});

		// Notes comes back as another type: Uninstall must use the type of the last read.
		Files.writeString(apps.resolve("org.example.notes/package"), "type=tpk\nname=Notes\nversion=2.2\nremovable=1\n");
		Files.createDirectories(apps.resolve("org.example.game"));
		Files.writeString(apps.resolve("org.example.game/package"), "type=tpk\nname=Game\nversion=1.2\nremovable=1\n");
		press("#buttonRefresh");
		// The expected order puts Game between Calculator and Notes, so the new package must be
		// inserted in sorted position.
		await("the new package after Refresh", () -> labels().equals(List.of("Calculator", "Game", "Notes")) && !table.isDisabled());

		fx(() -> {
			// Index 2 is Notes in the list after Refresh.
			table.getSelectionModel().select(2);
			return null;
		});
		press("#buttonUninstall");
		await("Notes gone from the list", () -> labels().equals(List.of("Calculator", "Game")) && !table.isDisabled());
		// Only the selected package's folder is removed; Game's stays.
		assertFalse(Files.exists(apps.resolve("org.example.notes")));
		assertTrue(Files.exists(apps.resolve("org.example.game")));
		assertFalse(onFxThread.contains(false), "the table's list changed off the FX thread");
	}

	@Test
	void reportsAMissingBridge() throws Exception {
		String sdb = System.getProperty("ecp.sdb");
		try {
			// The property is pointed at a missing file so running the bridge fails.
			System.setProperty("ecp.sdb", dir.resolve("missing").toString());
			open();
			await("the error", () -> Window.getWindows().stream().anyMatch(w -> w.getScene().getRoot() instanceof DialogPane
					&& ((DialogPane) w.getScene().getRoot()).getContentText().startsWith("The device bridge cannot be run: ")));
			// After the error the table must still be left enabled and empty.
			await("an empty list", () -> labels().isEmpty() && !table.isDisabled());
		} finally {
			// The saved value is put back so later tests use the bridge again.
			System.setProperty("ecp.sdb", sdb);
		}
	}
}
