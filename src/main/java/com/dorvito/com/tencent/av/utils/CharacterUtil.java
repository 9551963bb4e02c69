/*
 * Measures and cuts text by display width, where a char below 0x80 is one unit and any other char
 * is two, so a mixed string's width is its ASCII count plus twice the rest.
 */
package com.dorvito.com.tencent.av.utils;

/**
 * Name lengths in display units: a character beyond ASCII (a Chinese one) counts two, others one.
 */
public class CharacterUtil {
    private static int width(char c) {
        return c < 0x80 ? 1 : 2;
    }

    public static int length(String text) {
        int length = 0;
        // Example: "ab中" gives 1 + 1 + 2 = 4.
        for (int i = 0; i < text.length(); i++) {
            length += width(text.charAt(i));
        }
        return length;
    }

    /** The characters from unit start up to unit end; a wide character that would pass end is left out. */
    public static String subString(String text, int start, int end) {
        StringBuilder out = new StringBuilder();
        int position = 0;
        for (int i = 0; i < text.length(); i++) {
            int w = width(text.charAt(i));
            // Example: "a中b" with start 0 and end 2 keeps 'a' (0 + 1 <= 2). The wide char would
            // reach 3, so it is skipped, position becomes 3, and the loop stops with "a".
            if (position >= start && position + w <= end) {
                out.append(text.charAt(i));
            }
            position += w;
            if (position >= end) {
                break;
            }
        }
        return out.toString();
    }
}
