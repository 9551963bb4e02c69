/*
 * Runs a pull-to-refresh feed list on top of a feed service that each subclass supplies.
 * doRefresh, doGetMore and doLoadMoreUp send requests with the activity handler. onHandleMessage
 * receives result messages and onEventUIThread receives feed events; both check the outcome
 * against reqType before touching the footer, the empty view or the adapter. Scroll callbacks
 * track idle, touch and fling states and throttle image loading. Once the list settles they post
 * image, video and video-URL preloading to background handler threads and apply queued partial
 * feed changes. The jump, dialog and popup methods carry out the feed view contract for a
 * presenter created in onCreate, and most of them share one isPreview debounce. Photo, video and
 * gif modes live in static fields shared by every instance, refreshed by three broadcast receivers
 * that exist from onCreate to onDestroy.
 */
package com.syteria.common.activities.base;

import android.app.Activity;
import NS_MOBILE_FEEDS.s_droplist_option;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.app.ImageEnvImpl;
import com.syteria.app.QZoneAppInterface;
import com.syteria.app.QZoneContant;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.QzoneAdaptVideoActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QZoneCameraService;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.common.logic.FeedContract;
import com.syteria.common.logic.presenter.BaseFeedPresenter;
import com.syteria.common.logic.report.MiscReportUtils;
import com.syteria.common.logic.report.QZonePopupWindowTTTReportFinish;
import com.syteria.common.logic.utils.FeedsUtils;
import com.syteria.commoncode.module.gdt.GdtClickEventUtilForQZone;
import com.syteria.commoncode.module.gdt.GdtReporterForQzoneFeed;
import com.syteria.component.QZoneDialogUtil;
import com.syteria.config.BaseConfig;
import com.syteria.config.LocalConfig;
import com.syteria.config.preference.QZoneConfigHelper;
import com.syteria.detail.business.service.QZoneDetailService;
import com.syteria.event.ui.EventTagFeedDropdownAddFriendsManager;
import com.syteria.event.ui.model.PublishEventTag;
import com.syteria.favorite.service.QzoneFavoriteService;
import com.syteria.feed.business.model.FeedRecommendFriendsManager;
import com.syteria.feed.business.service.QZoneBaseFeedService;
import com.syteria.feed.business.service.QZoneFeedService;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.feed.ui.activity.QZoneNewFriendFeedActivity;
import com.syteria.feed.utils.AdsFeedbackReporter;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.homepage.ui.activity.QZoneUserHomeActivity;
import com.syteria.module.feedcomponent.actionreport.control.FeedActionRecorder;
import com.syteria.module.feedcomponent.ui.AudioFeedBubble;
import com.syteria.module.feedcomponent.ui.FeedView;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.covercomponent.ui.IQZoneCoverContainer;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.IFeedComponentUI;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.ClickedComment;
import com.syteria.proxy.feedcomponent.model.ClickedPoint;
import com.syteria.proxy.feedcomponent.model.TencentVideoUtil;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.FeedVideoHelper;
import com.syteria.proxy.feedcomponent.ui.ViewDisplayListener;
import com.syteria.publish.business.QZonePublishQueue;
import com.syteria.publish.ui.activity.QZonePublishMoodActivity;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;
import com.syteria.setting.ArchiveMemorySettingGuide;
import com.syteria.statistic.AccManager;
import com.syteria.unread.QZoneFeedAlertService;
import com.syteria.util.ListViewCounter;
import com.syteria.util.PerformanceUtil;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.bag.ReferBag;
import com.syteria.util.jump.JumpDetailUtil;
import com.syteria.util.jump.QZoneJumpExternalManager;
import com.syteria.util.jump.QZoneJumpInternalManager;
import com.syteria.util.jump.QZoneJumpUrlManager;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.SchemeInfo;
import com.syteria.widget.EditPositionBag;
import com.syteria.widget.QZonePopupWindow;
import com.syteria.widget.QZonePopupWndHelper;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.widget.model.DropMenuListener;
import com.syteria.widget.util.DialogUtils;
import com.tencent.apkupdate.logic.data.ApkUpdateDetail;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.mobileqq.activity.AddFriendLogicActivity;
import com.tencent.mobileqq.activity.PayBridgeActivity;
import com.tencent.mobileqq.activity.RecommendFriendActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.open.downloadnew.DownloadApi;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ActionMenuItem;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.AdapterView;
import com.tencent.widget.ListView;

import common.config.service.QzoneConfig;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.QZoneHelper;
import cooperation.qzone.RDMEtraMsgCollector;
import cooperation.qzone.report.lp.LpReportInfo_dc00420;
import cooperation.qzone.report.lp.LpReportInfo_pf00064;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.NetworkState;
import cooperation.qzone.util.PerfTracer;
import cooperation.qzone.util.TimeCostTrace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mqq.app.MobileQQ;

/**
 * Base screen for feed lists: wires the pull-to-refresh list, routes service results and events
 * into the adapter, and guards jump actions with a short click debounce. Subclasses supply the
 * feed service, the timestamp key and how a fetched list is applied.
 */
public abstract class QZoneBaseFeedActivity extends CustomListViewActivity implements Observer, FeedContract.IFeedView, ViewDisplayListener, QZonePullToRefreshListView.OnListViewItemFisrtDrawListner {
    public static final int ADV_CLICK_POS_LEFT_CORNER = 7;
    public static final String ATTR_HAS_RED_DOT = "has_red_dot";
    public static final int FEED_CLICK_ATTACH_INFO_OPEN_CANVAS = 28;
    public static final String FEED_CLICK_ATTACH_INFO_SUMMARY = "4";
    public static final String INTENT_KEY_HOT_FEEDS_FEEDSKEY = "hot_feeds_feedskey";
    public static final String INTENT_KEY_HOT_FEEDS_MODE = "hot_feeds_mode";
    public static final String INTENT_KEY_HOT_FEEDS_REFRESH = "hot_feeds_refresh";
    public static final String KEY_QZOEN_FEEDS_INDEX = "qzone_feeds_index";
    protected static final String KEY_QZOEN_FEEDS_KEY = "qzone_feeds_key";
    protected static final String KEY_QZOEN_FEEDS_TIME = "qzone_feeds_time";
    /**
     * What of the message posted 200 ms after the list becomes idle; onHandleMessage matches it as
     * the literal 69906, so the two must stay equal.
     */
    protected static final int ONLISTVIEW_IDLE = 69906;
    public static final int REQUEST_ADD_APPS = 532;
    public static final String TAG_FEEDOP_DATA = "tag_feedop_data";
    public static final String TAG_FEEDOP_ENTER_FROM = "tag_feedop_enter_from";
    /**
     * What of the collapsed refresh message; refreshFeed removes pending copies before posting,
     * and onHandleMessage ends the spinner and scrolls to top on it.
     */
    protected static final int WHAT_REFRESH_FEED = 1;
    /**
     * -1 means not read yet; reloadGifConfig sets it to 0 or 1, and getGifPlayMode reads it lazily
     * on first use.
     */
    private static int gifPlayMode = -1;
    public static boolean hasRedDot;
    public static boolean isCardApplyPreviewAct;
    public static boolean isFromDetiveTab;
    public static QZoneServiceCallback mQZoneServiceCallback;
    /**
     * -1 means not read yet. The value is shared by all feed screens; mode 3 turns off image and
     * video prefetching in preLoadLocalImageAndVideos and handlePreloadVideo.
     */
    public static int photoMode = -1;
    public static String qzoneFeedIndex = "";
    public static String qzoneFeedTime = "";
    public static String qzoneFeedsKey = "";
    /**
     * -1 means not read yet; getVideoPlayMode and the video setting receiver write 1 for auto play
     * on and 0 for off.
     */
    private static int videoPlayMode = -1;
    /**
     * Assigned in onCreate from a shared atomic counter, so every instance gets a distinct number
     * in creation order.
     */
    public int activetyNumber;
    /**
     * anchorPosition, anchorTop and anchorView are filled by partionUpdateFeed and consumed and
     * reset by anchorScroll within the same pass.
     */
    private int anchorPosition;
    private int anchorTop;
    private View anchorView;
    /**
     * Created lazily by setInPreview and reused so removeCallbacks can find the pending reset.
     */
    private Runnable clickTimeout;
    private BroadcastReceiver gifPlayBroadcastReceiver;
    /**
     * Null means unknown; isHasMore then asks the service once and caches the answer.
     */
    private Boolean hasMore;
    /**
     * Jump debounce flag. It is written by the handler reset runnable, by onResume and by
     * onEventAsyncThread, hence volatile.
     */
    protected volatile boolean isPreview;
    /**
     * Always the most recently created action sheet; the shared click listener reads it at click
     * time.
     */
    public ActionSheet mActionSheet;
    /**
     * Cached cast of getCurFeedService; each preload method reassigns it before use, and only a
     * QZoneFeedService instance is stored.
     */
    public QZoneFeedService mCurService;
    /**
     * mEmptyLogo, mEmptyTipText and mEmptyView stay null until initEmptyView runs; showEmptyView
     * and doRefresh check them for null.
     */
    protected ImageView mEmptyLogo;
    protected TextView mEmptyTipText;
    protected View mEmptyView;
    /**
     * Created on first call to getFeedOperateLogic and then reused, so the handler and activity it
     * was built with never change.
     */
    private QZoneFeedOperateLogic mFeedOperateLogic;
    /**
     * Built on the first showRedPocketLoadingDialog call and reused afterwards.
     */
    private DialogUtils.LoadingDialog mRedPocketLoadingDlg;
    /**
     * Built from the launch intent in onCreate; doRefresh consumes its refer on the first refresh.
     */
    protected ReferBag mReferBag;
    /**
     * mVideoIdleStartY and mVideoIdleEndY hold raw touch Y positions used by the drag threshold
     * check in initListView.
     */
    protected float mVideoIdleEndY;
    protected float mVideoIdleStartY;
    /**
     * noPhotoBrocastReceiver, videoPlayBroadcastReceiver and gifPlayBroadcastReceiver are non-null
     * only once registered, which is what onDestroy checks before unregistering.
     */
    private BroadcastReceiver noPhotoBrocastReceiver;
    /**
     * refreshBeginTime is set in doRefresh and refreshEndTime when the result arrives; their
     * difference is logged as the refresh cost.
     */
    protected long refreshBeginTime;
    protected long refreshEndTime;
    private BroadcastReceiver videoPlayBroadcastReceiver;
    protected View viewCheckNetWork;
    private int mBusinessPhotoFeedIndex = -1;
    private int mRecomIndex = -1;
    /**
     * Latest feed time seen; doRefresh snapshots it and notifyNewFeedIfNeeded only moves it
     * forward.
     */
    private int mLatestFeedTime = 0;
    /**
     * Set by doRefresh and cleared by the first refresh result, so notifyNewFeedIfNeeded runs once
     * per refresh.
     */
    protected boolean mRequestNewFeed = false;
    protected int mCommentPos = -1;
    protected int mCommentFirstPos = -1;
    protected int mCommentFromTop = 0;
    /**
     * True while the last feed update had items; showEmptyView does nothing while it is set, and
     * event 1 flips it on empty or non-empty lists.
     */
    protected boolean mHasCache = false;
    protected int VIDEO_IDLE_SCROLL_Y_MIN_DISTANCE = Integer.MIN_VALUE;
    /**
     * Guards the VIP page: startOpenVipActivity clears it on launch and onActivityResult sets it
     * back for request 1679236.
     */
    private boolean mCanOpenVip = true;
    /** Set once the window first has focus; from then on a resumed list redraws its rows. */
    protected volatile boolean mReplace = false;
    /**
     * Pending partial changes keyed by ugckey; event 4 adds to it and partionUpdateFeed drains it.
     * A later change for the same key replaces the earlier one.
     */
    private Map<String, BusinessFeedData> mChangedFeedsData = new HashMap<>();
    protected String mTroopId = "";
    protected String mTroopName = "";
    protected ClickedComment currentReply = null;
    public boolean isSubmited = false;
    /**
     * Optional cover view; refreshFeedView passes its attach view to the feed UI, and onDestroy
     * releases and clears it.
     */
    protected IQZoneCoverContainer mCoverContainer = null;
    protected boolean isFriendFeed = false;
    /**
     * Receives every scroll and scroll-state callback before this class handles it; null means no
     * forwarding.
     */
    protected ListScrollDistanceListener listScrollDistanceListener = null;
    /**
     * Last scroll state reported to onListViewScrollStateChanged; getListScrollState exposes it.
     */
    protected int currentListScrollState = 0;
    /**
     * -1 means no fling start recorded; resetFlingStartItem restores that value.
     */
    private int lastVisiblePosition = -1;
    /**
     * First visible adapter position, updated on every onScroll; preLoadVideoPlayInfoSafeUrl scans
     * forward from it.
     */
    protected int currentVisiblePosition = 0;
    protected int currentScrollState = -1;
    /**
     * Returning false leaves long presses unconsumed, so they fall through to the list's default
     * handling.
     */
    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            return false;
        }
    };
    /**
     * Video preload config read lazily on the preload thread and cached; -1 means not read yet. It
     * is volatile because a background thread writes it.
     */
    private volatile int preDownloadConfig = -1;
    /**
     * A single instance so hideRedPocketLoadingDialog can remove exactly this callback from the
     * handler.
     */
    private RedPocketHideLoadingRunnable mRedPocketHideRunable = new RedPocketHideLoadingRunnable();
    /**
     * Set in onCreate by createFeedPresenter. onActivityResult, onDestroy and addInterestedThing
     * call it without a null check, so it must exist before those run.
     */
    protected FeedContract.FeedsPresenInterface baseFeedPresenter = null;
    /**
     * Built once by whichever action sheet is shown first, then shared by showFeedOpActionSheet
     * and showActionSheet.
     */
    private ActionSheet.OnButtonClickListener onActionButtonClick = null;
    /**
     * Built on the first showDropDown call; the same window is reused for every feed.
     */
    private QZonePopupWindow mQZonePopupWindow = null;

    /**
     * Handler callback that dismisses the red pocket loading dialog; one instance lives in
     * mRedPocketHideRunable.
     */
    class RedPocketHideLoadingRunnable implements Runnable {
        RedPocketHideLoadingRunnable() {
        }

        @Override
        public void run() {
            QZoneBaseFeedActivity.this.hideRedPocketLoadingDialog();
        }
    }

    /**
     * Service whose requests this screen issues and whose events it accepts. Events from any other
     * sender are ignored, and a null service blocks refresh through preRefresh.
     */
    public abstract QZoneBaseFeedService getCurFeedService();

    /**
     * Per-account preference key for the last refresh time; returning null turns off both saving
     * and reading that time.
     */
    protected abstract String getTimestampKey();

    /**
     * Receives the list from a feed event; isRefresh is true only for event type 1, and the list
     * may be null or empty.
     */
    public abstract void updateFeedData(List<BusinessFeedData> list, boolean isRefresh);

    /**
     * Called with the changed feed list from event 4 before the on-screen rows are rebound; does
     * nothing in this class.
     */
    public void updateFeedDataPartion(List<BusinessFeedData> list, boolean forceUpdate) {
    }

    /**
     * The gif and photo settings are read on a background thread to keep disk reads off the UI
     * thread. getPhotoMode falls back to a synchronous read if they are needed sooner.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Each instance takes a unique, increasing number from the shared counter.
        this.activetyNumber = QZoneAppInterface.activetyNum.getAndIncrement();
        PerfTracer.traceStart("BaseFeed_super_onCreate");
        super.onCreate(bundle);
        // Removing the window background avoids painting under the list, which draws its own
        // background.
        getWindow().setBackgroundDrawable(null);
        // -3 is PixelFormat.TRANSLUCENT, so the window surface supports alpha.
        getWindow().setFormat(-3);
        // Must run before the first doRefresh, which reads the refer from this bag.
        this.mReferBag = ReferBag.create(getIntent());
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                QZoneBaseFeedActivity.reloadGifConfig();
                QZoneBaseFeedActivity.photoMode = LocalMultiProcConfig.getInt("QzoneSetPhotoMode", 0);
            }
        });
        // All three receivers are registered here and unregistered in onDestroy. Each receiver
        // reloads its setting and redraws the adapter.
        initNoPhotoSettingBocastReceiver();
        initVideoPlaySettingBocastReceiver();
        initGifPlaySettingBocastReceiver();
        // Runs last so a subclass override of createFeedPresenter sees a fully initialised
        // activity; the null check there lets a subclass install its own presenter first.
        createFeedPresenter();
        PerfTracer.traceEnd("BaseFeed_super_onCreate");
    }

    /**
     * Null until initListView has run.
     */
    public QZonePullToRefreshListView getViewlist() {
        return this.viewList;
    }

    /**
     * -1 marks the mode as not yet read. The value is static, so it is shared by every feed screen
     * and updated by the broadcast receiver.
     */
    public static int getPhotoMode() {
        if (photoMode == -1) {
            photoMode = LocalMultiProcConfig.getInt("QzoneSetPhotoMode", 0);
        }
        return photoMode;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mReplace) {
            notifyAdapter(this.adapter);
        }
        // Returning to the screen clears the jump debounce at once rather than waiting for the 500
        // ms reset.
        setInPreview(false);
        // Applies partial changes that arrived while the screen was in the background.
        partionUpdateFeed();
        // Lets the adapter remove feeds whose display time has passed, on resume as well as on
        // scroll idle.
        deleteFeedOnTimeWhileIdleOrResume();
    }

    /**
     * Applies changed feeds collected from partial-change events to the rows that are on screen.
     * The map is copied and then cleared first, so changes that arrive while this runs are kept
     * for the next pass and not lost.
     */
    private void partionUpdateFeed() {
        Map<String, BusinessFeedData> hashMap = new HashMap<>(this.mChangedFeedsData);
        this.mChangedFeedsData.clear();
        ListView listView = this.viewList;
        // With no queued changes nothing is rebound and anchorScroll is skipped, so the scroll
        // position is left alone.
        if (hashMap.size() > 0 && listView != null) {
            // Indices past the attached children give null from getChildAt, which the null check
            // skips.
            for (int i = 0; i < listView.getCount(); i++) {
                View childAt = listView.getChildAt(i);
                if (childAt != null && (childAt instanceof AbsFeedView)) {
                    AbsFeedView absFeedView = (AbsFeedView) childAt;
                    // The first feed row becomes the default anchor. Any later row whose top is
                    // below 60 px and whose bottom is inside the list replaces it, so the anchor
                    // ends up as the last fully visible row. After the rows are rebound with new
                    // heights, the list is scrolled back so this row stays where the user saw it.
                    if (this.anchorView == null) {
                        this.anchorView = absFeedView;
                        this.anchorTop = absFeedView.getTop();
                        this.anchorPosition = absFeedView.getFeedPosition();
                    }
                    int top = absFeedView.getTop();
                    int bottom = absFeedView.getBottom();
                    if (top > 60 && bottom < listView.getBottom()) {
                        this.anchorTop = top;
                        this.anchorView = absFeedView;
                        this.anchorPosition = absFeedView.getFeedPosition();
                    }
                    // Only FeedView rows carry mFeedData that can be matched against the queued
                    // changes by ugckey.
                    if (absFeedView instanceof FeedView) {
                        BusinessFeedData businessFeedData = absFeedView.mFeedData;
                        if (!(businessFeedData == null || businessFeedData.getFeedCommInfo().ugckey == null)) {
                            BusinessFeedData updatedFeedData = hashMap.get(businessFeedData.getFeedCommInfo().ugckey);
                            if (updatedFeedData != null) {
                                QZLog.i("TAG", "feed update. \u5c40\u90e8\u5237\u65b0 ugckey:" + businessFeedData.getFeedCommInfo().ugckey);
                                // preCalculate runs once per data object. hasCalculate stops the
                                // work being repeated when the same object is applied again.
                                if (!updatedFeedData.hasCalculate) {
                                    updatedFeedData.preCalculate();
                                    updatedFeedData.hasCalculate = true;
                                }
                                // Rebinds the row with the new data; later rows move when its
                                // height changes, which anchorScroll then corrects.
                                FeedComponentProxy.g.getUiInterface().setFeedViewData(getActivity(), absFeedView, updatedFeedData, false);
                            }
                        }
                    }
                }
            }
            // Runs once after all rows are rebound, so only the final layout is anchored.
            anchorScroll();
        }
    }

    /**
     * Restores the scroll position recorded by partionUpdateFeed. The list's top padding is
     * subtracted because the offset is measured from inside the padding. The anchor is reset
     * afterwards so a stale view is never reused on the next pass.
     */
    private void anchorScroll() {
        if (!(this.anchorView == null || this.viewList == null)) {
            this.viewList.setSelectionFromTop(this.anchorPosition, this.anchorTop - this.viewList.getPaddingTop());
        }
        this.anchorView = null;
        this.anchorTop = 0;
        this.anchorPosition = 0;
    }

    /**
     * The delay lets the window settle before the video and cover state is refreshed on regaining
     * focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    QZoneBaseFeedActivity.this.refreshFeedView();
                }
            }, 500);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Audio stops and visible feed views are paused before the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        AudioFeedBubble.stopAll();
        recyleFeedView();
        super.onPause();
    }

    /**
     * Pauses only attached child rows; recycled rows outside the window are not touched.
     */
    private void recyleFeedView() {
        if (this.viewList != null) {
            ListView refreshableView = this.viewList.getRefreshableView();
            int childCount = refreshableView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = refreshableView.getChildAt(i);
                if (childAt instanceof AbsFeedView) {
                    ((AbsFeedView) childAt).onPause();
                }
            }
        }
    }

    /**
     * Marks every visible may-know-friend row of this uin as added or not, then requests a layout
     * so the row redraws its button. Example: after adding uin 123, each visible row for 123 gets
     * isFriendAdded true.
     */
    protected void updateAddFriendState(long uin, boolean isFriendAdded) {
        ListView viewlist = getViewlist();
        if (viewlist != null) {
            for (int i = 0; i < viewlist.getCount(); i++) {
                View childAt = viewlist.getChildAt(i);
                if (childAt != null && (childAt instanceof AbsFeedView)) {
                    AbsFeedView absFeedView = (AbsFeedView) childAt;
                    if (absFeedView instanceof FeedView) {
                        BusinessFeedData businessFeedData = absFeedView.mFeedData;
                        // Rows with no data, rows that are not may-know-friend feeds, or rows for
                        // another user are skipped.
                        if (!(businessFeedData == null || !businessFeedData.getFeedCommInfo().isMayKnowFriendFeed() || businessFeedData.getUser().uin != uin)) {
                            businessFeedData.getFeedCommInfo().isFriendAdded = isFriendAdded;
                            absFeedView.requestLayout();
                        }
                    }
                }
            }
        }
    }

    /**
     * resultCode 0 is RESULT_CANCELED and -1 is RESULT_OK. A cancelled add-friend (767676) resets
     * the recommend-friend item; any other cancel is reported as a cancelled comment action.
     * 464646 closes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Message obtain;
        IFeedComponentUI uiInterface;
        // Runs before the result code is checked, so the VIP guard is released even when the VIP
        // page is cancelled.
        if (requestCode == 1679236) {
            this.mCanOpenVip = true;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 767676) {
                FeedRecommendFriendsManager.getInstance().updateAddFriendItemState(false, null, null);
                return;
            } else {
                uiInterface = FeedComponentProxy.g.getUiInterface();
                FeedEnv.g();
                uiInterface.doCommentActionReport(2);
                return;
            }
        } else if (resultCode == 464646) {
            finish();
            return;
        } else {
            Bundle bundle;
            switch (requestCode) {
                // The member page result: 717171 is ignored, and 727272 posts message 543434 with
                // the current user's uin. That message has no case in onHandleMessage, so it goes
                // to the presenter.
                case 707070:
                    if (resultCode == 717171) {
                        return;
                    }
                    if (resultCode == 727272) {
                        bundle = new Bundle();
                        bundle.putLong("qqid", QZoneContant.getMyUin());
                        obtain = Message.obtain();
                        obtain.what = 543434;
                        obtain.setData(bundle);
                        getHandler().sendMessage(obtain);
                        return;
                    }
                    return;
                // A picked image is forwarded to the publish screen as IMAGE_URI with NEXT_CMD
                // 313, started for result 100; setExternalCallInfo first merges this screen's
                // launch extras.
                case 605:
                    if (intent != null) {
                        Uri data = intent.getData();
                        Intent moodIntent = new Intent(this, QZonePublishMoodActivity.class);
                        moodIntent.putExtra("IsBack", true);
                        Bundle extras = new Bundle();
                        extras.putParcelable("IMAGE_URI", data);
                        extras.putInt("NEXT_CMD", 313);
                        moodIntent.putExtras(extras);
                        setExternalCallInfo(moodIntent);
                        startActivityForResult(moodIntent, 100);
                        return;
                    }
                    return;
                // Posts message 601, which also reaches the presenter through the default case of
                // onHandleMessage.
                case 606:
                    obtain = Message.obtain();
                    obtain.what = 601;
                    getHandler().sendMessage(obtain);
                    return;
                // A picked user opens that user's page through message 543434 with isbackmenu set;
                // a null intent does nothing.
                case 737373:
                    if (intent != null) {
                        // A uin of 0 means no user was picked, and nothing is opened.
                        long uin = intent.getExtras().getLong("uin");
                        if (uin != 0) {
                            bundle = new Bundle();
                            bundle.putLong("qqid", uin);
                            bundle.putBoolean("isbackmenu", true);
                            obtain = Message.obtain();
                            obtain.what = 543434;
                            obtain.setData(bundle);
                            getHandler().sendMessage(obtain);
                            return;
                        }
                        return;
                    }
                    return;
                // After a friend is added, the feed row is re-marked and the recommend-friend cell
                // is updated. When the row at the stored position is not a feed view, null is
                // passed and only the state is updated.
                case 767676:
                    // Only RESULT_OK reaches here, because a cancelled 767676 already returned in
                    // the cancel branch above.
                    if (resultCode == Activity.RESULT_OK) {
                        // The stored position is used as a child index of the refreshable view,
                        // which counts only attached rows.
                        int feedViewPos = FeedRecommendFriendsManager.getInstance().getFeedViewPos();
                        QZonePullToRefreshListView viewlist = getViewlist();
                        updateAddFriendState(FeedRecommendFriendsManager.getInstance().getCurAddFriendUin(), true);
                        View view = null;
                        ListView refreshableView;
                        if (viewlist != null && (refreshableView = viewlist.getRefreshableView()) != null) {
                            view = refreshableView.getChildAt(feedViewPos);
                        }
                        String addFriendUin = null;
                        // A uin of 0 or below is passed as a null string.
                        if (FeedRecommendFriendsManager.getInstance().getCurAddFriendUin() > 0) {
                            addFriendUin = String.valueOf(FeedRecommendFriendsManager.getInstance().getCurAddFriendUin());
                        }
                        if (view instanceof AbsFeedView) {
                            FeedRecommendFriendsManager.getInstance().updateAddFriendItemState(true, (AbsFeedView) view, addFriendUin);
                            return;
                        } else {
                            FeedRecommendFriendsManager.getInstance().updateAddFriendItemState(true, null, addFriendUin);
                            return;
                        }
                    }
                    return;
                // The VIP page returned, so it may be opened again. startOpenVipActivity clears
                // this flag to block a second launch while one is open.
                case 1679236:
                    this.mCanOpenVip = true;
                    return;
                // Accepted and ignored.
                case 20110905:
                    return;
                // Redraws the adapter so rows pick up state changed by the returning page.
                case 20121204:
                    notifyAdapter();
                    return;
                // The remaining request codes hand the result intent to the presenter; the red
                // pocket codes also pass resultCode.
                case 20121205:
                    this.baseFeedPresenter.onShare(intent);
                    return;
                case 20121206:
                    this.baseFeedPresenter.onForward(intent);
                    return;
                case 20121207:
                    this.baseFeedPresenter.doneComment(intent);
                    return;
                case 20121208:
                    this.baseFeedPresenter.doReply(intent);
                    return;
                case 20121210:
                    this.baseFeedPresenter.OnRedPocket(resultCode, intent);
                    return;
                case 20121211:
                    this.baseFeedPresenter.OnGrapHB(resultCode, intent);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Unregisters observers and receivers so that destroyed screens get no more callbacks.
     */
    @Override
    public void onDestroy() {
        // super.onDestroy runs first, so base-class teardown happens before observers and
        // receivers are removed.
        super.onDestroy();
        // Removes this observer from every event it registered for in addInterestedThing.
        deleteInterestedThing();
        if (this.noPhotoBrocastReceiver != null) {
            unregisterReceiver(this.noPhotoBrocastReceiver);
        }
        if (this.videoPlayBroadcastReceiver != null) {
            unregisterReceiver(this.videoPlayBroadcastReceiver);
        }
        if (this.gifPlayBroadcastReceiver != null) {
            unregisterReceiver(this.gifPlayBroadcastReceiver);
        }
        // The presenter is destroyed after the receivers are gone, so no receiver callback can
        // reach a destroyed presenter.
        this.baseFeedPresenter.onDestroy();
        if (this.mCoverContainer != null) {
            this.mCoverContainer.onDestory();
            this.mCoverContainer = null;
        }
    }

    /**
     * Registers UI-thread events 1 (feed list) and 4 (partial change) plus event 26, all from
     * "Feed". onCreate does not call it, so events arrive only after it runs.
     */
    protected void addInterestedThing() {
        EventCenter.getInstance().addUIObserver(this, "Feed", 1, 4);
        EventCenter.getInstance().addObserver(this, "Feed", new int[]{26});
        this.baseFeedPresenter.addInterestedThing();
    }

    protected void deleteInterestedThing() {
        EventCenter.getInstance().removeObserver(this);
    }

    /**
     * view must contain the three empty-state ids. Passing null leaves all three empty-state
     * fields null.
     */
    protected void initEmptyView(View view) {
        if (view != null) {
            this.mEmptyView = view.findViewById(2131233387);
            this.mEmptyLogo = (ImageView) view.findViewById(2131233390);
            this.mEmptyTipText = (TextView) view.findViewById(2131233397);
            // The empty-state logo is hidden on screens narrower than 480 px and on 640x960
            // screens.
            if (BaseConfig.getScreenWidth() < 480 || (BaseConfig.getScreenWidth() == 640 && BaseConfig.getScreenHeight() == 960)) {
                this.mEmptyLogo.setVisibility(View.GONE);
            }
            this.mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RDMEtraMsgCollector.getInstance().addNoramlClickAction(QZoneBaseFeedActivity.this.simpleClassname, view);
                    String string = QZoneBaseFeedActivity.this.getResources().getString(2131627094);
                    // A tap retries only when the empty view shows the failure tip that is set
                    // after a failed refresh. Other tips, such as loading, ignore taps.
                    if (!QZoneBaseFeedActivity.this.mEmptyTipText.getText().toString().equals(string)) {
                        return;
                    }
                    // Without a network a toast is shown and no refresh is posted.
                    if (QZoneBaseFeedActivity.this.checkNetworkConnect()) {
                        // refreshFeed(0) posts WHAT_REFRESH_FEED with no delay, replacing any
                        // pending one.
                        QZoneBaseFeedActivity.this.refreshFeed(0);
                    } else {
                        ToastUtil.showToast(QZoneBaseFeedActivity.this.getResources().getString(2131632481));
                    }
                }
            });
        }
    }

    /**
     * Runs on the handler after the 200 ms idle delay. Preloading goes to the preload thread,
     * while queued row changes and timed deletions are applied on the calling thread.
     */
    protected void onListViewScrollIdle() {
        QzoneHandlerThreadFactory.getHandlerThread("Preload_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                QZoneBaseFeedActivity.this.preLoadLocalImageAndVideos();
                QZoneBaseFeedActivity.this.preLoadVideoPlayInfoSafeUrl();
            }
        });
        partionUpdateFeed();
        deleteFeedOnTimeWhileIdleOrResume();
    }

    /**
     * Asks for playable URLs for video feeds just below the first visible row. Example: with 10
     * adapter items and sCheckVideoFeeds at 5, positions first+1 to first+4 are checked. With 3
     * items, count is 2, so only first+1 is checked. Duplicate video ids are skipped, and the loop
     * stops once sRequestSafeUrlFeeds entries are collected.
     */
    private void preLoadVideoPlayInfoSafeUrl() {
        // Collects at most sRequestSafeUrlFeeds distinct videos to ask for in one batch.
        List<VideoPlayInfo> arrayList = new ArrayList<>();
        if (this.viewList != null) {
            int count = this.viewList.getAdapter().getCount() > TencentVideoUtil.sCheckVideoFeeds ? TencentVideoUtil.sCheckVideoFeeds : this.viewList.getAdapter().getCount() - 1;
            for (int i = 1; i < count; i++) {
                int position = i + this.currentVisiblePosition;
                // Stops at the end of the adapter; with small counts the loop bound already stops
                // earlier.
                if (position >= this.viewList.getAdapter().getCount()) {
                    break;
                }
                BusinessFeedData businessFeedData;
                // A non-feed item at this position ends the scan instead of failing the background
                // task.
                try {
                    businessFeedData = (BusinessFeedData) this.viewList.getAdapter().getItem(position);
                } catch (Exception e) {
                    QZLog.e(this.TAG, "onListViewScrollIdle exception: " + e.toString());
                    break;
                }
                // A forwarded feed's original video takes priority over the feed's own video. Null
                // is returned when neither exists.
                VideoPlayInfo convertToVideoPlayInfo = (businessFeedData == null || businessFeedData.getOriginalInfo() == null || businessFeedData.getOriginalInfo().getVideoInfo() == null) ? (businessFeedData == null || businessFeedData.getVideoInfo() == null) ? null : FeedVideoHelper.convertToVideoPlayInfo(businessFeedData, businessFeedData.getVideoInfo()) : FeedVideoHelper.convertToVideoPlayInfo(businessFeedData, businessFeedData.getOriginalInfo().getVideoInfo());
                // A linear scan is enough because the list never grows past sRequestSafeUrlFeeds
                // entries.
                boolean alreadyAdded = false;
                if (convertToVideoPlayInfo != null && arrayList.size() > 0) {
                    for (VideoPlayInfo videoPlayInfo : arrayList) {
                        if (videoPlayInfo != null && !TextUtils.isEmpty(videoPlayInfo.videoId) && videoPlayInfo.videoId.equals(convertToVideoPlayInfo.videoId)) {
                            alreadyAdded = true;
                            break;
                        }
                    }
                }
                if (!(convertToVideoPlayInfo == null || alreadyAdded)) {
                    arrayList.add(convertToVideoPlayInfo);
                }
                if (arrayList.size() >= TencentVideoUtil.sRequestSafeUrlFeeds) {
                    break;
                }
            }
        }
        // No request is made when no video was found.
        if (arrayList.size() > 0) {
            TencentVideoUtil.getInstance().getVideoPlayInfoSafeUrl(arrayList);
        }
    }

    /**
     * Runs on the preload thread. It prefetches only with a network and more than two cores;
     * otherwise any video preload in flight is cancelled.
     */
    private void preLoadLocalImageAndVideos() {
        if (this.viewList != null) {
            if (checkNetworkConnect() && PerformanceUtil.getNumCores() > 2) {
                int headerViewsCount = this.viewList.getRefreshableView().getHeaderViewsCount();
                // Visible positions count header rows, but the service indexes feeds. The header
                // count is subtracted and each result is clamped to 0. Example: 2 headers with
                // first visible 1 gives -1, which becomes 0.
                int firstVisiblePosition = this.viewList.getFirstVisiblePosition() - headerViewsCount;
                // headerViewsCount is reused here to hold the last visible feed index; from here
                // on it no longer means the header count.
                headerViewsCount = this.viewList.getLastVisiblePosition() - headerViewsCount;
                if (firstVisiblePosition < 0) {
                    firstVisiblePosition = 0;
                }
                if (headerViewsCount < 0) {
                    headerViewsCount = 0;
                }
                // Photo mode 3 skips all image and video prefetching.
                if (photoMode != 3) {
                    // Only a QZoneFeedService supports preloading; any other service type skips
                    // every prefetch step.
                    QZoneBaseFeedService curFeedService = getCurFeedService();
                    if (curFeedService != null && (curFeedService instanceof QZoneFeedService)) {
                        this.mCurService = (QZoneFeedService) curFeedService;
                        // The same first-to-last range is used for all three prefetches so they
                        // cover exactly the rows on screen.
                        this.mCurService.preDownloadFeedsPernalizeDiamondImage(firstVisiblePosition, headerViewsCount);
                        this.mCurService.preDownloadFeedsPernalizePassivePraise(firstVisiblePosition, headerViewsCount);
                        this.mCurService.preDecodeFeedsLocalImage(firstVisiblePosition, headerViewsCount);
                        // Videos are preloaded only on Wi-Fi and only when auto video play is on.
                        if (NetworkState.isWifiConn() && getVideoPlayMode() == 1) {
                            handlePreloadVideo(firstVisiblePosition, headerViewsCount);
                        }
                    }
                }
            } else {
                cancelPreLoadVideos();
            }
        }
    }

    /**
     * Returns -1 when no fling start is recorded.
     */
    protected int getFlingStartItem() {
        return this.lastVisiblePosition;
    }

    protected void setFlingStartItem(int lastVisiblePosition) {
        this.lastVisiblePosition = lastVisiblePosition;
    }

    public void resetFlingStartItem() {
        this.lastVisiblePosition = -1;
    }

    protected int getCurrentVisiblePosition() {
        return this.currentVisiblePosition;
    }

    /**
     * Pass null to stop forwarding.
     */
    public void setListScrollDistanceListener(ListScrollDistanceListener listScrollDistanceListener) {
        this.listScrollDistanceListener = listScrollDistanceListener;
    }

    /**
     * Must run after the content view is set, since it looks the list up by id; every later use of
     * viewList relies on it.
     */
    protected void initListView() {
        this.viewList = (QZonePullToRefreshListView) findViewById(2131230739);
        // Sets the list to the normal feed background.
        this.viewList.setListViewBGFeedNormal();
        // The scroll state values are the AbsListView constants: 0 idle, 1 touch scroll, 2 fling.
        AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (QZoneBaseFeedActivity.this.listScrollDistanceListener != null) {
                    QZoneBaseFeedActivity.this.listScrollDistanceListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                QZoneBaseFeedActivity.this.onListViewScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                // Only the friend feed screen forwards scroll positions to the feed UI, and only
                // once the runtime is ready.
                if (MobileQQ.getMobileQQ().isRuntimeReady() && (QZoneBaseFeedActivity.this instanceof QZoneFriendFeedActivity) && absListView != null) {
                    FeedComponentProxy.g.getUiInterface().onFeedScrollAction((android.widget.AbsListView) absListView, absListView.getAdapter(), firstVisibleItem, visibleItemCount, totalItemCount, BaseConfig.getScreenHeight());
                }
                QZoneBaseFeedActivity.this.currentVisiblePosition = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (QZoneBaseFeedActivity.this.listScrollDistanceListener != null) {
                    QZoneBaseFeedActivity.this.listScrollDistanceListener.onScrollStateChanged(absListView, scrollState);
                }
                // Re-enables feed video play on every scroll state change, whatever the new state
                // is.
                FeedEnv.g().setFeedVideoPlay(true);
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The publish queue speeds up while the list is idle and slows down on any
                    // touch or fling.
                    QZonePublishQueue.getInstance().trySpeedUp();
                    // Idle work is delayed 200 ms and cancelled by any new scroll, so a brief
                    // pause between flings does not start preloading.
                    QZoneBaseFeedActivity.this.getHandler().sendEmptyMessageDelayed(QZoneBaseFeedActivity.ONLISTVIEW_IDLE, 200);
                    // Idle turns image loading back on for every device, including those with two
                    // or fewer cores.
                    ImageEnvImpl.setListViewScrollIdle(true);
                    ImageEnvImpl.setCurrentLoadingImgStatus(true);
                    ImageLoader.onListViewIdle();
                    if (absListView != null) {
                        absListView.getChildAt(0);
                    }
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    QZonePublishQueue.getInstance().trySpeedDown();
                    QZoneBaseFeedActivity.this.cancelPreLoadVideos();
                    QZoneBaseFeedActivity.this.getHandler().removeMessages(QZoneBaseFeedActivity.ONLISTVIEW_IDLE);
                    ImageEnvImpl.setListViewScrollIdle(false);
                    if (PerformanceUtil.getNumCores() > 2) {
                        // During a fling on devices with more than two cores, image loading
                        // continues only if the fling velocity is slow enough for the screen
                        // height. Devices with two or fewer cores never load images while
                        // scrolling.
                        ImageEnvImpl.setCurrentLoadingImgStatus(ListViewCounter.checkFlingVelocity(absListView, BaseConfig.screenHeight));
                    } else {
                        ImageEnvImpl.setCurrentLoadingImgStatus(false);
                    }
                } else {
                    QZonePublishQueue.getInstance().trySpeedDown();
                    QZoneBaseFeedActivity.this.cancelPreLoadVideos();
                    QZoneBaseFeedActivity.this.getHandler().removeMessages(QZoneBaseFeedActivity.ONLISTVIEW_IDLE);
                    ImageEnvImpl.setListViewScrollIdle(false);
                    if (PerformanceUtil.getNumCores() > 2) {
                        ImageEnvImpl.setCurrentLoadingImgStatus(true);
                    } else {
                        ImageEnvImpl.setCurrentLoadingImgStatus(false);
                    }
                    // Subclass hook for the start of a touch scroll.
                    QZoneBaseFeedActivity.this.onListViewScrollTouch();
                }
                // Records the state in currentListScrollState before the feed UI is told.
                QZoneBaseFeedActivity.this.onListViewScrollStateChanged(absListView, scrollState);
                if (MobileQQ.getMobileQQ().isRuntimeReady() && (QZoneBaseFeedActivity.this instanceof QZoneFriendFeedActivity) && absListView != null) {
                    FeedComponentProxy.g.getUiInterface().onFeedScrollStateChangedAction((android.widget.AbsListView) absListView, absListView.getAdapter(), scrollState, true, BaseConfig.getScreenHeight());
                }
            }
        };
        this.viewList.setOnScrollListener(scrollListener);
        // First-draw events go to onListViewItemFirstDraw, which does nothing in this class.
        this.viewList.setOnFirstDrawListner(this);
        this.viewList.setOnRefreshListener(new QZonePullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefreshComplete() {
                // Hides the progress bar when the pull-to-refresh finishes, whatever the outcome.
                QZoneBaseFeedActivity.this.hideProgressBar();
            }

            @Override
            public void onRefresh() {
                QZoneBaseFeedActivity.this.onRefresh();
                // Stops feed audio after the refresh starts, so nothing keeps playing while the
                // list reloads.
                AudioFeedBubble.stopAll();
            }

            @Override
            public void onPullStart() {
                // Pulling down shows the last refresh time, which getRefreshLastTimestamp reads
                // from local config.
                QZoneBaseFeedActivity.this.notifyRefreshLastTimestamp();
            }

            @Override
            public void onPullEnd() {
                QZoneBaseFeedActivity.this.onPullEnd();
            }

            @Override
            public void onGetMore() {
                QZoneBaseFeedActivity.this.onGetMore();
            }
        });
        // Raw scroll offsets go only to the onListViewScrollChanged hook.
        this.viewList.setOnScrollChangedListener(new QZonePullToRefreshListView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
                QZoneBaseFeedActivity.this.onListViewScrollChanged(left, top, oldLeft, oldTop);
            }
        });
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                RDMEtraMsgCollector.getInstance().addItemClickAction(QZoneBaseFeedActivity.this.simpleClassname, adapterView, view, position, id);
                // getItemAtPosition works in list positions, so header rows are handled by the
                // list; the cast assumes every item is a feed.
                BusinessFeedData businessFeedData = (BusinessFeedData) QZoneBaseFeedActivity.this.viewList.getRefreshableView().getItemAtPosition(position);
                // Friend-like container feeds are not passed to the presenter or reported; a null
                // item still reaches itemClick.
                if (businessFeedData == null || !businessFeedData.isFriendLikeContainer()) {
                    QZoneBaseFeedActivity.this.baseFeedPresenter.itemClick(businessFeedData, position, true);
                    if (businessFeedData != null && businessFeedData.getFeedCommInfo().needAdvReport()) {
                        int actionType = businessFeedData.getFeedCommInfo().actiontype;
                        // Action type 20 is replaced by the operation action type when that is
                        // nonzero. Example: actiontype 20 with an operation actionType of 5 is
                        // reported as 5.
                        if (actionType == 20 && businessFeedData.getOperationInfo().actionType != 0) {
                            actionType = businessFeedData.getOperationInfo().actionType;
                        }
                        // For a video ad the condition stops early, so neither click reporter
                        // runs. Otherwise the fallback click report with code 9 is sent only when
                        // the ad click reporter returns no attachment.
                        if (!(businessFeedData.getFeedCommInfo().isVideoAdv() || GdtClickEventUtilForQZone.getAttachment(GdtReporterForQzoneFeed.reportClickEvent(businessFeedData, position, 1000, view, null)) != null)) {
                            QZoneBaseFeedActivity.this.baseFeedPresenter.onFeedClickReport(null, businessFeedData, position, 9, actionType, 0);
                        }
                    }
                }
            }
        };
        this.viewList.getRefreshableView().setOnItemClickListener(itemClickListener);
        // Enables pull-up, which drives onGetMore from the refresh listener.
        this.viewList.setSupportPullUp(true);
        // Observes touches without consuming them: it always returns false so the list still
        // scrolls. Each vertical drag past the threshold refreshes feed views once and then moves
        // the start point forward. With the default 200 px, a 450 px drag triggers two refreshes.
        this.viewList.setDispatchTouchEventListener(new QZonePullToRefreshListView.OnDispatchTouchEventListener() {
            @Override
            public boolean dispatchTouchEvent(MotionEvent motionEvent) {
                // ACTION_DOWN resets the drag start point, so the threshold counts from where each
                // gesture begins.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    QZoneBaseFeedActivity.this.onTouchActionDown();
                    QZoneBaseFeedActivity.this.mVideoIdleStartY = motionEvent.getRawY();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    QZoneBaseFeedActivity.this.mVideoIdleEndY = motionEvent.getRawY();
                    // Integer.MIN_VALUE marks the threshold as not yet read; the config is read on
                    // the first move event.
                    if (QZoneBaseFeedActivity.this.VIDEO_IDLE_SCROLL_Y_MIN_DISTANCE == Integer.MIN_VALUE) {
                        QZoneBaseFeedActivity.this.VIDEO_IDLE_SCROLL_Y_MIN_DISTANCE = QzoneConfig.getInstance().getConfig("QZoneSetting", "VideoIdleScrollYMinDistance", 200);
                    }
                    if (Math.abs(QZoneBaseFeedActivity.this.mVideoIdleEndY - QZoneBaseFeedActivity.this.mVideoIdleStartY) > ((float) QZoneBaseFeedActivity.this.VIDEO_IDLE_SCROLL_Y_MIN_DISTANCE)) {
                        QZoneBaseFeedActivity.this.refreshFeedView(true);
                        QZoneBaseFeedActivity.this.mVideoIdleStartY = QZoneBaseFeedActivity.this.mVideoIdleEndY;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Reads the preload config lazily on the preload thread. Until both preDownloadConfig and
     * photoMode are known they are fetched first; videos load only when the config is 1 and photo
     * mode is not 3.
     */
    void handlePreloadVideo(final int firstVisiblePosition, final int lastVisiblePosition) {
        // Called from the preload thread and posts again to it, so this work runs after any tasks
        // already queued there.
        QZoneBaseFeedService curFeedService = getCurFeedService();
        if (curFeedService != null && (curFeedService instanceof QZoneFeedService)) {
            this.mCurService = (QZoneFeedService) curFeedService;
            QzoneHandlerThreadFactory.getHandlerThread("Preload_HandlerThread").post(new Runnable() {
                @Override
                public void run() {
                    // The first run after either value is unknown re-reads both and decides from
                    // the fresh values; later runs use the cached ones.
                    if (QZoneBaseFeedActivity.this.preDownloadConfig < 0 || QZoneBaseFeedActivity.photoMode == -1) {
                        QZoneBaseFeedActivity.this.preDownloadConfig = QZoneConfigHelper.getPreDwonLoadVideoConfig();
                        QZoneBaseFeedActivity.photoMode = QZoneBaseFeedActivity.getPhotoMode();
                        if (QZoneBaseFeedActivity.this.preDownloadConfig == 1 && QZoneBaseFeedActivity.photoMode != 3) {
                            QZoneBaseFeedActivity.this.mCurService.preLoadVideos(firstVisiblePosition, lastVisiblePosition);
                        }
                    } else if (QZoneBaseFeedActivity.photoMode != 3 && QZoneBaseFeedActivity.this.preDownloadConfig == 1) {
                        QZoneBaseFeedActivity.this.mCurService.preLoadVideos(firstVisiblePosition, lastVisiblePosition);
                    }
                }
            });
        }
    }

    /**
     * Also reassigns mCurService; services of other types have nothing to cancel.
     */
    public void cancelPreLoadVideos() {
        QZoneBaseFeedService curFeedService = getCurFeedService();
        if (curFeedService != null && (curFeedService instanceof QZoneFeedService)) {
            this.mCurService = (QZoneFeedService) curFeedService;
            this.mCurService.cancelPreLoadVideo();
        }
    }

    /**
     * Subclasses overriding this must call super to keep getListScrollState current.
     */
    protected void onListViewScrollStateChanged(AbsListView absListView, int scrollState) {
        this.currentListScrollState = scrollState;
    }

    @Override
    protected void onNetStateChanged(final boolean hasNet) {
        super.onNetStateChanged(hasNet);
        // Video preloading needs Wi-Fi, so any change that leaves Wi-Fi off cancels it.
        if (!NetworkState.isWifiConn()) {
            cancelPreLoadVideos();
        }
        // The feed UI is told about the network change on a ThreadManager task, not on the calling
        // thread.
        ThreadManager.postRunnable(new Runnable() {
            @Override
            public void run() {
                FeedComponentProxy.g.getUiInterface().notifyNetworkChange(hasNet);
            }
        }, 5, null, false);
    }

    /** A screen this one opens for a caller outside the plug-in keeps the caller's extras (a picture handed in, its refer). */
    protected void setExternalCallInfo(Intent intent) {
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (intent != null && extras != null) {
            Bundle bundle = new Bundle(extras);
            // The target intent's own extras are applied after the launch extras, so they win on a
            // shared key. Example: if both carry refer, the target's refer is kept.
            bundle.putAll(intent.getExtras() == null ? new Bundle() : intent.getExtras());
            intent.putExtras(bundle);
        }
    }

    /** Whether the footer banner of a kind may show under the list: none here; a screen with banners decides. */
    public boolean canShowFootBanner(int bannerType) {
        return false;
    }

    /**
     * Does nothing while cached feeds are shown, so an error never covers existing content.
     */
    protected void showEmptyView(int tipResId) {
        // Also does nothing before initEmptyView has set the view.
        if (!this.mHasCache && this.mEmptyView != null) {
            if (this.mEmptyView.getVisibility() != View.VISIBLE) {
                this.mEmptyView.setVisibility(View.VISIBLE);
            }
            if (this.mEmptyTipText != null) {
                this.mEmptyTipText.setText(getResources().getString(tipResId));
            }
        }
    }

    /**
     * A refresh proceeds only after the app interface exists and is loaded and a feed service is
     * present.
     */
    @Override
    protected boolean preRefresh() {
        // The checks short-circuit: super.preRefresh runs only after the app interface and service
        // exist, and isLoaded is checked last.
        QZoneAppInterface qzoneAppInterface = LoginData.getInstance().getQzoneAppInterface();
        return qzoneAppInterface != null && getCurFeedService() != null && super.preRefresh() && qzoneAppInterface.isLoaded();
    }

    @Override
    protected boolean preGetMore() {
        // Does not check the feed service; doGetMore skips the request itself when the service is
        // null.
        return LoginData.getInstance().getQzoneAppInterface() != null && super.preGetMore() && LoginData.getInstance().getQzoneAppInterface().isLoaded();
    }

    @Override
    protected void doRefresh() {
        super.doRefresh();
        QZoneBaseFeedService curFeedService = getCurFeedService();
        if (curFeedService != null) {
            // Snapshots the latest feed time before the request, so the refresh result can compare
            // against it.
            rememberFeedTimeBeforeUpdate();
            this.mRequestNewFeed = true;
            this.refreshBeginTime = System.currentTimeMillis();
            // Resets the refresh trace; step 100 ends when a refresh result is handled in
            // onHandleMessage.
            TimeCostTrace.getTrace("qzone_refresh").clear();
            TimeCostTrace.getTrace("qzone_refresh").startStep("100");
            // The refer is sent with the first refresh only. getReferAndReset consumes it, so
            // later refreshes send null.
            if (this.mReferBag == null || TextUtils.isEmpty(this.mReferBag.getRefer())) {
                curFeedService.refreshFeed(getHandler(), null);
            } else {
                curFeedService.refreshFeed(getHandler(), this.mReferBag.getReferAndReset());
            }
            // If the empty view is visible, its tip switches to the loading text while the request
            // runs.
            if (!(this.mEmptyView == null || this.mEmptyView.getVisibility() != View.VISIBLE || this.mEmptyTipText == null)) {
                this.mEmptyTipText.setText(getResources().getString(2131632647));
            }
        }
    }

    @Override
    protected void doGetMore() {
        // The get-more trace step 101 ends when a get-more result arrives.
        super.doGetMore();
        TimeCostTrace.getTrace("qzone_refresh_more").clear();
        TimeCostTrace.getTrace("qzone_refresh_more").startStep("101");
        if (getCurFeedService() != null) {
            getCurFeedService().moreFeed(getHandler());
        }
    }

    @Override
    protected void doLoadMoreUp() {
        // Loads earlier pages through the service; a null service makes this a no-op apart from
        // super.
        super.doLoadMoreUp();
        if (getCurFeedService() != null) {
            getCurFeedService().loadMoreUpFeed(getHandler());
        }
    }

    /**
     * Hook called when the pull gesture ends; empty in this class.
     */
    public void onPullEnd() {
    }

    /**
     * Footer state 5 is used when more data exists and 4 when it does not; checkHideFooter then
     * decides whether the footer stays visible.
     */
    public void onRefreshFooter(boolean hasMoreData) {
        initUIFooter();
        if (hasMoreData) {
            setFooterState(5);
        } else {
            setFooterState(4);
        }
        checkHideFooter();
        QZLog.i("QZLog", 1, this.TAG + " onRefreshFooter:" + hasMoreData + " ,getState():" + this.viewListFooter.getState());
    }

    /**
     * Called after every refresh result, success, failure or null.
     */
    protected void onRefreshFinish(QZoneResult qZoneResult) {
    }

    /**
     * The timestamp is saved per account on a background thread. Screens whose getTimestampKey
     * returns null save nothing.
     */
    @Override
    protected void saveRefreshLastTimestamp() {
        // Both the cost report and the timestamp write happen off the UI thread; the stored time
        // is the moment this runs, not the server time.
        super.saveRefreshLastTimestamp();
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                // Reports the total time of the refresh trace started in doRefresh.
                AccManager.reportTimeWithRefresh(TimeCostTrace.getTrace("qzone_refresh").getTotalCost(), true);
                String timestampKey = QZoneBaseFeedActivity.this.getTimestampKey();
                if (timestampKey != null) {
                    LocalConfig.putLong4Uin(timestampKey, System.currentTimeMillis(), LoginData.getInstance().getUin());
                }
            }
        });
    }

    /**
     * Returns 0 when the subclass has no timestamp key, that is, when no last refresh time is
     * known.
     */
    @Override
    protected long getRefreshLastTimestamp() {
        super.getRefreshLastTimestamp();
        String timestampKey = getTimestampKey();
        if (timestampKey != null) {
            return LocalConfig.getLong4Uin(timestampKey, 0L, LoginData.getInstance().getUin());
        }
        return 0;
    }

    /**
     * getLatestFeedTime returns the stored field here, so the snapshot only differs when a
     * subclass overrides it.
     */
    protected void rememberFeedTimeBeforeUpdate() {
        this.mLatestFeedTime = getLatestFeedTime();
    }

    /**
     * The stored latest feed time only ever moves forward.
     */
    protected void notifyNewFeedIfNeeded() {
        int latestFeedTime = getLatestFeedTime();
        if (this.mLatestFeedTime < latestFeedTime) {
            this.mLatestFeedTime = latestFeedTime;
        }
    }

    /**
     * Subclasses override this to report the newest feed time they hold.
     */
    protected int getLatestFeedTime() {
        return this.mLatestFeedTime;
    }

    /**
     * Pending refresh messages are removed first, so repeated calls collapse into one refresh that
     * runs after the latest delay.
     */
    public void refreshFeed(long delayMillis) {
        getHandler().removeMessages(WHAT_REFRESH_FEED);
        getHandler().sendEmptyMessageDelayed(WHAT_REFRESH_FEED, delayMillis);
    }

    /**
     * Set before focus and scroll idle so refreshFeedView can pass the cover's attach view.
     */
    public void setCoverContainer(IQZoneCoverContainer iQZoneCoverContainer) {
        this.mCoverContainer = iQZoneCoverContainer;
    }

    /**
     * Only the top activity refreshes video state, so a screen in the background never starts
     * playback.
     */
    @Override
    public void refreshFeedView() {
        if (this.viewList != null) {
            ListView refreshableView = this.viewList.getRefreshableView();
            if (BaseActivity.getTopActivity() == this) {
                IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
                View view = null;
                if (this.mCoverContainer != null) {
                    view = this.mCoverContainer.getAttachView();
                }
                uiInterface.onListViewIdleWithVideoCover(refreshableView, view, this.adapter, false);
            }
        }
    }

    /**
     * The drag threshold in initListView calls this with true; otherwise it matches
     * refreshFeedView().
     */
    protected void refreshFeedView(boolean forceRefresh) {
        if (this.viewList != null) {
            ListView refreshableView = this.viewList.getRefreshableView();
            if (BaseActivity.getTopActivity() == this) {
                IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
                View view = null;
                if (this.mCoverContainer != null) {
                    view = this.mCoverContainer.getAttachView();
                }
                uiInterface.onListViewIdleWithVideoCover(refreshableView, view, this.adapter, forceRefresh);
            }
        }
    }

    /**
     * Errors are swallowed because showing or hiding the dialog may fail while the window is
     * closing.
     */
    private void showRedPocketLoadingDialog() {
        try {
            if (this.mRedPocketLoadingDlg == null) {
                this.mRedPocketLoadingDlg = DialogUtils.createLoadingDialog(this);
                // An empty title keeps only the spinner visible.
                this.mRedPocketLoadingDlg.setTitle("");
            }
            if (!this.mRedPocketLoadingDlg.isShowing()) {
                this.mRedPocketLoadingDlg.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes any pending hide callback before dismissing, so a late callback does not act on a
     * new dialog.
     */
    private void hideRedPocketLoadingDialog() {
        try {
            getHandler().removeCallbacks(this.mRedPocketHideRunable);
            if (this.mRedPocketLoadingDlg != null && this.mRedPocketLoadingDlg.isShowing()) {
                this.mRedPocketLoadingDlg.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the empty view with the no-content tip; cached content still suppresses it.
     */
    public void onShowEmptyView() {
        showEmptyView(2131628264);
    }

    /**
     * onLoadMoreUpFinish, onGetMoreFinish and onFeedSubsidiaryRefreshFinish are subclass hooks and
     * empty here.
     */
    protected void onLoadMoreUpFinish() {
    }

    protected void onGetMoreFinish() {
    }

    protected void onFeedSubsidiaryRefreshFinish(QZoneResult qZoneResult) {
    }

    /**
     * Accepts null; isHasMore then falls back to the service on the next read.
     */
    protected void setHasMore(Boolean hasMore) {
        QZLog.i("Feeds", 1, "hasMore:" + hasMore);
        this.hasMore = hasMore;
    }

    /**
     * hasMore is null until a result sets it. The first read falls back to the service and caches
     * that answer, or false when there is no service.
     */
    protected boolean isHasMore() {
        if (this.hasMore == null) {
            if (getCurFeedService() != null) {
                this.hasMore = Boolean.valueOf(getCurFeedService().hasMore());
            } else {
                this.hasMore = Boolean.valueOf(false);
            }
        }
        return this.hasMore.booleanValue();
    }

    @Override
    public void onHandleMessage(Message message) {
        // super runs first; unpack may be null for messages that carry no result.
        super.onHandleMessage(message);
        QZoneResult unpack = QZoneResult.unpack(message);
        switch (message.what) {
            case WHAT_REFRESH_FEED:
                // Assumes initListView has run, since viewList is used without a null check.
                this.viewList.setRefreshing(false);
                // WHAT_REFRESH_FEED: ends the refresh spinner, syncs the footer with the service's
                // has-more state, and returns to the top.
                boolean hasMoreFeeds = getCurFeedService() != null && getCurFeedService().hasMore();
                // Asks the service directly rather than using the cached value, so the footer
                // follows the service's latest state.
                setHasMore(Boolean.valueOf(hasMoreFeeds));
                onRefreshFooter(isHasMore());
                // Returns to the top after the refresh spinner is closed.
                scrollToTop();
                return;
            // ONLISTVIEW_IDLE. When the last visible row reaches the last non-header item, more
            // feeds are requested before idle preloading runs.
            case 69906:
                ListView refreshableView = this.viewList.getRefreshableView();
                // Example: 23 items with 3 headers gives 23 - 3 - 1 = 19, so a last visible
                // position of 19 or more requests more.
                if (refreshableView.getLastVisiblePosition() >= (refreshableView.getCount() - refreshableView.getHeaderViewsCount()) - 1) {
                    onGetMore();
                }
                onListViewScrollIdle();
                refreshFeedView();
                onListViewScrollIdle();
                return;
            // Both message codes are treated as refresh results.
            case 999902:
            case 999914:
                // Refresh results are handled only while the current request is a refresh (reqType
                // 1); a late result after a get-more is ignored.
                if (this.reqType == 1) {
                    this.refreshEndTime = System.currentTimeMillis();
                    TimeCostTrace.getTrace("qzone_refresh").endStep("100");
                    // The refresh time is saved for every refresh result, including failures and
                    // null results.
                    saveRefreshLastTimestamp();
                    if (unpack != null) {
                        String string;
                        if (unpack.getSucceed()) {
                            // newCnt is the number of new feeds the server reports for this
                            // refresh.
                            long newCnt = unpack.getNewCnt();
                            QZLog.i("Feeds", 1, "feed refresh end success, cost:" + (this.refreshEndTime - this.refreshBeginTime) + ",newCnt:" + newCnt);
                            // A successful refresh with zero new feeds shows the empty view.
                            // showEmptyView itself does nothing while cached data is displayed.
                            if (newCnt == 0) {
                                onShowEmptyView();
                            }
                            if (newCnt == 0) {
                                string = getString(2131627365);
                            } else {
                                // Example: a newCnt of 3 is formatted into the success text as 3.
                                string = String.format(getString(2131627366), new Object[]{Long.valueOf(newCnt)});
                            }
                            this.viewList.showResultSucess(string);
                            // The footer follows the server's has-more flag; a null flag makes
                            // isHasMore ask the service.
                            setHasMore(unpack.getHasMore());
                            onRefreshFooter(isHasMore());
                            // When the server marks the result as auto-load, one more page is
                            // fetched without user action.
                            if (unpack.isAutoLoad()) {
                                QZLog.i("Feeds", 1, this.TAG + " \u81ea\u52a8\u52a0\u8f7d\u4e00\u6b21");
                                onGetMore();
                            }
                        } else {
                            // The user home screen shows the failure title without the server
                            // message.
                            if (this instanceof QZoneUserHomeActivity) {
                                string = null;
                            } else {
                                string = unpack.getMessage();
                            }
                            this.viewList.showResultFail(getString(2131632609), string);
                            // footerPreState restores the footer shown before the request, so a
                            // failed refresh leaves it as it was.
                            setFooterState(this.footerPreState);
                            // This failure tip is the same string the empty view click checks, so
                            // a failed refresh makes the empty view tappable for retry.
                            showEmptyView(2131627094);
                            QZLog.i("Feeds", 1, "feed refresh end fail:" + string + ", cost:" + (this.refreshEndTime - this.refreshBeginTime));
                        }
                        // mRequestNewFeed is set by doRefresh and consumed here, so the latest
                        // feed time is compared once per refresh.
                        if (this.mRequestNewFeed) {
                            this.mRequestNewFeed = false;
                            notifyNewFeedIfNeeded();
                        }
                    } else {
                        // A null result is treated like a failure for the empty view, but the
                        // footer is left alone.
                        showEmptyView(2131627094);
                        QZLog.i("Feeds", 1, "feed refresh end, result is null");
                    }
                    onRefreshFinish(unpack);
                    // Footer visibility is re-checked after every refresh result, success or
                    // failure.
                    checkHideFooter();
                    return;
                }
                return;
            case 999903:
            case 999916:
                // Get-more results are handled only while reqType is 2. A failure restores the
                // footer state that was shown before the request.
                if (this.reqType == 2) {
                    TimeCostTrace.getTrace("qzone_refresh_more").endStep("101");
                    AccManager.reportTimeWithRefreshMore(TimeCostTrace.getTrace("qzone_refresh_more").getTotalCost(), true);
                    if (unpack != null) {
                        if (unpack.getSucceed()) {
                            QZLog.d("Feeds", 1, "feed getMoreFeed end success");
                            setHasMore(unpack.getHasMore());
                            onRefreshFooter(isHasMore());
                            if (unpack.isAutoLoad()) {
                                QZLog.i("Feeds", 1, this.TAG + " \u81ea\u52a8\u52a0\u8f7d\u4e00\u6b21");
                                onGetMore();
                            }
                        } else {
                            setFooterState(this.footerPreState);
                            QZLog.i("Feeds", 1, "feed getMoreFeed end fail");
                        }
                        // Runs only for non-null results; a null result is only logged.
                        onGetMoreFinish();
                    } else {
                        QZLog.i("Feeds", 1, "feed getMoreFeed end, result is null");
                    }
                    checkHideFooter();
                    return;
                }
                return;
            // A subsidiary refresh result goes straight to its hook, whatever reqType is.
            case 999910:
                onFeedSubsidiaryRefreshFinish(unpack);
                return;
            default:
                // Any other message is passed to the presenter, which handles the operation
                // results.
                if (this.baseFeedPresenter != null) {
                    this.baseFeedPresenter.onHandleMessage(message);
                    return;
                }
                return;
        }
    }

    /**
     * The wrappers below pass mode 0, 1 from toPublishMoodSelectPhoto and 2 from
     * takePhotoForPublishMood; extraFlag is always false in them.
     */
    protected void toPublishMood(int mode, boolean extraFlag, String refer, int source) {
        startActivity(IntentFactory.getPublishMoodIntent(this, mode, extraFlag, refer, source));
    }

    protected void toPublishMoodTabActivity(int mode, boolean extraFlag, String refer, int source) {
        startActivity(IntentFactory.getPublishMoodTabActivityIntent(this, mode, extraFlag, refer, source));
    }

    public void takePhotoForPublishMood(String refer, int source) {
        toPublishMood(2, false, refer, source);
    }

    public void toPublishMood(String refer, int source) {
        toPublishMood(0, false, refer, source);
    }

    public void toPublishMoodTabActivity(String refer, int source) {
        toPublishMoodTabActivity(0, false, refer, source);
    }

    /**
     * The protocol is prefix, middle and title joined by underscores. Example: "a", "b" and "T"
     * give "a_b_T". The protocol always holds two underscores, so only an empty title keeps the
     * tag off the intent.
     */
    public void eventTagFeedToPublishMoodTabActivity(String title, String protocolPrefix, String protocolMiddle, String desc, int descTruncateNum, String picUrl) {
        Intent publishMoodTabActivityIntent = IntentFactory.getPublishMoodTabActivityIntent(this, 0, false, "shuoshuoPlus", 21);
        PublishEventTag publishEventTag = new PublishEventTag();
        publishEventTag.title = title;
        publishEventTag.desc = desc;
        publishEventTag.descTruncateNum = descTruncateNum;
        publishEventTag.protocol = protocolPrefix + "_" + protocolMiddle + "_" + title;
        publishEventTag.picUrl = picUrl;
        if (!(TextUtils.isEmpty(publishEventTag.title) || TextUtils.isEmpty(publishEventTag.protocol))) {
            ParcelableWrapper.putExtra(publishMoodTabActivityIntent, "publish_event_tag_intent_key", publishEventTag);
        }
        // The event-tag origin flag is set even when no tag is attached.
        publishMoodTabActivityIntent.putExtra("is_from_event_tag_feed_intent_key", true);
        startActivity(publishMoodTabActivityIntent);
    }

    public void toPublishMoodSelectPhoto(String refer, int source) {
        toPublishMood(1, false, refer, source);
    }

    /**
     * Uses upload source 11, which also adds the album beacon source in the overload below.
     */
    public void toTakeOrLocalPhoto(int type, String pushSid, boolean goLibrary, String refer) {
        toTakeOrLocalPhoto(type, pushSid, goLibrary, refer, 11);
    }

    public void toTakeOrLocalPhoto(int type, String pushSid, boolean goLibrary, String refer, int uploadSource) {
        // Nothing happens when the SD card check fails; the check shows its own dialog.
        if (QZoneCameraService.checkSDCardAndShowDialog(this)) {
            Intent intent = null;
            Intent targetIntent;
            // Types 2 and 3 open the mood publisher and type 1 opens the photo upload page. Any
            // other type builds no intent and starts nothing.
            if (type == 2 || type == 3) {
                targetIntent = new Intent(this, QZonePublishMoodActivity.class);
                if (type == 3) {
                    targetIntent.putExtra("NeedZebraTopic", true);
                    targetIntent.putExtra("marketFrom", "qqplus");
                    if (!TextUtils.isEmpty(pushSid)) {
                        targetIntent.putExtra("PushSid", pushSid);
                        targetIntent.putExtra("goLibrary", goLibrary);
                    }
                }
                intent = targetIntent;
            } else if (type == 1) {
                targetIntent = IntentFactory.getQZoneUploadPhotoActivityIntent(this, 0, null, null, uploadSource);
                targetIntent.putExtra("IsBack", true);
                if (uploadSource == 11) {
                    targetIntent.putExtra("qzone_album_beacon_source", "qzone_album_add_album");
                }
                intent = targetIntent;
            }
            if (intent != null) {
                intent.putExtra("photoactivity_key_type", type);
                intent.putExtra("refer", refer);
                startActivity(intent);
                // Type 1 uses a custom slide transition and type 3 turns animation off; type 2
                // keeps the default.
                if (type == 1) {
                    overridePendingTransition(2130771991, 2130771989);
                } else if (type == 3) {
                    overridePendingTransition(0, 0);
                }
            }
        }
    }

    /**
     * Uses request code 767676, so the result is handled by the add-friend branch of
     * onActivityResult.
     */
    private void addFriend(BaseActivity baseActivity, long uin, int sourceId) {
        baseActivity.startActivityForResult(AddFriendLogicActivity.createAddFriendIntent(getBaseContext(), 1, String.valueOf(uin), "", sourceId, 1, null, null, null, null, null), 767676);
    }

    /**
     * The result returns with the caller's request code. The dropdown passes 767677, which has no
     * case in onActivityResult and falls to default.
     */
    protected void addFriendWithRequestCode(BaseActivity baseActivity, long uin, int sourceId, int requestCode) {
        baseActivity.startActivityForResult(AddFriendLogicActivity.createAddFriendIntent(getBaseContext(), 1, String.valueOf(uin), "", sourceId, 1, null, null, null, null, null), requestCode);
    }

    /**
     * Opens the recommend-friend page with entrance id 5 and does not wait for a result.
     */
    private void goToMayKnowPeoplePage() {
        Intent intent = new Intent(getBaseContext(), RecommendFriendActivity.class);
        intent.putExtra("EntranceId", 5);
        startActivity(intent);
    }

    @Override
    public void onEventUIThread(Event event) {
        // Only events sent by the current feed service are handled; the service is looked up on
        // every event, so a changed service takes effect at once.
        if (event.source.getSender() == getCurFeedService()) {
            switch (event.what) {
                case 1:
                    // Event 1 params are the feed list followed by the request type as an Integer.
                    Object[] params = (Object[]) event.params;
                    List list = (List) params[0];
                    int intValue = ((Integer) params[1]).intValue();
                    // Drops results that belong to a different request than the one in progress.
                    // For example, a type-2 (more) result that arrives while reqType is 1
                    // (refresh) is logged and discarded, not merged.
                    boolean isMismatched = (intValue == 1 && this.reqType != 1) || (intValue == 2 && this.reqType != 2) || (intValue == 3 && this.reqType != 3);
                    if (isMismatched) {
                        QZLog.w("QZLog", this.TAG + " onLogicEventUI() failed, type: " + intValue + "\t reqType:" + this.reqType);
                        return;
                    } else if (list == null || list.size() <= 0) {
                        if (this.mHasCache || !checkNetworkConnect()) {
                            if (this.mEmptyView != null) {
                                this.mEmptyView.setVisibility(View.VISIBLE);
                            }
                        }
                        this.mHasCache = false;
                    } else {
                        if (!this.mHasCache) {
                            this.mHasCache = true;
                            if (this.mEmptyView != null) {
                                this.mEmptyView.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Times the subclass update under the launch trace, one step name per request
                    // type.
                    TimeCostTrace.getTrace("qzone_launch").startStep("updateFeedData:" + intValue);
                    // Called even for an empty or null list, so the subclass can clear its rows.
                    updateFeedData(list, intValue == 1);
                    // Refreshes video and cover state 1 s later, once the new rows are laid out.
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            QZoneBaseFeedActivity.this.refreshFeedView();
                        }
                    }, 1000);
                    TimeCostTrace.getTrace("qzone_launch").endStep("updateFeedData:" + intValue);
                    return;
                case 4:
                    try {
                        // Event 4 params are the changed list and a map from ugckey to new feed
                        // data; a malformed event is logged and dropped.
                        Object[] changeParams = (Object[]) event.params;
                        List changedList = (List) changeParams[0];
                        Map changedMap = (Map) changeParams[1];
                        QZLog.i(this.TAG, "Feed\u589e\u91cf\u66f4\u65b0 size:" + changedMap.size());
                        // Changes are always queued. They are drawn at once only while the list is
                        // idle; otherwise onListViewScrollIdle applies them when scrolling stops,
                        // so rows do not jump under the finger.
                        this.mChangedFeedsData.putAll(changedMap);
                        updateFeedDataPartion(changedList, false);
                        if (FeedEnv.g().isListViewScrollIdle()) {
                            partionUpdateFeed();
                        }
                    } catch (Exception e) {
                        QZLog.e(this.TAG, "EVENT_FEED_PARTION_CHANGE error;", e);
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onEventAsyncThread(Event event) {
        // Event 26 clears the jump debounce from the async event thread.
        if (event.what == 26) {
            setInPreview(false);
        }
    }

    @Override
    public void onDisplayView(final View view, int position, int state, final BusinessFeedData businessFeedData) {
        // Exposure reports run on the report thread so row display is not slowed.
        QzoneHandlerThreadFactory.getHandlerThread("Report_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                if (businessFeedData != null) {
                    // Exactly one report is sent per feed, and the order of checks decides it:
                    // live-show containers first, then biz-recommend feeds not inside a multi-ad
                    // container, then may-know-friend, then follow-guide.
                    if (businessFeedData.isRecommendLiveShowContainerFeed()) {
                        // currShowIndex is zero-based, so the report carries it plus one. Example:
                        // index 0 is sent as "1".
                        ClickReport.report("465", "1", "" + (businessFeedData.currShowIndex + 1), null, true);
                        ClickReport.report("465", "2", null, null, true);
                    } else if (businessFeedData.getFeedCommInfo().isBizRecomFeeds() && !businessFeedData.getFeedCommInfo().isSubOfMultiAdvContainerFeed) {
                        MiscReportUtils.bizRecomFeedReport(view, businessFeedData, 0, FeedElement.FEED_VIEW_EXPOSURE);
                    } else if (businessFeedData.getFeedCommInfo().isMayKnowFriendFeed()) {
                        ClickReport.report("22", "1", "", true);
                    } else if (businessFeedData.cellFollowGuide != null) {
                        LpReportInfo_pf00064.allReport(302, 86, 1);
                    }
                }
            }
        });
    }

    /**
     * Shows the failure tip dialog with the given title and message.
     */
    public void showFailMsg(String title, String message) {
        new QZoneDialogUtil().showFailTipsDialog(this, title, message);
    }

    /**
     * The null check keeps a second call from registering the same receiver twice.
     */
    private void initNoPhotoSettingBocastReceiver() {
        if (this.noPhotoBrocastReceiver == null) {
            this.noPhotoBrocastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Re-reads the photo mode into the shared static and redraws so rows follow
                    // the new setting.
                    if (intent.getAction().equals("com.tencent.tim.syncNoPhotoSetting")) {
                        QZoneBaseFeedActivity.photoMode = LocalMultiProcConfig.getInt("QzoneSetPhotoMode", 0);
                        QZoneBaseFeedActivity.this.notifyAdapter(QZoneBaseFeedActivity.this.adapter);
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter("com.tencent.tim.syncNoPhotoSetting");
            registerReceiver(this.noPhotoBrocastReceiver, intentFilter);
        }
    }

    /**
     * Caches the auto-play setting as 1 (on) or 0 (off). -1 marks it unread; the setting broadcast
     * rewrites it.
     */
    public static int getVideoPlayMode() {
        if (videoPlayMode == -1) {
            boolean videoPlayEnabled = LocalMultiProcConfig.getBool("QZ_setting", "Qzone_setVideoplay", true);
            if (videoPlayEnabled) {
                videoPlayMode = 1;
            } else {
                videoPlayMode = 0;
            }
        }
        return videoPlayMode;
    }

    private void initVideoPlaySettingBocastReceiver() {
        if (this.videoPlayBroadcastReceiver == null) {
            this.videoPlayBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("com.tencent.tim.VideoPlaySetting")) {
                        // The stored setting defaults to true, so an unset preference counts as
                        // auto play on.
                        boolean videoPlayEnabled = LocalMultiProcConfig.getBool("QZ_setting", "Qzone_setVideoplay", true);
                        if (videoPlayEnabled) {
                            QZoneBaseFeedActivity.videoPlayMode = 1;
                        } else {
                            QZoneBaseFeedActivity.videoPlayMode = 0;
                        }
                        QZoneBaseFeedActivity.this.notifyAdapter(QZoneBaseFeedActivity.this.adapter);
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter("com.tencent.tim.VideoPlaySetting");
            registerReceiver(this.videoPlayBroadcastReceiver, intentFilter);
        }
    }

    /**
     * The first call may read preferences on the calling thread if onCreate's background read has
     * not finished.
     */
    public static int getGifPlayMode() {
        if (gifPlayMode == -1) {
            reloadGifConfig();
        }
        return gifPlayMode;
    }

    /**
     * Auto-play also needs Wi-Fi and a device performance level of 3, independent of the user
     * setting.
     */
    public static boolean canGifAutoPlay() {
        if (NetworkState.isWifiConn() && FeedEnv.g().canGifAutoPlay() && FeedEnv.g().getDevicePerformanceLevel() == 3) {
            return true;
        }
        return false;
    }

    /**
     * Reflects only the user setting and GIF support, not Wi-Fi or device level; canGifAutoPlay
     * covers those.
     */
    public static boolean isSettingGifAutoPlay() {
        if (getGifPlayMode() == 1) {
            return true;
        }
        return false;
    }

    private void initGifPlaySettingBocastReceiver() {
        if (this.gifPlayBroadcastReceiver == null) {
            this.gifPlayBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("com.tencent.tim.GifPlaySetting")) {
                        QZoneBaseFeedActivity.reloadGifConfig();
                        QZoneBaseFeedActivity.this.notifyAdapter(QZoneBaseFeedActivity.this.adapter);
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter("com.tencent.tim.GifPlaySetting");
            registerReceiver(this.gifPlayBroadcastReceiver, intentFilter);
        }
    }

    /**
     * GIFs auto-play (1) only when the user setting is on and the device can play GIFs; otherwise
     * 0.
     */
    protected static void reloadGifConfig() {
        gifPlayMode = (!LocalMultiProcConfig.getBool("QZ_setting", "Qzone_setGifplay", true) || !QZoneHelper.canPlayGif()) ? 0 : 1;
    }

    /**
     * Opening from a notification only clears the push count. Otherwise any pending pushes are
     * reported as exposed and then cleared, so each batch is reported once.
     */
    protected void pushClearReport(int pushId) {
        // A null intent skips both the clear and the report.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("FromNotification", false)) {
            QZoneFeedAlertService.getInstance().setPushCount(1, 0);
            return;
        }
        int pushCount = QZoneFeedAlertService.getInstance().getPushCount(1);
        // Example: 4 pending pushes send one exposure report with mergenum 4, then the count is
        // reset to 0.
        if (pushCount > 0) {
            LpReportInfo_dc00420.report(5, 0, null, "m=1&a=0&c=0", pushCount);
            if (QZLog.isColorLevel()) {
                QZLog.d("pushReport", 2, "EXPOSE: uin: " + LoginData.getInstance().getUin() + ",pushId:" + pushId);
            }
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("actiontype", "5");
            hashMap.put("mergenum", String.valueOf(pushCount));
            hashMap.put("pushstatkey", "m=1&a=0&c=0");
            StatisticCollector.getInstance(BaseApplicationImpl.getContext()).collectPerformance(LoginData.getInstance().getUinString(), "actQZPushDataReport", true, 0L, 0L, hashMap, null);
            QZoneFeedAlertService.getInstance().setPushCount(1, 0);
        }
    }

    /**
     * Creates the presenter only when a subclass has not already set one.
     */
    protected void createFeedPresenter() {
        if (this.baseFeedPresenter == null) {
            this.baseFeedPresenter = new BaseFeedPresenter(this, this);
        }
    }

    public FeedContract.FeedsPresenInterface getBaseFeedPresenter() {
        return this.baseFeedPresenter;
    }

    @Override
    public void notifyAdapter() {
        notifyAdapter(this.adapter);
    }

    /**
     * Empty refer by default; subclasses override it.
     */
    protected String getRefer() {
        return "";
    }

    /**
     * This and the other jump methods below that check isInPreview share one debounce; a blocked
     * call does nothing and is not queued.
     */
    @Override
    public void jumpMainpage(long uin) {
        if (!isInPreview()) {
            setInPreview(true);
            QZoneJumpExternalManager.JumpMainpage(this, uin, getCurSkinId());
        }
    }

    @Override
    public void goToOtherApp(final String url) {
        if (!isInPreview()) {
            setInPreview(true);
            // The debounce is set on the calling thread, while the jump itself runs on the normal
            // handler thread.
            QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
                @Override
                public void run() {
                    JumpDetailUtil.goToOtherApp(QZoneBaseFeedActivity.this, url);
                }
            });
        }
    }

    @Override
    public void handleScheme(String schemeUrl, Map<String, Object> extraInfo, Map map) {
        // Empty URLs and URLs with the red-packet visitor prefix are ignored without starting the
        // debounce.
        if (!TextUtils.isEmpty(schemeUrl) && !schemeUrl.startsWith("http://h5.qzone.qq.com/visitor/redPackets") && !isInPreview()) {
            setInPreview(true);
            QZoneSchemeManager.handleScheme(schemeUrl, this, extraInfo, map);
        }
    }

    @Override
    public void jumpToQZoneAdCanvas(BusinessFeedData businessFeedData, Rect rect) {
        // Not debounced, unlike the other jumps.
        QZoneJumpInternalManager.jumpToQZoneAdCanvas(this, businessFeedData, rect);
    }

    @Override
    public void JumpDetail(BusinessFeedData businessFeedData, int index, long time) {
        if (!isInPreview()) {
            setInPreview(true);
            JumpDetailUtil.JumpDetail(this, businessFeedData, getCurSkinId(), index, 0L);
        }
    }

    /**
     * Visibility 0 shows an item and 8 hides it (View.VISIBLE and View.GONE). The favourite item
     * switches both its label and its action (34 to remove, 17 to add) on the current state.
     * Guests see action 21 and owners see action 10.
     */
    @Override
    public void showFeedOpActionSheet(BusinessFeedData businessFeedData, int enterFrom) {
        boolean isGuest = QZoneFeedUtil.isGuest(businessFeedData);
        boolean isFavorite = QzoneFavoriteService.getInstance().isFavorite(businessFeedData.getFeedCommInfo().ugckey);
        List arrayList = new ArrayList();
        arrayList.add(new ActionMenuItem(ActionSheetHelper.getString(this, 2131632392), 0, QZoneFeedUtil.canEnterDetailPage(businessFeedData) ? 0 : 8));
        arrayList.add(new ActionMenuItem(ActionSheetHelper.getString(this, 2131632394), 1, QZoneFeedUtil.canForward(businessFeedData) ? 0 : 8));
        arrayList.add(new ActionMenuItem(ActionSheetHelper.getString(this, isFavorite ? 2131632390 : 2131632393), isFavorite ? 34 : 17, QZoneFeedUtil.canFavorite(businessFeedData) ? 0 : 8));
        arrayList.add(new ActionMenuItem(ActionSheetHelper.getString(this, 2131632395), 21, isGuest ? 0 : 8));
        arrayList.add(new ActionMenuItem(ActionSheetHelper.getString(this, 2131632391), 10, isGuest ? 8 : 0));
        // The last item uses action -1 and is always visible.
        arrayList.add(new ActionMenuItem(ActionSheetHelper.getString(this, 2131632389), -1, 0));
        int index = 0;
        // Each item carries the feed and entry source as tags. This lets one click listener,
        // created once and reused, read them from whichever sheet is showing.
        while (index < arrayList.size()) {
            ActionMenuItem actionMenuItem = (ActionMenuItem) arrayList.get(index);
            actionMenuItem.setTag("tag_feedop_data", businessFeedData);
            actionMenuItem.setTag(TAG_FEEDOP_ENTER_FROM, Integer.valueOf(enterFrom));
            index++;
        }
        // The listener is built once and reused for every sheet, since it reads the feed from the
        // item tags.
        if (this.onActionButtonClick == null) {
            this.onActionButtonClick = new ActionSheet.OnButtonClickListener() {
                public void OnClick(View view, int which) {
                    // The listener reads mActionSheet at click time, so it always acts on the most
                    // recently created sheet.
                    BusinessFeedData feedData = (BusinessFeedData) QZoneBaseFeedActivity.this.mActionSheet.getMenuItem(which).getTag("tag_feedop_data");
                    int action = QZoneBaseFeedActivity.this.mActionSheet.getMenuItem(which).action;
                    int intValue = ((Integer) QZoneBaseFeedActivity.this.mActionSheet.getMenuItem(which).getTag(QZoneBaseFeedActivity.TAG_FEEDOP_ENTER_FROM)).intValue();
                    QZoneBaseFeedActivity.this.baseFeedPresenter.processActionSheetClick(feedData, action, intValue);
                    try {
                        ActionSheetHelper.dismissActionSheet(QZoneBaseFeedActivity.this.getActivity(), QZoneBaseFeedActivity.this.mActionSheet);
                    } catch (Throwable th) {
                    }
                }
            };
        }
        // A new sheet is built on every call, replacing mActionSheet.
        this.mActionSheet = ActionSheetHelper.createActionSheet(this, arrayList, this.onActionButtonClick);
        // Adds a cancel button; the six items above stay in their order.
        this.mActionSheet.addCancelButton(2131625142);
        ActionSheetHelper.showActionSheet(this, this.mActionSheet);
        // Reports that the sheet was opened, with the feed owner's uin and app id.
        ClickReport.report(businessFeedData.getUser().uin, Integer.toString(businessFeedData.getFeedCommInfo().appid), "", "", false, new int[]{302, 22, 1});
    }

    @Override
    public void showFeedActionPanel(String panelTitle, String panelHint, String panelText, String panelExtra, int panelFlag, int panelMode, Serializable serializable, Parcelable parcelable, int requestCode, String panelKey, EditPositionBag editPositionBag, boolean panelOption) {
        // The result comes back under the same requestCode and is routed by onActivityResult.
        startActivityForResult(QZoneFeedUtil.getFeedActionPanel(this, panelTitle, panelHint, panelText, panelExtra, panelFlag, panelMode, serializable, parcelable, requestCode, panelKey, editPositionBag, panelOption, true, 1), requestCode);
    }

    @Override
    public void showActionSheet(BusinessFeedData businessFeedData, int enterFrom) {
        // Reply (5) and return gift (8) are mutually exclusive; reply wins when both apply. Secret
        // feeds never offer reply.
        if (QZoneFeedUtil.canShowActionSheet(businessFeedData)) {
            // The sheet always has the detail and owner (10) items, plus at most one of reply or
            // return gift, and has no guest item.
            List arrayList = new ArrayList();
            arrayList.add(new ActionMenuItem(ActionSheetHelper.getString(this, 2131632392), 0, QZoneFeedUtil.canEnterDetailPage(businessFeedData) ? 0 : 8));
            if (QZoneFeedUtil.canReplay(businessFeedData) && !businessFeedData.isSecretFeed()) {
                arrayList.add(new ActionMenuItem(ActionSheetHelper.getString(this, 2131632397), 5, 0));
            } else if (QZoneFeedUtil.canReturnGift(businessFeedData)) {
                arrayList.add(new ActionMenuItem(ActionSheetHelper.getString(this, 2131632398), 8, 0));
            }
            arrayList.add(new ActionMenuItem(ActionSheetHelper.getString(this, 2131632391), 10, 0));
            for (int index = 0; index < arrayList.size(); index++) {
                ActionMenuItem actionMenuItem = (ActionMenuItem) arrayList.get(index);
                actionMenuItem.setTag("tag_feedop_data", businessFeedData);
                actionMenuItem.setTag(TAG_FEEDOP_ENTER_FROM, Integer.valueOf(enterFrom));
            }
            if (this.onActionButtonClick == null) {
                this.onActionButtonClick = new ActionSheet.OnButtonClickListener() {
                    public void OnClick(View view, int which) {
                        BusinessFeedData feedData = (BusinessFeedData) QZoneBaseFeedActivity.this.mActionSheet.getMenuItem(which).getTag("tag_feedop_data");
                        int action = QZoneBaseFeedActivity.this.mActionSheet.getMenuItem(which).action;
                        int intValue = ((Integer) QZoneBaseFeedActivity.this.mActionSheet.getMenuItem(which).getTag(QZoneBaseFeedActivity.TAG_FEEDOP_ENTER_FROM)).intValue();
                        QZoneBaseFeedActivity.this.baseFeedPresenter.processActionSheetClick(feedData, action, intValue);
                        try {
                            ActionSheetHelper.dismissActionSheet(QZoneBaseFeedActivity.this.getActivity(), QZoneBaseFeedActivity.this.mActionSheet);
                        } catch (Throwable th) {
                        }
                    }
                };
            }
            this.mActionSheet = ActionSheetHelper.createActionSheet(this, arrayList, this.onActionButtonClick);
            this.mActionSheet.addCancelButton(2131625142);
            ActionSheetHelper.showActionSheet(this, this.mActionSheet);
        }
    }

    @Override
    public void showDeleteDialog(BusinessFeedData businessFeedData, DialogInterface.OnClickListener onClickListener) {
        // The warning text depends on the feed; the click listener receives the confirm button.
        new QZoneDialogUtil().showCustomAlertDialog(this, null, QZoneFeedUtil.getDeleteFeedDialogWarning(businessFeedData), onClickListener, null);
    }

    /**
     * The argument is used only on the first call; later calls return the existing instance
     * whatever is passed.
     */
    public final QZoneFeedOperateLogic getFeedOperateLogic(QZoneBaseFeedActivity qZoneBaseFeedActivity) {
        if (this.mFeedOperateLogic == null) {
            this.mFeedOperateLogic = new QZoneFeedOperateLogic(getHandler(), qZoneBaseFeedActivity, "feed");
        }
        return this.mFeedOperateLogic;
    }

    @Override
    public void onGetOutShareUrl(QZoneResult qZoneResult) {
        // The operate logic handles the share URL result using the feed most recently set on it.
        getFeedOperateLogic(this).handleGetShareUrl(qZoneResult);
    }

    @Override
    public void toTenpay(String payInfo, int payType, String payExtra) {
        if (!isInPreview()) {
            setInPreview(true);
            // Goes through the payment bridge with fixed type 4 after the debounce check.
            PayBridgeActivity.tenpay(this, payInfo, 4, "\u8d2d\u4e70feed");
        }
    }

    @Override
    public void jumpPassiveDetail(BusinessFeedData businessFeedData, int index) {
        if (!isInPreview()) {
            setInPreview(true);
            JumpDetailUtil.jumpPassiveDetail(this, businessFeedData, index);
        }
    }

    @Override
    public void handleScheme(SchemeInfo schemeInfo) {
        if (!isInPreview()) {
            setInPreview(true);
            QZoneSchemeManager.handleScheme(this, schemeInfo);
        }
    }

    @Override
    public void showArchieveMemoryGuide(CharSequence charSequence) {
        // isDestroyed exists only from API 17. The checks run again just before show because
        // building the dialog happens after the first check.
        if (getTopActivity() == this && !isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())) {
            // Both buttons report to the guide; the positive button confirms and the negative one
            // cancels.
            QQCustomDialog message = DialogUtil.createCustomDialog(this, 230).setPositiveButton("\u53bb\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    ArchiveMemorySettingGuide.getInstance().onConfirm();
                }
            }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    ArchiveMemorySettingGuide.getInstance().onCancel();
                }
            }).setMessage(charSequence);
            message.setTitle(2131632666);
            // Dismissing by back or outside tap is reported as a cancel, just like the negative
            // button.
            message.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    ArchiveMemorySettingGuide.getInstance().onCancel();
                }
            });
            if (!isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())) {
                try {
                    message.show();
                    // onShow is reported only after show returns without throwing.
                    ArchiveMemorySettingGuide.getInstance().onShow();
                } catch (Exception e) {
                }
            }
        }
    }

    public int getListScrollState() {
        return this.currentListScrollState;
    }

    /**
     * Compares by reference, so only the popup opened for this exact feed object is closed.
     */
    public void hidePopUpWindowWhileDelete(BusinessFeedData businessFeedData) {
        if (this.mQZonePopupWindow != null && this.mQZonePopupWindow.isShowing() && this.mQZonePopupWindow.getCurrentFeedData() != null && this.mQZonePopupWindow.getCurrentFeedData() == businessFeedData) {
            this.mQZonePopupWindow.dismissPopupWindow();
        }
        if (this.mFeedOperateLogic != null) {
            this.mFeedOperateLogic.dismissHideFeedDialog(businessFeedData);
        }
    }

    /**
     * Only QZoneBaseFeedAdapter supports timed deletion; other adapters are ignored.
     */
    public void deleteFeedOnTimeWhileIdleOrResume() {
        if (this.adapter instanceof QZoneBaseFeedAdapter) {
            ((QZoneBaseFeedAdapter) this.adapter).deleteFeedOnTimeWhileIdle();
        }
    }

    public BaseAdapter getBaseAdapter() {
        return this.adapter;
    }

    protected void onListViewScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    protected void onListViewScrollTouch() {
    }

    /**
     * 255 is full opacity for the cover foreground; subclasses override this to fade it.
     */
    public int getCoverForegroundTrans() {
        return 255;
    }

    protected void onListViewScrollChanged(int left, int top, int oldLeft, int oldTop) {
    }

    protected void onTouchActionDown() {
    }

    /**
     * True when any bit of mask is set in value. For example, checkMask(6, 2) is true.
     */
    public boolean checkMask(int value, int mask) {
        if ((value & mask) != 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onListViewItemFirstDraw() {
    }

    /**
     * Returns null when the option has no extend info. Otherwise it carries the option's success
     * and failure texts.
     */
    public QZonePopupWindowTTTReportFinish getMenuTTTReportMsg(s_droplist_option option) {
        // An option with a null or empty extend map gives null rather than an object with empty
        // texts.
        if (option == null || option.extend_info == null || option.extend_info.size() <= 0) {
            return null;
        }
        Map map = option.extend_info;
        String failText = (String) map.get("fail_text");
        String successText = (String) map.get("success_text");
        return new QZonePopupWindowTTTReportFinish(successText, failText);
    }

    @Override
    public void showDropDown(View view, final BusinessFeedData businessFeedData, int position, Object extra) {
        // Acts only when the click point is a ClickedPoint. The popup is created once and reused,
        // and listeners that capture this feed are rebound on every call.
        if (extra != null && businessFeedData != null && (extra instanceof ClickedPoint)) {
            if (getActivity() != null) {
                if (this.mQZonePopupWindow == null) {
                    this.mQZonePopupWindow = new QZonePopupWindow(getActivity());
                    // The menu listener is bound once, when the window is created; it acts on the
                    // feed the window passes, not on the one captured here.
                    this.mQZonePopupWindow.setMenuOnClickListener(new QZonePopupWindow.OnClickListener() {
                        @Override
                        public void onClick(int index, BusinessFeedData feedData) {
                            if (feedData != null) {
                                // Without network the toast is shown but the pin request is still
                                // sent.
                                if (!NetworkState.isNetSupport()) {
                                    FeedsUtils.toast(QZoneBaseFeedActivity.this.getString(2131628219));
                                }
                                // Pinning requires the feed to be pinned already (unpinning) or a
                                // VIP account; other users are offered the VIP page instead.
                                // feedsType 0 uses feedskey and type 2 uses feedsid.
                                if (feedData.getFeedCommInfo().isTopFeed() || LoginData.getInstance().isQzoneVip()) {
                                    String feedKey;
                                    String feedsid = feedData.getFeedCommInfo().feedsid;
                                    if (feedData.getFeedCommInfo().feedsType == 0) {
                                        feedKey = feedData.getFeedCommInfo().feedskey;
                                    } else {
                                        feedKey = feedsid;
                                    }
                                    // Any feedsType other than 0 ends up with feedsid, so only
                                    // type 0 uses feedskey.
                                    if (2 == feedData.getFeedCommInfo().feedsType) {
                                        feedKey = feedData.getFeedCommInfo().feedsid;
                                    }
                                    // Sends the current pinned state with the key, and the result
                                    // returns on this activity's handler.
                                    QZoneDetailService.getDetailService().setFeedTop(feedKey, feedData.getFeedCommInfo().isTopFeed(), feedData.getFeedCommInfo().feedsType, QZoneBaseFeedActivity.this.getHandler());
                                    return;
                                }
                                // Non-VIP users of unpinned feeds get a dialog whose confirm
                                // button opens the VIP page.
                                new QZoneDialogUtil().showCustomAlertDialog(QZoneBaseFeedActivity.this.getBaseContext(), 230, null, QZoneBaseFeedActivity.this.getString(2131632436), QZoneBaseFeedActivity.this.getString(2131632503), QZoneBaseFeedActivity.this.getString(2131625142), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        QZoneBaseFeedActivity.this.startOpenVipActivity("jhan_feedzhiding", QZoneBaseFeedActivity.this.getString(2131632504));
                                    }
                                }, null);
                            }
                        }
                    }, 10);
                }
                if (this.mFeedOperateLogic == null) {
                    this.mFeedOperateLogic = getFeedOperateLogic(this);
                }
                // Binds the operate logic to this feed so the share, report, hide and edit
                // listeners below act on it.
                this.mFeedOperateLogic.setFeedData(businessFeedData);
                this.mQZonePopupWindow.mAddFriendClickListener = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        // Add friend uses source 3011 and records the feed for the event-tag
                        // dropdown.
                        QZoneBaseFeedActivity.this.addFriendWithRequestCode(QZoneBaseFeedActivity.this, feedData.getUser().uin, 3011, 767677);
                        EventTagFeedDropdownAddFriendsManager.record(feedData);
                    }
                };
                // The favourite state is read from the feed this popup was opened for: 3586
                // removes and 3585 adds.
                this.mQZonePopupWindow.mCollectClickListener = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        if (QzoneFavoriteService.getInstance().isFavorite(businessFeedData.getFeedCommInfo().ugckey)) {
                            QZoneFeedUtil.sendFavorUgcAction(3586, feedData, QZoneBaseFeedActivity.this.getHandler(), (BaseFeedPresenter) QZoneBaseFeedActivity.this.baseFeedPresenter);
                            ClickReport.report(feedData.getUser().uin, Integer.toString(feedData.getFeedCommInfo().appid), "", "", false, new int[]{302, 22, 5});
                            return;
                        }
                        QZoneFeedUtil.sendFavorUgcAction(3585, feedData, QZoneBaseFeedActivity.this.getHandler(), (BaseFeedPresenter) QZoneBaseFeedActivity.this.baseFeedPresenter);
                        ClickReport.report(feedData.getUser().uin, Integer.toString(feedData.getFeedCommInfo().appid), "", "", false, new int[]{302, 22, 4});
                    }
                };
                this.mQZonePopupWindow.mShare2QQClickListener = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        // Shares through the operate logic; lucky-money feeds also send a share
                        // report with their own channel code.
                        QZoneBaseFeedActivity.this.mFeedOperateLogic.onShareToQQ();
                        if (feedData != null && feedData.getCellLuckyMoney() != null) {
                            ClickReport.report("481", "3", "3", true);
                        }
                    }
                };
                this.mQZonePopupWindow.mShare2WechatClickListener = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        QZoneBaseFeedActivity.this.mFeedOperateLogic.onShareToWeixin();
                        if (feedData != null && feedData.getCellLuckyMoney() != null) {
                            ClickReport.report("481", "3", "2", true);
                        }
                    }
                };
                this.mQZonePopupWindow.mShare2FriendsClickListener = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        QZoneBaseFeedActivity.this.mFeedOperateLogic.onShareToWxMoments();
                        if (feedData != null && feedData.getCellLuckyMoney() != null) {
                            ClickReport.report("481", "3", "1", true);
                        }
                    }
                };
                this.mQZonePopupWindow.mReportClickListener = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        // Secret feeds with summary data are reported through the write service;
                        // all others go through onInform.
                        if (feedData.isSecretFeed() && feedData.getFeedCommInfo() != null && feedData.getCellSummaryV2() != null) {
                            QZoneWriteOperationService.getInstance().reportSecretFeed(QZoneBaseFeedActivity.this.getHandler(), feedData.getFeedCommInfo().ugckey, feedData.getCellSummaryV2().summary);
                        } else {
                            QZoneBaseFeedActivity.this.mFeedOperateLogic.onInform();
                        }
                    }
                };
                this.mQZonePopupWindow.mHideClickListener = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        // The hide listener passes false and the no listener below passes true;
                        // both use -1 as the second argument.
                        QZoneBaseFeedActivity.this.mFeedOperateLogic.onHideFeeds(false, -1);
                    }
                };
                this.mQZonePopupWindow.mNoClickListener = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        QZoneBaseFeedActivity.this.mFeedOperateLogic.onHideFeeds(true, -1);
                    }
                };
                this.mQZonePopupWindow.mDeteleClickListener = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        if (QZoneBaseFeedActivity.this.checkNetworkConnect()) {
                            // Deletes the feed captured when the popup was opened, not the one the
                            // window passes.
                            QZoneBaseFeedActivity.this.baseFeedPresenter.onDelFeed(businessFeedData);
                        } else {
                            FeedsUtils.toast("\u7f51\u7edc\u65e0\u8fde\u63a5", 0);
                        }
                    }
                };
                this.mQZonePopupWindow.mHideSecretClicklistener = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        if (QZoneBaseFeedActivity.this.checkNetworkConnect()) {
                            QZoneBaseFeedActivity.this.baseFeedPresenter.onShieldAllSecretFeeds(businessFeedData);
                        } else {
                            FeedsUtils.toast("\u7f51\u7edc\u65e0\u8fde\u63a5", 0);
                        }
                    }
                };
                this.mQZonePopupWindow.mSubscribeClickListener = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        // Follow and unfollow make the same call, so any difference comes only
                        // from the feed data passed.
                        QZoneBaseFeedActivity.this.baseFeedPresenter.doFollowFamous(null, businessFeedData, index, false, false);
                    }
                };
                this.mQZonePopupWindow.mUnsubscribeClickListener = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        QZoneBaseFeedActivity.this.baseFeedPresenter.doFollowFamous(null, businessFeedData, index, false, false);
                    }
                };
                this.mQZonePopupWindow.mEditClickListener = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        // On a service with mFeedType 0 the edit is also recorded as action 52.
                        QZoneBaseFeedActivity.this.mFeedOperateLogic.onFeedEdit();
                        QZoneBaseFeedService curFeedService = QZoneBaseFeedActivity.this.getCurFeedService();
                        if (curFeedService != null && curFeedService.mFeedType == 0) {
                            FeedActionRecorder.getInstance().addAction(feedData, 0, System.currentTimeMillis(), 52, 1, 0, false);
                        }
                        if (feedData != null && feedData.getCellLuckyMoney() != null) {
                            ClickReport.report("481", "3", "4", true);
                        }
                    }
                };
                this.mQZonePopupWindow.mReprintedClickListener = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        QZoneBaseFeedActivity.this.mFeedOperateLogic.onForword();
                    }
                };
                this.mQZonePopupWindow.mNotInterestedInTheContentClickListener = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        // Sends feedback through the presenter. For a biz-recommend sub-feed, the
                        // parent's key is posted for removal as well as the feed's own key.
                        QZoneBaseFeedActivity.this.baseFeedPresenter.onClick(null, FeedElement.FEEDBACK, index, null);
                        if (feedData != null && feedData.getFeedCommInfo().isBizRecomFamousFeeds() && feedData.isSubFeed) {
                            QZoneWriteOperationService.getInstance().advFeedBack(feedData.containerIndex, feedData.parentFeedData, 2);
                            EventCenter.getInstance().post("WriteOperation", 38, new Object[]{feedData.parentFeedData.getFeedCommInfo().feedskey});
                        }
                        if (feedData != null && feedData.isFriendAnniversaryFeed()) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            if (feedData.getCellGuiding() != null) {
                                hashMap.put("guiding_type", String.valueOf(feedData.getCellGuiding().guiding_type));
                            }
                            QZoneWriteOperationService.getInstance().reportMobileClientAction(1, 3L, 1, hashMap);
                        }
                        if (feedData != null) {
                            EventCenter.getInstance().post("WriteOperation", 38, new Object[]{feedData.getFeedCommInfo().feedskey});
                        }
                    }
                };
                this.mQZonePopupWindow.mNewMenuClicklistener = new QZonePopupWindow.OnDropMenuClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData, s_droplist_option option) {
                        if (option != null) {
                            // reporttypeV2 5 sends a click to the server and records the action; 4
                            // only records it; other values do neither.
                            int reportTypeV2 = option.reporttypeV2;
                            int reportType = option.reporttype;
                            QZoneBaseFeedActivity.this.checkMask(option.action_detail, 2);
                            DropMenuListener dropMenuListener = new DropMenuListener(option);
                            if (reportTypeV2 == 5) {
                                QZoneWriteOperationService.getInstance().clickDropMenuItem(QZoneBaseFeedActivity.this.getHandler(), feedData.getUser().uin, option.reporttype, feedData.getOperationInfo().droplist_cookie, dropMenuListener);
                            }
                            if (reportTypeV2 == 4 || reportTypeV2 == 5) {
                                FeedActionRecorder.getInstance().addAction(feedData, index, System.currentTimeMillis(), 0, reportType, 1, 0, false, null, false);
                            }
                        }
                    }
                };
                this.mQZonePopupWindow.mReduceThePersonRecom = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        // Biz-recommend sub-feeds send feedback code 4; the parent feed's key is
                        // always posted for removal.
                        if (feedData.getFeedCommInfo().isBizRecomFamousFeeds() && feedData.isSubFeed) {
                            QZoneWriteOperationService.getInstance().advFeedBack(feedData.containerIndex, feedData.parentFeedData, 4);
                        }
                        EventCenter.getInstance().post("WriteOperation", 38, new Object[]{feedData.parentFeedData.getFeedCommInfo().feedskey});
                    }
                };
                this.mQZonePopupWindow.mCloseFeedClickListener = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        if (feedData != null) {
                            // Guiding type 4 skips the action report; other feeds report code 1
                            // for close and 2 for never show.
                            if (feedData.getCellGuiding() == null || feedData.getCellGuiding().guiding_type != 4) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                if (feedData.getCellGuiding() != null) {
                                    hashMap.put("guiding_type", String.valueOf(feedData.getCellGuiding().guiding_type));
                                }
                                QZoneWriteOperationService.getInstance().reportMobileClientAction(1, 1L, 1, hashMap);
                            }
                            if (feedData.isFunctionGuideFeed()) {
                                MiscReportUtils.reportFunctionGuideFeedClick(feedData.getCellGuiding(), "report_drop_down_menu_close_feeds");
                            }
                            EventCenter.getInstance().post("WriteOperation", 38, new Object[]{feedData.getFeedCommInfo().feedskey});
                        }
                    }
                };
                this.mQZonePopupWindow.mDoNotShowFeedAnyMoreClickListener = new QZonePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(int index, BusinessFeedData feedData) {
                        if (feedData != null) {
                            if (feedData.getCellGuiding() == null || feedData.getCellGuiding().guiding_type != 4) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                if (feedData.getCellGuiding() != null) {
                                    hashMap.put("guiding_type", String.valueOf(feedData.getCellGuiding().guiding_type));
                                }
                                QZoneWriteOperationService.getInstance().reportMobileClientAction(1, 2L, 1, hashMap);
                            }
                            if (feedData.isFunctionGuideFeed()) {
                                MiscReportUtils.reportFunctionGuideFeedClick(feedData.getCellGuiding(), "report_drop_down_menu_never_show");
                            }
                            EventCenter.getInstance().post("WriteOperation", 38, new Object[]{feedData.getFeedCommInfo().feedskey});
                        }
                    }
                };
                this.mQZonePopupWindow.mCustomEventListener = new QZonePopupWindow.OnCustomClickListener() {
                    @Override
                    public void onClick(int index, final BusinessFeedData feedData, s_droplist_option option, int reportType, boolean isChecked) {
                        if (option != null) {
                            if (option.reporttype != 0) {
                                if (feedData.getRecommAction() != null && feedData.getRecommAction().reportUrl != null) {
                                    AdsFeedbackReporter.report(feedData.getRecommAction().reportUrl + option.reporttype);
                                }
                            } else {
                                // reporttype non-zero sends a feedback URL with the type appended;
                                // zero sends an ad report instead. A negative reportType falls
                                // back to 32. The checked flag is set only for action 39.
                                int advReportType = reportType < 0 ? 32 : reportType;
                                Map<Integer, String> cookie = feedData.getOperationInfo().cookie;
                                // Writes the option's report attach into the feed's own cookie map
                                // under key 11 before the ad report.
                                cookie.put(11, option.reportattach);
                                int checkedFlag = option.actiontype == 39 && isChecked ? 1 : 0;
                                QZoneWriteOperationService.getInstance().advReport(cookie, advReportType, 0, index, option.actiontype, checkedFlag, true, false, null, null, 0L, false, false, null, false);
                            }
                            // Action 2 opens the option's jump URL when one is set.
                            if (option.actiontype == 2 && !TextUtils.isEmpty(option.jumpurl)) {
                                QZoneSchemeManager.handleScheme(option.jumpurl, QZoneBaseFeedActivity.this.getActivity(), null);
                            }
                            // Action 40 shows a toast and posts the feed for removal at once.
                            if (option.actiontype == 40) {
                                ToastUtil.showToast(QZoneBaseFeedActivity.this.getResources().getString(2131626734));
                                EventCenter.getInstance().post("WriteOperation", 38, new Object[]{feedData.getFeedCommInfo().feedskey});
                            }
                            if (option.actiontype == 41) {
                                // Action 41 posts the remove event after 2 s on a background
                                // thread rather than at once.
                                QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventCenter.getInstance().post("WriteOperation", 38, new Object[]{feedData.getFeedCommInfo().feedskey});
                                    }
                                }, 2000L);
                            }
                        }
                    }
                };
                // The window is reconfigured and shown only when it is not already open, so a
                // second tap does not reposition it.
                if (!this.mQZonePopupWindow.isShowing()) {
                    ClickedPoint clickedPoint = (ClickedPoint) extra;
                    this.mQZonePopupWindow.setFeedData(position, businessFeedData);
                    this.mQZonePopupWindow.setClickAreaWidth(clickedPoint.getWidth());
                    this.mQZonePopupWindow.setClickAreaHeight(clickedPoint.getHeight());
                    QZonePopupWndHelper.popupDropDownWindow(getActivity(), getViewlist(), view, position, businessFeedData, clickedPoint, this.mQZonePopupWindow);
                }
            }
        }
    }

    /**
     * Two guards apply: the jump debounce, and mCanOpenVip, which blocks a second launch until the
     * VIP page returns.
     */
    public void startOpenVipActivity(String aid, String source) {
        if (!isInPreview()) {
            setInPreview(true);
            if (this.mCanOpenVip) {
                this.mCanOpenVip = false;
                Intent openVipIntent = IntentFactory.getOpenVipIntent(getActivity(), aid, source, false, LoginData.getInstance().getUin(), LoginData.getInstance().isQzoneVip());
                // Request code 1679236 lets onActivityResult re-enable the VIP launch.
                getActivity().startActivityForResult(openVipIntent, 1679236);
            }
        }
    }

    @Override
    public void JumpPhotoList(String albumId, Long uin, String albumName, int type, boolean flag) {
        // Both JumpPhotoList overloads are debounced; the second passes a time range.
        if (!isInPreview()) {
            setInPreview(true);
            QZoneJumpInternalManager.JumpPhotoList(this, albumId, uin, albumName, type, flag);
        }
    }

    @Override
    public void JumpPhotoList(String albumId, Long uin, String albumName, int type, long startTime, long endTime) {
        if (!isInPreview()) {
            setInPreview(true);
            QZoneJumpInternalManager.JumpPhotoList(this, albumId, uin, albumName, type, startTime, endTime);
        }
    }

    /**
     * Type 3 tries the system video player first and falls back to the in-app player if starting
     * it throws.
     */
    @Override
    public void handleVideoUrl(String videoUrl, BusinessFeedData businessFeedData, int type) {
        if (!isInPreview()) {
            setInPreview(true);
            Intent intent;
            // The system player receives the URL as video/mp4; if no activity can start it, the
            // in-app player is used.
            if (type == 3) {
                try {
                    Uri parse = Uri.parse(videoUrl);
                    intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(parse, "video/mp4");
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    intent = new Intent(this, QzoneAdaptVideoActivity.class);
                    intent.putExtra("videoUrl", videoUrl);
                    startActivity(intent);
                    return;
                }
            }
            // Every type other than 3 goes straight to the in-app player.
            intent = new Intent(this, QzoneAdaptVideoActivity.class);
            intent.putExtra("videoUrl", videoUrl);
            startActivity(intent);
        }
    }

    @Override
    public void jumpFeedBackGift(long uin, String giftInfo) {
        if (!isInPreview()) {
            setInPreview(true);
            // Opens the feedback gift page for the uin after the debounce check.
            QZoneJumpUrlManager.jumpFeedBackGift(this, uin, giftInfo);
        }
    }

    @Override
    public void doDownloadAction(Bundle bundle, int source, ApkUpdateDetail apkUpdateDetail, int downloadType) {
        if (!isInPreview()) {
            setInPreview(true);
            // Starts the download with fixed source 6 and the given download type.
            DownloadApi.startDownload(this, bundle, 6, null, downloadType);
        }
    }

    /**
     * The list is refreshed only when this feed's hot feeds were not fetched before.
     */
    @Override
    public void enterHotFeedsList(String feedsKey, BusinessFeedData businessFeedData) {
        // A null feed is ignored without starting the debounce.
        if (businessFeedData != null && !isInPreview()) {
            setInPreview(true);
            Intent intent = new Intent();
            intent.setClass(this, QZoneNewFriendFeedActivity.class);
            intent.putExtra(INTENT_KEY_HOT_FEEDS_MODE, true);
            intent.putExtra(INTENT_KEY_HOT_FEEDS_FEEDSKEY, feedsKey);
            intent.putExtra(INTENT_KEY_HOT_FEEDS_REFRESH, !businessFeedData.getFeedCommInfo().isHotFeedsFetched);
            startActivity(intent);
        }
    }

    /**
     * Every jump method checks this before starting another page, so a double tap within the
     * debounce window opens only one page.
     */
    protected boolean isInPreview() {
        if (isPreview) {
            QZLog.i(this.TAG, "\u6b63\u5728\u542f\u52a8\u9875\u9762:\u51fa\u73b0\u8fd9\u884clog \u53ef\u80fd\u662f\u7528\u6237\u70b9\u51fb\u8fc7\u5feb");
        }
        return isPreview;
    }

    /**
     * Debounce for jump actions: setting true blocks further jumps and schedules a reset 500 ms
     * later. The same Runnable is reused and re-posted, so each new click restarts the 500 ms
     * window instead of stacking resets. onResume and event 26 clear the flag early.
     */
    protected void setInPreview(boolean isPreview) {
        this.isPreview = isPreview;
        if (isPreview) {
            if (this.clickTimeout == null) {
                this.clickTimeout = new Runnable() {
                    @Override
                    public void run() {
                        // Clears the flag once 500 ms pass with no new jump.
                        QZoneBaseFeedActivity.this.isPreview = false;
                    }
                };
            }
            getHandler().removeCallbacks(this.clickTimeout);
            getHandler().postDelayed(this.clickTimeout, 500);
        }
    }
}
