/*
 * Slides the first child left to uncover the last child. The opened flag records which state was
 * asked for. openSlide and closeSlide both go through slideTo: it shows or hides the last child
 * and shifts the first one by minus the last child's width, animated over 200 ms or at once.
 */
package com.sydatra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A member row whose content slides left to show the delete button behind it. The row's content
 * is its first child; the delete button is the last one.
 */
public class DingdongSlidableFrameLayout extends FrameLayout {
    private boolean opened = false;

    public DingdongSlidableFrameLayout(Context context) {
        super(context);
    }

    public DingdongSlidableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpened() {
        return opened;
    }

    public void openSlide(boolean animate) {
        slideTo(true, animate);
    }

    public void closeSlide(boolean animate) {
        slideTo(false, animate);
    }

    private void slideTo(boolean open, boolean animate) {
        // The flag is set even when there are too few children to move, so isOpened reports the
        // request, not what moved.
        opened = open;
        // With fewer than two children, the content and the button would be the same view, so
        // nothing moves.
        if (getChildCount() < 2) {
            return;
        }
        View content = getChildAt(0);
        View button = getChildAt(getChildCount() - 1);
        button.setVisibility(open ? View.VISIBLE : View.GONE);
        // The content moves by the button's width. A 120 px button gives a translationX of -120
        // when open and 0 when closed.
        float offset = open ? -button.getWidth() : 0f;
        if (animate) {
            content.animate().translationX(offset).setDuration(200).start();
        } else {
            content.setTranslationX(offset);
        }
    }
}
