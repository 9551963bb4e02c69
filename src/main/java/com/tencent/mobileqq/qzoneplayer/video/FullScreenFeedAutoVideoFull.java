/*
 * Subclass of FeedAutoVideoFull that overrides two hooks: it turns off double-click response and
 * always reports itself as fully on screen. All three constructors pass straight to the parent.
 */
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.util.AttributeSet;

public class FullScreenFeedAutoVideoFull extends FeedAutoVideoFull {
    @Override
    protected boolean needResponseDoubleClick() {
        return false;
    }

    @Override
    protected boolean isAllOnScreen() {
        return true;
    }
    
    public FullScreenFeedAutoVideoFull(Context context) {
        super(context);
    }
    
    public FullScreenFeedAutoVideoFull(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public FullScreenFeedAutoVideoFull(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    } 
}
