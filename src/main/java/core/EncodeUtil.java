/*
 * Static helpers that turn bytes into Base64 text and back.
 */
package core;

import android.util.Base64;

/**
 * Values the pay screens keep on the device are kept Base64-encoded.
 */
public class EncodeUtil {
    public static byte[] decode(String text) {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    public static String encode(byte[] data) {
        // NO_WRAP produces a single line with no newlines.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
