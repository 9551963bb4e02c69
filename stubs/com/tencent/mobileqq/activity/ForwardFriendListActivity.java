// Stand-in for the host's friend picker (com.tencent.mobileqq.activity.ForwardFriendListActivity):
// picks friends for an album's access list; here it shows the extras it was started with (the host's friend list is not here).
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ForwardFriendListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
    }
}
