package com.tencent.moai.nativepages;

import android.view.View;

/**
 * Restores the controls hidden before the enter animation and settles the page.
 */
final class AnimationEndListener
        implements AnimationListener {
    final PreDrawAnimationListener preDraw;

    AnimationEndListener(PreDrawAnimationListener preDraw) {
        this.preDraw = preDraw;
    }

    @Override
    public final void onAnimationEnd() {
        preDraw.owner.closeView.setVisibility(View.VISIBLE);
        preDraw.owner.moreView.setVisibility(View.VISIBLE);
        preDraw.owner.nextView.setVisibility(View.VISIBLE);
        // 1024 is the full-screen window flag; 1 requests portrait.
        preDraw.owner.getWindow().setFlags(1024, 1024);
        preDraw.owner.setRequestedOrientation(1);
        preDraw.owner.refreshComponents();
        // Posted so the scroll happens after the refresh has been laid out.
        preDraw.owner.scrollView.post(new ScrollToTopRunnable(this));
    }

    @Override
    public final void onAnimationStart() {
    }
}
