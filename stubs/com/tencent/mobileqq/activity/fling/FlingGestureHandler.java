// Stand-in for the host's fling handler of plug-in screens (com.tencent.mobileqq.activity.fling.FlingGestureHandler):
// a left-to-right fling closes the screen.
package com.tencent.mobileqq.activity.fling;

import android.app.Activity;

public class FlingGestureHandler extends FlingHandler {
    public FlingGestureHandler(Activity activity) {
        super(activity);
    }
}
