/*
 * An immutable NDEF record; NFCController lists these and appends them to its status text, and
 * toString reuses the message form so both show it.
 */
package org.ixvanix.ecp.nfc;

/**
 * One NDEF record; getMessage() is its form in the emulator's messages:
 * "&lt;format&gt;,&lt;type name&gt;,&lt;id&gt;,&lt;payload&gt;".
 */
public class NDEFRecord {
    private final NDEFFormat ndefFormat;
    private final String typeName;
    private final String id;
    private final String payload;

    public NDEFRecord(NDEFFormat ndefFormat, String typeName, String id, String payload) {
        this.ndefFormat = ndefFormat;
        this.typeName = typeName;
        this.id = id;
        this.payload = payload;
    }

    public NDEFFormat getNdefFormat() {
        return ndefFormat;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getId() {
        return id;
    }

    public String getPayload() {
        return payload;
    }

    public String getMessage() {
        // Fields are joined as they are, e.g. WELL_KNOWN, "U", "id1", "x" gives "1,U,id1,x".
        return ndefFormat.getFormat() + "," + typeName + "," + id + "," + payload;
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
