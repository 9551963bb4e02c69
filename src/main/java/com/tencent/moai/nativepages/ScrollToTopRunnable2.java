/*
 * Scrolls the owner's scroll view to position zero, zero when run, holding the owner directly.
 */
package com.tencent.moai.nativepages;

final class ScrollToTopRunnable2
        implements Runnable {
    final AdLandingPagesUI owner;

    ScrollToTopRunnable2(AdLandingPagesUI owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.scrollView.scrollTo(0, 0);
    }
}
