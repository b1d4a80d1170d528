/*
 * Drives the network panel: a link on/off toggle, a TCP/UDP port-forwarding form, and a table of
 * socket rows parsed from monitor text replies. User actions build monitor command messages and
 * send them through the shared sender. Replies come back from outside through setNetworkInfo and
 * setProtocol and are sliced into NetworkInfo rows held in one observable list. The toggle state
 * gates both parsing and refreshing: while the link is off the table stays empty and refresh sends
 * nothing.
 */
package org.ixvanix.ecp.network;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

import org.ixvanix.ecp.control.ButtonToggleEvent;
import org.ixvanix.ecp.control.TizenCheckBox;
import org.ixvanix.ecp.control.TizenRadioButton;
import org.ixvanix.ecp.control.TizenToggleButton;
import org.ixvanix.ecp.dialog.MessageBox;
import org.ixvanix.ecp.resources.Images;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.JsonUtil;

public class NetworkController implements Initializable {

	@FXML GridPane fx_status_grid;
	@FXML Button fx_apply_btn;
	@FXML TextField fx_sPort_textfield, fx_dPort_textfield;
	@FXML HBox fx_status_toggle;
	@FXML TableView<NetworkInfo> fx_networkList_table;
	@FXML Label fx_refresh_lbl, fx_sAddr_lbl, fx_dAddr_lbl;
	@FXML TableColumn<NetworkInfo, String> fx_interface_column, fx_protocol_column, fx_fd_column, fx_sAddr_column, fx_sPort_column, fx_dAddr_column, fx_dPort_column, fx_revQ_column, fx_sendQ_column;
	TizenCheckBox hidden_cb;
	@FXML Button fx_sendMsg_btn, fx_SMS_set_btn, fx_MMS_set_btn;
	TizenRadioButton tcp_radio, udp_radio;
	TizenToggleButton status_toggle;
	ToggleGroup typeGroup;

	ImageView refresh_nor, refresh_over, refresh_sel;

	/**
	 * Single backing list for the table; it is cleared and refilled on every parse rather than
	 * replaced.
	 */
	ObservableList<NetworkInfo> networkList = FXCollections.observableArrayList();

	@Override
	public void initialize(URL url, ResourceBundle bundle) {
		fx_interface_column.setCellValueFactory( (features) ->  features.getValue().getIface());
		fx_protocol_column.setCellValueFactory( (features) ->  features.getValue().getProtocol());
		fx_fd_column.setCellValueFactory( (features) ->   features.getValue().getFd());
		fx_sAddr_column.setCellValueFactory( (features) -> 	features.getValue().getsAddress());
		fx_sPort_column.setCellValueFactory( (features) -> 	features.getValue().getsPort());
		fx_dAddr_column.setCellValueFactory( (features) -> 	features.getValue().getdAddress());
		fx_dPort_column.setCellValueFactory( (features) -> 	features.getValue().getdPort());
		fx_revQ_column.setCellValueFactory( (features) -> 	features.getValue().getRevQ());
		fx_sendQ_column.setCellValueFactory( (features) -> 	features.getValue().getSendQ());

		status_toggle = new TizenToggleButton(NetworkConstants.CONNECT, NetworkConstants.DISCONNECT);
		status_toggle.setOn(true);
		fx_status_toggle.getChildren().add(status_toggle);
		// Turning the link on also re-requests the usernet table so the rows come back; turning it
		// off sends only the link-down command.
		status_toggle.setOnSelected(new EventHandler<ButtonToggleEvent>() {
			@Override
			public void handle(ButtonToggleEvent event) {
				if(status_toggle.getOn()) {
					MessageSender.getInstance().sendMonitorReq(createNetworkConnectMsg(NetworkConstants.CMD_SET_LINK_UP));
					MessageSender.getInstance().sendMonitorReq(createUsernetMsg());
				}
				else {
					MessageSender.getInstance().sendMonitorReq(createNetworkConnectMsg(NetworkConstants.CMD_SET_LINK_DOWN));
				}
			}
		});

		fx_networkList_table.setPlaceholder(new Label("No content in table"));

		typeGroup = new ToggleGroup();

		tcp_radio = new TizenRadioButton(NetworkConstants.TCP);
		tcp_radio.setToggleGroup(typeGroup);
		// The user data, not the label, becomes the protocol field of the forwarding request.
		tcp_radio.setUserData(NetworkConstants.STCP);
		fx_status_grid.add(tcp_radio, 0, 0);

		udp_radio = new TizenRadioButton(NetworkConstants.UDP);
		udp_radio.setToggleGroup(typeGroup);
		udp_radio.setUserData(NetworkConstants.SUDP);
		fx_status_grid.add(udp_radio, 1, 0);

		// TCP is preselected, so a protocol is selected when the panel opens.
		typeGroup.selectToggle(tcp_radio);

		refresh_nor = Images.getImageView(NetworkConstants.NAME , NetworkConstants.REFRESH_NOR);
		refresh_over = Images.getImageView(NetworkConstants.NAME , NetworkConstants.REFRESH_OVER);
		refresh_sel = Images.getImageView(NetworkConstants.NAME , NetworkConstants.REFRESH_SEL);
		fx_refresh_lbl.setGraphic(refresh_nor);
	}

	@FXML
	public void onApplyAction(ActionEvent e) {

		// Each port is validated in turn, and any failure stops before sending. The source is
		// checked first, so an empty source with a bad destination shows only the source error.
		String sportStr = checkPorts(NetworkConstants.PORT_TYPE.SOURCE_PORT);
		if(sportStr == NetworkConstants.INVALID_PORT_NUM) return;
		String dportStr = checkPorts(NetworkConstants.PORT_TYPE.DESTINATION_PORT);
		if(dportStr == NetworkConstants.INVALID_PORT_NUM) return;

		// Builds protocol:sourcePort:address:destPort. For example, TCP with ports 8080 and 80
		// gives "tcp:8080:", then the address label's text as it stands, then ":80".
		String data = typeGroup.getSelectedToggle().getUserData().toString() + ":"
					+ sportStr + ":"
					+ fx_dAddr_lbl.getText() + ":"
					+ dportStr;

		MessageSender
			.getInstance()
			.sendDeviceReq(NetworkConstants.TYPE_NETWORK,
				0, 0, data);
		// Requests the usernet table again so the new forwarding shows up once the reply arrives.
		MessageSender.getInstance().sendMonitorReq(createUsernetMsg());
	}

	/**
	 * Returns the raw text of the chosen field when it matches the port pattern. Otherwise it
	 * shows an error box and returns the sentinel constant itself. The text is not trimmed, so "
	 * 80" is rejected.
	 */
	private String checkPorts(NetworkConstants.PORT_TYPE type) {

		String retStr = null;
		if(type == NetworkConstants.PORT_TYPE.SOURCE_PORT) {
			retStr = fx_sPort_textfield.getText();
		}
		else if(type == NetworkConstants.PORT_TYPE.DESTINATION_PORT) {
			retStr = fx_dPort_textfield.getText();
		}

		if(retStr.equals("")) {
			MessageBox.error(NetworkConstants.EMPTY_PORT_ERR);
			retStr = NetworkConstants.INVALID_PORT_NUM;
		}
		else if(retStr.matches(NetworkConstants.PORTREGX) == false) {
			MessageBox.error(NetworkConstants.INVALID_PORT_ERR);
			retStr = NetworkConstants.INVALID_PORT_NUM;
		}

		return retStr;
	}

	/**
	 * Wraps the usernet command as a human-monitor-command execute request tagged with the panel
	 * name; the pane reuses it when shown.
	 */
	public String createUsernetMsg() {

		String msgStr = JsonUtil.encodeMonitorString(
				"execute", "human-monitor-command", "arguments",
				JsonUtil.encodeObject("command-line", NetworkConstants.CMD_USERNET) , NetworkConstants.NAME);

		return msgStr;
	}

	private String createNetworkConnectMsg(String str) {

		String msgStr = JsonUtil.encodeMonitorString(
				"execute", "human-monitor-command", "arguments",
				JsonUtil.encodeObject("command-line", str) , NetworkConstants.NAME);

		return msgStr;
	}

	public void setNetworkInfo(String info) {

		parseNetworkMsg(info);
	}

	/**
	 * Lines are split on CRLF only. The list is cleared before the toggle check, so a reply that
	 * arrives while the link is off empties the table.
	 */
	private void parseNetworkMsg(String buff) {

		String vlan = null;
		int len;
		String[] strs = buff.split("\r\n");
		clearNetworkInfo();
		if(status_toggle.getOn() == false) return;

		for(String s : strs ) {
			len = s.length();
			// Lines shorter than 72 chars cannot hold a table row and are skipped, unless they
			// are a VLAN header.
			if(len < 72 && !s.startsWith(NetworkConstants.VLAN_INDICATOR)) continue;

			if(s.startsWith(NetworkConstants.VLAN_INDICATOR)) {
				// Keeps the header minus its last character. That value labels every later row
				// until the next header, and rows before any header get an empty interface.
				vlan = s.substring(0, len-1);
			}
			else {
				// The first two characters of a row are dropped before slicing, so the raw line
				// needs at least 74 characters to pass the second length check.
				String str = s.substring(2, len);
				if(str.startsWith(NetworkConstants.PROTOCOL_INDICATOR)) continue;
				// the columns below read up to offset 72
				if(str.length() < 72) continue;

				// Fixed-width slices of the row, each trimmed: 0-18 protocol, 18-22 fd, 22-38
				// source address, 38-44 source port, 44-60 destination address, 60-66 destination
				// port, 66-72 receive queue, and the rest send queue. For an 80-character raw line
				// the row has 78 characters, so the send queue is characters 72 to 77.
				NetworkInfo info = new NetworkInfo(vlan == null ? "" : vlan ,
								str.substring(0, 18).trim(),
								str.substring(18, 22).trim(),
								str.substring(22, 38).trim(),
								str.substring(38, 44).trim(),
								str.substring(44, 60).trim(),
								str.substring(60, 66).trim(),
								str.substring(66, 72).trim(),
								str.substring(72, str.length()).trim());
				networkList.add(info);
			}
		}

		fx_networkList_table.setItems(networkList);
	}

	/**
	 * The three refresh images act as normal, hover and pressed states; release returns to hover
	 * and exit returns to normal.
	 */
	@FXML
    public void onRefreshPressed(MouseEvent e) {

		fx_refresh_lbl.setGraphic(refresh_sel);

		// While the link is off, a press only swaps the image.
		if(status_toggle.getOn()) {
			MessageSender.getInstance().sendMonitorReq(createUsernetMsg());
		}
    }

    @FXML
    public void onRefreshMoved(MouseEvent e) {
    	fx_refresh_lbl.setGraphic(refresh_over);
    }

    @FXML
    public void onRefreshExited(MouseEvent e) {
    	fx_refresh_lbl.setGraphic(refresh_nor);
    }

    @FXML
    public void onRefreshReleased() {
    	fx_refresh_lbl.setGraphic(refresh_over);
    }

    /**
     * Only the exact CONNECT string turns the toggle on; anything else, including "Disconnect" or
     * an unexpected value, turns it off.
     */
    public void setProtocol(String s) {

    	if(s.equals(NetworkConstants.CONNECT)) status_toggle.setOn(true);
    	else status_toggle.setOn(false);
    }

    public void clearNetworkInfo() {

    	networkList.clear();
    }
}
