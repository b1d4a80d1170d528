package org.ixvanix.ecp.views;

import static org.ixvanix.ecp.views.PanelTest.await;
import static org.ixvanix.ecp.views.PanelTest.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.stage.Window;

import org.ixvanix.cli.EmulatorCLI;
import org.ixvanix.ecp.control.TizenToggleButton;
import org.ixvanix.ecp.device.DeviceManager;
import org.ixvanix.ecp.network.NetworkConstants;
import org.ixvanix.ecp.network.NetworkInfo;
import org.ixvanix.ecp.views.card.ECPCardPane;
import org.ixvanix.stubs.StandInEmulator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The Network and External input cards against the stand-in emulator; each test has a stand-in of
 * its own, since each changes the link, the rules or the inputs.
 */
public class NetworkEiCardsTest {
	static StandInEmulator emulator;
	static List<ECPCardPane> cards = new ArrayList<ECPCardPane>();

	@BeforeEach
	void start() throws Exception {
		emulator = PanelTest.startPanel();
	}

	@AfterEach
	void stop() throws Exception {
		for (ECPCardPane card : cards) {
			fx(() -> {
				card.getStage().hide();
				return null;
			});
		}
		cards.clear();
		emulator.close();
	}

	/** ecp-cli in a process of its own: another client of the stand-in than the panel. */
	static void otherClient(String... args) throws Exception {
		// The command uses the JVM under java.home and the test's class path. The target port is
		// placed ahead of the subcommand arguments.
		List<String> command = new ArrayList<String>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), EmulatorCLI.class.getName(), "--target", "emulator-" + emulator.getBasePort()));
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Reading the output to the end before waitFor keeps the child from blocking on a full
		// pipe. The output also becomes the failure message if the exit code is nonzero.
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(0, process.waitFor(), output);
	}

	/** A new card of the device, opened as the panel opens it. */
	static ECPCardPane open(String device) throws Exception {
		ECPCardPane card = DeviceManager.getInstance().getDevice(device);
		fx(() -> {
			card.createView();
			card.onCreate();
			card.open();
			return null;
		});
		cards.add(card);
		return card;
	}

	@SuppressWarnings("unchecked")
	static <T extends Node> T node(ECPCardPane card, String id) throws Exception {
		return fx(() -> (T) card.getStage().getScene().lookup("#" + id));
	}

	static TizenToggleButton toggle(ECPCardPane card, String box, int index) throws Exception {
		HBox hbox = node(card, box);
		return fx(() -> (TizenToggleButton) hbox.getChildren().get(index));
	}

	static void click(Node node) throws Exception {
		fx(() -> {
			// The handler is invoked directly with a null event. A node without an onMouseClicked
			// handler, or a handler that reads the event, throws NullPointerException here.
			node.getOnMouseClicked().handle(null);
			return null;
		});
	}

	static boolean listed(TableView<NetworkInfo> table, String protocol, String hostPort, String guestPort) {
		return table.getItems() != null && table.getItems().stream().anyMatch(row -> protocol.equals(row.getProtocol().get())
				&& hostPort.equals(row.getsPort().get()) && "10.0.2.15".equals(row.getdAddress().get()) && guestPort.equals(row.getdPort().get()));
	}

	/** Whether an error window with this text is open; closes each (every Network card opened in this JVM shows one). */
	static boolean errorShown(String text) {
		boolean shown = false;
		// Iterating over a copy keeps hide from changing the window list during the loop.
		for (Window window : new ArrayList<Window>(Window.getWindows())) {
			if (window.getScene().getRoot() instanceof DialogPane && text.equals(((DialogPane) window.getScene().getRoot()).getContentText())) {
				window.hide();
				shown = true;
			}
		}
		return shown;
	}

	@Test
	void linkSetOffElsewhereShowsOff() throws Exception {
		otherClient("network", "set-link-status", "off");
		TizenToggleButton link = toggle(open("network"), "fx_status_toggle", 0);
		await("the link off on the card", () -> !link.getOn());
	}

	@Test
	void ruleAddedElsewhereIsListedOnRefresh() throws Exception {
		ECPCardPane card = open("network");
		TableView<NetworkInfo> table = node(card, "fx_networkList_table");
		// The rule is added after the card has loaded its table. It therefore appears only after
		// the refresh label's mouse-pressed handler runs.
		otherClient("network", "add-port-forwarding", "tcp", "8080", "80");
		Node refresh = node(card, "fx_refresh_lbl");
		fx(() -> {
			refresh.getOnMousePressed().handle(null);
			return null;
		});
		await("the rule in the table", () -> listed(table, "TCP[HOST_FORWARD]", "8080", "80"));
	}

	@Test
	void cardAddsARuleAndTogglesTheLink() throws Exception {
		ECPCardPane card = open("network");
		TableView<NetworkInfo> table = node(card, "fx_networkList_table");
		TextField source = node(card, "fx_sPort_textfield");
		TextField dest = node(card, "fx_dPort_textfield");
		Button apply = node(card, "fx_apply_btn");
		fx(() -> {
			source.setText("9090");
			dest.setText("90");
			apply.fire();
			return null;
		});
		await("the rule the stand-in holds", () -> listed(table, "TCP[HOST_FORWARD]", "9090", "90"));

		TizenToggleButton link = toggle(card, "fx_status_toggle", 0);
		click(link.getChildren().get(0));
		TizenToggleButton again = toggle(open("network"), "fx_status_toggle", 0);
		await("the stand-in's link off on a new card", () -> !again.getOn() && !link.getOn());
	}

	@Test
	void applyRefusesBadAndTakenPorts() throws Exception {
		ECPCardPane card = open("network");
		TextField source = node(card, "fx_sPort_textfield");
		TextField dest = node(card, "fx_dPort_textfield");
		Button apply = node(card, "fx_apply_btn");
		String[][] cases = { { "", "80", NetworkConstants.EMPTY_PORT_ERR }, { "70000", "80", NetworkConstants.INVALID_PORT_ERR },
				{ "8080", "80", null }, { "8080", "81", NetworkConstants.CALL_FAILURE } };
		for (String[] c : cases) {
			fx(() -> {
				source.setText(c[0]);
				dest.setText(c[1]);
				apply.fire();
				return null;
			});
			// The valid case has no error to wait for, so its slot holds null.
			if (c[2] != null) {
				await(c[2], () -> errorShown(c[2]));
			}
		}
		TableView<NetworkInfo> table = node(card, "fx_networkList_table");
		// The loop accepts only the valid case, so exactly one rule is left.
		await("the one rule taken", () -> table.getItems().size() == 1 && listed(table, "TCP[HOST_FORWARD]", "8080", "80"));
	}

	@Test
	void eiCardShowsAndSetsTheInputs() throws Exception {
		// The ei hdmi command runs before the card opens, leaving HDMI2 alone connected, as the
		// next check expects.
		otherClient("ei", "hdmi", "2", "1");
		ECPCardPane card = open("ei");
		// The two toggle boxes each hold their toggles at indexes 1 and 3. Here hdmi[1] is the
		// HDMI2 toggle and hdmi[2] the HDMI3 toggle.
		TizenToggleButton[] hdmi = { toggle(card, "fx_status_toggle1", 1), toggle(card, "fx_status_toggle1", 3),
				toggle(card, "fx_status_toggle2", 1), toggle(card, "fx_status_toggle2", 3) };
		await("HDMI2 alone connected", () -> !hdmi[0].getOn() && hdmi[1].getOn() && !hdmi[2].getOn() && !hdmi[3].getOn());

		click(hdmi[2].getChildren().get(0));
		click(hdmi[1].getChildren().get(0));
		ECPCardPane again = open("ei");
		TizenToggleButton hdmi2 = toggle(again, "fx_status_toggle1", 3);
		TizenToggleButton hdmi3 = toggle(again, "fx_status_toggle2", 1);
		await("the stand-in's HDMI3 alone connected on a new card", () -> hdmi3.getOn() && !hdmi2.getOn());
	}
}
