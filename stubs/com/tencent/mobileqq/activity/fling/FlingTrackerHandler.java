// Stand-in for the host's fling handler that drags the screen along (com.tencent.mobileqq.activity.fling.FlingTrackerHandler):
// here as its plain form, a left-to-right fling closes the screen.
package com.tencent.mobileqq.activity.fling;

import android.app.Activity;

public class FlingTrackerHandler extends FlingHandler {
    public FlingTrackerHandler(Activity activity) {
        super(activity);
    }
}
