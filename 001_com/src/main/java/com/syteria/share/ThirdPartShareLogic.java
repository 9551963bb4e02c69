package com.syteria.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syteria.common.activities.base.IntentFactory;
import com.syteria.util.ToastUtil;

/**
 * Another app shares into the space through the friends' feed (the host opens it with
 * "thirdPartShare" and the share's title, summary, link and app name): the mood editor opens with
 * the shared words (request 103); its answer tells the share done or cancelled, and going back
 * from the feed cancels a share not yet done.
 */
public class ThirdPartShareLogic {
    public static final String KEY_THIRD_PART_SHARE = "thirdPartShare";
    public static final int REQUEST_SHARE = 103;

    /** Hears how the share ended: done, its code and message. */
    public interface ShareResultCallBack {
        void onShareResult(boolean succeed, int code, String message);
    }

    private boolean newShare;
    private boolean finished;
    private String title;
    private String summary;
    private String targetUrl;
    private String appName;

    public final ShareResultCallBack mShareResultCallBack = new ShareResultCallBack() {
        public void onShareResult(boolean succeed, int code, String message) {
            finished = true;
            if (succeed) {
                ToastUtil.showToast(TextUtils.isEmpty(appName) ? "分享成功" : "已分享" + appName + "的内容");
            } else if (!TextUtils.isEmpty(message)) {
                ToastUtil.showToast(message);
            }
        }
    };

    public static boolean isFromThirdPartShare(Intent intent) {
        return intent != null && intent.getBooleanExtra(KEY_THIRD_PART_SHARE, false);
    }

    public void setNewShare(boolean newShare) {
        this.newShare = newShare;
    }

    public boolean getNewShare() {
        return newShare;
    }

    public void setParams(Intent intent) {
        title = intent.getStringExtra("title");
        summary = intent.getStringExtra("summary");
        targetUrl = intent.getStringExtra("targetUrl");
        appName = intent.getStringExtra("appName");
        finished = false;
    }

    /** The words the mood starts with: the share's title, summary and link. */
    String getShareText() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, summary, targetUrl}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    public void initShareThirdData(Activity activity) {
        Intent intent = IntentFactory.getPublishMoodIntent(activity, 0, false, "thirdPartShare", 0);
        intent.putExtra("text", getShareText());
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    public void cancleShare() {
        mShareResultCallBack.onShareResult(false, -1, "已取消分享");
    }

    /** Leaving the feed before the share is done cancels it. */
    public void doBack() {
        if (!finished) {
            cancleShare();
        }
    }

    public void pause() {
        newShare = false;
    }

    public void destroy() {
        finished = true;
    }
}
