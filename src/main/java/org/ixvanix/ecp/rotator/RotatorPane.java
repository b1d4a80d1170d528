/*
 * Shows the rotator's current orientation in a popup and lets the user rotate it. create loads the
 * FXML layout into the shared vBoxPane, and initialize marks the pane ready, registers it under
 * the rotator category and requests the current status. Notifications pass from OnEventProcPB
 * through the filters in CommonEventProcPB, which hands the payload text to setRotatorStatus to
 * update the labels. The rotate button sends the same pressed-then-released pair as RotatorCLI.
 */
package org.ixvanix.ecp.rotator;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

public class RotatorPane extends ECPPopupPane implements Initializable {
    private static Logger logger = LogUtil.getECPLogger(RotatorPane.class).getLogger();

    /**
     * Stays false until initialize runs; notifications arriving before then are dropped.
     */
    private boolean isInitialize = false;
    /**
     * Static, so every instance shares the pane from the most recent successful create, and
     * setRotatorStatus writes into it.
     */
    private static VBox vBoxPane;

    @FXML
    private Button fxRotateBtn;
    @FXML
    private Label fxStatusLabel;
    @FXML
    private Label fxDegreeLabel;

    public RotatorPane() {
        // nop constuctor
    }

    @Override
    public Pane create() {
        URL resource = this.getClass().getResource(RotatorConstants.ROTATOR_FXML);
        try {
            ECPFXMLLoader fxmLoader = new ECPFXMLLoader(resource);
            // On IOException the stack trace is printed and an empty Pane is returned, leaving
            // vBoxPane as it was.
            vBoxPane = (VBox) fxmLoader.load();
        } catch (IOException e) {
            e.printStackTrace();
            return new Pane();
        }

        return vBoxPane;
    }

    /**
     * statuses lists the accepted action codes. A notification passes only if the pane is
     * initialized, it is a DeviceNtf in GROUP_ROTATOR, its trimmed data is non-empty and its
     * action is one of statuses.
     */
    private void CommonEventProcPB(GeneratedMessage msg, int... statuses) {
        if (false == isInitialize) {
            return;
        }

        logger.info("event proc pb ");

        if (msg instanceof Ecs.DeviceNtf) {
            Ecs.DeviceNtf recvMsg = (Ecs.DeviceNtf) msg;

            logger.info("group : " + recvMsg.getGroup());

            if (RotatorConstants.GROUP_ROTATOR != recvMsg.getGroup()) {
                return;
            }

            int action = recvMsg.getAction();
            logger.info("Rotator NTF action: " + action);
            // Decodes the payload bytes with the platform default charset; trimming before the
            // check makes whitespace-only data count as empty.
            String data = new String(recvMsg.getData().toByteArray());
            logger.info("data:   " + data);
            data = data.trim();
            if (null == data || data.isEmpty()) {
                logger.severe("data is empty.");
                return;
            }

            // The break stops at the first match, so a code listed twice in statuses still applies
            // the status once.
            for (int status : statuses) {
                if (action == status) {
                    setRotatorStatus(data);
                    break;
                }
            }

        }
    }

    @Override
    public void OnStatusEventProcPB(GeneratedMessage msg) {
        // nop
    }

    @Override
    public void OnEventProcPB(String messageType, GeneratedMessage msg) {
        // Only ROTATOR_STATUS is accepted here, so notifications with any other action leave the
        // view unchanged.
        CommonEventProcPB(msg, RotatorConstants.ROTATOR_STATUS);
    }

    private void setRotatorStatus(String status) {
        // "100" replaces every child of vBoxPane with one centered message, so the status and
        // degree labels are no longer shown afterward.
        if (status.equals(RotatorConstants.ROTATOR_NOT_SUPPORT)) {
            vBoxPane.getChildren().clear();

            Label label = new Label("Rotator is not supportted in 3840*1080 mode.");

            vBoxPane.getChildren().add(label);
            vBoxPane.setAlignment(Pos.CENTER);
        } else {
            // Each known status sets a name and an angle, for example "1" shows Portrait and 270.
            // "99" blanks the angle with a space, and any other value leaves both labels
            // unchanged.
            if (status.equals(RotatorConstants.LANDSCAPE_STATUS)) {
                fxStatusLabel.setText(RotatorConstants.LANDSCAPE_STR);
                fxDegreeLabel.setText("0");

            } else if (status.equals(RotatorConstants.PORTRAIT_STATUS)) {
                fxStatusLabel.setText(RotatorConstants.PORTRAIT_STR);
                fxDegreeLabel.setText("270");

            } else if (status.equals(RotatorConstants.LANDSCAPE_REVERSE_STATUS)) {
                fxStatusLabel.setText(RotatorConstants.LANDSCAPE_REVERSE_STR);
                fxDegreeLabel.setText("180");

            } else if (status.equals(RotatorConstants.PORTRAIT_REVERSE_STATUS)) {
                fxStatusLabel.setText(RotatorConstants.PORTRAIT_REVERSE_STR);
                fxDegreeLabel.setText("90");

            } else if (status.equals(RotatorConstants.ROTATING_STATUS)) {
                fxStatusLabel.setText(RotatorConstants.ROTATING_STR);
                fxDegreeLabel.setText(" ");
            }
        }
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        isInitialize = true;
        // Registration comes before the status request so that the reply can reach OnEventProcPB.
        EventMgr.getInstance().AddLsn(RotatorConstants.ROTATOR_CATEGORY, this);
        sendRotatorMessage(RotatorConstants.GROUP_ROTATOR, RotatorConstants.ROTATOR_STATUS);
    }

    private void sendRotatorMessage(int group, int action) {
        // Overload that sends an empty data string.
        sendRotatorMessage(group, action, "");
    }

    private void sendRotatorMessage(int group, int action, String data) {
        MessageSender.getInstance().sendDeviceReq(RotatorConstants.ROTATOR_CATEGORY, group, action, data);
    }

    @FXML
    public void onClickRotateBtn(ActionEvent event) {
        // Sends pressed, then released, in the same order as RotatorCLI.
        sendRotatorMessage(RotatorConstants.GROUP_ROTATOR, RotatorConstants.ROTATOR_PRESSED);
        sendRotatorMessage(RotatorConstants.GROUP_ROTATOR, RotatorConstants.ROTATOR_RELEASED);
    }
}
