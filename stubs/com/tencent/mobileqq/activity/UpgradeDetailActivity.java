// Stand-in for the host's upgrade screen (com.tencent.mobileqq.activity.UpgradeDetailActivity):
// shows where the new version is downloaded from.
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.upgrade.UpgradeDetailWrapper;

public class UpgradeDetailActivity extends BaseActivity {
    public static void start(Activity activity, UpgradeDetailWrapper wrapper, boolean fromDialog, boolean autoDownload, boolean silent) {
        Intent intent = new Intent(activity, UpgradeDetailActivity.class);
        intent.putExtra(UpgradeDetailWrapper.class.getSimpleName(), wrapper);
        activity.startActivity(intent);
    }

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        UpgradeDetailWrapper wrapper = getIntent().getParcelableExtra(UpgradeDetailWrapper.class.getSimpleName());
        TextView text = new TextView(this);
        text.setText(wrapper == null ? "" : wrapper.url);
        setContentView(text);
        return true;
    }
}
