package com.syteria.proxy.feedcomponent.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AbsFeedView extends LinearLayout {
    private View feedDateHeader;
    private int feedPosition;
    private boolean isDateHeaderShow;
    private boolean needFillBlackArea;
    private Object onFeedElementClickListener;

    public AbsFeedView(Context context) {
        super(context);
    }

    public AbsFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessFeedData mFeedData;

    public int mPos;

    public View getFeedDateHeader() {
        return feedDateHeader;
    }

    public int getFeedPosition() {
        return feedPosition;
    }

    public boolean isDateHeaderShow() {
        return isDateHeaderShow;
    }

    public void onPause() {
    }

    public void onRecycled() {
    }

    public void onStateIdle() {
    }

    public void setNeedFillBlackArea(boolean arg0) {
        this.needFillBlackArea = arg0;
    }

    public void setOnFeedElementClickListener(Object arg0) {
        this.onFeedElementClickListener = arg0;
    }

    public void updateFollowInfo(BusinessFeedData arg0, long arg1, boolean arg2) {
    }
}
