package com.syteria.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.activity.QQBrowserActivity;

/**
 * Opens videos: a live room page in the browser, a video in the plug-in's video screen.
 */
public class QZoneVideoUtils {
    public static final String VIDEO_VIEW_ACTIVITY = "com.syteria.video.activity.VideoViewActivity";

    public static void gotoLiveVideo(Activity activity, String url) {
        activity.startActivity(new Intent(activity, QQBrowserActivity.class).putExtra("url", url));
    }

    public static void gotoVideoActivity(Activity activity, String videoPath, Bundle extras, boolean forResult) {
        Intent intent = new Intent().setClassName(activity, VIDEO_VIEW_ACTIVITY).putExtra("video_path", videoPath);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (forResult) {
            activity.startActivityForResult(intent, 0);
        } else {
            activity.startActivity(intent);
        }
    }
}
