/*
 * Answers a refresh request from the attachment image viewer by calling its toggleBars, the same
 * action a tap triggers through ImageBucketCallback.
 */
package com.tencent.qqmail.activity.media;

final class ImageAttachRefreshCallback implements BucketRefreshCallback {
    final ImageAttachBucketSelectActivity activity;

    ImageAttachRefreshCallback(ImageAttachBucketSelectActivity a) { this.activity = a; }

    @Override
    public final void onRefreshRequested() {
        activity.toggleBars();
    }
}
