/*
 * Drives an app ad's button through its download states from the button's current status. A click
 * while progress shows suspends the download, and a click in the open or install state changes
 * nothing here. A click in any other state starts the download by handing the url to the scheme
 * manager. isDownloadImmediately picks the ads that use this path from one bit of operatemask2.
 * shouldReportDownloadImmediatelyClick must be asked before onDownloadActionClick runs, because
 * the click handler changes the status it reads.
 */
package com.syteria.common.business.service;

import android.app.Activity;
import android.text.TextUtils;

import com.syteria.module.feedcomponent.ui.button.RecommActionButton;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellFeedCommInfo;
import com.syteria.proxy.feedcomponent.util.FeedDataCalculateHelper;
import com.syteria.util.QZLog;
import com.syteria.util.scheme.QZoneSchemeManager;

/**
 * An app ad whose action button downloads the app at once ("download immediately"), without the
 * ad's landing page: the button walks download -> suspend -> download again, and reports only the
 * click that starts a download.
 */
public class DownloadImmediatelyService {
    private static final String TAG = "DownloadImmediatelyService";
    /** The operatemask2 bit of an app ad that downloads from its button. */
    public static final int OPMASK2_DOWNLOAD_IMMEDIATELY = 20;

    public static boolean isDownloadImmediately(CellFeedCommInfo commInfo) {
        // Needs both an app-ad feed and the download-immediately mask bit; null info gives false.
        return commInfo != null && commInfo.isAppAdvFeed()
                && FeedDataCalculateHelper.checkOperatemaskEnabled(commInfo.operatemask2, OPMASK2_DOWNLOAD_IMMEDIATELY);
    }

    /** A click is reported when it starts a download, not when it suspends one or opens the app. */
    public static boolean shouldReportDownloadImmediatelyClick(RecommActionButton button) {
        if (button == null) {
            return false;
        }
        int status = button.getDownloadStatus();
        // The three states listed all reach the download branch of onDownloadActionClick;
        // STATUS_SHOW_PROGRESS, STATUS_OPEN and STATUS_INSTALL give false.
        return status == RecommActionButton.STATUS_DEFAULT || status == RecommActionButton.STATUS_DOWNLOAD_IMMEDIATELY
                || status == RecommActionButton.STATUS_DOWNLOAD_SUSPEND;
    }

    public static void onDownloadActionClick(RecommActionButton button, BusinessFeedData feed, Activity activity, int position) {
        if (button == null || activity == null) {
            return;
        }
        switch (button.getDownloadStatus()) {
            case RecommActionButton.STATUS_SHOW_PROGRESS:
                // The progress value is kept, so the next click reaches the default branch and
                // shows progress from that value again.
                button.updateDownloadStatus(RecommActionButton.STATUS_DOWNLOAD_SUSPEND, button.getProgress());
                break;
            case RecommActionButton.STATUS_OPEN:
            // A click in these states changes nothing here.
            case RecommActionButton.STATUS_INSTALL:
                break;
            default:
                String url = button.getAppDownloadUrl();
                // The button's own url wins, and the feed's actionurl is only the fallback.
                if (TextUtils.isEmpty(url) && feed != null && feed.getFeedCommInfo() != null) {
                    url = feed.getFeedCommInfo().actionurl;
                }
                if (TextUtils.isEmpty(url)) {
                    QZLog.w(TAG, "no download url at position " + position);
                    // Without any url the status is left as it was, so the button shows no
                    // progress for a download that never starts.
                    return;
                }
                // The status flips before the scheme is handled, so a second quick click is taken
                // as a suspend.
                button.updateDownloadStatus(RecommActionButton.STATUS_SHOW_PROGRESS, button.getProgress());
                QZoneSchemeManager.handleScheme(url, activity, null);
                break;
        }
    }
}
