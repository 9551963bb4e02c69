// Stand-in for the host's local file picker (com.tencent.mobileqq.filemanager.activity.FMActivity):
// shows the extras it was started with; its fragments ask whether all files are shown. Started with
// "qfile_sendrecv_filter" (all, document, picture, video, other) it shows the sent/received files tab
// (all files, or only those on the phone) with an edit switch and an edit bar (send, download, delete the ticked files).
// Started to pick files for a group ("selectMode", "peerType" 1, "targetUin"), it lists the device's Download
// files; those ticked are sent to the group (its upload list) and the picker closes with RESULT_OK.
package com.tencent.mobileqq.filemanager.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.cloudfile.TIMCloudDataCache;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileSendRecvFileTabView;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.troop.utils.TroopFileTransferManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FMActivity extends BaseActivity {
    private boolean showAllFiles;
    /** The folder the tab shows. */
    public FileInfo currentFileInfo = new FileInfo();
    private boolean editMode;
    private QfileSendRecvFileTabView tab;
    private Button editSwitch;
    private Button localSwitch;
    private LinearLayout editBar;
    private Button sendButton;
    private Button downloadButton;
    private Button deleteButton;
    /** The files offered for a group, and the send button. */
    public ListView groupFileList;
    public Button groupSendButton;

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        String filter = getIntent().getStringExtra("qfile_sendrecv_filter");
        if (filter != null) {
            showSendRecvTab(filter);
            return true;
        }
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

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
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
        groupFileList = new ListView(this);
        groupFileList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        groupFileList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        root.addView(groupFileList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        groupSendButton = button("发送", v -> {
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                if (groupFileList.isItemChecked(i)) paths.add(files.get(i).getPath());
            }
            TroopFileTransferManager.C(app, troopUin).b(paths, false);
            setResult(RESULT_OK);
            finish();
        });
        root.addView(groupSendButton);
        setContentView(root);
    }

    private void showSendRecvTab(String filter) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        editSwitch = button("编辑", v -> setEditMode(!editMode));
        root.addView(editSwitch);
        localSwitch = button("只看本地文件", v -> {
            tab.onEditModeChanged(showAllFiles ? 1 : 0);
            localSwitch.setText(showAllFiles ? "只看本地文件" : "查看全部文件");
        });
        root.addView(localSwitch);
        tab = new QfileSendRecvFileTabView(this, filter);
        root.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        editBar = new LinearLayout(this);
        sendButton = button("发送", v -> tab.addSelectedFiles());
        downloadButton = button("下载", v -> tab.downloadRecentFiles());
        deleteButton = button("删除", v -> tab.showDeleteDialog());
        editBar.addView(sendButton);
        editBar.addView(downloadButton);
        editBar.addView(deleteButton);
        root.addView(editBar);
        setContentView(root);
        tab.initView();
        tab.onEditModeChanged(0);
        tab.setSelect(1);
        updateEditBar(getEditBarState());
    }

    @Override
    protected void doOnDestroy() {
        if (tab != null) tab.onDestroy();
    }

    public boolean isShowAllFiles() {
        return showAllFiles;
    }

    public void setShowAllFiles(boolean showAllFiles) {
        this.showAllFiles = showAllFiles;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editSwitch != null) editSwitch.setText(editMode ? "完成" : "编辑");
        if (tab != null) tab.onEditStateChanged();
        updateEditBar(getEditBarState());
    }

    /** The number of ticked files. */
    public int getEditBarState() {
        return TIMCloudDataCache.getSelectedFiles().size();
    }

    /** The edit bar shows in edit mode; its buttons act on one or more ticked files. */
    public void updateEditBar(int state) {
        if (editBar == null) return;
        editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        for (int i = 0; i < editBar.getChildCount(); i++) {
            editBar.getChildAt(i).setEnabled(state > 0);
        }
    }

    /** Which edit-bar buttons show; there is no forward or save screen here. */
    public void setEditBarButtons(boolean forward, boolean send, boolean save, boolean download, boolean delete) {
        if (editBar == null) return;
        sendButton.setVisibility(send ? View.VISIBLE : View.GONE);
        downloadButton.setVisibility(download ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(delete ? View.VISIBLE : View.GONE);
    }

    public void goBack() {
        finish();
    }
}
