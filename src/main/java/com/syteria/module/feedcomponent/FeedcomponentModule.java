/*
 * Builds the feed component from one service object and one UI object, and hands the service to
 * the UI so that it can check the report flag. The UI makes cards through FeedViewBuilder and
 * records each screen's cards by number, so that recyleFeedView can release them. It finds the
 * FeedView behind any view by walking up through the parents and then down into the children. It
 * passes the list's scroll state to the feed environment and to the cards on screen, so cards
 * learn when the list comes to rest.
 */
package com.syteria.module.feedcomponent;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.module.Module;
import com.syteria.module.feedcomponent.detail.BlogDetailTitle;
import com.syteria.module.feedcomponent.detail.DetailExtraAdapter;
import com.syteria.module.feedcomponent.detail.DetailWidgetAdapter;
import com.syteria.module.feedcomponent.detail.FeedDetailCommentAdapter;
import com.syteria.module.feedcomponent.detail.FeedDetailViewBuilder;
import com.syteria.module.feedcomponent.detail.FeedDetailRichContentAdapter;
import com.syteria.module.feedcomponent.ui.FeedContentView;
import com.syteria.module.feedcomponent.ui.FeedVideoView;
import com.syteria.module.feedcomponent.ui.FeedView;
import com.syteria.module.feedcomponent.actionreport.control.FeedActionRecorder;
import com.syteria.module.feedcomponent.ui.FeedViewBuilder;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.FeedEnvImpl;
import com.syteria.proxy.feedcomponent.IFeedComponentService;
import com.syteria.proxy.feedcomponent.IFeedComponentUI;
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

import java.util.ArrayList;

/**
 * The feed component, loaded by {@code FeedComponentProxy} by class name: its UI interface builds
 * and fills the feed cards and passes the list's news on to them.
 */
public class FeedcomponentModule extends Module<IFeedComponentUI, IFeedComponentService> {
    /**
     * Report names passed to ClickReport as its first argument, one for each kind of action.
     */
    static final String REPORT_FLOAT_VIEW = "feed_float_view";
    static final String REPORT_SHARE = "feed_share";
    static final String REPORT_COMMENT = "feed_comment";
    static final String REPORT_VIDEO = "feed_video";

    private final FeedComponentService mService = new FeedComponentService();
    /**
     * Built after mService and given it, so the UI and getServiceInterface share one service and
     * one report flag.
     */
    private final FeedComponentUI mUi = new FeedComponentUI(mService);

    @Override
    public IFeedComponentUI getUiInterface() {
        return mUi;
    }

    @Override
    public IFeedComponentService getServiceInterface() {
        return mService;
    }

    @Override
    public String getName() {
        return "feedcomponent";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    /**
     * Keeps the per-screen card lists, the last scroll state and the network flag behind every UI
     * call of the module.
     */
    static class FeedComponentUI implements IFeedComponentUI {
        /** The cards handed out to each screen (by its number), let go when the screen goes. */
        final SparseArray<ArrayList<AbsFeedView>> mScreenCards = new SparseArray<ArrayList<AbsFeedView>>();
        /**
         * Network state last passed to notifyNetworkChange; it is true until that method is
         * called.
         */
        boolean mHasNet = true;
        /** The last scroll state the list reported. */
        int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        /**
         * The module's service, whose report flag is read before any user action is recorded.
         */
        final FeedComponentService mService;

        FeedComponentUI(FeedComponentService service) {
            mService = service;
        }

        public AbsFeedView generateFeedView(Context context, OnFeedElementClickListener listener, boolean isPassive,
                boolean isInList) {
            // Makes a card without recording it, so recyleFeedView never releases it;
            // obtainFeedView is the tracked route.
            return FeedViewBuilder.generateFeedView(context, listener, isPassive, isInList);
        }

        public AbsFeedView obtainFeedView(Context context, OnFeedElementClickListener listener, boolean isPassive,
                boolean isInList, int activityNumber) {
            // The card is built outside the lock, and only the list update is synchronized, so
            // building a card does not hold up other screens.
            AbsFeedView view = generateFeedView(context, listener, isPassive, isInList);
            synchronized (mScreenCards) {
                ArrayList<AbsFeedView> cards = mScreenCards.get(activityNumber);
                // The first card for a screen creates that screen's list, and later cards are
                // appended, so the list keeps every card handed out until it is recycled.
                if (cards == null) {
                    cards = new ArrayList<AbsFeedView>();
                    mScreenCards.put(activityNumber, cards);
                }
                cards.add(view);
            }
            return view;
        }

        /**
         * The container, gallery, function-guide and anniversary cards have no view of their own in the
         * component: they show as a feed card, filled by {@link #setFeedViewData}.
         */
        public AbsFeedView obtainFeedAdvContainer(Context context, BusinessFeedData feedData) {
            // None of these four is recorded per screen, so recycling a screen leaves them alone.
            return generateFeedView(context, null, false, true);
        }

        public AbsFeedView obtainFeedGalleryContainer(Context context, BusinessFeedData feedData) {
            return generateFeedView(context, null, false, true);
        }

        public AbsFeedView obtainFunctionGuideFeedView(Context context) {
            return generateFeedView(context, null, false, true);
        }

        public AbsFeedView obtainFriendAnniversyFeedView(Context context) {
            return generateFeedView(context, null, false, true);
        }

        public void updateRecommenAddFriendItemState(AbsFeedView feedView, String text) {
            // Searches only the view and its children, not its parents; a view with no card inside
            // it does nothing.
            FeedView card = findFeedView(feedView);
            if (card != null) {
                card.setFriendAdded(text);
            }
        }

        public void onBirthdayGiftSending(View view, int magic) {
            // findCard also checks parents, so the tapped gift button itself can be passed in.
            FeedView card = findCard(view);
            if (card != null) {
                card.setBirthdayGiftState(magic, FeedView.GIFT_SENDING);
            }
        }

        public void onBirthdayGiftSendResult(View view, int magic, boolean hasSent) {
            FeedView card = findCard(view);
            if (card != null) {
                // When hasSent is false the gift goes back to GIFT_UNSENT; when it is true the
                // gift moves to GIFT_SENT.
                card.setBirthdayGiftState(magic, hasSent ? FeedView.GIFT_SENT : FeedView.GIFT_UNSENT);
            }
        }

        /** Reported through the feed's action recorder (by its report attribute) while the service asks for reports. */
        public void onUserActionReportCickListener(View view, FeedElement element, BusinessFeedData feedData,
                int position, Object data) {
            // Nothing is recorded while the service's report flag is off, or when the feed or the
            // element is missing.
            if (!mService.isFeedActionReportNeeded() || feedData == null || element == null) {
                return;
            }
            // The element's ordinal serves as the action code and the feed owner's uin is passed
            // along; feedData.getUser() must be non-null here, because it is not checked.
            FeedActionRecorder.getInstance().addAction(feedData, element.ordinal(), feedData.getUser().uin, 0, position);
        }

        public View getFeedAutoVideo(Context context) {
            // Each call makes a new video view; the video calls below act only on views of this
            // type.
            return new FeedVideoView(context);
        }

        public void setFeedAutoVideoMaxWidth(View videoView, int maxWidth) {
            // A view of any other type is ignored silently, so a caller may pass any view.
            if (videoView instanceof FeedVideoView) {
                ((FeedVideoView) videoView).setMaxWidth(maxWidth);
            }
        }

        public void setFeedAutoVideoRecycled(View videoView) {
            if (videoView instanceof FeedVideoView) {
                ((FeedVideoView) videoView).onRecycled();
            }
        }

        public void setFeedAutoVideoData(View videoView, BusinessFeedData feedData) {
            if (videoView instanceof FeedVideoView) {
                ((FeedVideoView) videoView).setFeedData(feedData);
            }
        }

        public void setFeedAutoVideoOnFeedElementClickListener(View videoView, OnFeedElementClickListener listener) {
            if (videoView instanceof FeedVideoView) {
                ((FeedVideoView) videoView).setOnFeedElementClickListener(listener);
            }
        }

        public void playdetailVideo(View videoView) {
            if (videoView instanceof FeedVideoView) {
                ((FeedVideoView) videoView).play();
            }
        }

        public void setFeedAutoVideoPause(View videoView) {
            if (videoView instanceof FeedVideoView) {
                ((FeedVideoView) videoView).pause();
            }
        }

        /** The card holding {@code view}: the view itself, a card above it, or one inside it. */
        static FeedView findCard(View view) {
            // Parents are searched first, nearest first; only when none of them is a FeedView does
            // the search go down into the view and its children. For example, a button inside a
            // card finds the card above it, and a list row wrapping a card finds the card inside
            // it.
            for (android.view.ViewParent parent = view == null ? null : view.getParent(); parent != null;
                    parent = parent.getParent()) {
                if (parent instanceof FeedView) {
                    return (FeedView) parent;
                }
            }
            return findFeedView(view);
        }

        public void setFeedViewData(Context context, AbsFeedView feedView, BusinessFeedData feedData, boolean isPassive) {
            // Fills a card with a feed; the card need not have come from obtainFeedView.
            FeedViewBuilder.setFeedViewData(context, feedView, feedData, isPassive);
        }

        /** The cards of screen {@code activityNumber} (of every screen when {@code all}) let go of what they hold. */
        public void recyleFeedView(boolean all, int activityNumber) {
            // Cards are gathered under the lock but released outside it, so a card's onRecycled
            // cannot block other screens that are adding cards.
            ArrayList<AbsFeedView> recycled = new ArrayList<AbsFeedView>();
            synchronized (mScreenCards) {
                if (all) {
                    for (int i = 0; i < mScreenCards.size(); i++) {
                        recycled.addAll(mScreenCards.valueAt(i));
                    }
                    // Recycling every screen also forgets them all, so a later obtainFeedView
                    // starts a fresh list.
                    mScreenCards.clear();
                } else {
                    ArrayList<AbsFeedView> cards = mScreenCards.get(activityNumber);
                    if (cards != null) {
                        recycled.addAll(cards);
                    }
                    // Removing a screen that has no cards does nothing; recyleFeedView(false, 3)
                    // with no screen 3 releases nothing.
                    mScreenCards.remove(activityNumber);
                }
            }
            for (AbsFeedView card : recycled) {
                card.onRecycled();
            }
        }

        public int[] getSingleDesiredPicSize(FeedPictureInfo picInfo, int displayType, boolean isBizRecom) {
            return FeedContentView.getSingleDesiredPicSize(picInfo, displayType, isBizRecom);
        }

        public AbsFeedView generateFeedDetailView(Context context, OnFeedElementClickListener listener) {
            return FeedDetailViewBuilder.generateFeedDetailView(context, listener);
        }

        public void setFeedDetailViewData(Context context, AbsFeedView feedView, BusinessFeedData feedData,
                FeedDetailViewConfig config) {
            FeedDetailViewBuilder.setFeedDetailViewData(context, feedView, feedData, config);
        }

        public AbsFeedDetailRichContentAdapter createFeedDetailRichContentAdapter(Context context, long uin,
                OnFeedElementClickListener listener) {
            return new FeedDetailRichContentAdapter(context, uin, listener);
        }

        public AbsDetailExtraAdapter createDetailExtraAtapter(Context context, int requestType, long uin,
                OnFeedElementClickListener listener) {
            return new DetailExtraAdapter(context, requestType, uin, listener);
        }

        public AbsFeedDetailCommentAdapter createFeedDetailCommentAdapter(Context context,
                FloatMenuRelativeLayout floatMenuLayout, OnFeedElementClickListener listener) {
            return new FeedDetailCommentAdapter(context, floatMenuLayout, listener);
        }

        public AbsDetailWidgetAdapter createDetailWidgetAdapter(Context context, int type) {
            return new DetailWidgetAdapter(context, type);
        }

        public AbsBlogDetailTitle createBlogDetailTitle(Context context) {
            return new BlogDetailTitle(context);
        }

        public int getCellCommentViewBottom(View view) {
            FeedView feedView = findFeedView(view);
            // Returns 0 when the view holds no card, or the card has no comment view or it is
            // hidden; otherwise returns the comment view's bottom, measured within its own parent.
            if (feedView == null || feedView.getCommentView() == null
                    || feedView.getCommentView().getVisibility() != View.VISIBLE) {
                return 0;
            }
            return feedView.getCommentView().getBottom();
        }

        static FeedView findFeedView(View view) {
            // Depth-first: the view itself, then each child in order, so the first FeedView found
            // wins when several are nested.
            if (view instanceof FeedView) {
                return (FeedView) view;
            }
            if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    FeedView found = findFeedView(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /** The cards the list shows now. */
        static ArrayList<AbsFeedView> visibleCards(AbsListView listView) {
            ArrayList<AbsFeedView> cards = new ArrayList<AbsFeedView>();
            if (listView == null) {
                return cards;
            }
            // Only the rows attached to the list are seen, so rows scrolled off screen are
            // skipped, and so are rows without a card.
            for (int i = 0; i < listView.getChildCount(); i++) {
                FeedView card = findFeedView(listView.getChildAt(i));
                if (card != null) {
                    cards.add(card);
                }
            }
            return cards;
        }

        /** Tells the feed environment whether the list rests (pictures and GIFs load and play only then). */
        static void setListIdle(boolean idle) {
            // Does nothing unless the environment is a FeedEnvImpl; both list states are set to
            // the same value.
            if (FeedEnv.g() instanceof FeedEnvImpl) {
                ((FeedEnvImpl) FeedEnv.g()).setListState(idle, idle);
            }
        }

        public void onFeedScrollAction(AbsListView listView, ListAdapter adapter, int firstVisibleItem,
                int visibleItemCount, int totalItemCount, int screenHeight) {
            // While the list moves, the environment is told on every scroll callback that the list
            // is not idle; an idle list is left as it is, so its cards keep loading.
            if (mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                setListIdle(false);
            }
        }

        public void onFeedScrollStateChangedAction(AbsListView listView, ListAdapter adapter, int scrollState,
                boolean isFriendFeed, int screenHeight) {
            // Stored first, so the next onFeedScrollAction call sees the new state.
            mScrollState = scrollState;
            boolean idle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
            setListIdle(idle);
            // Only coming to rest wakes the visible cards; a touch scroll or a fling just marks
            // the list as busy.
            if (idle) {
                for (AbsFeedView card : visibleCards(listView)) {
                    card.onStateIdle();
                }
            }
        }

        public void onListViewIdleWithVideoCover(AbsListView listView, View coverView, ListAdapter adapter,
                boolean forceRefresh) {
            // Treats the list as idle at once, whatever its scroll state, and wakes the cards now
            // on screen.
            setListIdle(true);
            for (AbsFeedView card : visibleCards(listView)) {
                card.onStateIdle();
            }
        }

        public void onFriendFeedActivityResume(AbsListView listView, ListAdapter adapter, int screenHeight) {
            // Coming back to the friend feed behaves like the list coming to rest.
            onListViewIdleWithVideoCover(listView, null, adapter, false);
        }

        public void onFriendFeedActivityStop(AbsListView listView, ListAdapter adapter, int screenHeight) {
            // Pauses only the cards on screen now; cards scrolled off are not paused.
            for (AbsFeedView card : visibleCards(listView)) {
                card.onPause();
            }
        }

        public void notifyNetworkChange(boolean hasNet) {
            mHasNet = hasNet;
        }

        public void doFloatViewActionReport(int actionType) {
            // The action type is sent as text in the second field, with an empty third field.
            ClickReport.report(REPORT_FLOAT_VIEW, String.valueOf(actionType), "");
        }

        public void doShareActionReport(int shareType) {
            ClickReport.report(REPORT_SHARE, String.valueOf(shareType), "");
        }

        public void doCommentActionReport(int commentType) {
            ClickReport.report(REPORT_COMMENT, String.valueOf(commentType), "");
        }

        public void feedVideoReport(BusinessFeedData feedData, int position, int playType, boolean isAdv, int from) {
            // The play type and source are sent as text, then the position, then 1 for an ad or 0
            // otherwise.
            ClickReport.report(REPORT_VIDEO, String.valueOf(playType), String.valueOf(from), position, isAdv ? 1 : 0);
        }
    }
}
