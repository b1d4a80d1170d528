/*
 * Hosts the network popup. create loads Network.fxml and keeps its controller, onCreate registers
 * this pane for "Network" events, and onShow requests both the network and usernet listings.
 * Replies arrive through two callbacks: protobuf notifications clear the table or report a
 * port-forward failure, and JSON monitor replies are handed to the controller. create must have
 * run before the callbacks fire, since they all use the controller it sets.
 */
package org.ixvanix.ecp.network;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

import org.json.simple.JSONObject;
import org.ixvanix.ecp.dialog.MessageBox;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.utils.JsonUtil;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

public class NetworkPane extends ECPPopupPane{
    NetworkController controller;
    Logger logger = LogUtil.getECPLogger(NetworkController.class).getLogger();
    
    @Override
    public void onCreate() {
        EventMgr.getInstance().AddLsnSet("Network");
        EventMgr.getInstance().AddLsn("Network", this);
    }
    
    @Override
    public void onShow() {
        send();
    }
    
    @Override
    public Pane create() {
        // If loading fails, the error is printed and null is returned, leaving controller unset.
        AnchorPane pane = null;
        try {
            URL location = getClass().getResource("Network.fxml");
            FXMLLoader loader = new ECPFXMLLoader(location);
            pane = loader.load();
            controller = loader.getController();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return pane;
    }
    
    @Override
    public void OnEventProcPB(String product, GeneratedMessage msg){
        String minfo = null;
        int group = -1;
        int cmdId = -1;
        if (msg instanceof Ecs.InjectorNtf) {
            Ecs.InjectorNtf response = (Ecs.InjectorNtf) msg;
            cmdId = response.getAction();
            group = response.getGroup();
            // Only STATUS_NETBRIDGE notifications are handled. For the network group the table is
            // cleared; for other groups, data "1" means the port forward failed and anything else
            // is logged.
            if(NetworkConstants.STATUS_NETBRIDGE == cmdId) {
                if(NetworkConstants.GROUP_NETWORK == group) {
                    controller.clearNetworkInfo();
                } else {
                    if(response.getData().toStringUtf8().equals("1")) {
                        minfo = "Failed to add port forwarding. Please try to choose different port.";
                        MessageBox.error(minfo);
                    } else {
                        logger.warning("not supported message. action: " + cmdId + " ,group: " + group);
                    }
                }
            }
        }
    }
    
    @Override
    public void OnEventProc(String type, JSONObject data) {
        // Monitor text is under "return". Replies starting with "hub" are dropped, and all others
        // are parsed as a table. A trimmed "on" or "off" also sets the toggle; such a short reply
        // has no 72-character line, so parsing it empties the table.
        String info = (String) data.get("return");
        if (!info.startsWith("hub")) {
            controller.setNetworkInfo(info);
            if (info.trim().equals("on")) {
                controller.setProtocol("Connect");
            } else if (info.trim().equals("off")) {
                controller.setProtocol("Disconnect");
            }
        }
    }
    
    /**
     * Sent in this order each time the popup is shown.
     */
    private void send() {
        MessageSender.getInstance().sendMonitorReq(createNetworkMsg());
        MessageSender.getInstance().sendMonitorReq(controller.createUsernetMsg());
    }
    
    private String createNetworkMsg() {
        return JsonUtil.encodeMonitorString("execute", "human-monitor-command", 
                "arguments", JsonUtil.encodeObject("command-line", "info network"),"Network");
    }
}
