/*
 * Backs the battery popup: it keeps the level slider, the level text field and the charger toggle
 * in sync and sends user changes to the emulator. Horizontal pixel position is the common unit,
 * with level L at x = 2L. setLevel updates the progress bar, text and marker from x. Mouse
 * handlers and the text field call it with sending on; the pane calls setLevel and setCharge with
 * sending off, so values from the emulator are not sent back. initialize must run first, since it
 * sets the toggle images and the usable width.
 */
package org.ixvanix.ecp.battery.ui;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;

import org.ixvanix.ecp.battery.BatteryConstants;
import org.ixvanix.ecp.legacy.InjectorMessage;
import org.ixvanix.ecp.resources.Images;
import org.ixvanix.ecp.sock.MessageSender;

/**
 * <p>
 * Provides the controller for battery feature.
 *
 */
public class BatteryController implements Initializable {

    @FXML
    Label fx_connectStatus_lbl;

    @FXML
    Label fx_connect_lbl;
    
    @FXML
    ImageView fx_marker_img;
    
    @FXML
    ImageView fx_batteryBg_img;

    @FXML
    TextField fx_level_textfield;

    @FXML
    ProgressBar fx_batteryFg_prgsBar;

    /**
     * The two toggle images get the ids On and Off in initialize, and the click handler reads that
     * id to tell which one is showing.
     */
    ImageView on;
    ImageView off;

    double mouseX;
    double battery_bgX1;
    double battery_bgX2;
    /**
     * The background width minus the head; it is the clamp limit for positions and the divisor for
     * progress.
     */
    double batteryBg_width;
    double marker_origX;
    
    @FXML
    public void onMouseClicked(MouseEvent event) {
        // Prevent null pointer exception
        if (null == fx_connect_lbl.getGraphic()) {
            return;
        }
        
        // If the Off image is showing, a click connects; otherwise it disconnects. Both paths send
        // the new state.
        if (fx_connect_lbl.getGraphic().getId() == BatteryConstants.STR_CHARGER_OFF) {
            setCharge(true, true);
        } else {
            setCharge(false, true);
        }
    }

    @FXML
    public void onMouseDragged(MouseEvent event) {
        // Drag positions outside 0 to the width are ignored, not clamped, so the level stays at
        // the last position in range until release.
        if (event.getX() >= 0 && event.getX() <= batteryBg_width) {
            changeLevel(event.getX());
        }
    }

    @FXML
    public void onMousePressed(MouseEvent event) {
        mouseX = event.getScreenX();
        battery_bgX1 = fx_batteryBg_img.getX();
        battery_bgX2 = battery_bgX1 + batteryBg_width;
    }

    @FXML
    public void onMouseReleased(MouseEvent event) {
        // No range check here; changeLevel clamps, so a release at x = -5 gives level 0.
        changeLevel(event.getX());
    }

    @FXML
    public void onProgrssBarClicked(MouseEvent event) {
        changeLevel(event.getX());
    }

    @Override
    public void initialize(URL arg0, ResourceBundle arg1) {
        on = Images.getImageView(BatteryConstants.NAME, BatteryConstants.TOGGLE_ON);
        on.setId(BatteryConstants.STR_CHARGER_ON);
        off = Images.getImageView(BatteryConstants.NAME, BatteryConstants.TOGGLE_OFF);
        off.setId(BatteryConstants.STR_CHARGER_OFF);
        fx_connect_lbl.setGraphic(off);
        // Leaves the 3-pixel head out, so positions map onto the body of the image only.
        batteryBg_width = fx_batteryBg_img.getFitWidth() - BatteryConstants.BATTERY_HEAD_SIZE;
        marker_origX = fx_marker_img.getX();
        
        // Reject input that is not a number within the allowed level range
        fx_level_textfield.textProperty().addListener((observable, oldValue, newValue) -> {
            // An empty field is left alone so the user can clear it; otherwise non-digits, more
            // than three digits or values outside 0..100 restore the previous text.
            if (null != newValue && newValue.length() > 0) {
                // The regex is checked first, so parseInt only sees up to three digits: "1a" fails
                // the regex and "150" fails the upper bound, and either restores the old text.
                if (false == newValue.matches("[0-9]{0,3}")
                        || Integer.parseInt(newValue) < BatteryConstants.BATTERY_LEVEL_MIN
                        || Integer.parseInt(newValue) > BatteryConstants.BATTERY_LEVEL_MAX) {
                    fx_level_textfield.setText(oldValue);
                }
            }
        });
    }

    @FXML
    public void onTextChanged(ActionEvent event) {
        String value = fx_level_textfield.getText();
        // Runs on Enter: "50" becomes setLevel(100, true), empty or non-digit text just consumes
        // the event, and an out-of-range number is ignored.
        if (null != value && value.matches(BatteryConstants.NUMBERREGX)) {
            int intValue = Integer.parseInt(value);
            if (intValue >= BatteryConstants.BATTERY_LEVEL_MIN 
                    && intValue <= BatteryConstants.BATTERY_LEVEL_MAX) {
                setLevel(2 * intValue, true);
            }
        } else {
            event.consume();
        }
    }

    /**
     * Set level.
     */
    public void setLevel(double absX, boolean isSend) {
        // Progress is x divided by the width plus 0.03; for example, x = 100 with a width of 200
        // gives 0.53.
        fx_batteryFg_prgsBar.setProgress(absX / batteryBg_width + 0.03);
        // Halves x back to a level, dropping the fraction, so x = 99 gives 49.
        int level = (int) (absX / 2);
        fx_level_textfield.setText(String.valueOf(level));

        // The marker stops at 194; below that it sits one pixel right of x.
        if (absX >= BatteryConstants.BATTERY_MARKER_MAX) {
            fx_marker_img.setX(BatteryConstants.BATTERY_MARKER_MAX);
        } else {
            fx_marker_img.setX(absX + 1);
        }

        // False for values coming from the emulator, so showing them does not send them again.
        if (isSend) {
            send(BatteryConstants.BATTERY_LEVEL_ID, level);
        }
    }

    /**
     * Set charge
     */
    public void setCharge(boolean isConnect, boolean send) {
        if (isConnect) {
            fx_connectStatus_lbl.setText(BatteryConstants.CONNECT);
            fx_connect_lbl.setGraphic(on);
        } else {
            fx_connectStatus_lbl.setText(BatteryConstants.DISCONNET);
            fx_connect_lbl.setGraphic(off);
        }

        if (send) {
            // Sends 1 for connected and 0 for disconnected under the charger id.
            send(BatteryConstants.BATTERY_CHARGER_ID, isConnect ? BatteryConstants.BATTERY_CHARER_ON : BatteryConstants.BATTERY_CHARER_OFF);
        }
    }

    public void changeLevel(double absX) {
        // Clamps to 0 through the width, so a position past either end becomes 0 or the full width
        // before conversion.
        if (absX <= 0) {
            absX = 0;
        } else if (absX >= batteryBg_width) {
            absX = batteryBg_width;
        }
        
        setLevel(absX, true);
    }

    public void send(int id, int value) {
        InjectorMessage injectorMessage = new InjectorMessage(id, value);

        // The set request passes 100 where the commands pass 0; the second request queries the
        // level (action 100) so listeners get a fresh notification.
        MessageSender.getInstance().sendInjectorReq("sensor", 0, 100,
                                            "8\n" + injectorMessage.getMessage());
        MessageSender.getInstance().sendInjectorReq("sensor", 15, 100);
    }
}
