package org.ixvanix.ecp.sensor.light;

/**
 * This class contains constants required when injecting any light usage
 */
public class LightConstants {
	final static int SENSOR_MSG_LABEL = 2;
	final static String LABEL_STRING = "Lux";

	final static double LABEL_W_HINT = 40;

	final static int SPINNER_MIN = 0;
	final static int SPINNER_MAX = 65535;
	final static int SPINNER_INC = 1;
	final static double TEXT_W_HINT = 50;
	final static double TEXT_H_HINT = 24;

}
