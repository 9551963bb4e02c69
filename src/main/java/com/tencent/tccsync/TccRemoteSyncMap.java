/*
 * Loads the native library when the class is initialised and wraps the native getMapInfo call so
 * that callers get a boolean.
 */
package com.tencent.tccsync;

import com.tencent.qqpim.sdk.utils.NativeLibLoader;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;

public class TccRemoteSyncMap {
	static {
        NativeLibLoader.loadLibrary(SoTool.getLibraryName(), BelnoNorUtils.appContext);
    }
	public static boolean fetchMapInfo(String serverReqId, TccSyncMapInfo info) {
		try {
			// The native call fills info in place.
			int ret = getMapInfo(serverReqId, info);
			if (ret != 0) {
				return false;
			}
		} catch (Throwable e) {
			Plog.e("TccRemoteSyncMap", e.getMessage());
			return false;
		}
		return true;
	}

	// ---- jni methods ----
	private static native int getMapInfo(String serverReqIdentifyID,
			TccSyncMapInfo info);
}
