/*
 * Holds the RSSI feature's constants: its name, the FXML resource path, the accepted level pattern
 * with the matching numeric levels, status labels, the range error text and two command words.
 */
package org.ixvanix.ecp.rssi;

public class RSSIConstants {

    public static final String           NAME = "RSSI";
    public static final String           RSSI_FXML = "/org/ixvanix/ecp/rssi/ui/RSSI.fxml";
    /**
     * A single character from 0 to 4, matching LV0 through LV4 and the range in
     * INVALID_RSSI_LEVEL_ERR; tested against a whole input, it rejects "5" or "10".
     */
    public static final String           NUMBERREGX       = "[0-4]";
    public static final int             LV0 = 0;
    public static final int             LV1 = 1;
    public static final int             LV2 = 2;
    public static final int             LV3 = 3;
    public static final int             LV4 = 4;

    public static final String        NO_SIGNAL    = "No Signal";
    public static final String        NORMAL       = "Normal";
    public static final String        GOOD        = "Good";
	
    public static final String  INVALID_RSSI_LEVEL_ERR = "Please type the rssi level from 0 to 4.";

    public static final String CLI_CMD_SET     = "set";
    public static final String CLI_CMD_STATUS   = "status";
    
    
}
