/*
 * Posts one JSON object to a fixed URL as a UTF-8 request body on whatever thread runs it, then
 * logs the server's reply. After a successful read it clears sent or overdue rows of the
 * "upload_errors" table through the SDK's database handler. If the request fails, those rows stay
 * in place and the error body is logged instead. The stream and connection are released in the
 * finally block on every path.
 */
package com.tencent.magnifiersdk.reporter;

import com.tencent.magnifiersdk.MagnifierSDK;
import com.tencent.magnifiersdk.tools.ILogUtil;
import com.tencent.magnifiersdk.tools.NetworkWatcher;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ErrorJsonUploadRunnable
        extends BaseUploadRunnable
{
    private static final String TAG = ILogUtil.getTAG(ErrorJsonUploadRunnable.class);
    private URL url = null;
    private JSONObject jsonObj = null;

    public ErrorJsonUploadRunnable(URL url, JSONObject jsonObj)
    {
        this.url = url;
        this.jsonObj = jsonObj;
    }

    @Override
    public void run()
    {
        HttpURLConnection httpUrlConn = null;
        DataOutputStream out = null;
        InputStream stream = null;
        String result = null;
        try
        {
            httpUrlConn = (HttpURLConnection)this.url.openConnection();
            // Both timeouts are 30 seconds, so a stalled server holds the running thread for about
            // that long per phase at most.
            httpUrlConn.setConnectTimeout(30000);
            httpUrlConn.setReadTimeout(30000);
            httpUrlConn.setDoOutput(true);
            httpUrlConn.setDoInput(true);
            httpUrlConn.setUseCaches(false);
            httpUrlConn.setRequestMethod("POST");
            httpUrlConn.setRequestProperty("Content-Type", "application/json");
            // Opening the output stream starts the request, so every setting on httpUrlConn must
            // come before this call.
            out = new DataOutputStream(httpUrlConn.getOutputStream());

            out.write(this.jsonObj.toString().getBytes("utf-8"));

            out.flush();

            // For an HTTP error status getInputStream throws, which sends control to the catch
            // below and skips the table cleanup.
            stream = new BufferedInputStream(httpUrlConn.getInputStream());
            result = NetworkWatcher.readStream(stream);
            MagnifierSDK.ILOGUTIL.i(TAG, result);

            // This runs only after the response was read, so if any earlier step failed the rows
            // are kept for a later attempt.
            MagnifierSDK.dbHandler.deleteAllSentOrOvertime("upload_errors", false);
        }
        catch (Exception e)
        {
            MagnifierSDK.ILOGUTIL.exception(TAG, e);
            // httpUrlConn is non-null here only if openConnection succeeded, so the error body is
            // read only when a connection exists.
            if (httpUrlConn != null) {
                try
                {
                    // log the server's error response body
                    stream = new BufferedInputStream(httpUrlConn.getErrorStream());
                    result = NetworkWatcher.readStream(stream);
                    MagnifierSDK.ILOGUTIL.e(TAG, result);
                }
                catch (IllegalStateException localIllegalStateException) {}
            }
        }
        catch (OutOfMemoryError e)
        {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own handler; here it
            // is only logged.
            MagnifierSDK.ILOGUTIL.exception(TAG, e);
        }
        finally
        {
            // out stays null when getOutputStream failed, and closing is then skipped.
            if (out != null) {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    MagnifierSDK.ILOGUTIL.exception(TAG, e);
                }
            }
            if (httpUrlConn != null) {
                httpUrlConn.disconnect();
            }
        }
    }

    @Override
    public boolean isSucceeded(String res)
    {
        // Reports false for any response text; run never calls this check.
        return false;
    }
}
