/*
 * Drives the publish-mood activity in a state that reports itself as state 1 and opts out of the
 * blob cache. initData seeds the activity from intent extras and keeps a snapshot of the starting
 * text and selected path list. On cancel, isContentChange compares the editor text and the current
 * selection against that snapshot, so the activity either finishes at once or calls doShow.
 */
package com.syteria.publish.ui.state;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syteria.publish.ui.activity.QZonePublishMoodActivity;
import com.syteria.util.SystemTools;
import com.tencent.component.media.image.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

public class PublishMoodStatePublishQRCode extends BaseUIState {
    /**
     * Snapshot of the selection taken in initData; it stays null when no file path extra arrives,
     * and then isContentChange skips the list comparison.
     */
    private ArrayList<String> input_data_imagePath;
    /**
     * Starting description; while null, edits to the text never count as a change.
     */
    private String input_data_text;

    PublishMoodStatePublishQRCode(QZonePublishMoodActivity activity) {
        super(activity);
    }

    @Override
    public boolean useBlobCache() {
        return false;
    }

    @Override
    public int getState() {
        return 1;
    }

    @Override
    public void clearCacheImage() {
        QZonePublishMoodActivity activity = this.mActivity.get();
        if (activity != null) {
            boolean needKillProcess = false;
            if (activity.getSelectedImageList() != null) {
                Iterator<String> it = activity.getSelectedImageList().iterator();
                while (it.hasNext()) {
                    ImageLoader.getInstance().clear(it.next());
                    // Marks that at least one path was cleared, so a null or empty list never
                    // reaches killPictureProcess.
                    needKillProcess = true;
                }
            }
            if (needKillProcess) {
                SystemTools.killPictureProcess();
            }
        }
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
        QZonePublishMoodActivity activity = this.mActivity.get();
        if (activity != null && intent != null) {
            $(2131239340).setVisibility(View.GONE);
            $(2131239342).setVisibility(View.GONE);
            String videoPath = intent.getStringExtra("key_file_path");
            if (!TextUtils.isEmpty(videoPath)) {
                if (activity.getSelectedImageList() == null) {
                    activity.setSelectedImageList(new ArrayList<>());
                }
                // Skips a duplicate entry when the path is already selected.
                if (!activity.getSelectedImageList().contains(videoPath)) {
                    activity.getSelectedImageList().add(videoPath);
                }
                // Copied after the add, so the snapshot includes the new path and later edits to
                // the live list don't alter it.
                this.input_data_imagePath = new ArrayList<>();
                this.input_data_imagePath.addAll(activity.getSelectedImageList());
                activity.updateAdapterData();
            }
            String title = intent.getStringExtra("key_title");
            if (TextUtils.isEmpty(title)) {
                // Falls back to a resource title when the extra is missing or empty.
                activity.setTitle(2131634594);
            } else {
                activity.setTitle(title);
            }
            String content = intent.getStringExtra("key_desc");
            if (!TextUtils.isEmpty(content)) {
                activity.viewEdit.setText(content);
                // Puts the caret after the seeded text.
                activity.viewEdit.setSelection(content.length());
                this.input_data_text = content;
            }
            activity.getLbsInfo();
            activity.checkState();
            activity.checkExtraEnabled();
        }
    }

    private boolean isContentChange() {
        QZonePublishMoodActivity activity = this.mActivity.get();
        if (activity == null || activity.viewEdit == null) {
            return false;
        }
        String content = activity.viewEdit.getText().toString();
        // A change is reported only when both strings are non-null and differ, e.g. starting "hi"
        // against edited "hi!" gives true.
        if (!(this.input_data_text == null || content == null || content.equals(this.input_data_text))) {
            return true;
        }
        ArrayList<String> mSelectImagePathList = activity.getSelectedImageList();
        if (this.input_data_imagePath == null) {
            return false;
        }
        // For example, two snapshot paths against three selected paths counts as a change.
        if (this.input_data_imagePath.size() != mSelectImagePathList.size()) {
            return true;
        }
        // Compares in order, so [a, b] against [b, a] also counts as a change.
        for (int i = 0; i < this.input_data_imagePath.size(); i++) {
            if (!this.input_data_imagePath.get(i).equals(mSelectImagePathList.get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showCanCelPublishConfirmDialog() {
        QZonePublishMoodActivity activity = this.mActivity.get();
        if (activity != null) {
            // Finishes without asking when nothing changed or the activity reports no content.
            if (!isContentChange() || !activity.hasContent()) {
                activity.finish();
            } else {
                doShow();
            }
        }
    }
}
