/*
 * Titles of the NFC information and error dialogs.
 */
package org.ixvanix.ecp.nfc;

public class NFCConstants {
    public static final String DIALOG_TITLE_INFO = "NFC";
    public static final String DIALOG_TITLE_ERROR = "NFC error";
}
