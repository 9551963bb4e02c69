/*
 * Caches one DbCacheManager per account and table. It creates the manager with the host
 * application's Context on first request, or when the one it holds reports itself closed.
 */
package com.syteria.component.cache.database;

import android.content.Context;

import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the cache tables: one SQLite database per account, one manager per table.
 */
public class DbCacheService {
    private static DbCacheService sInstance;

    private final Map<String, DbCacheManager> managers = new HashMap<String, DbCacheManager>();

    public static synchronized DbCacheService getInstance() {
        if (sInstance == null) {
            sInstance = new DbCacheService();
        }
        return sInstance;
    }

    public synchronized DbCacheManager getCacheManager(Class<? extends IDBCacheDataWrapper> clazz, long uin,
            String table) {
        // Keys look like 12345/feeds. The class argument only matters when a manager is created,
        // so a later call with another class gets the existing manager.
        String key = uin + "/" + table;
        DbCacheManager manager = managers.get(key);
        if (manager == null || manager.isClosed()) {
            Context context = BaseApplicationImpl.getContext();
            manager = new DbCacheManager(context, clazz, uin, table);
            managers.put(key, manager);
        }
        return manager;
    }
}
