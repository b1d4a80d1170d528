/*
 * Drives the network panel: it fills a nine-column table of connections parsed from a text monitor
 * reply, builds port-forwarding requests from the protocol radios and port fields, and switches
 * the virtual link with a two-state toggle. initialize must run first, since it creates the
 * toggle, radios and refresh images that the handlers use. Outgoing requests go through the
 * MessageSender singleton, either as JSON monitor commands or as a device request. Replies come
 * back from outside through setNetworkInfo, setProtocol and clearNetworkInfo, which act on the
 * shared networkList that the table shows.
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

public class NetworkController implements Initializable{
      
    @FXML GridPane fx_status_grid;
    
    @FXML Button fx_apply_btn;
    @FXML TextField fx_sPort_textfield;
    @FXML TextField fx_dPort_textfield;
    
    @FXML HBox fx_status_toggle;
    @FXML TableView<NetworkInfo> fx_networkList_table;
    @FXML Label fx_refresh_lbl;
    @FXML Label fx_sAddr_lbl;
    @FXML Label fx_dAddr_lbl;
    
    @FXML TableColumn<NetworkInfo, String> fx_interface_column;
    @FXML TableColumn<NetworkInfo, String> fx_protocol_column;
    @FXML TableColumn<NetworkInfo, String> fx_fd_column;
    @FXML TableColumn<NetworkInfo, String> fx_sAddr_column;
    @FXML TableColumn<NetworkInfo, String> fx_sPort_column;
    @FXML TableColumn<NetworkInfo, String> fx_dAddr_column;
    @FXML TableColumn<NetworkInfo, String> fx_dPort_column;
    @FXML TableColumn<NetworkInfo, String> fx_revQ_column;
    @FXML TableColumn<NetworkInfo, String> fx_sendQ_column;    
    
    TizenCheckBox hidden_cb;
    
    @FXML Button fx_sendMsg_btn;
    @FXML Button fx_SMS_set_btn;
    @FXML Button fx_MMS_set_btn;
    
    TizenRadioButton tcp_radio;
    TizenRadioButton udp_radio;
    TizenToggleButton status_toggle;
    ToggleGroup typeGroup;
    
    ImageView refresh_nor;
    ImageView refresh_over;
    ImageView refresh_sel;
    
    /**
     * Single list backing the table; parseNetworkMsg clears and refills it, so each parsed reply
     * replaces all earlier rows.
     */
    ObservableList<NetworkInfo> networkList = FXCollections.observableArrayList();
    
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Each factory returns one observable property of the row's NetworkInfo, so the cell shows
        // its current value; the column order matches the fields that parseNetworkMsg cuts out of
        // each line.
        fx_interface_column.setCellValueFactory((TableColumn.CellDataFeatures<NetworkInfo, String> features) ->
            features.getValue().getIface()
        );
        fx_protocol_column.setCellValueFactory((TableColumn.CellDataFeatures<NetworkInfo, String> features) ->
            features.getValue().getProtocol()
        );
        fx_fd_column.setCellValueFactory((TableColumn.CellDataFeatures<NetworkInfo, String> features) ->
            features.getValue().getFd()
        );
        fx_sAddr_column.setCellValueFactory((TableColumn.CellDataFeatures<NetworkInfo, String> features) ->
            features.getValue().getsAddress()
        );
        fx_sPort_column.setCellValueFactory((TableColumn.CellDataFeatures<NetworkInfo, String> features) ->
            features.getValue().getsPort()
        );
        fx_dAddr_column.setCellValueFactory((TableColumn.CellDataFeatures<NetworkInfo, String> features) ->
            features.getValue().getdAddress()
        );
        fx_dPort_column.setCellValueFactory((TableColumn.CellDataFeatures<NetworkInfo, String> features) ->
            features.getValue().getdPort()
        );
        fx_revQ_column.setCellValueFactory((TableColumn.CellDataFeatures<NetworkInfo, String> features) ->
            features.getValue().getRevQ()
        );
        fx_sendQ_column.setCellValueFactory((TableColumn.CellDataFeatures<NetworkInfo, String> features) ->
            features.getValue().getSendQ()
        );
        
        // The toggle starts in the on state; the handler acts only on selection events and sends
        // set_link on or off for virtio-net-pci.0 according to what getOn reports at that moment.
        status_toggle = new TizenToggleButton("Connect", "Disconnect");
        status_toggle.setOn(true);
        fx_status_toggle.getChildren().add(status_toggle);
        status_toggle.setOnSelected(new EventHandler<ButtonToggleEvent>(){

            @Override
            public void handle(ButtonToggleEvent event) {
                if (event.isSelected()) {
                     if (status_toggle.getOn()) {
                        MessageSender.getInstance().sendMonitorReq(createNetworkConnectMsg("set_link virtio-net-pci.0 on"));
                    } else {
                        MessageSender.getInstance().sendMonitorReq(createNetworkConnectMsg("set_link virtio-net-pci.0 off"));
                    }
                }
            }
            
        });
        
        // The userData strings become the first field of the apply request; TCP is preselected so
        // a protocol is chosen before the first apply.
        typeGroup = new ToggleGroup();
        tcp_radio = new TizenRadioButton("TCP");
        tcp_radio.setToggleGroup(typeGroup);
        tcp_radio.setUserData("tcp");
        fx_status_grid.add(tcp_radio,0,0);
        
        udp_radio = new TizenRadioButton("UDP");
        udp_radio.setToggleGroup(typeGroup);
        udp_radio.setUserData("udp");
        fx_status_grid.add(udp_radio,1,0);
        typeGroup.selectToggle(tcp_radio);
        
        //refresh
        refresh_nor = Images.getImageView("Network", "platform_refresh_nor.png");
        refresh_over = Images.getImageView("Network", "platform_refresh_over.png");
        refresh_sel = Images.getImageView("Network", "platform_refresh_sel.png");
        // Three images swap on the label by mouse state: normal here and on exit, hover on move
        // and release, pressed on press.
        fx_refresh_lbl.setGraphic(refresh_nor);
        
    }

    @FXML
    public void onApplyAction(ActionEvent event) {
        // checkPorts returns "-1" after it has shown its own error dialog, so the method stops
        // here without sending anything.
        String sPort = checkPorts(NetworkConstants.PORT_TYPE.SOURCE_PORT);
        if ( sPort == "-1") return;
        String dPort = checkPorts(NetworkConstants.PORT_TYPE.DESTINATION_PORT);
        if (dPort == "-1") return;
        
             
        // Request format is protocol:sourcePort:destAddress:destPort; for example, TCP with ports
        // 8080 and 80 gives "tcp:8080:" + the destination label text + ":80".
        String request = (typeGroup.getSelectedToggle().getUserData()).toString() + ":" + sPort + ":" + fx_dAddr_lbl.getText() + ":" + dPort;
        MessageSender.getInstance().sendDeviceReq("Network", 0, 0, request);
        // Asks for info usernet afterwards so the table is refilled with the current forwarding
        // list.
        MessageSender.getInstance().sendMonitorReq(createUsernetMsg());
    }
    
    /**
     * Reads the source or destination text field and returns its text unchanged if valid;
     * otherwise it shows an error dialog and returns "-1".
     */
    private String checkPorts(NetworkConstants.PORT_TYPE type) {
        String port = null;
        if (type == NetworkConstants.PORT_TYPE.SOURCE_PORT) {
            port = fx_sPort_textfield.getText();
        } else if (type == NetworkConstants.PORT_TYPE.DESTINATION_PORT) {
            port = fx_dPort_textfield.getText();
        }        
        
        if(port.equals("")) {
            MessageBox.error("Please fill in the port number.");
            port = "-1";
        }else if(!port.matches("(6553[0-5]|655[0-2]\\d|65[0-4]\\d{2}|6[0-4]\\d{3}|[1-5]\\d{4}|[1-9]\\d{0,3})")) {
            MessageBox.error("Please input a valid port number[0 - 65535].");
            port = "-1";
        }

        return port;
    }
    
    /**
     * Public because NetworkPane also sends it when the popup is shown; the reply comes back
     * through setNetworkInfo.
     */
    public String createUsernetMsg() {
        return JsonUtil.encodeMonitorString("execute", "human-monitor-command", 
                "arguments", JsonUtil.encodeObject("command-line", "info usernet"),"Network");        
    }
    
    /**
     * Wraps one monitor command line in the same execute/human-monitor-command JSON, tagged
     * "Network" like createUsernetMsg.
     */
    private String createNetworkConnectMsg(String command) {
        return JsonUtil.encodeMonitorString("execute", "human-monitor-command", 
                "arguments", JsonUtil.encodeObject("command-line", command),"Network");
    }
     
    public void setNetworkInfo(String response) {
        parseNetworkMsg(response);
    }
    
    /**
     * Parses a fixed-width text table. Lines under 72 characters are ignored, and a line starting
     * with VLAN becomes the current group label minus its last character. Every other line loses
     * two leading characters and is cut at columns 18, 22, 38, 44, 60, 66 and 72.
     */
    private void parseNetworkMsg(String response) {
        String[] items = response.split("\r\n");
        
        String curValn = null;
        // Clearing first means any reply, even one without data lines, leaves only the rows it
        // contains.
        clearNetworkInfo();
        for (String item : items) {
            if (item.length() >= 72) {
                if (item.startsWith("VLAN")) {
                    curValn = item.substring(0, item.length() - 1);
                } else {
                    // The length is checked again after dropping two characters, so a data line
                    // needs at least 74 characters in the reply; e.g. 80 characters leave 78, and
                    // the send queue is taken from positions 72 to 78.
                    item = item.substring(2, item.length()); //delete space_position
                    // Skips the header row, and rows too short for the columns below.
                    if(item.startsWith("Protocol[State]")==false && item.length() >= 72) {
                        // Rows that come before any VLAN line get an empty string as their first
                        // value.
                        NetworkInfo networkInfo = new NetworkInfo(curValn==null?"":curValn, item.substring(0,18).trim(),item.substring(18,22).trim(),item.substring(22,38).trim(),
                            item.substring(38,44).trim(),item.substring(44,60).trim(),item.substring(60,66).trim(),item.substring(66,72).trim(),item.substring(72,item.length()).trim());
                        networkList.add(networkInfo);
                    }
                }
            }
        }
        
        // The same list is set on each call; after the first call the table already observes it,
        // so later adds appear as well.
        fx_networkList_table.setItems(networkList);
    }
    
    @FXML
    public void onRefreshPressed(MouseEvent event) {
        // The press itself sends the usernet request, so the refresh happens on mouse down rather
        // than on release.
        fx_refresh_lbl.setGraphic(refresh_sel);
        MessageSender.getInstance().sendMonitorReq(createUsernetMsg());
    }
    
    @FXML
    public void onRefreshMoved(MouseEvent event) {
        fx_refresh_lbl.setGraphic(refresh_over);
    }
    
    @FXML
    public void onRefreshExited(MouseEvent event) {
        fx_refresh_lbl.setGraphic(refresh_nor);
    }
    
    @FXML
    public void onRefreshReleased() {
        // Release shows the hover image again; only onRefreshExited restores the normal image.
        fx_refresh_lbl.setGraphic(refresh_over);
    }

    /**
     * Sets the toggle from a reported link state; any value other than "Connect" counts as off.
     */
    public void setProtocol(String proto) {
        if (proto.equals("Connect")) {
            status_toggle.setOn(true);
        } else {
            status_toggle.setOn(false);
        }
    }

    public void clearNetworkInfo() {
        networkList.clear();
    }
}
