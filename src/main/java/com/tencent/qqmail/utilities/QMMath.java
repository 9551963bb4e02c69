/*
 * Holds a hash helper that never returns a negative value.
 */
package com.tencent.qqmail.utilities;

/**
 * Number helpers.
 */
public final class QMMath {
    private QMMath() {
    }

    /** A 64-bit FNV-1a hash of the text's characters, never negative. */
    public static long hashLong(String text) {
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < text.length(); i++) {
            hash ^= text.charAt(i);
            hash *= 0x100000001b3L;
        }
        // Clearing the sign bit makes the result equal HashUtil.hashToLong(text) & Long.MAX_VALUE.
        return hash & Long.MAX_VALUE;
    }
}
