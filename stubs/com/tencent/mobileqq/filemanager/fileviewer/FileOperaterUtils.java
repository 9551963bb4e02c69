// Stand-in for the host file viewer's actions (com.tencent.mobileqq.filemanager.fileviewer.FileOperaterUtils).
package com.tencent.mobileqq.filemanager.fileviewer;

import android.app.Activity;
import android.view.View;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

public class FileOperaterUtils {
    /** A tap opens the file in another app. */
    public static View.OnClickListener createOpenWithListener(Activity activity, String path, Object a, Object b) {
        return v -> FileManagerUtil.openWithOtherApp(activity, path, null);
    }
}
