/*
 * Talker-plus-type identifiers that each sentence builder passes to the base constructor, where
 * they become the first field of the sentence.
 */
package org.ixvanix.ecp.location.core.protocol;

public class IdentifiersConstants {

	public static String SATELITES_IN_VIEW = "GPGSV";
	public static String GPS_FIX_DATA_TIME_POSITION_AND_FIX_RELATED_DATA = "GPGGA";
	public static String RECOMMENDED_MINIMUM_NAVIGATION_INFORMATION = "GPRMC";
	public static String GPS_DOP_AND_ACTIVE_SATELITES = "GPGSA";
	public static String TRACK_MODE_GOOD_AND_GROUND_SPEED = "GPVGT";
}
