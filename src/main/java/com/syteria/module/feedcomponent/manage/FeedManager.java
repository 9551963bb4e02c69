/*
 * Holds one paged feed list and merges server answers into it. requestFeedDatas tells the listener
 * a refresh or get-more has started and has the environment send the request, with this manager as
 * its callback. onSucceed decodes the answer, merges it under the feeds lock and reports a copy of
 * the list, while onFailed reports the list unchanged. updateData and removeData edit the list in
 * place by feed key. init must come before any request, which is dropped without an environment,
 * and after close every entry point returns at once.
 */
package com.syteria.module.feedcomponent.manage;

import NS_MOBILE_FEEDS.single_feed;

import com.syteria.adapter.feedcomponent.BaseResponseWrapper;
import com.syteria.adapter.feedcomponent.EventCenterWrapper;
import com.syteria.adapter.feedcomponent.ResultWrapper;
import com.syteria.adapter.feedcomponent.ServiceCallbackWrapper;
import com.syteria.proxy.feedcomponent.adapter.TaskWrapper;
import com.syteria.proxy.feedcomponent.manager.IFeedManager;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one feed list of type {@code feedType}: a refresh (type 0) asks its environment for the first
 * page and replaces the list, a get-more (type 1) asks for the page after the last answer's attach
 * info and adds to it; each answer's feeds are decoded and the listener hears the new list.
 */
public class FeedManager implements IFeedManager, IFeedManager.RequestCallbackListener {
    static final int PAGE_SIZE = 10;

    final int feedType;
    final int subType;
    EventCenterWrapper.EventSourceWrapper eventSource;
    DataChangedListener listener;
    IEnvironment environment;
    final ArrayList<BusinessFeedData> feeds = new ArrayList<BusinessFeedData>();
    /**
     * Paging cursor from the last successful answer; a get-more sends it back, a refresh sends
     * null.
     */
    String attachInfo;
    boolean hasMore;
    /**
     * Kind of the latest request sent; onFailed and removeData use it to label their reports.
     */
    boolean lastRequestRefresh;
    long uin;
    long ownerUin;
    boolean isHost;
    boolean closed;

    public FeedManager(int feedType, int subType) {
        this.feedType = feedType;
        this.subType = subType;
    }

    public void init(EventCenterWrapper.EventSourceWrapper eventSource, DataChangedListener listener,
            IEnvironment environment) {
        this.eventSource = eventSource;
        this.listener = listener;
        this.environment = environment;
    }

    public void setUin(long uin, long ownerUin, boolean isHost, boolean flag) {
        this.uin = uin;
        this.ownerUin = ownerUin;
        this.isHost = isHost;
    }

    public void requestFeedDatas(int type, ServiceCallbackWrapper callback, boolean force) {
        if (closed || environment == null) {
            return;
        }
        // Any type other than 0 is treated as a get-more.
        boolean isRefresh = type == 0;
        lastRequestRefresh = isRefresh;
        if (listener != null) {
            if (isRefresh) {
                listener.onStartRefresh();
            } else {
                listener.onStartGetMore();
            }
        }
        RequestOption option = new RequestOption();
        option.pageSize = PAGE_SIZE;
        option.ownUin = ownerUin;
        option.attachInfo = isRefresh ? null : attachInfo;
        option.isForceRequest = force;
        environment.sendRequest(type, option, callback, this);
    }

    public void onSucceed(TaskWrapper task, ResultWrapper result, BaseResponseWrapper response, int type) {
        if (closed) {
            return;
        }
        boolean isRefresh = type == 0;
        ArrayList<BusinessFeedData> page = new ArrayList<BusinessFeedData>();
        // A null response gives an empty page: a refresh then still clears the list, while
        // attachInfo and hasMore stay as they were.
        ArrayList<single_feed> raw = response == null ? null : response.getAllFeedsData();
        if (raw != null) {
            // Decoding runs outside the lock; feeds that createFrom cannot build are skipped.
            for (single_feed feed : raw) {
                BusinessFeedData data = BusinessFeedData.createFrom(feed, feedType);
                if (data != null) {
                    page.add(data);
                }
            }
        }
        List<BusinessFeedData> list;
        synchronized (feeds) {
            if (isRefresh) {
                feeds.clear();
            }
            for (BusinessFeedData data : page) {
                // A feed whose key is already listed replaces that entry in place, so a page with
                // keys A, B, A yields [A, B] holding the later A; keyless feeds are always
                // appended.
                int index = indexOf(keyOf(data));
                if (index >= 0) {
                    feeds.set(index, data);
                } else {
                    feeds.add(data);
                }
            }
            if (response != null) {
                attachInfo = response.getAttachInfo();
                // Only a value of exactly 1 means more pages.
                hasMore = response.hasMore() == 1;
            }
            // The listener gets this snapshot, so it may keep it while the list changes.
            list = new ArrayList<BusinessFeedData>(feeds);
        }
        if (listener == null) {
            return;
        }
        // Callback order: first piece, the changed list, no-data if the whole list is empty, last
        // piece; the count passed is the page's decoded size, not the list's.
        listener.onFirstPiece(response, isRefresh);
        listener.onFeedDataChange(list, isRefresh, true, true, page.size());
        if (list.isEmpty()) {
            listener.onNoData(isRefresh);
        }
        listener.onLastPiece(response, isRefresh, page.size());
    }

    public void onFailed(TaskWrapper task, ResultWrapper result) {
        if (closed || listener == null) {
            return;
        }
        // A failure reports the list as it stands, with success false and a count of 0.
        listener.onFeedDataChange(getFeeds(), lastRequestRefresh, false, true, 0);
    }

    /** Puts {@code feedData} in the place of the listed feed with its key. */
    public void updateData(BusinessFeedData feedData) {
        if (closed || feedData == null) {
            return;
        }
        synchronized (feeds) {
            int index = indexOf(keyOf(feedData));
            if (index < 0) {
                return;
            }
            feeds.set(index, feedData);
        }
        if (listener != null) {
            // Reported as not a refresh, whatever the last request was.
            listener.onFeedDataChange(getFeeds(), false, true, true, 0);
        }
    }

    public void removeData(String key) {
        if (closed || key == null || key.length() == 0) {
            return;
        }
        boolean removed = false;
        synchronized (feeds) {
            // Walking backwards keeps the indexes still to visit valid after a removal; every feed
            // matching the key by feedskey or ugckey goes, not just the first.
            for (int i = feeds.size() - 1; i >= 0; i--) {
                BusinessFeedData data = feeds.get(i);
                if (key.equals(keyOf(data)) || (data.getFeedCommInfo() != null && key.equals(data.getFeedCommInfo().ugckey))) {
                    feeds.remove(i);
                    removed = true;
                }
            }
        }
        if (removed && listener != null) {
            listener.onFeedDataChange(getFeeds(), lastRequestRefresh, true, true, 0);
        }
    }

    public void close() {
        // Set first so that callbacks arriving later return at once; the listener and environment
        // are dropped and the list emptied.
        closed = true;
        listener = null;
        environment = null;
        synchronized (feeds) {
            feeds.clear();
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    List<BusinessFeedData> getFeeds() {
        synchronized (feeds) {
            return new ArrayList<BusinessFeedData>(feeds);
        }
    }

    static String keyOf(BusinessFeedData data) {
        return data.getFeedCommInfo() == null ? null : data.getFeedCommInfo().feedskey;
    }

    /**
     * Reads feeds unguarded, so callers must hold the feeds lock; a null or empty key never
     * matches.
     */
    private int indexOf(String key) {
        if (key == null || key.length() == 0) {
            return -1;
        }
        for (int i = 0; i < feeds.size(); i++) {
            if (key.equals(keyOf(feeds.get(i)))) {
                return i;
            }
        }
        return -1;
    }
}
