/*
 * Popup pane for the app server mode. onCreate registers for events under TITLE and asks for the
 * current status. OnStatusEventProcPB turns the reply into a model status and a card description.
 * onShow selects the button for the stored status. create loads the FXML view with the shared
 * model.
 */
package org.ixvanix.ecp.appserver;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.net.URL;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.Pane;

import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

public class AppServerPane extends ECPPopupPane {
	private AppServerModel model = new AppServerModel();

	@Override
	public void onCreate() {
		// Registration comes before the request so the reply notification can reach this pane.
		EventMgr.getInstance().AddLsn(AppServerConstants.TITLE, this);
		sendStatusRequest();
		return;
		
	}

	public void sendStatusRequest() {
		
		MessageSender.getInstance().sendInjectorReq(AppServerConstants.TITLE, 15, AppServerConstants.STATUS_APPSERVER);		
		
		return;
		
	}	
	
	@Override
	public void onShow() {
		// With status still -1, or any unknown value, the final branch selects Operating.
		int status = model.getStatus().get();
		
		if(status == AppServerConstants.VALUE_OPERATING) {
			this.model.getOperating().setSelected(true);
		} else if(status == AppServerConstants.VALUE_DEVELOPMENT) {
			this.model.getDevelopment().setSelected(true);
		} else if(status == AppServerConstants.VALUE_DEVELOPING) {
			this.model.getDeveloping().setSelected(true);
		} else {
			this.model.getOperating().setSelected(true);
		}
		
		return;
		
	}

	@Override
	public Pane create() {
		FXMLLoader fxmlLoader = null;
        
		URL url = this.getClass().getResource(AppServerConstants.APPSERVER_FXML);

        // The loader is given the same model that this pane updates, so the view and the
        // notifications share state.
        fxmlLoader = new ECPFXMLLoader(url, model);

        Pane pane;
        try {
            pane = (Pane)fxmlLoader.load();
        } catch (IOException ex) {
            // A missing or broken FXML file is rethrown unchecked, so create never returns null.
            throw new RuntimeException(ex);
        }
        
        return pane;
        
	}

	
	/**
	 * Only InjectorNtf messages with action 124 are handled. The data is matched by its leading
	 * digit: for example, data "2" sets status 2 and the description "Developing". Any other data
	 * leaves both unchanged.
	 */
	@Override
	public void OnStatusEventProcPB(GeneratedMessage msg) {
		Ecs.InjectorNtf ntf = null;
		
		if (msg instanceof Ecs.InjectorNtf) {
			ntf = (Ecs.InjectorNtf) msg;			

			if (AppServerConstants.STATUS_APPSERVER == ntf.getAction()) {
				String strData = ntf.getData().toStringUtf8();

				if (strData.startsWith(Integer.toString(AppServerConstants.VALUE_OPERATING))) {
					this.model.setStatus(AppServerConstants.VALUE_OPERATING);
					setCardDescription(AppServerConstants.OPERATING);
				} else if (strData.startsWith(Integer.toString(AppServerConstants.VALUE_DEVELOPMENT))) {
					this.model.setStatus(AppServerConstants.VALUE_DEVELOPMENT);
					setCardDescription(AppServerConstants.DEVELOPMENT);
				} else if (strData.startsWith(Integer.toString(AppServerConstants.VALUE_DEVELOPING))) {
					this.model.setStatus(AppServerConstants.VALUE_DEVELOPING);
					setCardDescription(AppServerConstants.DEVELOPING);	
				}
				
			}
		}
		return;
		
	}
		
}
