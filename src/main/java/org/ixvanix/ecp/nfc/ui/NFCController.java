package org.ixvanix.ecp.nfc.ui;

import com.google.protobuf.GeneratedMessage;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;

import org.json.simple.JSONObject;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.nfc.NDEFFormat;
import org.ixvanix.ecp.nfc.NDEFRecord;
import org.ixvanix.ecp.nfc.NFCErrorString;
import org.ixvanix.ecp.nfc.NFCEventException;
import org.ixvanix.ecp.nfc.NFCEventInjector;
import org.ixvanix.ecp.nfc.NFCUtil;
import org.ixvanix.ecp.nfc.cli.NFCEventType;
import org.ixvanix.ecp.nfc.cli.NFCTagType;
import org.ixvanix.ecp.sock.MessageSender;

/**
 * The NFC popup: the tag type, the NDEF records to send (a media record's file is picked on the
 * device), the tag and P2P events, and the last event the emulator reports.
 */
public class NFCController implements Initializable {
	@FXML
	ComboBox<String> fxTagType;

	@FXML
	ComboBox<String> fxFormat;

	@FXML
	ComboBox<String> fxTypeName;

	@FXML
	TextField fxId;

	@FXML
	TextField fxPayload;

	@FXML
	Button fxBrowseBtn;

	@FXML
	ListView<NDEFRecord> fxRecordList;

	@FXML
	Label fxStatusLabel;

	/**
	 * Each popup has its own injector, but the event state inside it is static and shared with
	 * every other instance.
	 */
	private final NFCEventInjector injector = new NFCEventInjector();

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		fxTagType.getItems().setAll(TagType.getInstance().getList());
		fxFormat.getItems().setAll(RecordFormat.getInstance().getList());
		fxTypeName.getItems().setAll(TypeName.getInstance().getList());
		fxTagType.getSelectionModel().select(0);
		fxFormat.getSelectionModel().select(0);
		fxTypeName.getSelectionModel().select(0);
		// A media record's payload is a file of the device.
		fxBrowseBtn.disableProperty().bind(fxFormat.valueProperty().isNotEqualTo(NDEFFormat.MEDIA.toString()));
	}

	@FXML
	void onBrowse(ActionEvent event) {
		String path = new TizenRemoteFileDialog().open();
		if (path != null) {
			fxPayload.setText(path);
			// Sets the type name to the MIME type for the file's extension, or to null when there
			// is no extension or it is unknown.
			fxTypeName.setValue(NFCUtil.checkFileType(path));
		}
	}

	@FXML
	void onAddRecord(ActionEvent event) {
		// The format list is in NDEFFormat's order.
		NDEFFormat format = NDEFFormat.values()[fxFormat.getSelectionModel().getSelectedIndex()];
		try {
			injector.addNDEFRecord(new NDEFRecord(format, fxTypeName.getValue(), fxId.getText(), fxPayload.getText()));
		} catch (NFCEventException e) {
			NFCDialog.openErrorDialog(e.getMessage());
		}
		// Runs whether or not the add failed, so the view keeps matching the injector's list.
		fxRecordList.getItems().setAll(injector.getRecordList());
	}

	@FXML
	void onRemoveRecord(ActionEvent event) {
		try {
			// With no row selected the index is -1, which removeNDEFRecord reports as
			// FailedRemoveRecord.
			injector.removeNDEFRecord(fxRecordList.getSelectionModel().getSelectedIndex());
		} catch (NFCEventException e) {
			NFCDialog.openErrorDialog(e.getMessage());
		}
		fxRecordList.getItems().setAll(injector.getRecordList());
	}

	@FXML
	void onTagAttach(ActionEvent event) {
		send(NFCEventType.TAG_DISCOVERED);
	}

	@FXML
	void onTagDetach(ActionEvent event) {
		send(NFCEventType.TAG_DETACHED);
	}

	@FXML
	void onP2PDiscover(ActionEvent event) {
		send(NFCEventType.P2P_DISCOVERED);
	}

	@FXML
	void onP2PSend(ActionEvent event) {
		send(NFCEventType.P2P_SEND);
	}

	@FXML
	void onP2PDetach(ActionEvent event) {
		send(NFCEventType.P2P_DETACHED);
	}

	/**
	 * Sends the event and then asks the emulator for its state, which handleStatusEventProcPB shows.
	 */
	private void send(NFCEventType eventType) {
		// Checked here too, so an event that needs records is refused before any message is built.
		if ((eventType == NFCEventType.TAG_DISCOVERED || eventType == NFCEventType.P2P_SEND)
				&& injector.getRecordList().isEmpty()) {
			NFCDialog.openErrorDialog(NFCErrorString.RecordCountIsZero);
			return;
		}
		// Entry 0 of the tag types is blank: no type chosen.
		NFCTagType tagType = fxTagType.getSelectionModel().getSelectedIndex() > 0 ? NFCTagType.valueOf(fxTagType.getValue()) : null;
		if (NFCUIUtil.sendMessage(eventType, tagType, injector.getRecordList())) {
			MessageSender.getInstance().sendDeviceReq("nfc", 15, 0);
		}
	}

	/** Nothing sends monitor replies to "nfc". */
	public void handleEventProc(String recvMsg, JSONObject msgObj) {
	}

	/**
	 * The emulator's state: its last event, "&lt;code&gt;:&lt;tag&gt;,&lt;count&gt;,&lt;records&gt;",
	 * shown as the event and its records.
	 */
	public void handleStatusEventProcPB(GeneratedMessage message) {
		// Other messages leave the label as it was.
		if (!(message instanceof Ecs.DeviceNtf)) {
			return;
		}
		String status;
		try {
			// getNfcStatus queries the device over SDB, so this blocks the thread that delivers
			// the notification.
			status = injector.getNfcStatus(((Ecs.DeviceNtf) message).getData().toStringUtf8()).toString();
			for (NDEFRecord record : injector.getAttachedRecordList()) {
				status = status + "\n" + record;
			}
		} catch (NFCEventException e) {
			// The error text replaces the status, so with NFC off the label shows NFCIsDisable.
			status = e.getMessage();
		}
		fxStatusLabel.setText(status);
	}
}
