/*
 * Looks up pack pictures stored as <files>/feed_res/<type>/<name>.png and decodes them, next to a
 * static type-to-url table that callers fill and read. getDrawable decodes and tells its listener
 * on the caller's thread. getDrawableAsync also decodes on the caller's thread and moves only the
 * failure notice to the feed's background thread.
 */
package com.syteria.proxy.feedcomponent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import java.io.File;
import java.util.List;

/**
 * The feed's downloadable picture packs (skin icons, animation frames): each kind ({@code type})
 * has its pack's address and a folder in the app's files; a picture is found there by name.
 */
public class ResDownloadManger {
    /** Hears whether a picture of a pack is there. */
    public interface ResLoadListener {
        void onDownloaded(int type, String name, Bitmap bitmap);

        void onFailed(int type, String name);
    }

    private static ResDownloadManger sInstance;
    /**
     * Shared by every instance and every thread; both accessors lock on the map itself because
     * SparseArray does no locking of its own.
     */
    private static final SparseArray<String> sResUrls = new SparseArray<String>();

    public static ResDownloadManger getmInstance() {
        synchronized (ResDownloadManger.class) {
            if (sInstance == null) {
                sInstance = new ResDownloadManger();
            }
            return sInstance;
        }
    }

    /** Where the pack of kind {@code type} is fetched from. */
    public static void setResUrl(int type, String url) {
        synchronized (sResUrls) {
            sResUrls.put(type, url);
        }
    }

    public static String getResUrl(int type) {
        synchronized (sResUrls) {
            return sResUrls.get(type);
        }
    }

    /** The folder the pack of kind {@code type} is kept in. */
    public File getResDir(int type) {
        // Type 3 maps to <files dir>/feed_res/3; the folder is not created here.
        return new File(FeedGlobalEnv.getContext().getFilesDir(), "feed_res/" + type);
    }

    private File file(int type, String name) {
        // Name "star" of type 3 resolves to feed_res/3/star.png, so names are given without the
        // extension.
        return new File(getResDir(type), name + ".png");
    }

    /** The picture {@code name} of the pack, or null when the pack does not hold it. */
    public Drawable getDrawable(int type, String name, ResLoadListener listener) {
        File file = file(type, name);
        // A missing file and a file that fails to decode both end as null, so both reach onFailed.
        Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (listener != null) {
            if (bitmap != null) {
                listener.onDownloaded(type, name, bitmap);
            } else {
                listener.onFailed(type, name);
            }
        }
        return bitmap == null ? null : new BitmapDrawable(FeedGlobalEnv.getContext().getResources(), bitmap);
    }

    /** As {@link #getDrawable}, the listener hearing on the background thread. */
    public Drawable getDrawableAsync(final int type, final String name, final ResLoadListener listener) {
        return getDrawableAsync(type, name, listener, null);
    }

    /** As {@link #getDrawableAsync(int, String, ResLoadListener)}, decoded with {@code options}. */
    public Drawable getDrawableAsync(final int type, final String name, final ResLoadListener listener,
            BitmapFactory.Options options) {
        final File file = file(type, name);
        if (file.exists()) {
            // With null options the decode uses defaults; on success the method returns at once
            // and does not call the listener, so the listener hears only failures.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap != null) {
                return new BitmapDrawable(FeedGlobalEnv.getContext().getResources(), bitmap);
            }
        }
        if (listener != null) {
            // The failure notice is posted, so it arrives after this method has already returned
            // null.
            FeedGlobalEnv.g().postRunnableToBackgroundThread(new Runnable() {
                public void run() {
                    listener.onFailed(type, name);
                }
            });
        }
        return null;
    }

    /** Drops the named pictures of a pack. */
    public void removeCache(int type, List<String> names) {
        if (names == null) {
            return;
        }
        for (String name : names) {
            // The result of delete is not checked, so names with no file are passed over silently.
            file(type, name).delete();
        }
    }
}
