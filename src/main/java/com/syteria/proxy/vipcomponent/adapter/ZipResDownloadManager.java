/*
 * Process-wide singleton that records the addresses of image packs to fetch ahead, keeping each
 * address once, in the order first asked.
 */
package com.syteria.proxy.vipcomponent.adapter;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the zipped image packs the feed asks to fetch ahead; the packs are fetched by the host's
 * downloader when it has them.
 */
public class ZipResDownloadManager {
    private static ZipResDownloadManager sInstance;

    /**
     * Insertion-ordered and duplicate-free; every access holds the set's own monitor.
     */
    private final Set<String> pending = new LinkedHashSet<String>();

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized ZipResDownloadManager getmInstance() {
        if (sInstance == null) {
            sInstance = new ZipResDownloadManager();
        }
        return sInstance;
    }

    public void preDownloadZipImage(String url) {
        // Null or empty addresses are dropped; a repeated address leaves the set unchanged.
        if (url == null || url.length() == 0) {
            return;
        }
        synchronized (pending) {
            pending.add(url);
        }
    }
}
