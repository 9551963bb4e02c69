/*
 * Downloads images to local files on an executor and reports each result back on the Handler's
 * thread. A request for a URL that is already queued is folded into that entry as a sub-item, and
 * it receives a copy of the entry's result. The handler takes an item out of downloadQueue after
 * success or after its final attempt, and cancelAll clears the queue. A failed item stays queued
 * and, once every queued item has had one attempt, is retried one at a time as a serial task.
 * Cancellation is a flag: a cancelled item is never called back, and a worker that finds an item
 * and all its sub-items cancelled stops or recycles what it decoded.
 */
package com.dorrario.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorrario.utils.DorraRioUtils;
import com.dorrario.view.SafeBitmapDrawable;
import com.tencent.mobileqq.activity.qwallet.preload.PreloadManager;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.mobileqq.utils.HttpDownloadUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * 图片下载管理类，根据传入的URL列表或Url，对图片进行异步下载
 */
public class ImageDownloadManager {

    protected Context appContext;

    /**
     * Built in the constructor with the no-argument Handler constructor, which binds to the
     * calling thread's Looper, so the manager must be created on a thread with a Looper, and every
     * onItemReady runs there.
     */
    protected Handler mHandler;

    // 下载完成会回调
    public static abstract class ImageDownloadListener {
        /**
         * Called for each item and sub-item that is not cancelled, after success or after the
         * final attempt; failures are reported too, so check success.
         */
        public abstract void onItemReady(ImageDownloadItem finishedItem);
    }

    /**
     * Guarded by synchronizing on itself; holds one primary item per URL.
     */
    protected ArrayList<ImageDownloadItem> downloadQueue = new ArrayList<ImageDownloadItem>();

    protected ExecutorService executor;

    protected final int maxConcurrentDownloads = 1;
    /**
     * Attempts per item: the first run plus one serial retry.
     */
    protected final int MAX_RETRY_COUNT = 2;

    // 正在串行进行下载
    protected boolean serialDownloadActive = false;

    public static class ImageDownloadItem {

        // 按照如果controller发现传入的下载Urls改变后（同时之前下载还没完成），会暂时将所有
        // 下载项给位置为true.此时并不是所有的下载都需要主动进行取消，比如可能已经下载成功就可以不管
        // 可以对所有的ImageDownloadItem.this.cancelled 为true的情况，判断视情况决定是否还需要用/继续下载
        public boolean cancelled = false;

        // 足以重启下载的字段
        public String url;
        /**
         * When the URL is already queued, an item with this flag set, or with a different
         * listener, is attached as a sub-item; otherwise the request is dropped.
         */
        public boolean replaceExisting; // 同一个URL，相同接收回调者，则直接忽略
        public boolean useSafeDrawable;

        // 是否解析成Bitmap，reqHeight或reqWidth大于0时按比例缩放
        public boolean decodeBitmap;
        public int reqWidth;
        public int reqHeight;

        public ImageDownloadListener listener;
        public Object tag; // 映射成对象给开发者使用

        // 指定的文件存储目录，为null时取默认目录
        public String customDir;

        // 是否经过网络下载
        public boolean fetchedFromNetwork = false;

        // 以下是下载成功后填充的字段
        public boolean success;
        public Drawable drawable;
        public Bitmap bitmap;
        public String localPath;

        public long downloadTimeMs; // 业务端随意提取记录
        public int downloadCount;

        /**
         * copyResult gives sub-items the same bitmap and drawable references, so recycling one
         * item's images frees them for all of them.
         */
        public ArrayList<ImageDownloadItem> subItems;// 自己的所有副本集合

        /**
         * A listener and a non-empty URL are both required, and startDownloadTask ignores an item
         * that fails this without any callback.
         */
        public boolean checkParams() {
            boolean ret = true;
            if (listener == null) {
                ret = false;
            }
            if (TextUtils.isEmpty(url)) {
                ret = false;
            }

            return ret;
        }

        public void addSubItem(ImageDownloadItem newItem) {
            if (newItem == null) {
                return;
            }
            if (this.subItems == null) {
                this.subItems = new ArrayList<ImageDownloadManager.ImageDownloadItem>();
            }
            this.subItems.add(newItem);
        }

        /**
         * True only when this item and every sub-item are cancelled; a cancelled item with no
         * sub-items gives true. The worker keeps going while any sub-item still wants the result.
         */
        public boolean isAllCancelled() {
            boolean allCancelled = false;
            if (!this.cancelled) {
                return allCancelled;
            } else {
                allCancelled = true;
            }

            if (this.subItems != null) {
                for (int i = 0; i < subItems.size(); i++) {
                    if (!this.subItems.get(i).cancelled) {
                        allCancelled = false;
                        break;
                    }
                }

            }

            return allCancelled;
        }

        /**
         * 可以根据需要手动进行内存、资源控制
         */
        public void recyle() {
            if (QLog.isColorLevel()) {
                QLog.i("DorrarioMainPageController", 2, "recyle " + url);
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            if (drawable != null) {
                DorraRioUtils.recycleDrawable(drawable);
                drawable = null;
            }
            // With no listener left, the item cannot be called back afterwards.
            listener = null;
        }
    }

    /**
     * 取消所有下载项并清空队列
     */
    public void cancelAll() {
        // Items are marked cancelled before the queue is cleared, so tasks already on the executor
        // see the flag at their next check and stop.
        synchronized (downloadQueue) {


            for (int i = 0; i < this.downloadQueue.size(); i++) {
                downloadQueue.get(i).cancelled = true;
                if (this.downloadQueue.get(i).subItems != null) {
                    for (int j = 0; j < this.downloadQueue.get(i).subItems.size(); j++) {
                        this.downloadQueue.get(i).subItems.get(j).cancelled = true;
                    }
                }
            }
            this.downloadQueue.clear();
        }
    }

    public ImageDownloadManager(Context context, ExecutorService executor) {
        this.executor = executor;
        appContext = context.getApplicationContext();
        // Message 1 is posted by a worker when an attempt finishes or gives up.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:// 成功或尝试次数足够，取消排队
                        synchronized (downloadQueue) {
                            ImageDownloadItem finishedItem = (ImageDownloadItem) msg.obj;
                            // The count is raised here rather than in the worker, so an item
                            // counts as attempted only once its message is handled. Example: a
                            // first failure makes it 1, under MAX_RETRY_COUNT, so the item stays
                            // queued; a failed retry makes it 2 and the listener is called with
                            // success false.
                            finishedItem.downloadCount++;
                            if (finishedItem.success || finishedItem.downloadCount >= MAX_RETRY_COUNT) {
                                if (!finishedItem.cancelled) {
                                    finishedItem.listener.onItemReady(finishedItem);
                                }

                                if (finishedItem.subItems != null) {
                                    for (int i = 0; i < finishedItem.subItems.size(); i++) {
                                        // Each sub-item gets the primary's result before its own
                                        // check, and is called back even when the primary was
                                        // cancelled.
                                        copyResult(finishedItem, finishedItem.subItems.get(i));
                                        if (!finishedItem.subItems.get(i).cancelled) {
                                            finishedItem.subItems.get(i).listener.onItemReady(finishedItem.subItems.get(i));
                                        }
                                    }
                                }

                                // The item is removed only at this point, so allItemsAttempted and
                                // retryFailed still see it while a retry is pending.
                                downloadQueue.remove(finishedItem);
                            }

                        }

                        // Retries wait until no serial retry is running and every queued item has
                        // reported at least once, so the first wave finishes before any retry
                        // begins.
                        if (!serialDownloadActive && allItemsAttempted()) {
                            retryFailed();
                        }

                        break;
                    default:
                        break;
                }
            }
        };

    }

    /**
     * Exceptions thrown while queueing are printed and swallowed, and the caller gets no callback
     * for that item.
     */
    public void download(ImageDownloadItem item) {
        try {
            startDownloadTask(item, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startDownloadTask(final ImageDownloadItem inputDownloadItem, final boolean serial) {
        if (inputDownloadItem == null || !inputDownloadItem.checkParams()) {
            return;
        }
        synchronized (downloadQueue) {
            // A queued item with the same URL absorbs the request, so one fetch serves them all.
            for (int i = downloadQueue.size() - 1; i >= 0; i--) {
                if (inputDownloadItem.url.equals(downloadQueue.get(i).url)) {
                    // 如果不是同一个回调，则直接丢到downoadQueue.get(i)的副本集合中等待下载完成后回调
                    if (downloadQueue.get(i).listener != inputDownloadItem.listener || inputDownloadItem.replaceExisting) {
                        downloadQueue.get(i).addSubItem(inputDownloadItem);
                    }
                    return;
                }
            }

            // Without a context or a running executor the item is neither queued nor called back.
            if (appContext == null || executor == null || executor.isShutdown()) {
                return;
            }

            downloadQueue.add(inputDownloadItem);
        }

        // Set on the calling thread before submission, so the handler cannot start a second retry
        // in between.
        if (serial) {
            serialDownloadActive = true;
        }
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // First cancellation check: nothing is fetched when no one still wants the item.
                if (inputDownloadItem.isAllCancelled()) {
                    if (serial) {
                        serialDownloadActive = false;
                    }
                    return;
                }

                if (appContext == null) {
                    if (serial) {
                        serialDownloadActive = false;
                    }
                    // Posting with success still false makes this a failed attempt, so the item
                    // can be retried and finally reported.
                    mHandler.obtainMessage(1, inputDownloadItem).sendToTarget();
                    return;
                }

                String localName = DorraRioUtils.getFileNameFromUrl(inputDownloadItem.url);
                if (localName == null || localName.length() <= 0) {
                    if (serial) {
                        serialDownloadActive = false;
                    }
                    mHandler.obtainMessage(1, inputDownloadItem).sendToTarget();
                    return;
                }
                // A preloaded copy takes priority; otherwise the file goes into customDir or the
                // default image cache. Example: directory /cache/img and file name a.png give
                // /cache/img/a.png, and a trailing slash or backslash is not doubled.
                String targetPath = findPreloadPath(inputDownloadItem.url);
                if (TextUtils.isEmpty(targetPath)) {
                    if (inputDownloadItem.customDir == null) {
                        targetPath = DorraRioUtils.getImageCacheDir(appContext);
                    } else {
                        targetPath = inputDownloadItem.customDir;
                    }
                    if (!TextUtils.isEmpty(targetPath)) {
                        if (targetPath.charAt(targetPath.length() - 1) != '/' && targetPath.charAt(targetPath.length() - 1) != '\\') {
                            targetPath += '/';
                        }
                        targetPath += localName;
                    }
                }
                if (TextUtils.isEmpty(targetPath)) {
                    if (serial) {
                        serialDownloadActive = false;
                    }
                    mHandler.obtainMessage(1, inputDownloadItem).sendToTarget();
                    return;
                }
                File file = new File(targetPath);
                boolean succed = true;
                // An existing file is reused without a request, which leaves succed true and
                // fetchedFromNetwork false.
                if (!file.exists()) {
                    // 发起网络请求/下载
                    long startTime = System.currentTimeMillis();

                    // Only a zero result counts as success, and any other value marks the attempt
                    // failed.
                    if (HttpDownloadUtil.a(null, inputDownloadItem.url, file, 1) == 0) {
                        succed = true;
                    } else {
                        succed = false;
                    }
                    long endTime = System.currentTimeMillis();
                    inputDownloadItem.downloadTimeMs = endTime - startTime;
                    inputDownloadItem.fetchedFromNetwork = true;
                }

                // Second cancellation check, after the slow network step.
                if (inputDownloadItem.isAllCancelled()) {
                    if (serial) {
                        serialDownloadActive = false;
                    }
                    return;
                }

                // 如果成功了，解析成drawable/bitmap,组装文件路径
                inputDownloadItem.localPath = file.getAbsolutePath();
                // localPath is set above whether or not the download worked; this flag tells the
                // two cases apart.
                inputDownloadItem.success = succed;
                if (inputDownloadItem.success && inputDownloadItem.localPath != null && inputDownloadItem.localPath.length() > 0) {
                    try {
                        // A safe drawable takes priority. decodeBitmap is read only when
                        // useSafeDrawable is false, and with neither flag set only the path is
                        // filled in.
                        if (inputDownloadItem.useSafeDrawable) {// 优先
                            inputDownloadItem.drawable = new SafeBitmapDrawable(inputDownloadItem.localPath);
                        } else if (inputDownloadItem.decodeBitmap) {
                            if (inputDownloadItem.reqHeight > 0 || inputDownloadItem.reqWidth > 0) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // This first pass reads only the image size, without allocating
                                // pixels.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(inputDownloadItem.localPath, options);

                                int heightRatio = 0;
                                if (inputDownloadItem.reqHeight > 0) {
                                    heightRatio = options.outHeight / inputDownloadItem.reqHeight;
                                }

                                int widthRatio = 0;
                                if (inputDownloadItem.reqWidth > 0) {
                                    widthRatio = options.outWidth / inputDownloadItem.reqWidth;
                                }

                                options.inJustDecodeBounds = false;
                                // The larger ratio wins. Example: a 1000 x 800 image with
                                // reqHeight 300 and reqWidth 0 gives ratios 3 and 0, so
                                // inSampleSize is 3; a ratio of 0 or 1 decodes at full size.
                                options.inSampleSize = (heightRatio > widthRatio) ? heightRatio : widthRatio;
                                inputDownloadItem.bitmap = BitmapFactory.decodeFile(inputDownloadItem.localPath, options);
                            } else {
                                inputDownloadItem.bitmap = BitmapFactory.decodeFile(inputDownloadItem.localPath); // 失去控制
                            }

                        }
                    } catch (OutOfMemoryError oom) {
                        // A failed decode is printed and leaves the bitmap or drawable null while
                        // success stays true.
                        oom.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Third check: images decoded for items that no one wants are recycled at once
                // instead of being passed to a listener.
                if (inputDownloadItem.isAllCancelled()) {
                    if (inputDownloadItem.bitmap != null && !inputDownloadItem.bitmap.isRecycled()) {
                        inputDownloadItem.bitmap.recycle();
                    }
                    inputDownloadItem.bitmap = null;

                    if (inputDownloadItem.drawable != null) {
                        DorraRioUtils.recycleDrawable(inputDownloadItem.drawable);
                    }

                    inputDownloadItem.drawable = null;
                    if (serial) {
                        serialDownloadActive = false;
                    }
                    return;
                }

                // Cleared before posting, so the handler can start the next retry when it handles
                // this result.
                if (serial) {
                    serialDownloadActive = false;
                }

                mHandler.obtainMessage(1, inputDownloadItem).sendToTarget();

            }
        };

        executor.execute(runnable);
    }

    /**
     * Works out the same path a download would use, without fetching anything. It returns the
     * absolute path only when the file exists there, and null otherwise, including for a null item
     * or a URL with no file name.
     */
    public String getCachedPath(ImageDownloadItem item) {
        String targetPath = null;

        if (item == null) {
            return targetPath;
        }

        String localName = DorraRioUtils.getFileNameFromUrl(item.url);
        if (localName == null || localName.length() <= 0) {
            return targetPath;
        }

        targetPath = findPreloadPath(item.url);
        if (TextUtils.isEmpty(targetPath)) {
            if (item.customDir == null) {
                targetPath = DorraRioUtils.getImageCacheDir(appContext);
            } else {
                targetPath = item.customDir;
            }

            if (!TextUtils.isEmpty(targetPath)) {
                if (targetPath.charAt(targetPath.length() - 1) != '/' && targetPath.charAt(targetPath.length() - 1) != '\\') {
                    targetPath += '/';
                }
                targetPath += localName;
            }
        }

        if (TextUtils.isEmpty(targetPath)) {
            targetPath = null;
            return targetPath;
        }

        File file = new File(targetPath);

        if (!file.exists()) {
            targetPath = null;
        } else {
            targetPath = file.getAbsolutePath();
        }

        return targetPath;
    }

    /**
     * Restarts only the first queued item with exactly one attempt behind it. The item is removed
     * first so the URL check in startDownloadTask does not match it against itself. The handler
     * calls this again once that retry reports.
     */
    protected void retryFailed() {
        synchronized (downloadQueue) {
            for (int i = 0; i < downloadQueue.size(); i++) {
                ImageDownloadItem downloadItem = downloadQueue.get(i);
                if (downloadItem.downloadCount > 0 && downloadItem.downloadCount < MAX_RETRY_COUNT) {
                    downloadQueue.remove(i);
                    startDownloadTask(downloadItem, true);
                    return;
                }
            }
        }

    }

    // 队列非空且所有下载项都至少尝试过一次
    protected boolean allItemsAttempted() {
        // An empty queue gives false; otherwise the result is true only if every item has a
        // downloadCount above 0.
        boolean allIconsSentCleared = false;

        if (downloadQueue.size() <= 0) {
            return allIconsSentCleared;
        } else {
            allIconsSentCleared = true;
        }

        for (int i = downloadQueue.size() - 1; i >= 0; i--) {
            if (downloadQueue.get(i).downloadCount <= 0) {
                allIconsSentCleared = false;
                return allIconsSentCleared;
            }
        }

        return allIconsSentCleared;
    }

    /**
     * Only result fields are copied, and the bitmap and drawable are shared by reference; the
     * destination keeps its own listener, tag and request settings.
     */
    protected void copyResult(final ImageDownloadItem srcItem, ImageDownloadItem destItem) {
        if (srcItem == null || destItem == null) {
            return;
        }
        destItem.success = srcItem.success;
        destItem.fetchedFromNetwork = srcItem.fetchedFromNetwork;

        destItem.localPath = srcItem.localPath;
        destItem.drawable = srcItem.drawable;
        destItem.bitmap = srcItem.bitmap;

        destItem.downloadTimeMs = srcItem.downloadTimeMs;
    }

    private PreloadManager preloadManager;

    /**
     * The preload manager is created on first use and asked for an already downloaded file for the
     * URL; an empty answer makes the caller build its own cache path.
     */
    private String findPreloadPath(String url) {
        if (preloadManager == null) {
            preloadManager = new PreloadManager(PluginRuntime.getRuntime());
        }
        return preloadManager.getDownloadedPath(url);
    }
}
