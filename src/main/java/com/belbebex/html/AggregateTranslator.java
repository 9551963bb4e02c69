/*
 * Combines several translators into one, where at each position the first translator that consumes
 * input wins.
 */
package com.belbebex.html;

import java.io.IOException;
import java.io.Writer;

public class AggregateTranslator extends CharSequenceTranslator {
    private final CharSequenceTranslator[] translators;

    public AggregateTranslator(CharSequenceTranslator... translators) {
        // The array is copied, so later changes to the caller's array do not affect this
        // translator.
        this.translators = clone(translators);
    }

    @Override
    public int translate(CharSequence input, int index, Writer out) throws IOException {
        CharSequenceTranslator[] all = this.translators;
        int count = all.length;
        for (int k = 0; k < count; k++) {
            int consumed = all[k].translate(input, index, out);
            // A zero result means this translator did not match here, so the next one is tried.
            if (consumed != 0) {
                return consumed;
            }
        }
        return 0;
    }

    public static <T> T[] clone(T[] array) {
        if (array == null) {
            return null;
        }
        return (T[]) array.clone();
    }
}
