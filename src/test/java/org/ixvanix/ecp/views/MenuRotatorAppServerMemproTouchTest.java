package org.ixvanix.ecp.views;

import static org.ixvanix.ecp.views.PanelTest.await;
import static org.ixvanix.ecp.views.PanelTest.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;

import org.ixvanix.cli.EmulatorCLI;
import org.ixvanix.ecp.control.TizenRadioButton;
import org.ixvanix.ecp.control.TizenToggleButton;
import org.ixvanix.ecp.device.DeviceManager;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.ILsn;
import org.ixvanix.ecp.views.card.ECPCardPane;
import org.ixvanix.stubs.StandInEmulator;
import org.json.simple.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.protobuf.GeneratedMessage;

/**
 * The Menu, Rotator, App server, Memory profiler and Touch gesture cards against the stand-in emulator.
 */
public class MenuRotatorAppServerMemproTouchTest {
	static StandInEmulator emulator;

	@BeforeAll
	static void start() throws Exception {
		emulator = PanelTest.startPanel();
	}

	@AfterAll
	static void stop() throws Exception {
		emulator.close();
	}

	/** Opens the card's popup as a click on the card does; returns the card and its view. */
	static Object[] open(String device) throws Exception {
		ECPCardPane card = DeviceManager.getInstance().getDevice(device);
		Pane view = fx(() -> {
			Pane pane = card.createView();
			card.onCreate();
			card.open();
			return pane;
		});
		return new Object[] { card, view };
	}

	@SuppressWarnings("unchecked")
	static <T> T lookup(Object[] card, String id) throws Exception {
		// The unchecked cast to T only fails at the caller's assignment, so a wrong id or type
		// surfaces there as ClassCastException or as null.
		return fx(() -> (T) ((ECPCardPane) card[0]).getStage().getScene().lookup(id));
	}

	static void mouse(Node node, EventType<MouseEvent> type) {
		// A primary click at (0, 0) with stillSincePress set, so handlers treat the event as a
		// click rather than the end of a drag.
		node.fireEvent(new MouseEvent(type, 0, 0, 0, 0, MouseButton.PRIMARY, 1, false, false, false, false, true, false,
				false, false, false, true, null));
	}

	/** Hands what the panel's link receives for a category to a consumer, on the socket thread. */
	static void listen(String category, Consumer<GeneratedMessage> consumer) {
		EventMgr.getInstance().AddLsn(category, new ILsn() {
			public void OnEventProc(String key, JSONObject param) {
			}

			// Only protobuf events reach the consumer. JSON events and status events are ignored.
			public void OnEventProcPB(String key, GeneratedMessage msg) {
				consumer.accept(msg);
			}

			public void OnStatusEventProcPB(GeneratedMessage msg) {
			}
		});
	}

	@Test
	@SuppressWarnings("unchecked")
	void menuCardShowsAndSetsTheSettings() throws Exception {
		Object[] card = open("menu");
		ComboBox<String> language = lookup(card, "#fxLanComboBox");
		TextField name = lookup(card, "#fxDeviceName");
		// The TizenToggleButton is the first child of its HBox. Its own first child is the node
		// that later takes the click.
		TizenToggleButton caption = (TizenToggleButton) ((HBox) lookup(card, "#fxCaptionModeToggle")).getChildren().get(0);
		TizenToggleButton voice = (TizenToggleButton) ((HBox) lookup(card, "#fxTtsModeToggle")).getChildren().get(0);
		GridPane clock = lookup(card, "#fxClockGridPane");
		await("the stand-in's settings", () -> "English".equals(language.getValue()) && language.getItems().size() == 5
				&& "Emulator".equals(name.getText()) && !caption.getOn() && !voice.getOn()
				&& ((TizenRadioButton) clock.getChildren().get(0)).isSelected());

		// With no date chosen yet: a year before any month, then February with no day while the year
		// leaves a leap year.
		List<Throwable> errors = new CopyOnWriteArrayList<Throwable>();
		// An exception in a JavaFX change listener is passed to the thread's uncaught handler
		// instead of leaving fx. A collecting handler is therefore swapped in for these six steps
		// and restored afterwards, and errors must stay empty. February set while 2027 gives 28
		// days. Moving to 2028 lifts this to 29, and moving back to 2027 drops it again, so 28 is
		// expected.
		assertEquals(28, (int) fx(() -> {
			Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
			Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> errors.add(e));
			for (String[] value : new String[][] { { "#fxDateMonth", null }, { "#fxDateDay", null }, { "#fxDateYear", "2027" },
					{ "#fxDateMonth", "2" }, { "#fxDateYear", "2028" }, { "#fxDateYear", "2027" } }) {
				((ComboBox<String>) clock.getScene().lookup(value[0])).setValue(value[1]);
			}
			Thread.currentThread().setUncaughtExceptionHandler(handler);
			return ((ComboBox<String>) clock.getScene().lookup("#fxDateDay")).getItems().size();
		}));
		assertEquals(List.of(), errors);

		List<String> status = new CopyOnWriteArrayList<String>();
		listen("menu", msg -> {
			// Only InjectorNtf messages are kept. Other protobuf events in the menu category are
			// skipped.
			if (msg instanceof Ecs.InjectorNtf) {
				status.add(((Ecs.InjectorNtf) msg).getData().toStringUtf8());
			}
		});
		fx(() -> {
			language.setValue("French");
			((Button) language.getScene().lookup("#fxLanApplyBtn")).fire();
			name.setText("MyTV");
			((Button) name.getScene().lookup("#fxDeviceNameApplyBtn")).fire();
			// Clicking each toggle's first child turns caption and voice on. Releasing the clock
			// grid's second radio selects the mode stored as manual.
			mouse(caption.getChildren().get(0), MouseEvent.MOUSE_CLICKED);
			mouse(voice.getChildren().get(0), MouseEvent.MOUSE_CLICKED);
			mouse(clock.getChildren().get(1), MouseEvent.MOUSE_RELEASED);
			// February of a leap year lists a 29th.
			String[] values = { "#fxDateMonth", "2", "#fxDateYear", "2028", "#fxDateDay", "29", "#fxClockHour", "7",
					"#fxClockMinute", "30", "#fxClockAM", "PM" };
			// The array holds id and value pairs. Each combo selects its value through the
			// selection model, so the value must be among the combo's items, such as 29 once the
			// year 2028 is selected.
			for (int i = 0; i < values.length; i += 2) {
				((ComboBox<String>) clock.getScene().lookup(values[i])).getSelectionModel().select(values[i + 1]);
			}
			((Button) clock.getScene().lookup("#fxClApplyBtn")).fire();
			return null;
		});
		// The fifth status string carries every setting. Entries are split by &!: and fields by
		// &!;, and each entry holds a name, sucs, a count, and then that many values. For example,
		// DATE has 3: 2, 29 and 2028.
		await("every setting stored by the stand-in", () -> status.size() == 5 && status.get(4).equals(
				"CLOCK_MODE&!;sucs&!;1&!;manual&!:DATE&!;sucs&!;3&!;2&!;29&!;2028&!:TIME&!;sucs&!;3&!;7&!;30&!;PM&!:"
						+ "LANGUAGE_LIST&!;sucs&!;5&!;English&!;French&!;German&!;Korean&!;Spanish&!:LANGUAGE&!;sucs&!;1&!;French&!:"
						+ "DEVICE_NAME&!;sucs&!;1&!;MyTV&!:CAPTION_MODE&!;sucs&!;1&!;On&!:TTS_ENABLE&!;sucs&!;1&!;tts_enable&!:"
						+ "TTS_MODE&!;sucs&!;1&!;On"));
	}

	@Test
	void rotatorCardRotatesAndShowsOtherRotations() throws Exception {
		Object[] card = open("rotator");
		Label orientation = lookup(card, "#fxStatusLabel");
		Label degree = lookup(card, "#fxDegreeLabel");
		await("landscape", () -> "Landscape".equals(orientation.getText()) && "0".equals(degree.getText()));
		Button rotate = lookup(card, "#fxRotateBtn");
		fx(() -> {
			rotate.fire();
			return null;
		});
		// One press of Rotate turns the card from Landscape at 0 to Portrait at 270.
		await("portrait", () -> "Portrait".equals(orientation.getText()) && "270".equals(degree.getText()));

		Process rotator = new ProcessBuilder(ProcessHandle.current().info().command().get(), "-cp",
				System.getProperty("java.class.path"), EmulatorCLI.class.getName(), "rotator", "--target",
				"emulator-" + emulator.getBasePort()).inheritIO().start();
		assertEquals(0, rotator.waitFor());
		// The card, a separate client, must then show Landscape Reverse at 180 without any action
		// on its side.
		await("the rotation of the command line", () -> "Landscape Reverse".equals(orientation.getText())
				&& "180".equals(degree.getText()));
	}

	@Test
	void appServerCardShowsAndSetsTheMode() throws Exception {
		Object[] card = open("appserver");
		GridPane grid = lookup(card, "#appserverGrid");
		// Operating shows on the card and the first radio is selected before any change is made.
		await("operating", () -> "Operating".equals(ECPMainTest.cardText((Pane) card[1]))
				&& ((TizenRadioButton) grid.getChildren().get(0)).isSelected());
		fx(() -> {
			mouse(grid.getChildren().get(1), MouseEvent.MOUSE_RELEASED);
			return null;
		});
		await("development from the stand-in", () -> "Development".equals(ECPMainTest.cardText((Pane) card[1])));
	}

	@Test
	void memoryProfilerCardStartsAndStops() throws Exception {
		Object[] card = open("memoryprofiler");
		Button launch = lookup(card, "#fxLaunchBtn");
		Label status = lookup(card, "#fxStatusLabel");
		Label app = lookup(card, "#fxAppIdLabel");
		Label current = lookup(card, "#fxCurrentRamUsageLabel");
		await("stopped", () -> "Stopped".equals(status.getText()) && "Start".equals(launch.getText()) && !launch.isDisabled());
		fx(() -> {
			launch.fire();
			return launch.isDisabled();
		});
		await("a record of the run", () -> "Running".equals(status.getText()) && "stand-in".equals(app.getText())
				&& current.getText().matches("\\d+") && "Stop".equals(launch.getText()) && !launch.isDisabled());
		fx(() -> {
			launch.fire();
			return null;
		});
		// After stopping, the app id label holds a single space.
		await("stopped again", () -> "Stopped".equals(status.getText()) && " ".equals(app.getText())
				&& "Start".equals(launch.getText()));
	}

	@Test
	void touchGestureCardSendsFlicks() throws Exception {
		List<Integer> answers = new CopyOnWriteArrayList<Integer>();
		// Listening starts before the card opens so that no answer is missed. Each DeviceAns
		// contributes its error code.
		listen("TGesture", msg -> answers.add(((Ecs.DeviceAns) msg).getErrcode()));
		Object[] card = open("touchgesture");
		Button up = lookup(card, "#flickUpBtn");
		Button down = lookup(card, "#flickDownBtn");
		fx(() -> {
			mouse(up, MouseEvent.MOUSE_CLICKED);
			mouse(down, MouseEvent.MOUSE_CLICKED);
			return null;
		});
		// Each flick is answered twice, for press and release, so the two clicks give four
		// answers, all with error code 0.
		await("press and release of both keys answered", () -> answers.equals(List.of(0, 0, 0, 0)));
	}
}
