/*
 * A Runnable that hides the owning panel's element bar by passing false to showElementBar.
 */
package com.tencent.pb.paintpad;

final class HideToolbarRunnable implements Runnable {
    final PaintPadPanel owner;

    HideToolbarRunnable(PaintPadPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.showElementBar(Boolean.valueOf(false));
    }
}
