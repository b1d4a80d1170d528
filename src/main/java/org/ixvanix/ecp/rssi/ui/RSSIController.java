/*
 * Drives a five-level signal-strength panel that is set either by typing a digit 0 to 4 or by
 * clicking a bar in the image. Both paths call send, which issues the injector requests, and
 * setLevel, which updates the field and swaps the image. initialize must run first, because it
 * loads the images setLevel uses.
 */
package org.ixvanix.ecp.rssi.ui;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;

import org.ixvanix.ecp.dialog.MessageBox;
import org.ixvanix.ecp.legacy.InjectorMessage;
import org.ixvanix.ecp.resources.Images;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.LogUtil;

public class RSSIController implements Initializable{
	private static Logger logger = LogUtil.getECPLogger(RSSIController.class).getLogger();

	@FXML
	ImageView fx_rssi_img;
	@FXML
	TextField fx_level_textfield;
	
	Image lv0_img;
	Image lv1_img;
	Image lv2_img;
	Image lv3_img;
	Image lv4_img;
	
	@Override
	public void initialize(URL location, ResourceBundle resources) {
		lv0_img = Images.getImage("RSSI", RSSISignalImage.LV0.getImg());
		lv1_img = Images.getImage("RSSI", RSSISignalImage.LV1.getImg());
		lv2_img = Images.getImage("RSSI", RSSISignalImage.LV2.getImg());
		lv3_img = Images.getImage("RSSI", RSSISignalImage.LV3.getImg());
		lv4_img = Images.getImage("RSSI", RSSISignalImage.LV4.getImg());
		
		// First, No signal
		fx_rssi_img.setImage(lv0_img);
		
		// Keeps the field to a single digit from 0 to 4. Any other non-empty edit is rolled back,
		// so typing "7" over "3" leaves "3". Empty text is let through.
		fx_level_textfield.textProperty().addListener(
				(observableValue, oldValue, newValue) -> {
					if (newValue != null && newValue.length() > 0) {
						// if not number or not number in range.
						if (newValue.matches("[0-4]") == false ||
								Integer.parseInt(newValue) < 0 || Integer.parseInt(newValue) > 4) {
							fx_level_textfield.setText(oldValue);
						}
					}

				});
	}

	/**
	 * Takes the level as text so notification data can be passed straight in. Text that does not
	 * parse becomes -1. That value, like any value outside 0–4, only logs a warning and leaves the
	 * current image in place.
	 */
	public void setLevel(String rssiLevel) {
		
		fx_level_textfield.setText(rssiLevel);
		int level;
		try {
			level = Integer.parseInt(rssiLevel);
		} catch (NumberFormatException e) {
			level = -1;
		}

		switch (level) {
		case 0:
			fx_rssi_img.setImage(lv0_img);
			break;
		case 1:
			fx_rssi_img.setImage(lv1_img);
			break;
		case 2:
			fx_rssi_img.setImage(lv2_img);
			break;
		case 3:
			fx_rssi_img.setImage(lv3_img);
			break;
		case 4:
			fx_rssi_img.setImage(lv4_img);
			break;
		default:
			logger.warning("Not supported level: " + level);
		}
	}
	
	/**
	 * Issues three requests in a fixed order. The last one repeats the sensor request that
	 * RSSIPane makes on create and on every show.
	 */
	public void send(int level) {
		InjectorMessage injectorMessage = new InjectorMessage(level);
		MessageSender.getInstance().sendInjectorReq("sensor", 0, 0, "11" + "\n" 
				+ injectorMessage.getMessage());
		MessageSender.getInstance().sendInjectorReq("telephony", 19, level);
		MessageSender.getInstance().sendInjectorReq("sensor", 15, 104);
	}
	
	@FXML
	public void onTextChanged(ActionEvent event) {
		// Empty text gets past the field listener, so it lands in the error branch and the event
		// is consumed. A valid digit is sent before the display is updated.
		String command = fx_level_textfield.getText();
		
		// matching digit.
		if (command.matches("[0-4]")) {
			int level = Integer.parseInt(command);
			if (level >= 0 && level <= 4) {
				send(level);
				setLevel(command);
			}
		} else {
			MessageBox.error("Please type the rssi level from 0 to 4.");
			event.consume();
		}
	}
	
	@FXML
	public void onMouseClicked(MouseEvent event) {
		double pos_x = 0, pos_y = 0;
		pos_x = event.getX();
		pos_y = event.getY();
		
		// Coordinates are truncated to int before the lookup. A click at (30.7, 50) becomes (30,
		// 50), which is inside the level 1 bar. A point outside every bar returns null and the
		// click is ignored.
		RSSISignalImage img = RSSISignalImage.getRSSISignalImage((int)pos_x, (int)pos_y);
		if (img != null) {
			int level = img.getLevel();
			setLevel(String.valueOf(level));
			send(level);
		}
	}
}
