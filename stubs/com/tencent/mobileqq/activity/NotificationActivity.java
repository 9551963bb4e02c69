// Stand-in for the host's notice screen (com.tencent.mobileqq.activity.NotificationActivity): shows the "msg" extra.
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class NotificationActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("msg"));
        setContentView(text);
        return true;
    }
}
