package org.ixvanix.ecp.battery;

/**
 * Provides the static constants for the Battery feature.
 *
 */
public class BatteryConstants {

    
    /**
     * The battery fxml path
     */
    public static final String BATTERY_FXML = "/org/ixvanix/ecp/battery/ui/BatteryPopup.fxml"; //$NON-NLS-1$
    
    /**
     * The battery feature name
     */
    public static final String NAME = "Battery"; //$NON-NLS-1$

    /**
     * The battery toggle on
     */
    public static final String STR_CHARGER_ON = "On"; //$NON-NLS-1$

    /**
     * The battery toggle off
     */
    public static final String STR_CHARGER_OFF = "Off"; //$NON-NLS-1$

    /**
     * The regular expression for the number
     */
    public static final String NUMBERREGX = "\\d+"; //$NON-NLS-1$

    /**
     * The battery connect status
     */
    public static final String CONNECT = "Connect";//$NON-NLS-1$

    /**
     * The battery disconnect status
     */
    public static final String DISCONNET = "Disconnect";//$NON-NLS-1$

    /**
     * The battery on icon
     */
    public static final String TOGGLE_ON = "toggle_on.png"; //$NON-NLS-1$

    /**
     * The battery off icon
     */
    public static final String TOGGLE_OFF = "toggle_off.png"; //$NON-NLS-1$

    /**
     * Indicates the battery charger is on
     */
    public static final int BATTERY_CHARER_ON = 1;

    /**
     * Indicates the battery charger is off
     */
    public static final int BATTERY_CHARER_OFF = 0;

    /**
     * Indicates the value of the battery charger is on
     */
    public static final String VALUE_CHARGER_ON = Integer.toString(BATTERY_CHARER_ON);

    /**
     * Indicates the size of the battery head in the background image
     */
    public static final int BATTERY_HEAD_SIZE = 3;

    /**
     * Indicates the value of the battery indicator marker max movement
     */
    public static final int BATTERY_MARKER_MAX = 194;

    /**
     * Indicates the id of the battery level
     */
    public static final int BATTERY_LEVEL_ID = 1;

    /**
     * Indicates the id of the battery charger
     */
    public static final int BATTERY_CHARGER_ID = 2;

    /**
     * The min allowed value for the battery level
     */
    public static final int BATTERY_LEVEL_MIN = 0;

    /**
     * The max allowed value for the battery level
     */
    public static final int BATTERY_LEVEL_MAX = 100;

    /**
     * Indicates the string of the battery level
     */
    public static final String CLI_CMD_LEVEL = "level";
    /**
     * Indicates the string of the battery charger
     */
    public static final String CLI_CMD_CHARGER = "charger";
    /**
     * Indicates the string of the battery status
     */
    public static final String CLI_CMD_STATUS = "status";
    
    /**
     * Indicates the "on" string of charger
     */
    public static final String CLI_SUB_CMD_ON = "on";
    
    /**
     * Indicates the "off" string of charger
     */
    public static final String CLI_SUB_CMD_OFF = "off";
    
    /**
     * Indicates percentage chars
     */
    public static final String PERCENT = "%"; //$NON-NLS-1$
}
