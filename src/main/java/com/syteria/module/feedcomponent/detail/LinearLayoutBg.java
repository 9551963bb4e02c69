/*
 * Draws an optional extra drawable inside a LinearLayout, inset by the padding. Callers hand the
 * drawable over through setBgDrawable, and onDraw paints it on each draw pass. Each constructor
 * calls init so that the layout runs onDraw even though it is a view group. The drawable is
 * painted before the children, so it sits underneath them.
 */
package com.syteria.module.feedcomponent.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutBg extends LinearLayout
{
    Drawable bg;

    public LinearLayoutBg(Context context)
    {
        super(context);
        init();
    }

    public LinearLayoutBg(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public LinearLayoutBg(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    void init()
    {
        // A LinearLayout without a background skips onDraw by default, so without this line the
        // extra drawable would never be painted.
        setWillNotDraw(false);
    }

    public void setBgDrawable(Drawable bg)
    {
        // Nothing is invalidated here, so a new drawable only shows up on the next draw pass.
        this.bg = bg;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(bg != null)
        {
            // The right and bottom edges subtract the left and top padding. With width 100 and
            // paddingLeft 10, the drawable spans x 10..90.
            bg.setBounds(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingLeft(), getMeasuredHeight() - getPaddingTop());
            bg.draw(canvas);
        }
    }

}
