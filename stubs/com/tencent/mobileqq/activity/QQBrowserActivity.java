// Stand-in for the host's browser screen (com.tencent.mobileqq.activity.QQBrowserActivity):
// an android.webkit.WebView on the "url" extra; a safe report ("BSafeReportPost") posts its
// "SafeReportData" form with the account's cookie, to the server the setting tim.cgi.server
// names (the url's host replaced; without the setting nothing is sent).
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ThreadManager;

public class QQBrowserActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        WebView web = new WebView(this);
        setContentView(web);
        String url = getIntent().getStringExtra("url");
        byte[] form = getIntent().getByteArrayExtra("SafeReportData");
        if (url != null && form != null && getIntent().getBooleanExtra("BSafeReportPost", false)) {
            post(url, form, "uin=" + getAppRuntime().getAccount());
        } else if (url != null) {
            web.loadUrl(url);
        }
        return true;
    }

    private static void post(final String url, final byte[] form, final String cookie) {
        final String server = System.getProperty("tim.cgi.server");
        if (server == null) return;
        ThreadManager.post(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(server + new URL(url).getFile()).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Cookie", cookie);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.getOutputStream().write(form);
                    connection.getInputStream().close();
                } catch (java.io.IOException ignored) {
                }
            }
        }, 5, null, false);
    }
}
