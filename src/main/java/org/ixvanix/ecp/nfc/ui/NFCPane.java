/*
 * A popup pane for NFC that loads its layout from FXML and passes incoming NFC events to the FXML
 * controller. onCreate registers the pane with the event manager under "nfc", and onShow sends a
 * device request for "nfc". Events that arrive before create has stored the controller are
 * dropped.
 */
package org.ixvanix.ecp.nfc.ui;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

import org.json.simple.JSONObject;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

public class NFCPane extends ECPPopupPane {	
	Logger logger = LogUtil.getECPLogger(NFCPane.class).getLogger();
	
	static final URL NFC_CSS  = NFCPane.class.getResource("/org/ixvanix/ecp/nfc/ui/nfc.css");
	
	private NFCController controller;

	@Override
	public void onCreate(){
		EventMgr.getInstance().AddLsn("nfc", this);
	}
	
	@Override
	public void onShow(){		
		MessageSender.getInstance().sendDeviceReq("nfc", 15, 0);
	}
		
	@Override
	public Pane create() {
		final URL fxmlUrl = getClass().getResource( "/org/ixvanix/ecp/nfc/ui/nfcPopup.fxml" );
		FXMLLoader fxmlLoader = new ECPFXMLLoader(fxmlUrl, new Object[0]);
		AnchorPane controlPane = null;
		// A missing or malformed FXML file is rethrown unchecked, so create never returns a
		// half-built pane.
		try {
			controlPane = fxmlLoader.load();
		} catch (IOException e) {
            throw new RuntimeException(e);
        }		
		// The controller comes from the loader, so it is only non-null after load() has succeeded.
		controller = fxmlLoader.getController();
		controlPane.getStylesheets().add(NFC_CSS.toExternalForm());
		return controlPane;
	}
		
    public void OnEventProc(String recvMsg, JSONObject msgObj){
    	if (controller != null)
    	controller.handleEventProc(recvMsg,msgObj);
    }
    
    public void OnStatusEventProcPB(GeneratedMessage message){
    	if (controller != null)
    	controller.handleStatusEventProcPB(message);
    }
}
