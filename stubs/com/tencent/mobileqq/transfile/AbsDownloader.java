// Stand-in for the host's download cache (com.tencent.mobileqq.transfile.AbsDownloader): the file
// that a downloaded URL is kept in; a file:// URL is its own file.
package com.tencent.mobileqq.transfile;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;

import java.io.File;

public class AbsDownloader {
    public static File getFile(String url) {
        if (url == null) return null;
        if (url.startsWith("file://")) return new File(url.substring("file://".length()));
        return new File(new File(BaseApplication.getContext().getCacheDir(), "downloads"), MD5.toMD5(url));
    }

    public static boolean hasFile(String url) {
        File file = getFile(url);
        return file != null && file.exists();
    }
}
