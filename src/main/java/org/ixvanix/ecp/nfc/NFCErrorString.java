/*
 * Fixed user-facing texts for NFC failures; NFCController shows RecordCountIsZero in a dialog, and
 * NFCUtil prints NFCIsDisable and prefixes CheckVconfException to bridge failures.
 */
package org.ixvanix.ecp.nfc;

/**
 * The messages of NFCEventException and of the NFC dialogs.
 */
public class NFCErrorString {
    /**
     * NFCUtil.checkFileSize compares the first field of du's output with 10, the limit stated
     * here.
     */
    public static final String BigSizeFile = "The media file is too large (at most 10 KB).";
    public static final String CanNotDettach = "Nothing is attached to detach.";
    public static final String CanNotSend = "No P2P device is attached to send to.";
    /**
     * Ends with a space because NFCUtil appends the failure detail, e.g. "... device. SDB:
     * <message>".
     */
    public static final String CheckVconfException = "Cannot read the NFC setting of the device. ";
    public static final String FailedRemoveRecord = "Select a record to remove.";
    public static final String InvalidChar = "A record cannot contain a comma.";
    public static final String InvalidCharAscii = "A record can contain ASCII characters only.";
    public static final String InvalidCharNewLine = "A record cannot contain a line break.";
    public static final String InvalidWellKnownType = "The type name of a well-known record must be U or T.";
    /**
     * Ends with a space, like CheckVconfException.
     */
    public static final String MediaFileException = "Cannot check the media file. ";
    public static final String MessageLenIsMax = "The NDEF message is at its maximum length.";
    public static final String NFCIsDisable = "NFC is disabled on the device.";
    public static final String NotMimeType = "The file is not of a supported media type.";
    public static final String NullRecord = "There is no record to add.";
    public static final String P2PAttachState = "A P2P device is attached: detach it first.";
    public static final String RecordCountIsMax = "The record list is full: at most 5 records.";
    public static final String RecordCountIsZero = "The record list is empty: add a record first.";
    public static final String SelecTagType = "Select a tag type.";
    public static final String TagAttachState = "A tag is attached: detach it first.";
    public static final String WrongTagType = "Wrong tag type.";
}
