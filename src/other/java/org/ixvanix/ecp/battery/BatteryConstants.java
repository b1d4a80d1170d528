/*
 * Holds constants for the battery popup: the FXML resource name, display labels, toggle image
 * names, the charger-on value, a digit pattern and integer sizes and IDs.
 */
package org.ixvanix.ecp.battery;

public interface BatteryConstants {
    public static final String BATTERY_FXML = "BatteryPopup.fxml";
    public static final String NAME = "Battery";
    public static final String CHARGER_ON = "On";
    public static final String CHARGER_OFF = "Off";
    /**
     * Matches one or more ASCII digits, so "42" passes under matches() but "-1" and "" do not.
     */
    public static final String NUMBERREGX = "\\d+";
    public static final String CONNECT = "Connect";
    public static final String DISCONNET = "Disonnect";
    public static final String TOGGLE_ON = "toggle_on.png";
    public static final String TOGGLE_OFF = "toggle_off.png";
    public static final String VALUE_CHARGER_ON = "1"; //on
    public static final int BATTERY_HEAD_SIZE = 3;
    public static final int BATTERY_MARKER_MAX = 194;
    public static final int BATTERY_LEVEL_ID = 1;
    public static final int BATTERY_CHARGER_ID = 2;
}
