// Stand-in for the host's group disband screen (com.tencent.mobileqq.activity.TroopDisbandActivity): shows the extras it was started with.
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class TroopDisbandActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
        return true;
    }
}
