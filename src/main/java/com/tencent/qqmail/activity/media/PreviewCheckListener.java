/*
 * Toggles selection of the previewed media item from its check box and enforces the activity's
 * selection limit. It keeps the per-page check states, the shared SelectedMediaManager set, the
 * bottom bar and the page view in step.
 */
package com.tencent.qqmail.activity.media;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.qqmail.protocol.DataCollector;

final class PreviewCheckListener implements View.OnClickListener {
    final MeidaBigBucketSelectActivity activity;
    final CheckBox checkBox;
    final CheckStateHolder selection;

    PreviewCheckListener(MeidaBigBucketSelectActivity a, CheckBox chkBox, CheckStateHolder selObj) { super(); this.activity = a; this.checkBox = chkBox; this.selection = selObj; }

    @Override
    public final void onClick(View arg0) {
        // 如果选择了最大数量的图片时,就不让再选了
        boolean hasSelMax = (activity.maxSelectCount == -1
                ? false : (SelectedMediaManager.getSelectedItems().size() >=
                activity.maxSelectCount));
        // 如果选择了最大数量的图片时,并且当前的checkBox是要选中的状态
        if (hasSelMax && checkBox.isChecked()) {
            // 在这里图片返回勾选之前的状态
            checkBox.setChecked(false);
            // The limit dialog is built the first time it is needed and reused after that.
            if (activity.limitDialog == null) {
                activity.limitDialog = MediaBucketGridActivity.createLimitDialog(activity);
            }
            activity.limitDialog.show();
        } else {
            int itemIdx = activity.viewPager.getCurrentItem();
            boolean[] checkState = selection.getCheckStates();

            // The stored state is flipped rather than read from the box, and the array is indexed
            // by pager page. Example: with a limit of 9 and 9 selected, unchecking still lands
            // here, while an attempt to check a tenth was reverted above.
            checkState[itemIdx] = !checkState[itemIdx];
            SelectedMediaManager.setSelected(activity.mediaItems.get(itemIdx), checkState[itemIdx]);
            activity.updateBottomBar();
            activity.updatePage(itemIdx);
            // Only adding an item is logged; removing one is not.
            if (checkState[itemIdx]) {
                DataCollector.logEvent("Event_compose_Add_Preview");
            }
        }
    }
}
