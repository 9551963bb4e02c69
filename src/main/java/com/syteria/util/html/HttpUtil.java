package com.syteria.util.html;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import java.io.IOException;

/**
 * A plain HTTP GET (reports and small JSON pages), with 15 s connect and read limits.
 */
public class HttpUtil {
    static final int TIMEOUT = 15000;

    public static HttpResponse executeHttpGet(Context context, String url) throws IOException {
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        return new DefaultHttpClient(params).execute(new HttpGet(url));
    }
}
