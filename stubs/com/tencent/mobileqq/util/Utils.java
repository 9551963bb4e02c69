// Stand-in for the host's misc helpers (com.tencent.mobileqq.util.Utils): storage paths, device id, null-safe equals.
package com.tencent.mobileqq.util;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;

import mqq.app.AppRuntime;

public class Utils {
    public static boolean equalsWithNullCheck(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    // This device's id: the Android id (no phone identity is read).
    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasExternalStorage() {
        return isSdCardMounted();
    }

    // The app's own storage folder, ending in "/": external files when mounted, else internal.
    public static String getAppStoragePath(Context context) {
        File dir = isSdCardMounted() ? context.getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getPath() + File.separator;
    }

    // The picture-JPEG codec of the host is not here.
    public static boolean isPgJpegAvailable() {
        return false;
    }

    // The host reports a web view that failed to start; nothing to report here.
    public static void handleWebViewCreateFailure(AppRuntime runtime) {
    }
}
