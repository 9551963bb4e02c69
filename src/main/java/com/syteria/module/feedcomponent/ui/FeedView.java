/*
 * Builds a feed card as a vertical LinearLayout whose child views are all made once, in init, in a
 * fixed top-to-bottom order: title, content, left thumb, audio bubble, forwarded title, forwarded
 * container, praise list and comments. The section objects (titles, content, forwarded part, ad
 * bars, picture-text card) are created lazily by their getters and take the card's current
 * position and click listener when they are made. setFeedPosition and
 * setOnFeedElementClickListener later push changes to the sections that already exist. The update
 * methods act only when handed the very feed object last passed to setData, and onRecycled clears
 * per-feed state so the card can be reused.
 */
package com.syteria.module.feedcomponent.ui;

import com.syteria.proxy.feedcomponent.model.CellLocalInfo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.module.feedcomponent.R;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;

/**
 * A feed card of the lists: from top to bottom the title (avatar, nickname, time), the content
 * (text, pictures, a shared link), the forwarded feed (its own title and content), the praise
 * line and the comments. Its sections are filled by {@link FeedViewBuilder} between
 * {@link #beginSetData()} and {@link #finishSetData()}.
 */
public class FeedView extends AbsFeedView {
    protected Context mContext;
    /**
     * List position handed to every section when it is created and again whenever setFeedPosition
     * runs.
     */
    protected int mFeedPosition;
    protected OnFeedElementClickListener mOnFeedElementClickListener;
    protected boolean mNeedFillBlackArea;
    /**
     * True between beginSetData and finishSetData.
     */
    protected boolean mSettingData;

    protected FeedTitle mFeedTitle;
    protected FeedTitle mFeedForwardTitle;
    protected FeedContent mFeedContent;
    protected FeedForward mFeedForward;

    FeedTitleView mTitleView;
    FeedTitleView mForwardTitleView;
    FeedContentView mContentView;
    LeftThumbView mLeftThumbView;
    AudioFeedBubble mAudioBubble;
    RelativeLayout mForwardContainer;
    FeedOperation mFeedOperation;
    PraiseListView mPraiseListView;
    CellCommentView mCommentView;
    FeedRecommAction mRecommAction;
    FeedCanvasAdRecommAction mCanvasRecommAction;
    FeedPicTextCardView mPicTextCardView;

    public FeedView(Context context) {
        // A card built from code without the flag is treated as a list card and keeps the bottom
        // gap.
        this(context, true);
    }

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML-inflated card is also always treated as a list card.
        init(context, true);
    }

    /** {@code isInList}: a card of a list (it keeps a gap below it) rather than a detail page's. */
    public FeedView(Context context, boolean isInList) {
        super(context);
        init(context, isInList);
    }

    private void init(Context context, boolean isInList) {
        mContext = context;
        setOrientation(VERTICAL);
        if (isInList) {
            // Only list cards get the bottom padding that separates them from the next card;
            // detail pages have none.
            setPadding(0, 0, 0, AreaManager.FEED_INTERVAL);
        }
        // Children are added in display order; LinearLayout stacks them vertically in the order
        // they are added.
        mTitleView = new FeedTitleView(context);
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentView = new FeedContentView(context);
        addView(mContentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLeftThumbView = new LeftThumbView(context, null);
        mLeftThumbView.setVisibility(GONE);
        addView(mLeftThumbView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAudioBubble = new AudioFeedBubble(context);
        mAudioBubble.setVisibility(GONE);
        addView(mAudioBubble, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The forwarded feed: its title, then its content in a container of its own.
        mForwardTitleView = new FeedTitleView(context);
        mForwardTitleView.setVisibility(GONE);
        addView(mForwardTitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mForwardContainer = new RelativeLayout(context);
        // The forwarded part's children are not kept in fields; they get ids from FeedResources
        // instead.
        mForwardContainer.setId(FeedResources.getViewId(FeedResources.ViewID.FEED_CONTENT_VIEW_FORWARD_CONTAINER));
        mForwardContainer.setVisibility(GONE);
        LinearLayout forwardColumn = new LinearLayout(context);
        forwardColumn.setOrientation(VERTICAL);
        FeedContentView forwardContent = new FeedContentView(context);
        forwardContent.setId(FeedResources.getViewId(FeedResources.ViewID.FEED_CONTENT_VIEW_FORWARD));
        forwardColumn.addView(forwardContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A detail page shows the forwarded content in a view of its own, made from this stub.
        ViewStub detailStub = new ViewStub(context, R.layout.feed_detail_forward_content);
        detailStub.setId(FeedResources.getViewId(FeedResources.ViewID.FEED_DETAIL_FORWARD_CONTENT_STUB));
        forwardColumn.addView(detailStub, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LeftThumbView forwardThumb = new LeftThumbView(context, null);
        forwardThumb.setId(FeedResources.getViewId(FeedResources.ViewID.FEED_CONTENT_LEFT_THUMB_VIEW_FORWARD));
        forwardThumb.setVisibility(GONE);
        forwardColumn.addView(forwardThumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AudioFeedBubble forwardAudio = new AudioFeedBubble(context);
        forwardAudio.setId(FeedResources.getViewId(FeedResources.ViewID.AUDIO_FEED_BUBBLE_FORWARD));
        forwardAudio.setVisibility(GONE);
        forwardColumn.addView(forwardAudio, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mForwardContainer.addView(forwardColumn, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mForwardContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The operation bar: where the feed was sent from, and its praise, comment and forward buttons.
        mFeedOperation = new FeedOperation(context, this, null);
        mPraiseListView = new PraiseListView(context);
        mPraiseListView.setVisibility(GONE);
        addView(mPraiseListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCommentView = new CellCommentView(context);
        mCommentView.setVisibility(GONE);
        addView(mCommentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public FeedTitle getFeedTitle() {
        // Because creation is lazy, the position and listener are copied here, so a section made
        // after setFeedPosition or setOnFeedElementClickListener still gets the current values.
        if (mFeedTitle == null) {
            mFeedTitle = new FeedTitle(mContext, this, false);
            mFeedTitle.setFeedPosition(mFeedPosition);
            mFeedTitle.setOnFeedElementClickListener(mOnFeedElementClickListener);
        }
        return mFeedTitle;
    }

    public FeedTitle getFeedForwardTitle() {
        if (mFeedForwardTitle == null) {
            mFeedForwardTitle = new FeedTitle(mContext, this, true);
            mFeedForwardTitle.setFeedPosition(mFeedPosition);
            mFeedForwardTitle.setOnFeedElementClickListener(mOnFeedElementClickListener);
        }
        return mFeedForwardTitle;
    }

    public FeedContent getFeedContent() {
        if (mFeedContent == null) {
            mFeedContent = new FeedContent(mContext, this);
            mFeedContent.setFeedPosition(mFeedPosition);
            mFeedContent.setOnFeedElementClickListener(mOnFeedElementClickListener);
        }
        return mFeedContent;
    }

    public FeedForward getFeedForward() {
        if (mFeedForward == null) {
            mFeedForward = new FeedForward(mContext, this);
            mFeedForward.setFeedPosition(mFeedPosition);
            mFeedForward.setOnFeedElementClickListener(mOnFeedElementClickListener);
        }
        return mFeedForward;
    }

    /** The ad's action bar (download, follow, open), made when a feed first needs it. */
    public FeedRecommAction getRecommAction() {
        // Made at most once and appended with addView, so the bar sits after the comment view at
        // the bottom of the card.
        if (mRecommAction == null) {
            mRecommAction = new FeedRecommAction(mContext, null);
            mRecommAction.setFeedPosition(mFeedPosition);
            mRecommAction.setOnFeedElementClickListener(mOnFeedElementClickListener);
            addView(mRecommAction, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mRecommAction;
    }

    /** A canvas ad's "open" bar, made when a feed first needs it. */
    public FeedCanvasAdRecommAction getCanvasRecommAction() {
        if (mCanvasRecommAction == null) {
            mCanvasRecommAction = new FeedCanvasAdRecommAction(mContext, null);
            mCanvasRecommAction.setFeedPosition(mFeedPosition);
            mCanvasRecommAction.setOnFeedElementClickListener(mOnFeedElementClickListener);
            // Like the other ad bar, it is appended at the bottom; whichever bar is requested
            // first comes first.
            addView(mCanvasRecommAction, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mCanvasRecommAction;
    }

    /** The picture-and-words card under a feed, made when a feed first needs it. */
    public FeedPicTextCardView getFeedPicTextCardView() {
        if (mPicTextCardView == null) {
            mPicTextCardView = new FeedPicTextCardView(mContext);
            // Also appended at the end of the card the first time it is requested, and it gets no
            // position or listener.
            addView(mPicTextCardView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mPicTextCardView;
    }

    /** The view a comment box opens under: the card's content. */
    public View getFeedContentView() {
        // Returns the top-level content view only, never the forwarded one.
        return mContentView;
    }

    public FeedOperation getFeedOperation() {
        return mFeedOperation;
    }

    public PraiseListView getPraiseListView() {
        return mPraiseListView;
    }

    public CellCommentView getCommentView() {
        return mCommentView;
    }

    /** Whether the forwarded part shows. */
    public void setForwardVisible(boolean visible) {
        // Only the container is toggled here; the forwarded title view's visibility is not changed
        // by this method.
        mForwardContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void beginSetData() {
        mSettingData = true;
    }

    public void finishSetData() {
        mSettingData = false;
        // One layout and redraw after all sections have been filled, instead of one per section.
        requestLayout();
        invalidate();
    }

    public void setData(BusinessFeedData feedData) {
        mFeedData = feedData;
    }

    @Override
    public void setFeedPosition(int position) {
        mFeedPosition = position;
        // mPos is set alongside mFeedPosition so both hold the same position.
        mPos = position;
        if (mFeedTitle != null) {
            mFeedTitle.setFeedPosition(position);
        }
        if (mFeedForwardTitle != null) {
            mFeedForwardTitle.setFeedPosition(position);
        }
        if (mFeedContent != null) {
            mFeedContent.setFeedPosition(position);
        }
        if (mFeedForward != null) {
            mFeedForward.setFeedPosition(position);
        }
        if (mRecommAction != null) {
            mRecommAction.setFeedPosition(position);
        }
        if (mCanvasRecommAction != null) {
            mCanvasRecommAction.setFeedPosition(position);
        }
        // The operation bar, praise list and comment view always exist from init, so they need no
        // null check; the latter two get sub-position 0.
        mFeedOperation.setFeedPosition(position);
        mPraiseListView.setFeedPosition(position, 0);
        mCommentView.setFeedPosition(position, 0);
    }

    @Override
    public void setOnFeedElementClickListener(OnFeedElementClickListener listener) {
        mOnFeedElementClickListener = listener;
        if (mFeedTitle != null) {
            mFeedTitle.setOnFeedElementClickListener(listener);
        }
        if (mFeedForwardTitle != null) {
            mFeedForwardTitle.setOnFeedElementClickListener(listener);
        }
        if (mFeedContent != null) {
            mFeedContent.setOnFeedElementClickListener(listener);
        }
        if (mFeedForward != null) {
            mFeedForward.setOnFeedElementClickListener(listener);
        }
        // Sections not yet created are skipped; their getters pass the listener on when they are
        // made.
        mFeedOperation.setOnFeedElementClickListener(listener);
        mPraiseListView.setOnFeedElementClickListener(listener);
        mCommentView.setOnFeedElementClickListener(listener);
    }

    /** A line around the card (detail pages show none). */
    public void showFrameLine(boolean show) {
        // A colour of 0 is fully transparent, so false removes the background entirely.
        setBackgroundColor(show ? AreaManager.grayColor : 0);
    }

    public void needBackground(boolean need) {
        // 0xFFFFFFFF is opaque white; false makes the background transparent.
        setBackgroundColor(need ? 0xFFFFFFFF : 0);
    }

    @Override
    public View getFeedDateHeader() {
        // This card kind has no date header, and isDateHeaderShow below agrees by always returning
        // false.
        return null;
    }

    @Override
    public boolean isDateHeaderShow() {
        return false;
    }

    @Override
    public void setNeedFillBlackArea(boolean needFillBlackArea) {
        mNeedFillBlackArea = needFillBlackArea;
    }

    @Override
    public void onPause() {
        mContentView.onPause();
        mCommentView.onPause();
    }

    /**
     * States a birthday gift passes through: unsent, sending, sent.
     */
    public static final int GIFT_UNSENT = 0;
    public static final int GIFT_SENDING = 1;
    public static final int GIFT_SENT = 2;

    /** The state of each birthday gift on the card, by the gift's number. */
    final SparseIntArray mBirthdayGiftStates = new SparseIntArray();

    public void setBirthdayGiftState(int magic, int state) {
        mBirthdayGiftStates.put(magic, state);
        // Redraws so the changed state shows at once.
        invalidate();
    }

    public int getBirthdayGiftState(int magic) {
        // A gift number never set reads as GIFT_UNSENT.
        return mBirthdayGiftStates.get(magic, GIFT_UNSENT);
    }

    /** The add-friend button of the recommended friend shows {@code text}. */
    public void setFriendAdded(String text) {
        mTitleView.setFriendAdded(text);
    }

    @Override
    public void onRecycled() {
        // Cleared first, so gift states of the previous feed never show on the card's next feed.
        mBirthdayGiftStates.clear();
        if (mFeedTitle != null) {
            mFeedTitle.onRecycled();
        }
        if (mFeedForwardTitle != null) {
            mFeedForwardTitle.onRecycled();
        }
        if (mFeedContent != null) {
            mFeedContent.onRecycled();
        }
        if (mFeedForward != null) {
            mFeedForward.onRecycled();
        }
        mFeedOperation.onRecycled();
        mPraiseListView.reset();
        mCommentView.onRecycled();
        mFeedData = null;
    }

    @Override
    public void onStateIdle() {
        mTitleView.onStateIdle();
        mContentView.onStateIdle();
        mCommentView.onStateIdle();
    }

    /** The follow button of the title shows whether the user now follows the feed's owner. */
    @Override
    public void updateFollowInfo(BusinessFeedData feedData, long uin, boolean isFollowed) {
        // Acts only for the same feed object the card holds and only when the uin matches the
        // feed's user; an equal but separate feed object, or another uin, is ignored.
        if (mFeedData != null && mFeedData == feedData && feedData.getUser() != null && feedData.getUser().uin == uin) {
            mTitleView.update();
            mTitleView.invalidate();
        }
    }

    /** The content's self-playing video view (null without one). */
    public BaseVideo getAutoVideoView() {
        // getFeedContent creates the content section if it does not exist yet, so this call never
        // returns null because of a missing section.
        return getFeedContent().getAutoVideoView();
    }

    @Override
    public void updateTitle(BusinessFeedData feedData, boolean isFirst) {
        // Identity comparison: updates for any feed other than the one the card shows are dropped.
        if (feedData == null || feedData != mFeedData) {
            return;
        }
        CellLocalInfo local = feedData.getLocalInfo();
        // Permissions come from the feed's local info as in FeedViewBuilder.setFeedViewData, but
        // isPassive is passed as false here regardless of how the card was first filled.
        FeedViewBuilder.setTitleData(getFeedTitle(), feedData, local != null && local.canComment,
                local != null && (local.canReply || local.canReferReply), false, false, false, false);
        mTitleView.invalidate();
    }

    @Override
    public void updateTransparentBackground(BusinessFeedData feedData) {
        if (feedData != null && feedData == mFeedData) {
            invalidate();
        }
    }

    @Override
    public void updateLikeInfo(BusinessFeedData feedData) {
        if (feedData == null || feedData != mFeedData) {
            return;
        }
        // Refilling the praise list also sets its visibility, which can hide it when the likes
        // become empty.
        FeedViewBuilder.setPraiseData(mPraiseListView, feedData);
        // The praised flag is set before updateLikeInfo so the bar redraws with the new state.
        mFeedOperation.setHasPraised(feedData.getLikeInfo() != null && feedData.getLikeInfo().isLiked);
        mFeedOperation.updateLikeInfo(feedData);
        mPraiseListView.invalidate();
    }
}
