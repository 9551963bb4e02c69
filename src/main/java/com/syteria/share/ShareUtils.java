/*
 * Sends plain-text shares through the platform's ACTION_SEND intent, aimed at one package. Every
 * public share method returns on a null argument, reduces its data to a title, summary and link,
 * and hands them to send. send joins the text, checks that the package can take the intent, and
 * then starts it or shows a not-installed toast. The report methods count share menu choices and
 * are separate from sending.
 */
package com.syteria.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syteria.common.activities.base.BaseActivity;
import com.syteria.network.report.ClickReport;

/**
 * Shares a feed to the chat app or the messaging app: the text (title, summary, link) goes to the
 * installed app; when the app is missing the screen says so. A choice of share menu entry is
 * counted in ClickReport.
 */
public class ShareUtils {
    static final String PACKAGE_QQ = "com.tencent.mobileqq";
    static final String PACKAGE_WEIXIN = "com.tencent.mm";

    /** A share to the messaging app: to a friend or to the moments. */
    public static class ShareData {
        public String title;
        public String summary;
        public String detailUrl;
        public String sharePhotoUrl;
    }

    /** A share to the chat app. */
    public static class QQShareData {
        public String title;
        public String summary;
        public String detailUrl;
        public String sharePhotoUrl;
        public String appID;
        public String appName;
        public int forwardType;
        public int reqType;
        public boolean notShowDialog;
    }

    /** A video shared to the chat app: the link's text with the video's address, length and preview size. */
    public static class QQVideoShareData {
        public String title;
        public String summary;
        public String detailUrl;
        public String sharePhotoUrl;
        public String videoUrl;
        public int videoDuration;
        public int videoPreviewTime;
        public int videoPreviewWidth;
        public int videoPreviewHeight;
        public String videoId;
        public int busiType;
    }

    /**
     * ClickReport counts the share menu choice with action share, the app's package and, for the
     * messaging app, friend or moments.
     */
    public static void qqShareReport() {
        ClickReport.report("share", PACKAGE_QQ, null);
    }

    public static void weixinShareReport() {
        ClickReport.report("share", PACKAGE_WEIXIN, "friend");
    }

    public static void weixinFriendsShareReport() {
        ClickReport.report("share", PACKAGE_WEIXIN, "moments");
    }

    /** itemTag 13 shares to a friend in the messaging app, 12 to the moments; both go to that app. */
    public static void shareToWeixin(Activity activity, int itemTag, ShareData data) {
        if (activity == null || data == null) {
            return;
        }
        // Sends title, summary and detailUrl as plain text to the messaging app's package.
        send(activity, PACKAGE_WEIXIN, data.title, data.summary, data.detailUrl);
    }

    public static void shareToQQ(Activity activity, QQShareData data, int requestCode) {
        if (activity == null || data == null) {
            return;
        }
        // Sends title, summary and detailUrl as plain text to the chat app's package.
        send(activity, PACKAGE_QQ, data.title, data.summary, data.detailUrl);
    }

    /** A video goes to the chat app as its link's text; the video's own page is the link when it has no other. */
    public static void shareToQQ(Activity activity, QQVideoShareData data, int requestCode) {
        if (activity == null || data == null) {
            return;
        }
        // With detailUrl empty the video's address becomes the link: title T, an empty summary and
        // video url V give T, then V on its own line.
        send(activity, PACKAGE_QQ, data.title, data.summary, TextUtils.isEmpty(data.detailUrl) ? data.videoUrl : data.detailUrl);
    }

    private static void send(Activity activity, String packageName, String title, String summary, String url) {
        // Skips null or empty parts and joins the rest with newlines: title A, a null summary and
        // url U give A, a newline, then U.
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, summary, url}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        // setPackage sends the share to that one app instead of a chooser; the title also goes
        // unchanged into EXTRA_TITLE.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TITLE, title)
                .putExtra(Intent.EXTRA_TEXT, text.toString()).setPackage(packageName);
        // resolveActivity returns null when no installed activity of that package handles the
        // intent; the toast then names the app by its package, and nothing is started.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            BaseActivity.toast(PACKAGE_WEIXIN.equals(packageName) ? "未安装微信" : "未安装QQ", 0);
            return;
        }
        activity.startActivity(intent);
    }
}
