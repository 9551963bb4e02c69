// Stand-in for the host's single-friend picker (com.tencent.mobileqq.activity.ForwardFriendListActivity): shows the extras it was started with; a pick comes back under its extra keys.
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class ForwardFriendListActivity extends BaseActivity {
    public static final String EXTRA_CHOOSE_FRIEND_REMARK = "extra_choose_friend_remark";

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
        return true;
    }
}
