/*
 * Lays out a title and a check mark in one row and shows the mark only while the card is selected.
 */
package com.gardatec.android.qqplugin.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A pay type of the payment code; the selected one is marked.
 */
public class QrPayTypeCard extends LinearLayout {
    private final TextView title;
    private final TextView mark;

    public QrPayTypeCard(Context context) {
        this(context, null);
    }

    public QrPayTypeCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setPadding takes raw pixels, not density-scaled units.
        setPadding(24, 24, 24, 24);
        title = new TextView(context);
        // Zero width with weight 1 gives the title all the space the mark leaves.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mark = new TextView(context);
        mark.setText("✓");
        mark.setVisibility(INVISIBLE);
        addView(mark);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // INVISIBLE keeps the mark's space, so the title never shifts.
        mark.setVisibility(selected ? VISIBLE : INVISIBLE);
    }
}
