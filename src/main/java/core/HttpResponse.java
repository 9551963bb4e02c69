/*
 * A Runnable that posts one form request and hands the outcome to an APBaseHttpAns. start runs it
 * on a new thread named pay-http. run calls onStart, then post, then either onResponse followed by
 * notifyObserver(true, false), or onError followed by notifyObserver(false, false). cancel sets a
 * flag, calls onCancel and notifyObserver(false, true) at once on the caller's thread, and the
 * flag keeps run from delivering a later body or error.
 */
package core;

import com.pay.http.APBaseHttpAns;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One call of the pay server: the form params are posted to url on a worker thread; the body
 * goes to the answer object, which then tells its observer.
 */
public class HttpResponse implements Runnable {
    private final String url;
    private final Map<String, String> params;
    private final APBaseHttpAns ans;
    /**
     * Written by cancel on the caller's thread and read on the worker thread; volatile makes the
     * write visible there.
     */
    private volatile boolean cancelled;

    public HttpResponse(String url, Map<String, String> params, APBaseHttpAns ans) {
        this.url = url;
        this.params = params;
        this.ans = ans;
    }

    public void start() {
        new Thread(this, "pay-http").start();
    }

    /**
     * The connection is not interrupted: the request may still finish in the background, but its
     * result is dropped.
     */
    public void cancel() {
        cancelled = true;
        ans.onCancel(this);
        ans.notifyObserver(false, true);
    }

    @Override
    public void run() {
        ans.onStart(this);
        byte[] body;
        try {
            body = post(url, params);
        } catch (Exception e) {
            AppLogger.error("HttpResponse", url + " " + e);
            if (!cancelled) {
                ans.onError(this);
                ans.notifyObserver(false, false);
            }
            return;
        }
        if (!cancelled) {
            ans.onResponse(body, this);
            ans.notifyObserver(true, false);
        }
    }

    /** Posts params as a form to url and returns the body. */
    public static byte[] post(String url, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Keys and values are URL-encoded as UTF-8 and joined with = and &, and a null value
            // becomes empty. For example, a="x y" and b=null give a=x+y&b=, in the map's iteration
            // order.
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connecting may take up to 10 seconds and each read up to 15 seconds before an exception
        // ends the call.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            return buf.toByteArray();
        } finally {
            // The connection is released even when reading the body fails.
            conn.disconnect();
        }
    }
}
