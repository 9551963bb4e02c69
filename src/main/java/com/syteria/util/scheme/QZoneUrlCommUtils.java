package com.syteria.util.scheme;

public class QZoneUrlCommUtils {
    public static String replaceUrlParam(String arg0, String arg1, long arg2) {
        return arg0 == null ? null : arg0.replace(arg1, String.valueOf(arg2));
    }

    public static String replaceWithQua(String arg0) {
        return arg0 == null ? null : arg0.replace("{qua}", cooperation.qzone.QUA.getQUA3());
    }

    public static String replaceWithUin(String arg0, long arg1) {
        return arg0 == null ? null : arg0.replace("{uin}", String.valueOf(arg1));
    }

    /** The url with each placeholder {@code arg1} (written with its braces) replaced by arg2. */
    public static String replaceUrlParam(String arg0, String arg1, String arg2) {
        return (arg0 == null || arg2 == null) ? arg0 : arg0.replace(arg1, arg2);
    }

    /** The url with "key=value" added to its query ("?" or "&" as it needs). */
    public static String appendQueryParameter(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + key + "=" + value;
    }
}
