/*
 * Converts between bytes and lower-case hex text.
 */
package com.velnelia.sdk.util;

public class UtilsMisc {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** The first length bytes as lower-case hex. */
    public static String bytesToHexString(byte[] bytes, int length) {
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(length * 2);
        for (int i = 0; i < length; i++) {
            // The mask after the shift removes sign extension: byte 0xAB (-85) shifts to -6, which
            // masks to 10 and gives 'a', and the low half gives 11, so 'b'; a length above
            // bytes.length throws.
            builder.append(HEX[(bytes[i] >> 4) & 0xf]).append(HEX[bytes[i] & 0xf]);
        }
        return builder.toString();
    }

    /** The bytes of a hex string; null or an odd length gives an empty array. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair parses to a value from 0 to 255, and the cast folds it back into a byte,
            // so "ff" becomes -1; a pair that isn't hex throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
