// Stand-in for the host's digest helper (com.tencent.qphone.base.util.MD5): MD5 through
// java.security, as lower-case hex or raw bytes.
package com.tencent.qphone.base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static byte[] toMD5Byte(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] toMD5Byte(String text) {
        return toMD5Byte(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String toMD5(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : toMD5Byte(data)) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    public static String toMD5(String text) {
        return toMD5(text.getBytes(StandardCharsets.UTF_8));
    }
}
