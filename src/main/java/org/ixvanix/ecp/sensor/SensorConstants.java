/*
 * Builds the help texts for the sensor commands from localized DeviceMessages entries. It also
 * holds one numeric limit for the gyro.
 */
package org.ixvanix.ecp.sensor;

import org.ixvanix.ecp.string.DeviceMessages;

public class SensorConstants {
    /**
     * Each value is built once, when the class is first loaded. The unit text is placed between
     * two localized fragments, so the unit itself is never translated.
     */
    public static final String HELP_DESC_ACCEL = DeviceMessages.getString("SensorConstants.1")
            + "[g]"
            + DeviceMessages.getString("SensorConstants.2");
    public static final String HELP_DESC_MAG   = DeviceMessages.getString("SensorConstants.3")
            + "microtesla"
            + DeviceMessages.getString("SensorConstants.4");
    public static final String HELP_DESC_GYRO  = DeviceMessages.getString("SensorConstants.5")
            + "[degrees/sec]"
            + DeviceMessages.getString("SensorConstants.6");
    
    public static final String HELP_DESC_LIGHT  = DeviceMessages.getString("SensorConstants.7");
    public static final String HELP_DESC_PROXI  = DeviceMessages.getString("SensorConstants.8");
    public static final String HELP_DESC_PEDO   = DeviceMessages.getString("SensorConstants.9");
    public static final String HELP_DESC_PRESS  = DeviceMessages.getString("SensorConstants.10");
    public static final String HELP_DESC_UV     = DeviceMessages.getString("SensorConstants.11");
    /**
     * Joins two message entries with no separator, so any spacing must come from the entries
     * themselves.
     */
    public static final String HELP_DESC_HRM    = DeviceMessages.getString("SensorConstants.12") + DeviceMessages.getString("SensorConstants.13");
    
    public static final String HELP_DESC_STATUS = DeviceMessages.getString("SensorConstants.14");
    
    public static final int    GYRO_MAX = 573;
}
