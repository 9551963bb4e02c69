/*
 * Lets a pull-to-refresh list also pass its touch events to a helper that is set after
 * construction. Every event reaches the helper first and then the list's own dispatch, so both see
 * the whole gesture. Without a helper, the list behaves like its parent.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListHelper;

/**
 * The recommended videos' list: a pull list whose touches also go to the video screen (through its
 * list helper), which turns them into the stream's gestures.
 */
public class QZoneVideoRecommendPullToRefreshListView extends QZonePullToRefreshListView {
    private QzoneVideoRecommendListHelper mHelper;

    public QZoneVideoRecommendPullToRefreshListView(Context context) {
        super(context);
    }

    public QZoneVideoRecommendPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setQzoneVideoRecommendListHelper(QzoneVideoRecommendListHelper helper) {
        mHelper = helper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mHelper != null) {
            mHelper.dispatchTouchEvent(event);
        }
        // The helper's answer is ignored; only the list's own dispatch decides whether the event
        // was consumed.
        return super.dispatchTouchEvent(event);
    }
}
