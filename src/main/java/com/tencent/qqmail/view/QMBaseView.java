/*
 * Wraps a vertical LinearLayout in a ScrollView, so that a screen's views stack and scroll
 * together.
 */
package com.tencent.qqmail.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A screen's scrolling body: the views added stack vertically.
 */
public class QMBaseView extends ScrollView {
    private final LinearLayout content;

    public QMBaseView(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView holds a single direct child, so views are added to this wrapper through
        // addContentView, not addView.
        addView(content);
    }

    public void addContentView(View view) {
        content.addView(view);
    }
}
