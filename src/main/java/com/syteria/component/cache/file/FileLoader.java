/*
 * Fetches zipped animations and hands each waiting listener either a drawable or a failure. A
 * caller builds an entry, looks for a local zip and registers its listener. It starts a download
 * only when registration reports it is the first for that URL. The map of waiting listeners is the
 * shared state: a URL present in it means a download is in flight. Each final download callback
 * removes the URL before notifying, so the next request starts afresh.
 */
package com.syteria.component.cache.file;

import android.graphics.drawable.AnimationDrawable;

import com.syteria.util.QZLog;
import com.tencent.component.network.downloader.DownloadResult;
import com.tencent.component.network.downloader.Downloader;

import cooperation.qzone.cache.CacheManager;
import cooperation.qzone.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Loads zipped animations by URL: the zip is kept in the feed's zip cache under its key; a
 * missing one is downloaded once however many ask for it, and every listener that asked hears
 * the outcome. The subclass turns the zip into its drawable.
 */
public abstract class FileLoader {
    private static final String TAG = "FileLoader";

    public interface FileLoadListener {
        void onFileLoaded(AnimationDrawable drawable, String url, String path);

        void onFileProgress(String url, float progress, long totalSize);

        void onFileFailed(String url);

        void onFileCanceled(String url);
    }

    /** Accepts the files whose name ends with the suffix. */
    public static class PNGFileFilter implements FileFilter {
        private final String suffix;

        public PNGFileFilter(String suffix) {
            this.suffix = suffix.toLowerCase(Locale.US);
        }

        public boolean accept(File file) {
            return file.isFile() && file.getName().toLowerCase(Locale.US).endsWith(this.suffix);
        }
    }

    private final Downloader mDownloader = new Downloader();
    /**
     * Every access locks on the map itself.
     */
    private final Map<String, List<FileLoadListener>> mPending = new HashMap<String, List<FileLoadListener>>();

    /** The zip's drawable, unzipped into a folder named md5 beside the zip; null when it can't be read. */
    public abstract AnimationDrawable getDrawable(String url, String zipPath, String md5);

    protected FileEntry generateEntry(String url, String key) {
        // The download target is the key plus .zip inside the zip cache.
        return new FileEntry(url, key, CacheManager.getZipFileCache().getPath(key + ".zip"));
    }

    /** Sets the entry's path to its local zip if there is one, else leaves it empty. */
    protected void chooseProperPath(FileEntry entry) {
        entry.mPath = isExistsFile(entry.mDownloadPath) ? entry.mDownloadPath : null;
    }

    protected boolean isExistsFile(String path) {
        // Null counts as absent; only existence is checked, not whether the file is whole.
        return path != null && new File(path).exists();
    }

    /** Unzips the zip into the folder named md5 beside it; a failed unzip leaves no folder. */
    protected boolean unzipFile(String md5, String zipPath) {
        File zip = new File(zipPath);
        // For /cache/a1.zip and md5 a1 the folder is /cache/a1.
        File dir = new File(zip.getParentFile(), md5);
        if (FileUtils.unzip(zip, dir)) {
            return true;
        }
        QZLog.w(TAG, "unzip failed: " + zipPath);
        // A half-written folder is removed so that no later read finds partial frames.
        FileUtils.deleteFile(dir);
        return false;
    }

    /** Adds the listener to the URL's waiting list; true when no download of the URL is under way yet. */
    protected boolean addPendingRequest(FileEntry entry, FileLoadListener listener) {
        synchronized (this.mPending) {
            List<FileLoadListener> listeners = this.mPending.get(entry.mUrl);
            boolean first = listeners == null;
            if (first) {
                listeners = new ArrayList<FileLoadListener>();
                this.mPending.put(entry.mUrl, listeners);
            }
            // A null listener still registers the URL, so the first caller can start a download
            // without listening.
            if (listener != null) {
                listeners.add(listener);
            }
            return first;
        }
    }

    private List<FileLoadListener> takePending(String url) {
        synchronized (this.mPending) {
            // Removing the entry ends the in-flight state, so a later request for the URL
            // downloads again; an absent URL gives an empty list.
            List<FileLoadListener> listeners = this.mPending.remove(url);
            return listeners == null ? new ArrayList<FileLoadListener>() : listeners;
        }
    }

    private List<FileLoadListener> pending(String url) {
        synchronized (this.mPending) {
            List<FileLoadListener> listeners = this.mPending.get(url);
            // A copy, so listeners are called outside the lock while others may still be added.
            return listeners == null ? new ArrayList<FileLoadListener>() : new ArrayList<FileLoadListener>(listeners);
        }
    }

    /** Downloads the entry's zip on a worker thread and tells the waiting listeners. */
    protected void loadFileAsync(final FileEntry entry) {
        boolean started = this.mDownloader.download(entry.mUrl, entry.mDownloadPath, new Downloader.DownloadListener() {
            public void onDownloadCanceled(String url) {
                for (FileLoadListener listener : takePending(entry.mUrl)) {
                    listener.onFileCanceled(entry.mUrl);
                }
            }

            public void onDownloadFailed(String url, DownloadResult result) {
                QZLog.w(TAG, "download failed: " + entry.mUrl + " " + result.getFailReason());
                for (FileLoadListener listener : takePending(entry.mUrl)) {
                    listener.onFileFailed(entry.mUrl);
                }
            }

            public void onDownloadProgress(String url, long totalSize, float progress) {
                // Progress leaves the waiting list in place, since more updates and a final
                // outcome still follow.
                for (FileLoadListener listener : pending(entry.mUrl)) {
                    listener.onFileProgress(entry.mUrl, progress, totalSize);
                }
            }

            public void onDownloadSucceed(String url, DownloadResult result) {
                // Built once and shared by every waiting listener; a null drawable, from an
                // unreadable zip, fails them all.
                AnimationDrawable drawable = getDrawable(entry.mUrl, entry.mDownloadPath, entry.mKey);
                for (FileLoadListener listener : takePending(entry.mUrl)) {
                    if (drawable != null) {
                        listener.onFileLoaded(drawable, entry.mUrl, entry.mDownloadPath);
                    } else {
                        listener.onFileFailed(entry.mUrl);
                    }
                }
            }
        });
        // When download reports that it did not start, the waiting listeners are failed here and
        // the URL is cleared, so a later request tries again.
        if (!started) {
            for (FileLoadListener listener : takePending(entry.mUrl)) {
                listener.onFileFailed(entry.mUrl);
            }
        }
    }
}
