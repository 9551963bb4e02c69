/*
 * A footer row holding one TextView centred in it. The setters pass text, colour and a left icon
 * straight to that view.
 */
package com.ralrevel.core.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The footer of the group-file lists: one centred line ("view more", "no more") with an icon on its left. */
public class TroopFileViewMoreRelativeLayout extends RelativeLayout {
    private final TextView textView;

    public TroopFileViewMoreRelativeLayout(Context context) {
        super(context);
        textView = new TextView(context);
        // Gravity centres the text inside the view, and CENTER_IN_PARENT centres the wrap-content
        // view within the layout.
        textView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(textView, params);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Only the left slot takes resId, and 0 in the other slots means no drawable. Passing resId 0
     * removes the left icon.
     */
    public void setTextLeftDrawable(int resId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
