// Stand-in for the host's hex codec (com.tencent.mobileqq.utils.HexUtil).
package com.tencent.mobileqq.utils;

import com.tencent.qphone.base.util.QLog;

public class HexUtil {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String bytes2HexStr(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = DIGITS[bytes[i] & 0xf];
        }
        return new String(out);
    }

    public static byte[] hexStr2Bytes(String hex) {
        if (hex == null) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    // Logs the bytes in hex under the tag.
    public static void Q(String tag, byte[] bytes) {
        if (QLog.isColorLevel()) {
            QLog.d(tag, QLog.CLR, bytes2HexStr(bytes));
        }
    }
}
