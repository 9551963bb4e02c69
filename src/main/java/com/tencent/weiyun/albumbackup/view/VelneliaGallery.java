/*
 * Gallery that keeps its parent from intercepting a touch gesture from the press until release or
 * cancel, so the whole gesture stays with the gallery.
 */
package com.tencent.weiyun.albumbackup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 可以滑动Gallery
 * 按下时标记父控件不进行事件拦截，抬起或取消时恢复
 */

public class VelneliaGallery extends Gallery {
    public VelneliaGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VelneliaGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            // 禁止父控件拦截事件，自己处理该事件。
            this.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // 允许父控件拦截事件
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // The parent flags only change who may intercept; the Gallery's own interception decision
        // is still returned.
        return super.onInterceptTouchEvent(ev);
    }
}
