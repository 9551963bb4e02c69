/*
 * Shows a user's home page: a header panel with profile data, a feed list, a title row that
 * cross-fades into a month timeline bar as feeds scroll past, and banners. In normal mode feeds
 * come from the profile feed service. Picking a month in the timeline panel sets isTimeLineClick,
 * which makes getCurFeedService return the timeline service, and doRefresh, doGetMore and
 * doLoadMoreUp write a feed time and get method into that service before calling the base class.
 * Replies arrive as handler messages in onHandleMessage, which passes them on to onServiceResult,
 * and as EventCenter events in onEventUIThread, which also patches timeline results. onCreate runs
 * restoreData, then initUI, then initData only when the runtime is ready, and initData is what
 * creates both feed services and the adapter.
 */
package com.syteria.homepage.ui.activity;

import NS_BG_VOICE_LOGIC_APP.tGetBGVoiceWebappRsp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.Facade.ui.FacadeViewDialog;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.IntentFactory;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.logic.presenter.UserHomePresenter;
import com.syteria.component.banner.MusicPlayerBanner;
import com.syteria.component.banner.manager.HomePageBannerManager;
import com.syteria.feed.business.model.BannerStruct;
import com.syteria.feed.business.service.QZoneBaseFeedService;
import com.syteria.feed.business.service.QZoneFeedService;
import com.syteria.floatobject.business.model.FloatCacheData;
import com.syteria.floatobject.ui.FloatItemView;
import com.syteria.friend.business.service.QzoneFriendService;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.homepage.business.service.QZoneUserHomeEntryLogic;
import com.syteria.homepage.ui.component.GuestInfoPanel;
import com.syteria.homepage.ui.component.HeaderPanel;
import com.syteria.homepage.ui.component.MusicPlayerPanel;
import com.syteria.music.IBackgroundMusicListener;
import com.syteria.music.IQusicListener;
import com.syteria.music.QQMusicManager;
import com.syteria.network.report.ClickReport;
import com.syteria.personalize.business.QzoneCustomService;
import com.syteria.personalize.model.CustomNaviCacheData;
import com.syteria.personalize.model.CustomPlayerData;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.ProfileTimeLine;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.proxy.feedcomponent.ui.HomePageTimeLineView;
import com.syteria.redpocket.business.RedPocketUtils;
import com.syteria.redpocket.business.model.HostHBInfo;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.jump.QZoneJumpInternalManager;
import com.syteria.widget.TimelineEaseView;
import com.syteria.widget.util.DialogUtils;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ActionMenuItem;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.ListView;
import com.tencent.widget.immersive.ImmersiveTitleBar2;
import com.tencent.widget.immersive.ImmersiveUtils;

import common.config.service.QzoneConfig;

import cooperation.qzone.QZoneHelper;
import cooperation.qzone.RDMEtraMsgCollector;
import cooperation.qzone.model.CoverCacheData;
import cooperation.qzone.report.lp.LpReportInfo_pf00064;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.NetworkState;
import cooperation.qzone.util.PerfTracer;
import cooperation.qzone.util.QZoneLogTags;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import com.syteria.cover.business.QZoneWidgetBaseController;

/**
 * Members such as viewList, adapter, mUin, mHeaderPanel, mUserInfoData, vg and timeLineBar are not
 * declared here, so they come from the superclass chain. This class fills them in through initUI,
 * initData and the overridden hooks, and it switches the list between normal mode and
 * month-browsing mode.
 */
public class QZoneUserHomeActivity extends QzoneHomePageBaseActivity {
    /**
     * Matches the 300 ms that toggleTimeLineLayout gives to both the show and hide animations of
     * the timeline panel.
     */
    private static final int TIME_LINE_ANIMATION_DURATION = 300;
    private ActionSheet followActionSheet;
    private boolean hasShowFacade;
    private boolean in_notify_list_old_status;
    private IBackgroundMusicListener mBackgroundMusicListener;
    private DialogUtils.LoadingDialog mLoadingDlg;
    private IQusicListener mMusicPlayingSongInfoListener;
    private QZoneFeedService mProfileFeedService;
    /**
     * Stamped in doRefresh just before the red-packet info request. onGetHostHBInfo subtracts it
     * from the current time to report how long the request took.
     */
    private long mStartGetHostHBInfoTime;
    private QZoneFeedService mTimeLineFeedService;
    /**
     * Taken from the saved state or from the launching intent under the same key.
     * onMsgAutherFinish sends it as the first parameter of WriteOperation event 37 after a follow
     * toggle.
     */
    public String mUgcKey;
    private ImageView searchButton;
    /**
     * Holds the last Feed event 23 payload whose timeLines list was non-empty. An empty payload
     * leaves the previous value and the panel data in place.
     */
    private ProfileTimeLine timeLine;
    private HomePageTimeLineView mHomePageTimeLineLayout = null;
    private HomePageBannerManager mHomePageBannerManager = null;
    /**
     * Found inside timeLineBar in initUI. updateCurrentTimeLine and onListViewScroll write text
     * and a millisecond timestamp into it, and the big expand button reads that timestamp back to
     * preselect the panel.
     */
    private TimelineEaseView timelineBarTxt;
    /**
     * The title band starts 31dp below the top: the 75dp title bar area minus the 44dp title row.
     * The scroll code compares feed views against this band.
     */
    private final int titleStart = ViewUtils.dpToPx(75.0f) - ViewUtils.dpToPx(44.0f);
    /**
     * The height of the title band. onListViewScroll divides by it to get the fade ratio, and
     * onListViewScrollIdle uses it as the largest offset it will snap.
     */
    private final int titleHeight = ViewUtils.dpToPx(44.0f);
    /**
     * Shared scratch buffer for getLocationOnScreen. Both scroll callbacks overwrite it, so a
     * value read from it is only meaningful right after the call that filled it.
     */
    private int[] mTmpLocation = new int[2];
    /**
     * Compared by identity in onListViewScroll, so the bar text is reformatted only when a
     * different feed object crosses the band.
     */
    private BusinessFeedData timelineFeedData = null;
    public final int mWidgetType = 1000;
    /**
     * The mode flag. It is set by a timeline panel click and cleared only by
     * recoverFromTimeLineStatus. It picks the feed service and decides whether the refresh, load
     * and scroll overrides take their timeline branches.
     */
    private boolean isTimeLineClick = false;
    /**
     * Stored 1-based, unlike Calendar.MONTH. Together with mTimeLineClickYear it stays -1 until
     * the first timeline click.
     */
    private int mTimeLineClickMonth = -1;
    private int mTimeLineClickYear = -1;
    private Calendar mTimeLineClickCalendar = null;
    /**
     * In seconds. doRefresh hands it to the timeline service and multiplies it by 1000 again to
     * log the month.
     */
    private long mLastTimeLineTime = 0;
    /**
     * The list's top padding as first laid out. timelineShowHeaderPanel restores it and the
     * selection offsets in updateFeedData subtract it.
     */
    private int mInitListViewPadding = 0;
    private int mFeedDateHeaderHeight = 0;
    /**
     * Set in initUI to 35dp, 50dp and 75dp for the date header, the load-more-up header and the
     * title bar. At 3x density these are 105px, 150px and 225px.
     */
    private int mLoadMoreHeaderHeight = 0;
    private int mTitleBarHeight = 0;
    /**
     * Stays 0 until updateHeaderViewHeight measures the header, and only then becomes the negative
     * padding that hides the header panel.
     */
    private int mTimeLineListViewPadding = 0;
    private int mHeaderViewHeight = -1;
    /**
     * Stays null until a normal-mode refresh arrives. onTitleClick hands it back to the adapter on
     * leaving timeline mode.
     */
    private List<BusinessFeedData> initFeedDatas = null;
    /**
     * True while the list uses its initial padding and the header panel can be seen. It decides
     * which padding updateFeedData adds in back, whether message 999902 ends timeline mode, and
     * whether scrolling cross-fades the title.
     */
    private boolean timelineNeedShowHeaderPanel = true;
    /**
     * A single instance, so hideLoadingDialog can cancel the exact callback that answerQuestion
     * posted.
     */
    private HideLoadingRunnable mHideRunable = new HideLoadingRunnable();
    public boolean mNeedStatusTrans = true;
    private View mTimeLineMask;
    private View mTimeLineView;
    private Animation mTimeLineShowAnimation = null;
    private Animation mTimeLineHideAnimation = null;
    /**
     * Runs when a month is picked in the timeline panel. It switches the page into timeline mode
     * and reloads the feed from that month.
     */
    private HomePageTimeLineView.HomePageTimeLineClickListener homePageTimeLineItemClickListener = new HomePageTimeLineView.HomePageTimeLineClickListener() {
        @Override
        public void onTimeLineClicked(long timestamp) {
            // Pull-to-refresh is turned off while browsing by month. recoverFromTimeLineStatus
            // turns it back on.
            QZoneUserHomeActivity.this.viewList.setSupportPullDown(false);
            // The panel is closed before the flag is set. toggleTimeLineLayout only reads
            // visibility, so this order has no effect on it.
            QZoneUserHomeActivity.this.toggleTimeLineLayout(false);
            QZoneUserHomeActivity.this.isTimeLineClick = true;
            // The click delivers milliseconds, but the timeline service works in seconds.
            // doRefresh multiplies by 1000 again when it rebuilds a Calendar from this value.
            QZoneUserHomeActivity.this.mLastTimeLineTime = timestamp / 1000;
            Calendar dateTime = Calendar.getInstance();
            dateTime.setTimeInMillis(timestamp);
            QZoneUserHomeActivity.this.mTimeLineClickCalendar = dateTime;
            // Calendar.MONTH is zero-based, so 1 is added. A March timestamp yields 2 here and is
            // stored as 3.
            QZoneUserHomeActivity.this.mTimeLineClickMonth = dateTime.get(Calendar.MONTH) + 1;
            QZoneUserHomeActivity.this.mTimeLineClickYear = dateTime.get(Calendar.YEAR);
            QZLog.d("ttt", 0, "onTimeLineClicked  " + QZoneUserHomeActivity.this.mTimeLineClickYear + "年" + QZoneUserHomeActivity.this.mTimeLineClickMonth + "月 ");
            // Has to follow the two lines above, because it builds the bar text and timestamp from
            // the stored year and month.
            QZoneUserHomeActivity.this.updateCurrentTimeLine();
            // Only reloads when the timeline service exists. It is created in initData, which runs
            // only once the runtime is ready.
            if (QZoneUserHomeActivity.this.mTimeLineFeedService != null) {
                QZoneUserHomeActivity.this.refreshFeed(0);
            }
        }
    };
    /**
     * The id checked here is the one initTimeLine uses to find mTimeLineMask, so a tap on the mask
     * outside the panel closes it.
     */
    private View.OnClickListener mTimeLineClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == 2131234690) {
                QZoneUserHomeActivity.this.toggleTimeLineLayout(false);
            }
        }
    };
    /**
     * The click is reported first, even when no sheet exists yet. A second tap on the button
     * dismisses the sheet that is showing.
     */
    private View.OnClickListener onMoreBtnClick = new View.OnClickListener() {
        public void onClick(View v) {
            QZoneUserHomeActivity.this.onMoreBtnClickReport();
            // moreActionSheet is built by initMoreAction or initSettingMenus after the user info
            // arrives, so an early tap does nothing else.
            if (QZoneUserHomeActivity.this.moreActionSheet == null) {
                return;
            }
            if (QZoneUserHomeActivity.this.moreActionSheet.isShowing()) {
                ActionSheetHelper.dismissActionSheet(QZoneUserHomeActivity.this.getActivity(), QZoneUserHomeActivity.this.moreActionSheet);
            } else {
                QZoneUserHomeActivity.this.moreActionSheet.show();
            }
        }
    };

    @Override
    public long getUin() {
        return this.mUin;
    }

    /**
     * PerfTracer sections nest: the onCreate trace wraps the intent parsing trace. restoreData
     * must come before initUI, which reads mUin through the header panels.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        PerfTracer.traceStart("UserHome_onCreate");
        super.onCreate(savedInstanceState);
        PerfTracer.traceStart("UserHome_parseIntent");
        restoreData(savedInstanceState);
        PerfTracer.traceEnd("UserHome_parseIntent");
        initUI();
        // When the runtime is not ready, initData does not run here. Both feed services and the
        // adapter stay null until it does, which is why several handlers check them for null.
        if (isRumtimeReady()) {
            initData();
        }
        // Paired with tryDecreaseDepth in onDestroy, so each created instance is counted once and
        // uncounted once.
        UserHomeDepthHelper.tryIncreaseDepth();
        LpReportInfo_pf00064.report(308, 71);
        PerfTracer.traceEnd("UserHome_onCreate");
    }

    @Override
    public void createFeedPresenter() {
        this.baseFeedPresenter = new UserHomePresenter(this, this);
    }

    /**
     * The saved state wins over the intent. After a process restart the key comes back from the
     * bundle, not from the original launch extras.
     */
    @Override
    protected void restoreData(Bundle savedInstanceState) {
        super.restoreData(savedInstanceState);
        if (savedInstanceState != null) {
            this.mUgcKey = savedInstanceState.getString("famous_space_ugc_key");
        } else {
            this.mUgcKey = getIntent().getStringExtra("famous_space_ugc_key");
        }
    }

    @Override
    public boolean ismNeedStatusTrans() {
        return this.mNeedStatusTrans;
    }

    /**
     * Wires up the custom title views only once, while leftView is still null. For entry type 256
     * the back-button text is put into the intent before setLeftViewName reads it, so the order of
     * these two calls matters.
     */
    @Override
    public void initWithNoTitle() {
        this.mLeftViewTextColor = getResources().getColor(2131035422);
        this.mCenterViewTextColor = getResources().getColor(2131035426);
        this.mRightViewTextColor = getResources().getColor(2131035422);
        if (this.leftView == null) {
            this.vg = (ViewGroup) findViewById(2131238114);
            this.mTitleContainer = (ViewGroup) findViewById(2131238113);
            if (this.mTitleContainer != null) {
                this.mTitleContainer.setBackgroundColor(getResources().getColor(2131035589));
                this.mTitleContainer.setVisibility(View.INVISIBLE);
            }
            this.mTitleBarMask = (ViewGroup) findViewById(2131238109);
            this.statuasBarView = (ImmersiveTitleBar2) findViewById(2131240266);
            this.statuasBarView.setVisibility(View.INVISIBLE);
            // The status bar color is applied only when switching the window to dark mode
            // succeeds. Otherwise the status bar view keeps its default color.
            if (ImmersiveUtils.setStatusBarDarkMode(getWindow(), true)) {
                this.statuasBarView.setStatusBarColor(getResources().getColor(2131035589));
            }
            setLayerType(this.vg);
            onCreateLeftView(this.vg);
            onCreateRightView(this.vg);
            if (this.entryType == 256) {
                getIntent().putExtra("leftViewText", "返回");
            }
            setLeftViewName(getIntent());
        }
    }

    /**
     * The facade and submit checks run before super.onResume. The header panel resume and float
     * item refresh run after it.
     */
    @Override
    public void onResume() {
        PerfTracer.traceStart("UserHome_onResume");
        // The facade dialog is shown at most once per activity instance, and never for entry type
        // 256.
        if (!this.hasShowFacade && this.entryType != 256) {
            showFacadeViewDialog();
            this.hasShowFacade = true;
        }
        // After a submit, the feed is reloaded and scrolled to the top once, and the flag is
        // cleared.
        if (this.isSubmited) {
            refreshFeed(0);
            scrollToTop();
        }
        // Cleared whether or not it was set, so a later resume will not refresh again.
        this.isSubmited = false;
        super.onResume();
        if (this.mHeaderPanel != null) {
            this.mHeaderPanel.onResume();
        }
        // When mReplace is set, the float item is reloaded from cache on every resume.
        if (this.mReplace) {
            showFloatItemView();
        }
        PerfTracer.traceEnd("UserHome_onResume");
        PerfTracer.traceClick2Completed(this);
    }

    /**
     * Adds this activity as a UI observer for the listed event numbers from each source.
     * onEventUIThread then dispatches on the source name. It is called from initData, so no events
     * arrive before the feed services exist.
     */
    @Override
    public void addInterestedThing() {
        super.addInterestedThing();
        EventCenter.getInstance().addUIObserver(this, "Personalize", 2, 4, 5, 7, 8, 11, 12, 15, 16, 17, 18);
        EventCenter.getInstance().addUIObserver(this, "UnRead", 1);
        EventCenter.getInstance().addUIObserver(this, "WebPlugin", 1);
        EventCenter.getInstance().addUIObserver(this, "Feed", 23);
        EventCenter.getInstance().addUIObserver(this, "CustomPlayer", 1);
        EventCenter.getInstance().addUIObserver(this, "MusicPlayer", 1);
    }

    /**
     * Only one exit report is sent: the facade dialog case takes precedence over the guest info
     * panel case.
     */
    @Override
    public void onDestroy() {
        if (this.facadeViewDialog != null && this.facadeViewDialog.showFacadeDialog) {
            LpReportInfo_pf00064.allReport(380, 1, 1);
        } else if (this.mGuestInfoPanel != null && this.mGuestInfoPanel.showGuestInfoPanel) {
            LpReportInfo_pf00064.allReport(380, 1, 2);
        }
        if (this.mHeaderPanel != null) {
            this.mHeaderPanel.onDestory();
        }
        if (this.qZoneCommWidget != null) {
            this.qZoneCommWidget.onDestroy();
        }
        if (this.qqBrocastReceiver != null) {
            unregisterReceiver(this.qqBrocastReceiver);
        }
        // The adapter is destroyed and then set on the list again.
        if (this.adapter != null) {
            ((QZoneUserHomeAdapter) this.adapter).destroy();
            if (this.viewList != null) {
                this.viewList.setAdapter(this.adapter);
            }
        }
        // Both feed services are closed here because initData opened them for this uin.
        if (this.mProfileFeedService != null) {
            this.mProfileFeedService.close();
        }
        if (this.mTimeLineFeedService != null) {
            this.mTimeLineFeedService.close();
        }
        if (this.mHeaderPanel != null) {
            this.mHeaderPanel.onDestory();
        }
        UserHomeDepthHelper.tryDecreaseDepth();
        // Removes the float view from the FrameLayout that showFloatItemView attached it to. It is
        // nulled so a late posted add finds nothing to attach.
        if (!(this.mFloatItemView == null || this.viewList == null)) {
            ((FrameLayout) this.viewList.getParent()).removeView(this.mFloatItemView);
            this.mFloatItemView = null;
        }
        if (this.facadeViewDialog != null) {
            this.facadeViewDialog.ondestroy();
        }
        if (this.mGuestInfoPanel != null) {
            this.mGuestInfoPanel.destroy();
        }
        // Drops the dismiss watcher so the sheet no longer calls back into this finishing
        // activity.
        if (this.mActionSheet != null) {
            this.mActionSheet.setWatchDismissActions((ActionSheet.WatchDismissActions) null);
        }
        if (this.mHomePageBannerManager != null) {
            this.mHomePageBannerManager.destroyAll();
        }
        super.onDestroy();
        // Runs after super.onDestroy and recycles feed views based on activetyNumber.
        FeedComponentProxy.instance.getUiInterface().recyleFeedView(false, activetyNumber);
    }

    /**
     * Used wherever the current mode matters, such as the event filter in onEventUIThread.
     * getFeedService below returns the profile service regardless of mode.
     */
    @Override
    public QZoneBaseFeedService getCurFeedService() {
        // Timeline mode reads from the timeline service; otherwise the profile service is used.
        // Events and refreshes follow whichever one is current.
        if (this.isTimeLineClick) {
            return this.mTimeLineFeedService;
        }
        return this.mProfileFeedService;
    }

    /**
     * Only a successful result is used. The header panel is updated first, and the float item is
     * reloaded only when the result carries a float item whose strId differs from the view that is
     * currently shown.
     */
    @Override
    public void onFeedSubsidiaryRefreshFinish(QZoneResult result) {
        if (result != null && result.getSucceed()) {
            if (this.mHeaderPanel != null) {
                this.mHeaderPanel.onRefreshFinish(result);
            }
            FloatCacheData floatItemData = (FloatCacheData) result.getBundle().getParcelable("FloatCacheData");
            if (floatItemData != null && (this.mFloatItemView == null || !floatItemData.strId.equals(this.mFloatItemView.id))) {
                showFloatItemView();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed so the base class never handles it.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * initListView must run before the list padding is read and before initHeaderPanel, which
     * attaches header views to the list. initTitle and onCreateRightContainer come before
     * resetTitleBarStyle, which recolours their buttons.
     */
    protected void initUI() {
        PerfTracer.traceStart("UserHome_initUI");
        setLaterContentViewWithNoTitle(2131429093);
        ImmersiveUtils.setStatusBarDarkMode(getWindow(), false);
        initListView();
        this.viewList.setEmptyEnabled(false);
        initHeaderPanel();
        this.mInitListViewPadding = this.viewList.getPaddingTop();
        this.mFeedDateHeaderHeight = com.syteria.util.ViewUtils.dpToPx(35.0f);
        this.mLoadMoreHeaderHeight = com.syteria.util.ViewUtils.dpToPx(50.0f);
        // These three heights feed the selection offsets in updateFeedData and the negative
        // padding in updateHeaderViewHeight.
        this.mTitleBarHeight = com.syteria.util.ViewUtils.dpToPx(75.0f);
        initLoadMoreUpHeader(true);
        initTitle();
        onCreateRightContainer();
        if (this.mHeaderPanel != null) {
            resetTitleBarStyle();
        }
        initSearchButton();
        initTimeLine();
        // onCreateCenterView normally inflates timeLineBar from its stub. This lookup only covers
        // the case where that has not happened.
        if (this.timeLineBar == null) {
            this.timeLineBar = (ViewGroup) findViewById(2131238111);
        }
        // The big expand button opens the timeline panel. If the timeline bar is showing a
        // positive timestamp, the panel is first scrolled to that month so it opens on what the
        // list is showing.
        ImageView timeLineBarBigExpand = (ImageView) findViewById(2131240163);
        timeLineBarBigExpand.setClickable(true);
        timeLineBarBigExpand.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (QZoneUserHomeActivity.this.timelineBarTxt != null && QZoneUserHomeActivity.this.timelineBarTxt.isShown()) {
                    long timestamp = QZoneUserHomeActivity.this.timelineBarTxt.getCurrentTimeLineTime();
                    if (timestamp > 0) {
                        QZoneUserHomeActivity.this.setHomePageTimeLineLayoutSelection(timestamp);
                    }
                }
                QZoneUserHomeActivity.this.toggleTimeLineLayout(true);
                ClickReport.report(QZoneUserHomeActivity.this.getUin(), "", "", "", true, new String[]{"308", "67"});
            }
        });
        // Looked up inside timeLineBar, so timeLineBar must be non-null by this point.
        if (this.timelineBarTxt == null) {
            this.timelineBarTxt = (TimelineEaseView) this.timeLineBar.findViewById(2131232099);
        }
        // A second view in the layout opens the same search page as the search button.
        findViewById(2131240154).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                QZoneUserHomeActivity.this.goToSearchActivity();
            }
        });
        PerfTracer.traceEnd("UserHome_initUI");
    }

    /**
     * Inflates the search button from a ViewStub under the title group. A ViewStub can be inflated
     * only once, so this must run a single time per activity.
     */
    private void initSearchButton() {
        this.searchButton = (ImageView) ((ViewStub) getVg().findViewById(2131235195)).inflate();
        this.searchButton.setMaxHeight(ViewUtils.dpToPx(21.0f));
        this.searchButton.setImageResource(2131171862);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.searchButton.getLayoutParams();
        // Pins the button to the right edge of its RelativeLayout parent.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.searchButton.setLayoutParams(params);
        this.searchButton.setVisibility(View.VISIBLE);
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                QZoneUserHomeActivity.this.goToSearchActivity();
            }
        });
    }

    /**
     * Opens the feed search page for this page's owner. The home-page flag goes in the extras, and
     * the click is reported after the start.
     */
    private void goToSearchActivity() {
        Intent intent = new Intent(this, QzoneSearchFeedActivity.class);
        intent.putExtra("key_owner_uin", this.mUin);
        intent.putExtra("key_is_home_page_search", true);
        startActivity(intent);
        ClickReport.report(getUin(), "", "", "", true, new String[]{"308", "68"});
    }

    /**
     * The manager is created and given its top margin only on the first call, so later calls with
     * another margin do not move it. Banner 4 is cast to MusicPlayerBanner; it starts fully
     * transparent, and relayoutBanners raises its alpha as the music panel scrolls away.
     */
    @Override
    protected void initHomePageBanner(int topMargin) {
        if (this.mHomePageBannerManager == null) {
            this.mHomePageBannerManager = new HomePageBannerManager(getActivity());
            this.mHomePageBannerManager.initUI(findViewById(2131241032));
            this.mHomePageBannerManager.setMarginTop(topMargin);
        }
        this.mHomePageBannerManager.findBanner(9);
        if (this.mHomePageBannerManager.findBanner(4) != null) {
            this.mHomePageBannerManager.findBanner(4).setAlpha(0.0f);
            ((MusicPlayerBanner) this.mHomePageBannerManager.findBanner(4)).setPageUin(this.mUin);
        }
    }

    /**
     * With a non-null text, banner 9 gets a new BannerStruct before it is shown. With null text,
     * banner 9 is still shown with whatever data it already held.
     */
    @Override
    protected void showRemindFeeBanner(String bannerText) {
        if (bannerText != null) {
            BannerStruct bannerStruct = new BannerStruct();
            bannerStruct.bannerText = bannerText;
            bannerStruct.bannerType = 9;
            if (QZLog.isColorLevel()) {
                QZLog.d(this.TAG, 2, "showRemindFeeBanner = " + bannerStruct.bannerText);
            }
            if (!(this.mHomePageBannerManager == null || this.mHomePageBannerManager.findBanner(9) == null)) {
                this.mHomePageBannerManager.findBanner(9).updateBannerData(bannerStruct);
            }
        }
        if (this.mHomePageBannerManager != null) {
            this.mHomePageBannerManager.show(9);
        }
    }

    @Override
    protected void hideRemindFeeBanner() {
        if (this.mHomePageBannerManager != null) {
            this.mHomePageBannerManager.hide(9);
        }
    }

    /**
     * Creates both feed services for mUin before the adapter and before initFeedAndUserData, which
     * loads data through them. addInterestedThing runs here, so events only start after the
     * runtime is ready.
     */
    @Override
    protected void initData() {
        PerfTracer.traceStart("UserHome_initData");
        this.mReplaceData = true;
        waitAppRuntime();
        addInterestedThing();
        this.mProfileFeedService = QZoneFeedService.getProfileFeedService(this.mUin);
        this.mTimeLineFeedService = QZoneFeedService.getTimeLineFeedService(this.mUin);
        this.adapter = new QZoneUserHomeAdapter(this, this.viewList.getRefreshableView());
        initFeedAndUserData();
        PerfTracer.traceEnd("UserHome_initData");
    }

    /**
     * Always returns the profile service, even in timeline mode. Code that must follow the mode
     * uses getCurFeedService instead.
     */
    @Override
    protected QZoneFeedService getFeedService() {
        return this.mProfileFeedService;
    }

    /**
     * Registers two listeners with the music manager. One handles background music settings and
     * the other handles song title changes, and both ignore callbacks for any other uin.
     */
    @Override
    protected void initBackgroundMusicListener() {
        this.mBackgroundMusicListener = new IBackgroundMusicListener() {
            @Override
            public void onChanged(long uin, Object data) {
                if (uin == QZoneUserHomeActivity.this.mUin && QZoneUserHomeActivity.this.mUserInfoData != null && QZoneUserHomeActivity.this.mHeaderPanel != null && QZoneUserHomeActivity.this.mHeaderPanel.getMusicPlayerPanel() != null) {
                    if (data == null || !(data instanceof tGetBGVoiceWebappRsp)) {
                        QZLog.i(QZoneUserHomeActivity.this.TAG, "背景音乐回调 data 不是 tGetBGVoiceWebappRsp 对象,return.");
                        return;
                    }
                    tGetBGVoiceWebappRsp rsp = (tGetBGVoiceWebappRsp) data;
                    // The play flags are copied into mUserInfoData before the voice body is
                    // checked. They stay in memory when the method returns early, but saveUserInfo
                    // only runs once decoding succeeds.
                    QZoneUserHomeActivity.this.mUserInfoData.wifiAutoPlayFlag = rsp.wifi_auto_play;
                    QZoneUserHomeActivity.this.mUserInfoData.playMode = rsp.play_mode_flag;
                    QZoneUserHomeActivity.this.mUserInfoData.loopPlaybackType = rsp.loop_playback_flag;
                    if (rsp.stBGVoice == null) {
                        return;
                    }
                    if (!BusinessUserInfoData.decodeBGVoiceData(QZoneUserHomeActivity.this.mUserInfoData, rsp.stBGVoice)) {
                        QZLog.i(QZoneUserHomeActivity.this.TAG, "decodeBGVoiceData fail,return.");
                        return;
                    }
                    QZoneUserHomeActivity.this.saveUserInfo(QZoneUserHomeActivity.this.mUserInfoData);
                    // The music panel is refreshed one second later with update mode 4, using the
                    // saved user data.
                    QZoneUserHomeActivity.this.getHandler().postDelayed(new Runnable() {
                        public void run() {
                            QZoneUserHomeActivity.this.mHeaderPanel.getMusicPlayerPanel().update(QZoneUserHomeActivity.this.mUserInfoData, 4);
                        }
                    }, 1000);
                }
            }
        };
        QQMusicManager.get().getUiInterface().addBackgroundMusicListenerRef(this.mBackgroundMusicListener);
        this.mMusicPlayingSongInfoListener = new IQusicListener() {
            @Override
            public void onStateChanged(IQusicListener.StateWrapper sw) {
                // Only a callback for this page's uin with a non-empty title gets past this check.
                // Of those, only origin 2 with a non-zero song id changes the title.
                if (sw != null && sw.info != null && sw.info.title != null && sw.info.title.length() > 0 && sw.uin == QZoneUserHomeActivity.this.mUin) {
                    if (sw.origin == 2 && sw.info.id != 0) {
                        final String title = sw.info.title;
                        // Posted to the activity handler, so the header panel is touched on that
                        // handler's thread rather than on the thread the callback came in on.
                        QZoneUserHomeActivity.this.getHandler().post(new Runnable() {
                            public void run() {
                                if (QZoneUserHomeActivity.this.mHeaderPanel != null && QZoneUserHomeActivity.this.mHeaderPanel.getMusicPlayerPanel() != null) {
                                    QZoneUserHomeActivity.this.mHeaderPanel.getMusicPlayerPanel().updateSongTitle(title);
                                }
                            }
                        });
                    }
                }
            }
        };
        QQMusicManager.get().getUiInterface().addSongInfoChangeListenerRef(this.mMusicPlayingSongInfoListener);
    }

    /**
     * The panel starts invisible and the mask gone, so toggleTimeLineLayout(true) sees a state
     * change on the first open. Both animations are loaded once and reused on every toggle.
     */
    private void initTimeLine() {
        this.mTimeLineMask = findViewById(2131234690);
        this.mTimeLineView = findViewById(2131234691);
        if (this.mTimeLineView != null) {
            this.mHomePageTimeLineLayout = (HomePageTimeLineView) this.mTimeLineView.findViewById(2131234689);
            this.mTimeLineMask.setOnClickListener(this.mTimeLineClickListener);
            this.mHomePageTimeLineLayout.setTimeLineListener(this.homePageTimeLineItemClickListener);
            this.mTimeLineView.setVisibility(View.INVISIBLE);
        }
        this.mTimeLineMask.setVisibility(View.GONE);
        this.mTimeLineShowAnimation = AnimationUtils.loadAnimation(this, com.syteria.R.anim.anim_7f0100ff);
        this.mTimeLineHideAnimation = AnimationUtils.loadAnimation(this, com.syteria.R.anim.anim_7f010100);
    }

    /**
     * Acts only on a real state change: hiding a hidden panel or showing a visible one does
     * nothing. The mask follows the panel, and on show the panel view is told to refresh its data.
     */
    public void toggleTimeLineLayout(boolean isShow) {
        if (this.mTimeLineView != null) {
            if (this.mTimeLineView.getVisibility() == View.VISIBLE && !isShow) {
                if (this.mTimeLineHideAnimation != null) {
                    this.mTimeLineHideAnimation.setDuration(300);
                    this.mTimeLineView.startAnimation(this.mTimeLineHideAnimation);
                }
                this.mTimeLineView.setVisibility(View.INVISIBLE);
                if (this.mTimeLineMask != null) {
                    this.mTimeLineMask.setVisibility(View.GONE);
                }
            } else if (this.mTimeLineView.getVisibility() != View.VISIBLE && isShow) {
                if (this.mTimeLineShowAnimation != null) {
                    this.mTimeLineShowAnimation.setDuration(300);
                    this.mTimeLineView.startAnimation(this.mTimeLineShowAnimation);
                }
                this.mTimeLineView.setVisibility(View.VISIBLE);
                if (this.mTimeLineMask != null) {
                    this.mTimeLineMask.setVisibility(View.VISIBLE);
                }
                if (this.mHomePageTimeLineLayout != null) {
                    this.mHomePageTimeLineLayout.notifyView();
                }
            }
        }
    }

    /**
     * Needs the adapter as well as the panel, so nothing happens before initData has run.
     */
    public void setHomePageTimeLineLayoutSelection(long timestamp) {
        if (this.mTimeLineView != null && this.adapter != null && this.mHomePageTimeLineLayout != null) {
            this.mHomePageTimeLineLayout.setSelection(timestamp);
        }
    }

    /**
     * Builds the guest info panel and the header panel for mUin. Each gets this activity as its
     * listener, and the header panel is attached to the list with the handler and the list's pull
     * padding.
     */
    private void initHeaderPanel() {
        PerfTracer.traceStart("UserHome_initHeader");
        this.mGuestInfoPanel = new GuestInfoPanel(this, this.mUin);
        this.mGuestInfoPanel.init(null, this);
        // Only a guest page shifts the guest panel's cover by the list's pull padding.
        if (QZoneUserHomeEntryLogic.isGuest(this.mUin) && this.mGuestInfoPanel.getCoverContainer() != null) {
            this.mGuestInfoPanel.getCoverContainer().setVisiblePadding(this.viewList.getPullPaddingTop(), 0);
        }
        this.mGuestInfoPanel.setUserInfoListener(this);
        this.mHeaderPanel = new HeaderPanel(this, this.mUin);
        this.mHeaderPanel.init(null, this);
        if (this.mHeaderPanel != null) {
            this.mHeaderPanel.initHeader(this.viewList.getRefreshableView(), getHandler(), 1000, this.viewList.getPullPaddingTop());
        }
        PerfTracer.traceEnd("UserHome_initHeader");
    }

    /**
     * A null data object only clears the guest panel when that panel exists. If it does not, the
     * method goes on with null and only the header, guest panel and more-button steps run.
     */
    @Override
    protected void updateUserInfo(BusinessUserInfoData settingInfoData) {
        this.mUserInfoData = settingInfoData;
        if (settingInfoData == null && this.mGuestInfoPanel != null) {
            this.mGuestInfoPanel.update((BusinessUserInfoData) null);
            return;
        }
        checkTopPanel();
        if (this.mHeaderPanel != null) {
            this.mHeaderPanel.onUpdateUserInfo(this.mUin, settingInfoData);
        }
        if (settingInfoData != null) {
            // The name field is preferred, and nickName is used only when name is empty. The same
            // text goes to the title and to the accessibility description.
            if (!TextUtils.isEmpty(settingInfoData.name)) {
                updateTitle(settingInfoData.name);
                updateTALKBACK(settingInfoData.name);
            } else {
                updateTitle(settingInfoData.nickName);
                updateTALKBACK(settingInfoData.nickName);
            }
        }
        if (this.mGuestInfoPanel != null) {
            this.mGuestInfoPanel.update(settingInfoData);
            if (QZLog.isColorLevel() && settingInfoData != null) {
                QZLog.d(this.TAG, 2, "isReverseBlack:" + settingInfoData.isReverseBlack);
            }
        }
        // A guest page gets the more sheet from initMoreAction, and the owner's page gets the
        // settings sheet. rightView is hidden in both cases.
        if (QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
            initMoreAction();
            if (this.rightView != null) {
                this.rightView.setVisibility(View.GONE);
            }
        } else {
            initSettingAction();
            if (this.rightView != null) {
                this.rightView.setVisibility(View.GONE);
            }
        }
        if (this.viewList != null) {
            // Delayed so the header view has been laid out with the new user data before its
            // height is read.
            getHandler().postDelayed(new Runnable() {
                public void run() {
                    QZoneUserHomeActivity.this.updateHeaderViewHeight();
                }
            }, 500);
        }
    }

    /**
     * Builds the more sheet for someone else's page. It always holds items 225 and 226. A
     * certified account adds follow item 207, whose label depends on isFollowed. Other accounts
     * decide whether to show the add-friend bar and, on a guest page, add 203 and, for
     * non-friends, 223.
     */
    private void initMoreAction() {
        List<ActionMenuItem> actions = new ArrayList<>();
        actions.add(new ActionMenuItem(225, ActionSheetHelper.getString(this, 2131632469), 225, 0));
        actions.add(new ActionMenuItem(226, ActionSheetHelper.getString(this, 2131632468), 226, 0));
        if (QZoneUserHomeEntryLogic.isCertification(this.mUserInfoData, this.mUin)) {
            // updateMoreBtn calls this again after each follow toggle, so the follow label is
            // rebuilt to match the new state.
            actions.add(new ActionMenuItem(207, ActionSheetHelper.getString(this, (this.mUserInfoData == null || !this.mUserInfoData.isFollowed) ? 2131627048 : 2131634904), 207, 0));
        } else {
            FrameLayout alertAddLayout = (FrameLayout) findViewById(2131230955);
            if (QZoneUserHomeEntryLogic.isFriend(this.mUserInfoData, this.mUin)) {
                alertAddLayout.setVisibility(View.GONE);
            } else if (!QZoneUserHomeEntryLogic.panelShowAddFriend(this.mUin, this.mUserInfoData)) {
                // The add-friend bar is hidden when there is no user data, and for relationships
                // 0, 6 and 7.
                if (this.mUserInfoData == null || this.mUserInfoData.relationShip == 6 || this.mUserInfoData.relationShip == 0 || this.mUserInfoData.relationShip == 7) {
                    alertAddLayout.setVisibility(View.GONE);
                } else {
                    alertAddLayout.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(2131230964)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The add-friend bar uses source code 3080. The summary panel and
                            // click paths use 3081.
                            QZoneUserHomeEntryLogic.addFriend(QZoneUserHomeActivity.this, QZoneUserHomeActivity.this.mUin, QZoneUserHomeActivity.this.setLastActivityName(), 3080, 1);
                            LpReportInfo_pf00064.allReport(308, 72, 0);
                        }
                    });
                }
                if (this.mUserInfoData != null) {
                    QZLog.i(this.TAG, 1, "the relationship is " + this.mUserInfoData.relationShip);
                }
            }
            if (QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
                actions.add(new ActionMenuItem(203, ActionSheetHelper.getString(this, 2131632511), 203, 0));
                if (!QZoneUserHomeEntryLogic.isFriend(this.mUserInfoData, this.mUin)) {
                    actions.add(new ActionMenuItem(223, ActionSheetHelper.getString(this, 2131632395), 223, 0));
                }
            }
        }
        // Replaces any earlier sheet. Its items are handled by onActionButtonClick, and its
        // dismissal is watched by mActionSheetDismissListener.
        this.moreActionSheet = ActionSheetHelper.createActionSheet(this, actions, this.onActionButtonClick);
        this.moreActionSheet.addCancelButton(2131625142);
        this.moreActionSheet.setWatchDismissActions(this.mActionSheetDismissListener);
        onCreateRightContainer();
        if (this.moreButton != null) {
            this.moreButton.setImageResource(2131167104);
            this.moreButton.setMaxHeight((int) getResources().getDimension(2131100276));
            this.moreButton.setContentDescription("更多");
            this.moreButton.setVisibility(View.VISIBLE);
            this.moreButton.setOnClickListener(this.onMoreBtnClick);
        }
    }

    /**
     * The owner's page gets a settings icon on the same button. The button opens the sheet built
     * by initSettingMenus through the same click handler.
     */
    private void initSettingAction() {
        onCreateRightContainer();
        initSettingMenus();
        if (this.moreButton != null) {
            this.moreButton.setImageResource(2131167715);
            this.moreButton.setMaxHeight((int) getResources().getDimension(2131100276));
            this.moreButton.setContentDescription("设置");
            this.moreButton.setVisibility(View.VISIBLE);
            this.moreButton.setOnClickListener(this.onMoreBtnClick);
        }
    }

    /**
     * The skin style and resetTitleBarStyle swap the same three icons between two resource sets.
     * The skin style uses a dark status bar and the reset uses a light one, so a new title icon
     * must be added to both methods.
     */
    @Override
    public void changeToSkinStyle() {
        super.changeToSkinStyle();
        if (this.searchButton != null) {
            this.searchButton.setImageResource(2131171861);
        }
        if (this.moreButton != null) {
            if (QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
                this.moreButton.setImageResource(2131167099);
            } else {
                this.moreButton.setImageResource(2131167710);
            }
        }
        ImmersiveUtils.setStatusBarDarkMode(getWindow(), true);
    }

    @Override
    public void resetTitleBarStyle() {
        super.resetTitleBarStyle();
        if (this.searchButton != null) {
            this.searchButton.setImageResource(2131171862);
        }
        if (this.moreButton != null) {
            if (QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
                this.moreButton.setImageResource(2131167104);
            } else {
                this.moreButton.setImageResource(2131167715);
            }
        }
        ImmersiveUtils.setStatusBarDarkMode(getWindow(), false);
    }

    /**
     * A guest page shows the visited user's name. The owner's page always shows a fixed title,
     * whatever name is passed.
     */
    @Override
    protected void updateTitle(String name) {
        if (QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
            if (TextUtils.isEmpty(name)) {
                // A guest page without a name falls back to the uin as its title.
                name = String.valueOf(this.mUin);
            }
            setTitle(name);
            return;
        }
        setTitle("我的空间");
    }

    /**
     * Reads the measured header height. updateUserInfo calls it 500 ms after new data so the
     * header has been laid out.
     */
    private void updateHeaderViewHeight() {
        if (this.mHeaderPanel != null && this.mHeaderPanel.getHeaderView() != null && this.mHeaderPanel.getHeaderView().getHeight() != 0) {
            this.mHeaderViewHeight = this.mHeaderPanel.getHeaderView().getHeight();
            // Negative top padding that hides the header panel above the list top, leaving the
            // title bar's height visible. Example: a 600px header with a 225px title bar gives
            // -375. This only updates once the header has a non-zero height, so it stays 0 until
            // the first layout that measures it.
            this.mTimeLineListViewPadding = -this.mHeaderViewHeight + this.mTitleBarHeight;
        }
    }

    /**
     * Cases that end with break go on to the common handling below: super, onServiceResult and the
     * header panel. Cases that return skip all three.
     */
    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 69906:
                // While loading up in timeline mode with the load-more-up header in state 5: if
                // the second visible row still reaches below 105dp (title area plus 30dp), another
                // page is loaded upward. Otherwise the feed view is just refreshed. This assumes
                // at least two children are attached when the list is at position 0.
                if (this.isTimeLineClick && getLoadMoreUpHeaderState() == 5) {
                    ListView listView = this.viewList.getRefreshableView();
                    if (listView.getFirstVisiblePosition() == 0) {
                        View secondFeedView = listView.getChildAt(1);
                        int[] position = new int[2];
                        secondFeedView.getLocationOnScreen(position);
                        if (position[1] + secondFeedView.getHeight() >= com.syteria.util.ViewUtils.dpToPx(75.0f) + com.syteria.util.ViewUtils.dpToPx(30.0f)) {
                            onLoadMoreUp();
                            return;
                        }
                    }
                    refreshFeedView();
                }
                break;
            case 70145:
                // Hides the red packet icon with no other handling.
                this.mHeaderPanel.setRedPocketVisibility(View.INVISIBLE);
                break;
            case 999902:
                if (this.isTimeLineClick) {
                    if (this.timelineNeedShowHeaderPanel) {
                        // Ends timeline mode only when the header panel is already showing, that
                        // is when the list has reached the newest feeds.
                        recoverFromTimeLineStatus();
                    }
                    updateCurrentTimeLine();
                }
                break;
            case 1000152:
                QZoneResult result = QZoneResult.unpack(msg);
                // Only a load-more-up request (reqType 3) handles this message; any other request
                // returns without the common handling below. If no more pages exist above, the
                // header panel comes back and timeline mode ends.
                if (this.reqType != 3) {
                    return;
                }
                if (result != null) {
                    if (result.getSucceed()) {
                        QZLog.d("Feeds", 1, "feed loadMoreUpFeed end success");
                        if (result.getHasMore()) {
                            timelineHideHeaderPanel();
                        } else {
                            timelineShowHeaderPanel();
                            recoverFromTimeLineStatus();
                        }
                    } else {
                        // On failure the header goes back to the state it had before the request
                        // started.
                        setLoadMoreUpHeaderState(this.loadMoreUpPreState);
                        QZLog.i("Feeds", 1, "feed loadMoreUpFeed end fail");
                    }
                    onLoadMoreUpFinish();
                    break;
                } else {
                    QZLog.i("Feeds", 1, "feed loadMoreUpFeed end, result is null");
                    break;
                }
        }
        // Every message that reaches here is first handled by the base class, then unpacked into
        // onServiceResult, then passed to the header panel.
        super.onHandleMessage(msg);
        onServiceResult(QZoneResult.unpack(msg));
        if (this.mHeaderPanel != null) {
            this.mHeaderPanel.onHandleMessage(msg);
        }
    }

    /**
     * Shows the timeline bar at full alpha and hides the title group, so while a month is picked
     * the bar takes the title's place until scrolling cross-fades them again.
     */
    private void updateCurrentTimeLine() {
        if (this.timeLineBar != null) {
            this.timeLineBar.setVisibility(View.VISIBLE);
            ViewUtils.setAlpha(this.timeLineBar, 1.0f);
        }
        if (this.vg != null) {
            this.vg.setVisibility(View.INVISIBLE);
            ViewUtils.setAlpha(this.vg, 1.0f);
        }
        if (this.timelineBarTxt != null) {
            Calendar c = Calendar.getInstance();
            // Converts the stored 1-based month back to Calendar's zero-based month and pins the
            // day to 1. The bar's timestamp is therefore the first of the picked month. Example:
            // year 2020, month 3 becomes set(2020, 2, 1).
            c.set(this.mTimeLineClickYear, this.mTimeLineClickMonth - 1, 1);
            this.timelineBarTxt.setCurrentText(this.mTimeLineClickYear + "年" + this.mTimeLineClickMonth + "月", c.getTimeInMillis());
        }
    }

    /**
     * In timeline mode, paging down starts from the oldest loaded feed. Its millisecond time is
     * cut to seconds, so 1500000000123 ms becomes 1500000000. With an empty adapter the index is
     * -1 and the adapter decides what it returns.
     */
    @Override
    public void doGetMore() {
        // Loads older feeds from the time of the last loaded feed, in seconds, with get method 1.
        if (this.isTimeLineClick) {
            if (this.adapter instanceof QZoneUserHomeAdapter) {
                BusinessFeedData lastFeed = ((QZoneUserHomeAdapter) this.adapter).getItem(this.adapter.getCount() - 1);
                if (!(lastFeed == null || lastFeed.getFeedCommInfoV2() == null)) {
                    long timeStamp = lastFeed.getFeedCommInfoV2().getTime() / 1000;
                    if (this.mTimeLineFeedService != null) {
                        this.mTimeLineFeedService.mTimelineFeedTime = timeStamp;
                    }
                }
            }
            if (this.mTimeLineFeedService != null) {
                this.mTimeLineFeedService.mFeedGetMethod = 1;
            }
        }
        super.doGetMore();
    }

    /**
     * In normal mode this is a plain refresh. In both modes every refresh also asks for the host's
     * red packet info and records when the request started.
     */
    @Override
    public void doRefresh() {
        if (this.isTimeLineClick) {
            // A refresh in timeline mode restarts from the clicked month's timestamp, not from the
            // newest feed.
            this.mTimeLineFeedService.mTimelineFeedTime = this.mLastTimeLineTime;
            this.mTimeLineFeedService.mFeedGetMethod = 1;
            Calendar dateTime = Calendar.getInstance();
            dateTime.setTimeInMillis(this.mLastTimeLineTime * 1000);
            QZLog.d("ttt", 0, "doRefresh  " + dateTime.get(Calendar.YEAR) + "年" + (dateTime.get(Calendar.MONTH) + 1) + "月 ");
        }
        super.doRefresh();
        this.mStartGetHostHBInfoTime = System.currentTimeMillis();
        QzoneFriendService.getInstance().getHostHBInfo(this.mUin, this.mExtInfo, getHandler());
    }

    /**
     * Uses the first adapter item, the newest loaded feed, as the starting point for loading
     * upward.
     */
    @Override
    public void doLoadMoreUp() {
        // Loads newer feeds from the time of the first loaded feed, with get method 2.
        if (this.isTimeLineClick) {
            if (this.adapter instanceof QZoneUserHomeAdapter) {
                BusinessFeedData lastFeed = ((QZoneUserHomeAdapter) this.adapter).getItem(0);
                if (!(lastFeed == null || lastFeed.getFeedCommInfoV2() == null)) {
                    long timeStamp = lastFeed.getFeedCommInfoV2().getTime() / 1000;
                    if (this.mTimeLineFeedService != null) {
                        this.mTimeLineFeedService.mTimelineFeedTime = timeStamp;
                        Calendar dateTime = Calendar.getInstance();
                        dateTime.setTimeInMillis(lastFeed.getFeedCommInfoV2().getTime());
                        QZLog.d("ttt", 0, "doLoadMoreUp  " + dateTime.get(Calendar.YEAR) + "年" + (dateTime.get(Calendar.MONTH) + 1) + "月 ");
                    }
                }
            }
            if (this.mTimeLineFeedService != null) {
                this.mTimeLineFeedService.mFeedGetMethod = 2;
            }
        }
        super.doLoadMoreUp();
    }

    /**
     * A null load-more-up header means there is nothing to wait for, so the base class loads
     * normally.
     */
    @Override
    public void onGetMore() {
        // Loading down is skipped while a load upward is in progress. onLoadMoreUp applies the
        // same rule in reverse, so only one direction loads at a time.
        if (this.viewListLoadMoreUpHeader != null) {
            if (!this.viewListLoadMoreUpHeader.isLoading()) {
                super.onGetMore();
                return;
            }
            return;
        }
        super.onGetMore();
    }

    /**
     * Mirror of onGetMore: upward loading waits while the footer is loading downward, and a null
     * footer lets it through.
     */
    @Override
    public void onLoadMoreUp() {
        if (this.viewListFooter != null) {
            if (!this.viewListFooter.isLoading()) {
                super.onLoadMoreUp();
                return;
            }
            return;
        }
        super.onLoadMoreUp();
    }

    /**
     * Dispatches on result.what. Codes 1000001 and 1000112 share the follow handler, and any
     * unknown code is ignored. A null result does nothing.
     */
    @Override
    public void onServiceResult(QZoneResult result) {
        if (result != null) {
            switch (result.what) {
                case 999924:
                    onMsgGetUserInfoFinish(result);
                    return;
                case 999929:
                    onMsgAnswerFinished(result);
                    return;
                case 999935:
                    onMsgAgreeFriendReqFinish(result);
                    return;
                case 999937:
                    onMsgDelFriendReqFinish(result);
                    return;
                case 999946:
                    onMsgInviteOpenUpFinish(result);
                    return;
                case 1000001:
                case 1000112:
                    onMsgAutherFinish(result);
                    return;
                case 1000042:
                    onMsgApplyForVisitor(result);
                    return;
                case 1000105:
                    // Throughout this class, toast type 3 goes with success texts and type 2 with
                    // failure texts.
                    toast("已删除本次访问记录", 3);
                    if (this.facadeViewDialog != null) {
                        this.facadeViewDialog.setVisitorDeleted(true);
                    }
                    if (this.mGuestInfoPanel != null) {
                        this.mGuestInfoPanel.updateDeleteVisitorStatus(true);
                        return;
                    }
                    return;
                case 1000116:
                    onSpecialCare(result);
                    return;
                case 1000160:
                    onGetHostHBInfo(result);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * A failed or null result only toasts failure. The header and the user data are left
     * unchanged.
     */
    private void onSpecialCare(QZoneResult result) {
        if (result == null || !result.getSucceed()) {
            toast("设置失败", 2);
            return;
        }
        boolean isSpecialCare = false;
        // Data 1 means care was turned on; any other value is shown as cancelled. The stored flag
        // is true for any non-zero value. mUserInfoData and mHeaderPanel must be non-null on
        // success.
        int data = ((Integer) result.getData()).intValue();
        if (data == 1) {
            toast("设置成功", 3);
            this.mHeaderPanel.showSpecialCare(true);
        } else {
            toast("已取消特别关心", 3);
            this.mHeaderPanel.showSpecialCare(false);
        }
        BusinessUserInfoData businessUserInfoData = this.mUserInfoData;
        if (data != 0) {
            isSpecialCare = true;
        }
        businessUserInfoData.isSpecialCare = isSpecialCare;
    }

    /**
     * Sets the red packet icon from has_available and reports the request latency. A packet left
     * pending by the launch, where mRedPocket is non-zero, is then grabbed or shown as a command
     * dialog, but only when both hb_id and feeds_id are present.
     */
    private void onGetHostHBInfo(QZoneResult result) {
        if (result == null || !result.getSucceed()) {
            this.mHeaderPanel.setRedPocketVisibility(View.INVISIBLE);
            return;
        }
        if (((HostHBInfo) result.getData()).has_available) {
            this.mHeaderPanel.setRedPocketVisibility(View.VISIBLE);
            ClickReport.report("483", "2", "1", true);
        } else {
            this.mHeaderPanel.setRedPocketVisibility(View.INVISIBLE);
            // A pending red packet (mRedPocket non-zero) is reported as all claimed when none is
            // available.
            if (this.mRedPocket != 0) {
                RedPocketUtils.showAlertDialog(this, getHandler(), this.mUin, "来晚了，所有的红包都被领完了");
            }
        }
        // The latency is measured from the time doRefresh stored, so a result that did not come
        // from doRefresh is reported against the last refresh time.
        RedPocketUtils.reportRedPocketData("getHostHBInfo", LoginData.getInstance().getUin(), getUin(), "", System.currentTimeMillis() - this.mStartGetHostHBInfoTime);
        if (this.mRedPocket != 0) {
            if (result.getData() != null) {
                HostHBInfo hb = (HostHBInfo) result.getData();
                if (TextUtils.isEmpty(hb.hb_id) || TextUtils.isEmpty(hb.feeds_id)) {
                    if (QZLog.isColorLevel()) {
                        QZLog.d(this.TAG, 2, "redpocket parameter error:");
                    }
                } else {
                    if (hb.hb_info == null) {
                        // With no detail, or type 0, the packet is grabbed directly. Types 1 to 3
                        // show the command dialog first, unless it was already grabbed. Other
                        // types only toast.
                        RedPocketUtils.grabHB(this, hb.hb_id, hb.encryp_key, hb.feeds_id, hb.channel, 20121211);
                    } else if (hb.hb_info.hb_type == 0) {
                        RedPocketUtils.grabHB(this, hb.hb_id, hb.encryp_key, hb.feeds_id, hb.channel, 20121211);
                    } else if (hb.hb_info.hb_type == 1 || hb.hb_info.hb_type == 2 || hb.hb_info.hb_type == 3) {
                        if (hb.hb_info.has_grabed) {
                            RedPocketUtils.grabHB(this, hb.hb_id, hb.encryp_key, hb.feeds_id, hb.channel, 20121211);
                        } else {
                            RedPocketUtils.showCommandRedPocket(this, getHandler(), hb.hb_info.hb_type, this.mUin, hb.hb_info.content, hb.hb_id, hb.encryp_key, hb.feeds_id, hb.hb_info.hb_type, hb.channel, 20121211);
                        }
                    } else {
                        ToastUtil.showToast("未知红包类型:" + ((int) hb.hb_info.hb_type));
                    }
                    ClickReport.report("483", "1", "", true);
                }
            }
            // Cleared after handling so the same packet is not processed again on the next result.
            this.mRedPocket = 0;
            this.mExtInfo = "";
        }
    }

    /**
     * Called for message 999924. A successful result with data updates the whole page, then shows
     * or hides the yellow-diamond expiry banner based on isRecipientYellowBanner.
     */
    private void onMsgGetUserInfoFinish(QZoneResult result) {
        // reLoadDataType -1 means nothing is reloaded; only the result is toasted.
        handleCommonResult(result, null, -1);
        if (result != null && result.getSucceed()) {
            BusinessUserInfoData userInfo = (BusinessUserInfoData) result.getData();
            try {
                if (userInfo != null) {
                    updateUserInfo(userInfo);
                    if (userInfo.isRecipientYellowBanner) {
                        // Reads nickName from mUserInfoData, which updateUserInfo has just set to
                        // userInfo.
                        String bannerText = this.mUserInfoData.nickName + "的黄钻即将到期";
                        if (QZLog.isColorLevel()) {
                            QZLog.d(this.TAG, 2, "banner text = " + bannerText);
                        }
                        showRemindFeeBanner(bannerText);
                        ClickReport.report("410", "1", "1");
                    } else {
                        if (QZLog.isColorLevel()) {
                            QZLog.d(this.TAG, 2, "don't show banner");
                        }
                        hideRemindFeeBanner();
                    }
                }
                boolean needInitVipWidget = false;
                if (this.mUserInfoData != null) {
                    // Reached only when user data exists. Relationships 3 to 9 clear the cached
                    // feeds of both services, so stale feeds are not shown for a page whose access
                    // may have changed.
                    switch (this.mUserInfoData.relationShip) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            this.mProfileFeedService.clearCache();
                            this.mTimeLineFeedService.clearCache();
                            break;
                        default:
                            needInitVipWidget = true;
                            break;
                    }
                }
                // Relationships 3 to 9 clear both feed caches. All other relationships set up the
                // VIP widget instead. The block is wrapped in a catch, so a failure here still
                // lets the facade dialog get the data.
                if (needInitVipWidget && this.mHeaderPanel != null) {
                    this.mHeaderPanel.updateQzoneVipWidget(QZoneWidgetBaseController.WIDGET_TYPE_QZONEVIP);
                }
            } catch (Exception e) {
            }
            // Runs outside the catch, so the facade dialog gets the user data even when the block
            // above threw.
            if (this.facadeViewDialog != null) {
                this.facadeViewDialog.setUserInfo(this.mUserInfoData);
            }
        }
    }

    /**
     * Agreeing to a friend request reloads everything through doRefresh. Deleting one reloads only
     * the user info. Inviting reloads nothing and toasts a fixed success string.
     */
    private void onMsgAgreeFriendReqFinish(QZoneResult result) {
        handleCommonResult(result, null, Refresh.ALL);
    }

    private void onMsgInviteOpenUpFinish(QZoneResult result) {
        handleCommonResult(result, getString(2131627660), -1);
    }

    private void onMsgDelFriendReqFinish(QZoneResult result) {
        handleCommonResult(result, null, Refresh.USER_ONLY);
    }

    /**
     * Shorthand with no delay, so any reload runs at once on success.
     */
    private void handleCommonResult(QZoneResult result, String msgSuccess, int reLoadDataType) {
        handleCommonResult(result, msgSuccess, reLoadDataType, 0);
    }

    /**
     * reLoadDataType 0 reloads the user info, 1 refreshes the feed, and any other value reloads
     * nothing. Delayed reloads are skipped if the activity is finishing by then. A failure toasts
     * the server message and reloads nothing.
     */
    private void handleCommonResult(QZoneResult result, final String msgSuccess, final int reLoadDataType, long postDelayTime) {
        if (result != null) {
            if (result.getSucceed()) {
                if (reLoadDataType == Refresh.USER_ONLY) {
                    if (postDelayTime > 0) {
                        getHandler().postDelayed(new Runnable() {
                            public void run() {
                                if (!QZoneUserHomeActivity.this.isFinishing()) {
                                    QZoneUserHomeActivity.this.refreshUserInfo();
                                }
                            }
                        }, postDelayTime);
                    } else {
                        refreshUserInfo();
                    }
                } else if (reLoadDataType == Refresh.ALL) {
                    if (postDelayTime > 0) {
                        getHandler().postDelayed(new Runnable() {
                            public void run() {
                                if (!QZoneUserHomeActivity.this.isFinishing()) {
                                    QZoneUserHomeActivity.this.doRefresh();
                                }
                            }
                        }, postDelayTime);
                    } else {
                        doRefresh();
                    }
                }
                toast(msgSuccess, 3);
                return;
            }
            toast(result.getMessage(), 2);
        }
    }

    /**
     * On success, flips the follow state and pushes it to every view that shows it. On failure,
     * the server message is toasted when present; otherwise a fixed failure text is shown, and
     * only when user data exists.
     */
    private void onMsgAutherFinish(QZoneResult result) {
        if (result != null) {
            if (result.getSucceed()) {
                if (this.mUserInfoData != null) {
                    boolean oldFollowedStatus = this.mUserInfoData.isFollowed;
                    // Flips the follow state locally after the server confirmed the toggle. The
                    // fan count moves with it and never goes below 0.
                    this.mUserInfoData.isFollowed = !oldFollowedStatus;
                    if (oldFollowedStatus) {
                        // Example: 0 fans and an unfollow would give -1, which is clamped back to
                        // 0.
                        this.mUserInfoData.fansCount--;
                        if (this.mUserInfoData.fansCount < 0) {
                            this.mUserInfoData.fansCount = 0;
                        }
                    } else {
                        this.mUserInfoData.fansCount++;
                    }
                    updateMoreBtn(this.mUserInfoData);
                    // Set to true only when unfollowing.
                    this.needNotifyFeed = oldFollowedStatus;
                    // The success text is picked by the old state: one resource after an unfollow
                    // and another after a follow.
                    ToastUtil.showToast(oldFollowedStatus ? 2131632934 : 2131624125, 3);
                    saveUserInfo(this.mUserInfoData);
                    if (this.facadeViewDialog != null) {
                        this.facadeViewDialog.setUserInfo(this.mUserInfoData);
                    }
                    if (this.mHeaderPanel != null) {
                        this.mHeaderPanel.onUpdateUserInfo(this.mUin, this.mUserInfoData);
                    }
                    if (this.mGuestInfoPanel != null) {
                        this.mGuestInfoPanel.update(this.mUserInfoData);
                    }
                    // The event number depends on direction: 3 after an unfollow, 2 after a
                    // follow.
                    EventCenter.getInstance().post("Permission", oldFollowedStatus ? 3 : 2, new Object[]{Long.valueOf(this.mUin)});
                    // Sends the ugc key, the new follow state and the page uin so other screens
                    // can update.
                    EventCenter.getInstance().post("WriteOperation", 37, new Object[]{this.mUgcKey, Boolean.valueOf(this.mUserInfoData.isFollowed), Long.valueOf(this.mUin), Boolean.valueOf(false)});
                    return;
                }
                return;
            }
            if (result.getMessage() == null || result.getMessage().length() <= 0) {
                if (this.mUserInfoData != null) {
                    ToastUtil.showToast(2131633751, 2);
                }
            } else {
                toast(result.getMessage());
            }
        }
    }

    /**
     * Hides the loading dialog first, which also cancels the 5-second fallback. Success hides the
     * answer input, marks the facade dialog as answered and stops the pull-to-refresh indicator.
     */
    private void onMsgAnswerFinished(QZoneResult result) {
        hideLoadingDialog();
        if (result != null) {
            if (result.getSucceed()) {
                if (this.mGuestInfoPanel != null) {
                    this.mGuestInfoPanel.hideInptute();
                }
                if (this.facadeViewDialog != null) {
                    this.facadeViewDialog.hasAnswerQuestion = true;
                }
                this.viewList.setRefreshing(false);
                return;
            }
            toast(result.getMessage(), 2);
        }
    }

    /**
     * Only success gives feedback; a failure is silent.
     */
    private void onMsgApplyForVisitor(QZoneResult result) {
        if (result != null && result.getSucceed()) {
            toast("已发送访问申请", 3);
        }
    }

    /**
     * Stores the data and rebuilds the more sheet. A null argument leaves both unchanged.
     */
    private void updateMoreBtn(BusinessUserInfoData userInfo) {
        if (userInfo != null) {
            this.mUserInfoData = userInfo;
            initMoreAction();
        }
    }

    /**
     * After the base class stores the new list, timeline mode positions the list. A refresh places
     * the picked month, and a load-more-up (reqType 3) keeps the previous top row in place. In
     * normal mode a refresh is only snapshotted.
     */
    @Override
    public void updateFeedData(final List<BusinessFeedData> feedsData, boolean isRefresh) {
        // Captured before super.updateFeedData swaps in the new list. The load-more-up branch
        // below needs the old count to work out how many feeds were prepended.
        final int oldFeedsCount = this.adapter.getCount();
        super.updateFeedData(feedsData, isRefresh);
        if (this.isTimeLineClick) {
            if (isRefresh) {
                if (this.viewList != null) {
                    // Posted with a short delay so the selection is applied after the list has
                    // laid out the new data.
                    this.viewList.postDelayed(new Runnable() {
                        public void run() {
                            int headerHeight;
                            Calendar c = Calendar.getInstance();
                            c.setTimeInMillis(System.currentTimeMillis());
                            int currentMonth = c.get(Calendar.MONTH) + 1;
                            int currentYear = c.get(Calendar.YEAR);
                            // The first row's header height decides the offset. An empty result
                            // has no header (0). A normal feed shows a date header (35dp). A "no
                            // result in this month" tip uses a shorter 15dp header.
                            if (feedsData == null || feedsData.size() <= 0 || feedsData.get(0) == null) {
                                headerHeight = 0;
                            } else if (!feedsData.get(0).needShowSearchNoResultTip) {
                                headerHeight = QZoneUserHomeActivity.this.mFeedDateHeaderHeight;
                            } else {
                                headerHeight = com.syteria.util.ViewUtils.dpToPx(15.0f);
                            }
                            // When the picked month is the current month, row 1 is placed just
                            // under the title bar as in the normal page. Otherwise row 0 is pulled
                            // up by the load-more header height so that header stays hidden above
                            // the top.
                            if (QZoneUserHomeActivity.this.mTimeLineClickMonth == currentMonth && QZoneUserHomeActivity.this.mTimeLineClickYear == currentYear) {
                                // Example: initial padding 0, title bar 225px and date header
                                // 105px gives row 1 an offset of 120px, so its date header sits
                                // right below the title bar.
                                QZoneUserHomeActivity.this.viewList.setSelectionFromTop(1, (-QZoneUserHomeActivity.this.mInitListViewPadding) + QZoneUserHomeActivity.this.mTitleBarHeight - headerHeight);
                            } else {
                                // Example: a 150px load-more header and a 105px date header give
                                // -255px, so row 0 is shifted up and only the first feed's content
                                // starts at the top.
                                QZoneUserHomeActivity.this.viewList.setSelectionFromTop(0, (-QZoneUserHomeActivity.this.mLoadMoreHeaderHeight) - headerHeight);
                            }
                        }
                    }, 50);
                }
            } else if (this.reqType == 3) {
                final int newFeedsCount = feedsData.size();
                if (this.viewList != null) {
                    this.viewList.postDelayed(new Runnable() {
                        public void run() {
                            // Rows added above the old first row: new count minus old count, plus
                            // the list's header views. Example: 30 feeds now, 20 before and 1
                            // header gives index 11. That is the row that was on top before the
                            // load, so the visible content does not jump.
                            int index = newFeedsCount - oldFeedsCount + QZoneUserHomeActivity.this.viewList.getHeaderViewsCount();
                            if (QZoneUserHomeActivity.this.timelineNeedShowHeaderPanel) {
                                // The top offset depends on the current padding mode. With the
                                // header panel shown, the list uses its initial padding; with it
                                // hidden, it uses the negative timeline padding. In both cases the
                                // title bar and the load-more header height are added so the kept
                                // row sits just below them.
                                QZoneUserHomeActivity.this.viewList.setSelectionFromTop(index, (-QZoneUserHomeActivity.this.mInitListViewPadding) + QZoneUserHomeActivity.this.mTitleBarHeight + QZoneUserHomeActivity.this.mLoadMoreHeaderHeight);
                            } else {
                                QZoneUserHomeActivity.this.viewList.setSelectionFromTop(index, (-QZoneUserHomeActivity.this.mTimeLineListViewPadding) + QZoneUserHomeActivity.this.mTitleBarHeight + QZoneUserHomeActivity.this.mLoadMoreHeaderHeight);
                            }
                        }
                    }, 30);
                }
            }
        } else if (isRefresh) {
            // A copy, so that feed lists loaded later in timeline mode cannot change this
            // snapshot. onTitleClick puts it back when leaving timeline mode.
            this.initFeedDatas = new ArrayList<>(feedsData);
        }
    }

    /**
     * Ignored in timeline mode, so onResume's scroll after a submit does not jump away from the
     * picked month.
     */
    @Override
    public void scrollToTop() {
        if (!this.isTimeLineClick) {
            super.scrollToTop();
        }
    }

    /**
     * Returns true to mark the click as handled. In normal mode the base class decides.
     */
    @Override
    public boolean onTitleClick(View v) {
        // Leaving timeline mode through the title restores the header panel and the snapshot of
        // the normal feed list, then scrolls to the top. The snapshot is null if no normal refresh
        // has arrived yet.
        if (this.isTimeLineClick) {
            recoverFromTimeLineStatus();
            timelineShowHeaderPanel();
            this.viewList.postDelayed(new Runnable() {
                public void run() {
                    // Delayed 100 ms so the restored padding and data are in place before
                    // scrolling.
                    QZoneUserHomeActivity.this.viewList.scrollToTop();
                }
            }, 100);
            if (this.adapter != null) {
                ((QZoneUserHomeAdapter) this.adapter).setData(this.initFeedDatas);
            }
            return true;
        }
        return super.onTitleClick(v);
    }

    /**
     * Events from the timeline service are patched first. The base class then handles all events,
     * and this method finally reacts by source name: Personalize, UnRead, WebPlugin, Feed,
     * CustomPlayer and MusicPlayer.
     */
    @Override
    public void onEventUIThread(Event event) {
        // Runs before super.onEventUIThread so the base class sees the adjusted list. Only a
        // first-page result (params[1] == 1) from the current feed service, while in timeline
        // mode, is touched.
        if (!(event.source.getSender() != getCurFeedService() || event.what != 1 || !this.isTimeLineClick)) {
            Object[] params = (Object[]) event.params;
            // A malformed first-page event returns here before super.onEventUIThread, so the base
            // class never sees it.
            if (params == null || params.length < 2) {
                return;
            }
            if (((Integer) params[1]).intValue() == 1) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                int currentMonth = c.get(Calendar.MONTH) + 1;
                int currentYear = c.get(Calendar.YEAR);
                // If the picked month is the current month, the page keeps its header panel. Any
                // other month hides it behind negative padding so the list starts at that month.
                if (this.mTimeLineClickMonth == currentMonth && this.mTimeLineClickYear == currentYear) {
                    timelineShowHeaderPanel();
                } else {
                    timelineHideHeaderPanel();
                }
                List<BusinessFeedData> feedDatas = (List) params[0];
                if (feedDatas != null && feedDatas.size() > 0) {
                    BusinessFeedData feedData = feedDatas.get(0);
                    if (!(feedData == null || feedData.getFeedCommInfoV2() == null)) {
                        long timestamp = feedData.getFeedCommInfoV2().getTime();
                        Calendar dateTime = Calendar.getInstance();
                        dateTime.setTimeInMillis(timestamp);
                        int realMonth = dateTime.get(Calendar.MONTH) + 1;
                        int realYear = dateTime.get(Calendar.YEAR);
                        QZLog.d("ttt", 0, "onEventUIThread  " + realYear + "年" + realMonth + "月 ");
                        // The server may return feeds from a different month than the one picked.
                        // The first feed is then marked to show a "no result in the picked month"
                        // tip. That tip carries both the picked and the real calendar.
                        if (realYear != this.mTimeLineClickYear || realMonth != this.mTimeLineClickMonth) {
                            // Marks the first returned feed as a real-data tip, not a blank one,
                            // so it still shows its own content under the tip.
                            feedData.isBlankSearchNoResultTip = false;
                            feedData.needShowSearchNoResultTip = true;
                            feedData.searchClickCalendar = this.mTimeLineClickCalendar;
                            feedData.searchRealCalendar = dateTime;
                        }
                    }
                } else if (feedDatas != null && feedDatas.size() == 0) {
                    // An empty result gets a single blank tip feed so the list still shows
                    // something for that month. The add requires params[0] to be a mutable list.
                    BusinessFeedData blankFeed = new BusinessFeedData();
                    blankFeed.isBlankSearchNoResultTip = true;
                    blankFeed.needShowSearchNoResultTip = true;
                    blankFeed.searchClickCalendar = this.mTimeLineClickCalendar;
                    blankFeed.searchRealCalendar = this.mTimeLineClickCalendar;
                    feedDatas.add(blankFeed);
                }
            }
        }
        super.onEventUIThread(event);
        // event.what 22 reports a message post. An empty second string is treated as failure and a
        // non-empty one as success; any other type is ignored.
        if (event.what == 22) {
            Object[] postParams = (Object[]) event.params;
            if (postParams == null || postParams.length < 2) {
                return;
            }
            if (postParams[1] instanceof String) {
                if (TextUtils.isEmpty((String) postParams[1])) {
                    ToastUtil.showToast("留言失败", 2);
                } else {
                    ToastUtil.showToast("留言成功", 3);
                }
            }
        }
        // Personalize events: 2 and 11 reload the float item when its id changed. 4, 12, 15, 17
        // and 18 refresh the page. 5 reloads the logged-in user's info on their own page. 7
        // updates the personalize dot. 8 applies a cached cover. 16 applies a dress-up.
        if ("Personalize".equals(event.source.getName())) {
            switch (event.what) {
                case 2:
                case 11:
                    if (event.params instanceof FloatCacheData) {
                        FloatCacheData data = (FloatCacheData) event.params;
                        if (this.mFloatItemView == null || !data.strId.equals(this.mFloatItemView.id)) {
                            showFloatItemView();
                            return;
                        }
                        return;
                    }
                    return;
                case 3:
                case 6:
                case 9:
                case 10:
                case 13:
                case 14:
                default:
                    return;
                case 4:
                    doRefresh();
                    return;
                case 5:
                    if (!QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
                        QzoneFriendService.getInstance().refreshUserInfo(LoginData.getInstance().getUin(), getHandler());
                        return;
                    }
                    return;
                case 7:
                    if (QZLog.isColorLevel()) {
                        QZLog.d(this.TAG, 2, "onEventUIThread|EVENT_PERSONAL_DOT_CHANGE");
                    }
                    if (this.mHeaderPanel != null) {
                        this.mHeaderPanel.updatePersonalizeDot();
                        return;
                    }
                    return;
                case 8:
                    // Cover changes only apply when the logged-in user is viewing their own page.
                    if (LoginData.getInstance().getUin() != this.mUin) {
                        return;
                    }
                    CoverCacheData cacheData = null;
                    Object[] coverParams = (Object[]) event.params;
                    if (coverParams != null && coverParams.length > 0) {
                        cacheData = (CoverCacheData) coverParams[0];
                    }
                    if (this.mHeaderPanel != null) {
                        this.mHeaderPanel.setCacheCover(this.mUin, cacheData);
                        return;
                    }
                    return;
                case 12:
                case 15:
                case 17:
                case 18:
                    doRefresh();
                    return;
                case 16:
                    Object[] dressUpParams = (Object[]) event.params;
                    if (dressUpParams != null && dressUpParams.length > 0 && (dressUpParams[0] instanceof CustomNaviCacheData) && this.mHeaderPanel != null) {
                        this.mHeaderPanel.updateCustomDressUp((CustomNaviCacheData) dressUpParams[0]);
                        return;
                    }
                    return;
            }
        } else if ("UnRead".equals(event.source.getName())) {
            // Any UnRead event, whatever its number, refreshes the personalize dot.
            handleUnreadCount();
        } else if ("WebPlugin".equals(event.source.getName())) {
            // The bundle's type and value go to handleUpdateFriendSetting. Its uin is read and
            // discarded, so the setting is applied to this page regardless of the uin.
            if (event.what == 1) {
                Object[] settingParams = (Object[]) event.params;
                if (settingParams != null && settingParams.length > 0) {
                    Bundle bundle = (Bundle) settingParams[0];
                    String type = bundle.getString("type");
                    String value = bundle.getString("value");
                    bundle.getLong("uin");
                    if (QZLog.isDevelopLevel()) {
                        QZLog.d(this.TAG, 4, "updateFriendSetting type=" + type + ", value=" + value);
                    }
                    handleUpdateFriendSetting(type, value);
                }
            }
        } else if ("Feed".equals(event.source.getName())) {
            if (event.what == 23) {
                ProfileTimeLine timeLineData = (ProfileTimeLine) event.params;
                // An empty or missing timeline leaves the panel showing its previous data.
                if (timeLineData != null && timeLineData.timeLines != null && !timeLineData.timeLines.isEmpty()) {
                    this.timeLine = timeLineData;
                    if (this.mHomePageTimeLineLayout != null) {
                        this.mHomePageTimeLineLayout.setData(this.timeLine);
                    }
                }
            }
        } else if ("CustomPlayer".equals(event.source.getName())) {
            if (event.what == 1) {
                Object[] playerParams = (Object[]) event.params;
                if (this.mHomePageBannerManager != null && this.mHomePageBannerManager.findBanner(4) != null && playerParams != null && playerParams.length > 0 && (playerParams[0] instanceof CustomPlayerData)) {
                    CustomPlayerData playerData = (CustomPlayerData) playerParams[0];
                    // Player data for another uin is ignored, so only this page's banner changes.
                    if (playerData.uin == this.mUin) {
                        ((MusicPlayerBanner) this.mHomePageBannerManager.findBanner(4)).updateCustomPlayerData(playerData);
                    }
                }
            }
        } else if ("MusicPlayer".equals(event.source.getName()) && event.what == 1 && this.mHomePageBannerManager != null && this.mHomePageBannerManager.findBanner(4) != null) {
            ((MusicPlayerBanner) this.mHomePageBannerManager.findBanner(4)).closeBanner();
        }
    }

    /**
     * Applies a setting change from a web page. Type "1" sets special care from whether the value
     * is "1". Type "2" with "on" marks the feed to be notified. Other types change nothing.
     */
    private void handleUpdateFriendSetting(String type, String value) {
        if ("1".equals(type)) {
            if (this.mHeaderPanel != null) {
                this.mHeaderPanel.showSpecialCare("1".equals(value));
            }
            if (this.mUserInfoData != null) {
                this.mUserInfoData.isSpecialCare = "1".equals(value);
            }
        } else if ("2".equals(type)) {
            if ("on".equals(value)) {
                this.needNotifyFeed = true;
            }
        } else if (!"3".equals(type) && "4".equals(type)) {
        }
    }

    /**
     * Returns 255 when the header panel has no cover container. Otherwise it returns the
     * container's own transparency.
     */
    @Override
    public int getCoverForegroundTrans() {
        if (this.mHeaderPanel.getCoverContainer() != null) {
            return this.mHeaderPanel.getCoverContainer().getTransparency();
        }
        return 255;
    }

    /**
     * Only the personalize dot is refreshed. The count itself is read inside the header panel.
     */
    private void handleUnreadCount() {
        if (QZLog.isColorLevel()) {
            QZLog.d(QZoneLogTags.LOG_TAG_PERSONALIZE, 2, this.TAG + "handleUnreadCount");
        }
        if (this.mHeaderPanel != null) {
            this.mHeaderPanel.updatePersonalizeDot();
        }
    }

    /**
     * Maps a summary panel view id to its action. Two ids share applyAccess and two share
     * add-friend. An entry from nearby with talk shows the add-friend dialog instead of sending
     * the request at once.
     */
    protected void onSummaryInfoPanelClick(int id, int showType, View view) {
        switch (id) {
            case 2131230764:
            case 2131240195:
                QZoneUserHomeEntryLogic.applyAccess(this, this.mUin, this.mUserInfoData, this.entryType);
                return;
            case 2131230901:
                onClickinviteOpenUp();
                return;
            case 2131230963:
            case 2131240193:
                if (QZoneUserHomeEntryLogic.isFromNearBy(this.entryType, this.hasTalk)) {
                    QZoneUserHomeEntryLogic.showAddFriendDialog(this, this.mUin, this.mAllinone, getString(2131628202));
                    return;
                } else {
                    QZoneUserHomeEntryLogic.addFriend(this, this.mUin, setLastActivityName(), 3081, 1);
                    return;
                }
            case 2131239164:
                onClickSendResult(view);
                return;
            case com.syteria.R.id.summaryinfo_blog_parent_id:
                // mUserInfoData is non-null here, because onClick returns early when it is null.
                QZoneJumpInternalManager.jumpToBlog(this, this.mUin, this.mUserInfoData.name, "getMainPage");
                return;
            case com.syteria.R.id.summaryinfo_msg_parent_id:
                QZoneUserHomeEntryLogic.jumpToMessage(this, this.mUin);
                return;
            case com.syteria.R.id.summaryinfo_mood_parent_id:
                QZoneJumpInternalManager.jumpToMood(this, this.mUin, this.mUserInfoData.name, "getMainPage");
                return;
            case com.syteria.R.id.summaryinfo_photo_parent_id:
                QZoneJumpInternalManager.jumpToAlbum(this, this.mUin, "getMainPage");
                return;
            case com.syteria.R.id.summaryinfo_visitor_parent_id:
                QZoneUserHomeEntryLogic.jumpToVisitor(this, this.mUin, this.mUserInfoData);
                return;
            default:
                return;
        }
    }

    /**
     * The click is logged to the message collector before the null check, so clicks are recorded
     * even when no user data has loaded.
     */
    @Override
    public void onClick(int source, int showType, View target) {
        StringBuilder _builder = new StringBuilder();
        _builder.append("[Actvity] ").append(this.simpleClassname);
        if (target != null) {
            _builder.append("  click view  id:").append(Integer.toHexString(target.getId()));
        }
        _builder.append(" id:").append(source).append(" what:").append(showType);
        RDMEtraMsgCollector.getInstance().addMessage(_builder.toString());
        if (this.mUserInfoData == null) {
            return;
        }
        // showType 6 goes to the single-argument handler. All other clicks go through the panel id
        // switch.
        if (showType == 6) {
            onClick(showType, target);
            return;
        }
        // A restricted user only gets a log line. The click still goes through.
        if (this.mUserInfoData.isReverseBlack && QZLog.isColorLevel()) {
            QZLog.d(this.TAG, 2, "this user is restricted");
        }
        onSummaryInfoPanelClick(source, showType, target);
    }

    /**
     * what codes: 1 invites the owner to open up, 2 sends a question answer, 3 applies for access,
     * 5 adds a friend, 6 deletes the visit record, 7 toggles follow. 4 and anything else do
     * nothing.
     */
    @Override
    public void onClick(int what, View v) {
        if (this.mUserInfoData == null) {
            return;
        }
        if (this.mUserInfoData.isReverseBlack && QZLog.isColorLevel()) {
            QZLog.d(this.TAG, 2, "this user is restricted");
        }
        switch (what) {
            case 1:
                onClickinviteOpenUp();
                return;
            case 2:
                onClickSendResult(v);
                return;
            case 3:
                QZoneUserHomeEntryLogic.applyAccess(this, this.mUin, this.mUserInfoData, this.entryType);
                return;
            case 4:
            default:
                return;
            case 5:
                if (QZoneUserHomeEntryLogic.isFromNearBy(this.entryType, this.hasTalk)) {
                    QZoneUserHomeEntryLogic.showAddFriendDialog(this, this.mUin, this.mAllinone, getString(2131628202));
                    return;
                } else {
                    QZoneUserHomeEntryLogic.addFriend(this, this.mUin, setLastActivityName(), 3081, 1);
                    return;
                }
            case 6:
                // Deleting a visit record needs the network and VIP status. Without VIP, the
                // open-VIP page is shown instead.
                if (!NetworkState.isNetSupport()) {
                    toast(2131632481);
                    return;
                }
                if (LoginData.getInstance().isQzoneVip()) {
                    QzoneFriendService.getInstance().delVisitorAction(LoginData.getInstance().getUin(), this.mUin, (byte) 0, 0L, (byte) 8, getHandler(), "");
                } else {
                    IntentFactory.startOpenVipActivityForResult(this, IntentFactory.getOpenVipIntent(this, "jhan_beidangshanchu", getString(2131632725), null, true, LoginData.getInstance().getUin(), LoginData.getInstance().isQzoneVip()), -1, false);
                }
                // The report is sent on both the VIP and the non-VIP path, but not when the
                // network check fails.
                ClickReport.report("328", "13", "", true);
                return;
            case 7:
                // Unfollowing asks for confirmation first. The sheet is built on first use and
                // reused afterwards.
                if (this.mUserInfoData != null && this.mUserInfoData.isFollowed) {
                    if (this.followActionSheet == null) {
                        List<ActionMenuItem> actions = new ArrayList<>();
                        actions.add(new ActionMenuItem(207, "确定", 207, 0));
                        this.followActionSheet = ActionSheetHelper.createActionSheet(this, actions, new ActionSheet.OnButtonClickListener() {
                            @Override
                            public void OnClick(View v, int stringResIndex) {
                                ActionSheetHelper.dismissActionSheet(QZoneUserHomeActivity.this.getActivity(), QZoneUserHomeActivity.this.followActionSheet);
                                ActionMenuItem item = QZoneUserHomeActivity.this.followActionSheet.getActionMenuItem(stringResIndex);
                                if (item != null) {
                                    if (item.action == 207) {
                                        QZoneUserHomeActivity.this.toggleAuthor();
                                    }
                                }
                            }
                        });
                        this.followActionSheet.addCancelButton(2131625142);
                        this.followActionSheet.setMainTitle("确定取消关注此人？取消后你将无法接收他的动态");
                    }
                    this.followActionSheet.show();
                    return;
                }
                // Following, or any state without isFollowed, toggles at once with no
                // confirmation.
                toggleAuthor();
                return;
        }
    }

    /**
     * The question and answer come from a HashMap stored in the view's tag. A missing or
     * wrong-type tag sends nothing.
     */
    private void onClickSendResult(View v) {
        if (!NetworkState.isNetSupport()) {
            toast(2131632481);
        } else if (v != null && v.getTag() != null && (v.getTag() instanceof HashMap)) {
            HashMap<String, String> map = (HashMap) v.getTag();
            answerQuestion(map.get("question"), map.get("answer"));
        }
    }

    /**
     * onClickFollow has the same body as onClickSendResult, without the network check.
     */
    private void onClickFollow(View v) {
        if (v != null && v.getTag() != null && (v.getTag() instanceof HashMap)) {
            HashMap<String, String> map = (HashMap) v.getTag();
            answerQuestion(map.get("question"), map.get("answer"));
        }
    }

    /**
     * The result comes back as message 999946 and ends in onMsgInviteOpenUpFinish.
     */
    private void onClickinviteOpenUp() {
        QzoneFriendService service = QzoneFriendService.getInstance();
        if (service != null) {
            service.inviteOpenUp(LoginData.getInstance().getUin(), this.mUin, getHandler());
        }
    }

    /**
     * The loading dialog is shown only after the request has been sent. The reply arrives as
     * 999929 and onMsgAnswerFinished hides the dialog.
     */
    private void answerQuestion(String question, String answer) {
        QzoneFriendService service = QzoneFriendService.getInstance();
        if (service != null) {
            service.answerQuestion(LoginData.getInstance().getUin(), this.mUin, question, answer, getHandler());
            showLoadingDialog();
            // Hides the loading dialog after 5 seconds if no answer result arrives.
            // hideLoadingDialog removes this pending callback, so an early result cancels it.
            getHandler().postDelayed(this.mHideRunable, 5000);
        }
    }

    /**
     * An inner class, so it reaches the activity's dialog. It is posted as the timeout for
     * answerQuestion.
     */
    class HideLoadingRunnable implements Runnable {
        @Override
        public void run() {
            QZoneUserHomeActivity.this.hideLoadingDialog();
        }
    }

    /**
     * The dialog is created lazily and reused. A second show while it is visible is skipped, and
     * any exception from creating or showing it is swallowed.
     */
    private void showLoadingDialog() {
        try {
            if (this.mLoadingDlg == null) {
                this.mLoadingDlg = DialogUtils.createLoadingDialog(this);
                this.mLoadingDlg.setTitle(2131624422);
            }
            if (!this.mLoadingDlg.isShowing()) {
                this.mLoadingDlg.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The pending timeout is removed before the dismiss, so it cannot run later against a dialog
     * that is already gone.
     */
    private void hideLoadingDialog() {
        try {
            getHandler().removeCallbacks(this.mHideRunable);
            if (this.mLoadingDlg != null && this.mLoadingDlg.isShowing()) {
                this.mLoadingDlg.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The owner's sheet: items 225 and 226, shared with the guest sheet, plus 227. All three go to
     * the same onActionButtonClick.
     */
    protected void initSettingMenus() {
        List<ActionMenuItem> actions = new ArrayList<>();
        actions.add(new ActionMenuItem(225, ActionSheetHelper.getString(this, 2131632469), 225, 0));
        actions.add(new ActionMenuItem(226, ActionSheetHelper.getString(this, 2131632468), 226, 0));
        actions.add(new ActionMenuItem(227, ActionSheetHelper.getString(this, 2131632466), 227, 0));
        this.moreActionSheet = ActionSheetHelper.createActionSheet(this, actions, this.onActionButtonClick);
        this.moreActionSheet.addCancelButton(2131625142);
        this.moreActionSheet.setWatchDismissActions(this.mActionSheetDismissListener);
    }

    /**
     * A new dialog is built on every call. onResume limits this to once per activity. Only on the
     * owner's page does dismissing it start the header's follow guide animation.
     */
    public void showFacadeViewDialog() {
        // Controlled by remote config, which defaults to "1" (shown).
        if (QzoneConfig.getInstance().getConfig("QzoneFacade", "QZFacade_visible", "1").equals("1")) {
            // Asks for fresh user info first, so onMsgGetUserInfoFinish can hand the data to this
            // dialog when it arrives.
            refreshUserInfo();
            try {
                this.facadeViewDialog = new FacadeViewDialog(this);
                this.facadeViewDialog.setUin(this.mUin);
                if (!QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
                    this.facadeViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (QZoneUserHomeActivity.this.mHeaderPanel != null) {
                                QZoneUserHomeActivity.this.mHeaderPanel.isFacadeDialogDismiss = true;
                                QZoneUserHomeActivity.this.mHeaderPanel.followGuideAnimation();
                            }
                        }
                    });
                }
                this.facadeViewDialog.show();
            } catch (Exception e) {
                QZLog.e("crash", "", e);
            }
        }
    }

    /**
     * No view is created when the page is on the float-item blacklist, when the cache has no item
     * for mUin, when the user cannot access the page, or when the item has no views.
     */
    @Override
    protected void showFloatItemView() {
        // The cache read runs on a background thread. The view is attached on the UI thread. The
        // parent check stops the view from being added twice.
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            public void run() {
                if (QZoneHelper.isInFloatItemBlacklist()) {
                    QZLog.w(QZoneUserHomeActivity.this.TAG, "isInFloatItemBlacklist is true,home page not show floatitem.");
                    return;
                }
                FloatCacheData itemData = QzoneCustomService.getInstance().getFloatItemFromCache(QZoneUserHomeActivity.this.mUin);
                if (itemData != null && QZoneUserHomeEntryLogic.isCanAceess(QZoneUserHomeActivity.this.mUin, QZoneUserHomeActivity.this.mUserInfoData) && itemData.vecView != null && itemData.vecView.size() != 0) {
                    if (QZoneUserHomeActivity.this.mFloatItemView == null) {
                        QZoneUserHomeActivity.this.mFloatItemView = new FloatItemView(BaseApplication.getContext());
                        // The add runs later on the UI thread, so by then onDestroy may have
                        // nulled the view. The null check covers that case.
                        QZoneUserHomeActivity.this.getHandler().post(new Runnable() {
                            public void run() {
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                                layoutParams.topMargin = QZoneUserHomeActivity.this.getResources().getDimensionPixelSize(2131101750);
                                FrameLayout viewGroup = (FrameLayout) QZoneUserHomeActivity.this.viewList.getParent();
                                if (!(viewGroup == null || QZoneUserHomeActivity.this.mFloatItemView == null || QZoneUserHomeActivity.this.mFloatItemView.getParent() != null)) {
                                    viewGroup.addView(QZoneUserHomeActivity.this.mFloatItemView, layoutParams);
                                }
                            }
                        });
                    }
                    if (QZoneUserHomeActivity.this.mFloatItemView != null) {
                        // Called from the background thread, possibly before the posted add has
                        // run.
                        QZoneUserHomeActivity.this.mFloatItemView.initObjects(itemData, true);
                    }
                }
            }
        });
    }

    /**
     * Finds the feed that crosses the bottom of the title band, writes that feed's month into the
     * timeline bar, and then sets the visibility and alpha of the title group and the timeline
     * bar.
     */
    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Stops after super when the title group, bar or text view is not ready, so neither the
        // fade nor the banner layout runs.
        if (this.vg == null || this.timeLineBar == null || this.timelineBarTxt == null || view == null) {
            return;
        }
        boolean found = false;
        AbsFeedView feedView = null;
        int i = 0;
        while (true) {
            if (i >= visibleItemCount) {
                break;
            }
            View child = view.getChildAt(i);
            if (child instanceof AbsFeedView) {
                feedView = (AbsFeedView) child;
                feedView.getLocationOnScreen(this.mTmpLocation);
                int top = this.mTmpLocation[1];
                // Finds the first visible feed view that straddles the bottom edge of the title
                // band. That feed's date is what the timeline bar should show.
                if (top <= this.titleStart + this.titleHeight && top + feedView.getHeight() >= this.titleStart + this.titleHeight) {
                    found = true;
                    break;
                }
            }
            i++;
        }
        // If no feed crosses the band and the header panel is hidden, the title and bar are left
        // as they are.
        if (found) {
            if (feedView == null || feedView.mFeedData == null) {
                return;
            }
            // The bar text is only reset when the straddling feed changes. Blank tip feeds have no
            // date and are skipped.
            if (this.timelineFeedData != feedView.mFeedData) {
                this.timelineFeedData = feedView.mFeedData;
                if (!(feedView.mFeedData == null || feedView.mFeedData.isBlankSearchNoResultTip || feedView.mFeedData.getFeedCommInfo() == null)) {
                    // The feed time is in seconds, so it is multiplied by 1000 for Date. The
                    // pattern shows a four-digit year and a two-digit month.
                    String dateStr = new SimpleDateFormat("yyyy年MM月").format(new Date(feedView.mFeedData.getFeedCommInfo().time * 1000));
                    if (!TextUtils.isEmpty(dateStr)) {
                        this.timelineBarTxt.setCurrentText(dateStr, feedView.mFeedData.getFeedCommInfo().time * 1000);
                    }
                }
            }
            if (this.timelineNeedShowHeaderPanel) {
                // Starts from the feed view's top saved by the loop, before the buffer is reused
                // for the date header.
                int rowTop = this.mTmpLocation[1];
                if (feedView.getFeedDateHeader() != null) {
                    // Uses the date header's top when present; otherwise it keeps the feed view's
                    // top.
                    feedView.getFeedDateHeader().getLocationOnScreen(this.mTmpLocation);
                    rowTop = this.mTmpLocation[1];
                }
                // Only the first feed row, right after the list headers, drives the cross-fade
                // between the title row and the timeline bar.
                if (rowTop >= this.titleStart && getViewlist() != null && feedView != null && feedView.getFeedPosition() == getViewlist().getHeaderViewsCount()) {
                    // Fade ratio = (date header top - titleStart) / titleHeight. A header at
                    // titleStart gives 0, so the timeline bar is fully shown. A header at
                    // titleStart + titleHeight gives 1, so the title row is fully shown. Above 1,
                    // the bar is hidden outright.
                    float alpha = ((float) (rowTop - this.titleStart)) * 1.0f / ((float) this.titleHeight);
                    // Example at 3x density: titleStart is 93px and titleHeight 132px. A header
                    // top at 159px gives (159 - 93) / 132 = 0.5, so the bar and the title row are
                    // each drawn at half alpha.
                    if (alpha <= 1.0f) {
                        this.timeLineBar.setVisibility(View.VISIBLE);
                        this.vg.setVisibility(View.VISIBLE);
                        ViewUtils.setAlpha(this.timeLineBar, 1.0f - alpha);
                        ViewUtils.setAlpha(this.vg, alpha);
                        return;
                    }
                    ViewUtils.setAlpha(this.timeLineBar, 1.0f);
                    ViewUtils.setAlpha(this.vg, 1.0f);
                    this.timeLineBar.setVisibility(View.INVISIBLE);
                    this.vg.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // Every other straddling feed shows only the timeline bar, at full alpha.
            ViewUtils.setAlpha(this.timeLineBar, 1.0f);
            ViewUtils.setAlpha(this.vg, 1.0f);
            this.vg.setVisibility(View.INVISIBLE);
            this.timeLineBar.setVisibility(View.VISIBLE);
        } else if (this.timelineNeedShowHeaderPanel) {
            this.timeLineBar.setVisibility(View.INVISIBLE);
            this.vg.setVisibility(View.VISIBLE);
            ViewUtils.setAlpha(this.timeLineBar, 1.0f);
            ViewUtils.setAlpha(this.vg, 1.0f);
        }
        // Reached only by the paths above that do not return: the bar-only case and the not-found
        // cases. The cross-fade branches return before it.
        relayoutBanners();
    }

    /**
     * Runs only while banner 4 is visible and the header has a music panel. It fades the banner in
     * as the panel scrolls under the bars and hides the container while the panel is still below
     * them.
     */
    private void relayoutBanners() {
        if (this.mHomePageBannerManager != null && this.mHomePageBannerManager.isBannerVisible(4) && this.mHeaderPanel != null && this.mHeaderPanel.getMusicPlayerPanel() != null) {
            MusicPlayerPanel panel = this.mHeaderPanel.getMusicPlayerPanel();
            // How far the bottom of the music panel has gone above the title and status bars. It
            // is positive once the panel scrolls under them and clamped to 0 before that.
            int distanceMusicToTitle = -(((panel.getTop() + panel.getHeight()) - getTitleBarHeight()) - this.mStatusBarHeight);
            // Example: a panel bottom at 100px with a 132px title bar and a 72px status bar gives
            // -(100 - 132 - 72) = 104px past the bars.
            if (distanceMusicToTitle <= 0) {
                distanceMusicToTitle = 0;
            }
            // The banner fades in over one banner height of further scrolling. Example: 40px past
            // the bars with a 120px banner gives 0.33. At 0 the container is hidden.
            float alpha = ((float) distanceMusicToTitle) / ((float) this.mHomePageBannerManager.getBannerHeight());
            if (this.mHomePageBannerManager.findBanner(4) != null) {
                this.mHomePageBannerManager.findBanner(4).setAlpha(alpha);
            }
            if (alpha <= 0.0f) {
                this.mHomePageBannerManager.hideBannerContainer();
            } else {
                this.mHomePageBannerManager.showBannerContainer();
            }
        }
    }

    /**
     * When scrolling stops, snaps a feed date header that is partway across the title band so it
     * lines up with titleStart.
     */
    @Override
    public void onListViewScrollIdle() {
        super.onListViewScrollIdle();
        if (this.viewList != null) {
            boolean found = false;
            AbsFeedView feedView = null;
            int[] position = new int[2];
            int i = 0;
            while (true) {
                if (i >= this.viewList.getChildCount()) {
                    break;
                }
                View child = this.viewList.getChildAt(i);
                if (child instanceof AbsFeedView) {
                    feedView = (AbsFeedView) child;
                    feedView.getLocationOnScreen(position);
                    int top = position[1];
                    // Same band test as onListViewScroll, but with strict bounds.
                    if (top < this.titleStart + this.titleHeight && top + feedView.getHeight() > this.titleStart + this.titleHeight) {
                        found = true;
                        break;
                    }
                }
                i++;
            }
            if (feedView != null && found && feedView.isDateHeaderShow()) {
                if (feedView.getFeedDateHeader() != null) {
                    feedView.getFeedDateHeader().getLocationOnScreen(this.mTmpLocation);
                }
                // Snaps a date header that stopped partway into the title band. It scrolls only
                // when the offset is non-zero and smaller than the band height, so an aligned or
                // distant header is left alone.
                int dy = this.mTmpLocation[1] - this.titleStart;
                if (Math.abs(dy) < this.titleHeight && Math.abs(dy) > 0) {
                    // Example: a header top at 150px with titleStart 93px gives dy 57, so the
                    // content scrolls up 57px over one second and the header lands on titleStart.
                    this.viewList.getRefreshableView().smoothScrollBy(dy, 1000);
                }
            }
        }
    }

    /**
     * Calls setVisibility only when the visibility actually changes.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    private void timelineShowHeaderPanel() {
        // The initial padding shows the header panel. Header state 3 is used while the panel is
        // shown and 5 while it is hidden; onHandleMessage checks 5.
        this.viewList.setPadding(this.viewList.getPaddingLeft(), this.mInitListViewPadding, this.viewList.getPaddingRight(), this.viewList.getPaddingBottom());
        setLoadMoreUpHeaderState(3);
        this.timelineNeedShowHeaderPanel = true;
    }

    private void timelineHideHeaderPanel() {
        // Uses the negative padding from updateHeaderViewHeight. While the header is unmeasured
        // that value is 0, so the panel is not hidden yet.
        this.viewList.setPadding(this.viewList.getPaddingLeft(), this.mTimeLineListViewPadding, this.viewList.getPaddingRight(), this.viewList.getPaddingBottom());
        setLoadMoreUpHeaderState(5);
        this.timelineNeedShowHeaderPanel = false;
    }

    /**
     * Clearing the flag switches getCurFeedService back to the profile service.
     */
    private void recoverFromTimeLineStatus() {
        // Pull-to-refresh, which onTimeLineClicked turned off, comes back together with cover
        // mode. Padding and data are not touched here; callers such as onTitleClick restore them.
        this.isTimeLineClick = false;
        this.viewList.setSupportPullDown(true);
        this.viewList.setCoverMode(true);
    }

    /**
     * Inflates the timeline bar from its stub before the base class builds the center view, so
     * initUI normally finds timeLineBar already set. The timeline back view is wired only when a
     * back listener exists.
     */
    @Override
    public View onCreateCenterView() {
        if (this.timeLineBar == null) {
            this.timeLineBar = (ViewGroup) ((ViewStub) findViewById(2131238112)).inflate();
        }
        if (this.timeLineLeftView == null && this.onBackListeger != null) {
            this.timeLineLeftView = (TextView) findViewById(2131232090);
            this.timeLineLeftView.setOnClickListener(this.onBackListeger);
        }
        // The timeline bar gets the same double-click handling as the title, so it keeps working
        // while the bar is shown in place of the title.
        setDoubleClickListenerForView(this.timeLineBar);
        return super.onCreateCenterView();
    }

    @Override
    public void onListViewItemFirstDraw() {
        super.onListViewItemFirstDraw();
        QZLog.i("qzone_launch", 1, "UserHome feedview firstdraw pos:0");
    }

    /**
     * Every call loads the split-install resources into the base Resources, then fetches them
     * again to return.
     */
    @Override
    public Resources getResources() {
        // Split-install resources are loaded into every Resources lookup before it is returned.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

    /**
     * Returns true unconditionally, telling the base class that this page waits for the runtime
     * later. onCreate checks readiness before calling initData.
     */
    public boolean isLatecyWaitRuntime() {
        return true;
    }

    /**
     * Reload types read by handleCommonResult. Callers pass -1 when nothing should be reloaded.
     */
    class Refresh {
        /**
         * Refresh constants: 1 reloads everything, 0 reloads user info only.
         */
        static final int ALL = 1;
        static final int USER_ONLY = 0;
    }

    /**
     * Returns false, so the base class does not build its custom title bar; initWithNoTitle sets
     * up the title views instead.
     */
    @Override
    public boolean needCustomTitleBar() {
        return false;
    }
}
