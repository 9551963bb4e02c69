/*
 * Turns a tap inside an anchor view into screen coordinates and opens the feed's popup menu there,
 * after giving the window the feed and the tap area's size.
 */
package com.syteria.widget;

import android.app.Activity;
import android.view.View;

import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.ClickedPoint;
import com.tencent.widget.ListView;

/**
 * Opens a feed's "more" menu next to the button tapped: under it when the button is in the upper
 * half of the screen, above it otherwise.
 */
public class QZonePopupWndHelper {
    private QZonePopupWndHelper() {
    }

    public static void popupDropDownWindow(Activity activity, ListView listView, View anchor, int position, BusinessFeedData feedData, ClickedPoint point, QZonePopupWindow window) {
        // Does nothing when the window is already open, the activity is finishing, or the anchor,
        // window or point is missing.
        if (activity == null || activity.isFinishing() || anchor == null || window == null || point == null || window.isShowing()) {
            return;
        }
        window.setFeedData(position, feedData);
        window.setClickAreaWidth(point.getWidth());
        window.setClickAreaHeight(point.getHeight());
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] + point.getX();
        int top = location[1] + point.getY();
        // Example: on a 1920 px screen, a tap top of 700 lies in the upper half, so the menu is
        // created at 700 plus the tap height; at 1200 it is created at 1200 minus the menu height.
        // Nothing opens if creatPopupWindow returns false.
        if (top < FeedGlobalEnv.g().getScreenHeight() / 2) {
            if (window.creatPopupWindow(x, top + point.getHeight())) {
                window.showAsDropDown();
            }
        } else if (window.creatPopupWindow(x, top - window.getMenuListHeight())) {
            window.showAsDropUp();
        }
    }
}
