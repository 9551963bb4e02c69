/*
 * Runs once before the scroll view's next draw. It sums component heights to find the views to
 * animate, hides the close, more and next views, and unregisters itself. It then starts the
 * owner's page animation on the target view, and AnimationEndListener undoes the hiding when that
 * animation ends.
 */
package com.tencent.moai.nativepages;

import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.moai.nativepages.components.BaseComponent;

import java.util.LinkedList;

final class PreDrawAnimationListener
        implements ViewTreeObserver.OnPreDrawListener {
    final AdLandingPagesUI owner;
    final int minHeight;
    final View targetView;

    PreDrawAnimationListener(AdLandingPagesUI owner, int minHeight, View targetView) {
        this.owner = owner;
        this.minHeight = minHeight;
        this.targetView = targetView;
    }

    @Override
    public final boolean onPreDraw() {
        LinkedList<View> views = new LinkedList<>();
        int height = owner.components.getFirst().getView().getHeight();
        for (BaseComponent component : owner.components) {
            if (owner.components.indexOf(component) != 0) {
                height += component.getView().getHeight();
                views.add(component.getView());
            }
            // Collection stops at the component that brings the total to minHeight. Heights 500,
            // 300, 400 with minHeight 1000 collect the second and third views and call
            // onContentOverflow, while a total that never reaches it collects every non-first view
            // with no overflow call.
            if (height >= minHeight) {
                owner.onContentOverflow();
                break;
            }
        }
        owner.closeView.setVisibility(View.GONE);
        owner.moreView.setVisibility(View.GONE);
        owner.nextView.setVisibility(View.GONE);
        owner.scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
        owner.pageAnimation.animate(targetView, views, owner.enterAnimation, new AnimationEndListener(this));
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
