/*
 * Runs one HTTP request of an attachment task and stores the outcome in response. send() opens the
 * connection, applies the non-null headers, posts requestBody when there is one and, for a 200 or
 * 206 answer, either streams the body to outputPath for a download or keeps it in memory. cancel()
 * may be called from another thread: it sets the volatile flag and disconnects the live
 * connection, which makes the blocking read fail so send() records a canceled error. The fields
 * must be set before send(), and response is replaced only when send() ends.
 */
package com.sydatra.base;

import com.tencent.mobileqq.transfile.ServerAddr;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP exchange of an attachment task: the request (url, headers, body) is sent by send(),
 * and its answer lands in response. With an outputPath the answer body is written to that file
 * (progress told through notifyProgress), else it is kept in response.body.
 */
public class DingdongHttpClient {
    private static final String TAG = "DingdongHttpClient";

    public interface ProgressCallback {
        void onProgressUpdate(long completedSize, long totalSize);
    }

    public static class Response {
        /** 0 when an answer came back, else the transport failed and mErrCode tells why. */
        public int mResult;
        public int mErrCode;
        public int mHttpCode;
        public byte[] body;
    }

    protected final int mode;
    public final int clientId;
    /** 0 download, 1 upload. */
    public int direction;
    public String url;
    public List<ServerAddr> serverAddrs = new ArrayList<>();
    public final Map<String, String> headers = new HashMap<>();
    public byte[] requestBody;
    /**
     * Used as the total for progress when the server does not send a content length.
     */
    public long expectedSize;
    public String cachePath;
    public String outputPath;
    public ProgressCallback progressCallback;
    public Response response;
    /**
     * Volatile so cancel() on another thread sees the connection that send() is using.
     */
    private volatile HttpURLConnection connection;
    private volatile boolean canceled;

    public DingdongHttpClient(int mode, int clientId) {
        this.mode = mode;
        this.clientId = clientId;
    }

    public void notifyProgress(long completedSize, long totalSize) {
        if (progressCallback != null) {
            progressCallback.onProgressUpdate(completedSize, totalSize);
        }
    }

    /** Sends the request and waits for its answer. */
    public void send() {
        // Cleared on each call, so a cancel from an earlier send does not stop this one.
        canceled = false;
        Response result = new Response();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // With a body the request becomes a fixed-length POST; without one the connection's
            // default method is used.
            if (requestBody != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(requestBody.length);
                OutputStream out = conn.getOutputStream();
                out.write(requestBody);
                out.close();
            }
            result.mHttpCode = conn.getResponseCode();
            // Any other status leaves body null and mResult 0, so callers must check mHttpCode as
            // well.
            if (result.mHttpCode == 200 || result.mHttpCode == 206) {
                InputStream in = conn.getInputStream();
                long total = conn.getContentLengthLong() > 0 ? conn.getContentLengthLong() : expectedSize;
                if (outputPath != null && direction == 0) {
                    writeFile(in, total);
                } else {
                    result.body = readAll(in);
                }
                in.close();
            }
        } catch (IOException e) {
            QLog.e(TAG, 1, "mClientId[" + clientId + "]: send error -> " + e);
            result.mResult = -1;
            // Every transport failure gives mResult -1; mErrCode is 3 when cancel() caused it and
            // 2 otherwise.
            result.mErrCode = canceled ? 3 : 2;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Cleared so a later cancel() has no connection left to disconnect.
            connection = null;
        }
        response = result;
    }

    private void writeFile(InputStream in, long total) throws IOException {
        File target = new File(outputPath);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            long completed = 0;
            int n;
            // Checked before each read so a cancel stops the copy between chunks; progress is
            // reported after every chunk, for example 8192 then 16384 bytes.
            while (!canceled && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                completed += n;
                notifyProgress(completed, total);
            }
        } finally {
            out.close();
        }
        // Turns a cancel into an IOException so send() records it as an error and not as a
        // finished download.
        if (canceled) {
            throw new IOException("canceled");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public void cancel() {
        canceled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Also drops the callback and the last response, so nothing is reported after this call.
     */
    public void destroy() {
        cancel();
        progressCallback = null;
        response = null;
    }
}
