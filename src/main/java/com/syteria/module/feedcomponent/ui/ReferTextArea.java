/*
 * A feed text area whose link color is pushed into the text layout before each draw.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ReferTextArea extends FeedTextArea {

    public ReferTextArea(int type) {
        super(type);
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        // This runs before super.draw, so each draw picks up the current textColorLink.
        textLayout.setMeasuredLineLinkColor(textColorLink);
        return super.draw(canvas, paint);
    }

}
