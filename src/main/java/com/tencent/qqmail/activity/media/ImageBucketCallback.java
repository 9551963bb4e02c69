/*
 * Toggles the attachment image viewer's bars on each tap on the image.
 */
package com.tencent.qqmail.activity.media;

final class ImageBucketCallback implements ImageTapListener {
    final ImageAttachBucketSelectActivity activity;

    ImageBucketCallback(ImageAttachBucketSelectActivity a) {
        this.activity = a;
    }

    @Override
    public final void onTap() {
        activity.toggleBars();
    }

}
