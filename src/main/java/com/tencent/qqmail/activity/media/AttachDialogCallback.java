/*
 * Handles a choice in the action sheet shown for an attachment by closing the sheet and handing
 * the chosen action to a dismiss listener.
 */
package com.tencent.qqmail.activity.media;

import android.view.View;

import com.tencent.qqmail.attachment.model.Attach;
import com.tencent.qqmail.utilities.ui.ActionSheet;
import com.tencent.qqmail.utilities.ui.ActionSheetListener;

final class AttachDialogCallback implements ActionSheetListener {
    final ImageAttachBucketSelectActivity activity;
    final MediaItemInfo mediaItem;
    final Attach attach;
    final String text;
    AttachDialogCallback(ImageAttachBucketSelectActivity a, MediaItemInfo itemInfo, Attach attachObj, String textObj) { super();

        this.activity = a;this.mediaItem  = itemInfo; this.attach = attachObj; this.text = textObj;
    }

    @Override
    public final void onItemClick(ActionSheet actionSheet, View view, int pos,
                        final String action) {
        actionSheet.dismiss();
        // The dismiss listener receives this callback and the action string, which gives it the
        // activity, media item, attach and text held in the fields above.
        actionSheet.setOnDismissListener(new AttachActionDismissListener(this, action));
    }
}
