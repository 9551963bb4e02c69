/*
 * Declares how the plug-in's screens use the feed component without seeing its classes. Cards are
 * made, filled with a BusinessFeedData and later let go per screen; a detail page is put together
 * from separate adapters for rich content, extra blocks, comments and small widgets. The host list
 * forwards its scroll, idle, resume and stop events so the cards can react. A screen's number ties
 * the cards obtained for it to the recyleFeedView call that releases them. The detail page's
 * auto-play video is reached only through plain View arguments, and the remaining calls report
 * user actions and video plays.
 */
package com.syteria.proxy.feedcomponent;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.FeedPictureInfo;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.ui.detail.AbsBlogDetailTitle;
import com.syteria.proxy.feedcomponent.ui.detail.AbsDetailExtraAdapter;
import com.syteria.proxy.feedcomponent.ui.detail.AbsDetailWidgetAdapter;
import com.syteria.proxy.feedcomponent.ui.detail.AbsFeedDetailCommentAdapter;
import com.syteria.proxy.feedcomponent.ui.detail.AbsFeedDetailRichContentAdapter;
import com.syteria.proxy.feedcomponent.ui.detail.FeedDetailViewConfig;
import com.syteria.widget.copyabletextview.FloatMenuRelativeLayout;

/**
 * What the feed component offers the plug-in's screens: the feed cards, their data, the list's
 * scroll and network news, and the reports the screens make.
 */
public interface IFeedComponentUI {
    /** A new feed card; its clicks go to {@code listener}. */
    AbsFeedView generateFeedView(Context context, OnFeedElementClickListener listener, boolean isPassive, boolean isInList);

    /** A card for the list of screen {@code activityNumber}; the screen's cards are let go by {@link #recyleFeedView}. */
    AbsFeedView obtainFeedView(Context context, OnFeedElementClickListener listener, boolean isPassive, boolean isInList,
            int activityNumber);

    /** The card of a container feed (ad, recommended friends or special-care pages, {@code feedData}). */
    AbsFeedView obtainFeedAdvContainer(Context context, BusinessFeedData feedData);

    /** The card of a gallery container feed. */
    AbsFeedView obtainFeedGalleryContainer(Context context, BusinessFeedData feedData);

    /** The card of a function guide feed. */
    AbsFeedView obtainFunctionGuideFeedView(Context context);

    /** The card of a friend's anniversary feed. */
    AbsFeedView obtainFriendAnniversyFeedView(Context context);

    /** Shows the feed on the card. */
    void setFeedViewData(Context context, AbsFeedView feedView, BusinessFeedData feedData, boolean isPassive);

    /** Screen {@code activityNumber} is gone: its cards let go of what they hold (every screen's when {@code all}). */
    void recyleFeedView(boolean all, int activityNumber);

    /** The card of a detail page. */
    AbsFeedView generateFeedDetailView(Context context, OnFeedElementClickListener listener);

    /** Shows the feed on a detail page's card, as {@code config} asks (content shown, from a message). */
    void setFeedDetailViewData(Context context, AbsFeedView feedView, BusinessFeedData feedData,
            FeedDetailViewConfig config);

    /** The detail page's rich content (words, pictures, video, music) of a feed. */
    AbsFeedDetailRichContentAdapter createFeedDetailRichContentAdapter(Context context, long uin,
            OnFeedElementClickListener listener);

    /** The detail page's extra blocks: the link banner, the operation bar and the praise list ({@code requestType}). */
    AbsDetailExtraAdapter createDetailExtraAtapter(Context context, int requestType, long uin,
            OnFeedElementClickListener listener);

    /** The detail page's comment list; a pressed comment's copy menu floats over {@code floatMenuLayout}. */
    AbsFeedDetailCommentAdapter createFeedDetailCommentAdapter(Context context, FloatMenuRelativeLayout floatMenuLayout,
            OnFeedElementClickListener listener);

    /** A small block of the detail page: 0 enter the owner's space, 1 a blank gap, 2 the "no comments" tip. */
    AbsDetailWidgetAdapter createDetailWidgetAdapter(Context context, int type);

    /** The big title of a blog feed's detail page. */
    AbsBlogDetailTitle createBlogDetailTitle(Context context);

    /** The add-friend button of a recommended friend on the card shows {@code text}: the request is sent. */
    void updateRecommenAddFriendItemState(AbsFeedView feedView, String text);

    /** The birthday gift {@code magic} of the card holding {@code view} is being sent. */
    void onBirthdayGiftSending(View view, int magic);

    /** The birthday gift {@code magic} of the card holding {@code view} was sent ({@code hasSent}) or not. */
    void onBirthdayGiftSendResult(View view, int magic, boolean hasSent);

    /** A click on a friend feed's card: reported as the feed's user action while reports are asked for. */
    void onUserActionReportCickListener(View view, FeedElement element, BusinessFeedData feedData, int position,
            Object data);

    /** The video view of a detail page that plays by itself. */
    View getFeedAutoVideo(Context context);

    /**
     * Like the other auto-video calls below, this takes a plain View, so the type does not check
     * that the view came from getFeedAutoVideo.
     */
    void setFeedAutoVideoMaxWidth(View videoView, int maxWidth);

    /**
     * Tells the auto video view it is recycled; it takes the view alone, with no feed or listener.
     */
    void setFeedAutoVideoRecycled(View videoView);

    /**
     * Gives the auto video view its feed, the same BusinessFeedData the detail card shows.
     */
    void setFeedAutoVideoData(View videoView, BusinessFeedData feedData);

    void setFeedAutoVideoOnFeedElementClickListener(View videoView, OnFeedElementClickListener listener);

    /**
     * playdetailVideo and setFeedAutoVideoPause act on the same view, so a caller that starts it
     * has to pause it through this interface as well.
     */
    void playdetailVideo(View videoView);

    void setFeedAutoVideoPause(View videoView);

    /** The size (width, height) a feed's single picture shows at in layout {@code displayType}. */
    int[] getSingleDesiredPicSize(FeedPictureInfo picInfo, int displayType, boolean isBizRecom);

    /** Where the comments of the card holding {@code view} end (from the card's top), or 0. */
    int getCellCommentViewBottom(View view);

    /** The list scrolled: the cards it shows are told. */
    void onFeedScrollAction(AbsListView listView, ListAdapter adapter, int firstVisibleItem, int visibleItemCount,
            int totalItemCount, int screenHeight);

    /**
     * Receives the list's new scroll state, the int that an AbsListView scroll listener is given,
     * along with whether the list is the friend feed and the screen height.
     */
    void onFeedScrollStateChangedAction(AbsListView listView, ListAdapter adapter, int scrollState, boolean isFriendFeed,
            int screenHeight);

    /** The list rests: the cards it shows start what they play. */
    void onListViewIdleWithVideoCover(AbsListView listView, View coverView, ListAdapter adapter, boolean forceRefresh);

    /**
     * The friend feed screen's resume and stop each pass the list and its adapter, so the
     * component can reach the cards on screen.
     */
    void onFriendFeedActivityResume(AbsListView listView, ListAdapter adapter, int screenHeight);

    void onFriendFeedActivityStop(AbsListView listView, ListAdapter adapter, int screenHeight);

    /**
     * Network news for the cards: hasNet false means no network is available.
     */
    void notifyNetworkChange(boolean hasNet);

    /**
     * Each of these three reports takes one int code and nothing else, so the caller alone decides
     * what the code means.
     */
    void doFloatViewActionReport(int actionType);

    void doShareActionReport(int shareType);

    void doCommentActionReport(int commentType);

    /** Counts a feed video event: play {@code playType} of the video at {@code position}. */
    void feedVideoReport(BusinessFeedData feedData, int position, int playType, boolean isAdv, int from);
}
