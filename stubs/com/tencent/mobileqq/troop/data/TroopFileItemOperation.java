// Stand-in for the host's group-file actions (com.tencent.mobileqq.troop.data.TroopFileItemOperation): opening a file
// of the group; no file server here, so a file that is not on this device only says so.
package com.tencent.mobileqq.troop.data;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.widget.QQToast;

import java.io.File;

public class TroopFileItemOperation {
    public static void a(Activity activity, QQAppInterface app, long troopUin, TroopFileStatusInfo info, long uploaderUin, int uploadTime, int from) {
        if (info == null) return;
        if (info.LocalFile != null && FileUtil.fileExists(info.LocalFile)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(info.LocalFile))));
        } else {
            QQToast.makeText(activity, 0, info.FileName + " 未下载", 0).show();
        }
    }
}
