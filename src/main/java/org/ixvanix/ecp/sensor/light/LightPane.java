/*
 * Builds a popup row with a single lux spinner from 0 to 65535 and keeps it in step with the
 * emulator's light sensor. create hooks the spinner so that every value change injects the new
 * value and updates the card text. onCreate registers the pane for "sensor" events and asks for
 * the current value, and onShow repeats the request. OnStatusEventProcPB writes the reported value
 * to the card and the spinner.
 */
package org.ixvanix.ecp.sensor.light;

import com.google.protobuf.GeneratedMessage;

import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;

import org.ixvanix.ecp.control.TizenSpinner;
import org.ixvanix.ecp.legacy.InjectorMessage;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

/**
 * Popup pane for showing, setting light sensor values in Injector page.
 *
 */
public class LightPane extends ECPPopupPane {
	private static Logger logger = LogUtil.getECPLogger(LightPane.class).getLogger();
	
	/**
	 * Stays null until create runs, which OnStatusEventProcPB guards against.
	 */
	private TizenSpinner spinner;

	/**
	 * Light Pane
	 */
	public LightPane() {
		super();
	}

	@Override
	public Pane create() {

		HBox parent = new HBox();
		Label label = new Label(LightConstants.LABEL_STRING);
		label.getStyleClass().add("titleLabel");
		label.setMinWidth(LightConstants.LABEL_W_HINT);
		label.setAlignment(Pos.CENTER_LEFT);

		spinner = new TizenSpinner(LightConstants.SPINNER_MIN,
				LightConstants.SPINNER_MAX, 0, LightConstants.SPINNER_INC);
		spinner.getEditor().setPrefSize(LightConstants.TEXT_W_HINT,
				LightConstants.TEXT_H_HINT);
		HBox.setMargin(label, new Insets(0, 12, 0, 40));
		HBox.setMargin(spinner, new Insets(0, 42, 0, 0));
		HBox.setHgrow(spinner, Priority.SOMETIMES);
		parent.getChildren().add(label);
		parent.getChildren().add(spinner);
		parent.setAlignment(Pos.CENTER);
		spinner.valueProperty().addListener(new InvalidationListener() {

			@Override
			public void invalidated(Observable observable) {

				sendMessage();

			}
		});
		return parent;
	}

	@Override
	public void onCreate() {
		EventMgr.getInstance().AddLsn("sensor", this);
		// request the current light value
		MessageSender.getInstance().sendDeviceReq("sensor",
				15,
				113);
	}

	/**
	 * Shows pane
	 */
	public void onShow() {
		MessageSender.getInstance().sendDeviceReq("sensor",
				15,
				113);
	}

	private void sendMessage() {
		// The cast drops any fractional part, so the payload and the card carry whole lux.
		int spinnerValue = (int) spinner.getValue();
		InjectorMessage sensorLight = new InjectorMessage(
				LightConstants.SENSOR_MSG_LABEL, spinnerValue);
		// The payload is the literal "3", a newline, then the injector message built with label 2.
		MessageSender.getInstance().sendDeviceReq("sensor", 0, 0,
				"3" + "\n"
						+ sensorLight.getMessage());
		setCardDescription(spinnerValue + " " + LightConstants.LABEL_STRING);
	}

	@Override
	public void OnStatusEventProcPB(GeneratedMessage msg) {
		if (msg instanceof Ecs.DeviceNtf) {
			Ecs.DeviceNtf dntf = (Ecs.DeviceNtf) msg;
			int spinnerIntValue = -1;
			// Only notifications whose action matches the 113 used in the requests are handled.
			if (113 == dntf.getAction()) {
				String spinnerStringValue = dntf.getData()
						.toStringUtf8();
				// On a parse failure the spinner is set to -1, while the card still shows the raw
				// text that was received.
				try{
					spinnerIntValue = Integer.parseInt(spinnerStringValue);
				}
				catch(NumberFormatException e){
					logger.log(Level.SEVERE, "Numberformat", e);
				}
				setCardDescription(spinnerStringValue + " "
						+ LightConstants.LABEL_STRING);
				if (spinner != null) {
					spinner.setValue(spinnerIntValue);
				}
			}
		}
	}
}
