/*
 * A lazily created singleton around an LruCache of up to 200 entries: a layout can look up the
 * lines of a text before breaking it and store the result afterwards. Width, text size and text
 * together form the key, so the same text at another width is measured again. Entries are returned
 * as stored, not copied, so callers must not change their lists.
 */
package com.syteria.proxy.feedcomponent.text;

import android.util.LruCache;

import java.util.ArrayList;

/**
 * The measured lines of texts already laid out, by width, text size and text.
 */
public class UiElementFixedCache {
    private static UiElementFixedCache instance;

    /** The lines a text was broken into, their heights and the widest line. */
    public static class MeasuredTextResult {
        public final ArrayList<TextCellLayout.MeasuredLine> measuredLines;
        public final ArrayList<Integer> lineHeights;
        public final int measuredWidth;

        public MeasuredTextResult(ArrayList<TextCellLayout.MeasuredLine> measuredLines, ArrayList<Integer> lineHeights,
                int measuredWidth) {
            this.measuredLines = measuredLines;
            this.lineHeights = lineHeights;
            this.measuredWidth = measuredWidth;
        }
    }

    /**
     * 200 counts entries, since sizeOf is not overridden. When the cache is full, the least
     * recently used entry is dropped.
     */
    private final LruCache<String, MeasuredTextResult> cache = new LruCache<String, MeasuredTextResult>(200);

    public static synchronized UiElementFixedCache getInstance() {
        if (instance == null) {
            instance = new UiElementFixedCache();
        }
        return instance;
    }

    /**
     * Slashes join the parts: width 300, size 14 and "hi" give "300/14/hi". The text comes last,
     * so slashes inside it can't blur the two numbers.
     */
    private static String key(int width, int textSize, String text) {
        return width + "/" + textSize + "/" + text;
    }

    /**
     * Returns null on a miss.
     */
    public MeasuredTextResult getMeasuredLines(int width, int textSize, String text) {
        return cache.get(key(width, textSize, text));
    }

    public void putMeasuredCells(int width, int textSize, String text, MeasuredTextResult result) {
        cache.put(key(width, textSize, text), result);
    }
}
