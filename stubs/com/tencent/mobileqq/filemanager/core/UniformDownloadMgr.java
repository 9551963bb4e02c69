// Stand-in for the host's download manager (com.tencent.mobileqq.filemanager.core.UniformDownloadMgr):
// downloads a URL into the app's download folder on a worker thread, pauses (the part already read
// stays) and resumes with an HTTP range, and tells the listener registered for the URL. A URL is
// fetched only from the server set for downloads (Downloader.setServerBase or -Dtim.download.server),
// never from the host the URL names.
package com.tencent.mobileqq.filemanager.core;

import android.os.Bundle;

import com.tencent.component.network.downloader.Downloader;
import com.tencent.mobileqq.filemanager.util.UniformDownloader;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UniformDownloadMgr {
    private static final UniformDownloadMgr INSTANCE = new UniformDownloadMgr();

    private final Map<String, UniformDownloader.IUniformDownloaderListener> listeners = new ConcurrentHashMap<>();
    private final Map<String, Boolean> running = new ConcurrentHashMap<>();
    private final Map<String, File> files = new ConcurrentHashMap<>();

    public static UniformDownloadMgr getInstance() {
        return INSTANCE;
    }

    public boolean isDownloading(String url) {
        return url != null && Boolean.TRUE.equals(running.get(url));
    }

    public void registerListener(String url, UniformDownloader.IUniformDownloaderListener listener) {
        if (url != null && listener != null) listeners.put(url, listener);
    }

    public void unregisterListener(String url) {
        if (url != null) listeners.remove(url);
    }

    /** params: "_filename_from_dlg" names the file. */
    public void startDownload(String url, Bundle params, UniformDownloader.IUniformDownloaderListener listener) {
        registerListener(url, listener);
        String name = params == null ? null : params.getString("_filename_from_dlg");
        File dir = new File(BaseApplication.getContext().getFilesDir(), "download");
        files.put(url, new File(dir, name == null || name.isEmpty() ? String.valueOf(url.hashCode()) : new File(name).getName()));
        begin(url);
    }

    public void resumeDownload(String url, Bundle params) {
        if (files.containsKey(url) && !isDownloading(url)) begin(url);
    }

    public void pauseDownload(String url, Bundle params) {
        running.put(url, false);
    }

    private void begin(final String url) {
        running.put(url, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url);
            }
        }, "UniformDownload").start();
    }

    private void fetch(String url) {
        UniformDownloader.IUniformDownloaderListener l = listeners.get(url);
        File out = files.get(url);
        String target = Downloader.resolve(url);
        if (target == null) {
            running.put(url, false);
            if (l != null) l.onDownloadFailed(url, -1, "no server for " + url);
            return;
        }
        if (l != null) l.onDownloadStart(url);
        try {
            out.getParentFile().mkdirs();
            long have = out.exists() ? out.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
            if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
            int code = conn.getResponseCode();
            if (code != 200 && code != 206) throw new java.io.IOException("HTTP " + code);
            if (code == 200) have = 0;
            long total = have + conn.getContentLengthLong();
            try (InputStream in = conn.getInputStream(); OutputStream os = new FileOutputStream(out, have > 0)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    os.write(buf, 0, n);
                    have += n;
                    l = listeners.get(url);
                    if (l != null && total > 0) l.onDownloadProgress(url, (int) (have * 100 / total));
                    if (!Boolean.TRUE.equals(running.get(url))) {
                        if (l != null) l.onDownloadPause(url);
                        return;
                    }
                }
            } finally {
                conn.disconnect();
            }
            running.put(url, false);
            l = listeners.get(url);
            if (l != null) l.onDownloadSuccess(url, out.getPath());
        } catch (Exception e) {
            running.put(url, false);
            l = listeners.get(url);
            if (l != null) l.onDownloadFailed(url, -2, String.valueOf(e));
        }
    }
}
