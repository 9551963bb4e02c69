/*
 * Single-method callback; ImageAttachRefreshCallback answers it by toggling the viewer's bars.
 */
package com.tencent.qqmail.activity.media;

public interface BucketRefreshCallback {
    void onRefreshRequested();
}
