/*
 * Runs the actions of a feed's menu against one feed chosen beforehand with setFeedData; each
 * action does nothing while no feed is set. The hide and report actions go through
 * QZoneWriteOperationService with this object's handler, which receives their outcome. Hiding
 * first shows a confirm dialog and remembers it together with the feed it was shown for, so that
 * dismissHideFeedDialog closes it only when that same feed goes away. Shares hand plain text to
 * one app through an ACTION_SEND intent and remember the target package, so a share link arriving
 * later through handleGetShareUrl goes to the same app.
 */
package com.syteria.common.activities.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.syteria.common.activities.FeedActionPanelActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.component.QZoneDialogUtil;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.mobileqq.utils.QQCustomDialog;

/**
 * The "more" menu's actions on one feed of a screen: hide it (or every feed of its owner) after a
 * confirm, report it, share it to the chat app or the messaging app, edit it, forward it.
 */
public class QZoneFeedOperateLogic {
    /**
     * Packages the share intent is pinned to; both share-to methods for the messaging app use the
     * second one.
     */
    static final String PACKAGE_QQ = "com.tencent.mobileqq";
    static final String PACKAGE_WEIXIN = "com.tencent.mm";
    /**
     * Sent as the reason of every report made from this menu.
     */
    static final String REASON_INFORM = "举报";

    /**
     * Receives the hide and report answers as QZoneResult messages.
     */
    private final Handler handler;
    private final BaseActivity activity;
    private final String refer;
    /**
     * The feed the next action works on; it stays set until setFeedData replaces it.
     */
    private BusinessFeedData feedData;
    private QQCustomDialog hideFeedDialog;
    /**
     * The feed the open confirm was shown for, compared by identity in dismissHideFeedDialog.
     */
    private BusinessFeedData hideFeedDialogData;
    /**
     * Package of the last share attempt, set even when that app turned out to be missing; null
     * until the first share.
     */
    private String lastSharePackage;

    public QZoneFeedOperateLogic(Handler handler, BaseActivity activity, String refer) {
        this.handler = handler;
        this.activity = activity;
        this.refer = refer;
    }

    public void setFeedData(BusinessFeedData feedData) {
        this.feedData = feedData;
    }

    /** Asks first; a confirm hides the feed, or every feed of its owner ({@code allOfOwner}). */
    public void onHideFeeds(final boolean allOfOwner, int position) {
        // Held in a final local, so a setFeedData call while the dialog is open does not change
        // which feed the confirm acts on.
        final BusinessFeedData data = this.feedData;
        if (data == null || data.getFeedCommInfo() == null) {
            return;
        }
        // The all-of-owner question names the owner by nickname, and the single-feed question
        // names no one.
        String message = allOfOwner ? "不再看" + data.getUser().nickName + "的动态？" : "隐藏这条动态？";
        this.hideFeedDialogData = data;
        this.hideFeedDialog = new QZoneDialogUtil().showCustomAlertDialog(this.activity, 230, null, message, "取消", "确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Nothing goes to the server until this dialog listener runs; the flag chooses one
                // feed or every feed of the owner.
                QZoneWriteOperationService.getInstance().hideFeed(QZoneFeedOperateLogic.this.handler, data.getFeedCommInfo().ugckey, data.getFeedCommInfo().feedskey, data.getUser().uin, allOfOwner);
            }
        }, null);
    }

    /** The confirm of a feed being deleted goes with it. */
    public void dismissHideFeedDialog(BusinessFeedData data) {
        // Reference equality, so only the very feed object the dialog was shown for dismisses it;
        // a dialog already closed is left alone.
        if (this.hideFeedDialog != null && this.hideFeedDialogData == data && this.hideFeedDialog.isShowing()) {
            this.hideFeedDialog.dismiss();
        }
    }

    public void onInform() {
        if (this.feedData == null || this.feedData.getFeedCommInfo() == null) {
            return;
        }
        // The report carries the fixed REASON_INFORM and the owner's uin; the answer arrives on
        // the handler as WHAT_REPORT_FEED.
        QZoneWriteOperationService.getInstance().reportFeed(this.handler, this.feedData.getFeedCommInfo().ugckey, this.feedData.getUser().uin, REASON_INFORM);
    }

    public void onShareToQQ() {
        share(PACKAGE_QQ, shareText());
    }

    public void onShareToWeixin() {
        share(PACKAGE_WEIXIN, shareText());
    }

    public void onShareToWxMoments() {
        share(PACKAGE_WEIXIN, shareText());
    }

    /** A share link the server gave goes to the app last shared to. */
    public void handleGetShareUrl(QZoneResult result) {
        // Ignored when the request failed or when no share was started here, since there is then
        // no app to send the link to.
        if (result == null || !result.getSucceed() || this.lastSharePackage == null) {
            return;
        }
        // Reads the "shareUrl" key of the result's bundle; a missing or empty link sends nothing.
        String url = result.getBundle().getString("shareUrl");
        if (url != null && url.length() > 0) {
            // The link takes the place of the summary as the shared text, and goes to the same
            // package as before.
            share(this.lastSharePackage, url);
        }
    }

    /** Opens the publish screen (mood mode) for the edit. */
    public void onFeedEdit() {
        if (this.feedData == null) {
            return;
        }
        // Only the feed's secret flag and the refer string reach the publish screen; the other
        // numeric arguments are fixed at 0.
        this.activity.startActivity(IntentFactory.getPublishMoodTabActivityIntent(this.activity, 0, this.feedData.isSecretFeed(), this.refer, 0));
    }

    /** Opens the forward panel; the words come back to the screen as a forward. */
    public void onForword() {
        // A feed that QZoneFeedUtil.canForward rejects opens nothing.
        if (this.feedData == null || !QZoneFeedUtil.canForward(this.feedData)) {
            return;
        }
        // The feed is put in QZoneFeedUtil's static map under KEY_CURRENT_FORWARD before the panel
        // opens.
        QZoneFeedUtil.sFeedDataMaps.put(QZoneFeedUtil.KEY_CURRENT_FORWARD, this.feedData);
        Intent panel = QZoneFeedUtil.getFeedActionPanel(this.activity, "转发", this.feedData.getFeedCommInfo().feedskey, null, null,
                FeedActionPanelActivity.DISABLE_PICCOMMENT, FeedActionPanelActivity.HIDE_FONT_ICON, null, null,
                QZoneFeedUtil.REQUEST_FORWARD, this.refer, null, false, true, 1);
        // Started for a result under REQUEST_FORWARD, so the screen's onActivityResult receives
        // the typed words under that request code.
        this.activity.startActivityForResult(panel, QZoneFeedUtil.REQUEST_FORWARD);
    }

    private String shareText() {
        if (this.feedData == null || this.feedData.getCellSummary() == null) {
            // A feed without a summary shares an empty text instead of failing.
            return "";
        }
        return this.feedData.getCellSummary().summary;
    }

    private void share(String packageName, String text) {
        if (this.feedData == null) {
            return;
        }
        // Remembered before the install check, so a later share link targets this package even
        // when this attempt found no app.
        this.lastSharePackage = packageName;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text).setPackage(packageName);
        // resolveActivity returns null when no activity in that package handles the send; a toast
        // then tells the user and nothing is started.
        if (intent.resolveActivity(this.activity.getPackageManager()) == null) {
            // Any package other than the messaging one gets the chat app's message.
            BaseActivity.toast(PACKAGE_WEIXIN.equals(packageName) ? "未安装微信" : "未安装QQ", 0);
            return;
        }
        this.activity.startActivity(intent);
    }
}
