/*
 * A vertical panel whose hidden state is its visibility.
 */
package com.tencent.qqmail.utilities.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A panel that drops over a screen and is hidden again (back closes it first).
 */
public class QMToggleView extends LinearLayout {
    public QMToggleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public boolean isHidden() {
        // INVISIBLE and GONE both count as hidden.
        return getVisibility() != VISIBLE;
    }

    public void hide() {
        // GONE, not INVISIBLE, so the hidden panel takes no space in the layout.
        setVisibility(GONE);
    }
}
