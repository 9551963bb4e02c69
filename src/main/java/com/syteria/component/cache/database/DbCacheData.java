package com.syteria.component.cache.database;

import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;

/**
 * Base of the plug-in's cached rows.
 */
public abstract class DbCacheData implements IDBCacheDataWrapper {
}
