// Stand-in for the host's "people you may know" screen (com.tencent.mobileqq.activity.RecommendFriendActivity): shows where it was opened from (extra EntranceId).
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class RecommendFriendActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView view = new TextView(this);
        view.setText("可能认识的人 (" + getIntent().getIntExtra("EntranceId", 0) + ")");
        setContentView(view);
        return true;
    }
}
