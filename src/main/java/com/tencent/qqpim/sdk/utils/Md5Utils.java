package com.tencent.qqpim.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要与十六进制转换
 */
public class Md5Utils {

    public static byte[] digest(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static byte[] digest(String data) {
        return data == null ? null : digest(data.getBytes(StandardCharsets.UTF_8));
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public static String bytesToString(byte[] bytes) {
        return toHexString(bytes);
    }

    /**
     * 数据的MD5十六进制串
     */
    public static String encode(byte[] data) {
        return toHexString(digest(data));
    }

    public static String toMd5(byte[] data) {
        return encode(data);
    }

    public static String toMd5String(byte[] data) {
        return encode(data);
    }
}
