package org.ixvanix.ecp.resources;

/**
 * The program's common images; each is the file of its lower-case name under
 * /org/ixvanix/ecp/resources/images/.
 */
public enum ImageKind {
	/**
	 * Renaming a constant changes the file it loads, e.g. RADIO_SEL loads radio_sel.png.
	 */
	ECP_TOP_BG,
	EMULATOR_INFO_NOR, EMULATOR_INFO_OVER, EMULATOR_INFO_PRESS,
	RADIO_NOR, RADIO_NOR_HOVER, RADIO_NOR_FOCUSED, RADIO_SEL, RADIO_SEL_HOVER, RADIO_SEL_FOCUSED,
	CHECK_NOR, CHECK_NOR_HOVER, CHECK_SEL, CHECK_SEL_HOVER,
	TOGGLE_ON, TOGGLE_OFF,
	ZOOM_BTN_LEFT_NOR, ZOOM_BTN_LEFT_SEL, ZOOM_BTN_RIGHT_NOR, ZOOM_BTN_RIGHT_SEL;
}
