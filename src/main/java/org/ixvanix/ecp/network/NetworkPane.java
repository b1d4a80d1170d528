/*
 * Hosts the network panel popup and routes monitor and device events to its controller. onCreate
 * registers the pane as a listener for network-typed events. create loads the FXML and keeps its
 * controller, and each showing sends link, network and usernet queries plus a bridge status
 * request. Text replies reach OnEventProc and protobuf notifications reach OnEventProcPB. Both
 * depend on create having succeeded, because controller stays null if loading fails.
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

public class NetworkPane extends ECPPopupPane {

    NetworkController controller;
    Logger logger = (LogUtil.getECPLogger(NetworkController.class)).getLogger();

    @Override
    public void onCreate() {
	// Registers the listener set for the network type first, then adds this pane to it.
	EventMgr.getInstance().AddLsnSet(NetworkConstants.TYPE_NETWORK);
	EventMgr.getInstance().AddLsn(NetworkConstants.TYPE_NETWORK, this);
    }

    @Override
    public void onShow() {
	send();
    }

    @Override
    public Pane create() {

	try {
	    URL fxml = getClass().getResource(NetworkConstants.NETWORK_FXML);
	    FXMLLoader loader = new ECPFXMLLoader(fxml);
	    AnchorPane pane = (AnchorPane) loader.load();
	    controller = loader.getController();
	    return pane;
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return null;
    }

    @Override
    public void OnEventProcPB(String name, GeneratedMessage msg) {
	int action = -1;
	int group = -1;
	Object data = null;

	if (msg instanceof Ecs.InjectorNtf) {

	    Ecs.InjectorNtf injector = (Ecs.InjectorNtf) msg;
	    action = injector.getAction();
	    group = injector.getGroup();

	    // Only injector notifications with the bridge status action are handled. Group
	    // GROUP_NETWORK clears the table; any other group with data "1" reports a port-forwarding
	    // failure, and other data is only logged.
	    if (NetworkConstants.STATUS_NETBRIDGE == action) {
		if (NetworkConstants.GROUP_NETWORK == group) {
		    controller.clearNetworkInfo();
		}
		else {
		    if(injector.getData().toStringUtf8().equals("1")) {
			MessageBox.error(NetworkConstants.CALL_FAILURE);
		    }
		    else {
			logger.warning("not supported message. action: " + action
			+ " ,group: " + group);
		    }
		}
	    }
	}
    }

    private void sendCheckNetBridge() {
	MessageSender.getInstance().sendDeviceEcsReq(NetworkConstants.TYPE_NETWORK, 0, NetworkConstants.STATUS_NETBRIDGE);
    }

    @Override
    public void OnEventProc(String evtName, JSONObject object) {
	String ret = (String) object.get("return");
	// Replies are told apart by content. Text starting with "hub" replaces the table; other
	// replies are parsed too and, when the trimmed text is exactly "on" or "off", also set the
	// toggle.
	if(ret.startsWith(NetworkConstants.HUB)) {
	    controller.clearNetworkInfo();
	    controller.setNetworkInfo(ret);
	}
	else {
	    controller.setNetworkInfo(ret);
	    if(ret.trim().equals("on")) controller.setProtocol(NetworkConstants.CONNECT);
	    else if(ret.trim().equals("off")) controller.setProtocol(NetworkConstants.DISCONNECT);
	}
    }

    private String createNetworkConnectMsg(String str) {

	String msgStr = JsonUtil.encodeMonitorString(
			"execute", "human-monitor-command", "arguments",
			JsonUtil.encodeObject("command-line", str) , NetworkConstants.NAME);
	return msgStr;
    }

    private void send() {

	// Queries the link state, the network layout and the usernet table, then asks for the bridge
	// status.
	MessageSender.getInstance().sendMonitorReq(createNetworkConnectMsg(NetworkConstants.CMD_GET_LINK));
	MessageSender.getInstance().sendMonitorReq(createNetworkMsg());
	MessageSender.getInstance().sendMonitorReq(controller.createUsernetMsg());

	sendCheckNetBridge();
    }

    private String createNetworkMsg() {

	String msgStr = JsonUtil.encodeMonitorString(
		"execute", "human-monitor-command", "arguments",
		JsonUtil.encodeObject("command-line", NetworkConstants.CMD_NETWORK) , NetworkConstants.NAME);

	return msgStr;
    }
}
