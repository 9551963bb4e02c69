/*
 * Records visits to a feed owner's content as click reports. List visits are delayed:
 * postDelayReport schedules a runnable on the main-thread handler and keeps it in a map keyed by
 * the view, and removeCallbackReport cancels it, so only feeds left on screen for the delay are
 * counted. Picture and red-packet visits are reported at once. Every path ends in the private
 * addRecord, which drops visits without an owner uin or a key.
 */
package com.syteria.network.report;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellFeedCommInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cooperation.qzone.model.PhotoInfo;
import cooperation.qzone.model.PhotoParam;

/**
 * Reports the owner's "visitors": a feed seen in the list (once it stayed on screen for
 * {@link #VISIT_DELAY_MS}), a video played, a picture viewed, a red packet opened. Each visit goes to
 * {@link ClickReport} with the owner as the report's uin, the kind of visit and the feed's key.
 */
public class QzoneFeedVistorReportService {
    public static final String ACTION_VISIT = "feed_visit";
    public static final int TYPE_FEED = 1;
    public static final int TYPE_PICTURE = 2;
    public static final int TYPE_RED_POCKET = 3;
    public static final int TYPE_RED_POCKET_GOT = 4;
    public static final long VISIT_DELAY_MS = 1000L;

    private static final QzoneFeedVistorReportService sInstance = new QzoneFeedVistorReportService();

    /**
     * Bound to the main looper, so delayed reports always run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Unlocked, and the runnables change it on the main thread, so posts and removals belong on
     * the main thread as well.
     */
    private final Map<View, Runnable> mPendingReports = new HashMap<View, Runnable>();

    public static QzoneFeedVistorReportService getInstance() {
        return sInstance;
    }

    /** One visit of the feed's owner, of kind {@code type}; a feed without owner or key is no visit. */
    public void addRecord(BusinessFeedData feedData, int type) {
        // Owner and common info are both needed for the uin, app id and key; a null feed is
        // ignored, which also covers reportHBClick.
        if (feedData == null || feedData.getUser() == null || feedData.getFeedCommInfo() == null) {
            return;
        }
        CellFeedCommInfo comm = feedData.getFeedCommInfo();
        addRecord(feedData.getUser().uin, comm.appid, comm.ugckey, type);
    }

    private void addRecord(long ownerUin, int appid, String key, int type) {
        // A zero uin or a null or empty key means the visit cannot be attributed, so nothing is
        // sent.
        if (ownerUin == 0 || key == null || key.length() == 0) {
            return;
        }
        // The ids repeat action, type and key and add the app id, so the report gets action
        // "feed_visit", the type as sub-action and the key as reserves; for type 2, key "k" and
        // app id 4 the extras are ["feed_visit", "2", "k", "4"].
        ClickReport.report(ownerUin, ACTION_VISIT, String.valueOf(type), key, false, ACTION_VISIT, String.valueOf(type), key,
                String.valueOf(appid));
    }

    /** The feed shown in {@code view} is visited once the view keeps it on screen for the delay. */
    public void postDelayReport(final BusinessFeedData feedData, final View view) {
        if (view == null) {
            return;
        }
        // Cancelling first leaves at most one pending visit per view, so a recycled view that now
        // shows another feed does not report the old one.
        removeCallbackReport(view);
        Runnable report = new Runnable() {
            @Override
            public void run() {
                // The runnable removes its own entry before reporting, which frees the view from
                // the map once the visit is counted.
                mPendingReports.remove(view);
                addRecord(feedData, TYPE_FEED);
            }
        };
        mPendingReports.put(view, report);
        mHandler.postDelayed(report, VISIT_DELAY_MS);
    }

    /** The view left the screen (or shows another feed): its pending visit is dropped. */
    public void removeCallbackReport(View view) {
        Runnable report = mPendingReports.remove(view);
        if (report != null) {
            mHandler.removeCallbacks(report);
        }
    }

    /** The picture viewer opened on the feed's pictures: a visit of the picture at {@code curIndex}. */
    public void addFeedPictureRecord(PhotoParam photoParam, ArrayList<PhotoInfo> photos, int curIndex) {
        // An index outside the list, for example 3 with three photos, reports nothing.
        if (photoParam == null || photos == null || curIndex < 0 || curIndex >= photos.size()) {
            return;
        }
        PhotoInfo photo = photos.get(curIndex);
        // The photo param's ugc key wins; the picture's own key is used only when that key is
        // null.
        String key = photoParam.ugcKey != null ? photoParam.ugcKey : photo == null ? null : photo.curkey;
        // The owner uin falls back to the feed uin when it is zero.
        addRecord(photoParam.ownerUin != 0 ? photoParam.ownerUin : photoParam.feedUin, photoParam.appid, key, TYPE_PICTURE);
    }

    /** A red packet of the feed was opened; {@code isGot} tells whether one was grabbed. */
    public void reportHBClick(BusinessFeedData feedData, boolean isGot) {
        addRecord(feedData, isGot ? TYPE_RED_POCKET_GOT : TYPE_RED_POCKET);
    }
}
