/*
 * Reacts to the end of the entry page animation by showing the close, more and next views again
 * after PreDrawAnimationListener hid them. It then makes the window fullscreen, locks portrait
 * orientation, refreshes the components and queues a scroll to the top. onAnimationStart does
 * nothing.
 */
package com.tencent.moai.nativepages;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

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
        preDraw.owner.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preDraw.owner.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        preDraw.owner.refreshComponents();
        // Posted rather than run inline, so the scroll runs later on the view's message queue,
        // after this callback and refreshComponents have returned.
        preDraw.owner.scrollView.post(new ScrollToTopRunnable(this));
    }

    @Override
    public final void onAnimationStart() {
    }
}
