/*
 * Computes FNV-1a over the string's 16-bit chars in 64-bit and 32-bit widths, with overflow
 * wrapping as the algorithm needs. Results may be negative, and an empty string gives the offset
 * basis.
 */
package com.tencent.qqmail.utilities;

/**
 * Stable hashes of text for the mail app's record ids (FNV-1a).
 */
public final class HashUtil {
    private HashUtil() {
    }

    public static long hashToLong(String text) {
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < text.length(); i++) {
            hash ^= text.charAt(i);
            hash *= 0x100000001b3L;
        }
        return hash;
    }

    public static int hashToInt(String text) {
        int hash = 0x811c9dc5;
        for (int i = 0; i < text.length(); i++) {
            hash ^= text.charAt(i);
            hash *= 0x01000193;
        }
        return hash;
    }
}
