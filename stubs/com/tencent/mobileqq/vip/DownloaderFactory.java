// Stand-in for the host's downloader factory (com.tencent.mobileqq.vip.DownloaderFactory): every kind
// of downloader fetches over HTTP on a worker thread and tells the listener on that thread.
package com.tencent.mobileqq.vip;

import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mqq.app.AppRuntime;

public class DownloaderFactory {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public DownloaderFactory(AppRuntime runtime) {
    }

    public DownloaderInterface getDownloader(int type) {
        return new DownloaderInterface() {
            @Override
            public void startDownload(final DownloadTask task, final DownloadListener listener, Bundle params) {
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        download(task);
                        if (listener != null) {
                            listener.onDone(task);
                        }
                    }
                });
            }
        };
    }

    static void download(DownloadTask task) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(task.url).openConnection();
            task.errCode = conn.getResponseCode();
            if (task.errCode != HttpURLConnection.HTTP_OK) {
                task.status = -1;
                return;
            }
            task.file.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(task.file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            task.errCode = 0;
            task.status = 3;
        } catch (Exception e) {
            task.errCode = -1;
            task.status = -1;
        }
    }
}
