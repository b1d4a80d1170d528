/*
 * Turns clicks on two FXML buttons into gesture requests sent through the MessageSender singleton.
 * Each click sends two "TGesture" messages of type GESTURE_HWKEY, and sendGestureEvent pauses
 * briefly after each one.
 */
package org.ixvanix.ecp.input;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.input.MouseEvent;

import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.LogUtil;

public class TouchGestureController implements Initializable {

    private static Logger logger = LogUtil.getECPLogger(TouchGestureController.class).getLogger();
    /**
     * Gesture type passed as the second argument of every request this controller sends.
     */
    private static int GESTURE_HWKEY = 1;

    @FXML
    private Button flickUpBtn;
    @FXML
    private Button flickDownBtn;

    /**
     * Runs after the FXML loader injects the annotated buttons, so both fields are set here; it
     * only zeroes their padding.
     */
    public void initialize(URL location, ResourceBundle resources) {
        flickUpBtn.setStyle("-fx-padding: 0 0 0 0;");
        flickDownBtn.setStyle("-fx-padding: 0 0 0 0;");
    }

    /**
     * Sends one request with a fixed zero third argument, then sleeps 5 ms; an interrupt is only
     * logged and the method returns normally.
     */
    private void sendGestureEvent(int gestureType, String gestureData) {
        MessageSender.getInstance().sendDeviceReq("TGesture", gestureType, 0, gestureData);
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            logger.warning(e.getMessage());
        }
    }

    @FXML
    public void flickUpMouseEvent(MouseEvent event) {
        if (event.getEventType() == MouseEvent.MOUSE_CLICKED) {
            logger.info("flick up is selected");
            // The two messages carry the same code and differ only in the leading field, sent 1
            // then 2.
            sendGestureEvent(GESTURE_HWKEY, "1#169#");
            sendGestureEvent(GESTURE_HWKEY, "2#169#");
        }
    }

    @FXML
    public void flickDownMouseEvent(MouseEvent event) {
        if (event.getEventType() == MouseEvent.MOUSE_CLICKED) {
            logger.info("flick down is selected");
            sendGestureEvent(GESTURE_HWKEY, "1#158#");
            sendGestureEvent(GESTURE_HWKEY, "2#158#");
        }
    }
}
