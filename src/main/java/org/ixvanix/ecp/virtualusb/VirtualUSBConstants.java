/*
 * Constants for the virtual USB (hds) feature: FXML name, message layout, slot range, button size,
 * default mount destination, and action and result codes.
 */
package org.ixvanix.ecp.virtualusb;

public class VirtualUSBConstants {
    static final String HDS_FXML = "VirtualUSB.fxml";
    public static final String HDS_CATEGORY = "hds";
    public static final String HDS_HIDDEN = " (hidden)";
    public static final String HDS_CMD_HIDDEN = "hidden";
    public static final String HDS_RET_HIDDEN = "1";

    // hds status
    public static final int HDS_STATUS_NORMAL = 0;
    public static final int HDS_STATUS_HIDDEN = 1;

    // hds message
    public static final int HDS_MSG_ID = 0;
    public static final int HDS_MSG_HOST = 1;
    public static final int HDS_MSG_GUEST = 2;
    public static final int HDS_MSG_LEVEL = 3;
    public static final int HDS_MSG_MAX = 4;

    // hds slot
    public static final int HDS_CONN_DEFAULT = -1;
    public static final int HDS_CONN_MIN = 0;
    public static final int HDS_CONN_MAX = 32;
    
    public static final String MSG_CMD_TOKEN = "\n";
    public static final String MSG_PARSING_TOKEN = ",";
	
    public static final int HDS_BUTTON_WIDTH = 80;
    public static final int HDS_BUTTON_HEIGHT = 20;
    
    public static final String HDS_DEFAULT_DEST = "/opt/media/";
    public static final int HDS_DEST_TEXT_LIMIT = 256;
    
    public static final int HDS_ACT_MOUNT = 1;
    public static final int HDS_ACT_UMOUNT = 2;

    /**
     * All result codes are distinct. 1 to 5 are the basic mount and unmount outcomes. The
     * two-digit codes give reasons grouped by tens: mount at 11-12 and 21-23, unmount at 31. 98
     * stands apart.
     */
    public static final int HDS_ACT_RET_MOUNT_SUCCESS = 1;
    public static final int HDS_ACT_RET_MOUNT_FAIL = 2;
    public static final int HDS_ACT_RET_MOUNT_NOT_PERMITTED = 11;
    public static final int HDS_ACT_RET_MOUNT_NOT_VALID_PATH = 12;
    public static final int HDS_ACT_RET_MOUNT_DUP_HOST_PATH = 21;
    public static final int HDS_ACT_RET_MOUNT_DUP_GUEST_PATH = 22;
    public static final int HDS_ACT_RET_MOUNT_NO_SPACE = 23;
    
    public static final int HDS_ACT_RET_UMOUNT_SUCCESS = 3;
    public static final int HDS_ACT_RET_UMOUNT_FAIL = 4;
    public static final int HDS_ACT_RET_UMOUNT_DETACH_FAIL = 5;
    public static final int HDS_ACT_RET_UMOUNT_NOT_ENOUGH_LEVEL = 31;

    public static final int HDS_ACT_RET_AVAILABLE_PCI_SLOT = 98;
}
