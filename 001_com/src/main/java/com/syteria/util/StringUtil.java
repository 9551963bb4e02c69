package com.syteria.util;

public class StringUtil {
    public static String getFileName(String arg0) {
        if (arg0 == null) {
            return null;
        }
        int slash = arg0.lastIndexOf('/');
        return slash >= 0 ? arg0.substring(slash + 1) : arg0;
    }

    public static boolean isEmpty(String arg0) {
        return arg0 == null || arg0.length() == 0;
    }

    /** {@code index}, moved back one char when it would split a surrogate pair of {@code text}. */
    public static int getIndexByCodePoint(String text, int index) {
        if (text != null && index > 0 && index < text.length() && Character.isLowSurrogate(text.charAt(index))
                && Character.isHighSurrogate(text.charAt(index - 1))) {
            return index - 1;
        }
        return index;
    }
}
