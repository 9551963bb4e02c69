// Stand-in for the host's MIME type helper (com.tencent.mobileqq.activity.photo.MimeHelper): splits a MIME type into its type and subtype.
package com.tencent.mobileqq.activity.photo;

public class MimeHelper {
    /** "video/mp4" gives {"video", "mp4"}; null or a type without "/" gives null. */
    public static String[] IO(String mimeType) {
        if (mimeType == null || mimeType.indexOf('/') < 0) {
            return null;
        }
        return mimeType.split("/");
    }
}
