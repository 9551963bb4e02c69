/*
 * Cuts a string to a display-width budget from a start index and appends a suffix when the rest
 * does not fit.
 */
package com.dorvito.utils;

public class GroupVideoStringUtil {
    // Latin-1 characters count as width 1, all others as width 2
    public static String truncateByWidth(String text, int start, int maxWidth, String suffix) {
        // A start at or past the end gives an empty string; a negative start makes charAt throw.
        if (text == null)
            return null;
        int width = 0;
        StringBuffer stringBuffer = new StringBuffer();
        int index = start;
        while (index < text.length()) {
            byte charWidth;
            char c = text.charAt(index);
            if (c < '\000' || c > '\u00ff') {
                charWidth = 2;
            } else {
                charWidth = 1;
            }
            width = width + charWidth;
            // The suffix does not count toward maxWidth. For example, "ab中c" with maxWidth 3
            // reaches width 4 at the third character and returns "ab" plus the suffix.
            if (width > maxWidth) {
                stringBuffer.append(suffix);
                return stringBuffer.toString();
            }
            stringBuffer.append(c);
            index++;
        }
        return stringBuffer.toString();
    }
}
