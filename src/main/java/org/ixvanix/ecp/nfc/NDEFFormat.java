package org.ixvanix.ecp.nfc;

/**
 * The type name format of an NDEF record; getFormat() is its code in the emulator's messages.
 */
public enum NDEFFormat {
    /**
     * NDEFRecord.getMessage uses this string code, not the ordinal.
     */
    WELL_KNOWN("1"),
    MEDIA("2");

    private final String format;

    NDEFFormat(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }
}
