package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListHelper;

/** The recommended-video stream's pull-to-refresh list; it knows the stream's list helper. */
public class QZoneVideoRecommendPullToRefreshListView extends QZonePullToRefreshListView {
    private QzoneVideoRecommendListHelper mListHelper;

    public QZoneVideoRecommendPullToRefreshListView(Context context) {
        super(context);
    }

    public QZoneVideoRecommendPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setQzoneVideoRecommendListHelper(QzoneVideoRecommendListHelper helper) {
        mListHelper = helper;
    }
}
