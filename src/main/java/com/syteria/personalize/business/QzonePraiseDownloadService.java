/*
 * Fetches and unpacks animation zips on demand and merges simultaneous requests for the same zip.
 * Each request maps its URL to a zip URL and a folder, and a folder that already exists answers at
 * once. Otherwise the first caller registers the zip URL in downloading and starts the fetch,
 * while later callers queue in waiting. When the fetch ends, releaseWaiters clears both under the
 * same lock and answers every queued callback, then the starter's own callback is answered.
 */
package com.syteria.personalize.business;

import android.text.TextUtils;

import com.tencent.component.network.downloader.DownloadResult;
import com.tencent.component.network.downloader.Downloader;
import com.tencent.mobileqq.magicface.model.MagicfaceResLoader;
import com.tencent.open.base.MD5Utils;

import cooperation.qzone.cache.CacheManager;
import cooperation.qzone.util.FileUtils;
import cooperation.qzone.webviewplugin.QzoneZipCacheHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fetches a passive-praise animation (a zip of frames) ahead of its use: the zip of the URL with
 * "sbig" turned into the device's video size is unpacked into the passive-praise folder, under
 * the MD5 of that URL, where the like buttons look for it. A zip is fetched once at a time.
 */
public class QzonePraiseDownloadService {
    private static final QzonePraiseDownloadService sInstance = new QzonePraiseDownloadService();

    private final Downloader downloader = new Downloader();
    private final Set<String> downloading = new HashSet<String>();
    private final Map<String, List<QzoneZipCacheHelper.CallBack>> waiting = new HashMap<String, List<QzoneZipCacheHelper.CallBack>>();

    public static QzonePraiseDownloadService getInstance() {
        return sInstance;
    }

    /** The folder the animation of {@code url} is unpacked into. */
    private static String getFolderPath(String url) {
        // The folder name hashes the URL after the rewrite, so a URL with "sbig" and the same URL
        // already holding the video size share one folder.
        return CacheManager.hDh() + File.separator + MD5Utils.toMD5(url.replace("sbig", MagicfaceResLoader.getVideoPath()));
    }

    public void downloadZip(String url) {
        downloadZip(url, 0, null);
    }

    /** {@code callBack} hears whether the animation is there (it may be null). */
    public void downloadZip(String url, int type, final QzoneZipCacheHelper.CallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            answer(callBack, false);
            return;
        }
        final String zipUrl = url.replace("sbig", MagicfaceResLoader.getVideoPath());
        final File dir = new File(getFolderPath(url));
        // An existing folder counts as a finished download. A failed unzip removes its folder, so
        // this check does not pass for a broken animation.
        if (dir.isDirectory()) {
            answer(callBack, true);
            return;
        }
        synchronized (downloading) {
            // add returns false while the zip URL is already being fetched; the caller then waits
            // for that fetch instead of starting another, and a null callback is dropped.
            if (!downloading.add(zipUrl)) {
                if (callBack != null) {
                    List<QzoneZipCacheHelper.CallBack> waiters = waiting.get(zipUrl);
                    if (waiters == null) {
                        waiters = new ArrayList<QzoneZipCacheHelper.CallBack>();
                        waiting.put(zipUrl, waiters);
                    }
                    waiters.add(callBack);
                }
                return;
            }
        }
        // The zip is named after its folder with ".zip" added, and it is deleted after the unzip,
        // whether the unzip worked or not.
        final File zip = new File(dir.getPath() + ".zip");
        boolean started = downloader.download(zipUrl, zip.getPath(), new Downloader.DownloadListener() {
            public void onDownloadCanceled(String url) {
                finish(false);
            }

            public void onDownloadFailed(String url, DownloadResult result) {
                finish(false);
            }

            public void onDownloadProgress(String url, long totalSize, float progress) {
            }

            public void onDownloadSucceed(String url, DownloadResult result) {
                boolean unzipped = FileUtils.unzip(zip, dir);
                if (!unzipped) {
                    FileUtils.deleteFile(dir);
                }
                zip.delete();
                finish(unzipped);
            }

            // Waiters are answered before the starter. downloading is cleared first, so a request
            // made after a failure starts a fresh fetch.
            void finish(boolean ok) {
                releaseWaiters(zipUrl, ok);
                answer(callBack, ok);
            }
        });
        // A refused start is answered here as a failure, and the zip URL is cleared so later
        // requests can try again.
        if (!started) {
            releaseWaiters(zipUrl, false);
            answer(callBack, false);
        }
    }

    private void releaseWaiters(String zipUrl, boolean ok) {
        List<QzoneZipCacheHelper.CallBack> waiters;
        synchronized (downloading) {
            downloading.remove(zipUrl);
            waiters = waiting.remove(zipUrl);
        }
        // Callbacks run after the lock is released, so slow callbacks do not hold up other
        // requests.
        if (waiters != null) {
            for (QzoneZipCacheHelper.CallBack waiter : waiters) {
                answer(waiter, ok);
            }
        }
    }

    private static void answer(QzoneZipCacheHelper.CallBack callBack, boolean ok) {
        if (callBack != null) {
            callBack.onResult(ok);
        }
    }
}
