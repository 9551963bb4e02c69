/*
 * Backs a list view with its own copy of the feeds and removes delete-on-time feeds once their
 * deadline passes. setData replaces the copy and arms a single main-thread timer aimed at the
 * earliest deadline among the listed feeds. When the timer fires, deleteFeedOnTimeWhileIdle sweeps
 * every expired feed, redraws the list and arms the timer for the next deadline; callers may also
 * run the sweep directly. destroy must be called when the screen goes away, so that the pending
 * callback stops firing against this adapter. Exposure reports go out through ClickReport, keyed
 * by the feed key.
 */
package com.syteria.common.activities.base;

import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The feed list screens' adapter base: holds the listed feeds, drops the feeds that delete
 * themselves on time once their time is up (at the countdown's end, or when the list rests or
 * the screen comes back), and reports a feed's exposure.
 */
public abstract class QZoneBaseFeedAdapter extends BaseAdapter {
    protected QZoneBaseFeedActivity qzoneBaseFeedActivity;
    protected ArrayList<BusinessFeedData> feedDatas = new ArrayList<>();
    /**
     * Bound to the main looper, so the sweep and notifyDataSetChanged run on the UI thread
     * whichever thread armed the timer.
     */
    private final Handler deleteHandler = new Handler(Looper.getMainLooper());
    /**
     * A single shared Runnable instance, so removeCallbacks can cancel exactly the pending sweep
     * before a new one is posted.
     */
    private final Runnable deleteRunnable = new Runnable() {
        public void run() {
            deleteFeedOnTimeWhileIdle();
        }
    };

    public QZoneBaseFeedAdapter(QZoneBaseFeedActivity activity) {
        this.qzoneBaseFeedActivity = activity;
    }

    public void setData(List<BusinessFeedData> data) {
        setData(data, true);
    }

    public void setData(List<BusinessFeedData> data, boolean notifyDatasetChanged) {
        // The caller's list is copied, not kept, so later changes to it do not reach the adapter;
        // a null list leaves the adapter empty.
        feedDatas.clear();
        if (data != null) {
            feedDatas.addAll(data);
        }
        // The timer is armed again before the redraw, so it matches the new contents even when the
        // caller suppresses notification.
        setFeedDeleteCountDown();
        if (notifyDatasetChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return feedDatas == null ? 0 : feedDatas.size();
    }

    @Override
    public BusinessFeedData getItem(int position) {
        // An out-of-range position returns null instead of throwing, so callers must handle a null
        // item.
        if (feedDatas == null || position < 0 || position >= feedDatas.size()) {
            return null;
        }
        return feedDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow rows and not feeds.
        return position;
    }

    private static boolean isTimeUp(BusinessFeedData data, long nowSeconds) {
        // Deadlines are in seconds since the epoch, and a feed is due when its delete time is at
        // or before now; a deadline of 1000 is due at now = 1000.
        return data != null && data.isDeleteOnTimeFeed() && data.getFeedCommInfo().feedsDelTime <= nowSeconds;
    }

    /** Arms one timer for the nearest deadline of the listed delete-on-time feeds. */
    protected void setFeedDeleteCountDown() {
        // Any pending sweep is cancelled first, so at most one timer is ever pending for this
        // adapter.
        deleteHandler.removeCallbacks(deleteRunnable);
        long nearest = Long.MAX_VALUE;
        for (BusinessFeedData data : feedDatas) {
            if (data != null && data.isDeleteOnTimeFeed()) {
                nearest = Math.min(nearest, data.getFeedCommInfo().feedsDelTime);
            }
        }
        // Long.MAX_VALUE survives only when no listed feed deletes on time, and then no timer is
        // armed.
        if (nearest != Long.MAX_VALUE) {
            // Past deadlines clamp to zero so the sweep runs at once: a deadline 90 s ahead posts
            // a 90000 ms delay, and one 5 s behind posts 0.
            long wait = Math.max(0L, nearest - System.currentTimeMillis() / 1000L);
            deleteHandler.postDelayed(deleteRunnable, wait * 1000L);
        }
    }

    /** Drops the delete-on-time feeds whose time is up and redraws the list when one left. */
    public void deleteFeedOnTimeWhileIdle() {
        long now = System.currentTimeMillis() / 1000L;
        boolean removed = false;
        // The iterator's own remove lets the list shrink while it is walked, without a
        // ConcurrentModificationException.
        for (Iterator<BusinessFeedData> iterator = feedDatas.iterator(); iterator.hasNext(); ) {
            if (isTimeUp(iterator.next(), now)) {
                iterator.remove();
                removed = true;
            }
        }
        // Only a removal triggers the redraw and a new timer aimed at the next remaining deadline.
        if (removed) {
            notifyDataSetChanged();
            setFeedDeleteCountDown();
        }
    }

    /** The screen is closing: no countdown runs on, the list is let go. */
    public void destroy() {
        // The pending sweep must be cancelled, because the main-thread handler would otherwise run
        // it after the screen is gone.
        deleteHandler.removeCallbacks(deleteRunnable);
        feedDatas.clear();
    }

    /** The exposure of a listed feed. */
    protected void reportFeed(BusinessFeedData data) {
        if (data != null && data.getFeedCommInfo() != null) {
            ClickReport.report("302", "feed_exposure", data.getFeedCommInfo().feedskey);
        }
    }

    /** The exposure of a live-video feed, with the list it shows in (2 friends' feed, 13 mood list). */
    protected void LiveReportExpose(BusinessFeedData data, int source) {
        if (data != null && data.isLiveVideoFeed()) {
            // The source is appended after a colon: feed key "k1" shown in the mood list reports
            // "k1:13".
            ClickReport.report("8", "live_exposure", data.getFeedCommInfo().feedskey + ":" + source);
        }
    }
}
