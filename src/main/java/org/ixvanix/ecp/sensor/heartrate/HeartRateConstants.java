/*
 * Holds the label texts, units, size hints and spinner ranges shared by the heart rate popup pane
 * and the heart rate command-line entry.
 */
package org.ixvanix.ecp.sensor.heartrate;

/**
 * This class contains constants required when injecting any heart rate usage
 */
public class HeartRateConstants {

	// Labels
	final static String HEART_LABEL_STRING = "bpm";
	final static String RRI_LABEL_STRING = "ms";

	// Card Description
	final static String HEART_RATE_UNIT = "BPM";
	final static String RRI_UNIT = "ms";
	
	final static double LABEL_W_HINT = 40;

	//Spinners
	final static double HEART_SPINNER_MIN = 0;
	/**
	 * These bounds also act as the accepted range in SensorHRMCLI, so changing them changes both
	 * the spinner limits and the command-line checks.
	 */
	final static double HEART_SPINNER_MAX = 220;
	final static double HEART_SPINNER_INC = 1;
	final static double HEART_SPINNER_DEFAULT = 100;
	
	final static int RRI_SPINNER_MIN = 0;
	final static int RRI_SPINNER_MAX = 5000;
	final static int RRI_SPINNER_INC = 1;
	final static int RRI_SPINNER_DEFAULT = 600;
	final static double TEXT_W_HINT = 50;
	final static double TEXT_H_HINT = 24;

}
