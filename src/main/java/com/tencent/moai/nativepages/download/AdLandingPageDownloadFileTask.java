/*
 * Downloads one URL to a file on the AsyncTask background thread. It writes first to a sibling
 * ".tmp" file and copies that to the final path only after the whole body has been read. A static
 * set of in-progress URLs, shared by every instance, makes a second task for the same URL return
 * at once with no callback. Otherwise the Callback gets onStart, then onError or onSuccess, except
 * when the task is cancelled mid-transfer, which gives neither.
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
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AdLandingPageDownloadFileTask extends AsyncTask<String, Integer, Void> {
    public static final String TAG = "MicroMsg.AdLandingPageDownloadFileTask";
    /**
     * Synchronized so tasks on different executor threads can add and remove URLs; an entry lives
     * from the start of doInBackground until its finally block.
     */
    private static Set<String> downloadingUrls = Collections.synchronizedSet(new HashSet<String>());
    private String filePath;
    private String tmpPath;
    private Callback callback;

    public AdLandingPageDownloadFileTask(String filePath, Callback callback) {
        this.filePath = filePath;
        // For example "/res/ab12" downloads into "/res/ab12.tmp", so a partial body never sits at
        // filePath.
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
        callback.onStart();
        HttpURLConnection urlc = null;
        InputStream in = null;
        OutputStream out = null;
        try {

            // Old copies are deleted before connecting, so a failed download never leaves a
            // previous file at filePath.
            if (FileUtil.fileExists(filePath)) {
                FileUtil.deleteFile(filePath);
            }

            if (FileUtil.fileExists(tmpPath)) {
                FileUtil.deleteFile(tmpPath);
            }

            URL url = new URL(args[0]);
            urlc = (HttpURLConnection) url.openConnection();
            urlc.connect();

            // A non-200 status reports an error and stops here; the finally block still closes
            // the connection and frees the URL.
            if (urlc.getResponseCode() != HttpURLConnection.HTTP_OK) {
                callback.onError();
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
                // Checked after each read; on cancellation the task returns with no callback, and
                // the finally block still releases the connection and the URL.
                if (isCancelled()) {
                    in.close();
                    return null;
                }
                out.write(buf, 0, count);

            }

            // The copy runs only after end of stream, so filePath holds a complete body on
            // success; if the copy fails the .tmp file stays on disk.
            if (FileUtil.copyFile(tmpPath, filePath)) {
                FileUtil.deleteFile(tmpPath);
                callback.onSuccess();

            } else {
                callback.onError();
            }

        } catch (Exception e) {
            callback.onError();

        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ioex) {

            }
            if (urlc != null) {
                urlc.disconnect();
            }
            // Runs on every path, so a later task can download the same URL again.
            downloadingUrls.remove(args[0]);
        }
        return null;
    }

    public interface Callback {
        void onStart();

        void onError();

        void onSuccess();
    }

}
