/*
 * EditText that treats a finger lift over its right compound drawable as a request to empty the
 * field; every other touch gets the normal handling.
 */
package com.gardatec.android.qqplugin.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A field whose clear mark at its right end (the end drawable, when set) empties it.
 */
public class ClearableEditText extends EditText {

    public ClearableEditText(Context context) {
        super(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        android.graphics.drawable.Drawable clear = getCompoundDrawables()[2];
        // The clear area is the icon's width inside the right padding: with a width of 300,
        // padding of 20 and a 40-wide icon, a lift past x = 240 clears the field and is consumed.
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
