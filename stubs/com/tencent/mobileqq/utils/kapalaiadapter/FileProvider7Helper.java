// Stand-in for the host's file-URI helper (com.tencent.mobileqq.utils.kapalaiadapter.FileProvider7Helper): file URIs with read/write grants.
package com.tencent.mobileqq.utils.kapalaiadapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileProvider7Helper {
    public static void setIntentDataAndType(Context context, Intent intent, String type, File file) {
        intent.setDataAndType(Uri.fromFile(file), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static void setCaptureOutput(Context context, File file, Intent intent) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    public static Intent getInstallApkIntent(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        setIntentDataAndType(context, intent, "application/vnd.android.package-archive", new File(apkPath));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
