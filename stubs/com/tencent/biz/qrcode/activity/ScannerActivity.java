// Stand-in for the host's QR scanner screen (com.tencent.biz.qrcode.activity.ScannerActivity):
// shows the extras it was started with (no camera here).
package com.tencent.biz.qrcode.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class ScannerActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
        return true;
    }
}
