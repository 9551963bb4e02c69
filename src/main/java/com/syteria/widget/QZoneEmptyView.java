/*
 * A full-size frame that inflates an empty-state layout with an icon and a message and starts
 * hidden. When auto-switching is on, it shows or hides a separately registered content view,
 * always the opposite of its own visibility. The swap happens only inside the overridden
 * setVisibility, so a content view registered later keeps its current state until the next
 * setVisibility call.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class QZoneEmptyView extends FrameLayout {

    private ImageView mEmptyIcon;
    private TextView mEmptyMsg;

    /**
     * This view is not added as a child. It is only shown or hidden by setVisibility, and while it
     * is null, switching is skipped.
     */
    private View mContentView;

    /**
     * Defaults to true. When false, setVisibility changes only this frame.
     */
    private boolean mAutoSwitch = true;

    public QZoneEmptyView(Context context) {
        super(context);
        init();
    }

    public QZoneEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(inflate(getContext(), R.layout.feed_fragment_empty, null), params);
        mEmptyIcon = (ImageView) findViewById(R.id.empty_icon);
        mEmptyMsg = (TextView) findViewById(R.id.empty_msg);
        // This goes through the override below. mContentView is still null during construction, so
        // no content view is touched yet.
        setVisibility(GONE);
    }

    public void setContentView(View view) {
        mContentView = view;
    }

    public void setIcon(int resId) {
        mEmptyIcon.setImageResource(resId);
    }

    public void setMessage(String text) {
        mEmptyMsg.setText(text);
    }

    public void setAutoSwitch(boolean isAuto) {
        mAutoSwitch = isAuto;
    }

    public boolean isAutoSwitch() {
        return mAutoSwitch;
    }

    @Override
    public void setVisibility(int visibility) {
        // Any value other than VISIBLE shows the content view again, so INVISIBLE behaves the same
        // as GONE.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (isAutoSwitch() && mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }
        } else {
            if (isAutoSwitch() && mContentView != null) {
                mContentView.setVisibility(View.VISIBLE);
            }
        }
    }
}
