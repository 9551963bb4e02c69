/*
 * A Runnable that shows the owning panel's element bar by passing true to showElementBar.
 * HideToolbarRunnable passes false.
 */
package com.tencent.pb.paintpad;

final class ShowToolbarRunnable implements Runnable {
    final PaintPadPanel owner;

    ShowToolbarRunnable(PaintPadPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.showElementBar(Boolean.valueOf(true));
    }
}
