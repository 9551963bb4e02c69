/*
 * Stacks a centred icon above a centred line of text. Both views are built in code, and the icon
 * defaults to Android's info drawable. Callers can hide the icon and set the text; nothing else
 * can change after construction.
 */
package com.sydatra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A prompt over a screen's content: an icon and a line of text (why nothing can be shown). */
public class DingdongPromptView extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;

    public DingdongPromptView(Context context) {
        this(context, null);
    }

    public DingdongPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical order puts the icon above the text, and CENTER centres the pair within the
        // view.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        iconView.setImageResource(android.R.drawable.ic_dialog_info);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(iconView);
        addView(textView);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE. GONE also lets the text take the icon's place.
     */
    public void setPromptIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }

    public void setPromptText(CharSequence text) {
        textView.setText(text);
    }

}
