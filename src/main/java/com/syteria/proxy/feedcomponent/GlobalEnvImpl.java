/*
 * Supplies the feed component's environment: screen figures read fresh from the context's display
 * metrics on each call, resource ids passed on to FeedResources, cache managers from
 * DbCacheService, and three worker threads started on first use. Each worker is a HandlerThread
 * kept for the object's life, so tasks posted to one of them run one at a time in post order. The
 * thread fields are guarded by the instance lock, and the url-to-button map has its own lock, so
 * button calls never wait on thread creation. Photo mode and debug are fixed answers.
 */
package com.syteria.proxy.feedcomponent;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.adapter.feedcomponent.IDbManager;
import com.syteria.component.cache.database.DbCacheService;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.syteria.module.feedcomponent.ui.button.RecommActionButton;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The plug-in's feed environment: Android's display figures, the feed resources, the plug-in's
 * cache tables and two worker threads.
 */
public class GlobalEnvImpl extends FeedGlobalEnv {
    /** Photo mode 0 loads pictures automatically. */
    public static final int PHOTO_MODE_AUTO = 0;

    private Handler backgroundHandler;
    private Handler normalHandler;
    private Handler renderHandler;
    private final Map<String, RecommActionButton> buttons = new HashMap<String, RecommActionButton>();

    /**
     * Starts a named HandlerThread and binds a Handler to its looper; getLooper waits until the
     * thread has prepared it, so the handler can be used at once.
     */
    private static synchronized Handler thread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }

    private DisplayMetrics metrics() {
        return getContext().getResources().getDisplayMetrics();
    }

    /**
     * Throws on any thread but the main looper's, including the workers made by thread(), which
     * have loopers of their own.
     */
    public void assertUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("not on the UI thread");
        }
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // Hands back the drawable's own bitmap, not a copy, so drawing on it changes the
            // drawable too.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, and createBitmap rejects a side of zero or
        // less, so each side is at least 1: a size of -1 by -1 becomes a 1 by 1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the drawable's own bounds, which keep the new size after the draw.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Made at most once even when two threads ask first, because the check and the assignment run
     * under the instance lock.
     */
    public synchronized Handler getAsyncRenderHandler() {
        if (renderHandler == null) {
            renderHandler = thread("FeedAsyncRender");
        }
        return renderHandler;
    }

    public int getColorId(int index) {
        return FeedResources.getColorId(index);
    }

    public int getDrawableId(int index) {
        return FeedResources.getDrawableId(index);
    }

    public int getCurrentPhotoMode() {
        return PHOTO_MODE_AUTO;
    }

    public float getDensity() {
        return metrics().density;
    }

    public float getScaledDensity() {
        return metrics().scaledDensity;
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Converts sp to pixels: 14 sp at a scaled density of 3.0 gives 42.
     */
    public float getSpValue(float sp) {
        return sp * metrics().scaledDensity;
    }

    public boolean isDebug() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public IDbManager obtainDbManager(Class<?> clazz, long uin, String table) {
        // The cast is unchecked because of erasure, so a class that is no IDBCacheDataWrapper is
        // not stopped here.
        return DbCacheService.getInstance().getCacheManager((Class<? extends IDBCacheDataWrapper>) clazz, uin, table);
    }

    /** Links a download button to the download of {@code url}. */
    public void updateButtonStatus(String url, RecommActionButton button) {
        synchronized (buttons) {
            // One button per url: a second button for the same url replaces the first.
            buttons.put(url, button);
        }
    }

    public void removeButton(RecommActionButton button) {
        synchronized (buttons) {
            // Removes every entry whose value equals the button, so a button linked to several
            // urls is unlinked from all of them.
            buttons.values().removeAll(Collections.singleton(button));
        }
    }

    /**
     * All background tasks go to one thread in call order, so they never overlap; the handler
     * exists before the first post because both happen under the lock.
     */
    public synchronized void postRunnableToBackgroundThread(Runnable runnable) {
        if (backgroundHandler == null) {
            backgroundHandler = thread("FeedBackground");
        }
        backgroundHandler.post(runnable);
    }

    public synchronized void postRunnableToNormalThread(Runnable runnable) {
        if (normalHandler == null) {
            normalHandler = thread("FeedNormal");
        }
        normalHandler.post(runnable);
    }
}
