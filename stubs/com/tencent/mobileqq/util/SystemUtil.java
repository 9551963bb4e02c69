// Stand-in for the host's system facts (com.tencent.mobileqq.util.SystemUtil): free storage.
package com.tencent.mobileqq.util;

import android.os.Environment;
import android.os.StatFs;

public class SystemUtil {
    /** Free space of the external storage in kilobytes. */
    public static long getAvailableStorageKb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() / 1024L;
    }
}
