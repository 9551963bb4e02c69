/*
 * On a tap on the preview image, reloads the activity's data first and then hides its bars.
 */
package com.tencent.qqmail.activity.media;

final class BucketSelectCallback implements ImageTapListener {
    final MeidaBigBucketSelectActivity activity;

    BucketSelectCallback(MeidaBigBucketSelectActivity a) {
        this.activity = a;
    }

    @Override
    public final void onTap() {
        activity.refreshData();
        activity.setBarsVisible(false);
    }
}
