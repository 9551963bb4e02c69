/*
 * Receives the item loaded after a long press on an attachment image and shows file actions for
 * it, anchored at the pressed view.
 */
package com.tencent.qqmail.activity.media;

import android.view.View;

import com.tencent.qqmail.utilities.FileActionHelper;

final class AttachItemCallback implements MediaItemCallback {
    final AttachPreviewListener parentListener;
    final View view;

    AttachItemCallback(AttachPreviewListener p, View v) { this.parentListener = p; this.view = v; }
    @Override
    public final void onItemLoaded(MediaItemInfo item) {
        // A null item shows nothing; otherwise the actions use the item's uri, not its local file
        // path.
        if(item != null) {
            FileActionHelper.showActions(view, item.getUri());
        }
    }
}
