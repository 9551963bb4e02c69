/*
 * Keeps a per-login database cache of card records behind a lazily created singleton. Every read
 * and write goes through getCardManager, which calls ensureCacheHolder to reopen the cache manager
 * when the logged-in uin has changed or the manager is missing or closed. The save methods scope
 * writes to a uin through a filter, getCardList queries by uin, and initCardCache sets timestamp
 * sort order on the manager.
 */
package com.syteria.personalize.business;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.cache.database.DbCacheService;
import com.syteria.lib.wrapper.db.IDBManagerWrapper;
import com.syteria.personalize.model.CardCacheData;
import com.syteria.util.Singleton;

import java.util.ArrayList;
import java.util.List;

public class QZoneCardService implements IQZoneServiceListener {
    public static final String TAG = "QZoneCardService";
    private static final String TABLE_CARD = "TABLE_CARD";
    private static final Singleton<QZoneCardService, Void> sSingleton = new Singleton<QZoneCardService, Void>() {
        @Override
        protected QZoneCardService create(Void v) {
            return new QZoneCardService();
        }
    };

    private long curUin = 0;

    public static QZoneCardService getInstance() {
        return sSingleton.get(null);
    }

    private QZoneCardService() {}

    private final CacheHolder mCardCacheHolder = new CacheHolder(TABLE_CARD, CardCacheData.class);

    /**
     * The filter and its argument are set on the shared manager just before the save, so they
     * apply to this save; the uin is bound as its decimal string, e.g. 12345 gives "12345".
     * Nothing is saved when no manager is available.
     */
    public void saveCardCache(long uin, ArrayList<CardCacheData> list) {
        DbCacheManager manger = getCardManager();
        if (manger != null) {
            manger.setFilter("uin=?");
            manger.setwhereArgs(new String[]{uin + ""});
            manger.saveData(list, 2);
        }
    }

    public void saveCardCache(long uin, CardCacheData cardData) {
        DbCacheManager manger = getCardManager();
        if (manger != null) {
            manger.setFilter("uin=?");
            manger.setwhereArgs(new String[]{uin + ""});
            manger.saveData(cardData, 2);
        }
    }

    /**
     * Builds the selection by concatenation, e.g. uin 42 gives "uin=42"; returns null when no
     * manager is available.
     */
    public List<CardCacheData> getCardList(long uin) {
        DbCacheManager manger = getCardManager();
        if (manger != null) {
            String sql = "uin=" + uin;
            return (List<CardCacheData>) manger.queryData(sql);
        }
        return null;
    }

    /**
     * Remembers which uin its manager was opened for; on close, the listener resets uin to 0 and
     * drops the manager, so the next ensureCacheHolder call opens a new one.
     */
    static final class CacheHolder {
        long uin;
        DbCacheManager cache;
        String table;
        Class<? extends DbCacheData> clazz;

        public CacheHolder(String table, Class<? extends DbCacheData> clazz) {
            this.table = table;
            this.clazz = clazz;
        }

        IDBManagerWrapper.OnCloseListener mCacheCloseListener = new IDBManagerWrapper.OnCloseListener() {
            @Override
            public void onClosed(IDBManagerWrapper manager) {
                uin = 0;
                cache = null;
            }
        };
    }

    private void ensureCacheHolder(CacheHolder holder) {
        if (holder == null)
            return;
        // The manager is keyed by the logged-in uin, not by the uin passed to the public methods,
        // which only filter rows inside that cache.
        long currentUin = LoginData.getInstance().getUin();
        if (currentUin != holder.uin || holder.cache == null || holder.cache.isClosed()) {
            holder.uin = currentUin;
            holder.cache = DbCacheService.getInstance().getCacheManager(holder.clazz, holder.uin, holder.table);
            // The close listener is registered on each newly obtained manager, so a later close
            // clears this holder.
            holder.cache.addCloseListener(holder.mCacheCloseListener);
        }
    }

    public void initCardCache(long uin) {
        synchronized (mCardCacheHolder) {
            curUin = uin;
            DbCacheManager manager = getCardManager();
            manager.setSortOrder(CardCacheData.LTIMESTAMP);//根据时间戳排序
        }
    }

    private DbCacheManager getCardManager() {
        return getDbCacheManager(mCardCacheHolder);
    }

    private DbCacheManager getDbCacheManager(final CacheHolder manager) {
        ensureCacheHolder(manager);
        return manager.cache;
    }

    @Override
    public void onTaskResponse(QZoneTask task) {

    }
}
