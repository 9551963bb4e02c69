/*
 * Keeps two caches per event tag, one for the feed list and one for a single cover record, in
 * tables whose names end with the tag id given to the constructor. Every access goes through
 * ensureCacheHolder, which opens the cache for the current login uin and reopens it after an
 * account switch or after the close listener has cleared the holder. Save methods clear a table
 * before writing. Load methods query on the calling thread and post the result to a Handler.
 */
package com.syteria.event.ui.service;

import android.os.Handler;
import android.os.Message;

import com.syteria.common.account.LoginData;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.cache.database.DbCacheService;
import com.syteria.event.ui.model.EventTagFeedCoverData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.syteria.lib.wrapper.db.IDBManagerWrapper;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

import java.util.ArrayList;
import java.util.List;

public class QZoneEventTagFeedCacheService {

    private static final String EVENT_TAG_FEED_CACHE_TABLE = "EventTagFeedCacheTable";
    private static final String EVENT_TAG_FEED_COVER_CACHE_TABLE = "EventTagFeedCoverCacheTable";

    private final CacheHolder mEventTagFeedCacheHolder;
    private final CacheHolder mEventTagFeedCoverCacheHolder;

    // Reopens the cache when the logged-in account changed or the cache was closed.
    private void ensureCacheHolder(CacheHolder holder) {
        if (holder == null) {
            return;
        }
        long uin = LoginData.getInstance().getUin();
        // Reuse needs a matching uin and an open cache. The cache starts null, so the first call
        // always opens it.
        if (uin == holder.uin && holder.cache != null && !holder.cache.isClosed()) {
            return;
        }
        holder.uin = uin;
        holder.cache = DbCacheService.getInstance().getCacheManager(holder.clazz, uin, holder.table);
        // A close elsewhere then resets the holder, so the next access reopens the cache instead
        // of returning a closed manager.
        holder.cache.addCloseListener(holder.mCacheCloseListener);
    }

    public QZoneEventTagFeedCacheService(String event_tag_id) {
        // For example, the id "42" gives the table EventTagFeedCacheTable_42.
        mEventTagFeedCacheHolder = new CacheHolder(EVENT_TAG_FEED_CACHE_TABLE + "_" + event_tag_id, BusinessFeedData.class);
        mEventTagFeedCoverCacheHolder = new CacheHolder(EVENT_TAG_FEED_COVER_CACHE_TABLE + "_" + event_tag_id, EventTagFeedCoverData.class);
    }

    public DbCacheManager getEventTagFeedCacheManager() {
        ensureCacheHolder(mEventTagFeedCacheHolder);
        return mEventTagFeedCacheHolder.cache;
    }

    public DbCacheManager getEventTagFeedCoverCacheManager() {
        ensureCacheHolder(mEventTagFeedCoverCacheHolder);
        return mEventTagFeedCoverCacheHolder.cache;
    }

    public void loadEventTagFeedCache(Handler handler) {
        ArrayList datas = getEventTagFeedCacheManager().queryData();

        // With a null handler the query still runs, but its result is dropped.
        if (handler != null) {
            Message msg = handler.obtainMessage(1000183);
            msg.obj = datas;
            handler.sendMessage(msg);
        }
    }


    public void saveEventTagFeedCache(List<BusinessFeedData> datas) {
        // A null or empty list leaves the old cache in place instead of clearing it.
        if ((datas != null) && (datas.size() > 0)) {
            getEventTagFeedCacheManager().clearData();
            for (int i = 0; i < datas.size(); i++) {
                getEventTagFeedCacheManager().saveData(datas.get(i), 1);
            }
        }
    }

    public void saveEventTagFeedCoverCache(EventTagFeedCoverData data) {
        if ((data != null) ) {
            // Clearing first means this cover replaces any earlier one. The loader reads it back
            // as the first queried element.
            getEventTagFeedCoverCacheManager().clearData();
            getEventTagFeedCoverCacheManager().saveData(data, 1);
        }
    }

    public void loadEventTagFeedCoverCache(Handler handler) {
        ArrayList datas = getEventTagFeedCoverCacheManager().queryData();

        EventTagFeedCoverData ret_data = null;
        if (datas != null && datas.size() > 0) {
            // Only the first element is sent. A null or empty result posts null in msg.obj.
            ret_data = (EventTagFeedCoverData) datas.get(0);
        }

        if (handler != null) {
            Message msg = handler.obtainMessage(1000184);
            msg.obj = ret_data;
            handler.sendMessage(msg);
        }
    }

    static final class CacheHolder
    {
        String table;
        Class<? extends IDBCacheDataWrapper> clazz;
        long uin;
        DbCacheManager cache;

        IDBManagerWrapper.OnCloseListener mCacheCloseListener = new IDBManagerWrapper.OnCloseListener()
        {
            @Override
            public void onClosed(IDBManagerWrapper manager)
            {
                // Clearing the reference makes the next ensureCacheHolder call reopen the cache.
                CacheHolder.this.uin = 0L;
                CacheHolder.this.cache = null;
            }
        };

        public CacheHolder(String table, Class<? extends IDBCacheDataWrapper> clazz)
        {
            this.table = table;
            this.clazz = clazz;
        }
    }
}
