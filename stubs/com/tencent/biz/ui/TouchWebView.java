// Stand-in for the host's touch-aware page view (com.tencent.biz.ui.TouchWebView): the host web view
// that hands a pull past the page's top to an over-scroll handler (the pull-to-refresh frame around it).
package com.tencent.biz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.biz.pubaccount.CustomWebView;

public class TouchWebView extends CustomWebView {
    // What takes a pull past the page's top: how far, then the release.
    public interface OnOverScrollHandler {
        void onOverScroll(int distance);

        void onBack();
    }

    private OnOverScrollHandler overScrollHandler;
    private float downY;
    private boolean overScrolling;

    public TouchWebView(Context context) {
        super(context);
    }

    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOverScrollHandler(OnOverScrollHandler handler) {
        overScrollHandler = handler;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (overScrollHandler != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    overScrolling = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int distance = (int) (event.getY() - downY);
                    if (distance > 0 && getView().getScrollY() == 0) {
                        overScrolling = true;
                        overScrollHandler.onOverScroll(distance);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (overScrolling) {
                        overScrolling = false;
                        overScrollHandler.onBack();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
