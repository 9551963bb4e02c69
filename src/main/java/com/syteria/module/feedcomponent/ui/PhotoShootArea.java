/*
 * A colored text area whose optional left drawable is placed in a fixed 15 dp square, pushed down
 * by dp3_5 before the text and color are applied.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.drawable.Drawable;

public class PhotoShootArea extends ColorFeedTextAreaEx {

    public PhotoShootArea(int type) {
        super(type);
    }

    @Override
    public void setData(String text, int color, Drawable drawable) {
        this.mLeftDrawable = drawable;
        if (this.mLeftDrawable != null) {
            int size = AreaManager.dp15;
            int y = AreaManager.dp3_5;
            // Bounds run from y to y plus size, e.g. 0,y to size,size+y, which shifts the square
            // down without changing its size.
            this.mLeftDrawable.setBounds(0, y, size, size + y);
        }
        super.setData(text, color);
    }
}
