/*
 * Shared names for the sdcard device. They include the message type, the popup resources, label
 * and button text resolved from DeviceMessages when the class loads, the four accepted card image
 * names, and the failure action codes that the attach and detach commands check.
 */
package org.ixvanix.ecp.sdcard;

import org.ixvanix.ecp.string.DeviceMessages;

public class SDCardConstants {

    public static final String TYPE_SDCARD = "sdcard";
    
    public static final String SDCARD_FXML  = "SDCardPopup.fxml";
    public static final String SDCARD_CSS  = "SDCard.css";
    
    public static final String DETACHED = "Detached";
    public static final String CARD_LABEL = DeviceMessages.getString("SDCardConstants.1");
	public static final String ATTACH_BUTTON = DeviceMessages.getString("SDCardConstants.2");
	public static final String DETACH_BUTTON = DeviceMessages.getString("SDCardConstants.3");
	
    public static final String SDCARD_4G = "sdcard_4G.img";
    public static final String SDCARD_8G = "sdcard_8G.img";
    public static final String SDCARD_16G = "sdcard_16G.img";
    public static final String SDCARD_32G = "sdcard_32G.img";
    
    /**
     * Compared against DeviceNtf action values in group 11: SDCardDetachCLI checks 4 and
     * SDCardAttachCLI checks 5.
     */
    public static final long ACTION_FAILED_DETACH = 4;
    public static final long ACTION_FAILED_ATTACH = 5;        

}
