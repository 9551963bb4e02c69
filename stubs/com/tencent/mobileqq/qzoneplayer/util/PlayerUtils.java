// Stand-in for the host video player's helpers (com.tencent.mobileqq.qzoneplayer.util.PlayerUtils): logging, main-thread posts, network check, video id of a URL.
package com.tencent.mobileqq.qzoneplayer.util;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

public class PlayerUtils {
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg == null ? "" : msg);
    }

    public static String getStackTraceString(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sUiHandler.post(r);
        }
    }

    // Runs r on the main thread after delayMillis.
    public static void k(Runnable r, long delayMillis) {
        sUiHandler.postDelayed(r, delayMillis);
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetSupport(BaseApplication.getContext());
    }

    // The "vid" parameter of a video URL, or "" when it has none.
    public static String getVideoId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String vid = Uri.parse(url).getQueryParameter("vid");
            return vid == null ? "" : vid;
        } catch (Exception e) {
            return "";
        }
    }

    // The device facts the video servers pick a format by (mobile_detail_info).
    public static String dZI() {
        return "{\"model\":\"" + Build.MODEL + "\",\"sdk\":" + Build.VERSION.SDK_INT + ",\"h265\":0}";
    }
}
