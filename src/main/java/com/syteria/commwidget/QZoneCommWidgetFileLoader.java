/*
 * Builds frame animations for widgets from zipped PNG frames. A URL is looked up first in an
 * in-memory LRU of built AnimationDrawables, then as a zip already on disk found through
 * FileLoader's entry lookup. Failing both, it is queued for download through the base class and
 * the call returns null. getDrawable unzips into a folder named by the URL's MD5, decodes the PNGs
 * into frames, adds them again in reverse, and caches the result. getInstance returns the one
 * shared instance, which owns the cache.
 */
package com.syteria.commwidget;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.syteria.component.cache.file.FileEntry;
import com.syteria.component.cache.file.FileLoader;
import com.syteria.util.QZLog;
import com.syteria.util.image.ImageUtil;
import com.tencent.component.media.utils.LruCache;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.open.base.MD5Utils;

import java.io.File;

public class QZoneCommWidgetFileLoader extends FileLoader {
    public static final String TAG = "QZoneCommWidgetFileLoader";

    /**
     * Frame duration in ms for every animation built afterwards. These two values are static and
     * mutable, and cycleInterval is the pause on the closing frame of each loop.
     */
    public static int drawbleDuration = 110;

    public static int cycleInterval = 500;// 每次播放的循环间隔

    // 缓存的动画
    public LruCache<String, AnimationDrawable> mDrawableCache;

    private static QZoneCommWidgetFileLoader sInstance;

    /**
     * 获取单例
     *
     * @return
     */
    public static QZoneCommWidgetFileLoader getInstance() {
        // Checks once without the lock for speed and again inside it, so two racing first callers
        // still create only one instance.
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (QZoneCommWidgetFileLoader.class) {
            if (sInstance != null) {
                return sInstance;
            }

            sInstance = new QZoneCommWidgetFileLoader();
            return sInstance;
        }
    }

    private QZoneCommWidgetFileLoader() {

    }

    /**
     * Returns null for an empty URL and whenever a download is needed. The listener goes only to
     * addPendingRequest. The cache is created lazily with capacity 10.
     */
    public AnimationDrawable loadFile(String url, FileLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (mDrawableCache == null) {
            mDrawableCache = new LruCache<String, AnimationDrawable>(10);
        }
        // 优先看缓存
        AnimationDrawable cacheDrawable = mDrawableCache.get(url);
        if (cacheDrawable != null) {
            return cacheDrawable;
        }
        // 其次搜索本地
        String key = MD5Utils.toMD5(url);
        FileEntry entry = generateEntry(url, key);
        chooseProperPath(entry);
        String zipPath = entry.mPath;
        if (!TextUtils.isEmpty(zipPath)) {
            // 如果本地存在该zip文件,获取zip文件的动画资源
            return getDrawable(url, zipPath, key);
        } else {
            // 最后走线上请求
            boolean canRequest = addPendingRequest(entry, listener);
            if (canRequest) {
                loadFileAsync(entry);
            }
        }
        return null;
    }

    /**
     * 根据webp的zip路径搜索对应动画<br>
     *
     * @param url     动画对应的url
     * @param zipPath 对应的zip路径
     * @param md5     md5名，参考唯一性
     * @return 动画
     */
    @Override
    public AnimationDrawable getDrawable(String url, String zipPath, String md5) {
        if (QZLog.isColorLevel()) {
            QZLog.d(TAG, 2, "getDrawable|url:" + url + "|ZipPath:" + zipPath);
        }
        // The unzip folder sits beside the zip and is named by the MD5. For example, /a/b/x.zip
        // with md5 abc gives /a/b/abc.
        String unZipDir = zipPath.substring(0, zipPath.lastIndexOf("/")) + File.separator + md5;
        // 如果目录未存在，则解压缩
        if (!isExistsFile(unZipDir)) {
            if (QZLog.isDevelopLevel()) {
                QZLog.d(TAG, 4, unZipDir + " has miss");
            }
            unzipFile(md5, zipPath);
        }

        File unZipLocFile = new File(unZipDir);
        String[] list = unZipLocFile.list();
        // When the first listed entry of the unzipped folder is itself a directory, frames are
        // read from inside it instead.
        if (list != null && list.length > 0) {
            String file = unZipDir + File.separator + list[0];
            if (new File(file).isDirectory()) {
                // 解压后的第一项是文件夹时，从该文件夹中读取图片
                unZipDir = file;
            }
        }

        File imgFileDir = new File(unZipDir);
        // 只需要解析png文件即可
        File[] files = imgFileDir.listFiles(new PNGFileFilter(".png"));
        AnimationDrawable drawable = new AnimationDrawable();
        if (files != null) {
            Bitmap bmp;
            BitmapDrawable btd;
            for (int i = 0; i < files.length; i++) {
                bmp = ImageUtil.getBitmapFromFile(files[i].getAbsolutePath(), 0, 0);
                if (bmp != null) {
                    // 绘图的时候不能用真实的像素点，要参考设备特性
                    // Frame尺寸取图片宽高的一半
                    bmp.setDensity((int) ViewUtils.getDensityDpi());
                    btd = new BitmapDrawable(bmp);
                    btd.setTargetDensity((int) ViewUtils.getDensityDpi());
                    // Each frame's bounds are half the bitmap's pixel size, treated as dip and
                    // converted to px. A 200x100 PNG gets bounds of dip2px(100) by dip2px(50).
                    btd.setBounds(0, 0, ViewUtils.dip2px(bmp.getWidth() / 2), ViewUtils.dip2px(bmp.getHeight() / 2));
                    drawable.addFrame(btd, drawbleDuration);
                }
            }
            // 反向进行动画
            int count = drawable.getNumberOfFrames();
            // Appends the frames again in reverse, skipping the last one, to make a
            // forward-then-backward loop. Frames A B C D become A B C D C B A, and the final copy
            // of A (i == 0) lasts cycleInterval, which is the pause before the loop restarts. With
            // one frame, count-2 is -1 and nothing is added.
            for (int i = count - 2; i >= 0; i--) {// 从倒数第2帧开始，最后一帧不重复添加
                Drawable res = drawable.getFrame(i);
                if (res != null) {
                    // 反向播放最后一张的时候，增加一个延时，Frame最后一张的duration是播放完成后的等待时间
                    drawable.addFrame(res, i == 0 ? cycleInterval : drawbleDuration);
                }
            }
            // Creates the cache here as well, so that a direct call to getDrawable, which skips
            // loadFile's setup, can still store its result.
            if (mDrawableCache == null) {
                mDrawableCache = new LruCache<String, AnimationDrawable>(10);
            }
            mDrawableCache.put(url, drawable);
            return drawable;
        } else {
            QZLog.w(TAG, "unzip failed");
            return null;
        }
    }
}
