/*
 * Consumes every touch on the view it is attached to by returning true, so that view's own touch
 * handling never receives the event.
 */
package com.tencent.moai.nativepages;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumer
        implements View.OnTouchListener {
    final AdLandingPagesUI owner;

    TouchConsumer(AdLandingPagesUI owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
