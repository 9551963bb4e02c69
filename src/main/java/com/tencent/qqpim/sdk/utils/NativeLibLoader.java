package com.tencent.qqpim.sdk.utils;

import android.content.Context;

import com.tencent.qqpim.sdk.utils.log.Plog;

/**
 * 加载同步库的原生代码；加载不了时返回false，调用方走自己的降级路径
 */
public class NativeLibLoader {
    private static final String TAG = "NativeLibLoader";

    public static boolean loadLibrary(String libName, Context context) {
        try {
            System.loadLibrary(libName);
            return true;
        } catch (Throwable t) {
            Plog.e(TAG, "loadLibrary() " + libName + " " + t.toString());
            return false;
        }
    }
}
