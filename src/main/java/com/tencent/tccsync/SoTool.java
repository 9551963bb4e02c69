/*
 * Holds the native library name shared by the sync classes and loads a given library through
 * NativeLibLoader with the app context.
 */
package com.tencent.tccsync;

import com.tencent.qqpim.sdk.utils.NativeLibLoader;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

public class SoTool {
    /**
     * native lib库名字。
     */
    private static String libraryName = "Sync";

    /**
     * 设置Sdk的native lib文件名
     * @param libraryName String native lib 文件名（不带扩展名，如Sync）。
     */
    public static void setLibraryName(String libraryName) {
        // Other classes read this name in their static initializers, so a new name must be set
        // before any of them is first used.
        SoTool.libraryName = libraryName;
    }

    /**
     * 获取Sdk的native lib文件名
     * @return String native lib 文件名（不带扩展名，如Sync）。
     */
    public static String getLibraryName() {
        return libraryName;
    }

    public boolean loadLibrary(String strSoPack) {
    	// This ignores libraryName, loads strSoPack, and returns the loader's result.
    	return NativeLibLoader.loadLibrary(strSoPack, BelnoNorUtils.appContext);
    }
}
