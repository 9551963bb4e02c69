/*
 * Downloads a URL to a file on the AsyncTask background thread, like the file task, but also
 * reports a running byte count after each chunk and passes file paths and error messages to its
 * Callback. The body goes to filePath plus ".tmp" and is copied to filePath only after end of
 * stream. A static set shared by all instances makes a second task for a URL already in progress
 * return with no callback. There is no start event and no cancellation check in the read loop.
 */
package com.tencent.moai.nativepages.download;

import android.os.AsyncTask;

import com.tencent.moai.nativepages.util.FileUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class AdLandingPageDownloadVideoTask extends AsyncTask<String, Integer, Void> {
    /**
     * Entries are added at the start of doInBackground and removed in its finally block.
     */
    private static Set<String> downloadingUrls = new HashSet<>();
    final Callback callback;
    final String filePath;
    final String tmpPath;

    public AdLandingPageDownloadVideoTask(String filePath, Callback callback) {
        this.filePath = filePath;
        this.tmpPath = filePath + ".tmp";
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(String... args) {

        // skip urls that are already being downloaded
        if (downloadingUrls.contains(args[0])) {
            return null;
        }
        downloadingUrls.add(args[0]);
        HttpURLConnection urlc = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // As an int this counts up to Integer.MAX_VALUE bytes before wrapping.
            int totalTransferredBytes = 0;
            if (FileUtil.fileExists(filePath)) {
                FileUtil.deleteFile(filePath);
            }

            if (FileUtil.fileExists(tmpPath)) {
                FileUtil.deleteFile(tmpPath);
            }

            URL url = new URL(args[0]);
            urlc = (HttpURLConnection) url.openConnection();
            urlc.connect();

            int s = urlc.getResponseCode();

            // Error code is reported and the download stops here.
            if (s != HttpURLConnection.HTTP_OK) {
                // The message carries the status, e.g. a 404 reply gives "http response code
                // error:404".
                callback.onError("http response code error:" + s);
                return null;
            }
            in = urlc.getInputStream();

            out = new FileOutputStream(tmpPath);
            byte[] buf = new byte[4096];

            while (true) {
                int count = in.read(buf);
                if (count == -1) {
                    break;
                }
                out.write(buf, 0, count);
                totalTransferredBytes = totalTransferredBytes + count;
                // Called on the background thread with the running total, e.g. reads of 4096, 4096
                // and 1000 bytes report 4096, 8192 and 9288.
                callback.onProgress(this.filePath, totalTransferredBytes);

            }

            if (FileUtil.copyFile(tmpPath, filePath)) {
                FileUtil.deleteFile(tmpPath);
                callback.onSuccess(this.filePath);

            } else {
                // After this the .tmp file stays on disk.
                callback.onError("copy error from" + tmpPath + " to " + this.filePath);
            }

        } catch (Exception e) {
            // getMessage() can be null for some exceptions, so the callback may receive a null
            // message.
            callback.onError(e.getMessage());

        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {

            }
            if (urlc != null) {
                urlc.disconnect();
            }
            // Runs on every path, so a later task can fetch the same URL.
            downloadingUrls.remove(args[0]);
        }
        return null;
    }

    public interface Callback {
        void onSuccess(String filePath);

        void onError(String errMsg);

        void onProgress(String filePath, int totalTransferredBytes);
    }

}
