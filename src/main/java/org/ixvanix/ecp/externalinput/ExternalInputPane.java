/*
 * Shows a popup with four HDMI connect toggles and keeps them in step with the emulator over the
 * "ei" injector channel. Initialization loads the toggles, registers the pane with EventMgr and
 * then asks for the current state. Each toggle change sends an "index:state:" string. Each
 * incoming InjectorNtf with at least eight colon-separated integers overwrites status, and its
 * first four entries set the toggles.
 */
package org.ixvanix.ecp.externalinput;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import org.json.simple.JSONObject;
import org.ixvanix.ecp.control.ButtonToggleEvent;
import org.ixvanix.ecp.control.TizenToggleButton;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

public class ExternalInputPane extends ECPPopupPane implements Initializable {
	private static Logger logger = LogUtil.getECPLogger(ExternalInputPane.class).getLogger();
	private boolean isInitialize = false;
	/**
	 * Eight values from the last accepted notification; updateStatus reads only indexes 0 to 3.
	 */
	int[] status = new int[8];

	@FXML
	HBox fx_status_toggle1;
	@FXML
	HBox fx_status_toggle2;
	@FXML
	Label fxTitleLab;
	Label hdmi1, hdmi2, hdmi3, hdmi4;
	/**
	 * Array index i is HDMI number i+1, both in the labels and in the number send receives.
	 */
	TizenToggleButton[] status_extinput = new TizenToggleButton[4];

	@Override
	public Pane create() {
		VBox main = null;
		try {
			URL url = this.getClass().getResource("ExtInput.fxml");
			ECPFXMLLoader fxmlloader = new ECPFXMLLoader(url);
			main = (VBox) fxmlloader.load();

		} catch (IOException e) {
			e.printStackTrace();
			// An empty Pane is returned so the caller still gets a node when the FXML cannot be
			// loaded.
			return new Pane();
		}

		return main;
	}

	public void initialize(URL arg0, ResourceBundle arg1) {
		fxTitleLab.getStyleClass().add("titleLabel");
		try {
			// Registration under "ei" comes before getInfo at the end of this method.
			EventMgr.getInstance().AddLsn("ei", this);
			status_extinput[0] = new TizenToggleButton("Connect", "Disconnect");
			status_extinput[0].setOn(false);
			hdmi1 = new Label("   HDMI1");
			fx_status_toggle1.getChildren().add(hdmi1);
			fx_status_toggle1.getChildren().add(status_extinput[0]);

			status_extinput[1] = new TizenToggleButton("Connect", "Disconnect");
			status_extinput[1].setOn(false);
			hdmi2 = new Label("   HDMI2");
			fx_status_toggle1.getChildren().add(hdmi2);
			fx_status_toggle1.getChildren().add(status_extinput[1]);

			status_extinput[2] = new TizenToggleButton("Connect", "Disconnect");
			status_extinput[2].setOn(false);
			hdmi3 = new Label("   HDMI3");
			fx_status_toggle2.getChildren().add(hdmi3);
			fx_status_toggle2.getChildren().add(status_extinput[2]);

			status_extinput[3] = new TizenToggleButton("Connect", "Disconnect");
			status_extinput[3].setOn(false);
			hdmi4 = new Label("   HDMI4");
			fx_status_toggle2.getChildren().add(hdmi4);
			fx_status_toggle2.getChildren().add(status_extinput[3]);
		} catch (Exception e) {
			e.printStackTrace();
			String message = e.toString();
			logger.severe("devuser::error2:: "+ message);
		}
		// The handler reads the state after the change and sends the 1-based HDMI number;
		// switching HDMI1 on sends "1:1:", off sends "1:0:".
		status_extinput[0].setOnSelected(new EventHandler<ButtonToggleEvent>() {
			@Override
			public void handle(ButtonToggleEvent arg0) {
				if (status_extinput[0].getOn())
					send(1, 1);
				else
					send(1, 0);
			}
		});

		status_extinput[1].setOnSelected(new EventHandler<ButtonToggleEvent>() {
			@Override
			public void handle(ButtonToggleEvent arg0) {
				if (status_extinput[1].getOn())
					send(2, 1);
				else
					send(2, 0);
			}
		});

		status_extinput[2].setOnSelected(new EventHandler<ButtonToggleEvent>() {
			@Override
			public void handle(ButtonToggleEvent arg0) {
				if (status_extinput[2].getOn())
					send(3, 1);
				else
					send(3, 0);
			}
		});

		status_extinput[3].setOnSelected(new EventHandler<ButtonToggleEvent>() {
			@Override
			public void handle(ButtonToggleEvent arg0) {
				if (status_extinput[3].getOn())
					send(4, 1);
				else
					send(4, 0);
			}
		});
		getInfo();
	}

	public void OnEventProc(String event, JSONObject sensorInfo) {
		// not used
	}

	@Override
	public void OnStatusEventProcPB(GeneratedMessage Msg) {
		// Notifications of any other type are ignored.
		if (!(Msg instanceof Ecs.InjectorNtf)) {
			return;
		}

		Ecs.InjectorNtf msg = (Ecs.InjectorNtf)Msg;
		String string = msg.getData().toStringUtf8();
		String statusString[] = string.split(":");
		// String.split drops trailing empty fields, so "1:0:0:0:0:0:0:0:" yields exactly eight;
		// fewer are rejected, and fields after the eighth are ignored.
		if (statusString.length < 8) {
            logger.severe("wrong format of received data.");
			return;
		}

        try {
            status[0] = Integer.parseInt(statusString[0]);
            status[1] = Integer.parseInt(statusString[1]);
            status[2] = Integer.parseInt(statusString[2]);
            status[3] = Integer.parseInt(statusString[3]);
            status[4] = Integer.parseInt(statusString[4]);
            status[5] = Integer.parseInt(statusString[5]);
            status[6] = Integer.parseInt(statusString[6]);
            status[7] = Integer.parseInt(statusString[7]);
        } catch (NumberFormatException e) {
            // Entries parsed before the bad field have already been overwritten, but the toggles
            // are not refreshed.
            logger.log(Level.SEVERE, "NumberFormatException.", e);
            return;
        }

		updateStatus();
	}

    private void updateStatus() {
        // only the HDMI entries have a toggle button
        for (int i = 0; i < status_extinput.length; i++) {
            // Any value other than 1, including 2 or -1, shows the toggle as off.
            if (status[i] == 1) {
                status_extinput[i].setOn(true);
            } else {
                status_extinput[i].setOn(false);
            }
        }
    }

    /**
     * Form without a data string, used only by getInfo.
     */
    private void sendMsgReq(int command, int arg1) {
        MessageSender.getInstance().sendInjectorReq("ei", command, arg1);
    }

    private void sendMsgReq(int command, int arg1, String data) {
        MessageSender.getInstance().sendInjectorReq("ei", command, arg1, data);
    }

	private void getInfo(){
		// Sent once, at the end of initialize, with command 0, arg1 2 and no data.
		int arg1 = 2;
		int command= 0;
		sendMsgReq(command,arg1);
	}

	/**
	 * Builds the data from index and state, for example send(3, 0) gives "3:0:", with command 0
	 * and arg1 0. The ei CLI subcommands send the same format, using 5 for composite and 6 for
	 * component.
	 */
	public void send(int Controlindex, int Controlstate) {
		int command = 0;
		int arg1 = 0;
		String data = Controlindex + ":" + Controlstate + ":";
		sendMsgReq(command, arg1, data);
	}
}
