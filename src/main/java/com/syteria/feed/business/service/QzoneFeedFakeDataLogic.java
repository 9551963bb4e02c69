/*
 * Keeps one list's feeds made on this device and not yet answered by the server, in a map from ugc
 * key to feed that keeps insertion order. Saves, updates and deletes are synchronized, and each
 * tells the listener set by setFakeFeedListener. A save always tells it; an update or delete tells
 * it only when the key was held, and mostly only when asked to. notify posts events to the event
 * source given at construction. close empties the map and drops the listener.
 */
package com.syteria.feed.business.service;

import android.os.Bundle;

import com.syteria.adapter.feedcomponent.EventCenterWrapper;
import com.syteria.adapter.feedcomponent.IDbManager;
import com.syteria.proxy.feedcomponent.manager.FakeFeedListener;
import com.syteria.proxy.feedcomponent.manager.IFakeFeedLogic;
import com.syteria.proxy.feedcomponent.manager.IFeedDataManager;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.InterestingMsgEmotion;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The feeds of one list made on this device and not answered by the server yet (a mood being
 * sent): kept by their ugc key, told to the list's listener as they come, change and go. Leaving
 * a message on a board makes no feed of this list.
 */
public class QzoneFeedFakeDataLogic implements IFakeFeedLogic {
    private final EventCenterWrapper.EventSourceWrapper eventSource;
    /**
     * Keys are ugc keys and never null; insertion order follows the order the feeds were saved.
     */
    private final LinkedHashMap<String, BusinessFeedData> fakeFeeds = new LinkedHashMap<String, BusinessFeedData>();
    private FakeFeedListener listener;

    public QzoneFeedFakeDataLogic(IFeedDataManager dataManager, EventCenterWrapper.EventSourceWrapper eventSource, int type, int subType) {
        this.eventSource = eventSource;
    }

    /** The fake feeds live as long as the list: nothing is read back per account. */
    public void init(long uin, long ownerUin) {
    }

    public void init(long uin, long ownerUin, IDbManager dbManager) {
    }

    public void setFakeFeedListener(FakeFeedListener listener) {
        this.listener = listener;
    }

    /**
     * Null for a null feed or one without common info; such feeds are never stored.
     */
    private static String keyOf(BusinessFeedData data) {
        return data == null || data.getFeedCommInfo() == null ? null : data.getFeedCommInfo().ugckey;
    }

    public synchronized void saveFeedData(BusinessFeedData data) {
        String key = keyOf(data);
        if (key == null) {
            return;
        }
        // Saving under a key already held replaces the feed but still reports it as created.
        this.fakeFeeds.put(key, data);
        if (this.listener != null) {
            this.listener.onFeedCreate(data);
        }
    }

    public synchronized void updateFeedData(BusinessFeedData data, String key, boolean notify) {
        // An explicit key wins over the feed's own key, so a feed whose ugc key changed can
        // replace the entry kept under the old key.
        String fakeKey = key != null ? key : keyOf(data);
        // Only a feed already held is replaced; an unknown key is ignored, so an update never adds
        // a feed.
        if (fakeKey == null || !this.fakeFeeds.containsKey(fakeKey)) {
            return;
        }
        this.fakeFeeds.put(fakeKey, data);
        if (notify && this.listener != null) {
            this.listener.onFeedUpdate(data, true);
        }
    }

    public synchronized BusinessFeedData query(String key) {
        return key == null ? null : this.fakeFeeds.get(key);
    }

    /** The first of the keys that names a fake feed. */
    public synchronized BusinessFeedData queryWithMem(String key, String key2, String key3) {
        // Keys are tried in the given order; null or unknown keys give null from query and are
        // passed over.
        for (String each : new String[]{key, key2, key3}) {
            BusinessFeedData data = query(each);
            if (data != null) {
                return data;
            }
        }
        return null;
    }

    public synchronized void deleteFeedData(String key, boolean notify) {
        // The listener hears of a delete only when something was removed.
        if (key != null && this.fakeFeeds.remove(key) != null && notify && this.listener != null) {
            this.listener.onFeedDelete();
        }
    }

    public synchronized void deleteFeedData(String key, String[] otherKeys, boolean notify) {
        // removed is ORed over all keys, so any number of removals brings one listener call:
        // removing 2 of 3 keys notifies once.
        boolean removed = key != null && this.fakeFeeds.remove(key) != null;
        if (otherKeys != null) {
            for (String other : otherKeys) {
                removed |= other != null && this.fakeFeeds.remove(other) != null;
            }
        }
        if (removed && notify && this.listener != null) {
            this.listener.onFeedDelete();
        }
    }

    /**
     * Matches on feedskey, which is not the map key, so the values are scanned; only the first
     * match is removed, and the listener is told without any notify flag.
     */
    public synchronized void deleteFeedByFeedKey(String feedKey) {
        for (Iterator<BusinessFeedData> it = this.fakeFeeds.values().iterator(); it.hasNext(); ) {
            BusinessFeedData data = it.next();
            if (feedKey != null && data.getFeedCommInfo() != null && feedKey.equals(data.getFeedCommInfo().feedskey)) {
                it.remove();
                if (this.listener != null) {
                    this.listener.onFeedDelete();
                }
                return;
            }
        }
    }

    public void notify(int what, Object... params) {
        if (this.eventSource != null) {
            EventCenterWrapper.post(this.eventSource, what, params);
        }
    }

    public void onInterestingMessage(InterestingMsgEmotion emotion, long uin, int type, Bundle bundle) {
    }

    public void onLeaveMessage(String message, long uin, int type) {
    }

    public void onLeaveMessage(String message, long uin, int type, Bundle bundle) {
    }

    public void onLeaveMessage(String message, long uin, String extra, int type) {
    }

    /**
     * After close the map is empty and no listener is told of later changes.
     */
    public synchronized void close() {
        this.fakeFeeds.clear();
        this.listener = null;
    }
}
