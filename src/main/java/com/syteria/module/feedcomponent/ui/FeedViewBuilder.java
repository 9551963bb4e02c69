/*
 * Creates feed cards and fills their sections from a feed, all through static methods.
 * setFeedViewData drives a full fill in a fixed order: it pre-calculates the feed if needed, then
 * opens the card with beginSetData, then fills the title, content, forwarded part (only when the
 * original feed has an owner with a non-zero uin), operation bar, praise list and comments, then
 * stores the feed and closes with finishSetData. Each section is reset before it is filled, and
 * its visibility follows whether it ended up with anything to show. FeedView also calls
 * setTitleData and setPraiseData for partial updates.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.view.View;

import com.syteria.adapter.feedcomponent.DataPreCalculateHelper;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.module.feedcomponent.detail.DetailUtil;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellCommentInfo;
import com.syteria.proxy.feedcomponent.model.CellLocalInfo;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;

/**
 * Builds the feed cards and fills their sections from a feed: title, content, forwarded feed,
 * praise line and comments.
 */
public class FeedViewBuilder {

    /** A new card; its clicks go to {@code listener}. */
    public static FeedView generateFeedView(Context context, OnFeedElementClickListener listener, boolean isPassive,
            boolean isInList) {
        FeedView feedView = new FeedView(context, isInList);
        // The listener is set before any section exists, so every lazily made section picks it up.
        feedView.setOnFeedElementClickListener(listener);
        return feedView;
    }

    /** Shows {@code feedData} on the card (a card of another kind is left as it is). */
    public static void setFeedViewData(Context context, AbsFeedView absFeedView, BusinessFeedData feedData,
            boolean isPassive) {
        // A missing context or feed, or a card of another kind, returns without touching the card.
        if (context == null || !(absFeedView instanceof FeedView) || feedData == null) {
            return;
        }
        // Skipped when the feed is already marked calculated, so repeated binds of the same feed
        // do not recalculate.
        if (!feedData.hasCalculate) {
            DataPreCalculateHelper.preCalculateFeedData(feedData);
        }
        FeedView feedView = (FeedView) absFeedView;
        feedView.beginSetData();
        CellLocalInfo local = feedData.getLocalInfo();
        boolean canComment = local != null && local.canComment;
        boolean canReply = local != null && (local.canReply || local.canReferReply);
        setTitleData(feedView.getFeedTitle(), feedData, canComment, canReply, false, false, false, isPassive);
        setContentData(feedView.getFeedContent(), feedData, 0);
        // The forwarded title and content are filled only for a forwarded feed; otherwise they
        // keep their old data but are hidden below.
        boolean forward = needShowForwardTitle(feedData);
        if (forward) {
            setTitleData(feedView.getFeedForwardTitle(), feedData.getOriginalInfo(), false, false, false, false, false, false);
            setForwardData(feedView.getFeedForward(), feedData, 0);
        }
        // Called even when the feed is not forwarded, so the forwarded title section is always
        // created and explicitly marked unused.
        feedView.getFeedForwardTitle().setUsed(forward);
        feedView.setForwardVisible(forward);
        setOperationData(feedView.getFeedOperation(), feedData);
        setPraiseData(feedView.getPraiseListView(), feedData);
        setCommentData(feedView.getCommentView(), feedData, isPassive);
        // Stored before finishSetData; FeedView's update methods compare against this exact
        // object.
        feedView.setData(feedData);
        feedView.finishSetData();
    }

    public static void setTitleData(FeedTitle title, BusinessFeedData feedData, boolean canComment, boolean canReply,
            boolean canReturnGift, boolean canLookUp, boolean isFromMessage, boolean isPassive) {
        if (title == null || feedData == null) {
            return;
        }
        title.setFeedData(feedData, canComment, canReply, canReturnGift, canLookUp, isFromMessage, isPassive);
    }

    /** The feed's own text, pictures, shared link and voice; {@code displayType} picks the picture layout. */
    public static void setContentData(FeedContent content, BusinessFeedData feedData, int displayType) {
        if (content == null || feedData == null) {
            return;
        }
        showContent(content, feedData, displayType, false);
    }

    /** The forwarded feed's text, pictures, shared link and voice. */
    public static void setForwardData(FeedForward forward, BusinessFeedData feedData, int displayType) {
        // Needs the original feed, since that is what the forwarded part shows.
        if (forward == null || feedData == null || feedData.getOriginalInfo() == null) {
            return;
        }
        showContent(forward, feedData.getOriginalInfo(), displayType, true);
    }

    /**
     * Shared by the card's own content and the forwarded part; isForward tells the content view
     * which one it is filling.
     */
    private static void showContent(FeedContent content, BusinessFeedData feedData, int displayType, boolean isForward) {
        FeedContentView contentView = content.getContentView();
        if (contentView != null) {
            contentView.reset();
            // The last argument is true only when the summary carries a non-null, non-empty
            // summary picture list.
            contentView.setContentInfo(feedData, feedData.getFeedPics(displayType), displayType, false, isForward,
                    feedData.getCellSummaryV2() != null && feedData.getCellSummaryV2().summarypic != null
                            && !feedData.getCellSummaryV2().summarypic.isEmpty());
            // An empty content area is collapsed instead of leaving blank space.
            contentView.setVisibility(contentView.isAreaEmpty() ? View.GONE : View.VISIBLE);
            contentView.requestLayout();
            contentView.invalidate();
        }
        LeftThumbView thumb = content.getLeftThumbView();
        if (thumb != null) {
            thumb.reset();
            // The thumb shows only when the feed has left-thumb data; otherwise it is hidden after
            // the reset.
            if (feedData.getLeftThumb() != null) {
                thumb.setIsPassive(false);
                thumb.setLeftThumbData(feedData.getLeftThumb(), feedData.getFeedCommInfo() != null
                        && feedData.getFeedCommInfo().isBizRecomFeeds());
                thumb.update();
                thumb.setVisibility(View.VISIBLE);
            } else {
                thumb.setVisibility(View.GONE);
            }
        }
        if (content.mAudioBubble != null) {
            // Only the first audio entry is passed; a feed without audio info passes null.
            content.mAudioBubble.setAudioInfo(feedData.getAudioInfo() == null ? null : feedData.getAudioInfo().get(0));
        }
    }

    /** The ad's action bar: shown for a feed with a recommendation action. */
    public static void setRecommActionData(FeedRecommAction action, BusinessFeedData feedData) {
        if (action == null) {
            return;
        }
        action.reset();
        // Reset first, then hidden, so a reused bar never shows a previous feed's action.
        if (feedData == null || feedData.getRecommAction() == null) {
            action.setVisibility(View.GONE);
            return;
        }
        action.setFeedData(feedData);
        action.setRecommActionData(feedData.getRecommAction());
        action.setCellOperationData(feedData.getOperationInfoV2());
        action.update();
        action.setVisibility(View.VISIBLE);
    }

    /** A canvas ad's "open" bar. */
    public static void setCanvasRecommActionData(FeedCanvasAdRecommAction action, BusinessFeedData feedData) {
        if (action == null) {
            return;
        }
        action.reset();
        // Unlike the other ad bar, visibility is not changed here and a null feed is passed on as
        // it is.
        action.setFeedData(feedData);
        action.update();
    }

    /** Whether the card shows a forwarded feed (with its own title). */
    public static boolean needShowForwardTitle(BusinessFeedData feedData) {
        // A forwarded feed needs an original with a user whose uin is non-zero; an original with
        // user uin 0 shows no forwarded part.
        return feedData != null && feedData.getOriginalInfo() != null && feedData.getOriginalInfo().getUser() != null
                && feedData.getOriginalInfo().getUser().uin != 0;
    }

    /** The card's praise, comment and forward buttons, as the feed allows them. */
    static void setOperationData(FeedOperation operation, BusinessFeedData feedData) {
        // The feed must be non-null; setFeedViewData has already checked it. Missing local info
        // disables praise and comment.
        CellLocalInfo local = feedData.getLocalInfo();
        operation.reset();
        operation.setCanPraise(local != null && local.canLike);
        operation.setCanComment(local != null && local.canComment);
        operation.setCanForward(DetailUtil.canForward(feedData));
        operation.setHasPraised(feedData.getLikeInfo() != null && feedData.getLikeInfo().isLiked);
        operation.setIsOnBottom(true);
        operation.setFeedData(feedData);
        operation.update();
    }

    static void setPraiseData(PraiseListView praiseListView, BusinessFeedData feedData) {
        praiseListView.reset();
        // setLikeInfo runs only when like info exists, and its return value alone decides whether
        // the list shows.
        boolean shown = feedData.getLikeInfo() != null
                && praiseListView.setLikeInfo(feedData, feedData.getLikeInfo(), false, 0);
        praiseListView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    static void setCommentData(CellCommentView commentView, BusinessFeedData feedData, boolean isPassive) {
        commentView.reset();
        commentView.setIsPassive(isPassive);
        commentView.setFeedData(feedData);
        CellCommentInfo info = feedData.getCommentInfo();
        if (info != null) {
            // Comment info is applied only when present; the view's own state then decides whether
            // it is empty.
            commentView.setCommentInfo(info, info.commentState, 0, true);
        }
        // Hidden when there is no comment info or the view reports no data after filling.
        commentView.setVisibility(info == null || commentView.isEmptyData() ? View.GONE : View.VISIBLE);
    }

    /** Whether the card's feed may play its video by itself. */
    static boolean canAutoPlay() {
        return FeedEnv.g().canVideoAutoPlay();
    }
}
