/*
 * Base of a feed card: it holds the card's feed and list position in public fields, and declares
 * the calls the list makes as cards scroll, pause, recycle and go idle. Subclasses must supply the
 * date header, black-area, click-listener and follow updates. The title, background and like
 * refreshes do nothing unless a subclass overrides them.
 */
package com.syteria.proxy.feedcomponent.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

/**
 * A feed card as the screens hold it: the feed it shows, its place in the list, and the
 * life-cycle calls the list makes on it.
 */
public abstract class AbsFeedView extends LinearLayout {
    /**
     * The feed shown; this class never assigns it, so whoever binds the card sets it directly.
     */
    public BusinessFeedData mFeedData;

    /**
     * The list position: 0 until setFeedPosition is called, and the value getFeedPosition returns.
     */
    public int mPos;

    public AbsFeedView(Context context) {
        super(context);
    }

    public AbsFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The date header shown above the card, or null. */
    public abstract View getFeedDateHeader();

    public abstract boolean isDateHeaderShow();

    public int getFeedPosition() {
        return mPos;
    }

    public abstract void setNeedFillBlackArea(boolean needFillBlackArea);

    public abstract void setOnFeedElementClickListener(OnFeedElementClickListener listener);

    public abstract void onPause();

    public abstract void onRecycled();

    public abstract void onStateIdle();

    /** Shows whether the signed-in user now follows {@code uin}. */
    public abstract void updateFollowInfo(BusinessFeedData feedData, long uin, boolean isFollowed);

    /** The card's place in the list. */
    public void setFeedPosition(int position) {
        mPos = position;
    }

    /** Fills the card's title again; {@code isFirst}: the card is the first of the list. */
    public void updateTitle(BusinessFeedData feedData, boolean isFirst) {
    }

    /** Draws the card's background again for its feed. */
    public void updateTransparentBackground(BusinessFeedData feedData) {
    }

    /** Shows the feed's praise line again (after a like or an unlike). */
    public void updateLikeInfo(BusinessFeedData feedData) {
    }
}
