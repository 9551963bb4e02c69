/*
 * Wraps one POST to a fixed service path. execute builds a URL-encoded form on the caller's
 * thread, then a new thread posts it to GlobalConfig.baseUrl() plus the path, parses the body as
 * JSON and reports to the listener. The listener may be set or replaced at any time before the
 * reply arrives, because it is read once per reply. send is a shorter entry that passes an empty
 * client version.
 */
package com.gardatec.android.qqplugin.net;

import android.content.Context;
import android.os.ResultReceiver;

import com.gardatec.android.qqplugin.util.GlobalConfig;
import com.gardatec.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * One call of the pay server: the command (cmd) and its data are posted to the service path on
 * a worker thread; the listener hears the JSON answer.
 */
public class NetRequest {
    private final String service;
    /**
     * volatile so the worker thread sees a listener that another thread set after execute started.
     */
    private volatile NetResponseListener listener;

    public NetRequest(String service) {
        this.service = service;
    }

    public void setListener(NetResponseListener listener) {
        this.listener = listener;
    }

    public String getService() {
        return service;
    }

    /** Sends data as command cmd for the account uin. */
    public void execute(Context context, final int cmd, JSONObject data, String sourceName, String appId, String uin,
            String clientVersion) {
        final String form;
        try {
            // The form is built before the thread starts, so an encoding failure reaches the
            // caller. Null data is sent as "{}", for example cmd 3 with null data ends in
            // req_text=%7B%7D.
            form = "cmd=" + cmd + "&uin=" + enc(uin) + "&appid=" + enc(appId) + "&source=" + enc(sourceName)
                    + "&ver=" + enc(clientVersion) + "&guid=" + enc(GlobalConfig.guid)
                    + "&req_text=" + enc(data == null ? "{}" : data.toString());
        } catch (Exception e) {
            // Turns the checked exception of encoding into an unchecked one, so execute need not
            // declare it.
            throw new IllegalArgumentException(e);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                try {
                    reply = new JSONObject(post(GlobalConfig.baseUrl() + service, form));
                } catch (Exception e) {
                    Logger.log("NetRequest " + service + " " + e);
                }
                // Read once into a local, so all callbacks for this reply go to the same listener
                // even if setListener runs meanwhile; with no listener the reply is dropped.
                NetResponseListener currentListener = listener;
                if (currentListener == null) {
                    return;
                }
                // Success needs a parsed reply whose retcode reads as the text "0"; a network,
                // HTTP status or JSON error leaves reply null and goes to onFailure.
                if (reply != null && "0".equals(reply.optString("retcode"))) {
                    currentListener.onSuccess(service, cmd, reply);
                } else {
                    currentListener.onFailure(service, cmd, reply);
                }
                // Runs after either branch with the same reply, including null.
                currentListener.onEnd(service, cmd, reply);
            }
        }, "tenpay-net").start();
    }

    /** The call of the wallet entry points: the receiver is the caller's, told by the listener. */
    public void send(Context context, int cmd, JSONObject data, String sourceName, String appId, String uin,
            ResultReceiver receiver) {
        execute(context, cmd, data, sourceName, appId, uin, "");
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    static String post(String url, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Limits of 10 s to connect and 15 s to read bound how long the worker thread can wait.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // Copies 4096-byte chunks until the stream ends; the whole body is held in memory
            // before it is decoded as UTF-8.
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            return buf.toString("UTF-8");
        } finally {
            // Disconnects even when reading or decoding throws.
            conn.disconnect();
        }
    }
}
