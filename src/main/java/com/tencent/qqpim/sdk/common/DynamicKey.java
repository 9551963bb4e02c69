/*
 * Keeps shared static state for a dynamic key: the current key string, a cached T3 value and the
 * last processed byte array. setKey or generateRandomKey sets the key that decryptT3 and
 * encryptToBytes both use. buildSignedUrl reads the cached T3, so decryptT3 should run before it.
 */
package com.tencent.qqpim.sdk.common;

import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.libs.CryptoUtil;
import com.tencent.qqpim.sdk.utils.Md5Utils;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Random;

/**
 * 动态密钥管理类
 */
public class DynamicKey {
	private static String key = "DEFAULT_KEY_PLACEHOLDER";

	private static String t3;
	
	private static byte[] encryptedData;
	
	/*
	 *根据规则构建url，即在"http://" + ConfigDao.getServerHost() + "/?"后面根据参数生成签名信息
	 */
	public static String buildSignedUrl(String acid, String imei, int syncMode) {
		// The query string embeds the cached T3, so a T3 that was never set appears as the text
		// "null".
		String attachContent = "sync=" + syncMode + "&acid=" + acid + "&imei=" + imei + "&t3=" + DynamicKey.getT3();
		byte[] attachBytes = CryptoUtil.encryptString(attachContent, "SIGN_KEY_PLACEHOLDER".getBytes());
		byte[] digestBytes = null;
		String sig = null;
		if (attachBytes != null) {
			digestBytes = attachBytes;
		}
		if (digestBytes != null) {
			StringBuffer sigCode = new StringBuffer("");
			sigCode.append(Md5Utils.bytesToString(digestBytes));
			sig = sigCode.toString();
		}
		// If encryption returned null, sig stays null and the URL ends with "sig=null".
		return "http://" + ConfigDao.getServerHost() + "/?sig=" + sig;
	}	
	
	/**
	 *  使用当前动态密钥处理传入的字串，缓存并返回得到的二进制流。
	 * @param data 需要处理的字符串
	 */
	public static byte[] encryptToBytes(String data) {
		byte[] ret = null;
		if (data != null) {
			// Runs CryptoUtil.decrypt with the current key's bytes; null input stores null,
			// replacing any earlier cached bytes.
			ret = CryptoUtil.decrypt(data, DynamicKey.getKey().getBytes());
		}
		setEncryptedData(ret);
		return DynamicKey.getEncryptedData();
	}
	
	/**
	 * 解密得到T3.
	 * @param encryptedData 加密字串
	 * @return T3 得到T3，并缓存。
	 */
	public static String decryptT3(String encryptedData) {
		String t3_ = null;
		byte[] tmp = null;
		if(encryptedData != null) {
			tmp = CryptoUtil.decrypt(encryptedData, DynamicKey.getKey().getBytes());
		}
		if (tmp != null) {
			try {
				t3_ = new String(tmp, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				Plog.e("DynamicKey", "decryptT3 e=" + e.toString());
			}
		}
		// The result is cached even when it is null, so a failed decryption clears any previous
		// T3.
		setT3(t3_);
		return DynamicKey.getT3();
	}
	
	public static void setKey(String k) {
		key = k;
	}	

	private static void setT3(String strT3) {
		t3 = strT3;
	}

	public static void clear() {
		setEncryptedData(null);
	}

	/**
	 * 产生随机密钥
	 * @return 返回新的密钥字串
	 */
	public static String generateRandomKey() {
		String key = String.valueOf(generateRandomInt());
		setKey(key);
		return key;
	}

	/**
	 * 产生非负随机数用于动态密钥计算
	 * @return 随机数
	 */
	private static int generateRandomInt() {
		Random rand = new SecureRandom();
		int ret = rand.nextInt();
		// A zero draw reseeds once and draws again.
		if (ret == 0) {
			rand.setSeed(System.currentTimeMillis() + 1);
			ret = rand.nextInt();
		}

		// Negating turns negative draws positive, for example -42 becomes 42.
		if (ret < 0) {
			ret *= -1;
		}
		Plog.v("DynamicKey", "generateRandomInt");
		return ret;
	}

	public static String getKey() {
		return key;
	}

	public static byte[] getEncryptedData() {
		return encryptedData;
	}

	public static String getT3() {
		return t3;
	}

	private static void setEncryptedData(byte[] s) {
		encryptedData = s;
	}
}
