/*
 * Confirms the preview selection and finishes the activity with result -1, which is
 * Activity.RESULT_OK.
 */
package com.tencent.qqmail.activity.media;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.protocol.DataCollector;

final class PreviewSelectListener implements View.OnClickListener {
    final MeidaBigBucketSelectActivity activity;

    PreviewSelectListener(MeidaBigBucketSelectActivity a) { super(); this.activity = a; }

    @Override
    public final void onClick(View v) {
        // 当选中少于1张的时候, 选中按钮的同时, 也要将当前选中的item也选中
        if (SelectedMediaManager.getSelectedItems().size() == 0) {
            ((CheckBox) activity.findViewById(R.id.big_image_check)).setChecked(true);
            // currentPosition has to match the visible page here; PreviewPageChangeListener keeps
            // it updated on every page change.
            SelectedMediaManager.setSelected(activity.mediaItems.get(activity.currentPosition), true);
        }
        DataCollector.logEvent("Event_Album_Preview_Select");
        activity.finishWithResult(-1, null);
    }
}
