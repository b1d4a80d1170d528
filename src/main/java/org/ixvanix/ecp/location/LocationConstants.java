/*
 * Holds shared values for the location feature: popup and map resource names, localized labels
 * read through DeviceMessages, remote replay-log paths used by the log-file commands, the mode
 * codes that LocationInjector.setMode accepts, and a fixed-format number formatter. Other classes
 * read these static fields directly.
 */
package org.ixvanix.ecp.location;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.ixvanix.ecp.string.DeviceMessages;

public class LocationConstants {

	public static final String MAP_FXML                 = "LocationMapPopup.fxml";
	public static final String MANUAL_FXML              = "LocationManualPopup.fxml";
	public static final String LOG_FXML                 = "LocationLogPopup.fxml";
        public static final String LOG_FXMLv2               = "LocationLogPopupv2.fxml";
        public static final String LOG_FXMLv3               = "LocationLogPopupv3.fxml";
	public static final String SEARCH_MAP_HTML          = "SearchMap.html";
	public static final String SIMPLE_MAP_HTML          = "SimpleMap.html";
	
	
	/**
	 * These labels are looked up once, when the class initializes, so a later locale change does
	 * not update them.
	 */
	public static final String Section_MapImage         = DeviceMessages.getString("LocationConstants.1");//$NON-NLS-1$
	public static final String Section_LocationMarkers  = DeviceMessages.getString("LocationConstants.2");//$NON-NLS-1$
	public static final String Section_Manual           = DeviceMessages.getString("LocationConstants.3");//$NON-NLS-1$
	public static final String Section_Log              = DeviceMessages.getString("LocationConstants.4");//$NON-NLS-1$
	
	public static final String GOOGLE_MAP_URL           = DeviceMessages.getString("LocationConstants.5");//$NON-NLS-1$
	
	public static final String FILE_CHECK_VALUE         = "$GP"; //$NON-NLS-1$
	/**
	 * US symbols keep the decimal separator a dot whatever the default locale, and the pattern
	 * pads to six fraction digits, e.g. 37.5 formats as 37.500000.
	 */
	public static DecimalFormat DF                      = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US)); //$NON-NLS-1$
	
	
	/**
	 * LocationInjector.setMode appends this name to mode "1"; the three remote paths below end in
	 * the same name and are pushed to by LocationLogFileCLI, LocationLogFileCLIv2 and
	 * LocationLogFileCLIv3 respectively.
	 */
	public static final String logFileName              = "nmea_replay.log"; //$NON-NLS-1$
	public static final String remoteFilePath           = "/opt/usr/media/gps-manager/replay/nmea_replay.log"; //$NON-NLS-1$
        public static final String remoteFilePath2          = "/opt/usr/media/lbs-server/replay/nmea_replay.log";
        public static final String remoteFilePath3          = "/opt/media/lbs-server/replay/nmea_replay.log";

	/**
	 * Modes are strings because setMode compares its argument with equals; they match the string
	 * codes of LocationEventMode.
	 */
	public static final String STOPMODE                 = "0"; //$NON-NLS-1$
	public static final String LOGMODE                  = "1"; //$NON-NLS-1$
	public static final String MANUALMODE               = "2"; //$NON-NLS-1$
	
	public static final String CATEGORY                 = "location"; //$NON-NLS-1$
	
	public static final int RIGHT_MOUSE_BUTTON          = 3;
	
	public static final String MAP_TOOLTIP              = DeviceMessages.getString("LocationConstants.14"); //$NON-NLS-1$
	
	public static final String SatelliteInfo_0          = DeviceMessages.getString("LocationConstants.15"); //$NON-NLS-1$
	public static final String FailedGetValue           = DeviceMessages.getString("LocationConstants.16"); //$NON-NLS-1$
	public static final String FailedGetMode            = DeviceMessages.getString("LocationConstants.17"); //$NON-NLS-1$
	
}
