// Stand-in for the host's fling-to-go-back layer of the feed screens
// (cooperation.qzone.QZoneTopGestureLayout): the host's gesture layer, whose fling is switched
// off for all feed screens while a horizontal banner is dragged.
package cooperation.qzone;

import android.content.Context;
import android.view.MotionEvent;

import com.tencent.mobileqq.activity.fling.TopGestureLayout;

public class QZoneTopGestureLayout extends TopGestureLayout {
    private static boolean backEnabled = true;

    public QZoneTopGestureLayout(Context context) {
        super(context);
    }

    public static void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return backEnabled && super.onInterceptTouchEvent(event);
    }
}
