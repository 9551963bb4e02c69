package com.tencent.qqpim.sdk.utils;

import java.io.File;

/**
 * 应用私有目录下 SDK 的存储位置
 */
public class StorageUtil {

    public static String getAppDataDir() {
        File dir = new File(BelnoNorUtils.appContext.getFilesDir(), "qqpim");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
