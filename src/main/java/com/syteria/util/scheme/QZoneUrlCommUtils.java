/*
 * String helpers that fill brace placeholders in page URLs and add query parameters; every method
 * gives null for a null url and none of them URL-encodes.
 */
package com.syteria.util.scheme;

public class QZoneUrlCommUtils {
    public static String replaceUrlParam(String url, String placeholder, long value) {
        // Every occurrence of placeholder is replaced, not only the first.
        return url == null ? null : url.replace(placeholder, String.valueOf(value));
    }

    public static String replaceWithQua(String url) {
        return url == null ? null : url.replace("{qua}", cooperation.qzone.QUA.getQUA3());
    }

    public static String replaceWithUin(String url, long uin) {
        return url == null ? null : url.replace("{uin}", String.valueOf(uin));
    }

    /** The url with each placeholder (written with its braces) replaced by value. */
    public static String replaceUrlParam(String url, String placeholder, String value) {
        // A null value leaves the url untouched, unlike the long overload, which always
        // substitutes.
        return (url == null || value == null) ? url : url.replace(placeholder, value);
    }

    /** The url with "key=value" added to its query ("?" or "&" as it needs). */
    public static String appendQueryParameter(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        // "a?x=1" with k and v gives "a?x=1&k=v"; "a" gives "a?k=v".
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + key + "=" + value;
    }
}
