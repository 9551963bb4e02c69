// Stand-in for the host's "My computer" transfer screen (com.dataline.activities.LiteActivity): the PC link is not part of this build, so the screen only names itself.
package com.dataline.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LiteActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("我的电脑");
        setContentView(title);
    }
}
