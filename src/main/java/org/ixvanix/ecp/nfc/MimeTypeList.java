package org.ixvanix.ecp.nfc;

import java.util.HashMap;
import java.util.Map;

/**
 * The media types a media record may carry, by file extension.
 */
public class MimeTypeList {
    /**
     * Built eagerly when the class loads; the map is filled only in the constructor.
     */
    private static MimeTypeList instance = new MimeTypeList();
    /**
     * Keys are lower-case extensions without a dot, and lookup is case-sensitive, so "JPG" or
     * ".jpg" returns null.
     */
    private final Map<String, String> mimeTypes = new HashMap<String, String>();

    public static MimeTypeList getInstance() {
        return instance;
    }

    private MimeTypeList() {
        mimeTypes.put("txt", "text/plain");
        mimeTypes.put("vcf", "text/x-vcard");
        mimeTypes.put("jpg", "image/jpeg");
        mimeTypes.put("jpeg", "image/jpeg");
        mimeTypes.put("png", "image/png");
        mimeTypes.put("gif", "image/gif");
        mimeTypes.put("mp3", "audio/mpeg");
        mimeTypes.put("mp4", "video/mp4");
    }

    /** The media type of the extension, null when it is not one. */
    public String findMimeType(String extension) {
        return mimeTypes.get(extension);
    }
}
