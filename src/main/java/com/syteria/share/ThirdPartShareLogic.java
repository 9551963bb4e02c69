/*
 * Carries another app's share into the mood screen and reports the outcome back to that app.
 * setParams must run first: it stores the share_* extras, including the sharing app's package,
 * which is the only target of the result broadcast. initShareThirdData opens the mood screen for
 * REQUEST_SHARE with the joined text and drafts turned off. The callback broadcasts at most once
 * per setParams because it clears appPackage, so later cancels from doBack or destroy send
 * nothing.
 */
package com.syteria.share;

import android.app.Activity;
import android.content.Intent;

import com.syteria.publish.ui.activity.QZonePublishMoodActivity;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * Another app's share into the space: the friends' feed is started with the share's words and link
 * ({@link #KEY_FROM_THIRD_PART_SHARE} and the "share_*" extras); the mood screen opens with them
 * (request 103), and the sharing app hears the outcome as the broadcast {@link #ACTION_SHARE_RESULT}
 * (to its package: "succeed", "code", "message").
 */
public class ThirdPartShareLogic {
    public static final String KEY_FROM_THIRD_PART_SHARE = "from_third_part_share";
    public static final String ACTION_SHARE_RESULT = "com.tencent.tim.qzone.shareResult";
    public static final int REQUEST_SHARE = 103;
    public static final int CODE_CANCEL = -1;

    public interface ShareResultCallBack {
        void onShareResult(boolean succeed, int code, String message);
    }

    private boolean newShare;
    String title;
    String summary;
    String url;
    String appPackage;

    /** Tells the sharing app how its share went, once. */
    public final ShareResultCallBack mShareResultCallBack = new ShareResultCallBack() {
        @Override
        public void onShareResult(boolean succeed, int code, String message) {
            // Does nothing without a package, so a share never set up, or one already answered,
            // reports nothing.
            if (appPackage == null) {
                return;
            }
            // setPackage limits delivery of the broadcast to the sharing app.
            Intent result = new Intent(ACTION_SHARE_RESULT).setPackage(appPackage);
            result.putExtra("succeed", succeed);
            result.putExtra("code", code);
            result.putExtra("message", message);
            BaseApplication.getContext().sendBroadcast(result);
            appPackage = null;
        }
    };

    public static boolean isFromThirdPartShare(Intent intent) {
        return intent != null && intent.getBooleanExtra(KEY_FROM_THIRD_PART_SHARE, false);
    }

    public void setNewShare(boolean newShare) {
        this.newShare = newShare;
    }

    public boolean getNewShare() {
        return newShare;
    }

    public void setParams(Intent intent) {
        title = intent.getStringExtra("share_title");
        summary = intent.getStringExtra("share_summary");
        url = intent.getStringExtra("share_url");
        appPackage = intent.getStringExtra("share_app_package");
    }

    /** Opens the mood screen with the share's words and link. */
    public void initShareThirdData(Activity activity) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, summary, url}) {
            // Same joining as ShareUtils.send: null or empty parts are skipped and the rest are
            // separated by newlines.
            if (part != null && part.length() > 0) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        Intent intent = new Intent(activity, QZonePublishMoodActivity.class);
        intent.putExtra("text", text.toString());
        // False switches drafts off in BaseUIState: nothing is loaded, and leaving offers no save
        // button.
        intent.putExtra(QZonePublishMoodActivity.KEY_NEED_SAVE_DRAFT, false);
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    public void cancleShare() {
        // Reports code CODE_CANCEL (-1) with message cancel; nothing is sent if a result already
        // went out.
        mShareResultCallBack.onShareResult(false, CODE_CANCEL, "cancel");
    }

    /** The user left the share's screen: the share is cancelled (told once). */
    public void doBack() {
        cancleShare();
    }

    /** The screen went to the background: the share waits for the mood screen. */
    public void pause() {
    }

    /** The screen goes: a share not sent counts as cancelled. */
    public void destroy() {
        cancleShare();
    }
}
