// Stand-in for the host's cipher (com.tencent.qphone.base.util.Cryptor): TEA with 16 rounds and a
// 16-byte key, in the chained form with random head padding and a 7-byte zero tail that the
// transfer links use; decrypt answers null for data that doesn't decode under the key.
package com.tencent.qphone.base.util;

import java.security.SecureRandom;

public class Cryptor {
    private static final int DELTA = 0x9E3779B9;
    private static final SecureRandom RANDOM = new SecureRandom();

    public byte[] encrypt(byte[] data, byte[] key) {
        int[] k = key(key);
        int pad = (data.length + 10) % 8;
        if (pad != 0) pad = 8 - pad;
        byte[] plain = new byte[data.length + pad + 10];
        byte[] salt = new byte[pad + 3];
        RANDOM.nextBytes(salt);
        System.arraycopy(salt, 0, plain, 0, salt.length);
        plain[0] = (byte) ((salt[0] & 0xF8) | pad);
        System.arraycopy(data, 0, plain, pad + 3, data.length);
        byte[] out = new byte[plain.length];
        byte[] prevCipher = new byte[8];
        byte[] prevMixed = new byte[8];
        byte[] mixed = new byte[8];
        for (int i = 0; i < plain.length; i += 8) {
            for (int j = 0; j < 8; j++) mixed[j] = (byte) (plain[i + j] ^ prevCipher[j]);
            byte[] block = encipher(mixed, k);
            for (int j = 0; j < 8; j++) out[i + j] = (byte) (block[j] ^ prevMixed[j]);
            System.arraycopy(out, i, prevCipher, 0, 8);
            System.arraycopy(mixed, 0, prevMixed, 0, 8);
        }
        return out;
    }

    public byte[] decrypt(byte[] data, byte[] key) {
        if (data == null || data.length < 16 || data.length % 8 != 0) return null;
        int[] k = key(key);
        byte[] plain = new byte[data.length];
        byte[] prevCipher = new byte[8];
        byte[] prevMixed = new byte[8];
        byte[] block = new byte[8];
        for (int i = 0; i < data.length; i += 8) {
            for (int j = 0; j < 8; j++) block[j] = (byte) (data[i + j] ^ prevMixed[j]);
            byte[] mixed = decipher(block, k);
            for (int j = 0; j < 8; j++) plain[i + j] = (byte) (mixed[j] ^ prevCipher[j]);
            System.arraycopy(data, i, prevCipher, 0, 8);
            prevMixed = mixed;
        }
        int start = (plain[0] & 7) + 3;
        int end = plain.length - 7;
        if (start > end) return null;
        for (int i = end; i < plain.length; i++) {
            if (plain[i] != 0) return null;
        }
        byte[] out = new byte[end - start];
        System.arraycopy(plain, start, out, 0, out.length);
        return out;
    }

    private static int[] key(byte[] key) {
        byte[] k = new byte[16];
        System.arraycopy(key, 0, k, 0, Math.min(16, key.length));
        return new int[] {word(k, 0), word(k, 4), word(k, 8), word(k, 12)};
    }

    private static byte[] encipher(byte[] in, int[] k) {
        int y = word(in, 0), z = word(in, 4), sum = 0;
        for (int i = 0; i < 16; i++) {
            sum += DELTA;
            y += ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
            z += ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
        }
        return bytes(y, z);
    }

    private static byte[] decipher(byte[] in, int[] k) {
        int y = word(in, 0), z = word(in, 4), sum = DELTA * 16;
        for (int i = 0; i < 16; i++) {
            z -= ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
            y -= ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
            sum -= DELTA;
        }
        return bytes(y, z);
    }

    private static int word(byte[] b, int off) {
        return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
    }

    private static byte[] bytes(int y, int z) {
        return new byte[] {(byte) (y >>> 24), (byte) (y >>> 16), (byte) (y >>> 8), (byte) y,
                (byte) (z >>> 24), (byte) (z >>> 16), (byte) (z >>> 8), (byte) z};
    }
}
