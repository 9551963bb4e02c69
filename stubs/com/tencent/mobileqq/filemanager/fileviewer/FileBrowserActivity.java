// Stand-in for the host's file viewer (com.tencent.mobileqq.filemanager.fileviewer.FileBrowserActivity):
// shows the extras it was started with.
package com.tencent.mobileqq.filemanager.fileviewer;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class FileBrowserActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
        return true;
    }
}
