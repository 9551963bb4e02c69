/*
 * Returns head images and file thumbnails without blocking the caller. The first request for a key
 * returns null and starts a job on DingdongThreadService. The job's bitmap is cached on the main
 * thread, then passed to observers together with the key object of that request. Later calls
 * return the cached bitmap. A string cache key is built from the type and parameters. A set of
 * keys in flight makes sure only one job runs per key. onStop drops the cache and all observers.
 */
package com.sydatra.manager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.base.DingdongThreadService;
import com.tencent.mobileqq.utils.ImageUtil;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Head images and file thumbnails, made once and kept in a small cache. A miss answers null and
 * makes the bitmap on a worker; observers then get it keyed by its key object.
 */
public class DingdongBitmapManager extends DingdongObservableManager {
    private static final int MAX_CACHED = 64;

    /**
     * Identifies a head image in observer notices; it is the object passed to notifyObserversPair.
     */
    public static class ContactHeadBitmapKeyObject {
        public final String uin;
        public final int headType;

        public ContactHeadBitmapKeyObject(String uin, int headType) {
            this.uin = uin;
            this.headType = headType;
        }
    }

    /**
     * Identifies a thumbnail in observer notices, with the size it was scaled to.
     */
    public static class FileThumbBitmapKeyObject {
        public final String path;
        public final int width;
        public final int height;

        public FileThumbBitmapKeyObject(String path, int width, int height) {
            this.path = path;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Access-ordered, so each get moves an entry to the back. Once a put makes more than 64
     * entries, the least recently used bitmap is dropped.
     */
    private final Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > MAX_CACHED;
        }
    };
    /**
     * Cache keys whose bitmap is being made. It blocks a second job for the same key until the
     * first one reports back.
     */
    private final HashSet<String> loading = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DingdongBitmapManager(DingdongAppInterface appInterface) {
        super(appInterface);
    }

    /** The head of a member: the host's default face (no member photos are fetched here). */
    public Bitmap getContactHead(String uin, int headType) {
        final ContactHeadBitmapKeyObject key = new ContactHeadBitmapKeyObject(uin, headType);
        // Keyed by type and uin. The same uin with a different head type is cached separately.
        return getOrLoad("head:" + headType + ":" + uin, key, new Loader() {
            @Override
            public Bitmap load() {
                return ImageUtil.getDefaultFaceBitmap();
            }
        });
    }

    /** The thumbnail of a local image file, scaled to the given size. */
    public Bitmap getFileThumb(final String path, final int width, final int height) {
        FileThumbBitmapKeyObject key = new FileThumbBitmapKeyObject(path, width, height);
        // Width and height are part of the key, so one file at two sizes gives two cache entries.
        return getOrLoad("thumb:" + width + "x" + height + ":" + path, key, new Loader() {
            @Override
            public Bitmap load() {
                Bitmap src = android.graphics.BitmapFactory.decodeFile(path);
                // An unreadable or non-image file decodes to null, and then no thumbnail is made
                // or cached.
                return src == null ? null : ImageUtil.transformBitmap(src, width, height);
            }
        });
    }

    private interface Loader {
        Bitmap load();
    }

    /**
     * Synchronized with the main-thread block below, so a check and the add to loading cannot
     * interleave with a finished job's update.
     */
    private synchronized Bitmap getOrLoad(final String cacheKey, final Object key, final Loader loader) {
        Bitmap bitmap = cache.get(cacheKey);
        // A hit returns the bitmap. A key already in flight returns null without starting another
        // job.
        if (bitmap != null || loading.contains(cacheKey)) {
            return bitmap;
        }
        loading.add(cacheKey);
        DingdongThreadService.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap made = loader.load();
                // The cache update and the notice run on the main thread, so observers always get
                // bitmaps there.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (DingdongBitmapManager.this) {
                            // The key leaves loading even when loading failed, so a later call
                            // will try again.
                            loading.remove(cacheKey);
                            if (made != null) {
                                cache.put(cacheKey, made);
                            }
                        }
                        if (made != null) {
                            // Called outside the lock. Only a made bitmap is announced, and a
                            // failed load stays silent.
                            notifyObserversPair(key, made);
                        }
                    }
                });
            }
        }, 5, null, true);
        // On a miss the caller gets null now and the bitmap later through its observer.
        return null;
    }

    @Override
    public void onStart(Bundle extraData) {
        started = true;
    }

    @Override
    public void onStop() {
        synchronized (this) {
            cache.clear();
        }
        deleteObservers();
        started = false;
    }
}
