/*
 * A Runnable that calls the panel's access$2500 with false. PopupClickListener makes the same call
 * with true.
 */
package com.tencent.pb.paintpad;

final class PopupHideRunnable implements Runnable {
    final PaintPadPanel owner;

    PopupHideRunnable(PaintPadPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PaintPadPanel.access$2500(this.owner, false);
    }
}
