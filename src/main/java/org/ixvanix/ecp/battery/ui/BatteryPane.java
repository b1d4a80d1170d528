/*
 * Hosts the battery popup and keeps it in step with the emulator. create loads the FXML layout,
 * adds the stylesheet and keeps the controller. onCreate registers for sensor events and, like
 * onShow, queries the level (action 100) and charger state (action 101). OnStatusEventProcPB
 * handles the notifications: it writes the level into the card description and passes both values
 * to the controller with sending off.
 */
package org.ixvanix.ecp.battery.ui;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

import org.ixvanix.ecp.battery.BatteryConstants;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

/**
 * <p>
 * Provides the battery pane for sensor.
 *
 */
public class BatteryPane extends ECPPopupPane {

    Logger logger = LogUtil.getECPLogger(BatteryPane.class).getLogger();

    private static final String BATTERY_CSS_FILE = "Battery.css"; //$NON-NLS-1$
    /**
     * Resolved relative to this class's package when the class loads.
     */
    private static final URL BATTERY_CSS =
            BatteryPane.class.getResource(BATTERY_CSS_FILE);

    /**
     * Set only in create; while null, level notifications update just the card description.
     */
    BatteryController batteryController;

    public void onCreate() {
        // Registers before sending the queries so their replies can reach this pane.
        EventMgr.getInstance().AddLsn("sensor", this);
        MessageSender.getInstance().sendInjectorReq("sensor", 15, 100);
        MessageSender.getInstance().sendInjectorReq("sensor", 15, 101);
    }

    public void onShow() {
        // Queries both values again each time the popup opens, since the command line can change
        // them while it is hidden.
        MessageSender.getInstance().sendInjectorReq("sensor", 15, 100);
        MessageSender.getInstance().sendInjectorReq("sensor", 15, 101);
    }

    public Pane create() {

        URL batteryURL = this.getClass().getResource(BatteryConstants.BATTERY_FXML);

        FXMLLoader batteryFXMLLoader = new ECPFXMLLoader(batteryURL);
        AnchorPane batteryPane = null;
        try {
            batteryPane = batteryFXMLLoader.load();
        } catch (IOException e) {
            logger.log(Level.WARNING, "battery pane is failed to load fxml.", e);
            // Rethrows as unchecked, so create never returns a pane that failed to load.
            throw new RuntimeException(e); 
        }
        
        batteryPane.getStylesheets().add(BATTERY_CSS.toExternalForm());
        // Available only after load has built the layout.
        batteryController = batteryFXMLLoader.getController();
        return batteryPane;
    }

    public void OnStatusEventProcPB(GeneratedMessage msg) {
        Ecs.InjectorNtf ntf;
        long currentAction;

        if (msg instanceof Ecs.InjectorNtf) {
            ntf = (Ecs.InjectorNtf) msg;
            currentAction = ntf.getAction();

            if (100L == currentAction) {
                String batteryLevel = ntf.getData().toStringUtf8();
                // For example, data "75" shows "75 %".
                setCardDescription(batteryLevel + " " + BatteryConstants.PERCENT); //$NON-NLS-1$
                if (batteryController != null) {
                    // Doubles the level into the controller's pixel unit, so 75 becomes x = 150; a
                    // non-numeric value makes Double.valueOf throw.
                    batteryController.setLevel(Double.valueOf(batteryLevel) * 2, false);
                }
            } else if (101L == currentAction) {
                String charger = ntf.getData().toStringUtf8();
                if (null != batteryController) {
                    // Only the exact text "1" counts as connected, the same mapping the status
                    // command uses.
                    batteryController.setCharge(charger.equals(BatteryConstants.VALUE_CHARGER_ON), false);
                }
            }
        }
    }
}
