/*
 * Holds the feed component's shared flags and hands out managers. Each obtainFeedManager call
 * makes a fresh FeedManager for the given type and subtype, while the span manager is one shared
 * instance. The report flag set by the screen is what isFeedActionReportNeeded and
 * outputFeedActionReportData both return. The feed UI checks this flag before it records a user
 * action.
 */
package com.syteria.module.feedcomponent;

import android.app.Activity;

import com.syteria.adapter.feedcomponent.EventCenterWrapper;
import com.syteria.module.feedcomponent.manage.FeedManager;
import com.syteria.module.feedcomponent.manage.FeedSpanManager;
import com.syteria.proxy.feedcomponent.IFeedComponentService;
import com.syteria.proxy.feedcomponent.manager.IFakeFeedLogic;
import com.syteria.proxy.feedcomponent.manager.IFeedDataManager;
import com.syteria.proxy.feedcomponent.manager.IFeedManager;
import com.syteria.proxy.feedcomponent.manager.IFeedSpanManager;

/**
 * The feed component's services: a feed list manager for each list a screen keeps, the cards'
 * fold state, and whether the friend feed's user actions are reported (the screen reads that from
 * the settings). Fake feeds belong to each list's own service (its {@code IEnvironment}); the
 * video and image caches, the video page and the report upload are the host's and not here.
 */
public class FeedComponentService implements IFeedComponentService {
    /**
     * Volatile so that a value set on one thread is seen at once by readers on other threads,
     * without a lock.
     */
    volatile boolean mFeedActionReportNeeded;
    volatile long mCurrentFeedTimeTag;
    volatile int mNetworkStateTag;
    volatile int mReportFlowSize;

    public IFeedManager obtainFeedManager(int type, int subType, boolean flag) {
        // Makes a new manager on every call, so two lists never share one.
        return new FeedManager(type, subType);
    }

    public IFeedSpanManager obtainFeedSpanManager() {
        // Unlike the feed managers, the span manager is the same object for every caller.
        return FeedSpanManager.getInstance();
    }

    public void setIsFeedActionReportNeeded(boolean needed) {
        mFeedActionReportNeeded = needed;
    }

    /** Whether the user actions of the friend feed are reported now. */
    public boolean isFeedActionReportNeeded() {
        return mFeedActionReportNeeded;
    }

    public boolean outputFeedActionReportData() {
        // Returns the same flag as isFeedActionReportNeeded.
        return mFeedActionReportNeeded;
    }

    public void setCurrentFeedTimeTag(long timeTag) {
        mCurrentFeedTimeTag = timeTag;
    }

    public void setNetworkStateTag(int networkState) {
        mNetworkStateTag = networkState;
    }

    public void setReportFlowSize(int size) {
        mReportFlowSize = size;
    }

    public void initFeedActionRecorder(long uin, byte source, int type, String extra) {
    }

    public IFakeFeedLogic getAppListFakeDataLogic(EventCenterWrapper.EventSourceWrapper eventSource, int type) {
        // Always null, so a caller must cope with a list that gets no fake-feed logic from this
        // service.
        return null;
    }

    public IFakeFeedLogic getFeedFakeDataLogic(IFeedDataManager dataManager,
            EventCenterWrapper.EventSourceWrapper eventSource, int type, int subType) {
        // Also null for every data manager, type and subtype.
        return null;
    }

    public String getUserSid() {
        return null;
    }

    public String getVideoPathLocal(String videoUrl) {
        return null;
    }

    public void jumpVideo(Activity activity, int requestCode) {
    }

    public void checkCleanImageLocalFile() {
    }

    public void clearVideo() {
    }

    public void onApplicationCreate() {
    }
}
