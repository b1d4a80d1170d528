/*
 * Builds the sensor popup as a tab pane: a GUI tab plus Acceleration, Magnetic and Gyro tabs, each
 * loaded from FXML with its own controller. Device requests with action codes 110, 111 and 112 are
 * sent when the popup is shown and when a tab is selected. OnStatusEventProcPB routes each
 * DeviceNtf by the same codes to the matching controller's setStatus. The controller fields are
 * assigned only in create(), so notifications rely on create() having run first.
 */
package org.ixvanix.ecp.sensor.axis;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.control.SelectionModel;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sensor.axis.accelerometer.AccelViewController;
import org.ixvanix.ecp.sensor.axis.fxml.FXMLSensorViewController;
import org.ixvanix.ecp.sensor.axis.geo.MagneticViewController;
import org.ixvanix.ecp.sensor.axis.gui.FXMLSensorGuiController;
import org.ixvanix.ecp.sensor.axis.gyro.GyroViewController;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

public class SensorPane extends ECPPopupPane {

    private static Logger        logger = LogUtil.getECPLogger(SensorPane.class).getLogger();

    /**
     * Assigned in create() before makeSensorTab runs, because both tab builders add their tabs to
     * it.
     */
    private TabPane              tabPane;
    private FXMLSensorViewController  accelController;
    private FXMLSensorViewController  geoController;
    private FXMLSensorViewController  gyroController;
    
    @Override
    public void onCreate() {
        // Uses the same "sensor" key as every sendDeviceReq call in this class.
        EventMgr.getInstance().AddLsn("sensor", this);
    }

    @Override
    public void onShow() {
        // ask sensor status at now, refresh the Sensor status
        MessageSender.getInstance().sendDeviceReq("sensor", 15, 110);
        MessageSender.getInstance().sendDeviceReq("sensor", 15, 111);
        MessageSender.getInstance().sendDeviceReq("sensor", 15, 112);
    }
    

    @Override
    public Pane create() {

        StackPane StsPane = new StackPane();

        tabPane = new TabPane();
        tabPane.setRotateGraphic(true);
        // Tabs cannot be closed, so the tab positions stay fixed. The selection listener depends
        // on those positions.
        tabPane.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);

        // Resolved relative to this class's package. The stylesheet must sit beside SensorPane, or
        // getResource returns null and create() cannot finish.
        tabPane.getStylesheets().add(SensorPane.class.getResource("tab_view.css").toExternalForm());

        makeSensorTab();

        StsPane.getChildren().add(tabPane);

        return StsPane;
    }
    
    private void makeSensorTab() {
        
        // make GUI tab
        FXMLLoader sensorGuiLoader = new ECPFXMLLoader(SensorPane.class.getResource("fxml/sensor-gui.fxml"), FXMLSensorGuiController.class);
        Pane pane = null;
        try {
            pane = sensorGuiLoader.load();
        } catch (IOException e) {
            logger.log(Level.WARNING, "makeSensorTab IOException", e);
        }
        // The GUI tab is added even when its FXML fails to load, leaving it empty. It therefore
        // always holds index 0.
        Tab sensorTab = new Tab("GUI");
        if(pane != null) {
            sensorTab.setContent(pane);
        }
        tabPane.getTabs().add(sensorTab);
        
        
        // This order of addition gives Acceleration index 1, Magnetic index 2 and Gyro index 3.
        sensorTab = new Tab("Acceleration");
        accelController = makeSensorPane(sensorTab, AccelViewController.class);
        
        sensorTab = new Tab("Magnetic");
        geoController = makeSensorPane(sensorTab, MagneticViewController.class);
        
        sensorTab = new Tab("Gyro");
        gyroController = makeSensorPane(sensorTab, GyroViewController.class);
        
        SelectionModel<Tab> tabModel =  tabPane.getSelectionModel();
        
        // For example, selecting Magnetic (index 2) sends 112, whose reply goes to geoController.
        // Index 0, the GUI tab, sends nothing.
        tabModel.selectedIndexProperty().addListener((observable , oldValue, newValue) -> {
            if(newValue.intValue() == 1) {
                MessageSender.getInstance().sendDeviceReq("sensor", 15, 110);
            } else if(newValue.intValue() ==2) {
                MessageSender.getInstance().sendDeviceReq("sensor", 15, 112);
            } else if(newValue.intValue() ==3) {
                MessageSender.getInstance().sendDeviceReq("sensor", 15, 111);
            }
        });
    }
    
    /**
     * All three sensor tabs share sensor.fxml, and only the controller class differs. A tab is
     * added only if loading succeeds, and the loader's controller is returned either way.
     */
    private FXMLSensorViewController makeSensorPane(Tab sensorTab,Class< ? extends FXMLSensorViewController> controllerClass) {

        FXMLLoader sensorLoader = new ECPFXMLLoader(SensorPane.class.getResource("fxml/sensor.fxml"), controllerClass);

        try {
            Pane pane = sensorLoader.load();
            sensorTab.setContent(pane);
            tabPane.getTabs().add(sensorTab);
        } catch (IOException e) {
            logger.log(Level.WARNING, "makeSensorPane IOException", e);
        }
        
        return sensorLoader.getController();
    }
    
    @Override
    public void OnStatusEventProcPB(GeneratedMessage msg) {
        
        // Any other message type is ignored.
        if (!(msg instanceof Ecs.DeviceNtf)) {
            return;
        }
        // device notification refreshes the status
        Ecs.DeviceNtf ntf = (Ecs.DeviceNtf) msg;

        // The long action code is compared with the same int codes that were used in the requests.
        long opid = ntf.getAction();
        
        if(110 == opid) {
            // The notification payload bytes are decoded as UTF-8 text before they are shown.
            accelController.setStatus(ntf.getData().toStringUtf8());
        } else if(111 == opid) {
            gyroController.setStatus(ntf.getData().toStringUtf8());
        } else if(112 == opid) {
            geoController.setStatus(ntf.getData().toStringUtf8());
        }
    }
}
