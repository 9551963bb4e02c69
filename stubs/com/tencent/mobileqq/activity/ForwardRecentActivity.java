// Stand-in for the host's forward chat picker (com.tencent.mobileqq.activity.ForwardRecentActivity): shows its title; what it was started with stays in
// its intent.
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class ForwardRecentActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView title = new TextView(this);
        title.setText("选择聊天");
        setContentView(title);
        return true;
    }
}
