/*
 * Encrypts and decrypts byte arrays and strings with AES. The AES key is the 16-byte MD5 digest of
 * the given key bytes. Callers pass in the fixed keys held here. Every public encrypt and decrypt
 * path ends in crypt, which returns null instead of throwing, so a caller sees null alike for null
 * input, a wrong key or damaged data. The class also builds a WUP packet for an account server
 * config request.
 */
package com.tencent.qqpim.sdk.libs;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 同步协议的对称加解密：AES，密钥取给定密钥的MD5
 */
public class CryptoUtil {
    private static final String TAG = "CryptoUtil";
    private static final byte[] DEFAULT_KEY = "QQPimSyncDefault".getBytes(StandardCharsets.UTF_8);
    private static final byte[] LOCAL_KEY = "QQPimLocalStore".getBytes(StandardCharsets.UTF_8);

    /**
     * 传输整包用的默认密钥
     */
    public static byte[] getDefaultKey() {
        // Returns the same array instance on every call, so all callers share it.
        return DEFAULT_KEY;
    }

    public static byte[] defaultKey() {
        return getDefaultKey();
    }

    /**
     * 本地保存数据用的密钥
     */
    public static byte[] getKey() {
        return LOCAL_KEY;
    }

    /**
     * 客户端版本标识
     */
    public static byte[] getInstance() {
        return "QQPimSDK".getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 组一个附带的帐号服务器配置请求包（GetAccServerConfig），与主请求一起发出
     */
    public static byte[] buildRequestHead(String servantName, int requestId, String imsi, int netType,
            Object userInfo, boolean compress) {
        UniPacket packet = new UniPacket();
        packet.setEncodeName("UTF-8");
        packet.setRequestId(requestId);
        packet.setServantName(servantName);
        packet.setFuncName("GetAccServerConfig");
        packet.put("req", userInfo);
        // A null imsi is sent as an empty string, so the packet always carries the field.
        packet.put("imsi", imsi == null ? "" : imsi);
        packet.put("nettype", netType);
        return packet.encode();
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        return crypt(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return crypt(Cipher.DECRYPT_MODE, data, key);
    }

    /**
     * 解密服务器下发的Base64密文
     */
    public static byte[] decrypt(String data, byte[] key) {
        if (data == null) {
            return null;
        }
        try {
            // NO_WRAP expects Base64 text without line breaks. Malformed Base64 raises
            // IllegalArgumentException, which becomes null here instead of reaching the caller.
            return decrypt(android.util.Base64.decode(data, android.util.Base64.NO_WRAP), key);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static byte[] encryptString(String data, byte[] key) {
        if (data == null) {
            return null;
        }
        return encrypt(data.getBytes(StandardCharsets.UTF_8), key);
    }

    public static String decryptToString(byte[] data, byte[] key) {
        byte[] plain = decrypt(data, key);
        return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, byte[] data, byte[] key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            // MD5 always yields 16 bytes, so a key of any length maps to an AES-128 key, and the
            // same key bytes give the same AES key for encryption and decryption.
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key);
            // PKCS5 padding fills whole 16-byte blocks: a 5-byte input encrypts to 16 bytes and a
            // 16-byte input to 32.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            Plog.e(TAG, "crypt() " + e.toString());
            return null;
        }
    }
}
