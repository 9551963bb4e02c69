/*
 * Shows a tip text in a PopupWindow dropped below an anchor view, and removes it again. show
 * builds the tip in code, sized from the screen density, and hide dismisses it. The window field
 * is the only state: while it is set, show does nothing, and hide clears it so the tip can be
 * shown again.
 */
package com.syteria.widget;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The tip under the cover's red packet icon: there is a red packet to grab. */
public class CoverPocketWarnPopView {
    private final Activity mActivity;
    private final View mAnchor;
    private PopupWindow mWindow;

    public CoverPocketWarnPopView(Activity activity, View anchor) {
        mActivity = activity;
        mAnchor = anchor;
    }

    public void show() {
        // Skips when already showing, or when the activity is going away or the anchor is not yet
        // attached to a window, because a popup needs the anchor's window token.
        if (mWindow != null || mActivity == null || mActivity.isFinishing() || mAnchor == null
                || mAnchor.getWindowToken() == null) {
            return;
        }
        float density = mActivity.getResources().getDisplayMetrics().density;
        TextView tip = new TextView(mActivity);
        tip.setText("空间里有红包，快来抢！");
        tip.setTextColor(0xFFFFFFFF);
        // Padding in pixels: at density 2.0 this is 16 px at the sides and 8 px at the top and
        // bottom.
        int pad = (int) (8 * density);
        tip.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6E8453C);
        background.setCornerRadius(4 * density);
        tip.setBackground(background);
        mWindow = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.showAsDropDown(mAnchor);
    }

    public void hide() {
        if (mWindow != null) {
            mWindow.dismiss();
            mWindow = null;
        }
    }
}
