/*
 * Encrypts text with AES under a key read from the app's private settings and returns the
 * ciphertext as Base64. Callers fetch the key with getServerKey and pass it to encode.
 */
package com.tencent.qqmail.utilities.encryptionalgorithm;

import android.content.Context;
import android.util.Base64;

import com.tencent.qqmail.QMApplicationContext;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (128 bit, ECB, PKCS5 padding) of text as Base64, with the key the mail server handed at
 * sign-in (settings file "qm_setting", "server_key").
 */
public final class Aes {
    private Aes() {
    }

    public static String getServerKey() {
        return QMApplicationContext.sharedInstance().getSharedPreferences("qm_setting", Context.MODE_PRIVATE)
                .getString("server_key", "");
    }

    public static String encode(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes are cut or padded with zero bytes to exactly 16, so any key
            // gives AES-128; a 20-byte key loses its last 4 bytes.
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            // NO_WRAP keeps the Base64 text on one line, with no line breaks.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Security-provider failures become an unchecked exception, so callers have no checked
            // exception to handle.
            throw new IllegalStateException(e);
        }
    }
}
