// Stand-in for the host's browser screen (com.tencent.mobileqq.activity.QQBrowserActivity):
// an android.webkit.WebView on the "url" extra.
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.mobileqq.app.BaseActivity;

public class QQBrowserActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        WebView web = new WebView(this);
        setContentView(web);
        String url = getIntent().getStringExtra("url");
        if (url != null) web.loadUrl(url);
        return true;
    }
}
