/*
 * Wraps the native XXTea encrypt and decrypt calls around byte arrays. The one-argument overloads
 * use a key that is fetched once from native code and then cached in a static field. Input checks
 * and exceptions are handled on the Java side: failures are logged and come back as null, while
 * null or empty input comes back unchanged.
 */
package com.tencent.tccsync;

import com.tencent.qqpim.sdk.utils.NativeLibLoader;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;

public class TccTeaEncryptDecrypt {
    static {
        NativeLibLoader.loadLibrary(SoTool.getLibraryName(), BelnoNorUtils.appContext);
    }
    
    /**
     * This stays null until getKey first runs.
     */
    private static byte[] cachedKey = null;
    
    private static final String TAG = "TccTeaEncryptDecrypt";
    
    public static byte[] decrypt(byte[] data) {
    	return decrypt(data, getKey());
    }
    
    public static byte[] decrypt(byte[] data, byte[] key) {
    	// Null and empty input are returned as they are, not as null, so the caller cannot tell
    	// them apart from a pass-through.
    	if(null == data) {
    		Plog.e(TAG, "decrypt(): data == null");
    		return data;
    	}    
    	
    	if(0 == data.length) {
    		Plog.e(TAG, "decrypt(): data.length == 0");
    		return data;
    	}
		
		// A length that is not a multiple of 4 returns null without calling native code, for
		// example 10 bytes (10 % 4 = 2); 12 bytes goes on.
		if(0 != data.length%4) {
			Plog.e(TAG, "decrypt(): data.length " + data.length);
			return null;
		}
		
		byte [] decryptedData = null;
		// On an exception decryptedData stays null, so null is returned after the error is logged.
		try {
			decryptedData = tccXXTeaDecrypt(data, key);
        } catch (Exception e) {
        	Plog.e(TAG, "tccXXTeaDecrypt error " + e.getMessage());
        	Plog.e(TAG, "tccXXTeaDecrypt error data length " + data.length);
        }
        
        return decryptedData;
    }

    public static byte[] encrypt(byte[] data) {
    	return encrypt(data, getKey());
    }
    
    public static byte[] encrypt(byte[] data, byte[] key) {
    	// Unlike decrypt, there is no multiple-of-4 check here, so any non-empty length reaches
    	// native code.
    	if(null == data || 0 == data.length) {
    		return data;
    	}   
    	
    	byte[] encryptedData = null; 	
        try {
        	encryptedData = tccXXTeaEncrypt(data, key);
		} catch (Exception e) {
        	Plog.e(TAG, "tccXXTeaEncrypt error data length " + data.length);
        	Plog.e(TAG, "tccXXTeaEncrypt error " + e.getMessage());
		}
		
        return encryptedData;
    }

	public static byte[] getKey() {
		// If the native call returns null, the cache stays null and the next call asks again.
		if(null == cachedKey) {
			cachedKey = getXXTccTeaEncryptDecryptKey();
		}
		
		return cachedKey;
	}
    
    //----------------------native methods----------------------------------------
    private static native byte[] tccXXTeaEncrypt(byte[] data, byte[] key);
    
    private static native byte[] tccXXTeaDecrypt(byte[] data, byte[] key);

    private static native byte[] getXXTccTeaEncryptDecryptKey();
}
