/*
 * Keeps the list's paging state: reqType for the request in flight, plus the footer and top row,
 * whose FeedDetailCommentTips states gate the next request. Each entry point checks the network
 * and state, sets reqType and puts the row into loading, then calls an empty hook for a subclass
 * to fill. The subclass later sets the row state from the answer. A refresh can be deferred
 * through the handler by msgDelayRefresh, and the pending task is removed on every new refresh and
 * on destroy.
 */
package com.syteria.common.activities.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteria.detail.ui.component.FeedDetailCommentTips;
import com.syteria.widget.QZonePullToRefreshListView;

import cooperation.qzone.util.NetworkState;

/**
 * Base of the list screens: a pull-to-refresh list with a footer. A pull (or refreshFeed) runs
 * onRefresh, which asks preRefresh and then doRefresh with reqType 1; reaching the end while the
 * footer says there is more runs onGetMore: preGetMore, then doGetMore with reqType 2. Subclasses
 * send the requests in doRefresh/doGetMore and set the footer from the answers.
 */
public class CustomListViewActivity extends QZoneTitleBarActivity implements NetworkState.NetworkStateListener {
    public static final int REQ_TYPE_REFRESH = 1;
    public static final int REQ_TYPE_GET_MORE = 2;
    public static final int REQ_TYPE_LOAD_MORE_UP = 3;

    /**
     * Set by a subclass. Every use here checks it for null first, so those methods do nothing
     * before it is set.
     */
    protected QZonePullToRefreshListView viewList;
    protected BaseAdapter adapter;
    /**
     * Made only by initUIFooter. preGetMore refuses while it is null.
     */
    protected FeedDetailCommentTips viewListFooter;
    /** The list's top row that loads what is newer than the shown feeds (a timeline list); same states as the footer. */
    protected FeedDetailCommentTips viewListLoadMoreUpHeader;
    /**
     * Stored by onLoadMoreUp before the row turns to loading, the way footerPreState is for the
     * footer.
     */
    protected int loadMoreUpPreState = FeedDetailCommentTips.STATE_HAS_MORE;
    protected LinearLayout viewFooterContainer;
    protected LinearLayout mFooterViewLayout;
    /** What the request in flight is: 1 refresh, 2 more, 3 newer above the list. */
    protected int reqType;
    /** The footer's state before a get-more, shown again when it fails. */
    protected int footerPreState = FeedDetailCommentTips.STATE_HAS_MORE;
    /**
     * True from onStop until the next onResume, so a subclass can tell that the screen is not
     * showing.
     */
    protected boolean isMoveToBG;
    /**
     * Taken from the runtime class, so each subclass gets its own name.
     */
    protected String simpleClassname = getClass().getSimpleName();
    /**
     * Zero or less makes onRefresh call doRefresh at once.
     */
    private int msgDelayRefresh;
    /**
     * A single Runnable object, so that removeCallbacks can cancel a refresh still waiting on its
     * delay.
     */
    private final Runnable doRefreshTask = new Runnable() {
        public void run() {
            doRefresh();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeListener in onDestroy, so NetworkState does not keep calling a
        // finished screen.
        NetworkState.addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isMoveToBG = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.isMoveToBG = true;
    }

    @Override
    public void onDestroy() {
        NetworkState.removeListener(this);
        // Without this, a refresh still waiting on its delay would run doRefresh after the screen
        // is gone.
        getHandler().removeCallbacks(this.doRefreshTask);
        super.onDestroy();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Relays the callback through onNetStateChanged, so subclasses can override at either level.
     */
    public void onNetworkConnect(boolean connected) {
        onNetStateChanged(connected);
    }

    protected void onNetStateChanged(boolean hasNet) {
        handleNetworkState(hasNet);
    }

    /** The screen's own answer to the network coming or going (a banner, a tip); nothing here. */
    public void handleNetworkState(boolean isConnected) {
    }

    protected boolean checkNetworkConnect() {
        return NetworkState.isNetSupport();
    }

    /** Whether the network is there; without it the pull header closes. */
    protected boolean checkNetworkConnectAndHandle() {
        boolean connected = checkNetworkConnect();
        if (!connected && this.viewList != null) {
            // Closing the pull header keeps it from spinning when no request was sent.
            this.viewList.onRefreshComplete();
        }
        return connected;
    }

    /** Whether the screen tells the user when it opens without a network. */
    public boolean needShowNoNetworkTips() {
        return false;
    }

    protected void showNoNetworkTips() {
        toast("网络无连接，请检查网络设置");
    }

    /** A refresh goes out only while the network is there; else the pull header closes. */
    protected boolean preRefresh() {
        return checkNetworkConnect();
    }

    /** More is asked for only while the footer says there is more and nothing is loading. */
    protected boolean preGetMore() {
        // Requiring STATE_HAS_MORE also refuses while a load runs, because onGetMore sets
        // STATE_LOADING_MORE first. Repeated end-of-list callbacks therefore send only one
        // request.
        return this.viewListFooter != null && this.viewListFooter.getState() == FeedDetailCommentTips.STATE_HAS_MORE && checkNetworkConnect();
    }

    /** The guide to the feed-archive setting, with its words; the screens that show feeds show it. */
    public void showArchieveMemoryGuide(CharSequence message) {
    }

    /** The tip an empty list shows (and the reload progress under it), and which tip it is. */
    protected TextView mEmptyTipTextView;
    protected ProgressBar mEmptyTipReloadProgressBar;
    /**
     * The last tip id set, which is kept even while mEmptyTipTextView is null.
     */
    private int mCurrentTipId;
    private boolean mNeedShowProgress;

    protected void setEmptyTipText(int resId) {
        this.mCurrentTipId = resId;
        if (this.mEmptyTipTextView != null) {
            this.mEmptyTipTextView.setText(resId);
        }
    }

    protected void setCurrentTipId(int resId) {
        this.mCurrentTipId = resId;
    }

    protected void showEmptyTip() {
        if (this.mEmptyTipTextView != null) {
            this.mEmptyTipTextView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideEmptyTip() {
        if (this.mEmptyTipTextView != null) {
            this.mEmptyTipTextView.setVisibility(View.GONE);
        }
    }

    protected void showEmptyTipProgressBar() {
        if (this.mEmptyTipReloadProgressBar != null) {
            this.mEmptyTipReloadProgressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideEmptyTipProgressBar() {
        if (this.mEmptyTipReloadProgressBar != null) {
            this.mEmptyTipReloadProgressBar.setVisibility(View.GONE);
        }
    }

    /** Whether a refresh shows the title bar's progress (not while the empty tip shows its own). */
    public void setNeedShowProgress(boolean needShowProgress) {
        this.mNeedShowProgress = needShowProgress;
    }

    public void onRefresh() {
        // A refused refresh still closes the pull header, so it does not stay open.
        if (!preRefresh()) {
            if (this.viewList != null) {
                this.viewList.onRefreshComplete();
            }
            return;
        }
        // Set before the hook runs, so the answer can tell a refresh from a get-more.
        this.reqType = REQ_TYPE_REFRESH;
        if (this.mNeedShowProgress) {
            showProgressBar();
        }
        // Removing first means repeated pulls within the delay leave only the last. With a 500 ms
        // delay and two pulls 200 ms apart, doRefresh runs once, 500 ms after the second pull.
        getHandler().removeCallbacks(this.doRefreshTask);
        if (this.msgDelayRefresh > 0) {
            getHandler().postDelayed(this.doRefreshTask, this.msgDelayRefresh);
        } else {
            // With no delay, the subclass's request goes out within this call.
            doRefresh();
        }
    }

    public void onGetMore() {
        if (!preGetMore()) {
            return;
        }
        this.reqType = REQ_TYPE_GET_MORE;
        // Read before the footer turns to loading. Since preGetMore passed, the saved state is
        // always STATE_HAS_MORE.
        this.footerPreState = this.viewListFooter.getState();
        // While the footer is loading, preGetMore refuses, which keeps a second get-more out.
        setFooterState(FeedDetailCommentTips.STATE_LOADING_MORE);
        doGetMore();
    }

    /** While the top row says there is more above, loads it: preState kept, the row loading, doLoadMoreUp with reqType 3. */
    public void onLoadMoreUp() {
        if (this.viewListLoadMoreUpHeader == null || this.viewListLoadMoreUpHeader.getState() != FeedDetailCommentTips.STATE_HAS_MORE || !checkNetworkConnect()) {
            return;
        }
        this.reqType = REQ_TYPE_LOAD_MORE_UP;
        // Always STATE_HAS_MORE here, because the check above required it.
        this.loadMoreUpPreState = this.viewListLoadMoreUpHeader.getState();
        setLoadMoreUpHeaderState(FeedDetailCommentTips.STATE_LOADING_MORE);
        doLoadMoreUp();
    }

    protected void doRefresh() {
    }

    protected void doGetMore() {
    }

    protected void doLoadMoreUp() {
    }

    /** How long (ms) a refresh waits after it is asked for, so a list just filled settles first. */
    public void setMsgDelayRefresh(int delayMillis) {
        this.msgDelayRefresh = delayMillis;
    }

    /**
     * Saving does nothing here and reading gives 0, so notifyRefreshLastTimestamp shows nothing
     * until a subclass overrides both.
     */
    protected void saveRefreshLastTimestamp() {
    }

    /** When the list was last refreshed (ms), 0 if never. */
    protected long getRefreshLastTimestamp() {
        return 0;
    }

    /** Shows the last refresh time in the pull header. */
    protected void notifyRefreshLastTimestamp() {
        long timestamp = getRefreshLastTimestamp();
        if (timestamp > 0 && this.viewList != null) {
            this.viewList.getLoadingLayoutHeader().setText("上次刷新：" + DateFormat.format("MM-dd kk:mm", timestamp));
        }
    }

    public boolean initUIFooter() {
        return initUIFooter(false);
    }

    /** Adds the footer once; it starts loading the first data (state 3) or saying there is more (5). */
    public boolean initUIFooter(boolean loadingData) {
        // Returns false when the footer already exists or there is no list, so a second call adds
        // no second footer.
        if (this.viewListFooter != null || this.viewList == null) {
            return false;
        }
        this.viewFooterContainer = new LinearLayout(this);
        this.mFooterViewLayout = new LinearLayout(this);
        this.mFooterViewLayout.setOrientation(LinearLayout.VERTICAL);
        this.viewListFooter = new FeedDetailCommentTips(this, getHandler());
        if (loadingData) {
            // Setting footerPreState to the same state keeps it in agreement with the shown state
            // before any get-more.
            this.footerPreState = FeedDetailCommentTips.STATE_LOADING_DATA;
            setFooterState(FeedDetailCommentTips.STATE_LOADING_DATA);
        } else {
            setFooterState(FeedDetailCommentTips.STATE_HAS_MORE);
        }
        // The container wraps the footer, so checkHideFooter can hide it while mFooterViewLayout
        // stays in the list.
        this.viewFooterContainer.addView(this.viewListFooter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.mFooterViewLayout.addView(this.viewFooterContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.viewList.getRefreshableView().addFooterView(this.mFooterViewLayout);
        return true;
    }

    /** Adds the top row once, as the list's first header; it starts loading (state 3) or hidden. */
    public boolean initLoadMoreUpHeader(boolean loadingData) {
        if (this.viewListLoadMoreUpHeader != null || this.viewList == null) {
            return false;
        }
        this.viewListLoadMoreUpHeader = new FeedDetailCommentTips(this, getHandler());
        // The row starts hidden unless the first data is loading.
        setLoadMoreUpHeaderState(loadingData ? FeedDetailCommentTips.STATE_LOADING_DATA : FeedDetailCommentTips.STATE_GONE);
        this.viewList.getRefreshableView().addHeaderView(this.viewListLoadMoreUpHeader);
        return true;
    }

    public int getLoadMoreUpHeaderState() {
        // Reports STATE_GONE when no row was made, so callers need no null check.
        return this.viewListLoadMoreUpHeader == null ? FeedDetailCommentTips.STATE_GONE : this.viewListLoadMoreUpHeader.getState();
    }

    public void setLoadMoreUpHeaderState(int state) {
        if (this.viewListLoadMoreUpHeader != null) {
            this.viewListLoadMoreUpHeader.setState(state);
        }
    }

    /** A double tap on the view (a title bar) takes the list back to its top. */
    public void setDoubleClickListenerForView(View view) {
        if (view == null) {
            return;
        }
        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scrollToTop();
                return true;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns the detector's result, so touches the detector does not
                // consume go on to the view.
                return detector.onTouchEvent(event);
            }
        });
    }

    public void setFooterState(int state) {
        if (this.viewListFooter != null) {
            this.viewListFooter.setState(state);
        }
    }

    /** An empty list shows no footer. */
    public void checkHideFooter() {
        if (this.viewFooterContainer != null) {
            boolean empty = this.adapter == null || this.adapter.getCount() == 0;
            // 8 and 0 are View.GONE and View.VISIBLE, and a null adapter counts as empty.
            this.viewFooterContainer.setVisibility(empty ? 8 : 0);
        }
    }

    /** Shows the adapter's data again. */
    public void notifyAdapter(BaseAdapter listAdapter) {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public void scrollToTop() {
        if (this.viewList != null) {
            // Position 0 counts header views, so this selects the list's first row, which is a
            // header when there is one.
            this.viewList.getRefreshableView().setSelection(0);
        }
    }

    /** Back goes to the screen's own handling first; true when it took the press. */
    public boolean onBackPress() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // If the subclass's onBackPress returns true, the activity stays open.
        if (!onBackPress()) {
            super.onBackPressed();
        }
    }
}
