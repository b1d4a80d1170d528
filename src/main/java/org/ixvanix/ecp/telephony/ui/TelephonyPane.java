package org.ixvanix.ecp.telephony.ui;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.protocol.AbstractInjectorReceiver;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

/**
 * Popup of the Telephony card: listens for "telephony" notifications and hands their packets to the
 * receivers of the controller (call list, outgoing call, message of the device), the receipt of a
 * message and the network state to the controller itself.
 */
public class TelephonyPane extends ECPPopupPane {
	private static Logger logger = LogUtil.getECPLogger(TelephonyPane.class).getLogger();

	TelephonyController controller;

	@Override
	public void onCreate() {
		// Each onCreate adds this pane as a listener for "telephony"; notifications before
		// create() has set the controller are dropped at the top of OnStatusEventProcPB.
		EventMgr.getInstance().AddLsn("telephony", this);
	}

	@Override
	public Pane create() {
		URL url = getClass().getResource("/org/ixvanix/ecp/telephony/ui/Telephony.fxml");
		FXMLLoader loader = new ECPFXMLLoader(url);
		AnchorPane root;
		try {
			root = loader.load();
		} catch (IOException e) {
			// create() declares no checked exception, so a missing or unreadable FXML fails as an
			// unchecked exception.
			throw new RuntimeException(e);
		}

		// Until create() runs, the controller is null and notifications are dropped; its initialize
		// asks for the call list.
		controller = loader.getController();

		return root;
	}

	@Override
	public void OnStatusEventProcPB(GeneratedMessage msg) {
		if (controller == null || !(msg instanceof Ecs.InjectorNtf)) {
			return;
		}
		Ecs.InjectorNtf ntf = (Ecs.InjectorNtf) msg;

		// Group 4 action 12 only marks the message as received and returns early; group 15 action
		// 104 updates the network state and still goes on to any receiver for that pair.
		if (ntf.getGroup() == 4 && ntf.getAction() == 12) {
			controller.setMsgReceived(true);
			return;
		}
		else if (ntf.getGroup() == 15 && ntf.getAction() == 104) {
			// "0" reports the network as down, anything else as up.
			controller.sendNetStatus(!"0".equals(ntf.getData().toStringUtf8()));
		}

		AbstractInjectorReceiver receiver = controller.getReceiver(ntf.getGroup(), ntf.getAction());
		if (receiver == null) {
			return;
		}
		try {
			// analyzePacket runs on the data before run is given the transfer object, so the two
			// calls keep this order.
			receiver.analyzePacket(ntf.getData().toByteArray());
			receiver.run(receiver.getTransferObject());
		} catch (Exception e) {
			// A failing packet is only logged, so it does not stop later notifications.
			logger.warning("Packet " + ntf.getGroup() + ":" + ntf.getAction() + " not handled: " + e);
		}
	}
}
