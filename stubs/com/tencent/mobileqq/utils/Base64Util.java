// Stand-in for the host's Base64 (com.tencent.mobileqq.utils.Base64Util): hands on to android.util.Base64.
package com.tencent.mobileqq.utils;

import android.util.Base64;

public class Base64Util {
    public static final int DEFAULT = Base64.DEFAULT;

    public static byte[] decode(String s, int flags) {
        return Base64.decode(s, flags);
    }

    public static byte[] decode(byte[] data, int flags) {
        return Base64.decode(data, flags);
    }

    public static String encodeToString(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] encode(byte[] data, int flags) {
        return Base64.encode(data, flags);
    }
}
