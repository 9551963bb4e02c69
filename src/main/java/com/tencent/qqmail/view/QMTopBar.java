/*
 * Builds a horizontal top bar: a left button, a title stretched over the space between, and a
 * right button. Both buttons start hidden and show once they are given text or, for the left one,
 * once it is made a back button. Screens wire the clicks through the setters or reach the buttons
 * directly through the getters.
 */
package com.tencent.qqmail.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar on top of a mail screen: a left button (back, or the screen's own), the title and an
 * optional right button.
 */
public class QMTopBar extends LinearLayout {
    private final Button backButton;
    private final TextView titleView;
    private final Button rightButton;

    public QMTopBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backButton = new Button(context);
        backButton.setText("返回");
        backButton.setVisibility(GONE);
        addView(backButton);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightButton = new Button(context);
        rightButton.setVisibility(GONE);
        addView(rightButton);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Shows the back button; it finishes the screen when the bar sits in an activity. */
    public void showBackButton() {
        // Because the finish listener is set here, a later setButtonLeftOnclickListener replaces
        // it, and calling this afterwards replaces the screen's own listener.
        backButton.setVisibility(VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside an activity, for example with a wrapped context, the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /**
     * Shows the button but sets no listener; pair it with setButtonLeftOnclickListener or
     * showBackButton.
     */
    public void setLeftButtonText(int resId) {
        backButton.setText(resId);
        backButton.setVisibility(VISIBLE);
    }

    public void setRightButtonText(int resId) {
        rightButton.setText(resId);
        rightButton.setVisibility(VISIBLE);
    }

    public void setButtonLeftOnclickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /**
     * Setting a listener alone leaves the right button hidden until setRightButtonText is called.
     */
    public void setButtonRightOnclickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public View getButtonLeft() {
        return backButton;
    }

    public View getButtonRight() {
        return rightButton;
    }
}
