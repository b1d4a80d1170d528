/*
 * Builds a popup with two spinners, one for heart rate in bpm and one for the RR interval in ms,
 * and keeps them in step with the emulator. create lays out the two rows and hooks each spinner so
 * that any value change sends both current values as one injection and refreshes the card text.
 * onCreate registers the pane for "sensor" events and asks for the current values, and onShow asks
 * again. OnStatusEventProcPB parses the reply into the card and the spinners. Heart rate travels
 * as tenths of a bpm in both directions.
 */
package org.ixvanix.ecp.sensor.heartrate;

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
import javafx.scene.layout.VBox;

import org.ixvanix.ecp.control.TizenSpinner;
import org.ixvanix.ecp.legacy.InjectorMessage;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.resources.StringResources;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

/**
 * Popup pane for showing, setting heart rate sensor values in Injector page.
 *
 */
public class HeartRatePane extends ECPPopupPane {
	
	private static Logger logger = LogUtil.getECPLogger(HeartRatePane.class).getLogger();
	
	/**
	 * Both spinners are null until create runs, which is why OnStatusEventProcPB checks them
	 * before writing to them.
	 */
	private TizenSpinner hrmSpinner;
	private TizenSpinner rriSpinner;


	public HeartRatePane() {
		super();
	}

	@Override
	public Pane create() {
		VBox parent = new VBox();
		HBox heartRateHbox = new HBox();
		HBox rriHbox = new HBox();
		Label heartRateLabel = new Label(HeartRateConstants.HEART_LABEL_STRING);
		heartRateLabel.getStyleClass().add("titleLabel");
		heartRateLabel.setMinSize(HeartRateConstants.LABEL_W_HINT, HeartRateConstants.TEXT_H_HINT);
		heartRateLabel.setAlignment(Pos.CENTER_LEFT);

		hrmSpinner = new TizenSpinner(HeartRateConstants.HEART_SPINNER_MIN, HeartRateConstants.HEART_SPINNER_MAX, HeartRateConstants.HEART_SPINNER_DEFAULT, HeartRateConstants.HEART_SPINNER_INC);
		hrmSpinner.getEditor().setPrefSize(HeartRateConstants.TEXT_W_HINT, HeartRateConstants.TEXT_H_HINT);
		HBox.setMargin(heartRateLabel, new Insets(0, 12, 0, 40));
		HBox.setMargin(hrmSpinner, new Insets(0, 42, 0, 0));
		HBox.setHgrow(hrmSpinner, Priority.SOMETIMES);
		heartRateHbox.getChildren().add(heartRateLabel);
		heartRateHbox.getChildren().add(hrmSpinner);
		
		Label rriLabel = new Label(HeartRateConstants.RRI_LABEL_STRING);
		rriLabel.getStyleClass().add("titleLabel");
		rriLabel.setMinSize(HeartRateConstants.LABEL_W_HINT, HeartRateConstants.TEXT_H_HINT);
		rriLabel.setAlignment(Pos.CENTER_LEFT);

		rriSpinner = new TizenSpinner(HeartRateConstants.RRI_SPINNER_MIN, HeartRateConstants.RRI_SPINNER_MAX, HeartRateConstants.RRI_SPINNER_DEFAULT, HeartRateConstants.RRI_SPINNER_INC);
		rriSpinner.getEditor().setPrefSize(HeartRateConstants.TEXT_W_HINT, HeartRateConstants.TEXT_H_HINT);
		HBox.setMargin(rriLabel, new Insets(0, 12, 0, 40));
		HBox.setMargin(rriSpinner, new Insets(0, 42, 0, 0));
		HBox.setHgrow(rriSpinner, Priority.SOMETIMES);
		rriHbox.getChildren().add(rriLabel);
		rriHbox.getChildren().add(rriSpinner);

		VBox.setMargin(heartRateHbox, new Insets(0, 0, 20, 0));
		parent.getChildren().add(heartRateHbox);
		parent.getChildren().add(rriHbox);
		parent.setAlignment(Pos.CENTER);
		// Either listener sends both values, so the device gets the full pair even when only one
		// spinner changed.
		hrmSpinner.valueProperty().addListener(new InvalidationListener() {

			@Override
			public void invalidated(Observable observable) {

				sendMessage();
			}
		});
		
		rriSpinner.valueProperty().addListener(new InvalidationListener() {

			@Override
			public void invalidated(Observable observable) {

				sendMessage();
			}
		});
		return parent;
	}

	@Override
	public void onCreate() {
		// Registering before the request means a reply to the request below finds the listener
		// already in place.
		EventMgr.getInstance().AddLsn("sensor", this);
		// request the current heart rate values
		MessageSender.getInstance().sendDeviceReq("sensor", 15, 118);
	}

	@Override
	public void onShow() {
		MessageSender.getInstance().sendDeviceReq("sensor", 15, 118);
	}

	private void sendMessage() {
		// Scales to tenths and truncates, so a spinner value of 72.56 becomes 725, which the card
		// then shows as 72.5 BPM.
		int heartRateValue = (int) (hrmSpinner.getValue()*10d);
		int rriValue = (int)rriSpinner.getValue();
		InjectorMessage sensorHRM = new InjectorMessage(0d, heartRateValue, rriValue);
		// The payload is the literal "22", a newline, then the injector message text.
		MessageSender.getInstance().sendDeviceReq("sensor", 0, 0, "22" + "\n" + sensorHRM.getMessage());
		setCardDescription(heartRateValue / 10d + " "
				+ HeartRateConstants.HEART_RATE_UNIT + StringResources.NEW_LINE
				+ rriValue + " " + HeartRateConstants.RRI_UNIT);
	}

	@Override
	public void OnStatusEventProcPB(GeneratedMessage msg) {

		if (msg instanceof Ecs.DeviceNtf) {

			Ecs.DeviceNtf dntf = (Ecs.DeviceNtf) msg;
			int hrmValue = -1;
			int rriValue = -1;
			// Only notifications whose action matches the 118 used in the requests are handled,
			// and all others are ignored.
			if (118 == dntf.getAction()) {

				// Expects text such as "725, 600", which gives 72.5 bpm and 600 ms.
				String hrmValues[] =  dntf.getData().toStringUtf8().split(", ");
				// If parsing fails, any value not yet parsed stays -1, so the card and spinner
				// show -0.1 BPM or -1 ms for it.
				try{
					hrmValue = Integer.parseInt(hrmValues[0]);
					rriValue = Integer.parseInt(hrmValues[1]);
				}
				catch(NumberFormatException e){
					logger.log(Level.SEVERE,"Numberformat", e);
				}
				setCardDescription(hrmValue / 10.0 + " " + HeartRateConstants.HEART_RATE_UNIT + StringResources.NEW_LINE + rriValue + " " + HeartRateConstants.RRI_UNIT);

				if (hrmSpinner != null && rriSpinner != null) {
					hrmSpinner.setValue(hrmValue/10.0);
					rriSpinner.setValue(rriValue);
				}
			}
		}

	}


}
