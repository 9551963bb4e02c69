// Stand-in for the host's string helpers (com.tencent.mobileqq.utils.StringUtil).
package com.tencent.mobileqq.utils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    // The part of s from start of at most length characters, with suffix added when cut.
    public static String truncate(String s, int start, int length, String suffix) {
        if (s == null) {
            return "";
        }
        if (start >= s.length()) {
            return "";
        }
        if (s.length() - start <= length) {
            return s.substring(start);
        }
        return s.substring(start, start + length) + (suffix == null ? "" : suffix);
    }

    // The parts joined with "|".
    public static String ac(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append('|');
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }
}
