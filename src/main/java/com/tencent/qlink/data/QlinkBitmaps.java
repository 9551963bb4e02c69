/*
 * Returns an avatar bitmap for a uin at a requested size from the shared application image cache,
 * or the default avatar while a background decode runs. The cache key is uin|width|height, and
 * pendingKeys stops a second decode for the same key until the main-thread step clears it. A
 * worker thread decodes and scales the image, then posts to the main looper, which updates the
 * cache and calls the callback. Callers get the real bitmap either on a later call or through the
 * callback.
 */
package com.tencent.qlink.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.commonsdk.cache.MQLruCache;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.HashSet;

/**
 * Description: 用来获取qq头像的工具类
 */
public class QlinkBitmaps {

    /**
     * Created lazily by the synchronized getInstance, so one instance and one pendingKeys set are
     * shared by all callers.
     */
    private static QlinkBitmaps instance = null;

    /**
     * 正在加载中的缓存key
     */
    private final HashSet<String> pendingKeys = new HashSet<String>();

    /**
     * Called on the main thread, and only when the decode produced a non-null bitmap, with the
     * same uin, width and height that were passed to loadHeadBitmap.
     */
    public interface getHeadBitmapResultCallback {
        /**
         * 成功获得头像
         */
        public void onBitmapLoaded(String uin, int width, int height, Bitmap bitmap);
    }

    /**
     * Points at the application-wide BaseApplicationImpl.sImageCache; it may still be null when
     * the constructor runs, so loadHeadBitmap tries again.
     */
    private MQLruCache<String, Object> imageCache = null;

    private void initImageCache() {
        imageCache = BaseApplicationImpl.sImageCache;
    }

    synchronized public static QlinkBitmaps getInstance() {
        if (instance == null) {
            instance = new QlinkBitmaps();
        }
        return instance;
    }

    private QlinkBitmaps() {
        initImageCache();
    }

    /**
     * 获取头像Bitmap(异步获取), 未加载完成时返回默认头像
     */
    public Bitmap loadHeadBitmap(final String uin, final int width, final int height, final getHeadBitmapResultCallback callback) {
        // Retried on each load so a cache that was not ready at construction is picked up later.
        if (this.imageCache == null) {
            initImageCache();
        }

        if (!TextUtils.isEmpty(uin)) {
            // Sizes are part of the key, so "12345|40|40" and "12345|80|80" are cached and decoded
            // separately.
            final String cacheKey = uin + "|" + width + "|" + height;
            if (this.imageCache != null) {
                Bitmap bitmap = (Bitmap) this.imageCache.get(cacheKey);
                if (bitmap != null) {
                    return bitmap;
                }
            }

            // A decode for this key is already queued, so no second task is posted and the default
            // avatar is returned.
            if (pendingKeys.contains(cacheKey)) {
                return ImageUtil.getDefaultHeadBitmap();
            } else {
                pendingKeys.add(cacheKey);
                ThreadManager.post(new Runnable() {
                    @Override
                    public void run() {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        BitmapManager.BitmapDecodeResult result = new BitmapManager.BitmapDecodeResult();
                        BitmapManager.decodeFile(uin, options, result);
                        final Bitmap bitmap = ImageUtil.scaleBitmap(result.bmp, height, width);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Cleared before anything else, so a decode that yields null
                                    // still lets a later call try again.
                                    pendingKeys.remove(cacheKey);
                                    if (null != imageCache) {
                                        imageCache.remove(cacheKey);
                                        if (bitmap != null) {
                                            imageCache.put(cacheKey, bitmap);
                                        }
                                    }

                                    // On a null bitmap the callback is skipped and the caller
                                    // keeps the default avatar it was given.
                                    if (bitmap != null && null != callback) {
                                        callback.onBitmapLoaded(uin, width, height, bitmap);
                                    }
                                } catch (IncompatibleClassChangeError e) {
                                    QlinkAppUtil.Log.e("QlinkBitmaps", QlinkAppUtil.Log.USR, "cb failed");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }, 2, null, true);
            }
        }
        // Reached for an empty uin and after a decode has been scheduled or is already pending.
        return ImageUtil.getDefaultHeadBitmap();
    }
}
