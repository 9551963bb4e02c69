// Stand-in for the host's file downloader (com.tencent.component.network.downloader.Downloader): HTTP on a worker thread.
// No fixed host the code names is called: a URL is fetched only when a server base is set (setServerBase, or the
// system property "tim.download.server", e.g. "http://127.0.0.1:8080"); its scheme and host are replaced by that base.
package com.tencent.component.network.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Downloader {
    public enum DownloadMode {
        FastMode, StrictMode
    }

    public interface DownloadListener {
        void onDownloadCanceled(String url);

        void onDownloadFailed(String url, DownloadResult result);

        void onDownloadProgress(String url, long totalSize, float progress);

        void onDownloadSucceed(String url, DownloadResult result);
    }

    private static volatile String serverBase = System.getProperty("tim.download.server");
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    public static void setServerBase(String base) {
        serverBase = base;
    }

    // The URL pointed at the server base, or null when none is set. Local paths and file: URLs stay as they are.
    public static String resolve(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("file:")) {
            return url;
        }
        String base = serverBase;
        if (base == null || base.length() == 0) {
            return null;
        }
        try {
            URL u = new URL(url);
            String file = u.getFile();
            return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + (file.startsWith("/") ? file : "/" + file);
        } catch (IOException e) {
            return null;
        }
    }

    // Fetches the URL into the file; the result tells the outcome. Called on the caller's thread.
    public static DownloadResult downloadSync(String url, String path, DownloadListener listener) {
        DownloadResult result = new DownloadResult(url);
        result.setPath(path);
        String target = resolve(url);
        if (target == null) {
            result.setFailReason("no server for " + url);
            return result;
        }
        File out = new File(path);
        File tmp = new File(path + ".tmp");
        try {
            File parent = out.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    result.setFailReason("HTTP " + conn.getResponseCode());
                    return result;
                }
                long total = conn.getContentLengthLong();
                long read = 0;
                try (InputStream in = conn.getInputStream(); OutputStream os = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                        read += n;
                        if (listener != null && total > 0) {
                            listener.onDownloadProgress(url, total, read / (float) total);
                        }
                    }
                }
                if (out.exists()) {
                    out.delete();
                }
                if (!tmp.renameTo(out)) {
                    result.setFailReason("rename failed");
                    return result;
                }
                result.setSize(read);
                result.setSucceed(true);
                return result;
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            tmp.delete();
            result.setFailReason(e.toString());
            return result;
        }
    }

    // Fetches the URL into the file on a worker thread and tells the listener the outcome.
    public boolean download(final String url, final String path, final DownloadListener listener) {
        if (url == null || path == null) {
            return false;
        }
        EXECUTOR.execute(() -> {
            DownloadResult result = downloadSync(url, path, listener);
            if (listener != null) {
                if (result.isSucceed()) {
                    listener.onDownloadSucceed(url, result);
                } else {
                    listener.onDownloadFailed(url, result);
                }
            }
        });
        return true;
    }

    public boolean download(DownloadRequest request) {
        return request.paths != null && request.paths.length > 0 && download(request.url, request.paths[0], request.listener);
    }
}
