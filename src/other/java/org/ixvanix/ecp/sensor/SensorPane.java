/*
 * Builds a tabbed sensor popup with a GUI tab and three views for acceleration, magnetic and gyro
 * readings, and keeps those views filled from device notifications. create builds the TabPane and
 * calls makeSensorTab, which loads each tab from FXML and keeps the three view controllers in
 * fields. Requests go out through MessageSender when the popup is shown and on each tab switch,
 * using action codes 110, 112 and 111. OnStatusEventProcPB matches the action of each incoming
 * DeviceNtf against the same codes and passes its UTF-8 data to the matching controller. create
 * must run before notifications arrive, since the handler relies on the controller fields it sets.
 */
package org.ixvanix.ecp.sensor;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sensor.accelerometer.AccelViewController;
import org.ixvanix.ecp.sensor.fxml.FXMLSensorViewController;
import org.ixvanix.ecp.sensor.geo.MagneticViewController;
import org.ixvanix.ecp.sensor.gui.FXMLSensorGuiController;
import org.ixvanix.ecp.sensor.gyro.GyroViewController;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

public class SensorPane extends ECPPopupPane {
    private static Logger logger = LogUtil.getECPLogger(SensorPane.class)
            .getLogger();

    /**
     * Created in create; makeSensorTab and makeSensorPane add their tabs to it, so it must exist
     * before either runs.
     */
    private TabPane tabPane;
    /**
     * Set by makeSensorTab from the loaded FXML; OnStatusEventProcPB writes action 110 data here,
     * 112 data to geoController and 111 data to gyroController.
     */
    private FXMLSensorViewController accelController;
    private FXMLSensorViewController geoController;
    private FXMLSensorViewController gyroController;

    public void onCreate() {
        EventMgr.getInstance().AddLsn("sensor", this);
    }

    public void onShow() {
        // Requests all three actions on every show, so each sensor view can be filled without
        // first selecting its tab.
        MessageSender.getInstance().sendDeviceReq("sensor", 15, 110);
        MessageSender.getInstance().sendDeviceReq("sensor", 15, 111);
        MessageSender.getInstance().sendDeviceReq("sensor", 15, 112);
    }

    public Pane create() {
        StackPane stackPane = new StackPane();
        tabPane = new TabPane();
        tabPane.setRotateGraphic(true);
        tabPane.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
        tabPane.getStylesheets().add(
                SensorPane.class.getResource("tab_view.css").toExternalForm());

        makeSensorTab();
        stackPane.getChildren().add(tabPane);

        return stackPane;
    }

    private void makeSensorTab() {
        FXMLLoader loader = new ECPFXMLLoader(
                SensorPane.class.getResource("fxml/sensor-gui.fxml"),
                FXMLSensorGuiController.class);

        // Stays null if loading fails; the GUI tab is then still added, with no content, and the
        // remaining tabs are built as usual.
        Pane guiSensorPane = null;
        try {
            guiSensorPane = loader.load();
        } catch (IOException e) {
            logger.log(Level.WARNING, "makeSensorTab IOException", e);
        }

        Tab tab = new Tab("GUI");
        if (guiSensorPane != null) {
            tab.setContent(guiSensorPane);
        }
        tabPane.getTabs().add(tab);

        accelController = makeSensorPane(new Tab("Acceleration"),
                AccelViewController.class);
        geoController = makeSensorPane(new Tab("Magnetic"),
                MagneticViewController.class);
        gyroController = makeSensorPane(new Tab("Gyro"),
                GyroViewController.class);

        // Re-requests one reading when its tab is selected. The index checks follow the tab order
        // added above: 1 is Acceleration (110), 2 is Magnetic (112), 3 is Gyro (111); index 0, the
        // GUI tab, sends nothing.
        tabPane.getSelectionModel().selectedIndexProperty().addListener(
                (ov, oldIndex, newIndex) -> {
                    if (newIndex.intValue() == 1) {
                        MessageSender.getInstance().sendDeviceReq(
                                "sensor", 15, 110);
                    } else if (newIndex.intValue() == 2) {
                        MessageSender.getInstance().sendDeviceReq(
                                "sensor", 15, 112);
                    } else if (newIndex.intValue() == 3) {
                        MessageSender.getInstance().sendDeviceReq(
                                "sensor", 15, 111);
                    }
                });
    }

    /**
     * Loads the shared sensor.fxml with the given controller class, sets it as the tab's content
     * and adds the tab. On an IOException the tab is not added and only a warning is logged; the
     * loader's controller is returned either way.
     */
    private FXMLSensorViewController makeSensorPane(Tab tab,
        Class<? extends FXMLSensorViewController> controller) {
        FXMLLoader loader = new ECPFXMLLoader(
                SensorPane.class.getResource("fxml/sensor.fxml"), controller);

        try {
            tab.setContent(loader.load());
            tabPane.getTabs().add(tab);
        } catch (IOException e) {
            logger.log(Level.WARNING, "makeSensorPane IOException", e);
        }
        return loader.getController();
    }

    public void OnStatusEventProcPB(GeneratedMessage msg) {
        if (!(msg instanceof Ecs.DeviceNtf)) {
            return;
        }
        Ecs.DeviceNtf ntf = (Ecs.DeviceNtf) msg;
        long key = ntf.getAction();
        // The same action code that requested a reading selects the view for its data;
        // notifications with any other action are ignored.
        if (110L == key) {
            accelController.setStatus(ntf.getData().toStringUtf8());
        } else if (112L == key) {
            geoController.setStatus(ntf.getData().toStringUtf8());
        } else if (111L == key) {
            gyroController.setStatus(ntf.getData().toStringUtf8());
        }
    }
}
