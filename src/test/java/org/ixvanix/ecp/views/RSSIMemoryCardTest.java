package org.ixvanix.ecp.views;

import static org.ixvanix.ecp.views.ECPMainTest.cardText;
import static org.ixvanix.ecp.views.PanelTest.await;
import static org.ixvanix.ecp.views.PanelTest.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.event.EventType;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.ixvanix.ecp.control.TizenRadioButton;
import org.ixvanix.ecp.device.DeviceManager;
import org.ixvanix.ecp.views.card.ECPCardPane;
import org.ixvanix.stubs.StandInEmulator;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The RSSI and Low memory cards against the stand-in emulator.
 */
public class RSSIMemoryCardTest {
	static StandInEmulator emulator;

	@BeforeAll
	static void start() throws Exception {
		emulator = PanelTest.startPanel();
	}

	@AfterAll
	static void stop() throws Exception {
		emulator.close();
	}

	/** The card made and opened as the main window does; returns its view. */
	static Pane open(ECPCardPane card) throws Exception {
		return fx(() -> {
			Pane pane = card.createView();
			card.onCreate();
			card.open();
			return pane;
		});
	}

	/** A mouse event of the given type at (x, y) of the node. */
	static void mouse(Node node, EventType<MouseEvent> type, double x, double y) throws Exception {
		fx(() -> {
			// Only the scene position is converted. Screen coordinates stay 0, and stillSincePress
			// is set so that the event reads as a click.
			Point2D p = node.localToScene(x, y);
			node.fireEvent(new MouseEvent(type, p.getX(), p.getY(), 0, 0, MouseButton.PRIMARY, 1, false, false, false,
					false, true, false, false, false, false, true, null));
			return null;
		});
	}

	@Test
	void rssiCardSetsTheLevel() throws Exception {
		ECPCardPane card = DeviceManager.getInstance().getDevice("rssi");
		Pane view = open(card);
		await("the stand-in's level 4", () -> "Good".equals(cardText(view)));
		Node image = fx(() -> card.getStage().getScene().lookup("#fx_rssi_img"));
		TextField level = fx(() -> (TextField) card.getStage().getScene().lookup("#fx_level_textfield"));

		// A click at (35, 60) on the image selects the first bar. The card shows Normal and the
		// text field follows with 1.
		mouse(image, MouseEvent.MOUSE_CLICKED, 35, 60);
		await("the first bar's level 1", () -> "Normal".equals(cardText(view)) && "1".equals(level.getText()));
		fx(() -> {
			level.setText("0");
			level.fireEvent(new ActionEvent());
			return null;
		});
		await("the typed level 0", () -> "No Signal".equals(cardText(view)));

		fx(() -> {
			// 7 is refused as it is set, so the field keeps 0.
			level.setText("7");
			return null;
		});
		assertEquals("0", fx(level::getText));
		fx(() -> {
			// An empty level committed with Enter opens a window titled Error. The card keeps No
			// Signal after that window is hidden.
			level.setText("");
			level.fireEvent(new ActionEvent());
			return null;
		});
		await("the error", () -> Window.getWindows().stream().anyMatch(w -> w instanceof Stage && "Error".equals(((Stage) w).getTitle())));
		fx(() -> {
			Window.getWindows().stream().filter(w -> w instanceof Stage && "Error".equals(((Stage) w).getTitle())).findFirst().get().hide();
			return null;
		});
		assertEquals("No Signal", fx(() -> cardText(view)));
	}

	@Test
	void lowMemoryCardFollowsTheRadioAndTheCommandLine() throws Exception {
		ECPCardPane card = DeviceManager.getInstance().getDevice("lowmemory");
		Pane view = open(card);
		await("the stand-in's level Normal", () -> "Normal".equals(cardText(view)));
		GridPane grid = fx(() -> (GridPane) card.getStage().getScene().lookup("#memoryGrid"));
		// The grid holds Hard Warning first and Soft Warning second.
		TizenRadioButton hard = (TizenRadioButton) grid.getChildren().get(0);
		TizenRadioButton soft = (TizenRadioButton) grid.getChildren().get(1);

		mouse(hard, MouseEvent.MOUSE_RELEASED, 5, 5);
		await("Hard Warning read back", () -> "Hard Warning".equals(cardText(view)));

		// A second client: the command line in a process of its own.
		Process cli = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), "org.ixvanix.cli.EmulatorCLI", "lowmemory", "set",
				"soft-warning", "--target", "emulator-" + emulator.getBasePort()).inheritIO().start();
		// inheritIO sends the CLI's output to the test log, and exit code 0 confirms the command
		// succeeded.
		assertEquals(0, cli.waitFor());
		// The change made by the other client reaches the open card without a refresh, updating
		// both the status label and the radios.
		await("Soft Warning from the command line", () -> "Soft Warning".equals(cardText(view)) && soft.isSelected() && !hard.isSelected());
	}
}
