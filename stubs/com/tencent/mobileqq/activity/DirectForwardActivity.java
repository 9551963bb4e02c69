// Stand-in for the host's forward screen for a given chat (com.tencent.mobileqq.activity.DirectForwardActivity): shows its title; what it was started with stays in
// its intent.
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class DirectForwardActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView title = new TextView(this);
        title.setText("转发给好友");
        setContentView(title);
        return true;
    }
}
