/*
 * Implements the RC4 stream cipher over whole byte arrays, with encrypt and decrypt both using
 * DEFAULT_KEY. RC4 XORs the input with a keystream that depends only on the key. rc4Transform is
 * therefore its own inverse, and decrypt just applies it again.
 */
package com.tencent.stat.common;

public class Rc4Cipher {
    static final byte[] DEFAULT_KEY = "YOUR_RC4_KEY".getBytes();

    /**
     * encrypt information with the default key.
     */
    public static byte[] encrypt(byte[] content) {
        return rc4Transform(content, DEFAULT_KEY);
    }

    /**
     * Applies RC4 with the given key; the same call encrypts and decrypts.
     */
    static byte[] rc4Transform(byte[] content, byte[] key) {
        int[] sbox = new int[256];
        int[] k = new int[256];
        int lenKey = key.length;
        // The key must be 1 to 256 bytes long; an empty key would also make the modulo below
        // divide by zero.
        if ((lenKey < 1) || (lenKey > 256)) {
            throw new IllegalArgumentException("key must be between 1 and 256 bytes");
        }

        for (int i = 0; i < 256; i++) {
            sbox[i] = i;
            // Repeats the key to fill 256 slots, so a 3-byte key gives key[0], key[1], key[2],
            // key[0] and so on. Negative signed bytes are folded into 0..255 by the & 0xFF below.
            k[i] = key[(i % lenKey)];
        }
        // step 1
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + sbox[i] + k[i]) & 0xFF;
            int temp = sbox[i];
            sbox[i] = sbox[j];
            sbox[j] = temp;
        }
        // step 2
        byte[] result = new byte[content.length];
        for (int x = 0, y = 0, k2 = 0; k2 < content.length; k2++) {
            x = (x + 1) & 0xFF;
            y = (y + sbox[x]) & 0xFF;
            int temp = sbox[x];
            sbox[x] = sbox[y];
            sbox[y] = temp;
            int index = (sbox[x] + sbox[y]) & 0xFF;
            result[k2] = (byte)(sbox[index] ^ content[k2]);
        }
        return result;
    }

    public static byte[] decrypt(byte[] content) {
        return decryptWithKey(content, DEFAULT_KEY);
    }

    static byte[] decryptWithKey(byte[] content, byte[] key) {
        return rc4Transform(content, key);
    }
}
