/*
 * Replaces pieces of text through a lookup table, always trying the longest key that fits before
 * shorter ones.
 */
package com.belbebex.html;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

public class LookupTranslator extends CharSequenceTranslator {
    private final HashMap<CharSequence, CharSequence> lookupMap = new HashMap<>();
    private final int longest;
    private final int shortest;

    /**
     * Each pair holds a key and its replacement, and the shortest and longest key lengths bound
     * the search; with no pairs, shortest stays at Integer.MAX_VALUE, so translate never matches.
     */
    public LookupTranslator(CharSequence[]... lookup) {
        int max = 0;
        int min = Integer.MAX_VALUE;
        if (lookup != null) {
            for (CharSequence[] seq : lookup) {
                this.lookupMap.put(seq[0], seq[1]);
                int sz = seq[0].length();
                if (sz < min) {
                    min = sz;
                }
                if (sz > max) {
                    max = sz;
                }
            }
        }
        this.shortest = min;
        this.longest = max;
    }

    @Override
    public int translate(CharSequence input, int index, Writer out) throws IOException {
        int maxlen = this.longest;
        // Near the end of the input, the longest length to try is cut to the chars that remain.
        if (index + this.longest > input.length()) {
            maxlen = input.length() - index;
        }
        // Longest first: with keys "ab" and "abc", input "abcd" at index 0 tries "abc" first,
        // writes its replacement and returns 3.
        for (int i = maxlen; i >= this.shortest; i--) {
            CharSequence subSeq = input.subSequence(index, index + i);
            CharSequence result = (CharSequence) this.lookupMap.get(subSeq);
            if (result != null) {
                out.write(result.toString());
                return i;
            }
        }
        return 0;
    }
}
