/*
 * Drives a JavaFX panel for calls and SMS/MMS. Button handlers send requests through the shared
 * ProtocolBuilder singleton. Inner receiver classes are kept in receiverMap by key, and they
 * rebuild the call table and the MO panel from incoming packets. The boolean flags rssiStatus,
 * listfull, incoming, dialing, calling and callWaiting are written by the receivers and setters,
 * and checkStatus reads them before it places an MT call. The MO button's integer user data picks
 * its next action, so the handlers that change it must keep its text and value in step.
 */
package org.ixvanix.ecp.telephony.ui;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import org.ixvanix.ecp.control.TizenCheckBox;
import org.ixvanix.ecp.dialog.MessageBox;
import org.ixvanix.ecp.protocol.AbstractGA;
import org.ixvanix.ecp.protocol.AbstractInjectorReceiver;
import org.ixvanix.ecp.telephony.protocol.ProtocolBuilder;
import org.ixvanix.ecp.protocol.StructureGA;
import org.ixvanix.ecp.telephony.call.protocol.G01A21MO;
import org.ixvanix.ecp.telephony.call.protocol.G01A22;
import org.ixvanix.ecp.telephony.call.protocol.G01A26;
import org.ixvanix.ecp.telephony.call.protocol.G01A29;
import org.ixvanix.ecp.telephony.protocol.sms.G04A01;
import org.ixvanix.ecp.telephony.protocol.sms.crytography.DecodeMsg;
import org.ixvanix.ecp.utils.LogUtil;

public class TelephonyController implements Initializable {

	Logger				logger						= LogUtil.getECPLogger(TelephonyController.class)
																	.getLogger();
	/**
	 * Every outgoing request in this controller goes through this one shared builder, so all
	 * instances send through the same object.
	 */
	ProtocolBuilder		protocolBuilder				= ProtocolBuilder.getInstance();

	@FXML
	GridPane			fx_hidden_checkbox;

	@FXML
	ComboBox<String>	fx_MT_Call_combo;

	@FXML
	ComboBox<String>	fx_MO_Call_combo;

	@FXML
	Button				fx_connect_btn;

	@FXML
	Button				fx_MT_disconnect_btn;

	@FXML
	Button				fx_MO_disconnect_btn;

	@FXML
	TextField			fx_MT_number_tf;

	@FXML
	TableView<CallInfo>	fx_callList_table;

	@FXML
	Label				fx_MO_callID_lbl, fx_MO_number_lbl, fx_MO_callType_lbl;

	@FXML
	TableColumn<CallInfo, Number>	fx_callID_column;

	@FXML
	TableColumn<CallInfo, String>	fx_status_column, fx_momt_column, fx_multiparty_column, fx_number_column;

	/**
	 * Created in initialize. Its selected state is passed as the hidden flag of every mtConnect
	 * request.
	 */
	TizenCheckBox		hidden_cb;

	// Telephony END


	// TelephonySMS START

	@FXML
	GridPane			fx_port_checkbox;

	@FXML
	ComboBox<String>	fx_originAddress_combo;

	@FXML
	ComboBox<String>	fx_message_combo;

	@FXML
	ComboBox<String>	fx_SMS_status_combo;

	@FXML
	ComboBox<String>	fx_MMS_status_combo;

	@FXML
	Button				fx_sendMsg_btn, fx_SMS_set_btn, fx_MMS_set_btn;

	@FXML
	TextField			fx_message_textfield, fx_port_textfield;

	@FXML
	Label				fx_received_msg_lbl, fx_received_callNumber_lbl;

	TizenCheckBox		port_cb;

	// TelephonySMS END

	HashMap<String, AbstractInjectorReceiver>	receiverMap	= null;

	/**
	 * Backing list for the call table. Each list receiver clears it and refills it from a packet,
	 * and refresh installs it as the table's items.
	 */
	ObservableList<CallInfo>					callList	= FXCollections.observableArrayList();

	boolean										isbtenabled	= true;

	/**
	 * checkStatus only refuses a new MT call for this flag when it is false while calling is true.
	 */
	boolean										callWaiting	= true;

	boolean										isMsgReceived	= false;

	/**
	 * When false, checkStatus and onSendMsg refuse to act, and setRssiStatus ends every listed
	 * call.
	 */
	boolean										rssiStatus		= true;

	/**
	 * Lets sendInitialize run only once, through onActivate or sendNetStatus, before later
	 * activation or network-status requests.
	 */
	boolean										isInitialized	= false;

	/**
	 * Set only by CallList29Receiver when exactly six entries remain after skips.
	 * CallList22Receiver and CallList29Receiver clear it for any other count.
	 */
	boolean										listfull		= false;

	/**
	 * True when any entry in the last list packet had stat 4 or 5 after the minus-one shift. It is
	 * recomputed from false by each list receiver.
	 */
	boolean										incoming		= false;

	/**
	 * Set by CallReceiver. Cleared by moConnect, moDisconnect and resetCompomentValue.
	 */
	boolean										dialing			= false;

	/**
	 * Set whenever CallList26Receiver or CallList29Receiver adds an entry. Cleared only by
	 * CallList22Receiver when no entries remain.
	 */
	boolean										calling			= false;

	private	ObservableList<String>				mtCall_ComboData							= FXCollections.observableArrayList();

	private	ObservableList<String>				moCall_ComboData							= FXCollections.observableArrayList();

	private	ObservableList<String>				originatingAddress_ComboData				= FXCollections.observableArrayList();

	private	ObservableList<String>				mmsStatus_ComboData							= FXCollections.observableArrayList();

	private	ObservableList<String>				smsStatus_ComboData							= FXCollections.observableArrayList();

	/**
	 * Static, so it is shared by every controller instance. Its entries are copied into
	 * receiverMap after the built-in receivers, so an entry with the same key replaces a built-in
	 * one.
	 */
	private static ArrayList<AbstractInjectorReceiver> receiverList = new ArrayList<AbstractInjectorReceiver>();


	/**
	 * Runs after FXML injection. It builds widgets, combo data, table columns, receivers and
	 * listeners in that order, and then calls onActivate last, so the first activation goes out
	 * only once the UI and receivers are ready.
	 */
	@Override
	public void initialize(URL location, ResourceBundle resources) {

		// Telephony START

		hidden_cb = new TizenCheckBox("Hidden");
		hidden_cb.setAlignment(Pos.CENTER_LEFT);
		// The checkbox is created in code and placed in cell (0,0) of the injected grid.
		fx_hidden_checkbox.add(hidden_cb, 0, 0);

		mtCall_ComboData.add("CALL OK (Success)");
		fx_MT_Call_combo.setItems(mtCall_ComboData);
		fx_MT_Call_combo.setValue("CALL OK (Success)");

		moCall_ComboData.add("CALL OK (Success)");
		fx_MO_Call_combo.setItems(moCall_ComboData);
		fx_MO_Call_combo.setValue("CALL OK (Success)");

		// User data 1 makes the first MO button click run moConnect, following the switch in
		// onMODisconnectAction.
		fx_MO_disconnect_btn.setUserData(1);

		// Telephony END


		// TelephonySMS START

		port_cb = new TizenCheckBox("Port");
		port_cb.setAlignment(Pos.CENTER_LEFT);
		fx_port_checkbox.add(port_cb, 0, 0);

		// Editable so a new origin address can be typed. onSendMsg adds each valid new address to
		// the list.
		fx_originAddress_combo.setEditable(true);
		originatingAddress_ComboData.add("+821012345678");
		fx_originAddress_combo.setItems(originatingAddress_ComboData);
		fx_originAddress_combo.setValue("+821012345678");

		mmsStatus_ComboData.add("MMS OK(Success)");
		mmsStatus_ComboData.add("MMS Failure");
		fx_MMS_status_combo.setItems(mmsStatus_ComboData);
		fx_MMS_status_combo.setValue(mmsStatus_ComboData.get(0));

		smsStatus_ComboData.add("SMS OK(Success)");
		smsStatus_ComboData.add("SMS Not Available");
		fx_SMS_status_combo.setItems(smsStatus_ComboData);
		fx_SMS_status_combo.setValue(smsStatus_ComboData.get(0));

		// TelephonySMS END


		fx_callID_column.setCellValueFactory(callEntry -> callEntry.getValue().getCallIDProperty());
		// Each column reads its value from the matching CallInfo property.
		fx_status_column.setCellValueFactory(callEntry -> callEntry.getValue().getStatusProperty());
		fx_momt_column.setCellValueFactory(callEntry -> callEntry.getValue().getMomtProperty());
		fx_multiparty_column.setCellValueFactory(callEntry -> callEntry.getValue().getMultipartyProperty());
		fx_number_column.setCellValueFactory(callEntry -> callEntry.getValue().getNumberProperty());

		// The map must exist before registerReceivers and addInjectorReceiver put entries into it.
		receiverMap = new HashMap<String, AbstractInjectorReceiver>();
		registerReceivers();
		addInjectorReceiver(receiverList);

		// Any selection change enables MT disconnect. refresh disables it again when the list
		// becomes empty.
		fx_callList_table.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
			fx_MT_disconnect_btn.setDisable(false);
		});

		// Keeps the port field to digits only. Typing "12a" after "12" puts "12" back, and an
		// empty field matches [0-9]*, so clearing it is allowed.
		fx_port_textfield.textProperty().addListener((observable, oldValue, newValue) -> {
	        if (newValue.matches("[0-9]*")) {
	            // valid : do nothing
	        }
	        else {
	            // restore previous value
	        	fx_port_textfield.setText(oldValue);
	        }
	    });

		onActivate();
	}

	/**
	 * Sends initialize only on the first call, and sends activation on every call.
	 */
	public void onActivate() {
		if (!isInitialized) {
			sendInitialize();
		}

		protocolBuilder.sendActivation();
		isInitialized = true;
	}


	// telephony START

	@FXML
	public void onConnectAction(ActionEvent event) {

		// Disables the connect button before the checks. It comes back on in checkStatus only when
		// the number is empty; otherwise it returns through connectBtStatus(false) in a list
		// receiver or through resetCompomentValue.
		setConnectMTButtonStatus(true);
		String number;

		// A non-null result means every check in checkStatus passed and the number was trimmed.
		if ((number = checkStatus()) != null) {
			mtConnect(number);
		}
	}

	@FXML
	public void onMTDisconnectAction(ActionEvent event) {

		// false limits the disconnect to the rows selected in the table.
		callEnd(false);
	}

	@FXML
	public void onMODisconnectAction(ActionEvent event) {

		// The value is 0 for Alert, 1 for Connect and 2 for Disconnect, as set by CallReceiver,
		// moAlert, moConnect, moDisconnect and resetCompomentValue.
		int button = ((Integer) fx_MO_disconnect_btn.getUserData()).intValue();

		// No default branch, so any other user-data value makes the click do nothing.
		switch (button) {

		case 0:
			moAlert();
			break;

		case 1:
			moConnect();
			break;

		case 2:
			moDisconnect();
			break;
		}

	}

	@FXML
	public void onNumberChanged(ActionEvent event) {

		String current = fx_MT_number_tf.getText();

		// A true result means a character other than a digit or '+' is present. Those characters
		// are stripped, so "+82 10-1234" becomes "+82101234".
		if (checkNumberFormat(current)) {
			fx_MT_number_tf.setText(current.replaceAll("[^0-9+]", ""));
		}
	}

	// Telephony END


	// TelephonySMS Start

	@FXML
	public void onSetSMS() {

		// The index is -1 when nothing is selected. get_error_code_from_ui_index passes it
		// through, and the masks below turn it into bytes 0xFF, 0xFF.
		int index = fx_SMS_status_combo.getSelectionModel().getSelectedIndex();
		int error_code_from_index = get_error_code_from_ui_index(index);

		// The code is split into a low and a high byte. Index 1 gives 1, which is sent as (1, 0).
		protocolBuilder.sendSMSOrMMS(error_code_from_index & 0xFF, (error_code_from_index >> 8) & 0xFF);
	}

	@FXML
	public void onSetMMS(ActionEvent event) {

		int index = fx_MMS_status_combo.getSelectionModel().getSelectedIndex();
		int error_code_from_index = get_error_code_from_ui_index(index);

		// MMS shares the SMS request and is set apart by adding 10 before the split. Index 0 is
		// sent as (10, 0) and index 1 as (11, 0).
		protocolBuilder.sendSMSOrMMS((error_code_from_index + 10) & 0xFF, ((error_code_from_index + 10) >> 8) & 0xFF);
	}

	@FXML
	public void onSendMsg(ActionEvent event) {

		// With no RSSI the send is dropped silently, without a message box.
		if (!checkRSSI()) {
			return;
		}

		// Validation runs in order: empty, longer than 15 characters, then any character outside
		// digits and '+'. The first failure shows an error and stops the send.
		String from = fx_originAddress_combo.getValue();

		if (from == null || from.length() == 0) {
			MessageBox.error("Input phone number.");
			return;
		}
		else if (from.length() > 15) {
			MessageBox.error("The maximum length of a phone number is 15.");
			return;
		}

		else if (checkNumberFormat(from)) {
			MessageBox.error("This is an invalid number. ");
			return;
		}

		else {
			// The contains check keeps each address only once in the combo list.
			if (!originatingAddress_ComboData.contains(from)) {
				originatingAddress_ComboData.add(from);
			}
		}

		// A port of -1 is sent when no port is given. Ports above 32767 are kept as the same 16
		// bits in the short.
		short port = -1;

		// A port is used only when the checkbox is on and the field has text. Integer.parseInt
		// throws NumberFormatException for digit strings beyond the int range, which leaves this
		// method before anything is sent.
		if (port_cb.isSelected() && (fx_port_textfield.getText() != null) && !fx_port_textfield.getText().isEmpty()) {
			// The cast keeps the low 16 bits, so 40000 is sent as -25536.
			port = (short) Integer.parseInt((fx_port_textfield.getText()));
		}

		if (fx_message_textfield.getText() != null) {
			protocolBuilder.sendMSG(from, port, fx_message_textfield.getText());
		}

		// The message field is cleared even when getText returned null and nothing was sent.
		fx_message_textfield.clear();
	}

	// TelephonySMS END


	public void addInjectorReceiver(ArrayList<AbstractInjectorReceiver> receivers) {

		// A null list adds nothing.
		if (receivers == null) {
			return;
		}

		for (int i = 0; i < receivers.size(); ++i) {
			AbstractInjectorReceiver receiver = receivers.get(i);
			// Keyed by getKey, so a later receiver with the same key replaces the earlier one.
			receiverMap.put(receiver.getKey(), receiver);
		}
	}

	private void setConnectMTButtonStatus(boolean status) {
		fx_connect_btn.setDisable(status);
		isbtenabled = !status;
	}

	private void mtConnect(String number) {
		protocolBuilder.mtConnect(number, hidden_cb.isSelected());
	}

	/**
	 * +RSSI : CHANGED : RESULT_OK
	 */
	private String checkStatus() {

		// Checks run in order: RSSI, full list, incoming or dialing, then call waiting off while
		// calling. Each failure shows a message and returns null. An empty number returns null
		// silently and re-enables the button. Text of only spaces passes the length test and comes
		// back as "".
		if (!rssiStatus) {
			MessageBox.error("RSSI level is zero. Please try again later.");
			return null;
		}
		else if (listfull) {
			MessageBox.error("There are many pending connections. Can't connect anymore.");
			return null;
		}

		else if (incoming || dialing) {
			MessageBox.error("User is busy. Please try again later.");
			return null;
		}

		else if (!callWaiting && calling) {
			MessageBox.error("User is busy. Call waiting mode of emulator is off. Please try again later.");
			return null;
		}

		String number = fx_MT_number_tf.getText();

		if (number == null || number.length() == 0) {
			setConnectMTButtonStatus(false);
			return null;
		}
		else {
			return number.trim();
		}
	}

	public void setCallWaiting(boolean status) {
		// Read by checkStatus together with calling.
		callWaiting = status;
	}

	public void setMsgReceived(boolean status) {
		isMsgReceived = status;
	}

	/**
	 * Sends initialize first if it has not gone out yet, then the network status. A false status
	 * also ends every call through setRssiStatus.
	 */
	public void sendNetStatus(boolean status) {

		if (!isInitialized) {
			sendInitialize();
		}

		protocolBuilder.sendNetStatus(status);
		setRssiStatus(status);
	}

	/**
	 * +RSSI : REAL TIME : RESULT_OK
	 */
	public boolean getRSSIStatus() {
		return rssiStatus;
	}

	public void setRssiStatus(boolean status) {
		rssiStatus = status;

		// Losing RSSI disconnects every row in the table, not just the selected ones.
		if (!status) {
			callEnd(true);
		}
	}

	/**
	 * Sends moDisconnect for every table row when deleteall is true, or only for the selected rows
	 * otherwise. When a disconnected id equals the id in the MO label, the MO panel is reset.
	 */
	public void callEnd(boolean deleteall) {

		@SuppressWarnings("unused")
		ObservableList<CallInfo> selectedCallList = FXCollections.observableArrayList();

		if (deleteall) {
			// The table's own item list is iterated in place. Nothing in this loop changes it.
			selectedCallList = fx_callList_table.getItems();
		}
		else {
			selectedCallList = fx_callList_table.getSelectionModel().getSelectedItems();
		}

		if (selectedCallList.size() == 0) {
			return;
		}

		for (int i = 0; i < selectedCallList.size(); ++i) {
			// 32768 (0x8000) is sent when the MT combo shows the success entry, and -1 for any
			// other entry.
			int errorCategory = (fx_MT_Call_combo.getSelectionModel().getSelectedItem()
										.equals("CALL OK (Success)") ?
									32768 :
									-1);

			int id = selectedCallList.get(i).getCallId();

			try {
				protocolBuilder.moDisconnect(errorCategory, id);
				String currentCallID = fx_MO_callID_lbl.getText();

				// The label is empty after a reset, so it is checked before parseInt.
				if (currentCallID != null && !currentCallID.isEmpty() && id == Integer.parseInt(currentCallID)) {
					resetCompomentValue();
				}
			} catch (Exception e) {
				logger.warning(e.getMessage());
				resetCompomentValue();
			}
		}
	}

	public void sendInitialize() {

		protocolBuilder.sendInitialize();
		// Setting the flag here stops onActivate and sendNetStatus from sending initialize again.
		isInitialized = true;
	}

	/**
	 * Builds the key as "group:action", so groupID 1 and actionID 22 look up "1:22". The result is
	 * null when no receiver is registered under that key.
	 */
	public AbstractInjectorReceiver getReceiver(long groupID, long actionID) {

		return receiverMap.get(groupID+":"+actionID);
	}
	public void registerReceiver(String key, AbstractInjectorReceiver receiver) {
		receiverMap.put(key, receiver);
	}
	/**
	 * Protected, so a subclass can change which receivers are built in. They go in before the
	 * static receiverList entries, which can replace them.
	 */
	protected void registerReceivers() {

		// GA
		AbstractInjectorReceiver rev_getCallList_22 = new CallList22Receiver();
		AbstractInjectorReceiver rev_getCallList_26 = new CallList26Receiver();
		AbstractInjectorReceiver rev_getCallList_29 = new CallList29Receiver();
		AbstractInjectorReceiver rev_callReceiver = new CallReceiver();
		AbstractInjectorReceiver rev_simDBReceiver = new SimDBReceiver();

		registerReceiver(rev_getCallList_22.getKey(), rev_getCallList_22);
		registerReceiver(rev_getCallList_26.getKey(), rev_getCallList_26);
		registerReceiver(rev_getCallList_29.getKey(), rev_getCallList_29);
		registerReceiver(rev_callReceiver.getKey(), rev_callReceiver);
		registerReceiver(rev_simDBReceiver.getKey(), rev_simDBReceiver);
	}

	/**
	 * Clears the MO panel and sets user data 0, so the next MO click runs moAlert. Re-enables the
	 * connect button and disables the MO controls.
	 */
	private void resetCompomentValue() {
		fx_MO_Call_combo.setDisable(true);
		fx_connect_btn.setDisable(false);
		fx_MO_disconnect_btn.setDisable(true);
		dialing = false;
		fx_MO_disconnect_btn.setUserData(0);
		fx_MO_callID_lbl.setText("");
		fx_MO_number_lbl.setText("");
		fx_MO_callType_lbl.setText("");
	}

	/**
	 * Installs callList as the table's items. MT disconnect is disabled whenever the list is
	 * empty.
	 */
	public void refresh() {
		fx_callList_table.getItems().removeAll();
		fx_callList_table.setItems(callList);

		if (callList.size() == 0) {
			fx_MT_disconnect_btn.setDisable(true);
		}
	}

	/**
	 * The list receivers call this with false, which enables the connect button.
	 */
	public void connectBtStatus(boolean status) {
		fx_connect_btn.setDisable(status);
		isbtenabled = status;
	}

	private boolean checkRSSI() {
		return rssiStatus;
	}

	// No Alphabet and +
	private static boolean checkNumberFormat(String number) {

		// find returns true on the first character outside digits and '+'. The repeated '+' in the
		// class changes nothing. "+8210" gives false and "010-1" gives true.
		Pattern p = Pattern.compile("[^0-9++]");
		Matcher m = p.matcher(number);

		return m.find();
	}

	/**
	 * Indices up to 17, negatives included, map to themselves. Indices 18 to 42 map to the listed
	 * values, and any other index gives 0. Index 20 gives 0x800A, which the callers send as low
	 * byte 0x0A and high byte 0x80.
	 */
	protected int get_error_code_from_ui_index(int idx) {

		int ret = 0;

		if (idx <= 17) {
			ret = idx;
		}

		else {
			switch (idx) {
				case 18: ret = 0x8001; break;
				case 19: ret = 0x8008; break;
				case 20: ret = 0x800A; break;
				case 21: ret = 0x8015; break;
				case 22: ret = 0x8016; break;
				case 23: ret = 0x801B; break;
				case 24: ret = 0x801C; break;
				case 25: ret = 0x801D; break;
				case 26: ret = 0x801E; break;
				case 27: ret = 0x8026; break;
				case 28: ret = 0x8029; break;
				case 29: ret = 0x802A; break;
				case 30: ret = 0x802F; break;
				case 31: ret = 0x8032; break;
				case 32: ret = 0x8045; break;
				case 33: ret = 0x8051; break;
				case 34: ret = 0x8060; break;
				case 35: ret = 0x8061; break;
				case 36: ret = 0x8062; break;
				case 37: ret = 0x8063; break;
				case 38: ret = 0x806F; break;
				case 39: ret = 0x807F; break;
				case 40: ret = 0x8111; break;
				case 41: ret = 0x8126; break;
				case 42: ret = 0x812C; break;
			}
		}

		return ret;
	}

	private void moDisconnect() {
		// The call id comes from the MO label, so parseInt throws if the label is empty.
		protocolBuilder.moDisconnect(2, Integer.parseInt(fx_MO_callID_lbl.getText()));
		fx_MO_Call_combo.setDisable(true);
		fx_connect_btn.setDisable(false);
		fx_MO_disconnect_btn.setDisable(true);
		dialing = false;
		fx_MO_disconnect_btn.setUserData(2);
		fx_MO_callID_lbl.setText("");
		fx_MO_number_lbl.setText("");
		fx_MO_callType_lbl.setText("");
	}

	/**
	 * After the alert, user data 1 makes the next MO click run moConnect.
	 */
	private void moAlert() {
		protocolBuilder.moAlert();
		fx_connect_btn.setDisable(false);
		fx_MO_disconnect_btn.setText("Connect");
		fx_MO_disconnect_btn.setUserData(1);
	}

	/**
	 * After connecting, user data 2 makes the next MO click run moDisconnect, and the call no
	 * longer counts as dialing for checkStatus.
	 */
	private void moConnect() {
		protocolBuilder.moConnect();
		dialing = false;
		fx_MO_disconnect_btn.setText("Disconnect");
		fx_MO_disconnect_btn.setUserData(2);
	}



	/**
	 * Receiver Class
	 */
	public class CallList22Receiver extends AbstractInjectorReceiver {

		/**
		 * Rebuilds callList from the packet and recomputes incoming. Clears listfull unless six
		 * entries remain, and clears calling when none remain. Resets the MO panel when no entry's
		 * number matches the MO number label.
		 */
		@Override
		public void run(AbstractGA receivedGA) {

			callList.clear();

			int dcount = 0;
			// COUNT is the starting loop bound. Skipped entries raise it, up to the packet's loop
			// count.
			int listSize = receivedGA.getHeader().getInt("COUNT");

			int callListUpdatedCount = 0;
			boolean checkTable = false;

			connectBtStatus(false);

			StructureGA body = receivedGA.getBody();
			incoming = false;

			for (int i = 0; i < listSize; ++i) {
				final int stat = body.getInt("STAT", i) - 1;
				final int dir = body.getInt("DIR", i) - 1;

				// An entry with STAT or DIR of 0 becomes negative after the minus one and is
				// skipped. Raising listSize by one for each skip, up to the rows the packet holds,
				// keeps the loop reading until it has walked past every skipped entry, and dcount
				// records how many were skipped.
				if (stat < 0 || dir < 0) {
					listSize = Math.min(listSize + 1, body.getLoopCount());
					++dcount;
					continue;
				}

				// incoming call states
				if (stat == 4 || stat == 5) {
					incoming = true;
				}

				byte[] numberBuf = body.getByteArray("NUMBER", i);

				// The bytes are decoded with the platform default charset and trimmed, so padding
				// spaces do not break the comparison with the MO label.
				String number = (numberBuf.length != 0 ? (new String(numberBuf)) : new String(""));
				number = number.trim();

				CallInfo newCallItem = new CallInfo(
						body.getInt("IDX", i),
						stat,
						body.getInt("MULTIPARTY", i),
						dir,
						number);

				// An entry matching the MO number keeps the MO panel. An empty label matches an
				// entry with an empty number.
				if (newCallItem.getNumber().compareTo(fx_MO_number_lbl.getText()) == 0) {
					checkTable = true;
				}

				callList.add(newCallItem);
			}

			// Example: COUNT 3 with one skipped entry and a loop count of 4 reads four rows, so
			// listSize is 4 and dcount is 1, leaving 3 updated entries.
			callListUpdatedCount = listSize;

			refresh();

			callListUpdatedCount -= dcount;

			// This receiver only clears listfull. CallList29Receiver is the only place that sets
			// it.
			if (callListUpdatedCount != 6) {
				listfull = false;
			}

			if (callListUpdatedCount == 0) {
				calling = false;
			}
			if (!checkTable) {
				resetCompomentValue();
			}
		}


		@Override
		public AbstractGA createTransferObject() {
			return new G01A22();
		}

	}

	public class CallList26Receiver extends AbstractInjectorReceiver {

		/**
		 * Rebuilds callList the same way as CallList22Receiver, but sets calling for each added
		 * entry. It leaves listfull and the MO panel untouched and does not count skipped entries.
		 */
		@Override
		public void run(AbstractGA receivedGA) {

			callList.clear();

			int listSize = receivedGA.getHeader().getInt("COUNT");

			connectBtStatus(false);

			StructureGA body = receivedGA.getBody();
			incoming = false;

			for (int i = 0; i < listSize; ++i) {
				int stat = body.getInt("STAT", i) - 1;
				int dir = body.getInt("DIR", i) - 1;

				// As in the other list receivers, a skipped entry extends listSize.
				if (stat < 0 || dir < 0) {
					listSize = Math.min(listSize + 1, body.getLoopCount());
					continue;
				}

				byte[] numberBuf = body.getByteArray("NUMBER", i);

				String number = (numberBuf.length != 0 ? (new String(numberBuf)) : new String(""));
				number = number.trim();

				CallInfo newCallItem = new CallInfo(
						body.getInt("IDX", i),
						stat,
						body.getInt("MULTIPARTY", i),
						dir,
						number);

				// incoming call states
				if (stat == 4 || stat == 5) {
					incoming = true;
				}

				callList.add(newCallItem);

				calling = true;
			}

			refresh();
		}

		@Override
		public AbstractGA createTransferObject() {
			return new G01A26();
		}

	}

	public class CallList29Receiver extends AbstractInjectorReceiver {

		/**
		 * Rebuilds callList like the other list receivers. It then sets listfull exactly when six
		 * entries remain after subtracting skipped ones, and sets calling when any entry is added.
		 */
		@Override
		public void run(AbstractGA receivedGA) {

			callList.clear();

			int dcount = 0;
			int listSize = receivedGA.getHeader().getInt("COUNT");

			int callListUpdatedCount = 0;

			connectBtStatus(false);

			StructureGA body = receivedGA.getBody();
			incoming = false;

			for (int i = 0; i < listSize; ++i) {
				int stat = body.getInt("STAT", i) - 1;
				int dir = body.getInt("DIR", i) - 1;

				if (stat < 0 || dir < 0) {
					listSize = Math.min(listSize + 1, body.getLoopCount());
					++dcount;
					continue;
				}

				// incoming call states
				if (stat == 4 || stat == 5) {
					incoming = true;
				}

				byte[] numberBuf = body.getByteArray("NUMBER", i);

				String number = (numberBuf.length != 0 ? (new String(numberBuf)) : new String(""));
				number = number.trim();

				CallInfo newCallItem = new CallInfo(
						body.getInt("IDX", i),
						stat,
						body.getInt("MULTIPARTY", i),
						dir,
						number);

				callList.add(newCallItem);

				calling = true;
			}

			callListUpdatedCount = listSize;

			refresh();

			callListUpdatedCount -= dcount;

			if (callListUpdatedCount == 6) {
				listfull = true;
			}
			else {
				listfull = false;
			}
		}

		@Override
		public AbstractGA createTransferObject() {
			return new G01A29();
		}
	}

	public class CallReceiver extends AbstractInjectorReceiver {

		/**
		 * Fills the MO panel with the call's id, number and type. CALL_TYPE indexes CALL_TYPE_LIST
		 * directly, so a value outside that array throws ArrayIndexOutOfBoundsException.
		 */
		@Override
		public void run(AbstractGA receivedGA) {

			StructureGA body = receivedGA.getBody();

			int callId = body.getInt("CALL_ID");
			int callType = body.getInt("CALL_TYPE");

			byte[] callNumberByte = body.getByteArray("CALL_NUMBER");

			String callNumber = (callNumberByte.length != 0 ? (new String(callNumberByte)) : (new String("")));
			callNumber = callNumber.trim();

			fx_MO_callID_lbl.setText(String.valueOf(callId));
			fx_MO_number_lbl.setText(callNumber);
			fx_MO_callType_lbl.setText(TelephonyConstants.CALL_TYPE_LIST[callType]);

			Parent p = fx_MO_callType_lbl.getParent();

			if (p != null) {
				// Lays out the parent at once so the new label texts get their sizes.
				p.layout();
			}

			fx_MO_disconnect_btn.setDisable(false);

			// The first byte of the raw CALL_NUMBER bytes decides which step the outgoing call
			// button offers next; an empty array offers Alert.
			if (callNumberByte.length != 0 && callNumberByte[0] == 4) {
				// Both branches mark the call as dialing, so checkStatus refuses an MT call until
				// moConnect, moDisconnect or a reset clears the flag.
				dialing = true;
				fx_MO_disconnect_btn.setText("Connect");
				fx_MO_disconnect_btn.setUserData(1);
			}
			else {
				dialing = true;
				fx_MO_disconnect_btn.setText("Alert");
				fx_MO_disconnect_btn.setUserData(0);
			}

			// While an MO call is shown, the MO combo is enabled and the MT connect button is
			// disabled.
			fx_MO_Call_combo.setDisable(false);
			fx_connect_btn.setDisable(true);

		}

		@Override
		public AbstractGA createTransferObject() {
			return new G01A21MO();
		}

	}

	public class SimDBReceiver extends AbstractInjectorReceiver {

		/**
		 * parseMSG reads the body with a fresh DecodeMsg. An empty result ends here. Otherwise
		 * element 0 is shown as the sender and element 1 as the message, and element 2 goes with
		 * the same DecodeMsg into the delivery report, so a non-empty result needs at least three
		 * elements.
		 */
		@Override
		public void run(AbstractGA receivedGA) {

			DecodeMsg decodeMsg = new DecodeMsg();

			String[] temp = protocolBuilder.parseMSG(receivedGA.getBody(), decodeMsg);

			if (temp.length == 0) {
				return;
			}

			fx_received_callNumber_lbl.setText(temp[0]);
			fx_received_msg_lbl.setText(temp[1]);
			protocolBuilder.sendDeliveryReport(decodeMsg, temp[2]);
		}

		@Override
		public AbstractGA createTransferObject() {
			return new G04A01();
		}

	}
}
