package org.ixvanix.ecp.nfc;

/**
 * An NFC event or record that cannot be sent; the message is one of NFCErrorString.
 */
public class NFCEventException extends Exception {
    /**
     * Changing this value makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    public NFCEventException(String message) {
        super(message);
    }
}
