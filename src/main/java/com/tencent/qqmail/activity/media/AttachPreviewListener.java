/*
 * Answers a long press on an attachment image by asking the activity to load its current item,
 * which AttachItemCallback then uses to show file actions.
 */
package com.tencent.qqmail.activity.media;

import android.view.View;

final class AttachPreviewListener implements ImageLongPressListener {
    final ImageAttachBucketSelectActivity activity;

    AttachPreviewListener(ImageAttachBucketSelectActivity a) { super(); this.activity = a; }

    @Override
    public final void onLongPress(View itemView) {
        activity.loadCurrentItem(new AttachItemCallback(this, itemView));
    }
}
