/*
 * Hosts the RSSI panel as a popup card, loading its layout from FXML and keeping the controller so
 * that notifications can update it. It subscribes to sensor events on create and requests the
 * level on create and on each show. Notifications with action 104 carry the level as UTF-8 text,
 * which sets both the controller's display and the card description.
 */
package org.ixvanix.ecp.rssi.ui;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

public class RSSIPane extends ECPPopupPane {
	private static Logger logger = LogUtil.getECPLogger(RSSIPane.class).getLogger();
	
	RSSIController controller;
	
	@Override
	public void onCreate() {
		EventMgr.getInstance().AddLsn("sensor", this);
		MessageSender.getInstance().sendInjectorReq("sensor", 15, 104);
	}
	
	@Override
	public void onShow() {
		MessageSender.getInstance().sendInjectorReq("sensor", 15, 104);
	}
	
	@Override
	public Pane create() {
		URL url = getClass().getResource("/org/ixvanix/ecp/rssi/ui/RSSI.fxml");
		FXMLLoader loader = new ECPFXMLLoader(url);
		AnchorPane root;
		try {
			root = loader.load();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
		// Stays null until create runs, which is why the notification handler checks it.
		controller = loader.getController();
		
		return root;
	}
	
	@Override
	public void OnStatusEventProcPB(GeneratedMessage msg) {
		if (msg instanceof Ecs.InjectorNtf) {
			Ecs.InjectorNtf mgs = (Ecs.InjectorNtf)msg;
			if (104 == mgs.getAction()) {
				String rssiLevel = mgs.getData().toStringUtf8();
				if (rssiLevel != null && !rssiLevel.isEmpty()) {
					if (controller != null) {
						controller.setLevel(rssiLevel);
					}
					
					int level;
					try {
						level = Integer.parseInt(rssiLevel);
					} catch (NumberFormatException e) {
						level = -1;
					}
					
					// Maps the level to a description: 0 is "No Signal", 1–2 is "Normal" and 3–4
					// is "Good". Text that does not parse, such as "x", becomes -1 and only logs a
					// warning.
					if (level == 0) {
						setCardDescription("No Signal");
					} else if (level > 0 && level <= 2) {
						setCardDescription("Normal");
					} else if (level > 2 && level <= 4) {
						setCardDescription("Good");
					} else {
						logger.warning("Unsupported level. 0~4 : " + level);
					}
				}
			}
		}
	}
}
