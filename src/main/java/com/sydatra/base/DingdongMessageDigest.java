/*
 * Makes the MD5 and SHA-1 of a file in one read, turns digests into lower-case hex text, and reads
 * the host's encoded text columns back as plain text. Hash errors are reported through
 * CalcHashResult instead of exceptions, so callers must check errCode before using the digests.
 */
package com.sydatra.base;

import android.database.Cursor;

import com.tencent.mobileqq.utils.SecurityUtile;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digests of files and texts, hex text, and the host's stored texts read back from a cursor. */
public class DingdongMessageDigest {
    public static class CalcHashResult {
        /** 0 when the digests were made, else the file could not be read. */
        public int errCode;
        public byte[] md5;
        public byte[] sha;
    }

    /** The MD5 and SHA-1 of a file, read once. */
    public static CalcHashResult calcFileHash(String path, int type) {
        // md5 and sha stay null and errCode becomes -1 when the file cannot be opened or read.
        CalcHashResult result = new CalcHashResult();
        InputStream in = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int n;
            // Each chunk feeds both digests, so the file is read only once for the two results.
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
                sha.update(buffer, 0, n);
            }
            result.md5 = md5.digest();
            result.sha = sha.digest();
        } catch (IOException | NoSuchAlgorithmException e) {
            result.errCode = -1;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Two lower-case digits per byte, high half first; the mask keeps negative bytes
            // right, so -1 gives "ff" and 10 gives "0a".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /** A text column of the host's tables, which stores texts in its encoded form. */
    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column and an SQL null both give null, so callers cannot tell them apart.
        if (index < 0 || cursor.isNull(index)) {
            return null;
        }
        return SecurityUtile.decode(cursor.getString(index));
    }
}
