package org.ixvanix.ecp.sensor.axis.gui;

/**
 * Controller of the GUI tab (sensor-gui.fxml).
 */
public class FXMLSensorGuiController {
}
