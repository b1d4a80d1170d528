/*
 * Drives the Telephony card on the FX thread and checks, through the emulator's "telephony"
 * monitor output, what reached the device. The card is opened once for the whole class and shared
 * by every test; it is hidden before the emulator closes. Actions are fired as ActionEvents on the
 * controls, and notify and hmp calls play the device side.
 */
package org.ixvanix.ecp.telephony;

import static org.ixvanix.ecp.views.PanelTest.await;
import static org.ixvanix.ecp.views.PanelTest.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;


import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import org.ixvanix.ecp.control.TizenCheckBox;
import org.ixvanix.ecp.device.DeviceManager;
import org.ixvanix.ecp.telephony.ui.CallInfo;
import org.ixvanix.ecp.views.PanelTest;
import org.ixvanix.ecp.views.card.ECPCardPane;
import org.ixvanix.stubs.StandInEmulator;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Telephony card against the stand-in emulator; what the stand-in holds is read from its
 * "telephony" monitor command.
 */
public class TelephonyCardTest {
	static StandInEmulator emulator;
	static ECPCardPane card;

	@BeforeAll
	static void start() throws Exception {
		emulator = PanelTest.startPanel();
		card = DeviceManager.getInstance().getDevice("telephony");
		fx(() -> {
			card.createView();
			card.onCreate();
			card.open();
			return null;
		});
	}

	@AfterAll
	static void stop() throws Exception {
		fx(() -> {
			card.getStage().hide();
			return null;
		});
		emulator.close();
	}

	@SuppressWarnings("unchecked")
	static <T extends Node> T node(String id) throws Exception {
		// The cast is unchecked, so a wrong id or type shows up as a null or a ClassCastException
		// at the caller.
		return fx(() -> (T) card.getStage().getScene().lookup("#" + id));
	}

	static void fire(Node node) throws Exception {
		fx(() -> {
			// Firing an ActionEvent works for both buttons and text fields, so one helper covers
			// both.
			node.fireEvent(new ActionEvent());
			return null;
		});
	}

	static void awaitState(String expected) throws Exception {
		await("the stand-in holding " + expected, () -> emulator.getMonitor().hmp("telephony").contains(expected));
	}

	@Test
	void dialAddsARowAndDisconnectRemovesIt() throws Exception {
		TextField number = node("fx_MT_number_tf");
		TableView<CallInfo> table = node("fx_callList_table");
		fx(() -> {
			// The dash and space are typed on purpose; the field's action strips them, as the next
			// assertion shows.
			number.setText("010-123 4567");
			return null;
		});
		fire(number);
		assertEquals("0101234567", fx(number::getText));
		// Connecting from the card adds the number as an INCOMING call in the table.
		fire(node("fx_connect_btn"));
		await("the incoming call in the table", () -> table.getItems().size() == 1
				&& "INCOMING".equals(table.getItems().get(0).getStatusProperty().getValue())
				&& "0101234567".equals(table.getItems().get(0).getNumber()));

		fx(() -> {
			table.getSelectionModel().select(0);
			return null;
		});
		fire(node("fx_MT_disconnect_btn"));
		await("the table empty", () -> table.getItems().isEmpty());
		// After the disconnect, the calls section is empty and the rssi line follows straight
		// after it.
		awaitState("calls:\r\nrssi: 4, network: on, last cause: 32768");
	}

	@Test
	void messagesGoToTheDeviceAndComeFromIt() throws Exception {
		TextField text = node("fx_message_textfield");
		fx(() -> {
			text.setText("hello");
			return null;
		});
		fire(node("fx_sendMsg_btn"));
		// The message is filed under +821012345678, a number this test never types.
		awaitState("inbox:\r\n  +821012345678: hello\r\n");

		emulator.getMonitor().hmp("telephony sms +821099998888 hi panel");
		Label from = node("fx_received_callNumber_lbl");
		Label message = node("fx_received_msg_lbl");
		// A message sent from the device side must appear on the card with its sender and text,
		// and be marked delivered in the outbox.
		await("the device's message on the card", () -> "+821099998888".equals(from.getText()) && "hi panel".equals(message.getText()));
		awaitState("outbox:\r\n  +821099998888: hi panel (delivered)\r\n");

		TextField port = node("fx_port_textfield");
		// The checkbox is the first child of the GridPane that carries the id.
		TizenCheckBox portBox = (TizenCheckBox) ((GridPane) node("fx_port_checkbox")).getChildren().get(0);
		fx(() -> {
			portBox.setSelected(true);
			port.setText("40000");
			text.setText("to a port");
			return null;
		});
		fire(node("fx_sendMsg_btn"));
		// The message sent to port 40000 is listed after the first one under the same number.
		awaitState("  +821012345678: hello\r\n  +821012345678: to a port\r\n");
	}

	@Test
	void smsAndMmsStatusAreSet() throws Exception {
		ComboBox<String> sms = node("fx_SMS_status_combo");
		ComboBox<String> mms = node("fx_MMS_status_combo");
		fx(() -> {
			// The items are chosen by their visible text.
			sms.getSelectionModel().select("SMS Not Available");
			mms.getSelectionModel().select("MMS Failure");
			return null;
		});
		fire(node("fx_SMS_set_btn"));
		fire(node("fx_MMS_set_btn"));
		awaitState("sms status: 1, mms status: 11");
	}

	@Test
	void aDialOutWithoutNumberOffersAlert() throws Exception {
		Button step = node("fx_MO_disconnect_btn");
		ComboBox<String> cause = node("fx_MO_Call_combo");
		// An outgoing-call notification that carries no number must still enable the cause combo
		// and label the step button Alert.
		emulator.notify(false, "telephony", 1, 0x21, new byte[] { 5, 1, 0 });
		await("the outgoing call offering Alert", () -> !cause.isDisable() && "Alert".equals(step.getText()));
		// Four zero bytes are an empty call list, which disables the combo again.
		emulator.notify(false, "telephony", 1, 0x22, new byte[4]);
		await("the outgoing call panel cleared", () -> cause.isDisable());
	}
}
