/*
 * Runs a user's home page: a feed list topped by a header panel with a cover, or a single guest
 * panel in place of the feed when the viewer may not access the page. restoreData fills the owner
 * uin and entry details from saved state or the launching intent. On the first window focus, a
 * main-handler post runs initData and then delayShow, which sets up widgets, the broadcast
 * receiver, banner, music listener and float view. User info and the feed load on background
 * handler threads, and the user info is posted back to the UI thread. checkTopPanel swaps the list
 * between the feed adapter with its header and the guest adapter; scroll, pull and title-bar alpha
 * callbacks drive the cover padding and widget fades.
 */
package com.syteria.homepage.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.syteria.Facade.QzoneFacadeService;
import com.syteria.Facade.ui.FacadeViewDialog;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.logic.presenter.HomePageBaseFeedPresenter;
import com.syteria.commwidget.QZoneCommWidget;
import com.syteria.cover.business.QZoneWidgetBaseController;
import com.syteria.cover.business.QZoneWidgetQZoneVipController;
import com.syteria.eventwidget.QZoneEventWidget;
import com.syteria.feed.business.service.QZoneFeedService;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.floatobject.ui.FloatItemView;
import com.syteria.friend.business.service.QzoneFriendService;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.homepage.business.service.QZoneUserHomeEntryLogic;
import com.syteria.homepage.ui.component.GuestInfoPanel;
import com.syteria.homepage.ui.component.HeaderPanel;
import com.syteria.homepage.ui.component.UserInfoPanel;
import com.syteria.permissionsetting.business.BusinessSimpleUserData;
import com.syteria.permissionsetting.business.QZonePermissionService;
import com.syteria.proxy.covercomponent.CoverComponentProxy;
import com.syteria.proxy.covercomponent.env.CoverEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.text.TextCellParser;
import com.syteria.proxy.vipcomponent.adapter.AdapterConst;
import com.syteria.redpocket.business.RedPocketUtils;
import com.syteria.util.PerformanceUtil;
import com.syteria.util.ProfileCardJumpUtil;
import com.syteria.util.QZLog;
import com.syteria.util.jump.QZoneJumpUrlManager;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.QZoneUrlCommUtils;
import com.tencent.component.hdasync.HdAsync;
import com.tencent.component.hdasync.HdAsyncAction;
import com.tencent.component.hdasync.HdAsyncResult;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.util.BaseCoder;
import com.tencent.mobileqq.utils.PerformanceReportUtils;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ActionMenuItem;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

import common.config.service.QzoneConfig;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.RDMEtraMsgCollector;
import cooperation.qzone.report.lp.LpReportInfo_pf00064;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.webviewplugin.QZoneJsConstants;

import java.util.List;

public abstract class QzoneHomePageBaseActivity extends QZoneBaseFeedActivity implements QzoneHomePageInterface, UserInfoPanel.UserInfoListener
{
    /**
     * Profile data of the page owner; goToProfileCard reads its nickname and passes null when this
     * field is null.
     */
    protected BusinessSimpleUserData mUser;
    /**
     * Owner info read by the access checks, sharing, copying, following and settings jumps;
     * copyUin and toggleAuthor skip their work when it is null.
     */
    public BusinessUserInfoData mUserInfoData;
    /**
     * Uin of the page owner. restoreData replaces 0 with the logged-in uin, so a match with
     * LoginData's uin means the viewer is looking at their own page.
     */
    public long mUin;
    protected FloatItemView mFloatItemView;
    protected GuestInfoPanel mGuestInfoPanel;
    protected GuestPanelAdapter mGuestAdapter;
    protected HeaderPanel mHeaderPanel;
    protected FacadeViewDialog facadeViewDialog;
    /**
     * Set when request 12 returns RESULT_OK; from then on, each onPause posts a "Permission" event
     * carrying mUin, because nothing here clears it.
     */
    protected boolean needNotifyFeed = false;
    /**
     * Saved and restored with the instance state; together with entryType it decides whether
     * adding a friend goes through the nearby dialog.
     */
    protected boolean hasTalk = true;
    protected int entryType = 0;
    public ProfileActivity.AllInOne mAllinone = null;
    /**
     * Set back to true whenever request 101 returns, whatever its result code.
     */
    protected boolean canDoOpen = true;
    protected View commWidgetContainer;
    protected QZoneCommWidget qZoneCommWidget;
    private View eventWidgetContainer;
    private QZoneEventWidget qzoneEventWidget;
    /**
     * True while the guest adapter stands in for the feed; it decides which panel's cover
     * container receives scroll padding.
     */
    protected boolean mIsShowPermissionPage = false;
    public ActionSheet moreActionSheet;
    /**
     * Lets every dismissal of the action sheet reach onActionSheetDismiss, which subclasses may
     * override.
     */
    protected ActionSheet.WatchDismissActions mActionSheetDismissListener = new ActionSheet.WatchDismissActions()
    {
        public void onDismissOperations()
        {
            QzoneHomePageBaseActivity.this.onActionSheetDismiss();
        }
    };
    /**
     * Read only from the intent on a fresh start, never from saved state; defaults to 0.
     */
    public int mRedPocket;
    /**
     * Normalized to "" when the intent has no "extinfo" extra; it is not written to saved state.
     */
    public String mExtInfo;
    /**
     * Created lazily, once, by initFeedBanerBocastReceiver; the null check there prevents a second
     * registration.
     */
    protected BroadcastReceiver qqBrocastReceiver;

    protected abstract void initHomePageBanner(int transparentTitleBar);

    /**
     * Reads cached owner info on the real-time handler thread and hands it to updateUserInfo on
     * the main handler. The feed cache refresh and refreshFeed(0L) then run on that same
     * background thread, so the feed load starts after the UI update has been queued.
     */
    protected void initFeedAndUserData()
    {
        QzoneHandlerThreadFactory.getHandlerThread("RealTime_HandlerThread").post(new Runnable()
        {
            public void run()
            {
                final BusinessUserInfoData userInfoData = QzoneFriendService.getInstance().getUserInfo(QzoneHomePageBaseActivity.this.mUin);
                QzoneHomePageBaseActivity.this.getHandler().post(new Runnable()
                {
                    public void run()
                    {
                        QzoneHomePageBaseActivity.this.updateUserInfo(userInfoData);
                    }
                });
                QzoneHomePageBaseActivity.this.getFeedService().refreshLocalCache();
                QzoneHomePageBaseActivity.this.refreshFeed(0L);
            }
        });
    }

    protected abstract void updateUserInfo(BusinessUserInfoData userInfoData);

    protected abstract void initData();

    protected abstract void showFloatItemView();

    protected abstract void initBackgroundMusicListener();

    /**
     * Runs all deferred setup in one main-handler post, so it starts only after the messages
     * already queued. The comm widgets come first, so their containers exist before the banner,
     * music listener and float view are set up.
     */
    protected void delayShow()
    {
        getHandler().post(new Runnable()
        {
            public void run()
            {
                if (QzoneHomePageBaseActivity.this.mHeaderPanel != null) {
                    QzoneHomePageBaseActivity.this.mHeaderPanel.delayShow();
                }
                QzoneHomePageBaseActivity.this.showCommWidget();
                // Receiver registration runs on the normal handler thread, not on the main thread.
                QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable()
                {
                    public void run()
                    {
                        QzoneHomePageBaseActivity.this.initFeedBanerBocastReceiver();
                    }
                });
                QzoneHomePageBaseActivity.this.initHomePageBanner(QzoneHomePageBaseActivity.this.getTransparentTitleBar());
                QzoneHomePageBaseActivity.this.initBackgroundMusicListener();
                // Only on the viewer's own page, the current time is stored under the photo-guide
                // key in multi-process config, on the background thread.
                if (QzoneHomePageBaseActivity.this.mUin == LoginData.getInstance().getUin()) {
                    QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(new Runnable()
                    {
                        public void run()
                        {
                            LocalMultiProcConfig.putLong("key_photo_guide_enter_qzone_date", System.currentTimeMillis());
                        }
                    });
                }
                QzoneHomePageBaseActivity.this.showFloatItemView();
                PerformanceReportUtils.b(QzoneHomePageBaseActivity.this.getIntent(), 6, LoginData.getInstance().getUinString());
            }
        });
    }

    /**
     * One receiver handles two actions: a sign-in submission sets the inherited isSubmited flag,
     * and a red-pocket broadcast triggers a grab for the uin in its extras. It is registered
     * twice, once per single-action filter.
     */
    private void initFeedBanerBocastReceiver()
    {
        if (this.qqBrocastReceiver == null)
        {
            this.qqBrocastReceiver = new BroadcastReceiver()
            {
                public void onReceive(Context context, Intent intent)
                {
                    if (intent.getAction().equals("com.tencent.tim.SignInSbumited")) {
                        QzoneHomePageBaseActivity.this.isSubmited = true;
                    } else if ((intent.getAction().equals("com.tencent.tim.qzoneGrapRedPocket")) && (intent.getExtras() != null))
                    {
                        long uin = intent.getExtras().getLong("uin", 0L);
                        // A missing "uin" extra yields 0, and the broadcast is then ignored.
                        if (uin != 0L) {
                            RedPocketUtils.GrapRedPocketByHome(QzoneHomePageBaseActivity.this, QzoneHomePageBaseActivity.this.getHandler(), uin, "", 20121211);
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter("com.tencent.tim.SignInSbumited");
            registerAppReceiver(this.qqBrocastReceiver, intentFilter);
            intentFilter = new IntentFilter("com.tencent.tim.qzoneGrapRedPocket");
            registerAppReceiver(this.qqBrocastReceiver, intentFilter);
        }
    }

    /**
     * From API 33, RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent from this app.
     * Older platforms have no such flag, so the two-argument overload is used there.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter intentFilter)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * The entry report is sent only after the base class has finished onCreate.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        enterHomeReport();
    }

    @Override
    public void onPause()
    {
        // The static fromQZoneUserHome flag is raised only when a comm widget of type 1 is
        // showing, with both its parent and its image view present. Because the flag is static,
        // code outside this instance can read it after the page is left.
        if ((this.qZoneCommWidget != null) && (this.qZoneCommWidget.mData != null) && (this.qZoneCommWidget.mData.bShow) && (this.qZoneCommWidget.mData.type == 1) && (this.qZoneCommWidget.parent != null) && (this.qZoneCommWidget.imageView != null)) {
            QZoneCommWidget.fromQZoneUserHome = true;
        }
        if (needNotifyFeed) {
            EventCenter.getInstance().post("Permission", 1, new Object[]{Long.valueOf(this.mUin)});
        }
        // Soft input of both the guest panel and the facade dialog is hidden immediately, and the
        // header and event widget are paused, before the base class pauses.
        if (this.mGuestInfoPanel != null) {
            this.mGuestInfoPanel.hideInptuteImmediately();
        }
        if (this.facadeViewDialog != null) {
            this.facadeViewDialog.hideInptuteImmediately();
        }
        if (this.mHeaderPanel != null) {
            this.mHeaderPanel.onPause();
        }
        if (this.qzoneEventWidget != null) {
            this.qzoneEventWidget.onPause();
        }
        super.onPause();
    }

    public GuestInfoPanel getGuestInfoPanel()
    {
        return this.mGuestInfoPanel;
    }

    /**
     * Sends the page-entry report; subclasses may override it.
     */
    protected void enterHomeReport()
    {
        LpReportInfo_pf00064.allReport(308, 71);
    }

    /**
     * Creates the presenter once, passing this activity for both roles. getIsSetFeedTop and
     * resetFeedTopFlag cast it to HomePageBaseFeedPresenter, so any presenter put here must be of
     * that type.
     */
    public void createFeedPresenter()
    {
        if (this.baseFeedPresenter == null) {
            this.baseFeedPresenter = new HomePageBaseFeedPresenter(this, this);
        }
    }

    boolean getIsSetFeedTop()
    {
        return ((HomePageBaseFeedPresenter)this.baseFeedPresenter).getIsSetFeedTop();
    }

    void resetFeedTopFlag()
    {
        ((HomePageBaseFeedPresenter)this.baseFeedPresenter).resetFeedTopFlag();
    }

    public void onStop()
    {
        if (this.mFloatItemView != null) {
            this.mFloatItemView.stop();
        }
        super.onStop();
    }

    protected abstract QZoneFeedService getFeedService();

    /**
     * Gives the back press to the guest panel first, then to the facade dialog; either one can
     * consume it. Otherwise, if a feed was set to top, a Feed event 19 is posted and the flag is
     * reset before the base class handles the press.
     */
    public boolean onBackPress()
    {
        if ((this.mGuestInfoPanel != null) && (this.mGuestInfoPanel.onBackPressed())) {
            return true;
        }
        if ((this.facadeViewDialog != null) && (this.facadeViewDialog.onBack())) {
            return true;
        }
        if (getIsSetFeedTop())
        {
            EventCenter.getInstance().post("Feed", 19);
            resetFeedTopFlag();
        }
        return super.onBackPress();
    }

    /**
     * Unlike onBackPress, the panels cannot consume this event; their input is only hidden before
     * the feed-top check and the base handling.
     */
    public boolean onBackEvent()
    {
        if (this.mGuestInfoPanel != null) {
            this.mGuestInfoPanel.hideInptuteImmediately();
        }
        if (this.facadeViewDialog != null) {
            this.facadeViewDialog.hideInptuteImmediately();
        }
        if (getIsSetFeedTop())
        {
            EventCenter.getInstance().post("Feed", 19);
            resetFeedTopFlag();
        }
        return super.onBackEvent();
    }

    /**
     * Writes four values under the same keys the launching intent uses, so restoreData can read
     * either source with the same keys.
     */
    public void onSaveInstanceState(Bundle out)
    {
        out.putLong("qqid", this.mUin);
        out.putInt("qzone_entry", this.entryType);
        out.putBoolean("key_has_talk", this.hasTalk);
        out.putParcelable("key_nearby_profile", this.mAllinone);
    }

    /**
     * Prefers saved state over the intent. Either way, a missing or 0 uin becomes the logged-in
     * uin; for example, an intent without "qqid" opens the viewer's own page.
     */
    protected void restoreData(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            this.mUin = savedInstanceState.getLong("qqid", 0L);
            this.entryType = savedInstanceState.getInt("qzone_entry", 0);
            // A missing key yields false here, whereas the intent path below defaults to true.
            this.hasTalk = savedInstanceState.getBoolean("key_has_talk");
            this.mAllinone = ((ProfileActivity.AllInOne)savedInstanceState.getParcelable("key_nearby_profile"));
        }
        else
        {
            Intent intent = getIntent();
            this.mUin = intent.getLongExtra("qqid", 0L);
            this.entryType = intent.getIntExtra("qzone_entry", 0);
            this.hasTalk = intent.getBooleanExtra("key_has_talk", true);
            this.mAllinone = ((ProfileActivity.AllInOne)intent.getParcelableExtra("key_nearby_profile"));
            this.mRedPocket = intent.getIntExtra("redpocket", 0);
            this.mExtInfo = intent.getStringExtra("extinfo");
            if (this.mExtInfo == null) {
                this.mExtInfo = "";
            }
        }
        if (this.mUin == 0L) {
            this.mUin = LoginData.getInstance().getUin();
        }
    }

    public String getTimestampKey()
    {
        return "key_home_page_refresh_last_timestamp";
    }

    /**
     * After the base refresh, owner info is requested again; the facade is fetched only while the
     * config value "QZFacade_visible" reads "1", which is also its default.
     */
    public void doRefresh()
    {
        super.doRefresh();
        refreshUserInfo();
        if (QzoneConfig.getInstance().getConfig("QzoneFacade", "QZFacade_visible", "1").equals("1")) {
            QzoneFacadeService.getInstance().getSingleFacadebyUin(this.handler, this.mUin);
        }
    }

    /**
     * A non-empty refer string is sent with only one request, because getReferAndReset clears it;
     * later refreshes use the two-argument call.
     */
    protected void refreshUserInfo()
    {
        QzoneFriendService friendService = QzoneFriendService.getInstance();
        if (friendService == null) {
            return;
        }
        if ((this.mReferBag == null) || (TextUtils.isEmpty(this.mReferBag.getRefer()))) {
            friendService.refreshUserInfo(this.mUin, getHandler());
        } else {
            friendService.refreshUserInfo(this.mUin, getHandler(), this.mReferBag.getReferAndReset());
        }
    }

    /**
     * Stops paging for viewers who may not access the page, so more feeds are never requested
     * behind the guest panel.
     */
    public void doGetMore()
    {
        if (!QZoneUserHomeEntryLogic.isCanAceess(this.mUin, this.mUserInfoData)) {
            return;
        }
        super.doGetMore();
    }

    /**
     * Replaces the whole adapter data with the given list; isEmptyFeed is not passed on. The
     * adapter must be a QZoneUserHomeAdapter.
     */
    public void updateFeedData(List<BusinessFeedData> emptyList, boolean isEmptyFeed)
    {
        if (this.adapter != null) {
            ((QZoneUserHomeAdapter)this.adapter).setData(emptyList);
        }
    }

    public void updateFeedDataPartion(List<BusinessFeedData> visibleFeedList, boolean isEmptyFeed)
    {
        if (this.adapter != null) {
            ((QZoneUserHomeAdapter)this.adapter).setData(visibleFeedList, isEmptyFeed);
        }
    }

    /**
     * Event 11 from the comm service source arrives here because addCommondInterestedThing
     * subscribed to it. It refreshes the VIP widget in the header only for a non-guest viewer.
     */
    public void onEventUIThread(Event event)
    {
        super.onEventUIThread(event);
        if ((AdapterConst.CommService.EVENT_SOURCE_NAME.equals(event.source.getName())) && (event.what == 11) && (!QZoneUserHomeEntryLogic.isGuest(this.mUin)) && (this.mHeaderPanel != null)) {
            this.mHeaderPanel.updateQzoneVipWidget(QZoneWidgetBaseController.WIDGET_TYPE_QZONEVIP);
        }
    }

    /**
     * Each request code is handled below, and the base class then receives every result, handled
     * or not.
     */
    public void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        switch (requestCode)
        {
            // The detail result goes to the presenter whatever the result code, and data may be
            // null here.
            case 161616: 
                this.baseFeedPresenter.onDetailReq(data);
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    doRefresh();
                }
                break;
            case 14:
                if ((resultCode == RESULT_OK) && (data != null))
                {
                    // A missing "access_apply_uin" extra gives 0, which is still sent with the
                    // apply request.
                    Long accessApplyUin = Long.valueOf(data.getLongExtra("access_apply_uin", 0L));
                    String applyContent = data.getStringExtra("apply_content");
                    QzoneFriendService.getInstance().applyAccessReq(accessApplyUin.longValue(), applyContent, getHandler());
                }
                // falls through: the user info is refreshed as well
            case 10:
                // The info refresh runs 2000 ms later on the main handler. The access-apply branch
                // above reaches this check too.
                if (resultCode == RESULT_OK) {
                    getHandler().postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            QzoneHomePageBaseActivity.this.refreshUserInfo();
                        }
                    }, 2000L);
                }
                break;
            case 12:
                if (resultCode == RESULT_OK) {
                    needNotifyFeed = true;
                }
                break;
            case 15:
                if ((resultCode == RESULT_OK) && (data != null))
                {
                    this.hasTalk = data.getBooleanExtra("key_has_talk", this.hasTalk);
                    if (QZLog.isColorLevel()) {
                        QZLog.d(this.TAG, 2, "hasTalk:" + this.hasTalk);
                    }
                }
                break;
            case 101:
                // Reset before the result check, so a canceled request 101 also re-enables
                // opening.
                this.canDoOpen = true;
                if (resultCode == RESULT_OK)
                {
                    hideRemindFeeBanner();
                    if ((this.mHeaderPanel != null) && (this.mHeaderPanel.getWidgetDecorate() != null))
                    {
                        QZoneWidgetBaseController base = this.mHeaderPanel.getWidgetDecorate().getWidgetBase();
                        // Owner info is refreshed only when the header's widget is the VIP
                        // controller and it still reports a non-VIP state.
                        if (((base instanceof QZoneWidgetQZoneVipController)) && (!((QZoneWidgetQZoneVipController)base).isVip())) {
                            refreshUserInfo();
                        }
                    }
                }
                break;
            case 20121209: 
                if (data != null)
                {
                    String content = data.getStringExtra("content");
                    int msgtype = data.getIntExtra("msgtype", 0);
                    // Publishes from the logged-in user to the page owner; msgtype defaults to 0
                    // when the extra is absent.
                    QZoneWriteOperationService.getInstance().publisMessage(LoginData.getInstance().getUin(), this.mUin, content, msgtype, getHandler());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * barAlpha serves as the pull offset. The visible cover padding is the list's pull padding
     * minus it: a pull padding of 300 and a barAlpha of 120 leave 180. The call returns at once
     * when both barAlpha and barColor are 0. On the permission page only the guest cover is
     * padded; otherwise the header cover is padded and also receives the pull event with negated
     * values.
     */
    public void onListViewScrollChanged(int paddingTop, int barAlpha, int scrollHeight, int barColor)
    {
        if ((barAlpha == 0) && (barColor == 0)) {
            return;
        }
        if (this.mIsShowPermissionPage)
        {
            if ((this.mGuestInfoPanel != null) && (this.mGuestInfoPanel.getCoverContainer() != null))
            {
                this.mGuestInfoPanel.getCoverContainer().setVisiblePadding(this.viewList.getPullPaddingTop() - barAlpha, 0);
            }
        }
        else if ((this.mHeaderPanel != null) && (this.mHeaderPanel.getCoverContainer() != null))
        {
            this.mHeaderPanel.getCoverContainer().setVisiblePadding(this.viewList.getPullPaddingTop() - barAlpha, 0);
            this.mHeaderPanel.getCoverContainer().dispatchPullEvent(-barAlpha, -this.viewList.getPullPaddingTop());
        }
        // Any scroll change that gets past the early return hides the red-pocket warning.
        if (this.mHeaderPanel != null) {
            this.mHeaderPanel.hideRedPocketPopWarnView();
        }
    }

    /**
     * The header is told before the base class that scrolling has stopped.
     */
    public void onListViewScrollIdle()
    {
        if (this.mHeaderPanel != null) {
            this.mHeaderPanel.onLionListViewScrollIdle();
        }
        super.onListViewScrollIdle();
    }

    /**
     * On devices not above middle performance, the float view is torn down at the first touch
     * scroll. After that the field is null, so later touches return at the first check.
     */
    public void onListViewScrollTouch()
    {
        if (this.mFloatItemView == null) {
            return;
        }
        if (!PerformanceUtil.overMiddlePerformance()) {
            cleanFloat();
        }
    }

    /**
     * Destroys the float view and removes it from the list's parent, which must be a FrameLayout.
     * The field is then nulled so the teardown runs only once.
     */
    private void cleanFloat()
    {
        if (this.mFloatItemView != null)
        {
            this.mFloatItemView.destroy();
            ((FrameLayout)this.viewList.getParent()).removeView(this.mFloatItemView);
            this.mFloatItemView = null;
        }
    }

    public void onPullEnd()
    {
        if ((this.mHeaderPanel != null) && (this.mHeaderPanel.getCoverContainer() != null)) {
            this.mHeaderPanel.getCoverContainer().onPullEnd();
        }
    }

    /**
     * The title-bar transparency is recalculated only while the first list item is at the top.
     */
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (this.mHeaderPanel != null) {
            this.mHeaderPanel.onListViewScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (firstVisibleItem <= 0) {
            caculateTitleBarTransparentStatus(view, CoverEnv.getCoverPaddingTop());
        }
    }

    /**
     * Looks up both containers and builds each widget once. The comm widget gets the page owner's
     * uin and the event widget the logged-in uin; each starts hidden when the current mAlpha is 80
     * or more.
     */
    private void showCommWidget()
    {
        if (this.commWidgetContainer == null) {
            this.commWidgetContainer = findViewById(2131238251);
        }
        if (this.qZoneCommWidget == null) {
            this.qZoneCommWidget = new QZoneCommWidget(this.commWidgetContainer, this.mUin, isCommWidgetHide(this.mAlpha));
        }
        if (this.eventWidgetContainer == null) {
            this.eventWidgetContainer = findViewById(2131238253);
        }
        if (this.qzoneEventWidget == null) {
            this.qzoneEventWidget = new QZoneEventWidget(this.eventWidgetContainer, LoginData.getInstance().getUin(), isEventWidgetHide(this.mAlpha));
        }
    }

    /**
     * Both widgets fade in at 50 or below and fade out at 80 or above. Between those values, for
     * example at 60, they keep their current state, which avoids flicker near a single threshold.
     */
    public void setTitleBarTranslate(int openAlpha)
    {
        super.setTitleBarTranslate(openAlpha);
        if (this.qZoneCommWidget != null) {
            if (openAlpha <= 50) {
                this.qZoneCommWidget.fadeIn();
            } else if (isCommWidgetHide(openAlpha)) {
                this.qZoneCommWidget.fadeOut();
            }
        }
        if (this.qzoneEventWidget != null) {
            if (openAlpha <= 50) {
                this.qzoneEventWidget.fadeIn();
            } else if (isCommWidgetHide(openAlpha)) {
                this.qzoneEventWidget.fadeOut();
            }
        }
    }

    /**
     * Shared threshold: an alpha of 80 or more counts as hidden.
     */
    private boolean isCommWidgetHide(int alpha)
    {
        return alpha >= 80;
    }

    private boolean isEventWidgetHide(int alpha)
    {
        return alpha >= 80;
    }

    /**
     * A guest viewer gets the base class's center view; otherwise the title and its accessibility
     * text are set with null, and the subclass and header choose the content.
     */
    protected void initTitle()
    {
        if (!QZoneUserHomeEntryLogic.isGuest(this.mUin))
        {
            updateTitle(null);
            updateTALKBACK(null);
        }
        else
        {
            onCreateCenterView();
        }
    }

    protected abstract void updateTitle(String title);

    protected void updateTALKBACK(String title)
    {
        if (this.mHeaderPanel != null) {
            this.mHeaderPanel.updateTALKBACK(title);
        }
    }

    /**
     * Always true, so the no-network tip is always shown on this page.
     */
    public boolean needShowNoNetworkTips()
    {
        return true;
    }

    /**
     * Without access, the page switches to the permission view: the guest cover is emptied, the
     * header is hidden, feed data is cleared, pull-up is disabled and the list shows the one-row
     * guest adapter. With access, a page coming back from that view first detaches the adapter,
     * re-adds the header, then sets the feed adapter again, so the header goes in while no adapter
     * is set.
     */
    protected void checkTopPanel()
    {
        if (!QZoneUserHomeEntryLogic.isCanAceess(this.mUin, this.mUserInfoData))
        {
            if (!this.mIsShowPermissionPage) {
                this.mIsShowPermissionPage = true;
            }
            if ((this.mGuestInfoPanel != null) && (this.mGuestInfoPanel.getCoverContainer() != null)) {
                this.mGuestInfoPanel.getCoverContainer().setEmptyCover();
            }
            this.mHeaderPanel.setVisibility(View.GONE);
            if (this.adapter != null) {
                ((QZoneUserHomeAdapter)this.adapter).setData(null);
            }
            if (this.viewList != null)
            {
                this.viewList.setListViewBGFeedNormal();
                removeListViewHeader();
                checkHideFooter();
                this.viewList.setSupportPullUp(false);
                if ((this.mGuestInfoPanel != null) && (this.mGuestInfoPanel.getPanel() != null))
                {
                    if (this.mGuestAdapter == null) {
                        // The guest adapter is created once and reused on later permission checks.
                        this.mGuestAdapter = new GuestPanelAdapter();
                    }
                    this.viewList.getRefreshableView().setAdapter(this.mGuestAdapter);
                }
            }
        }
        else if (this.viewList != null)
        {
            if (this.mIsShowPermissionPage)
            {
                this.mIsShowPermissionPage = false;
                this.viewList.getRefreshableView().setAdapter(null);
                addListViewHeader();
                this.viewList.getRefreshableView().setAdapter(this.adapter);
            }
            this.mHeaderPanel.setVisibility(View.VISIBLE);
            this.viewList.setSupportPullUp(true);
            // A list with no adapter gets the feed adapter; otherwise the existing one is only
            // told to refresh.
            if (this.viewList.getRefreshableView().getAdapter() == null) {
                this.viewList.getRefreshableView().setAdapter(this.adapter);
            } else {
                notifyAdapter(this.adapter);
            }
        }
    }

    protected void removeListViewHeader()
    {
        if (this.mHeaderPanel != null) {
            this.mHeaderPanel.removeHeader(this.viewList.getRefreshableView());
        }
    }

    protected void addListViewHeader()
    {
        if (this.mHeaderPanel != null) {
            this.mHeaderPanel.addHeader(this.viewList.getRefreshableView());
        }
    }

    /**
     * Empty hook; subclasses that show a fee reminder override it, and request 101 calls it on
     * success.
     */
    protected void hideRemindFeeBanner() { }

    protected void showRemindFeeBanner(String text) { }

    /**
     * When true, the first focus gain skips the event subscription and initData and runs only
     * delayShow.
     */
    protected volatile boolean mReplaceData = false;
    /**
     * Guards the one-time setup on the first window focus; it is volatile and is set before the
     * post, so later focus changes never post again.
     */
    protected volatile boolean mReplace = false;

    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if ((hasFocus) && (!this.mReplace))
        {
            this.mReplace = true;
            getHandler().post(new Runnable()
            {
                public void run()
                {
                    if (!QzoneHomePageBaseActivity.this.mReplaceData)
                    {
                        QzoneHomePageBaseActivity.this.addCommondInterestedThing();
                        QzoneHomePageBaseActivity.this.initData();
                    }
                    QzoneHomePageBaseActivity.this.delayShow();
                }
            });
        }
        // The event widget resumes on every focus gain, not only the first.
        if ((hasFocus) && (this.qzoneEventWidget != null)) {
            this.qzoneEventWidget.onResume();
        }
    }

    /**
     * Subscribes this activity on the UI thread to event 11 of the comm service source, which
     * onEventUIThread handles.
     */
    private void addCommondInterestedThing()
    {
        EventCenter.getInstance().addUIObserver(this, AdapterConst.CommService.EVENT_SOURCE_NAME, 11);
    }

    /**
     * Persists owner info on the normal handler thread, and skips it when the friend service
     * instance is null.
     */
    protected void saveUserInfo(final BusinessUserInfoData userInfoData)
    {
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable()
        {
            public void run()
            {
                QzoneFriendService instance = QzoneFriendService.getInstance();
                if (instance != null) {
                    instance.saveUserInfo(userInfoData);
                }
            }
        });
    }

    /**
     * Records the click, dismisses the sheet, then maps the tapped row to its menu item by index;
     * a missing sheet or item ends the handler. Unknown actions do nothing.
     */
    protected ActionSheet.OnButtonClickListener onActionButtonClick = new ActionSheet.OnButtonClickListener()
    {
        public void OnClick(View view, int which)
        {
            RDMEtraMsgCollector.getInstance().addNoramlClickAction(QzoneHomePageBaseActivity.this.simpleClassname, view);
            if (QzoneHomePageBaseActivity.this.moreActionSheet == null) {
                return;
            }
            ActionSheetHelper.dismissActionSheet(QzoneHomePageBaseActivity.this.getActivity(), QzoneHomePageBaseActivity.this.moreActionSheet);
            ActionMenuItem menuItem = QzoneHomePageBaseActivity.this.moreActionSheet.getMenuItem(which);
            if (menuItem == null) {
                return;
            }
            switch (menuItem.action)
            {
                case 203:
                    QZoneUserHomeEntryLogic.permissionSetting(QzoneHomePageBaseActivity.this, QzoneHomePageBaseActivity.this.mUin);
                    break;
                case 206:
                    // Viewers who came from nearby with talk enabled get the add-friend dialog
                    // with the profile bundle; others use the direct add-friend path.
                    if (QZoneUserHomeEntryLogic.isFromNearBy(QzoneHomePageBaseActivity.this.entryType, QzoneHomePageBaseActivity.this.hasTalk)) {
                        QZoneUserHomeEntryLogic.showAddFriendDialog(QzoneHomePageBaseActivity.this, QzoneHomePageBaseActivity.this.mUin, QzoneHomePageBaseActivity.this.mAllinone, QzoneHomePageBaseActivity.this.getString(2131628202));
                    } else {
                        QZoneUserHomeEntryLogic.addFriend(QzoneHomePageBaseActivity.this, QzoneHomePageBaseActivity.this.mUin, QzoneHomePageBaseActivity.this.setLastActivityName(), 3080, 1);
                    }
                    break;
                case 207:
                    QzoneHomePageBaseActivity.this.toggleAuthor();
                    break;
                case 223:
                    // A bare feed with only the owner's uin and appid 1 is enough to start a
                    // report against this page.
                    BusinessFeedData feedData = new BusinessFeedData();
                    feedData.getCellUserInfo().getUser().uin = QzoneHomePageBaseActivity.this.mUin;
                    feedData.getFeedCommInfo().appid = 1;
                    QZoneFeedUtil.doInform(feedData);
                    break;
                case 224:
                    QzoneHomePageBaseActivity.this.changeCover();
                    break;
                case 225:
                    QzoneHomePageBaseActivity.this.shareToFriends();
                    break;
                case 226:
                    QzoneHomePageBaseActivity.this.copyUin();
                    break;
                case 227:
                    QzoneHomePageBaseActivity.this.jumpH5Setting();
                    break;
                default:
                    break;
            }
        }
    };

    protected void onActionSheetDismiss()
    {
        LpReportInfo_pf00064.allReport(308, 9, 8);
    }

    /**
     * The title falls back to the nickname plus a suffix. The summary keeps only the counts that
     * are positive: with 0 fans and 5 visitors it lists only visitors, and with neither it uses a
     * fixed invitation text. The face and detail URLs are built from config templates by replacing
     * their placeholders with the owner's uin.
     */
    private void shareToFriends()
    {
        String shareUin = "" + this.mUserInfoData.uin;
        String title = this.mUserInfoData.qzoneName;
        if (TextUtils.isEmpty(title)) {
            title = this.mUserInfoData.nickName + "的空间";
        }
        String summary = "粉丝" + this.mUserInfoData.fansCount + " 访客" + this.mUserInfoData.visitorCount;
        if ((this.mUserInfoData.fansCount <= 0L) && (this.mUserInfoData.visitorCount > 0.0D)) {
            summary = "访客" + this.mUserInfoData.visitorCount;
        } else if ((this.mUserInfoData.fansCount > 0L) && (this.mUserInfoData.visitorCount <= 0.0D)) {
            summary = "粉丝" + this.mUserInfoData.fansCount;
        } else if ((this.mUserInfoData.fansCount <= 0L) && (this.mUserInfoData.visitorCount <= 0.0D)) {
            summary = "大家快来关注我吧";
        }
        String faceUrl = QzoneConfig.getInstance().getConfig("JumpQzone", "FamousHomeShareFaceUrl", "https://q.qlogo.cn/openurl/{uin}/{uin}/100?rf=qz_hybrid&c={base62}&_offline=1&max_age=19830212").replace("{uin}", "" + this.mUserInfoData.uin).replace("{base62}", BaseCoder.eHC().axW("qz_hybrid@" + this.mUserInfoData.uin));
        String detailUrl = QzoneConfig.getInstance().getConfig("H5Url", "FamousHomeShareH5", "https://h5.qzone.qq.com/mqzone/profile?uin={uin}&hostuin={uin}&f=cs&is_famous_space=1").replace("{uin}", "" + this.mUserInfoData.uin);
        QzoneConfig.getInstance().getConfig("Schema", "FamousHomeShareSchema", "mqzone://arouse/homepage?uin={uin}&from_uin={from_uin}").replace("{uin}", "" + this.mUserInfoData.uin).replace("{from_uin}", "" + this.mUin);
        if (QZLog.isColorLevel()) {
            QZLog.d("", 2, "shareToFriends,shareUin=" + shareUin + ",title=" + title + ",detailUrl=" + detailUrl);
        }
        Intent intent = new Intent();
        intent.putExtra("famous_uin", shareUin);
        intent.putExtra("title", title);
        intent.putExtra("summary", summary);
        intent.putExtra("thumb_photo_url", faceUrl);
        intent.putExtra("detail_url", detailUrl);
        intent.putExtra("h5_detail_url", detailUrl);
        // The share opens in the translucent web activity, with the share command and the built
        // extras.
        intent.setClassName(this, "com.syteria.web.QZoneTranslucentActivity");
        intent.putExtra("cmd", QZoneJsConstants.RpY);
        startActivity(intent);
        LpReportInfo_pf00064.allReport(308, 9, 10);
    }

    /**
     * The report is sent even when there is no owner info to copy.
     */
    protected void copyUin()
    {
        if (this.mUserInfoData != null) {
            FeedEnv.g().copyTextToClipboard(TextCellParser.toPlainText("" + this.mUserInfoData.uin));
        }
        LpReportInfo_pf00064.allReport(308, 9, 11);
    }

    protected void changeCover()
    {
        QZoneJumpUrlManager.jumpToChangeCover(getActivity());
        LpReportInfo_pf00064.allReport(308, 9, 12);
    }

    /**
     * For a friend, the friend-settings page is opened with the owner uin and the logged-in uin
     * filled in. Otherwise the main settings page is opened with the logged-in uin.
     */
    protected void jumpH5Setting()
    {
        String baseUrl;
        if (QZoneUserHomeEntryLogic.isFriend(this.mUserInfoData, this.mUin)) {
            baseUrl = QzoneConfig.getInstance().getConfig("H5Url", "FriendSetting", "http://h5.qzone.qq.com/friend/setting/{UIN}/friendsetting?_wv=3&hostuin={HOST_UIN}&qua={qua}&_proxy=1").replace("{UIN}", String.valueOf(this.mUin)).replace("{HOST_UIN}", LoginData.getInstance().getUinString());
            QZoneSchemeManager.handleScheme(baseUrl, getApplicationContext(), null);
        } else {
            baseUrl = QzoneConfig.getInstance().getConfig("H5Url", "QzoneSettingMainPage", "http://h5.qzone.qq.com/qzone/setting?_wv=3&_proxy=1&uin={uin}");
            baseUrl = QZoneUrlCommUtils.replaceWithUin(baseUrl, LoginData.getInstance().getUin());
            if (QZLog.isColorLevel()) {
                QZLog.d(this.TAG, 2, "JumpQzoneSettingPage URL:" + baseUrl);
            }
            QZoneSchemeManager.handleScheme(baseUrl, this, null);
        }
        LpReportInfo_pf00064.allReport(308, 9, 15);
    }

    /**
     * Acts only for a guest viewer with loaded owner info. It requests the opposite of the current
     * follow state and then sends a report whose sub-code depends on whether the owner was already
     * followed.
     */
    protected void toggleAuthor()
    {
        if (!QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
            return;
        }
        if (this.mUserInfoData == null) {
            return;
        }
        QZonePermissionService service = QZonePermissionService.getInstance();
        if (service != null)
        {
            boolean followed = this.mUserInfoData.isFollowed;
            service.dealAuther(this.mUin, !followed, 3, getHandler(), null, 0);
            if (followed) {
                LpReportInfo_pf00064.allReport(308, 9, 13);
            } else {
                LpReportInfo_pf00064.allReport(308, 9, 14);
            }
        }
    }

    protected void onMoreBtnClickReport()
    {
        LpReportInfo_pf00064.allReport(308, 9, 23);
    }

    /**
     * When the page was opened from a friend profile or nearby, going back returns to that profile
     * instead of opening a new one.
     */
    public void goToProfileCard()
    {
        if (QZoneUserHomeEntryLogic.isFromFriendProfileOrNearby(this.entryType)) {
            onBackPressed();
        } else {
            ProfileCardJumpUtil.jumpProfileCardFromUserHome(BaseApplication.getContext(), this.mUin, this.mUser != null ? this.mUser.nickname : null, QZoneUserHomeEntryLogic.getType(this.mUserInfoData, this.mUin), this.entryType);
        }
    }

    public void notifyListAdapter()
    {
        notifyAdapter(this.adapter);
    }

    /**
     * Built once by setDefaultCoverDelay and reused, so removeCallbacks can find the pending
     * instance.
     */
    private Runnable mDelaySetDefaultCoverRunnable = null;
    /**
     * Defaults to 3000 ms; each setDefaultCoverDelay call replaces it with the configured value.
     */
    private long mDelaySetDefaultCoverTimeMs = 3000L;

    /**
     * The first stage runs on the normal handler thread: it reads the configured delay and checks
     * the cover cache for the owner. The second stage runs on the main looper: it removes any
     * pending copy of the runnable and posts it again after that delay, so repeated calls restart
     * the timer rather than stacking. When it fires, the header cover is set to empty.
     */
    public void setDefaultCoverDelay()
    {
        try
        {
            if (this.mDelaySetDefaultCoverRunnable == null) {
                this.mDelaySetDefaultCoverRunnable = new Runnable()
                {
                    public void run()
                    {
                        if ((QzoneHomePageBaseActivity.this.mHeaderPanel != null) && (QzoneHomePageBaseActivity.this.mHeaderPanel.getCoverContainer() != null)) {
                            QzoneHomePageBaseActivity.this.mHeaderPanel.getCoverContainer().setEmptyCover();
                        }
                    }
                };
            }
            HdAsync.with(this).then(new HdAsyncAction(QzoneHandlerThreadFactory.getHandlerThreadLooper("Normal_HandlerThread"))
            {
                public HdAsyncResult call(Object params)
                {
                    QzoneHomePageBaseActivity.this.mDelaySetDefaultCoverTimeMs = QzoneConfig.getInstance().getConfig("QzoneCover", "homepageGuestDefaultCoverShowDelayMs", 3000);
                    if (CoverComponentProxy.g.getServiceInterface().getCoverFromCache(QzoneHomePageBaseActivity.this.mUin) == null) {
                        return doNext(Boolean.valueOf(true));
                    }
                    return doNext(Boolean.valueOf(false));
                }
            }).then(new HdAsyncAction(Looper.getMainLooper())
            {
                public HdAsyncResult call(Object aBoolean)
                {
                    QZLog.i(QzoneHomePageBaseActivity.this.TAG, "marlow@ postDelayed mDelaySetDefaultCoverRunnable 3000");
                    Handler handler = QzoneHomePageBaseActivity.this.getHandler();
                    if ((handler != null) && (QzoneHomePageBaseActivity.this.mDelaySetDefaultCoverRunnable != null))
                    {
                        handler.removeCallbacks(QzoneHomePageBaseActivity.this.mDelaySetDefaultCoverRunnable);
                        handler.postDelayed(QzoneHomePageBaseActivity.this.mDelaySetDefaultCoverRunnable, QzoneHomePageBaseActivity.this.mDelaySetDefaultCoverTimeMs);
                    }
                    return doNext(Boolean.valueOf(false));
                }
            }).start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void removeDelayDefaultCoverRunnable()
    {
        Handler handler = getHandler();
        if ((this.mDelaySetDefaultCoverRunnable != null) && (handler != null)) {
            handler.removeCallbacks(this.mDelaySetDefaultCoverRunnable);
        }
    }

    /**
     * Cancels the pending default-cover post and drops the presenter after the base class is
     * destroyed, then releases both widgets.
     */
    public void onDestroy()
    {
        super.onDestroy();
        removeDelayDefaultCoverRunnable();
        this.mDelaySetDefaultCoverRunnable = null;
        this.baseFeedPresenter = null;
        if (this.qZoneCommWidget != null) {
            this.qZoneCommWidget.onDestroy();
        }
        if (this.qzoneEventWidget != null) {
            this.qzoneEventWidget.onDestroy();
        }
    }

    /**
     * Serves a single row whose view is the guest panel itself, so the list shows that panel on
     * the permission page; it has no item data.
     */
    public class GuestPanelAdapter extends BaseAdapter
    {
        protected GuestPanelAdapter() {}

        public int getCount()
        {
            return 1;
        }

        public Object getItem(int position)
        {
            return null;
        }

        public long getItemId(int position)
        {
            return 0L;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (QzoneHomePageBaseActivity.this.mGuestInfoPanel != null)
            {
                // The panel takes focus each time the list asks for the row's view.
                QzoneHomePageBaseActivity.this.mGuestInfoPanel.setFocus();
                return QzoneHomePageBaseActivity.this.mGuestInfoPanel.getPanel();
            }
            return null;
        }
    }
}
