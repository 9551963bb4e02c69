/*
 * Two static answers for the text views: which personal font types are drawn, and whether font
 * views cache their picture.
 */
package com.syteria.proxy.feedcomponent.text.font;

/**
 * Which personal font types the text views draw: type 1 and 2 (TrueType) and 3 (full type).
 */
public class FontManager {
    public static boolean isFontEnable(int fontType) {
        // A plain range check: 0, negatives and 4 upward are all off.
        return fontType >= 1 && fontType <= 3;
    }

    /** Whether views drawn with a downloaded font keep a picture of their text. */
    public static boolean enableTrueTypeFontViewCache() {
        return true;
    }
}
