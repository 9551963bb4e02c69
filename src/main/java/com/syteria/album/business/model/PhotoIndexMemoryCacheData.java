package com.syteria.album.business.model;

import com.syteria.component.cache.database.DbCacheData;

/**
 * A photo or video of an album's list as a cache row: the rows its table keeps (CachePhotoInfo,
 * VideoCacheData) write themselves into the table.
 */
public abstract class PhotoIndexMemoryCacheData extends DbCacheData {
}
