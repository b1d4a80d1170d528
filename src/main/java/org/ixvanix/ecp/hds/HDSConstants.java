/*
 * Values shared by the directory sharing code: resource and category names, hidden-mount markers,
 * message field indices and limits, separator tokens, UI sizes, default guest paths, and the
 * action codes sent in requests and read back in notifications.
 */
package org.ixvanix.ecp.hds;

public class HDSConstants {
	
    // fxml path
	static final String HDS_FXML = "hds.fxml";
	
	// resource name
	public static final String HDS_CATEGORY = "hds";
	/**
	 * HDS_CMD_HIDDEN is the exact CLI word that HDSMountCLI compares against to request a hidden
	 * mount. The HDS_STATUS values are the flag it then writes into the mount message.
	 */
	public static final String HDS_HIDDEN = " (hidden)";
	public static final String HDS_CMD_HIDDEN = "hidden";
	public static final String HDS_RET_HIDDEN = "1";
	public static final int HDS_STATUS_NORMAL = 0;
	public static final int HDS_STATUS_HIDDEN = 1;
	
	// message id
	public static final int HDS_MSG_ID = 0;
	/**
	 * Index constants for message fields, with HDS_MSG_MAX as their count. The connection bounds
	 * are kept alongside them.
	 */
	public static final int HDS_MSG_HOST = 1;
	public static final int HDS_MSG_GUEST = 2;
	public static final int HDS_MSG_LEVEL = 3;
	public static final int HDS_MSG_MAX = 4;
	public static final int HDS_CONN_DEFAULT = -1;
	public static final int HDS_CONN_MIN = 0;
	public static final int HDS_CONN_MAX = 32;
	
	// message token
	public static final String MSG_CMD_TOKEN = "\n";
	public static final String MSG_PARSING_TOKEN = ",";
	
	// window size
	public static final int HDS_BUTTON_WIDTH = 80;
	public static final int HDS_BUTTON_HEIGHT = 20;
	public static final String HDS_DEFAULT_DEST = "/mnt/";
	/**
	 * HDSMountCLI requires the guest path to start with this prefix and to be longer than it.
	 */
	public static final String HDS_USB_DEFAULT_DEST = "/opt/media/";
	public static final int HDS_DEST_TEXT_LIMIT = 256;
	
	// values for HDS message
	public static final int HDS_ACT_MOUNT = 1;
	public static final int HDS_ACT_UMOUNT = 2;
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
	/**
	 * HDSMountCLI treats 98 as neither success nor error.
	 */
	public static final int HDS_ACT_RET_AVAILABLE_PCI_SLOT = 98;
	
}
