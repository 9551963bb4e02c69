// Stand-in for the host's HTTP download (com.tencent.mobileqq.utils.HttpDownloadUtil): HttpURLConnection, to the address given (the server replacements answer on loopback).
package com.tencent.mobileqq.utils;

import com.tencent.mobileqq.emoticon.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mqq.app.AppRuntime;

public class HttpDownloadUtil {
    public interface DownloadInfoListener {
        boolean onRespDownloadInfo(DownloadInfo info);
    }

    // Opens the URL and hands the answer to the listener (resultCode 0 and the connection on HTTP 200, else -1).
    public static boolean download(String url, DownloadInfoListener listener) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.resultCode = -1;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                info.resultCode = 0;
                info.connection = conn;
            }
        } catch (IOException | RuntimeException e) {
            info.connection = null;
        }
        try {
            return listener == null || listener.onRespDownloadInfo(info);
        } finally {
            if (info.connection != null) {
                info.connection.disconnect();
            }
        }
    }

    // The same download with the caller's extras (headers, retries, flag), which this stand-in does not use.
    public static boolean download(String url, DownloadInfoListener listener, Object extras, int retries, boolean flag) {
        return download(url, listener);
    }

    // Downloads the URL into the file, trying up to retries times; 0 on success, -1 otherwise.
    public static int a(AppRuntime app, String url, File file, int retries) {
        for (int i = 0; i < Math.max(1, retries); i++) {
            File tmp = new File(file.getPath() + ".tmp");
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    conn.disconnect();
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    conn.disconnect();
                }
                if (file.exists()) {
                    file.delete();
                }
                if (tmp.renameTo(file)) {
                    return 0;
                }
            } catch (IOException | RuntimeException e) {
                tmp.delete();
            }
        }
        return -1;
    }
}
