/*
 * Static string helpers: a null-or-empty test, single-line Base64 of the first bytes of an array,
 * and escaping of the path characters that a file URL can't hold.
 */
package com.tencent.qqmail.utilities.stringextention;

import android.util.Base64;

/**
 * String helpers.
 */
public final class StringExtention {
    private StringExtention() {
    }

    /** Whether the text is null or empty. */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** The first length bytes as Base64, on one line. */
    public static String toBase64(byte[] data, int length) {
        return Base64.encodeToString(data, 0, length, Base64.NO_WRAP);
    }

    /** The path with the characters a file URL can't hold as they are (space, #, %, ?) escaped. */
    public static String escapePath(String path) {
        // % is replaced first so that the %XX sequences added by the later replacements are not
        // escaped again; "a b" becomes "a%20b", not "a%2520b".
        return path.replace("%", "%25").replace(" ", "%20").replace("#", "%23").replace("?", "%3F");
    }
}
