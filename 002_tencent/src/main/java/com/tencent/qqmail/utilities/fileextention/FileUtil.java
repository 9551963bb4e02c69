package com.tencent.qqmail.utilities.fileextention;

import android.os.Environment;

/**
 * File helpers.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** Whether the shared storage is mounted, so pictures can be read from it. */
    public static boolean bnj() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
