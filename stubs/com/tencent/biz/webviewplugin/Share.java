// Stand-in for the host's page share data (com.tencent.biz.webviewplugin.Share): what a page gives to
// share (its url, title, summary, picture, the link to open); the share menu hands it on.
package com.tencent.biz.webviewplugin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import mqq.app.AppRuntime;

public class Share {
    private final Activity activity;
    private String shareUrl;
    private String thumbUrl;
    private String summary;
    private String jumpUrl;
    private String title;
    private Bundle extra;

    public Share(AppRuntime runtime, Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean setShareUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        shareUrl = url;
        return true;
    }

    public boolean setSummary(String thumbUrl, String text, String jumpUrl, String title, Bundle extra) {
        this.thumbUrl = thumbUrl;
        this.summary = text;
        this.jumpUrl = jumpUrl;
        this.title = title;
        this.extra = extra;
        return true;
    }

    public String getShareUrl() {
        return TextUtils.isEmpty(jumpUrl) ? shareUrl : jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
