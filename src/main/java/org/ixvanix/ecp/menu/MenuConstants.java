/*
 * Holds the shared strings and numbers the menu commands use to build requests. MenuCaptionCLI,
 * MenuClockCLI, MenuDeviceCLI and MenuLanguageCLI each send MENU_CATEGORY, GROUP_MENU and one
 * MENU_SET_* id, plus a value string.
 */
package org.ixvanix.ecp.menu;

public class MenuConstants {

	static final String MENU_FXML = "menu.fxml";

	public static final String MENU_CATEGORY = "menu";
	
	public static final int STATUS_MENU = 230;

	/**
	 * The commands send the SET ids: language 232, caption 234, device name 238 and clock 239.
	 */
	public static final int MENU_GET_LANGUAGE = 231;
	public static final int MENU_SET_LANGUAGE = 232;
	public static final int MENU_GET_CAPTION_MODE = 233;
	public static final int MENU_SET_CAPTION_MODE = 234;
	public static final int MENU_GET_TTS_MODE = 235;
	public static final int MENU_SET_TTS_MODE = 236;
	public static final int MENU_GET_DEVICE_NAME = 237;
	public static final int MENU_SET_DEVICE_NAME = 238;
	public static final int MENU_SET_CLOCK = 239;

	/**
	 * Passed with every request id as its group.
	 */
	public static final int GROUP_MENU = 240;
	
	public static final int DEVICE_NAME_LIMIT = 30;

	/**
	 * Mode names that MenuClockCLI compares case-sensitively and also sends as the clock value.
	 */
	public static final String CLOCK_AUTO_BTN = "auto";
	public static final String CLOCK_MANUAL_BTN = "manual";
	public static final String TTS_ENABLE = "tts_enable";
	public static final String TTS_DISABLE = "tts_disable";
	/**
	 * Canonical caption values. MenuCaptionCLI also accepts their all-lower and all-upper forms
	 * but always sends these.
	 */
	public static final String ON_STR = "On";
	public static final String OFF_STR = "Off";
	public static final String SUCS_STR = "sucs";
	public static final String FAIL_STR = "fail";
	/**
	 * Joins the manual clock mode to the date and also ends that message, as in "manual:X:".
	 */
	public static final String SIMPLE_DELI = ":";
	public static final String DELI = "&!:";
	public static final String SUB_DELI = "&!;";

	public static final String CLOCK_MODE_STR = "CLOCK_MODE";
	public static final String DATE_STR = "DATE";
	public static final String TIME_STR = "TIME";

	public static final String LANGUAGE_STR = "LANGUAGE";
	public static final String LANGUAGE_LIST_STR = "LANGUAGE_LIST";

	public static final String TTS_MODE_STR = "TTS_MODE";
	public static final String TTS_ENABLE_STR = "TTS_ENABLE";
	public static final String DEVICE_NAME_STR = "DEVICE_NAME";

	public static final String CAPTION_MODE_STR = "CAPTION_MODE";
	
	public static final String ERROR_STR = "ERROR";
	
	/**
	 * ITEM_NAME 0, SUCCESS_OR_FAIL 1 and DETAIL_VALUE_COUNT 2 fill the first three slots, so
	 * START_DETAIL_VALUE is 3, one past them. START_ERROR_DETAIL_VALUE is 1, directly after slot
	 * 0.
	 */
	public static final int ITEM_NAME = 0;
	public static final int SUCCESS_OR_FAIL = 1;
	public static final int DETAIL_VALUE_COUNT = 2;
	
	public static final int START_DETAIL_VALUE = 3;
	public static final int START_ERROR_DETAIL_VALUE = 1;
}
