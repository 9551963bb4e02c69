package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.util.AttributeSet;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;

public class FeedView extends AbsFeedView {
    private View feedContentView;
    private OnFeedElementClickListener onFeedElementClickListener;

    public FeedView(Context context) {
        super(context);
    }

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getFeedContentView() {
        return feedContentView;
    }

    public void setOnFeedElementClickListener(OnFeedElementClickListener arg0) {
        this.onFeedElementClickListener = arg0;
    }
}
