// Stand-in for the host's local file picker (com.tencent.mobileqq.filemanager.activity.FMActivity):
// shows the extras it was started with; its fragments ask whether all files are shown. Started to
// pick files for a group ("selectMode", "peerType" 1, "targetUin"), it lists the device's Download
// files; those ticked are sent to the group (its upload list) and the picker closes with RESULT_OK.
package com.tencent.mobileqq.filemanager.activity;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.troop.utils.TroopFileTransferManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FMActivity extends BaseActivity {
    private boolean showAllFiles;
    /** The files offered for a group, and the send button. */
    public ListView fileList;
    public Button sendButton;

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("selectMode") && extras.getInt("peerType") == 1 && extras.getString("targetUin") != null) {
            pickForGroup(Long.parseLong(extras.getString("targetUin")));
            return true;
        }
        TextView view = new TextView(this);
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
        return true;
    }

    private void pickForGroup(final long troopUin) {
        final List<File> files = new ArrayList<>();
        File[] found = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles(File::isFile);
        if (found != null) files.addAll(Arrays.asList(found));
        files.sort((a, b) -> a.getName().compareTo(b.getName()));
        List<String> names = new ArrayList<>();
        for (File f : files) names.add(f.getName());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        fileList = new ListView(this);
        fileList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        fileList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        root.addView(fileList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        sendButton = new Button(this);
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> {
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                if (fileList.isItemChecked(i)) paths.add(files.get(i).getPath());
            }
            TroopFileTransferManager.C(app, troopUin).b(paths, false);
            setResult(RESULT_OK);
            finish();
        });
        root.addView(sendButton);
        setContentView(root);
    }

    public boolean isShowAllFiles() {
        return showAllFiles;
    }

    public void setShowAllFiles(boolean showAllFiles) {
        this.showAllFiles = showAllFiles;
    }
}
