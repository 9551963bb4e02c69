// Stand-in for the host's group transfer screen (com.tencent.mobileqq.activity.TroopTransferActivity): shows the extras it was started with.
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class TroopTransferActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
        return true;
    }
}
