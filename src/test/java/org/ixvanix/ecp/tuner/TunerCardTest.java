package org.ixvanix.ecp.tuner;

import static org.ixvanix.ecp.views.PanelTest.await;
import static org.ixvanix.ecp.views.PanelTest.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;

import org.ixvanix.ecp.device.DeviceManager;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.views.PanelTest;
import org.ixvanix.ecp.views.card.ECPCardPane;
import org.ixvanix.ecp.views.popup.ECPPopupPane;
import org.ixvanix.stubs.StandInEmulator;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.protobuf.GeneratedMessage;

/**
 * The Tuner card against the stand-in emulator, which reports ATSC and KOR; its configuration files
 * and the VMs folder are in a temp dir.
 */
public class TunerCardTest {
	/**
	 * Two rows that the card lists as Air 7 and Cable 14. Only the second names a TS file,
	 * news.ts, which showsTheLoadedConfiguration reads from row index 1.
	 */
	static final String ROWS = "1 Play Air 8VSB 7 177000000 \n0 Stop Cable QAM256 14 473000000 news.ts\n";
	static final String USA_ROW = "1 Stop Std 8VSB 20 509000000 \n";

	/**
	 * The field is static, so JUnit injects one directory for the whole class. Every test's files
	 * sit side by side in it, and the tests stay apart only by using distinct file names.
	 */
	@TempDir
	static Path dir;
	static StandInEmulator emulator;
	/** The last tuner state the stand-in reported. */
	static volatile String reported = "";
	/**
	 * Only OnStatusEventProcPB matters here. It casts each status message to Ecs.DeviceNtf and
	 * stores its data as UTF-8 in the volatile reported, which is written where events are
	 * delivered and read on the FX thread inside await.
	 */
	static ECPPopupPane listener = new ECPPopupPane() {
		public Pane create() {
			return null;
		}

		@Override
		public void OnStatusEventProcPB(GeneratedMessage msg) {
			reported = ((Ecs.DeviceNtf) msg).getData().toStringUtf8();
		}
	};
	Scene scene;
	TunerController controller;
	TableView<TunerData> table;

	@BeforeAll
	static void start() throws Exception {
		// The VMs folder is pointed into the temp dir before the panel and its link are set up.
		System.setProperty("ecp.vms", dir.resolve("vms").toString());
		emulator = PanelTest.startPanel();
		EventMgr.getInstance().AddLsn("TUNER_DTV", listener);
	}

	@AfterAll
	static void stop() throws Exception {
		EventMgr.getInstance().RemoveLsn("TUNER_DTV", listener);
		emulator.close();
		System.clearProperty("ecp.vms");
	}

	/** Opens a new Tuner card on a current configuration file of the given rows. */
	@SuppressWarnings("unchecked")
	Path open(String name, String rows) throws Exception {
		// The file is made current before the card is fetched and built. The label assertion in
		// showsTheLoadedConfiguration confirms that the card shows this path.
		Path file = Files.writeString(dir.resolve(name), rows);
		TunerConfiguration.getInstance().setTunerConfigFile(file.toString());
		ECPCardPane card = DeviceManager.getInstance().getDevice("tuner");
		// createView, onCreate and open run in one FX task in the panel's order. open gives the
		// card the Stage whose scene holds the table.
		fx(() -> {
			card.createView();
			card.onCreate();
			card.open();
			return null;
		});
		scene = card.getStage().getScene();
		table = fx(() -> (TableView<TunerData>) scene.lookup("#fxTunerTable"));
		// The card keeps its TunerPane in a private field, so reflection is the only route to the
		// controller that newAndSaveAs and anEditedCellIsWritten drive directly.
		Field popup = ECPCardPane.class.getDeclaredField("popup");
		popup.setAccessible(true);
		controller = ((TunerPane) popup.get(card)).controller;
		return file;
	}

	String text(String id) throws Exception {
		return fx(() -> ((Label) scene.lookup(id)).getText());
	}

	List<String> rows() throws Exception {
		return fx(() -> table.getItems().stream().map(d -> d.getCarrier().get() + " " + d.getChannel().get())
				.collect(Collectors.toList()));
	}

	@Test
	void showsTheReportedSystemAndCountry() throws Exception {
		open("system.cfg", ROWS);
		await("the stand-in's system and country", () -> ((Label) scene.lookup("#fxSystemLabel")).getText().equals("System: ATSC")
				&& ((Label) scene.lookup("#fxCountryLabel")).getText().equals("Country: KOR"));
	}

	@Test
	void showsTheLoadedConfiguration() throws Exception {
		Path file = open("table.cfg", ROWS);
		assertEquals(file.toString(), text("#fxConfigLabel"));
		assertEquals(List.of("Air 7", "Cable 14"), rows());
		assertEquals("news.ts", fx(() -> table.getItems().get(1).getTSFile().get()));
	}

	@Test
	void anEditedCellIsWritten() throws Exception {
		Path file = open("edit.cfg", ROWS);
		fx(() -> {
			// table.edit puts a TextField into the channel cell of row 0. The next task finds that
			// field by its style class and commits 15 with an ActionEvent.
			table.edit(0, controller.fxChannel);
			return null;
		});
		fx(() -> {
			TextField field = (TextField) table.lookup(".text-field");
			field.setText("15");
			field.fireEvent(new ActionEvent());
			return null;
		});
		// The commit writes the file at once, and only the first row's channel changes. The string
		// " 7 " occurs just once in ROWS, so the replace touches only that field.
		assertEquals(ROWS.replace(" 7 ", " 15 "), Files.readString(file));
	}

	@Test
	void newAndSaveAs() throws Exception {
		open("first.cfg", ROWS);
		await("the stand-in's country", () -> controller.T_COUNTRY == 1);
		// New with a chosen file: its rows for KOR, and the stand-in told of it
		Path chosen = Files.writeString(dir.resolve("chosen.cfg"), USA_ROW + ROWS);
		fx(() -> {
			controller.openTunerConfig(chosen.toFile());
			return null;
		});
		assertEquals(chosen.toString(), text("#fxConfigLabel"));
		assertEquals(List.of("Air 7", "Cable 14"), rows());
		await("the path at the stand-in", () -> reported.endsWith(":" + chosen));

		Path copy = dir.resolve("copy.cfg");
		fx(() -> {
			controller.saveTunerConfigAs(copy.toFile());
			return null;
		});
		// Save As writes only the rows in the table, dropping the Std row. The label stays on the
		// opened file rather than the copy.
		assertEquals(ROWS, Files.readString(copy));
		assertEquals(chosen.toString(), text("#fxConfigLabel"));
	}

	@Test
	void stillOnAndOff() throws Exception {
		open("still.cfg", ROWS);
		fx(() -> {
			((Button) scene.lookup("#fxStillOnBtn")).fire();
			return null;
		});
		// The regex skips five colon-terminated fields and requires the sixth to start with 1.
		// Still off expects 0 in the same place.
		await("still on at the stand-in", () -> reported.matches("([^:]*:){5}1.*"));
		fx(() -> {
			((Button) scene.lookup("#fxStillOffBtn")).fire();
			return null;
		});
		await("still off at the stand-in", () -> reported.matches("([^:]*:){5}0.*"));
	}
}
