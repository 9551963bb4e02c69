/*
 * A click listener that calls the panel's access$2500 with true. PopupHideRunnable calls it with
 * false.
 */
package com.tencent.pb.paintpad;

import android.view.View;

final class PopupClickListener implements View.OnClickListener {
    final PaintPadPanel owner;

    PopupClickListener(PaintPadPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PaintPadPanel.access$2500(this.owner, true);
    }
}
