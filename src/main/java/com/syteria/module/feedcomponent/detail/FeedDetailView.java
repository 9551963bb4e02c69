/*
 * A FeedView variant for the detail page with zero padding, whose forward and content sections are
 * built as detail-specific subclasses. Each getter creates its section on the first call only,
 * after asserting the UI thread, and copies the view's current feed position and click listener
 * into it. Later calls return the cached instance.
 */
package com.syteria.module.feedcomponent.detail;

import android.content.Context;

import com.syteria.module.feedcomponent.ui.FeedContent;
import com.syteria.module.feedcomponent.ui.FeedDetailContent;
import com.syteria.module.feedcomponent.ui.FeedForward;
import com.syteria.module.feedcomponent.ui.FeedView;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;

public class FeedDetailView extends FeedView {
    public FeedDetailView(Context context) {
        super(context, false);
        init();
    }

    void init() {
        setPadding(0, 0, 0, 0);
    }

    @Override
    public FeedForward getFeedForward() {
        // The cached section in mFeedForward is returned on later calls, so the UI-thread
        // assertion and the setup below run once.
        if (this.mFeedForward == null) {
            FeedGlobalEnv.g().assertUiThread();
            this.mFeedForward = new FeedDetailForword(this.mContext, this);
            this.mFeedForward.setFeedPosition(this.mFeedPosition);
            this.mFeedForward.setOnFeedElementClickListener(this.mOnFeedElementClickListener);
        }
        return this.mFeedForward;
    }

    @Override
    public FeedContent getFeedContent() {
        // Same lazy pattern as getFeedForward, cached in mFeedContent.
        if (this.mFeedContent == null) {
            FeedGlobalEnv.g().assertUiThread();
            this.mFeedContent = new FeedDetailContent(this.mContext, this);
            this.mFeedContent.setFeedPosition(this.mFeedPosition);
            this.mFeedContent.setOnFeedElementClickListener(this.mOnFeedElementClickListener);
        }
        return this.mFeedContent;
    }
}
