// Stand-in for the host's main window (com.tencent.mobileqq.activity.SplashActivity): shows
// the signed-in account.
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class SplashActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView text = new TextView(this);
        text.setText(app.getCurrentAccountUin());
        setContentView(text);
        return true;
    }
}
