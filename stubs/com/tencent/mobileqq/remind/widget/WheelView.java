// Stand-in for the host's picker wheel (com.tencent.mobileqq.remind.widget.WheelView): a vertical
// gallery; the wheel's drawing options (item tilt, cycling, translation) are kept, drawn flat.
package com.tencent.mobileqq.remind.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.widget.VerticalGallery;

public class WheelView extends VerticalGallery {
    private boolean needTranslate;
    private boolean scrollCycle;
    private int maxRotationAngle;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNeedTranslate(boolean needTranslate) {
        this.needTranslate = needTranslate;
    }

    public void setScrollCycle(boolean scrollCycle) {
        this.scrollCycle = scrollCycle;
    }

    public void setmMaxRotationAngle(int angle) {
        this.maxRotationAngle = angle;
    }
}
