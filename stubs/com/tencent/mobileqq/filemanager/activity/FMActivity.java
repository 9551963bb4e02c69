// Stand-in for the host's local file picker (com.tencent.mobileqq.filemanager.activity.FMActivity):
// shows the extras it was started with; its fragments ask whether all files are shown.
package com.tencent.mobileqq.filemanager.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class FMActivity extends BaseActivity {
    private boolean showAllFiles;

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
        return true;
    }

    public boolean isShowAllFiles() {
        return showAllFiles;
    }

    public void setShowAllFiles(boolean showAllFiles) {
        this.showAllFiles = showAllFiles;
    }
}
