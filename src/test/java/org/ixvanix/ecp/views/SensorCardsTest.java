/*
 * Exercises the Sensor, Light and Heart rate cards against one StandInEmulator that
 * PanelTest.startPanel starts once for the whole class and stop() closes afterwards. All JavaFX
 * work runs through PanelTest.fx, and results are checked by polling with await until the
 * emulator's answers show up. open() builds a card and then the Battery card, and uses the Battery
 * card's text as a sign that the earlier answers have arrived. Values are set through a card's
 * text fields and buttons or its spinners. awaitReported then builds a fresh card, so the shown
 * text can only come from what the emulator reports back.
 */
package org.ixvanix.ecp.views;

import static org.ixvanix.ecp.views.PanelTest.await;
import static org.ixvanix.ecp.views.PanelTest.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.ixvanix.ecp.control.TizenSpinner;
import org.ixvanix.ecp.device.DeviceManager;
import org.ixvanix.ecp.views.card.ECPCardPane;
import org.ixvanix.stubs.StandInEmulator;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Sensor, Light and Heart rate cards against the stand-in emulator.
 */
public class SensorCardsTest {
	/**
	 * Shared by every test, so any value a test sets stays set for the tests that run after it.
	 */
	static StandInEmulator emulator;

	@BeforeAll
	static void start() throws Exception {
		emulator = PanelTest.startPanel();
	}

	@AfterAll
	static void stop() throws Exception {
		emulator.close();
	}

	/** Makes and opens the card, and waits until the answers to what it asked have reached it. */
	static ECPCardPane open(String name) throws Exception {
		ECPCardPane card = DeviceManager.getInstance().getDevice(name);
		// Opened after the card so that its answer is queued behind the card's own, as the comment
		// below relies on.
		ECPCardPane battery = DeviceManager.getInstance().getDevice("battery");
		// Views are created and opened inside fx(), because JavaFX nodes must be built on the FX
		// application thread.
		Pane view = fx(() -> {
			card.createView();
			card.onCreate();
			card.open();
			Pane pane = battery.createView();
			battery.onCreate();
			return pane;
		});
		// The Battery card asked last: its answer comes after the card's own.
		await("the Battery card's answer", () -> "100 %".equals(ECPMainTest.cardText(view)));
		return card;
	}

	/** Waits until a new card of the device shows the text from what the stand-in reports to it. */
	static void awaitReported(String name, String text) throws Exception {
		ECPCardPane card = DeviceManager.getInstance().getDevice(name);
		// Only a view is created and onCreate run, without open(), so the text can come only from
		// the status answer the new card receives.
		Pane view = fx(() -> {
			Pane pane = card.createView();
			card.onCreate();
			return pane;
		});
		await("a new " + name + " card showing " + text, () -> text.equals(ECPMainTest.cardText(view)));
	}

	/**
	 * Joins the x, y and z fields of one axis tab with single spaces, for example "1.50 0.00
	 * -2.00".
	 */
	static String texts(Node tab) {
		return ((TextField) tab.lookup("#fx_x_textfield")).getText() + " " + ((TextField) tab.lookup("#fx_y_textfield")).getText()
				+ " " + ((TextField) tab.lookup("#fx_z_textfield")).getText();
	}

	static void set(Node tab, String x, String y, String z) throws Exception {
		fx(() -> {
			((TextField) tab.lookup("#fx_x_textfield")).setText(x);
			((TextField) tab.lookup("#fx_y_textfield")).setText(y);
			((TextField) tab.lookup("#fx_z_textfield")).setText(z);
			((Button) tab.lookup("#fx_set_btn")).fire();
			return null;
		});
	}

	@Test
	void sensorCardShowsAndSetsTheAxes() throws Exception {
		ECPCardPane card = open("sensor");
		// Tabs 1, 2 and 3 hold the accelerometer, magnetic and gyroscope values, and tab 0 is not
		// used here.
		TabPane tabs = fx(() -> (TabPane) card.getStage().getScene().lookup(".tab-pane"));
		Node accel = tabs.getTabs().get(1).getContent();
		Node magnetic = tabs.getTabs().get(2).getContent();
		Node gyro = tabs.getTabs().get(3).getContent();
		// The emulator starts with every axis at zero; the magnetic tab shows whole numbers and
		// the other two show two decimals.
		await("the stand-in's values in the tabs", () -> "0.00 0.00 0.00".equals(texts(accel))
				&& "0 0 0".equals(texts(magnetic)) && "0.00 0.00 0.00".equals(texts(gyro)));

		set(accel, "1.5", "0", "-2");
		set(magnetic, "30.50", "-20", "2000");
		set(gyro, "2.5", "-1.75", "0");
		// The magnetic "30.50" comes back as "30.5" because the emulator's number() drops trailing
		// zeros from values that are not whole.
		await("the values the stand-in reports after the sets", () -> "1.50 0.00 -2.00".equals(texts(accel))
				&& "30.5 -20 2000".equals(texts(magnetic)) && "2.50 -1.75 0.00".equals(texts(gyro)));

		set(accel, "3", "0", "0");
		// The card is expected to refuse x = 3 and open a window titled "Error" rather than send
		// the value.
		await("the range error", () -> Window.getWindows().stream()
				.anyMatch(w -> w instanceof Stage && "Error".equals(((Stage) w).getTitle())));
		// Selecting the tab asks for its values again: the refused ones were not sent.
		fx(() -> {
			tabs.getSelectionModel().select(1);
			// get() cannot fail here, because the await above has already seen the Error window.
			Window.getWindows().stream().filter(w -> w instanceof Stage && "Error".equals(((Stage) w).getTitle()))
					.findFirst().get().hide();
			return null;
		});
		// The accelerometer keeps the values from the earlier set, which shows that 3 was never
		// stored.
		await("the values kept", () -> "1.50 0.00 -2.00".equals(texts(accel)));
	}

	@Test
	void lightCardSetsTheLux() throws Exception {
		ECPCardPane card = open("light");
		TizenSpinner spinner = fx(() -> (TizenSpinner) card.getStage().getScene().lookup(".tizen-spinner"));
		fx(() -> {
			spinner.setValue(500);
			return null;
		});
		awaitReported("light", "500 Lux");
		assertFalse(fx(() -> {
			// Turning off editing on the spinner must also lock its text editor.
			spinner.setEditable(false);
			return spinner.getEditor().isEditable();
		}));
	}

	/** The heart rate's spinner reads its value under a locale whose decimal separator is a comma. */
	@Test
	void doubleSpinnerUnderACommaLocale() throws Exception {
		Locale locale = Locale.getDefault();
		// Under the German locale, the comma is the decimal separator; the finally block restores
		// the default for the other tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(72.5, fx(() -> new TizenSpinner(0.0, 220.0, 72.5, 1.0).getValue()));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	void heartRateCardSetsBothValues() throws Exception {
		ECPCardPane card = open("heartrate");
		// The set from lookupAll is copied into a list so it can be indexed; the first spinner
		// takes the beats per minute and the second the interval in milliseconds.
		List<Node> spinners = fx(() -> new ArrayList<Node>(card.getStage().getScene().getRoot().lookupAll(".tizen-spinner")));
		fx(() -> {
			((TizenSpinner) spinners.get(0)).setValue(72.5);
			((TizenSpinner) spinners.get(1)).setValue(800);
			return null;
		});
		awaitReported("heartrate", "72.5 BPM\n800 ms");
	}
}
