/*
 * On a long press in the media preview, shows file actions for the item on the pager's current
 * page, anchored at the pressed view and using the item's local file path.
 */
package com.tencent.qqmail.activity.media;

import android.view.View;

import com.tencent.qqmail.utilities.FileActionHelper;

final class PreviewActionListener implements ImageLongPressListener {
    final MeidaBigBucketSelectActivity activity;

    PreviewActionListener(MeidaBigBucketSelectActivity a) {
        this.activity = a;
    }

    @Override
    public final void onLongPress(View itemView) {
        MediaItemInfo imgItem = null;
        int itemIdx = activity.viewPager.getCurrentItem();
        // Nothing is shown when the list holds null at the current index.
        if ((imgItem = activity.mediaItems.get(itemIdx)) != null) {
            FileActionHelper.showActions(itemView, imgItem.getFilePath());
        }
    }
}
