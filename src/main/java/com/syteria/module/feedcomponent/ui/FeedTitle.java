/*
 * Picks the root FeedView's main or forward title view and passes it the feed, the button flags,
 * the click listener and the card position. setFeedData resets the view before applying the flags
 * and data, then updates it and lays it out again, so nothing of a previous feed remains.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.view.View;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;

/**
 * The title section of a feed card: avatar, nickname, marks, time and the card's buttons, drawn
 * by a {@link FeedTitleView}. A card's forwarded part has a title of its own, used only when the
 * feed forwards another.
 */
public class FeedTitle extends FeedViewSection {
    protected FeedTitleView mTitleView;
    protected final boolean mIsForward;

    public FeedTitle(Context context, FeedView root, boolean isForward) {
        super(context, root, isForward);
        mFeedView = root;
        mIsForward = isForward;
        // mTitleView must already be set at this point, so attachViewForRootContainer has to run
        // during the super constructor.
        mTitleView.setIsForward(isForward);
    }

    @Override
    protected void attachView(FeedView root) {
    }

    @Override
    protected void attachViewForRootContainer(View root) {
        FeedView feedView = (FeedView) root;
        // A tag equal to Boolean.TRUE picks the forward title; any other tag, null included, picks
        // the main one.
        mTitleView = Boolean.TRUE.equals(mTag) ? feedView.mForwardTitleView : feedView.mTitleView;
    }

    public FeedTitleView getTitleView() {
        return mTitleView;
    }

    /** Shows the feed's title; the flags say which buttons the title offers. */
    public void setFeedData(BusinessFeedData feedData, boolean canComment, boolean canReply, boolean canReturnGift,
            boolean canLookUp, boolean isFromMessage, boolean isPassive) {
        mTitleView.reset();
        mTitleView.setCanComment(canComment);
        mTitleView.setCanReply(canReply);
        mTitleView.setCanReturnGift(canReturnGift);
        mTitleView.setCanLookUp(canLookUp);
        // The flags go in before the data, so the view already has them when the data is applied.
        mTitleView.setFeedData(feedData, isPassive, isFromMessage);
        mTitleView.update();
        // The title's size may change with the new data, hence requestLayout; invalidate then
        // redraws it.
        mTitleView.requestLayout();
        mTitleView.invalidate();
    }

    public void setIsDetail(boolean isDetail) {
        mTitleView.setIsDetail(isDetail);
    }

    /** Whether the card shows this title (a forward title only shows for a forwarded feed). */
    public void setUsed(boolean used) {
        // GONE, not INVISIBLE, so an unused forward title takes no space.
        mTitleView.setVisibility(used ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnFeedElementClickListener(OnFeedElementClickListener listener) {
        super.setOnFeedElementClickListener(listener);
        mTitleView.setOnFeedElementClickListener(listener);
    }

    @Override
    public void setFeedPosition(int position) {
        super.setFeedPosition(position);
        mTitleView.setFeedPos(position, 0);
    }

    @Override
    public void reset() {
        mTitleView.reset();
    }

    public void onRecycled() {
        mTitleView.onRecycled();
    }
}
