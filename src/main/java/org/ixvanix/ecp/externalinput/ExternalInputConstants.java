/*
 * Fixed values for the external input panel: its FXML name, title, type and listener keys, input
 * source names, button size and indent, counts, on and off values in numeric and string form, and
 * two button labels.
 */
package org.ixvanix.ecp.externalinput;

public class ExternalInputConstants {
	public static final String EXTINPUT_FXML = "ExtInput.fxml";
	public static final String TITLE = "External Input";
	public static final String TYPE_EI = "ei";
	public static final String TYPE_LSN = "EXT_INPUT";
	
	public static final String HDMI = "HDMI";
	public static final String AV1 = "AV1";
	public static final String AV2 = "AV2";
	public static final String COMP1 = "COMP1";
	public static final String COMP2 = "COMP2";
	public static final int PAGE_HEIGHT = 200;
	
	public static final int BUTTON_WIDTH = 120;
	public static final int BUTTON_HEIGHT = 25;
	public static final int BUTTON_V_INDENT = 0;
	public static final int BUTTON_H_INDENT = 10;
	
	/**
	 * GET_INFO, the counts and the CLI numbers are used as given, with no meaning stated in this
	 * class.
	 */
	public static final int GET_INFO = 2;
	public static final int BTN_CNT = 8;
	public static final int HDMI_CNT = 5;
	public static final int R_CNT = 4;
	
	/**
	 * ON and OFF as integers. B_ON and B_OFF below hold the same values as strings, "1" and "0".
	 */
	public static final int ON = 1;
	public static final int OFF = 0;
	
	public static final int Composite_CLI = 5;
	public static final int Component_CLI = 6;
	
	/**
	 * Text shown on the buttons, one label for each state.
	 */
	public static final String BUTTON_ON_STRING = "Connect";
	public static final String BUTTON_OFF_STRING = "Disconnect";
	
	public static final String B_ON = "1";
	public static final String B_OFF = "0";	
	
	public static final String STATE = "State";

}
