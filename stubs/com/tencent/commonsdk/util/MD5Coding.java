// Stand-in for the host's MD5 helper (com.tencent.commonsdk.util.MD5Coding): the upper-case hex MD5
// of a string, or "" for null.
package com.tencent.commonsdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Coding {

    public static String md5Hex(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
