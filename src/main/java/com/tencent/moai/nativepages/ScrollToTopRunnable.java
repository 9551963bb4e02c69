/*
 * When run, scrolls the owner's scroll view back to the top-left, reaching the owner through the
 * AnimationEndListener's PreDrawAnimationListener.
 */
package com.tencent.moai.nativepages;

final class ScrollToTopRunnable
        implements Runnable {
    final AnimationEndListener endListener;

    ScrollToTopRunnable(AnimationEndListener endListener) {
        this.endListener = endListener;
    }

    @Override
    public final void run() {
        endListener.preDraw.owner.scrollView.scrollTo(0, 0);
    }
}
