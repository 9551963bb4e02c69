/*
 * Runs a pull-to-refresh list tab. Refresh and load-more requests are allowed only when the
 * network is up, and the class drives the list footer and the empty-tip views, passing platform
 * work to AlbumEnvEntryPageSection.g() with shellActivity and mTabHostActivity. onRefresh posts a
 * delayed message to the tab host's handler, and onHandleMessage runs it once preRefresh passes:
 * first checkRefreshOrGetMoreState(TYPE_REFRESH), then the subclass hook doRefresh. onGetMore, or
 * message -10000, checks preGetMore, puts the footer in state 1 while keeping the previous state
 * in footerPreState, then calls doGetMore. The shared footerPreState lets a network loss put the
 * footer back to its state from before loading. Most helpers skip their work while the views or
 * host activity they touch are null, so subclasses must set these fields first.
 */
package com.syteria.proxy.albumcomponent.controller.entrypage;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteria.adapter.feedcomponent.ResultWrapper;
import com.syteria.proxy.albumcomponent.PhotoConst;
import com.syteria.proxy.albumcomponent.controller.AlbumBaseViewController;
import com.syteria.proxy.albumcomponent.env.entrypage.AlbumEnvEntryPageSection;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.util.QZLog;
import com.syteria.widget.QZonePullToRefreshListView;

public abstract class AlbumBaseTabSpecViewController extends AlbumBaseViewController {
    private static final String TAG = "AlbumBaseTabSpecViewController";

    /**
     * Tip id that onNetStateChanged shows again on reconnect; setEmptyTipText overwrites it for
     * every id except the two excluded ones.
     */
    public int mCurrentTipId = 2131632315;
    protected BaseAdapter mContentViewListAdapter;
    protected QZonePullToRefreshListView mContentviewList;
    public Activity mTabHostActivity;
    protected TextView mEmptyOptTextView;
    protected TextView mEmptyTipTextView;
    protected ProgressBar mEmptyTipReloadProgressBar;

    /**
     * When false, a refresh does not call showProgressBar; changed through setNeedShowProgress.
     */
    protected boolean mNeedShowProgerss = true;
    /**
     * Footer state restored on network loss, or when a refresh starts while the footer is loading;
     * setFooterState(state) overwrites it, while setFooterState(state, false) leaves it alone.
     */
    protected int footerPreState = 5;
    /**
     * Last type given to checkRefreshOrGetMoreState, either TYPE_REFRESH or TYPE_GET_MORE.
     */
    protected int reqType;
    protected static final int TYPE_REFRESH = 1;
    protected static final int TYPE_GET_MORE = 2;
    /**
     * Compared in needAutoUpdate; it starts at 0, so any positive counter asks for an update.
     */
    private long mAsyncRefreshCounter = 0;

    /**
     * Added once as the list's footer view in initUIFooter; state 3 hides it rather than removing
     * it.
     */
    protected FrameLayout viewFooterContainer;
    protected View viewListFooter;

    public void onPreTabChanged() {}

    /**
     * Subclass hook for loading the next page; the base only logs. It is called after the footer
     * has been switched to state 1.
     */
    protected void doGetMore() {
        if (QZLog.isColorLevel()) {
            QZLog.i("QZLog", 2, "AlbumBaseTabSpecViewController\t doGetMore()");
        }
    }

    /**
     * Subclass hook for reloading the list; the base only logs. It is called after
     * checkRefreshOrGetMoreState(TYPE_REFRESH).
     */
    protected void doRefresh() {
        if (QZLog.isColorLevel()) {
            QZLog.i("QZLog", 2, "AlbumBaseTabSpecViewController\t doRefresh()");
        }
    }

    protected void setEmptyOptBtnText() {}

    public AlbumBaseTabSpecViewController(Activity activity) {
        super(activity);
    }

    /**
     * 刷新
     */
    protected final void onRefresh() {
        // When offline, checkNetworkConnectAndHandle has already reset progress and footer, so
        // this branch only shows the tip and stops.
        if (!checkNetworkConnectAndHandle()) {
            if (needShowNoNetworkTips()) {
                AlbumEnvEntryPageSection.g().baseTabSpecActivityShowNoNetworkTips(shellActivity);
            }
            return;
        }
        // Removing pending MSG_DELAY_REFRESH messages before posting collapses rapid refresh requests into one
        // delayed refresh 500 ms after the last call.
        AlbumEnvEntryPageSection.g().baseActivityGetHandler(mTabHostActivity)
                .removeMessages(PhotoConst.MSG_DELAY_REFRESH);
        AlbumEnvEntryPageSection.g().baseActivityGetHandler(mTabHostActivity).sendEmptyMessageDelayed(
                PhotoConst.MSG_DELAY_REFRESH, 500);
    }

    /**
     * Subclasses return false to silence the tip on refresh; onGetMore shows it regardless.
     */
    protected boolean needShowNoNetworkTips() {
        return true;
    }

    /**
     * 检查网络，并进入无网络状态
     */
    protected boolean checkNetworkConnectAndHandle() {
        boolean isConnected = AlbumEnvEntryPageSection.g().baseTabSpecActivityCheckNetworkConnect(shellActivity);
        // Handling the state before returning spares every caller its own offline reset.
        handleNetworkState(isConnected);
        return isConnected;
    }

    /**
     * Acts only on disconnect: it ends the pull-to-refresh animation, restores the saved footer
     * state and hides the footer if the list is empty. Connecting changes nothing here.
     */
    protected void handleNetworkState(boolean isConnected) {
        if (!isConnected) {
            hideProgressBarAndReset();
            setFooterState(footerPreState);
            checkHideFooter();
        }
    }

    protected void hideProgressBarAndReset() {
        if (mContentviewList != null) {
            mContentviewList.onRefreshComplete();
        }
        hideProgressBar();
    }

    protected final void setFooterState(int state) {
        setFooterState(state, true);
    }

    /**
     * @param needUpdatePreState 是否需要保留当前的状态
     *
     *        设置listfooter的状态
     */
    protected final void setFooterState(int state, boolean needUpdatePreState) {
        // Until initUIFooter has created both views nothing happens, including the footerPreState
        // update.
        if (viewFooterContainer != null && viewListFooter != null) {
            AlbumEnvEntryPageSection.g().baseTabSpecActivitySetFooterState(shellActivity, viewListFooter, state);
            if (needUpdatePreState) {
                footerPreState = state;
            }
            // State 3 hides the container and any other state shows it; the visibility checks skip
            // redundant setVisibility calls.
            if (state == 3) {
                if (viewFooterContainer.getVisibility() != View.GONE) {
                    viewFooterContainer.setVisibility(View.GONE);
                }
            } else {
                if (viewFooterContainer.getVisibility() != View.VISIBLE) {
                    viewFooterContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected final void checkHideFooter() {
        boolean empty = false;
        // A null adapter counts as not empty, so the footer is then left as it is.
        if (mContentViewListAdapter != null) {
            empty = mContentViewListAdapter.isEmpty();
        }
        if (empty) {
            if (QZLog.isColorLevel()) {
                QZLog.i("QZLog", 2, "AlbumBaseTabSpecViewController\t checkHideFooter");
            }
            setFooterState(3);
        }
    }

    protected void hideProgressBar() {
        if (mTabHostActivity != null) {
            AlbumEnvEntryPageSection.g().baseTabSpecActivityHideProgressBar(shellActivity, mTabHostActivity);
        }
    }

    /**
     * With no host activity this returns false, so the delayed message keeps reposting itself
     * every 500 ms.
     */
    protected boolean preRefresh() {
        if (mTabHostActivity != null) {
            return !AlbumEnvEntryPageSection.g().baseTabSpecActivityIsRefreshing(shellActivity, mTabHostActivity);
        } else {
            return false;
        }
    }

    protected final void onGetMore() {
        if (!checkNetworkConnectAndHandle()) {
            AlbumEnvEntryPageSection.g().baseTabSpecActivityShowNoNetworkTips(shellActivity);
            return;
        }
        // The env section decides from the footer view whether another load may start.
        if (preGetMore()) {
            checkRefreshOrGetMoreState(TYPE_GET_MORE);
            doGetMore();
        }
    }

    protected boolean preGetMore() {
        return AlbumEnvEntryPageSection.g().baseTabSpecActivityPreGetMore(shellActivity, viewListFooter);
    }

    /**
     * Example for load-more: the footer shows state 5, so footerPreState becomes 5 from the footer
     * itself, and the footer then goes to state 1 without touching that field; a later network
     * loss calls setFooterState(5) and brings it back.
     */
    protected final void checkRefreshOrGetMoreState(int reqtype) {
        this.reqType = reqtype;
        String logstr = "";
        switch (reqtype) {
            case TYPE_REFRESH:
                if (viewListFooter != null) {
                    if (AlbumEnvEntryPageSection.g().baseTabSpecActivityIsFooterLoading(shellActivity, viewListFooter)) {
                        // 刷新过程中重置footer状态
                        setFooterState(footerPreState);
                    }
                }
                if (mNeedShowProgerss) {
                    showProgressBar();
                }
                logstr = "TYPE_REFRESH";
                break;
            case TYPE_GET_MORE:
                // Ends any running refresh before the footer starts loading.
                if (isRefreshing()) {
                    hideProgressBarAndReset();
                }
                // Reads the state from the footer view instead of trusting the field, which
                // setFooterState(state, false) may have left stale.
                footerPreState = AlbumEnvEntryPageSection.g().baseTabSpecActivityGetFooterState(shellActivity, viewListFooter);
                setFooterState(1, false);
                logstr = "TYPE_GET_MORE";
                break;
            default:
                break;
        }
        // Runs for both types, so an empty list always ends in footer state 3, which replaces the
        // state 1 just set for load-more and also stores 3 as footerPreState.
        checkHideFooter();
        if (QZLog.isColorLevel()) {
            QZLog.i("QZLog", 2, TAG + "\t checkRefreshOrGetMoreState(), reqType: " + logstr);
        }
    }

    @Override
    public void onHandleMessage(ResultWrapper data, int what) {
        FLog.d(TAG, "onHandleMessage, what: " + what);
        super.onHandleMessage(data, what);
        // MSG_DELAY_REFRESH is the debounced refresh; if a refresh is already running it is re-posted 500
        // ms later instead of dropped, so the request retries until preRefresh allows it.
        if (what == PhotoConst.MSG_DELAY_REFRESH) {
            if (this.preRefresh()) {
                this.checkRefreshOrGetMoreState(TYPE_REFRESH);
                doRefresh();
            } else {
                AlbumEnvEntryPageSection.g().baseActivityGetHandler(mTabHostActivity)
                        .removeMessages(PhotoConst.MSG_DELAY_REFRESH);
                AlbumEnvEntryPageSection.g().baseActivityGetHandler(mTabHostActivity).sendEmptyMessageDelayed(
                        PhotoConst.MSG_DELAY_REFRESH, 500);
            }
        }
        // Message -10000 starts load-more with the same network and preGetMore checks as a direct
        // call.
        if (what == -10000) {
            this.onGetMore();
        }

    }

    @Override
    public void onNetStateChanged(boolean connect) {
        super.onNetStateChanged(connect);
        // Disconnect resets the footer; the tip then switches to a fixed no-network id, and on
        // reconnect mCurrentTipId comes back.
        handleNetworkState(connect);
        if (!connect) {
            setEmptyTipText(2131632481);
        } else {
            setEmptyTipText(mCurrentTipId);
        }
    }

    /**
     * Builds the footer once and returns false if it already exists or the list is missing. With
     * state true it starts hidden in state 3; with false it starts in state 5, which also becomes
     * footerPreState.
     */
    protected boolean initUIFooter(boolean state) {
        if (viewListFooter != null) {
            return false;
        }
        if (mContentviewList == null || mContentviewList.getRefreshableView() == null) {
            return false;
        }
        viewFooterContainer = new FrameLayout(mTabHostActivity);
        // The container is attached to the list before the footer view is created and added to it;
        // both fields are set before setFooterState runs, so that call is not skipped.
        mContentviewList.getRefreshableView().addFooterView(viewFooterContainer);
        viewListFooter = AlbumEnvEntryPageSection.g().baseTabSpecActivityInitUIFooter(mTabHostActivity);
        if (!state) {
            setFooterState(5);
        } else {
            footerPreState = 3;
            setFooterState(3);
        }
        viewFooterContainer.addView(viewListFooter);
        return true;
    }

    public void setNeedShowProgress(boolean showProgress) {
        mNeedShowProgerss = showProgress;
    }

    protected void showProgressBar() {
        if (mTabHostActivity != null) {
            AlbumEnvEntryPageSection.g().baseTabSpecActivityShowProgressBar(shellActivity, mTabHostActivity);
        }
    }

    public int getTitleBarBottom() {
        if (mTabHostActivity != null) {
            return AlbumEnvEntryPageSection.g().baseTabSpecActivityGetTitleBarBottom(shellActivity, mTabHostActivity);
        } else {
            return 0;
        }
    }

    protected void showEmptyTip() {
        if (mEmptyTipTextView != null) {
            if (mEmptyTipTextView.getVisibility() != View.VISIBLE) {
                mEmptyTipTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses INVISIBLE so the tip keeps its space, unlike the option button and reload bar, which
     * use GONE.
     */
    protected void hideEmptyTip() {
        if (mEmptyTipTextView != null) {
            if (mEmptyTipTextView.getVisibility() == View.VISIBLE) {
                mEmptyTipTextView.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void setEmptyTipText(int id) {
        // Zero or negative ids fall back to the default id.
        if (id <= 0) {
            id = 2131632315;
        }
        if (mEmptyTipTextView != null) {
            // The text changes only while the tip is visible, so call showEmptyTip first;
            // otherwise both the text and mCurrentTipId stay as they were.
            if (mEmptyTipTextView.getVisibility() == View.VISIBLE) {
                mEmptyTipTextView.setText(id);
                // The no-network ids are shown but not stored, so a later network reconnect
                // restores the previous tip rather than one of these.
                if (id != 2131624603 && id != 2131632481) {
                    mCurrentTipId = id;
                }
            }
        }
    }

    protected void showEmptyProgressBar() {
        if (mEmptyTipReloadProgressBar != null) {
            if (mEmptyTipReloadProgressBar.getVisibility() != View.VISIBLE) {
                mEmptyTipReloadProgressBar.setVisibility(View.VISIBLE);
            }

        }
    }

    protected void hideEmptyTipProgressBar() {
        if (mEmptyTipReloadProgressBar != null) {
            if (mEmptyTipReloadProgressBar.getVisibility() != View.GONE) {
                mEmptyTipReloadProgressBar.setVisibility(View.GONE);
            }
        }
    }

    protected boolean isRefreshing() {
        if (mTabHostActivity != null) {
            return AlbumEnvEntryPageSection.g().baseTabSpecActivityIsRefreshing(shellActivity, mTabHostActivity);
        } else {
            return false;
        }
    }

    protected boolean hasContent() {
        // A null adapter means no content here, unlike checkHideFooter, where a null adapter is
        // not treated as empty.
        return mContentViewListAdapter != null && !mContentViewListAdapter.isEmpty();
    }

    public void update() {
        if (mContentviewList != null) {
            mContentviewList.setRefreshing(false);
        }
    }

    protected void showEmptyOptBtn() {
        if (mEmptyOptTextView != null) {
            if (mEmptyOptTextView.getVisibility() != View.VISIBLE) {
                mEmptyOptTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void hideEmptyOptBtn() {
        if (mEmptyOptTextView != null) {
            if (mEmptyOptTextView.getVisibility() != View.GONE) {
                mEmptyOptTextView.setVisibility(View.GONE);
            }
        }
    }

    public boolean needAutoUpdate(long asyncRefreshCounter) {
        // Example: with 3 stored, passing 4 gives true; once the caller stores 4 through
        // updateAsyncRefreshCounter, passing 4 again gives false.
        return mAsyncRefreshCounter < asyncRefreshCounter;
    }

    public void updateAsyncRefreshCounter(long newAsyncRefreshCounter) {
        mAsyncRefreshCounter = newAsyncRefreshCounter;
    }

    @Override
    public Activity getShellActivity() {
        // Returns the tab host, although this class's env calls keep passing shellActivity.
        return mTabHostActivity;
    }
}
