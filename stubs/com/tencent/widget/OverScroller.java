// Stand-in for the host's copy of the platform scroller (com.tencent.widget.OverScroller): the
// platform OverScroller, with the timed fling the host's copy adds.
package com.tencent.widget;

import android.content.Context;

public class OverScroller extends android.widget.OverScroller {

    public OverScroller(Context context) {
        super(context);
    }

    /** A fling as if it had started at startTime; here it starts now. */
    public void flingWithStartTime(long startTime, int startX, int startY, int velocityX, int velocityY,
            int minX, int maxX, int minY, int maxY, int overX, int overY) {
        fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }
}
