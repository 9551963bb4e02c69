// Stand-in for the host's web CGI task (com.tencent.mobileqq.troop.utils.HttpWebCgiAsyncTask):
// sends the request's parameters with its Cookie and Referer headers and hands the JSON answer
// (or null) to the callback on the main thread. The request goes to the CGI server the setting
// tim.cgi.server names (scheme and host of the URL replaced); without it nothing is sent.
package com.tencent.mobileqq.troop.utils;

import android.os.AsyncTask;
import android.os.Bundle;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

public class HttpWebCgiAsyncTask extends AsyncTask<HashMap<String, Object>, Void, JSONObject> {
    private final String url;
    private final String method;
    private final Callback callback;
    private final int type;
    private final Bundle resultBundle;

    public HttpWebCgiAsyncTask(String url, String method, Callback callback, int type, Bundle resultBundle) {
        this.url = url;
        this.method = method == null ? "GET" : method;
        this.callback = callback;
        this.type = type;
        this.resultBundle = resultBundle;
    }

    @Override
    protected JSONObject doInBackground(HashMap<String, Object>... params) {
        String server = System.getProperty("tim.cgi.server");
        if (server == null) return null;
        Bundle bundle = (Bundle) params[0].get("BUNDLE");
        StringBuilder query = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            for (String key : bundle.keySet()) {
                if (key.equals("Cookie") || key.equals("Referer")) continue;
                query.append(query.length() == 0 ? "" : "&").append(key).append('=')
                        .append(URLEncoder.encode(String.valueOf(bundle.get(key)), "UTF-8"));
            }
            URL target = new URL(url);
            String file = target.getFile();
            if (method.equals("GET") && query.length() > 0) file += (file.contains("?") ? "&" : "?") + query;
            connection = (HttpURLConnection) new URL(server + file).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Cookie", bundle.getString("Cookie"));
            connection.setRequestProperty("Referer", bundle.getString("Referer"));
            if (method.equals("POST")) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(query.toString().getBytes("UTF-8"));
            }
            if (connection.getResponseCode() != 200) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (callback != null) callback.onResult(result, type, resultBundle);
    }

    public interface Callback {
        void onResult(JSONObject result, int type, Bundle bundle);
    }
}
