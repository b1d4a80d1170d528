package org.ixvanix.ecp.views;

import static org.ixvanix.ecp.views.PanelTest.await;
import static org.ixvanix.ecp.views.PanelTest.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Paths;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.TilePane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.ixvanix.ecp.ECPInfo;
import org.ixvanix.ecp.EmulatorControlPanel;
import org.ixvanix.ecp.device.DeviceManager;
import org.ixvanix.ecp.views.card.ECPCardPane;
import org.ixvanix.stubs.StandInEmulator;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The main window, its pages and About, and the Battery card, against the stand-in emulator.
 */
public class ECPMainTest {
	static StandInEmulator emulator;

	@BeforeAll
	static void start() throws Exception {
		emulator = PanelTest.startPanel();
	}

	@AfterAll
	static void stop() throws Exception {
		emulator.close();
	}

	static Stage showPanel() throws Exception {
		return fx(() -> {
			Stage stage = new Stage();
			new EmulatorControlPanel().start(stage);
			return stage;
		});
	}

	/**
	 * A card's status text is its last child, cast to Label. A card whose last child is not a
	 * Label fails here with ClassCastException.
	 */
	static String cardText(Pane card) {
		return ((Label) card.getChildren().get(card.getChildren().size() - 1)).getText();
	}

	static void mouse(Node node, EventType<MouseEvent> type, double x, double y) {
		// A primary-button event with one click at (x, y) for both scene and screen, with only
		// primaryButtonDown set among the flags. stillSincePress is false, so a release after a
		// drag does not read as a click.
		node.fireEvent(new MouseEvent(type, x, y, x, y, MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, false, false, false, null));
	}

	@Test
	void pagesOfCardsAndAbout() throws Exception {
		ECPInfo.getInstance().initialize(Paths.get(getClass().getResource("paging.xml").toURI()));
		Stage stage = showPanel();
		TilePane tiles = fx(() -> (TilePane) stage.getScene().lookup("#tilePane"));
		// paging.xml yields five cards, and all of them fit on one page at the window's starting
		// size.
		await("every card on the first page", () -> tiles.getChildren().size() == 5);

		fx(() -> {
			// At 340 by 480 the tile pane fits four cards per page. Five cards therefore leave
			// exactly one for the second page, where Next is disabled.
			stage.setWidth(340);
			stage.setHeight(480);
			return null;
		});
		await("four cards a page", () -> tiles.getChildren().size() == 4);
		Button next = fx(() -> (Button) stage.getScene().lookup("#fxNextBtn"));
		fx(() -> {
			next.fire();
			return null;
		});
		await("the second page", () -> tiles.getChildren().size() == 1 && next.isDisabled());
		fx(() -> {
			((Button) stage.getScene().lookup("#fxPreviousBtn")).fire();
			return null;
		});
		await("the first page again", () -> tiles.getChildren().size() == 4);
		fx(() -> {
			Node stack = stage.getScene().lookup("#stackPane");
			// The key goes to stackPane, which pages forward just as the Next button does.
			stack.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.PAGE_DOWN, false, false, false, false));
			return null;
		});
		await("PAGE_DOWN to the second page", () -> tiles.getChildren().size() == 1);
		fx(() -> {
			Node stack = stage.getScene().lookup("#stackPane");
			// The drag runs from (100, 150) to (130, 400), mostly downward. It must page back, and
			// it must leave translateX at 0 so that the 30 px sideways part does not shift the
			// tiles.
			mouse(stack, MouseEvent.MOUSE_PRESSED, 100, 150);
			mouse(stack, MouseEvent.MOUSE_DRAGGED, 130, 400);
			mouse(stack, MouseEvent.MOUSE_RELEASED, 130, 400);
			return null;
		});
		await("a vertical swipe to the first page, not displaced", () -> tiles.getChildren().size() == 4 && tiles.getTranslateX() == 0);

		// The dialog is modal: it is opened without waiting for it.
		Platform.runLater(() -> ((Button) stage.getScene().lookup("#btnAbout")).fire());
		// The dialog is found among all open windows by its title and by its labVersion node.
		await("the About dialog", () -> Window.getWindows().stream().anyMatch(w -> w instanceof Stage
				&& "About Emulator Control Panel".equals(((Stage) w).getTitle()) && w.getScene().lookup("#labVersion") != null));
		fx(() -> {
			Window.getWindows().stream().filter(w -> w instanceof Stage && ((Stage) w).getTitle().startsWith("About"))
					.findFirst().get().hide();
			return null;
		});
	}

	@Test
	void batteryCardSetsTheLevel() throws Exception {
		// plugin.xml defines the battery device, which this test needs in place of the paging
		// resource.
		ECPInfo.getInstance().initialize(Paths.get(EmulatorControlPanel.class.getResource("/plugin.xml").toURI()));
		ECPCardPane card = DeviceManager.getInstance().getDevice("battery");
		Pane view = fx(() -> {
			Pane pane = card.createView();
			card.onCreate();
			card.open();
			return pane;
		});
		TextField level = fx(() -> (TextField) card.getStage().getScene().lookup("#fx_level_textfield"));
		fx(() -> {
			level.setText("30");
			// The ActionEvent commits the typed level as Enter would.
			level.fireEvent(new ActionEvent());
			return null;
		});
		await("the stand-in's level 30 on the card", () -> "30 %".equals(cardText(view)));

		fx(() -> {
			// 150 is refused as soon as it is set, without any ActionEvent. The field still reads
			// 30 and the card keeps 30 %.
			level.setText("150");
			return null;
		});
		assertEquals("30", fx(level::getText));
		assertTrue(fx(() -> cardText(view)).equals("30 %"));
	}
}
