/*
 * Drives the NFC card through its controls on the FX thread: records are added, a tag or P2P
 * action is fired, and the card's status label is waited on. One card and its scene are opened
 * once for the whole class, so every test clears the record list first. The device bridge is a
 * generated shell script that runs stubs/sdb with SDB_HOME set to the temp dir, and the device's
 * files live under that folder. Error dialogs are found by title and text among the open windows
 * and closed, so they do not pile up between checks.
 */
package org.ixvanix.ecp.nfc;

import static org.ixvanix.ecp.views.PanelTest.await;
import static org.ixvanix.ecp.views.PanelTest.fx;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.ixvanix.ecp.device.DeviceManager;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.nfc.ui.FileTreeData;
import org.ixvanix.ecp.nfc.ui.NFCPane;
import org.ixvanix.ecp.views.PanelTest;
import org.ixvanix.ecp.views.card.ECPCardPane;
import org.ixvanix.stubs.StandInEmulator;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The NFC card against the stand-in emulator and the stand-in device bridge (its device in a
 * temporary folder); the card's state line is what the stand-in reports as its last event.
 */
@SuppressWarnings("unchecked")
public class NFCCardTest {
	@TempDir
	static Path dir;
	static StandInEmulator emulator;
	static Scene scene;

	@BeforeAll
	static void start() throws Exception {
		emulator = PanelTest.startPanel();
		// The script hands all its arguments to stubs/sdb, so the card's bridge calls reach a
		// device kept in the temp dir.
		Path sdb = Files.writeString(dir.resolve("sdb"), "#!/bin/sh\nSDB_HOME='" + dir + "' exec '"
				+ Paths.get("stubs/sdb").toAbsolutePath() + "' \"$@\"\n");
		sdb.toFile().setExecutable(true);
		// The device list file is named after the emulator's port and contains the line nfc.
		Files.writeString(Files.createDirectories(dir.resolve("devices")).resolve("emulator-" + emulator.getBasePort()), "nfc\n");
		System.setProperty("ecp.sdb", sdb.toString());
		ECPCardPane card = DeviceManager.getInstance().getDevice("nfc");
		// The scene is kept so the helpers below can look up controls by id without going through
		// the card again.
		scene = fx(() -> {
			card.createView();
			card.onCreate();
			card.open();
			return card.getStage().getScene();
		});
	}

	@AfterAll
	static void stop() throws Exception {
		System.clearProperty("ecp.sdb");
		emulator.close();
	}

	static void fire(String id) throws Exception {
		fx(() -> {
			((Button) scene.lookup("#" + id)).fire();
			return null;
		});
	}

	static void select(String id, int index) throws Exception {
		fx(() -> {
			((ComboBox<String>) scene.lookup("#" + id)).getSelectionModel().select(index);
			return null;
		});
	}

	/** Adds a record as a user does; format 0 is well-known, 1 media. */
	static void add(int format, String typeName, String id, String payload) throws Exception {
		select("fxFormat", format);
		fx(() -> {
			((ComboBox<String>) scene.lookup("#fxTypeName")).setValue(typeName);
			((TextField) scene.lookup("#fxId")).setText(id);
			((TextField) scene.lookup("#fxPayload")).setText(payload);
			((Button) scene.lookup("#fxAddBtn")).fire();
			return null;
		});
	}

	static ListView<?> records() {
		return (ListView<?>) scene.lookup("#fxRecordList");
	}

	/**
	 * The first record is removed again and again until the list is empty, all in one fx call.
	 */
	static void clearRecords() throws Exception {
		fx(() -> {
			while (!records().getItems().isEmpty()) {
				records().getSelectionModel().select(0);
				((Button) scene.lookup("#fxRemoveBtn")).fire();
			}
			return null;
		});
	}

	static void awaitState(String state) throws Exception {
		await("the state " + state, () -> state.equals(((Label) scene.lookup("#fxStatusLabel")).getText()));
	}

	static Window window(String title, String text) {
		// A null text matches any window with that title. The cast to DialogPane only happens when
		// a text is given.
		return Window.getWindows().stream().filter(w -> w instanceof Stage && title.equals(((Stage) w).getTitle())
				&& (text == null || text.equals(((DialogPane) w.getScene().getRoot()).getContentText()))).findFirst().orElse(null);
	}

	/** Waits for the error window with the text and closes it. */
	static void closeError(String text) throws Exception {
		await(text, () -> window(NFCConstants.DIALOG_TITLE_ERROR, text) != null);
		fx(() -> {
			window(NFCConstants.DIALOG_TITLE_ERROR, text).hide();
			return null;
		});
	}

	/** Waits for the tree entry of that name under parent. */
	static TreeItem<FileTreeData> entry(TreeItem<FileTreeData> parent, String name) throws Exception {
		// Items with no value are skipped. The wait runs off the FX thread, and the item is then
		// fetched on it.
		await(name, () -> parent.getChildren().stream().anyMatch(i -> i.getValue() != null && name.equals(i.getValue().getFileEntry().getName())));
		return fx(() -> parent.getChildren().stream().filter(i -> i.getValue() != null && name.equals(i.getValue().getFileEntry().getName())).findFirst().get());
	}

	@Test
	void tagAttachAndDetach() throws Exception {
		clearRecords();
		add(0, "U", "1", "http://example.org/nfc");
		add(0, "T", "2", "hello");
		select("fxTagType", 1);
		fire("fxTagAttachBtn");
		// The state lists each record as a comma-separated line after the event name, in the order
		// the records were added.
		awaitState("TAG_DISCOVERED\n1,U,1,http://example.org/nfc\n1,T,2,hello");
		fire("fxTagDetachBtn");
		awaitState("TAG_DETACHED");
	}

	@Test
	void p2pDiscoverSendDetach() throws Exception {
		clearRecords();
		add(0, "T", "", "hi");
		fire("fxP2PDiscoverBtn");
		awaitState("P2P_DISCOVERED");
		fire("fxP2PSendBtn");
		// The empty id shows up as two commas next to each other.
		awaitState("P2P_SEND\n1,T,,hi");
		fire("fxP2PDetachBtn");
		awaitState("P2P_DETACHED");
	}

	@Test
	void mediaRecordPickedOnTheDevice() throws Exception {
		clearRecords();
		select("fxFormat", 1);
		// runLater returns without waiting, so the test can go on and find the dialog that the
		// Browse button opens.
		Platform.runLater(() -> ((Button) scene.lookup("#fxBrowseBtn")).fire());
		await("the file dialog", () -> window("Select a media file", null) != null);
		Window dialog = fx(() -> window("Select a media file", null));
		TreeView<FileTreeData> tree = fx(() -> (TreeView<FileTreeData>) dialog.getScene().lookup(".tree-view"));
		// Each folder is expanded before its child is looked up, so the tree walks opt, then nfc,
		// then hello.txt.
		TreeItem<FileTreeData> opt = entry(tree.getRoot(), "opt");
		fx(() -> {
			opt.setExpanded(true);
			return null;
		});
		TreeItem<FileTreeData> nfc = entry(opt, "nfc");
		fx(() -> {
			nfc.setExpanded(true);
			return null;
		});
		TreeItem<FileTreeData> file = entry(nfc, "hello.txt");
		Button ok = fx(() -> {
			tree.getSelectionModel().select(file);
			return (Button) ((DialogPane) dialog.getScene().getRoot()).lookupButton(javafx.scene.control.ButtonType.OK);
		});
		// OK becomes enabled only after a file is selected.
		await("a file that may be sent", () -> !ok.isDisabled());
		fx(() -> {
			ok.fire();
			return null;
		});
		// The payload becomes the file's path on the device.
		await("the picked file", () -> "/opt/nfc/hello.txt".equals(((TextField) scene.lookup("#fxPayload")).getText()));
		fire("fxAddBtn");
		select("fxTagType", 2);
		fire("fxTagAttachBtn");
		awaitState("TAG_DISCOVERED\n2,text/plain,,/opt/nfc/hello.txt");
	}

	@Test
	void checksReported() throws Exception {
		clearRecords();
		fire("fxTagAttachBtn");
		// Attaching with no records is refused first.
		closeError(NFCErrorString.RecordCountIsZero);

		add(0, "U", "", "http://example.org");
		select("fxTagType", 0);
		fire("fxTagAttachBtn");
		// Tag type index 0 is reported as a missing tag type choice.
		closeError(NFCErrorString.SelecTagType);

		// One record is already there, so these five adds try to reach six. The sixth is refused
		// and five are left.
		for (int i = 2; i <= 6; i++) {
			add(0, "T", "", "text " + i);
		}
		closeError(NFCErrorString.RecordCountIsMax);
		assertEquals(5, fx(() -> records().getItems().size()));

		// The device's enable flag is a file under the temp dir. Writing 0 turns NFC off, and the
		// finally block writes 1 back for the other tests.
		Path enable = dir.resolve("emulator-" + emulator.getBasePort() + "/opt/var/kdb/db/nfc/enable");
		Files.writeString(enable, "0\n");
		try {
			select("fxTagType", 1);
			fire("fxTagAttachBtn");
			closeError(NFCErrorString.NFCIsDisable);
		} finally {
			Files.writeString(enable, "1\n");
		}

		// an NFC notification before the popup was ever opened
		assertDoesNotThrow(() -> new NFCPane().OnStatusEventProcPB(Ecs.DeviceNtf.getDefaultInstance()));
	}
}
