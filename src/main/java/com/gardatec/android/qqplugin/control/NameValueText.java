/*
 * Horizontal row built in code: a name view that takes the spare width, then a value view sized to
 * its text and filled by setValueText.
 */
package com.gardatec.android.qqplugin.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a name (the view's content description, set in the layout) and its value.
 */
public class NameValueText extends LinearLayout {
    private final TextView name;
    private final TextView value;

    public NameValueText(Context context) {
        this(context, null);
    }

    public NameValueText(Context context, AttributeSet attrs) {
        super(context, attrs);
        name = new TextView(context);
        // The content description is read once, during construction, so changing it later leaves
        // the name as it was; a null description shows an empty name.
        name.setText(getContentDescription());
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        value = new TextView(context);
        addView(value);
    }

    public void setValueText(String text) {
        value.setText(text);
    }
}
