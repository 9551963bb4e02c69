/*
 * Holds one process-wide file-cache environment in static fields. init stores a concrete subclass
 * and a ZipCacheWrapper, and getInstance hands the instance back, throwing if init has not run.
 * Subclasses supply deletion, unzipping, LRU updates and the font directory.
 */
package com.syteria.proxy.feedcomponent.adapter;

import java.io.File;

public abstract class FileCacheEnv {
    static ZipCacheWrapper sZipCacheWrapper;
    static FileCacheEnv sInstance;

    public static FileCacheEnv getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("FeedGlobalEnv does not init");
        }
        return sInstance;
    }

    /**
     * Calling init again replaces both fields for every caller.
     */
    public static void init(FileCacheEnv instance, ZipCacheWrapper zipCacheWrapper) {
        sInstance = instance;
        sZipCacheWrapper = zipCacheWrapper;
    }

    public ZipCacheWrapper getZipCacheService() {
        return sZipCacheWrapper;
    }

    public abstract boolean deleteFile(File file);

    public abstract boolean unzip(File zipFile, File extraDir);

    public abstract void updateLruFile(final String path, final boolean isHit);

    public abstract String getPersonaliseFontDir();

    public interface ZipCacheWrapper {
        String getPath(String url);

        void updateLruFile(final String path, final boolean isHit);
    }
}
