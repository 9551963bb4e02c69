// Stand-in for the open SDK's app-center page (com.tencent.open.applist.QZoneAppListActivity): shows which app page it was asked for (its url and parameters); no app center is served here.
package com.tencent.open.applist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class QZoneAppListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String url = getIntent().getStringExtra("APP_URL");
        String params = getIntent().getStringExtra("APP_PARAMS");
        text.setText("应用详情 " + (url == null ? "" : url) + (params == null ? "" : params));
        setContentView(text);
    }
}
