/*
 * Static entry points that map a URL to a cache file under the NativePageManager resource
 * directory and start background downloads into it. Each file is named by the MD5 of its URL, so a
 * URL always maps to the same path and getCachedBitmap can find what downloadPageResource stored.
 * The download methods wrap the caller's callback so that each event is re-posted to the main
 * thread, because the tasks call back from their worker thread. downloadPageResource and
 * downloadVideoFile use the file task; streamVideo uses the video task for progress reports.
 */
package com.tencent.moai.nativepages.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.moai.nativepages.NativePageManager;
import com.tencent.moai.nativepages.util.MD5Util;
import com.tencent.moai.nativepages.util.StringUtil;
import com.tencent.moai.nativepages.util.Threads;

import java.io.File;

public class AdLandingPagesDownloadResourceHelper {
    private static final String TAG = "AdLandingPagesDownloadResourceHelper";

    /**
     * Hashing gives a fixed-length name whatever characters the URL contains.
     */
    public static String getPageResourcePath(String url) {
        String md5 = MD5Util.getMD5String(url);
        String filePath = NativePageManager.getInstance().getResourceDir() + "/" + md5;
        return filePath;
    }

    /**
     * Computes the same path as getPageResourcePath, so a URL fetched by any of the download
     * methods lands in one file.
     */
    public static String getCachePath(String url) {
        String md5 = MD5Util.getMD5String(url);
        String filePath = NativePageManager.getInstance().getResourceDir() + "/" + md5;
        return filePath;
    }

    public static Bitmap getCachedBitmap(String imageUrl) {
        if (StringUtil.isNullOrEmpty(imageUrl)) {
            return null;
        }
        String path = getPageResourcePath(imageUrl);
        // Decodes only a file already on disk; nothing is downloaded here, and a file
        // BitmapFactory cannot decode yields null.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return BitmapFactory.decodeFile(path);
        }
        return null;
    }


    public static void downloadPageResource(String imageUrl, final Callback callback) {
        // An empty URL fails right away on the caller's thread, without posting to the main
        // thread.
        if (StringUtil.isNullOrEmpty(imageUrl)) {
            callback.onError();
            return;
        }
        final String filePath = getPageResourcePath(imageUrl);
        // If a task for this URL is already running, the new task returns at once and this
        // callback receives no event at all.
        AdLandingPageDownloadFileTask asyncTask = new AdLandingPageDownloadFileTask(filePath, new AdLandingPageDownloadFileTask.Callback() {
            @Override
            public void onStart() {
                Threads.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
            }

            @Override
            public void onError() {
                Threads.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError();
                    }
                });
            }

            @Override
            public void onSuccess() {
                Threads.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reports the final path, not the .tmp path, once the copy has finished.
                        callback.onSuccess(filePath);
                    }
                });
            }
        });

        // The URL becomes the task's only argument, args[0].
        asyncTask.execute(imageUrl);

    }

    /**
     * Same flow as downloadPageResource; a video and a page resource with the same URL share one
     * path and one in-progress entry.
     */
    public static void downloadVideoFile(String downloadUrl, final Callback callback) {
        if (StringUtil.isNullOrEmpty(downloadUrl)) {
            callback.onError();
            return;
        }
        final String filePath = getCachePath(downloadUrl);

        AdLandingPageDownloadFileTask asyncTask = new AdLandingPageDownloadFileTask(filePath, new AdLandingPageDownloadFileTask.Callback() {
            @Override
            public void onStart() {
                Threads.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
            }

            @Override
            public void onError() {
                Threads.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError();
                    }
                });
            }

            @Override
            public void onSuccess() {
                Threads.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(filePath);
                    }
                });
            }
        });

        asyncTask.execute(downloadUrl);
    }

    public static void streamVideo(String downloadUrl, final StreamVideoDownloadCallback streamCallback) {
        if (StringUtil.isNullOrEmpty(downloadUrl)) {
            // An empty URL gives an empty message synchronously on the caller's thread.
            streamCallback.onError("");
            return;
        }
        final String filePath = getCachePath(downloadUrl);

        // The video task sends no start event, so only success, error and progress reach
        // streamCallback.
        AdLandingPageDownloadVideoTask asyncTask = new AdLandingPageDownloadVideoTask(filePath, new AdLandingPageDownloadVideoTask.Callback() {
            @Override
            public void onSuccess(final String path) {
                Threads.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        streamCallback.onSuccess(path);
                    }
                });

            }

            @Override
            public void onError(final String errMsg) {

                Threads.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        streamCallback.onError(errMsg);
                    }
                });
            }

            @Override
            public void onProgress(final String path, final int totalTransferredBytes) {

                // Each chunk of up to 4096 bytes posts a Runnable, so a large video queues many
                // progress updates on the main thread.
                Threads.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        streamCallback.onProgress(path, totalTransferredBytes);
                    }
                });
            }

        });

        // AsyncTask requires execute() to be called on the main thread, so this method must be
        // called there too.
        asyncTask.execute(downloadUrl);
    }

    public interface Callback {
        void onStart();

        void onError();

        void onSuccess(String filePath);

    }

    public interface StreamVideoDownloadCallback {
        void onSuccess(String filePath);

        void onError(String errMsg);

        void onProgress(String filePath, int totalTransferredBytes);

    }

}
