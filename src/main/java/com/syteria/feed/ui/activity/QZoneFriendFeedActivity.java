package com.syteria.feed.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.view.WindowManager;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.Facade.FacadePreloadService;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adbanner.business.BusinessADBannerData;
import com.syteria.album.business.model.LocalPhotoEventGroupCacheData;
import com.syteria.app.ResourcePreloader;
import com.syteria.app.StartupReport;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.IntentFactory;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.logic.presenter.FriendFeedPresenter;
import com.syteria.common.logic.report.MiscReportUtils;
import com.syteria.commoncode.module.videorecommend.control.QZoneVideoDepthController;
import com.syteria.commoncode.module.windowplay.ui.QzoneVideoWindowPlayManager;
import com.syteria.commwidget.QZoneCommWidget;
import com.syteria.commwidget.QZoneCommWidgetFileLoader;
import com.syteria.component.banner.FriendVideoBanner;
import com.syteria.component.banner.MusicPlayerBanner;
import com.syteria.component.banner.NetStateCheckBanner;
import com.syteria.component.banner.QZDownloadBanner;
import com.syteria.component.banner.WebViewBanner;
import com.syteria.component.banner.manager.HotBannerManager;
import com.syteria.component.banner.manager.TopBannerManager;
import com.syteria.component.banner.util.LiveVideoBannerManager;
import com.syteria.config.BaseConfig;
import com.syteria.config.LocalConfig;
import com.syteria.config.preference.QZoneConfigHelper;
import com.syteria.eventwidget.QZoneEventWidget;
import com.syteria.feed.business.model.BannerStruct;
import com.syteria.feed.business.service.QZoneBaseFeedService;
import com.syteria.feed.business.service.QZoneFeedService;
import com.syteria.feed.business.service.QZoneVisitNotifyService;
import com.syteria.feed.utils.ShowGuideUtil;
import com.syteria.floatobject.business.model.FloatCacheData;
import com.syteria.floatobject.ui.FloatItemView;
import com.syteria.friend.business.service.QzoneFriendService;
import com.syteria.modularization.LiveVideoABTest;
import com.syteria.modularization.LiveVideoUtil;
import com.syteria.music.IQusicListener;
import com.syteria.music.QQMusicManager;
import com.syteria.network.qboss.QBossReportManager;
import com.syteria.network.report.ClickReport;
import com.syteria.network.ttt.TTTBigDataReport;
import com.syteria.networkedmodule.QzoneModuleManager;
import com.syteria.paster.PasterUtil;
import com.syteria.personalize.business.QzoneCustomService;
import com.syteria.personalize.model.CustomNaviCacheData;
import com.syteria.personalize.model.CustomPlayerData;
import com.syteria.plusoperation.HeadMenuContainer;
import com.syteria.plusoperation.PlusOperationContainer;
import com.syteria.plusoperation.PlusOperationItem;
import com.syteria.plusoperation.PlusOperationService;
import com.syteria.plusunion.business.QzonePlusUnionService;
import com.syteria.proxy.covercomponent.env.CoverEnv;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.ResDownloadManger;
import com.syteria.proxy.feedcomponent.adapter.feedreport.FeedActionReportHelper;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.MedalBannerInfo;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.proxy.vipcomponent.VipComponentProxy;
import com.syteria.proxy.vipcomponent.adapter.AdapterConst;
import com.syteria.proxy.vipcomponent.model.QzoneVipInfo;
import com.syteria.publish.business.QZonePublishQueue;
import com.syteria.publish.ui.activity.PublishBoxForTitle;
import com.syteria.publish.ui.activity.QZonePublishMoodActivity;
import com.syteria.publish.ui.activity.QZonePublishMoodTabActivity;
import com.syteria.share.ThirdPartShareLogic;
import com.syteria.statistic.AccManager;
import com.syteria.unread.QZoneFeedAlertService;
import com.syteria.unread.QZoneUnreadConstants;
import com.syteria.util.AccessibilityUtils;
import com.syteria.util.CreditLevelMonitor;
import com.syteria.util.LocalPhotoRecommendManager;
import com.syteria.util.PerformanceUtil;
import com.syteria.util.QZLog;
import com.syteria.util.QZoneVideoUtils;
import com.syteria.util.SystemTools;
import com.syteria.util.ToastUtil;
import com.syteria.util.ViewUtils;
import com.syteria.util.jump.QZoneJumpUrlManager;
import com.syteria.util.jump.QzoneJumpSpecialFamousSpaceHelper;
import com.syteria.util.scheme.QZoneSchemeHandleLogic;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.QZoneUrlCommUtils;
import com.syteria.util.scheme.SchemeInfo;
import com.syteria.widget.QZoneFeedsHeader;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.widget.QzoneGuideBubbleHelper;
import com.tencent.biz.common.util.HttpUtil;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.hdasync.HdAsync;
import com.tencent.component.hdasync.HdAsyncAction;
import com.tencent.component.hdasync.HdAsyncResult;
import com.tencent.mobileqq.activity.QQBrowserDelegationActivity;
import com.tencent.mobileqq.activity.fling.TopGestureLayout;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.ThreadRegulator;
import com.tencent.mobileqq.msf.sdk.QNotificationManager;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.utils.PerformanceReportUtils;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.Pair;
import com.tencent.widget.AbsListView;
import com.tencent.widget.immersive.ImmersiveTitleBar2;
import com.tencent.widget.immersive.ImmersiveUtils;

import common.config.service.QzoneConfig;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.QUA;
import cooperation.qzone.QZoneHelper;
import cooperation.qzone.QZoneTopGestureLayout;
import cooperation.qzone.QzoneJumpQBrowserInterface;
import cooperation.qzone.RDMEtraMsgCollector;
import cooperation.qzone.UndealCount.QZoneCountInfo;
import cooperation.qzone.report.lp.LpReportInfo_dc00321;
import cooperation.qzone.report.lp.LpReportInfo_pf00064;
import cooperation.qzone.thread.BaseHandler;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.AlbumMarkerFileLoaderUtil;
import cooperation.qzone.util.NetworkState;
import cooperation.qzone.util.PerfTracer;
import cooperation.qzone.util.QZoneLogTags;
import cooperation.qzone.video.QzoneVideoBeaconReport;
import cooperation.qzone.webviewwrapper.IWebviewOnClassLoaded;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class QZoneFriendFeedActivity extends QZoneBaseFeedActivity implements LiveVideoUtil.PluginCompleteCallback, QzoneJumpQBrowserInterface {
    public static String TAG = "QZoneFriendFeedActivity";
    private static final float USER_INFO_VIEW_PARAM_BOTTOM_MARGIN = -20.0f;
    private static final float USER_INFO_VIEW_PARAM_LEFT_MARGIN = -66.0f;
    public static int friendFeedLastFromTop = 0;
    public static int friendFeedLastIndex = 0;
    public static long friendFeedLastTime = 0;
    private static long lastLaunchTime = 0;
    private static final int OPEN_DIALOG_DELAY_WITH_H5 = 3000;
    static final int WHAT_ADV_FEED_REPORT = 2;
    public static String TAG_FEED_ALERT_QZONE = QZoneLogTags.LOG_TAG_FEEDALERT + TAG;
    private static long enterTime = 0;
    private static long visitNotifyEnterTime = 0;
    private static StartupReport startupReport = null;
    private static final String TTPIC_PROCESS = "com.tencent.ttpic";
    static int feedAlertCount = 0;
    static int visitCount = 0;
    private long mLaunchTime;
    private Animation mhideBgAnimation;
    private Animation mhidebBarAnimation;
    private boolean needFakeRedPocket;
    private boolean needRefresh;
    private boolean RefreshFeedList;
    private String feedkey;
    QZoneFeedsHeader feedsHeader;
    private QZoneFeedService mCurService;
    private FloatItemView mFloatItemView;
    private PublishBoxForTitle mPublishBox;
    boolean mHasPerformedLongPress;
    Runnable mPendingCheckForLongPress;
    private boolean mSwitchToBackground = false;
    public boolean mNeedStatusTrans = true;
    private FriendFeedQusicListener mQusicListener;
    private boolean isTopBannerInitialized;
    private boolean isMusicBannerInitialized = false;
    private TranslateAnimation animation;
    /**
     * Feed alert poll. While the activity is not in the background it reschedules itself first and
     * then fetches, so a slow fetch does not delay the next one.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            if (!QZoneFriendFeedActivity.this.isMoveToBG) {
                if (QZLog.isDevelopLevel()) {
                    QZLog.d(QZoneFriendFeedActivity.TAG_FEED_ALERT_QZONE, 4, "FeedAlert runnable: " + String.valueOf(QZoneFriendFeedActivity.feedAlertCount) + ", postdelay");
                }
                QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").postDelayedTask(this, QZoneConfigHelper.DEFAULT_FEED_ALERT_TIMEINTERVAL);
                QZoneFeedAlertService.getInstance().getFeedAlert(QZoneFriendFeedActivity.this.getHandler());
                QZoneFriendFeedActivity.feedAlertCount++;
            }
        }
    };
    /**
     * Visitor poll. An interval of 0 stops the loop. The interval is in seconds and is set from
     * each server reply.
     */
    private Runnable visitNotifyRunnable = new Runnable() {
        @Override
        public void run() {
            if (QZoneFriendFeedActivity.this.visitNotifyFetchTimeInterval == 0) {
                return;
            }
            if (QZLog.isDevelopLevel()) {
                QZLog.d("VisitNotify", 4, QZoneFriendFeedActivity.TAG + "VisitNotify runnable: " + String.valueOf(QZoneFriendFeedActivity.visitCount) + ", postdelay visitNotifyFetchTimeInterval:" + QZoneFriendFeedActivity.this.visitNotifyFetchTimeInterval);
            }
            QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").postDelayedTask(this, QZoneFriendFeedActivity.this.visitNotifyFetchTimeInterval * 1000);
            QZoneVisitNotifyService.getInstance().getVisitors(LoginData.getInstance().getUin(), QZoneFriendFeedActivity.this.getHandler());
            QZoneFriendFeedActivity.visitCount++;
        }
    };
    private int visitNotifyFetchTimeInterval = 0;
    private int mFeedDateHeaderHeight = ViewUtils.dpToPx(35.0f);
    private int mLoadMoreHeaderHeight = ViewUtils.dpToPx(50.0f);
    private int mTitleBarHeight = ViewUtils.dpToPx(75.0f);
    private QZoneCommWidget qZoneCommWidget = null;
    private QZoneEventWidget qzoneEventWidget = null;
    private View commWidgetContainer = null;
    private View eventWidgetContainer = null;
    private BroadcastReceiver qqBrocastReceiver = null;
    private boolean isBubbleStyle = false;
    private boolean hasMakeToast = false;
    private ThirdPartShareLogic mThirdPartShareLogic = null;
    boolean hasMarkBusy = false;
    private Runnable mCheckAndGetMainPageRunnable = null;
    private Runnable mFloatItemDisplayRunnable = null;
    boolean uiInited = false;
    private boolean isFeedsShow = false;
    private boolean isHideWidget = false;
    private static boolean adsBannerNeedToExposure = false;
    RotateAnimation rotateAniClock = null;
    private PlusOperationContainer plusOperationContainer = null;
    LocalPhotoEventGroupCacheData group = null;
    private RelativeLayout mContainer = null;
    private ImageView redBagNewIcon = null;
    private ImageView liveVideoNewIcon = null;
    NetStateCheckBanner banner = null;
    boolean isSet = false;
    private AnimationDrawable mSlideOutVideoCaptureAnim = null;
    private ImageView mSlideOutVideoCaptureAnimView = null;
    private volatile boolean mIsPlusPannelAnimating = false;
    private HeadMenuContainer headMenuContainer = null;
    private boolean backFromPublishMood = false;
    private BroadcastReceiver mPublishMoodFinishReceiver = null;
    private View.OnClickListener plusItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Routes a plus panel item by its scheme prefix. Any other URL goes through generic
            // scheme navigation. The panel is always hidden afterwards, even when the tag is not
            // an item.
            if (v.getTag() != null && (v.getTag() instanceof PlusOperationItem)) {
                RDMEtraMsgCollector.getInstance().addNoramlClickAction(QZoneFriendFeedActivity.this.simpleClassname, v);
                PlusOperationItem item = (PlusOperationItem) v.getTag();
                ImageView dot = (ImageView) v.findViewById(com.syteria.R.id.uic);
                // A visible red dot is cleared for this user when the item is clicked, and the
                // report records whether a dot was present.
                if (dot != null && dot.getVisibility() == View.VISIBLE) {
                    LocalConfig.putInt4Uin(PlusOperationContainer.preSP + item.index, 2, LoginData.getInstance().getUin());
                    HeadMenuContainer.reportClick(item, true);
                } else {
                    HeadMenuContainer.reportClick(item, false);
                }
                String url = ((PlusOperationItem) v.getTag()).schema;
                if (QZLog.isColorLevel()) {
                    QZLog.d(QZoneFriendFeedActivity.TAG, 2, "plusItemClickListener scheme:" + url);
                }
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("mqzone://arouse/writemood")) {
                        if (QZonePublishMoodTabActivity.canOpenPublishSecretShuoshuoH5Tab()) {
                            QZoneFriendFeedActivity.this.toPublishMoodTabActivity("shuoshuoPlus", 21);
                        } else {
                            QZoneFriendFeedActivity.this.toPublishMood("shuoshuoPlus", 21);
                        }
                    } else if (url.startsWith("mqzone://arouse/uploadphoto")) {
                        QzoneVideoBeaconReport.report(LoginData.getInstance().getUinString(), "qzone_album_add_album");
                        QZoneFriendFeedActivity.this.toTakeOrLocalPhoto(1, null, false, "toolBar");
                        QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(new Runnable() {
                            @Override
                            public void run() {
                                PasterUtil.preloadPaster();
                            }
                        });
                    } else if (url.startsWith("mqzone://arouse/takevideo")) {
                        if (QzoneJumpSpecialFamousSpaceHelper.getInstance().isFamousSpace(LoginData.getInstance().getUin())) {
                            QZoneSchemeManager.handleScheme(QzoneConfig.getInstance().getConfig("H5Url", "QzoneFamousVideoDownload", "http://qzs.qq.com/qzone/hybrid/page/download/client_update.html?activityID=160"), QZoneFriendFeedActivity.this, null);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("support_pic", true);
                            bundle.putInt("entry_source", 1);
                            QZoneVideoUtils.gotoVideoActivity(QZoneFriendFeedActivity.this, "QZonePublishMoodTabActivity", bundle, true);
                        }
                    } else if (url.startsWith("mqzone://arouse/newmoodsignin")) {
                        QZoneJumpUrlManager.toSignin(QZoneFriendFeedActivity.this);
                    } else if (url.startsWith("mqzone://arouse/openluckymoneyvc")) {
                        QZoneJumpUrlManager.JumpToRedPocket(QZoneFriendFeedActivity.this, LoginData.getInstance().getUin(), "plus");
                    } else if (url.startsWith("mqzone://arouse/launchlive")) {
                        // Live launch is offered only while the per-user config is above 0, which
                        // is also the default of 1.
                        int liveConfig = LocalMultiProcConfig.getInt4Uin("qzone_plus_live_show", 1, LoginData.getInstance().getUin());
                        if (QZLog.isColorLevel()) {
                            QZLog.d(QZoneFriendFeedActivity.TAG, 2, "plusItemClickListener liveConfig:" + liveConfig);
                        }
                        if (liveConfig > 0) {
                            QzoneVideoBeaconReport.reportWithParams(LoginData.getInstance().getUinString(), "live_video_entry", "0", null);
                            QZoneSchemeHandleLogic.doLaunchLive(QZoneFriendFeedActivity.this, liveConfig);
                        }
                    } else if (url.startsWith("qzone://arouse/ttpt")) {
                        // If the external editor app is installed it opens for a result, which is
                        // handled in onActivityResult under 106. Otherwise a web page opens.
                        if (QZoneFriendFeedActivity.isAvailible(QZoneFriendFeedActivity.this, QZoneFriendFeedActivity.TTPIC_PROCESS)) {
                            Uri ttUri = Uri.parse("ttpic://TTPTMARKETING?load=http%3a%2f%2fh5.qzone.qq.com%2fq%2ftu%2fwebsites%2fsticker%2findex.html%3fsource%3dqqqzone&v=430&refer=qqzone&back=1");
                            Intent startIntent = new Intent("", ttUri).setClassName(QZoneFriendFeedActivity.TTPIC_PROCESS, "com.tencent.ttpic.module.MainActivity");
                            QZoneFriendFeedActivity.this.startActivityForResult(startIntent, 106);
                        } else {
                            QZoneJumpUrlManager.jumpToDatouTiePage(QZoneFriendFeedActivity.this);
                        }
                    } else {
                        new SchemeInfo(url).navigate(QZoneFriendFeedActivity.this);
                    }
                }
            }
            QZoneFriendFeedActivity.this.hideMoreOperation();
        }
    };
    private View.OnLongClickListener plusItemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // A long press lets the user enter a room id. Only an all-digit entry is accepted and
            // remembered. An empty entry also matches the pattern.
            if (v.getTag() != null && (v.getTag() instanceof PlusOperationItem)) {
                final EditText editRoom = new EditText(QZoneFriendFeedActivity.this);
                editRoom.setText(LocalConfig.getString("live_video_room_id", ""));
                new AlertDialog.Builder(QZoneFriendFeedActivity.this).setTitle("请输入").setIcon(android.R.drawable.ic_dialog_info).setView(editRoom).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String roomid = editRoom.getText().toString();
                        Pattern urlpattern = Pattern.compile("^[\\d]*$");
                        Matcher m = urlpattern.matcher(roomid);
                        if (m.matches()) {
                            LocalConfig.putString("live_video_room_id", roomid);
                            QZoneVideoUtils.gotoLiveVideo(QZoneFriendFeedActivity.this, roomid);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
            // Returning false lets a normal click still fire after the long press.
            return false;
        }
    };
    private ResDownloadManger.ResLoadListener resLoadListener = new ResDownloadManger.ResLoadListener() {
        @Override
        public void onFailed(int dirId, String resName) {
            QZLog.e(QZoneFriendFeedActivity.TAG, resName + " load resource fail");
        }

        @Override
        public void onDownloaded(int dirId, String resName, Bitmap bitmap) {
            // Only downloads for resource directory 10, the camera animation frames, start the
            // animation. The start is posted to the UI thread.
            if (dirId == 10) {
                QZoneFriendFeedActivity.this.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        QZLog.i(QZoneFriendFeedActivity.TAG, "quick-camera download succeed ");
                        QZoneFriendFeedActivity.this.showSlideOutVideoCaptureAnim();
                    }
                });
            }
        }
    };

    class FriendFeedQusicListener implements IQusicListener {
        private FriendFeedQusicListener() {
        }

        @Override
        public void onStateChanged(IQusicListener.StateWrapper state) {
            // Latches to true once the music banner exists. It is never reset here.
            if (!QZoneFriendFeedActivity.this.isMusicBannerInitialized && TopBannerManager.get(QZoneFriendFeedActivity.this).findBanner(4) != null) {
                QZoneFriendFeedActivity.this.isMusicBannerInitialized = true;
            }
        }
    }

    @Override
    public boolean ismNeedStatusTrans() {
        return this.mNeedStatusTrans;
    }

    /**
     * Data is loaded here only when the runtime is ready. Otherwise the first window focus loads
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        PerfTracer.traceStart("FriendFeed_onCreate");
        super.onCreate(savedInstance);
        isFriendFeed = true;
        markBusyStateIfNecessay();
        enterTime = System.currentTimeMillis();
        visitNotifyEnterTime = enterTime;
        parseIntent();
        initUI();
        if (QZLog.isColorLevel()) {
            QZLog.d("qzone_launch", 2, "--QzoneFriendFeedActivity onCreate--feed preloaded is ready:" + ResourcePreloader.isFeedLoaded());
        }
        // The order matters: parseIntent sets needRefresh, which initUI and initData read.
        if (isRumtimeReady()) {
            initData();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        PerfTracer.trace("FriendFeed_onCreate", "FriendFeed_onCreate2WindowFocus");
        LiveVideoABTest.begin();
    }

    @Override
    public void createFeedPresenter() {
        if (this.baseFeedPresenter == null) {
            this.baseFeedPresenter = new FriendFeedPresenter(this, this);
        }
    }

    /**
     * A launch while the plugin is still loading marks the thread regulator and handlers busy, so
     * background work yields. The busy state is released either when feeds show or after 5
     * seconds, whichever comes first.
     */
    private void markBusyStateIfNecessay() {
        if (!getIntent().getBooleanExtra("QZoneExtra.Plugin.isloading", false) || this.hasMarkBusy) {
            return;
        }
        ThreadRegulator.getInstance().markBusy(4);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                QZoneFriendFeedActivity.this.unmarkBusyStateIfNecessay();
            }
        }, 5000L);
        BaseHandler.markBusyState();
        this.hasMarkBusy = true;
        QZLog.i("QZLog", "markBusyState 进入繁忙状态,前方封路,领导先走");
    }

    /**
     * Safe to call more than once, because the flag makes release happen only once.
     */
    private void unmarkBusyStateIfNecessay() {
        if (this.hasMarkBusy) {
            QZLog.i("QZLog", "unmarkBusyState");
            ThreadRegulator.getInstance().unmarkBusy(4);
            BaseHandler.unMarkBusyState();
            this.hasMarkBusy = false;
            QZLog.i("QZLog", "unmarkBusyState 退出繁忙状态,道路解封");
        }
    }

    private static final boolean checkBusyEnabled = true;

    /**
     * Static, so the background thread does not hold this activity. Any error is logged and
     * swallowed.
     */
    private static Runnable callQzoneRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Runs only when the remote switch CallQZoneWNS is 1, which is also the default.
                if (QzoneConfig.getInstance().getConfig("QZoneSetting", "CallQZoneWNS", 1) == 1) {
                    Intent intent = new Intent();
                    intent.setClassName("com.syteria", "com.tencent.wns.export.EmptyService");
                    BaseApplicationImpl.getContext().startService(intent);
                    if (QZLog.isColorLevel()) {
                        QZLog.d(QZoneFriendFeedActivity.TAG, 2, "call qzone EmptyService");
                    }
                    HashMap<String, String> resultCode = new HashMap<>();
                    resultCode.put("resultcode", String.valueOf(0));
                    StatisticCollector.getInstance(BaseApplicationImpl.getContext()).collectPerformance(LoginData.getInstance().getUinString(), "callqzonefromfriendfeed", true, 0L, 0L, resultCode, null);
                    AccManager.createStatistic("callqzonefriendfeed", 0, "FriendFeed", 1);
                }
            } catch (Throwable tr) {
                QZLog.w(tr);
            }
        }
    };

    private void callQZoneWNS() {
        int delay = 5000 + ((int) (Math.random() * 15000.0d));
        QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").postDelayedTask(callQzoneRunnable, delay);
    }

    protected void setLeftButtonText() {
        if (leftView != null) {
            leftView.setContentDescription(AccessibilityUtils.setNormalButtonDescription("返回动态"));
            // Long press on the back view is consumed, so it does nothing.
            leftView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    private void initRightPlus() {
        onCreateRightContainer();
        this.rightContainer.setFocusable(true);
        this.rightContainer.setContentDescription(getResources().getString(2131632753));
        this.moreButton.setImageResource(2131172060);
        this.moreButton.setMaxHeight((int) getResources().getDimension(2131100276));
        this.moreButton.setVisibility(View.VISIBLE);
        this.rightContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QZLog.d("QzonePerformanceTracer", 2, "rightContainer onClick time:" + System.currentTimeMillis());
                RDMEtraMsgCollector.getInstance().addNoramlClickAction(QZoneFriendFeedActivity.this.simpleClassname, v);
                QzoneVideoBeaconReport.report(LoginData.getInstance().getUinString(), "qzone_album_add");
                QZoneFriendFeedActivity.this.showPlusOperationDialog();
                LpReportInfo_pf00064.allReport(309, 101, 2);
                // When live launch is allowed, the live video process is revived in the background
                // while the panel opens.
                if (LocalMultiProcConfig.getInt4Uin("qzone_plus_live_show", 1, LoginData.getInstance().getUin()) > 0) {
                    QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
                        @Override
                        public void run() {
                            LiveVideoUtil.rebornLiveVideoProcess();
                        }
                    });
                }
            }
        });
        // A long press on plus goes straight to the camera for a mood post.
        this.rightContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                QZoneFriendFeedActivity.this.takePhotoForPublishMood("shuoshuoPluscamera", 25);
                ClickReport.report(311, "publishmood", new int[]{309, 103, 3});
                return true;
            }
        });
        setLayerType(this.rightContainer);
    }

    private void initUI2() {
        this.adapter = new QZoneFriendFeedAdapter(this, this.viewList.getRefreshableView());
        this.viewList.getRefreshableView().setAdapter(this.adapter);
        if (ThirdPartShareLogic.isFromThirdPartShare(getIntent())) {
            if (this.mThirdPartShareLogic == null) {
                this.mThirdPartShareLogic = new ThirdPartShareLogic();
            }
            this.mThirdPartShareLogic.setNewShare(true);
            this.mThirdPartShareLogic.setParams(getIntent());
        }
        initHeader2();
        this.uiInited = true;
    }

    private void initHeader2() {
        this.feedsHeader.init();
    }

    /**
     * The UI is built lazily the first time a message or event arrives.
     */
    private void ensureUIInited() {
        if (!this.uiInited) {
            initUI2();
        }
    }

    private void initUI() {
        PerfTracer.traceStart("FriendFeed_initUI");
        View stub = ResourcePreloader.get().getContentView(this);
        if (stub != null) {
            try {
                // Fling gestures are optional. If the layout is missing or the cast fails, the
                // page works without them.
                QZoneTopGestureLayout layout = (QZoneTopGestureLayout) stub.findViewById(2131235766);
                if (layout != null) {
                    layout.setOnFlingGesture(new TopGestureLayout.OnGestureListener() {
                        @Override
                        public void flingLToR() {
                            QZLog.i("QZLog", 1, "***************flingLToR***************");
                            QZoneFriendFeedActivity.this.onBackPressed();
                        }

                        @Override
                        public void flingRToL() {
                            if (QZoneWriteOperationService.getInstance().getOpenCameraWNS()) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("support_pic", true);
                                bundle.putInt("entry_source", 2);
                                QZoneVideoUtils.gotoVideoActivity(QZoneFriendFeedActivity.this, "QZonePublishMoodTabActivity", bundle, true);
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
            setLaterContentViewWithNoTitle(stub);
        }
        ImmersiveUtils.setStatusBarDarkMode(getWindow(), false);
        setTitle(QzoneConfig.getInstance().getConfig("QZoneSetting", "friendfeedtitle", "好友动态"));
        setLeftButtonText();
        initRightPlus();
        initListView();
        handleTab();
        initHeader();
        PerfTracer.traceEnd("FriendFeed_initUI");
    }

    /**
     * A deep link feed key hides the widgets and forces a refresh, so the target feed can be
     * located.
     */
    protected void handleTab() {
        if (!TextUtils.isEmpty(this.qzoneFeedsKey)) {
            if (!TextUtils.isEmpty(this.qzoneFeedsKey)) {
                isFromDetiveTab = true;
                this.isHideWidget = true;
            } else {
                this.isHideWidget = false;
            }
            this.needRefresh = true;
        }
    }

    @Override
    public View onCreateCenterView() {
        if (this.titleArrow == null) {
            this.titleArrow = (ImageView) findViewById(2131235152);
        }
        return super.onCreateCenterView();
    }

    @Override
    public void initWithNoTitle() {
        // Runs once, while leftView is still null. The title bar and status bar start hidden and
        // appear as the list scrolls.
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
            if (ImmersiveUtils.setStatusBarDarkMode(getWindow(), true)) {
                this.statuasBarView.setStatusBarColor(getResources().getColor(2131035589));
            }
            setLayerType(this.vg);
            onCreateLeftView(this.vg);
            onCreateRightView(this.vg);
            setLeftViewName(getIntent());
        }
    }

    @Override
    public void changeToSkinStyle() {
        super.changeToSkinStyle();
        if (this.moreButton != null) {
            this.moreButton.setImageResource(2131167090);
        }
        ImmersiveUtils.setStatusBarDarkMode(getWindow(), true);
        if (this.titleArrow != null) {
            this.titleArrow.setImageResource(2131171318);
        }
        publishBoxStyleChange();
    }

    @Override
    public void resetTitleBarStyle() {
        super.resetTitleBarStyle();
        if (this.moreButton != null) {
            this.moreButton.setImageResource(2131172060);
        }
        ImmersiveUtils.setStatusBarDarkMode(getWindow(), false);
        if (this.titleArrow != null) {
            this.titleArrow.setImageResource(2131171319);
        }
        publishBoxStyleChange();
    }

    /**
     * Restarts or stops the publish animation after a title style change, so it matches the queue.
     * An empty queue leaves it as it is.
     */
    private void publishBoxStyleChange() {
        if (this.mPublishBox != null) {
            if (QZonePublishQueue.getInstance().hasRunningTask()) {
                this.mPublishBox.startPublishAnimation();
            } else if (QZonePublishQueue.getInstance().getTaskCount() != 0) {
                this.mPublishBox.stopPublishAnimation();
            }
        }
    }

    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.feedsHeader != null) {
            // The header always sees the scroll. The title transparency is only recalculated near
            // the top, or while the bar is not yet fully opaque at 255.
            this.feedsHeader.onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (firstVisibleItem > 0 && this.mAlpha >= 255) {
            return;
        }
        caculateTitleBarTransparentStatus(view, CoverEnv.getCoverPaddingTop());
    }

    @Override
    public void onTouchActionDown() {
        super.onTouchActionDown();
    }

    @Override
    public void onListViewScrollIdle() {
        super.onListViewScrollIdle();
        if (this.feedsHeader != null) {
            this.feedsHeader.onListViewScrollIdle();
        }
    }

    @Override
    public void onListViewScrollTouch() {
        // On devices above middle performance the float item is kept while scrolling. Lower-end
        // devices drop it on the first scroll touch.
        if (this.mFloatItemView != null && this.mFloatItemView.object != null && !PerformanceUtil.overMiddlePerformance()) {
            cleanFloat();
        }
    }

    @Override
    public void onListViewScrollChanged(int firstVisibleItem, int visibleCount, int totalCount, int scrollY) {
        if (this.feedsHeader != null) {
            this.feedsHeader.onListViewScrollChanged(firstVisibleItem, visibleCount, totalCount, scrollY);
        }
    }

    @Override
    public void onPullEnd() {
        if (this.feedsHeader != null) {
            this.feedsHeader.onPullEnd();
        }
    }

    private void initHeader() {
        PerfTracer.traceStart("FriendFeed_initHeader");
        this.feedsHeader = new QZoneFeedsHeader(this);
        this.feedsHeader.attach(this.viewList);
        PerfTracer.traceEnd("FriendFeed_initHeader");
    }

    private void publishFakeRedpocket() {
        if (this.needFakeRedPocket) {
            QZoneWriteOperationService.getInstance().publishSpaceRedPocketMood(this.feedkey);
            this.needFakeRedPocket = false;
        }
    }

    /**
     * First stage of deferred UI, run after first focus. It sets up the publish queue and header,
     * may ask for location, and schedules stage two after 1 second.
     */
    private void delayShow() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                PerfTracer.traceStart("FriendFeed_delayShow");
                QZoneFriendFeedActivity.this.initPublishQueue();
                QZoneFriendFeedActivity.this.showDebugToast();
                if (QZoneFriendFeedActivity.this.feedsHeader != null) {
                    QZoneFriendFeedActivity.this.feedsHeader.delayShow(QZoneFriendFeedActivity.this.needRefresh);
                }
                // The location request is rate-limited. It is asked again only when the configured
                // interval has passed since the last request, 86400000 ms or 24 hours by default.
                // The timestamp is saved whether or not the user grants it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && QZoneFriendFeedActivity.this.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    long time = LocalConfig.getLong("lastShowPermissionDialogTime", 0L);
                    long currentTime = System.currentTimeMillis();
                    if (time == 0 || currentTime - time > QzoneConfig.getInstance().getConfig("QZoneSetting", "QzoneLocatePermissionInterval", 86400000L)) {
                        QZoneFriendFeedActivity.this.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
                        LocalConfig.putLong("lastShowPermissionDialogTime", currentTime);
                    }
                }
                QZoneFriendFeedActivity.this.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        QZoneFriendFeedActivity.this.delayShowPart2();
                    }
                }, 1000L);
                PerfTracer.traceEnd("FriendFeed_delayShow");
            }
        });
    }

    /**
     * If location is denied, the user is pointed to the settings dialog. Other permissions in the
     * result are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions != null && grantResults != null) {
            for (int index = 0; index < permissions.length; index++) {
                if ("android.permission.ACCESS_FINE_LOCATION".equals(permissions[index])) {
                    int result = grantResults[index];
                    if (result != 0) {
                        QQCustomDialog.showPermissionSettingDialog(getActivity(), "定位权限申请", null);
                    }
                }
            }
        }
    }

    /**
     * Low-end devices skip the H5 banner but still report its exposure, so the server stops
     * resending it.
     */
    private void showWebBanner(final String dynBannerJsonData, final String traceInfo) {
        if (QZLog.isDevelopLevel()) {
            QZLog.d("WebViewBanner", 2, "showWebBanner");
        }
        if (!CoverEnv.isBestPerformanceDevice()) {
            QZLog.i(TAG, 1, "低端机不显示 h5 banner，但是要上报曝光，以防后台不停的下发此种banner");
            QBossReportManager.getInstance().reportExpose(traceInfo, null);
            return;
        }
        String url = null;
        if (TextUtils.isEmpty(dynBannerJsonData)) {
            QZLog.e(TAG, "dynBannerJsonData为空");
            return;
        }
        try {
            JSONObject dynJson = new JSONObject(dynBannerJsonData);
            // Invalid JSON leaves url null, and the URL check below then rejects it.
            url = dynJson.optString("h5url");
        } catch (JSONException e) {
            QZLog.e(TAG, "dynBannerJsonData 不合法:" + Log.getStackTraceString(e));
        }
        if (!HttpUtil.isValidUrl(url)) {
            QZLog.e(TAG, "url 不合法");
            return;
        }
        if (WebViewBanner.useWebSo()) {
            CoverEnv.Webso.startWebSoRequestWithCheck(url, null);
        }
        // The banner is dispatched only after the WebView classes finish loading, and on the UI
        // thread.
        WebViewBanner.preInitWebview(new IWebviewOnClassLoaded() {
            @Override
            public void onLoadClassFinish() {
                QZoneFriendFeedActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BannerStruct bannerStruct = new BannerStruct();
                        bannerStruct.bannerType = 20;
                        bannerStruct.h5BannerData = dynBannerJsonData;
                        bannerStruct.qbossTrace = traceInfo;
                        HotBannerManager.get(QZoneFriendFeedActivity.this).dispatchBannerData(bannerStruct);
                    }
                });
            }
        });
    }

    /**
     * Work done once feeds are on screen: the startup mark, releasing the busy state, and a
     * one-time feed-shown event. Marker file downloads are deferred by 30 seconds so they do not
     * compete with the first scroll.
     */
    private void doAfterFeedsShow() {
        if (startupReport != null) {
            startupReport.markSeeFeeds();
        }
        unmarkBusyStateIfNecessay();
        LiveVideoUtil.checkPluginComplete(this);
        // isFeedsShow makes the event post only once per instance, although this method runs on
        // every first draw and empty pull.
        if (!this.isFeedsShow) {
            if (QLog.isColorLevel()) {
                QLog.i("qzone_launch", 2, "doAfterFeedsShow");
            }
            this.isFeedsShow = true;
            EventCenter.getInstance().post("Feed", 20);
        }
        QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").postDelayedTask(new Runnable() {
            @Override
            public void run() {
                if (QZLog.isColorLevel()) {
                    QZLog.d(QZoneFriendFeedActivity.TAG, 2, "AlbumMarkerFileLoaderUtil download");
                }
                AlbumMarkerFileLoaderUtil.prepareDownload();
                AlbumMarkerFileLoaderUtil.download();
            }
        }, 30000L);
        PlusOperationService.getInstance().downloadZip(getHandler());
    }

    /**
     * Second stage of deferred startup, 1 second after delayShow. It starts banners, widgets and
     * visitor polling, and posts receiver registration and launch reporting to a worker thread.
     */
    private void delayShowPart2() {
        HotBannerManager.get(this).dispatchOperationAdsOrFriendVideoBannerData(adsBannerNeedToExposure);
        // Visitor polling starts immediately. The Runnable returns without rescheduling until the
        // first reply sets a non-zero interval.
        QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").removeTask(this.visitNotifyRunnable);
        QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(this.visitNotifyRunnable);
        showCommWidget();
        if (TopBannerManager.get(this).findBanner(4) != null) {
            ((MusicPlayerBanner) TopBannerManager.get(this).findBanner(4)).setPageUin(LoginData.getInstance().getUin());
        }
        initMusicBarQusicListener();
        handleCheckLocalPhotoEvent();
        doPreloadFacade();
        handleCreditDBanner();
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                QZoneFriendFeedActivity.this.initFeedBanerBocastReceiver();
                QZoneFriendFeedActivity.this.startLoadH5AndWallet();
                // Reported once. The field is zeroed after reporting so a later call cannot report
                // again.
                if (QZoneFriendFeedActivity.this.mLaunchTime > 0) {
                    QZLog.i("qzone_launch", 1, "uiSwitch launchCost:" + QZoneFriendFeedActivity.this.mLaunchTime);
                    PerformanceReportUtils.reportUISwitch(BaseApplicationImpl.getContext(), LoginData.getInstance().getUinString(), 3, QZoneFriendFeedActivity.this.mLaunchTime);
                    QZoneFriendFeedActivity.this.mLaunchTime = 0L;
                }
                LocalMultiProcConfig.putLong("key_photo_guide_enter_qzone_date", System.currentTimeMillis());
            }
        });
        this.isTopBannerInitialized = true;
        refreshUserInfoForFirstTimes();
        showFloatItemView();
        // Waking the WNS service is delayed by a random 5 to 20 seconds (5000 + 0..15000 ms), so
        // it does not add to startup load.
        callQZoneWNS();
        if (QZoneWriteOperationService.getInstance().getOpenCameraAnimWNS()) {
            checkSlideOutVideoAnim();
            requestQbossOpenCameraAnimRes();
        }
    }

    private void initMusicBarQusicListener() {
        if (this.mQusicListener == null) {
            this.mQusicListener = new FriendFeedQusicListener();
            QQMusicManager.get().getServiceInterface().addListenerRef(this.mQusicListener);
        }
    }

    private void showCommWidget() {
        if (this.commWidgetContainer == null) {
            this.commWidgetContainer = findViewById(2131238251);
        }
        if (this.qZoneCommWidget == null) {
            this.qZoneCommWidget = new QZoneCommWidget(this.commWidgetContainer, LoginData.getInstance().getUin(), isCommWidgetHide(this.mAlpha));
        }
        if (this.eventWidgetContainer == null) {
            this.eventWidgetContainer = findViewById(2131238253);
        }
        if (this.qzoneEventWidget == null) {
            this.qzoneEventWidget = new QZoneEventWidget(this.eventWidgetContainer, LoginData.getInstance().getUin(), isEventWidgetHide(this.mAlpha));
        }
    }

    /**
     * Mirrors title bar opacity into the widgets: fade in when the bar is nearly transparent, fade
     * out once it is mostly opaque.
     */
    @Override
    public void setTitleBarTranslate(int mAlpha) {
        super.setTitleBarTranslate(mAlpha);
        if (this.qZoneCommWidget != null) {
            if (mAlpha <= 50) {
                this.qZoneCommWidget.fadeIn();
            } else if (isCommWidgetHide(mAlpha)) {
                this.qZoneCommWidget.fadeOut();
            }
        }
        if (this.qzoneEventWidget != null) {
            if (mAlpha <= 50) {
                this.qzoneEventWidget.fadeIn();
            } else if (isCommWidgetHide(mAlpha)) {
                this.qzoneEventWidget.fadeOut();
            }
        }
    }

    /**
     * Any pending preload is replaced, so it always runs 15 seconds after the latest request.
     */
    private void doPreloadFacade() {
        if (getHandler().hasMessages(1000127)) {
            getHandler().removeMessages(1000127);
        }
        getHandler().sendEmptyMessageDelayed(1000127, 15000L);
    }

    /**
     * Checks the credit state on a worker looper. The main looper step then dispatches the credit
     * banner with the stored message text.
     */
    private void handleCreditDBanner() {
        HdAsync.with(this).then(new HdAsyncAction(QzoneHandlerThreadFactory.getHandlerThreadLooper("Normal_HandlerThread")) {
            @Override
            public HdAsyncResult call(Object params) {
                return doNext(CreditLevelMonitor.showCreditBanner());
            }
        }).then(new HdAsyncAction(Looper.getMainLooper()) {
            @Override
            public HdAsyncResult call(Object params) {
                BannerStruct creditBannerStruct = new BannerStruct();
                creditBannerStruct.bannerType = 7;
                creditBannerStruct.bannerText = LocalMultiProcConfig.getString4Uin("creditmessage", "", LoginData.getInstance().getUin());
                TopBannerManager.get(QZoneFriendFeedActivity.this).dispatchBannerData(creditBannerStruct);
                return doNext(false);
            }
        }).start();
    }

    /**
     * Banner dispatch is posted to the UI handler, so callers on worker threads can use it.
     */
    private void handleHotBanner(final BannerStruct bannerStruct) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                HotBannerManager.get(QZoneFriendFeedActivity.this).dispatchBannerData(bannerStruct);
            }
        });
    }

    private void handleHotBannerMsg(final Message message) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                HotBannerManager.get(QZoneFriendFeedActivity.this).handleBannerMsg(message);
            }
        });
    }

    public void handleCheckLocalPhotoEvent() {
        LocalPhotoRecommendManager.getInstance().triggerIsTurnToCheck(new LocalPhotoRecommendManager.CheckLocalPhotoEventListener() {
            @Override
            public void onCheckfinish(boolean hasPhoto, ArrayList<LocalPhotoEventGroupCacheData> photoEventGroups) {
                if (hasPhoto) {
                    QZoneFriendFeedActivity.this.showLocalPhotoEventGuideBanner(photoEventGroups);
                }
            }
        });
    }

    /**
     * Shows a bubble for unread passive feeds using at most 3 avatars. A count of 100 or more is
     * shown as 99+. At zero unread, a bubble that was already created is hidden.
     */
    public void showPassiveFeedBubble() {
        int passiveFeedUnread = QZoneFeedAlertService.getInstance().getSingleUnreadCount(1);
        if (passiveFeedUnread > 0) {
            if (QZLog.isColorLevel()) {
                QZLog.d(TAG, 2, "PassiveFeedBubbleBanner passiveFeedUnread: " + passiveFeedUnread);
            }
            BannerStruct bannerStruct = new BannerStruct();
            bannerStruct.bannerType = 18;
            bannerStruct.uins = new ArrayList<>();
            bannerStruct.coverAlpha = getCoverForegroundTrans();
            FeedEnv.g().setFeedTitleGapAlpha(bannerStruct.coverAlpha);
            QZoneCountInfo item = QZoneFeedAlertService.getInstance().getSingleUnReadItem(1);
            if (item != null && item.uinList != null) {
                ArrayList<Long> uinList = item.uinList;
                int uinCount = uinList.size();
                if (QZLog.isColorLevel()) {
                    QZLog.d(TAG, 2, "uinCount: " + uinCount);
                }
                int needAddCount = uinCount <= 3 ? uinCount : 3;
                // With no uins, nothing is shown even when the count is positive.
                if (needAddCount > 0) {
                    for (int i = 0; i < needAddCount; i++) {
                        bannerStruct.uins.add(new Pair<>(uinList.get(i), ""));
                    }
                    if (passiveFeedUnread < 100) {
                        bannerStruct.bannerText = passiveFeedUnread + "条新消息";
                    } else {
                        bannerStruct.bannerText = "99+条新消息";
                    }
                    handleHotBanner(bannerStruct);
                    // The first feed row is redrawn only on the transition to showing, not on
                    // every update.
                    if (!FeedEnv.isPassiveFeedBubbleShowing()) {
                        FeedEnv.g().setPassiveFeedBubbleShowing(true);
                        notityFirstFeedUpdateView();
                    }
                }
            }
        } else if (HotBannerManager.get(this).findBanner(18) != null) {
            if (QZLog.isColorLevel()) {
                QZLog.d(TAG, 2, "PassiveFeedBubbleBanner passiveFeedUnread <= 0 but banner has been created, so hide it");
            }
            HotBannerManager.get(this).findBanner(18).hide();
            FeedEnv.g().setPassiveFeedBubbleShowing(false);
        }
    }

    /**
     * Redraws the visible rows after the bubble appears. When the list is near the top, the first
     * feed gets the first-row title style, and a secret first feed swaps in its own public-first
     * view.
     */
    public void notityFirstFeedUpdateView() {
        QZonePullToRefreshListView listView = this.viewList;
        // Near the top means the first visible position is 0 or 1.
        if (listView.getFirstVisiblePosition() < 2) {
            boolean isFirst = true;
            for (int i = 0; i <= listView.getLastVisiblePosition(); i++) {
                View childView = listView.getChildAt(i);
                BusinessFeedData feedData = ((QZoneFriendFeedAdapter) this.adapter).getItem(i);
                if (isFirst && childView != null && feedData != null && feedData.isSecretFeed()) {
                    View secFirstView = findViewById(2131234464);
                    View pubFirstView = findViewById(2131234465);
                    if (secFirstView != null) {
                        secFirstView.setVisibility(View.GONE);
                    }
                    if (pubFirstView != null) {
                        pubFirstView.setVisibility(View.VISIBLE);
                    }
                    isFirst = false;
                } else if (childView != null && (childView instanceof AbsFeedView)) {
                    AbsFeedView feedView = (AbsFeedView) childView;
                    feedView.updateTransparentBackground(feedView.mFeedData);
                    if (!isFirst) {
                        isFirst = false;
                        feedView.updateTitle(feedView.mFeedData, false);
                    } else {
                        isFirst = false;
                        feedView.updateTitle(feedView.mFeedData, true);
                    }
                }
            }
            return;
        }
        for (int i = 0; i <= listView.getLastVisiblePosition(); i++) {
            View childView = listView.getChildAt(i);
            if (childView != null && (childView instanceof AbsFeedView)) {
                AbsFeedView feedView = (AbsFeedView) childView;
                feedView.updateTransparentBackground(feedView.mFeedData);
                feedView.updateTitle(feedView.mFeedData, false);
            }
        }
    }

    private void showLocalPhotoEventGuideBanner(ArrayList<LocalPhotoEventGroupCacheData> photoEventGroups) {
        Iterator<LocalPhotoEventGroupCacheData> it = photoEventGroups.iterator();
        while (it.hasNext()) {
            LocalPhotoEventGroupCacheData localData = it.next();
            if (localData != null) {
                ClickReport.report(80, 2, "1", true, new String[]{String.valueOf(localData.mPhotoCnt)});
            }
        }
        BannerStruct guideBannerStruct = new BannerStruct();
        guideBannerStruct.photoEventGroups = photoEventGroups;
        guideBannerStruct.bannerType = 6;
        guideBannerStruct.secondaryBannerType = 3;
        guideBannerStruct.coverAlpha = getCoverForegroundTrans();
        handleHotBanner(guideBannerStruct);
    }

    private void initPublishQueue() {
        if (this.mPublishBox == null) {
            String title = getString(2131632383);
            this.mPublishBox = new PublishBoxForTitle(this, title);
        }
    }

    /**
     * The receiver is registered once per instance and unregistered in onDestroy.
     */
    private void initFeedBanerBocastReceiver() {
        if (this.qqBrocastReceiver == null) {
            this.qqBrocastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("com.tencent.tim.SignInSbumited")) {
                        QZoneFriendFeedActivity.this.isSubmited = true;
                    }
                }
            };
            IntentFilter filter = new IntentFilter("com.tencent.tim.SignInSbumited");
            registerReceiver(this.qqBrocastReceiver, filter);
        }
    }

    /**
     * Only http or https URLs open in the browser. Other schemes are ignored.
     */
    private void jmpBannerUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            Intent intent = new Intent(BaseApplicationImpl.getContext(), QQBrowserDelegationActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("fromQZone", true);
            intent.putExtra("source_name", BaseApplicationImpl.getContext().getString(2131632480));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Tells the feed component that the list is visible again so it can resume its per-view work,
     * measured against the screen height.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.viewList != null) {
            FeedComponentProxy.g.getUiInterface().onFriendFeedActivityResume(this.viewList, this.viewList.getAdapter(), BaseConfig.getScreenHeight());
        }
    }

    /**
     * The first focus after create finishes startup. It records the startup metric, loads data if
     * onCreate could not because the runtime was not ready, and starts the staged delayed UI.
     * mReplace makes this happen only once per instance.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !this.mReplace) {
            if (startupReport != null) {
                startupReport.markSeeWhiteBoard();
            }
            PerfTracer.traceEnd("FriendFeed_onCreate2WindowFocus");
            PerfTracer.traceClick2Completed(this);
            this.mReplace = true;
            // Posting defers data and delayed UI work until after the first frame, so the white
            // board is shown as quickly as possible.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (QZoneFriendFeedActivity.this.mCurService == null) {
                        QZoneFriendFeedActivity.this.initData();
                    }
                    QZoneFriendFeedActivity.this.delayShow();
                }
            });
        } else if (hasFocus && QZoneCommWidget.fromQZoneUserHome) {
            QZoneCommWidget.fromQZoneUserHome = false;
            if (this.qZoneCommWidget != null && this.qZoneCommWidget.mData != null && this.qZoneCommWidget.mData.bShow && this.qZoneCommWidget.mData.type == 1 && this.qZoneCommWidget.parent != null && this.qZoneCommWidget.imageView != null) {
                if (QZoneCommWidgetFileLoader.getInstance().mDrawableCache != null && this.qZoneCommWidget.mData.strWidgetUrl != null) {
                    QZoneCommWidgetFileLoader.getInstance().mDrawableCache.remove(this.qZoneCommWidget.mData.strWidgetUrl);
                }
                this.qZoneCommWidget.refreshUi();
                QZLog.i(TAG, "Drawable cache has cleaned, and the qzoneCommWidget has refreshed.");
            }
        }
        // A third-party share that arrived with the launch intent is processed on first focus,
        // once the window can host its UI, and then marked as handled.
        if (hasFocus && this.mThirdPartShareLogic != null && this.mThirdPartShareLogic.getNewShare()) {
            this.mThirdPartShareLogic.initShareThirdData(this);
            this.mThirdPartShareLogic.setNewShare(false);
        }
        if (hasFocus && this.qzoneEventWidget != null) {
            this.qzoneEventWidget.onResume();
        }
    }

    /**
     * A re-delivered intent can carry a photo publish request, a third-party share or a refresh
     * request. A share is processed at once, because focus is already held.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (ThirdPartShareLogic.isFromThirdPartShare(intent)) {
            if (this.mThirdPartShareLogic == null) {
                this.mThirdPartShareLogic = new ThirdPartShareLogic();
            }
            this.mThirdPartShareLogic.setParams(intent);
            this.mThirdPartShareLogic.initShareThirdData(this);
            this.mThirdPartShareLogic.setNewShare(false);
        }
        if (intent != null) {
            if (needPublishPicMood(intent)) {
                publishPicMood(intent);
            }
            // Re-parsing these extras replaces the values from the previous intent. A missing
            // newflag resets needRefresh to false.
            this.needRefresh = intent.getBooleanExtra("newflag", false);
            this.needFakeRedPocket = intent.getBooleanExtra("fakeredpocket", false);
            this.feedkey = intent.getStringExtra("feedkey");
            publishFakeRedpocket();
            if (this.needRefresh) {
                refreshData();
            }
        }
    }

    /**
     * onResume restarts polling timers, shows waiting banners and handles returns from the
     * background or from publishing.
     */
    @Override
    public void onResume() {
        PerfTracer.traceStart("FriendFeed_onResume");
        super.onResume();
        this.isBubbleStyle = QZoneConfigHelper.getIsBubbleStyle();
        if (this.isBubbleStyle) {
            showPassiveFeedBubble();
        }
        QZoneVideoDepthController.reset();
        HotBannerManager.get(this).tryToShowWaitingBanner();
        // isSubmited is set by the sign-in broadcast. It forces one refresh and scroll to top and
        // is then cleared.
        if (this.isSubmited) {
            refreshFeed(0L);
            scrollToTop();
        }
        this.isSubmited = false;
        if (this.feedsHeader != null) {
            this.feedsHeader.onResume();
        }
        // mLaunchTime holds the start timestamp until here and is then turned into a duration.
        // delayShowPart2 reports it once and zeroes it, so later resumes skip this.
        if (this.mLaunchTime > 0) {
            this.mLaunchTime = System.currentTimeMillis() - this.mLaunchTime;
        }
        // Work done only on return from the background, which onUserLeaveHint signals.
        if (this.mSwitchToBackground) {
            this.mSwitchToBackground = false;
            handleCheckLocalPhotoEvent();
            preLoadLbs(100209);
        }
        // The float item is refreshed on resume only after the first focus has run the startup
        // sequence. Before that, delayShowPart2 shows it.
        if (this.mReplace) {
            showFloatItemView();
        }
        resumeTimerTask();
        doAfterPublishMoodFinish();
        HotBannerManager.get(this).onResume();
        PerfTracer.traceEnd("FriendFeed_onResume");
    }

    /**
     * The 300 ms delay lets the list settle before scrolling. The publish-finish broadcast may
     * land before or after resume, and the flag is cleared either way.
     */
    private void doAfterPublishMoodFinish() {
        this.viewList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (QZoneFriendFeedActivity.this.backFromPublishMood) {
                    QZoneFriendFeedActivity.this.scrollToTop();
                }
                QZoneFriendFeedActivity.this.backFromPublishMood = false;
            }
        }, 300L);
    }

    /**
     * Resumes the two polling loops on the background thread. If a full interval has passed since
     * the last fetch, the fetch runs now; otherwise the next one is scheduled a full interval
     * ahead. Removing before posting keeps one queued copy of each Runnable.
     */
    private void resumeTimerTask() {
        long now = System.currentTimeMillis();
        if (QZLog.isColorLevel()) {
            QZLog.d(TAG_FEED_ALERT_QZONE, 2, "in QZone duration " + ((now - enterTime) / 1000));
        }
        if (now - enterTime >= QZoneConfigHelper.DEFAULT_FEED_ALERT_TIMEINTERVAL) {
            if (QZLog.isDevelopLevel()) {
                QZLog.d(TAG_FEED_ALERT_QZONE, 4, TAG + " onResume !isMoveToBG: " + (!this.isMoveToBG) + "post");
            }
            QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").removeTask(this.myRunnable);
            QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(this.myRunnable);
            // enterTime is static, so the time of the last fetch is shared across instances of
            // this activity.
            enterTime = now;
        } else {
            if (QZLog.isDevelopLevel()) {
                QZLog.d(TAG_FEED_ALERT_QZONE, 4, " onResume postdelay: " + QZoneConfigHelper.DEFAULT_FEED_ALERT_TIMEINTERVAL);
            }
            QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").removeTask(this.myRunnable);
            QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").postDelayedTask(this.myRunnable, QZoneConfigHelper.DEFAULT_FEED_ALERT_TIMEINTERVAL);
        }
        // Visitor polling is only resumed after the server has supplied a non-zero interval.
        if (this.visitNotifyFetchTimeInterval != 0) {
            if (QZLog.isDevelopLevel()) {
                QZLog.d("VisitNotify", 4, TAG + "in QZone duration " + ((now - visitNotifyEnterTime) / 1000) + "   visitNotifyFetchTimeInterval:" + this.visitNotifyFetchTimeInterval);
            }
            // The interval is in seconds, for example 60 gives 60000 ms.
            if (now - visitNotifyEnterTime >= this.visitNotifyFetchTimeInterval * 1000) {
                if (QZLog.isDevelopLevel()) {
                    QZLog.d("VisitNotify", 4, TAG + " onResume !isMoveToBG: " + (!this.isMoveToBG) + "post");
                }
                QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").removeTask(this.visitNotifyRunnable);
                QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(this.visitNotifyRunnable);
                visitNotifyEnterTime = now;
            } else {
                if (QZLog.isDevelopLevel()) {
                    QZLog.d("VisitNotify", 4, TAG + " onResume postdelay: " + this.visitNotifyFetchTimeInterval);
                }
                QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").removeTask(this.visitNotifyRunnable);
                QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").postDelayedTask(this.visitNotifyRunnable, this.visitNotifyFetchTimeInterval * 1000);
            }
        }
    }

    /**
     * Polling stops while paused so no background fetches run off-screen. It is restarted in
     * resumeTimerTask.
     */
    @Override
    public void onPause() {
        if (this.feedsHeader != null) {
            this.feedsHeader.onPause();
        }
        if (this.mThirdPartShareLogic != null) {
            this.mThirdPartShareLogic.pause();
        }
        QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").removeTask(this.myRunnable);
        QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").removeTask(this.visitNotifyRunnable);
        super.onPause();
        if (QZLog.isDevelopLevel()) {
            QZLog.d(TAG_FEED_ALERT_QZONE, 4, TAG + "onPause：" + (!this.isMoveToBG));
        }
        if (this.mSlideOutVideoCaptureAnim != null && this.mSlideOutVideoCaptureAnim.isRunning()) {
            this.mSlideOutVideoCaptureAnim.stop();
        }
        HotBannerManager.get(this).onPause();
        if (this.qzoneEventWidget != null) {
            this.qzoneEventWidget.onPause();
        }
    }

    /**
     * When the whole Qzone process goes to the background, pending big-data reports are flushed.
     * Modules are updated over Wi-Fi only, and only if no update task has started yet.
     */
    @Override
    public void onStop() {
        super.onStop();
        LiveVideoABTest.end();
        FeedComponentProxy.g.getUiInterface().onFriendFeedActivityStop(this.viewList, this.viewList.getAdapter(), BaseConfig.getScreenHeight());
        if (this.mFloatItemView != null) {
            this.mFloatItemView.stop();
        }
        if (!SystemTools.isQzoneProcessForeground()) {
            TTTBigDataReport.getInstance().outputReportData();
            if (!QzoneModuleManager.getInstance().hasStartedUpdateTask() && NetworkState.isWifiConn()) {
                QZLog.i(TAG, 1, "start to updateAllModules");
                QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(new Runnable() {
                    @Override
                    public void run() {
                        QzoneModuleManager.getInstance().updateAllModules();
                    }
                });
            }
        }
    }

    /**
     * Saves the first visible row and its offset in static fields, so the next instance can
     * restore the scroll position. The 55 dp added to the top accounts for the header offset used
     * on restore.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.viewList != null && this.viewList.getRefreshableView() != null && this.viewList.getRefreshableView().getChildAt(0) != null) {
            friendFeedLastFromTop = this.viewList.getRefreshableView().getChildAt(0).getTop() + com.tencent.mobileqq.utils.ViewUtils.dpToPx(55.0f);
            friendFeedLastIndex = this.viewList.getRefreshableView().getFirstVisiblePosition();
            friendFeedLastTime = System.currentTimeMillis();
        }
        QzoneGuideBubbleHelper.getInstance().dismissGuideBubble();
        if (this.feedsHeader != null) {
            this.feedsHeader.onDestroy();
        }
        if (this.mThirdPartShareLogic != null) {
            this.mThirdPartShareLogic.destroy();
        }
        // The adapter is destroyed first and then set again on the list, so the list drops views
        // bound to the old data.
        if (this.adapter != null) {
            ((QZoneFriendFeedAdapter) this.adapter).destroy();
            if (this.viewList != null) {
                this.viewList.setAdapter(this.adapter);
            }
        }
        if (this.qqBrocastReceiver != null) {
            unregisterReceiver(this.qqBrocastReceiver);
        }
        if (this.qZoneCommWidget != null) {
            this.qZoneCommWidget.onDestroy();
        }
        if (this.qzoneEventWidget != null) {
            this.qzoneEventWidget.onDestroy();
        }
        TopBannerManager.get(this).destroyAll();
        HotBannerManager.get(this).destroyAll();
        // Feed views are only recycled when this instance was not opened for a third-party share.
        if (!ThirdPartShareLogic.isFromThirdPartShare(getIntent())) {
            FeedComponentProxy.g.getUiInterface().recyleFeedView(false, this.activetyNumber);
        }
        if (this.mFloatItemDisplayRunnable != null) {
            QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").removeTask(this.mFloatItemDisplayRunnable);
        }
        if (this.mCheckAndGetMainPageRunnable != null) {
            QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").removeTask(this.mCheckAndGetMainPageRunnable);
        }
        if (this.mFloatItemView != null) {
            this.mFloatItemView.clearAnimation();
            ((RelativeLayout) this.viewList.getParent()).removeView(this.mFloatItemView);
            this.mFloatItemView = null;
        }
        if (getHandler().hasMessages(1000127)) {
            getHandler().removeMessages(1000127);
        }
        ResourcePreloader.get().preloadOnDestroy();
        if (this.mPublishMoodFinishReceiver != null) {
            unregisterReceiver(this.mPublishMoodFinishReceiver);
        }
        if (this.mSlideOutVideoCaptureAnim != null && this.mSlideOutVideoCaptureAnim.isRunning()) {
            this.mSlideOutVideoCaptureAnim.stop();
        }
    }

    /**
     * Shows the network banner when there is no network, unless the user closed it. When the
     * network returns, the close flag is reset so the banner can appear on the next outage.
     */
    @Override
    public void handleNetworkState(boolean noNetworkOngoing) {
        super.handleNetworkState(noNetworkOngoing);
        if (!noNetworkOngoing) {
            if (this.banner == null) {
                this.banner = (NetStateCheckBanner) TopBannerManager.get(this).findBanner(1);
            }
            if (this.banner != null && !this.banner.isVisible() && !this.banner.getCloseType()) {
                this.banner.isBannerCanShow = true;
                this.banner.display();
            }
        } else if (this.banner != null) {
            this.banner.resetCloseType();
            if (this.banner.isVisible()) {
                this.banner.hide();
            }
        }
    }

    /**
     * Central message dispatcher for this screen. It first makes sure the adapter and header
     * exist, because a service reply can arrive before the first window focus has finished UI
     * setup. The header always sees every message before the switch acts on it, and any code not
     * handled here goes to the base activity.
     */
    @Override
    public void onHandleMessage(Message msg) {
        boolean bannerWanted = true;
        ensureUIInited();
        QZoneResult result = QZoneResult.unpack(msg);
        if (this.feedsHeader != null) {
            this.feedsHeader.onHandleMessage(msg);
        }
        // The result is unpacked once before the switch, but some branches use it without a null
        // check. Those branches assume their message codes always carry a packed QZoneResult.
        switch (msg.what) {
            case 2:
                final BusinessFeedData feedData = (BusinessFeedData) msg.obj;
                final int index = msg.arg1;
                // Ad exposure reporting is skipped entirely when there is no network or no feed
                // object, so an offline view of an ad is never reported later from this path.
                if (feedData != null && checkNetworkConnect()) {
                    QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
                        @Override
                        public void run() {
                            QZoneFeedService.getActiveFeedService().updateFeedData(feedData);
                        }
                    });
                    if (QZLog.isDevelopLevel()) {
                        QZLog.i("QZLog", 4, "send view report,gdtfeed_feedkey:" + feedData.getFeedCommInfo().feedskey + " gdtfeed_content:" + feedData.getCellSummary().summary + " index=" + index);
                    }
                    // When the operation info has no cookie, the first sub-feed cookie is looked
                    // up as a side effect before the report reads the cookie again.
                    if (feedData.getOperationInfo().cookie == null) {
                        feedData.getFirstSubFeedCookie();
                    }
                    // For a multi-ad container, only the first recommended child is marked as
                    // displayed. The others stay unmarked until they are shown some other way.
                    if (feedData.isMultiAdvContainerFeed() && feedData.getRecBusinessFeedDatas() != null && feedData.getRecBusinessFeedDatas().size() > 0) {
                        BusinessFeedData businessFeedData = (BusinessFeedData) feedData.getRecBusinessFeedDatas().get(0);
                        if (businessFeedData != null) {
                            businessFeedData.disPlayed = true;
                        }
                    }
                    QZoneWriteOperationService.getInstance().advReport(feedData.getOperationInfo().cookie, 0, 0, index, 0, 0, true, feedData.getFeedCommInfo().isInstalled, null, null, 0L, false, false, null, false);
                }
                return;
            case 1193:
                // A fresh Message is built instead of forwarding msg, because the handler recycles
                // msg after this method returns while the banner work runs later in a posted
                // Runnable. arg1 carries the cover foreground alpha, in the 0 to 255 range.
                Message bannerMsg = new Message();
                bannerMsg.arg1 = getCoverForegroundTrans();
                bannerMsg.what = 1193;
                handleHotBannerMsg(bannerMsg);
                return;
            case 1000041:
                if (result == null) {
                    return;
                }
                if (result.getSucceed()) {
                    refreshMedalBanner(result.getMedalBannerData());
                    if (QZLog.isDevelopLevel()) {
                        QZLog.d(TAG_FEED_ALERT_QZONE, 4, "onHanleMessage RefreshFeedList: " + this.RefreshFeedList + " needRefresh:" + this.needRefresh);
                    }
                    long unreadCount = result.getNewCnt();
                    // The banner is shown unless the bundle explicitly sets key_isShowBanner to
                    // something other than 1. A missing key defaults to 1, which means show.
                    if (result.getBundle().getInt("key_isShowBanner", 1) != 1) {
                        bannerWanted = false;
                    }
                    boolean showBanner = bannerWanted;
                    if (QZLog.isDevelopLevel() && !showBanner) {
                        QZLog.d("UndealCount", 4, TAG + "show unread friendfeed banner: " + showBanner);
                    }
                    // A zero unread count never produces a friend-feed banner, even when a uin
                    // list is present.
                    if (unreadCount != 0 && showBanner) {
                        ArrayList<Pair<Long, String>> uinList = (ArrayList<Pair<Long, String>>) result.getData();
                        refreshFriendFeedBanner(uinList, unreadCount, result.getJumpType());
                    }
                } else if (TextUtils.isEmpty(result.getMessage())) {
                    QZLog.w(TAG, "MST_GET_FEED_ALERT_FINISH Failed");
                }
                // The download banner is only tried when no top banner is currently visible, so it
                // never covers an existing one. This runs on both success and failure.
                if (!TopBannerManager.get(this).isBannerVisible()) {
                    QZDownloadBanner.showQZDownloadBanner(this, getHandler());
                }
                return;
            case 1000097:
                if (result.getSucceed()) {
                    BannerStruct visitUserBannerStruct = new BannerStruct();
                    visitUserBannerStruct.visitUser = new ArrayList<>((ArrayList) result.getData());
                    visitUserBannerStruct.bannerType = 10;
                    visitUserBannerStruct.total_visit_num = QZoneVisitNotifyService.getInstance().getVisitNum();
                    // The server-supplied interval is stored even when the visitor list turns out
                    // empty. visitNotifyRunnable stops rescheduling itself once this value is 0.
                    this.visitNotifyFetchTimeInterval = QZoneVisitNotifyService.getInstance().getNextTimeInterval();
                    // An empty visitor list dispatches no banner, but the new interval above still
                    // takes effect.
                    if (visitUserBannerStruct.visitUser.size() == 0) {
                        if (QZLog.isDevelopLevel()) {
                            QZLog.d("VisitNotify", 4, "visitUser  size is 0, not shown!");
                        }
                        return;
                    }
                    TopBannerManager.get(this).dispatchBannerData(visitUserBannerStruct);
                }
                return;
            case 1000101:
            case 1000109:
                BannerStruct bannerStruct = null;
                if (result != null) {
                    bannerStruct = (BannerStruct) result.getData();
                }
                // bannerStruct may be null here when result is null. In either case it is handed
                // on to the hot banner manager on the UI handler.
                handleHotBanner(bannerStruct);
                return;
            case 1000115:
                if (msg.obj instanceof BannerStruct) {
                    TopBannerManager.get(this).dispatchBannerData((BannerStruct) msg.obj);
                }
                return;
            case 1000127:
                // Facade preloading runs on the background thread and only when the remote switch
                // QZFacade_visible is the string "1". Any other value, including a missing one
                // that defaults to "1", is compared literally.
                QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(new Runnable() {
                    @Override
                    public void run() {
                        if (QzoneConfig.getInstance().getConfig("QzoneFacade", "QZFacade_visible", "1").equals("1")) {
                            FacadePreloadService.getInstance().start();
                        }
                        if (QZLog.isColorLevel()) {
                            QZLog.i("QZLog", 2, "power:" + System.getProperty("persist.sys.aries.power_profile"));
                        }
                    }
                });
                return;
            case 1000140:
                // The next four cases form a chained title animation. The start case shows a hint
                // title and then, 4 seconds later, the out animation. After another 1 second the
                // normal title comes back and the fling start item is reset 1 second after that.
                // Clearing these codes in onTitleClick cuts the chain short.
                Animation anim1 = AnimationUtils.loadAnimation(this, 2130772247);
                this.centerView.setAnimation(anim1);
                anim1.start();
                getHandler().sendEmptyMessageDelayed(1000141, 1000L);
                return;
            case 1000141:
                setTitle(getResources().getString(2131632439));
                Animation anim2 = AnimationUtils.loadAnimation(this, 2130772246);
                this.centerView.setAnimation(anim2);
                anim2.start();
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        QZoneFriendFeedActivity.this.resetFlingStartItem();
                    }
                }, 1000L);
                return;
            case 1000142:
                setTitle("单击两侧回顶刷新");
                Animation anim3 = AnimationUtils.loadAnimation(this, 2130772246);
                this.centerView.setAnimation(anim3);
                anim3.start();
                getHandler().sendEmptyMessageDelayed(1000140, 4000L);
                ClickReport.report(String.valueOf(302), "68", "1");
                return;
            case 1000143:
                // A scroll state of 0 means the list is idle, so there is no fling to hint about.
                if (this.currentScrollState == 0) {
                    resetFlingStartItem();
                    return;
                }
                // The hint is only considered after scrolling past position 8 while moving upward
                // by more than one item since the fling started. For example, a fling start item
                // of 20 and a current position of 12 qualifies.
                if (getCurrentVisiblePosition() > 8 && getFlingStartItem() - getCurrentVisiblePosition() > 1) {
                    long lastClickTime = LocalConfig.getLong("click_to_toprefresh_time", 0L);
                    // At most one hint per 24 hours, measured from the last time the hint was
                    // shown, since that is when this key is written.
                    if (System.currentTimeMillis() - lastClickTime < 86400000L) {
                        return;
                    }
                    int showCount = LocalConfig.getInt("show_click_to_toprefresh_count", 0);
                    int clickCount = LocalConfig.getInt("click_to_toprefresh_count", 0);
                    int showLimit = QzoneConfig.getInstance().getConfig("QZoneSetting", "FriendFeedClickToTopShowLimit", 3);
                    int clickLimit = QzoneConfig.getInstance().getConfig("QZoneSetting", "FriendFeedClickToTopLimit", 2);
                    // Both lifetime caps must still have room. With the defaults, the hint appears
                    // at most 3 times and stops once the user has clicked the title twice.
                    if (showCount < showLimit && clickCount < clickLimit) {
                        Animation anim = AnimationUtils.loadAnimation(this, 2130772247);
                        this.centerView.setAnimation(anim);
                        anim.start();
                        getHandler().sendEmptyMessageDelayed(1000142, 1000L);
                        // The counters are written when the hint starts, so a hint interrupted by
                        // a title click still counts as shown.
                        LocalConfig.putInt("show_click_to_toprefresh_count", showCount + 1);
                        LocalConfig.putLong("click_to_toprefresh_time", System.currentTimeMillis());
                    }
                    return;
                }
                resetFlingStartItem();
                return;
            case 1000185:
                if (this.titleArrow != null) {
                    this.titleArrow.setVisibility(View.VISIBLE);
                }
                setTitleTextClick(this.centerView);
                setTitleTextClick(this.titleArrow);
                return;
            case 1000210:
                if (result != null && result.getSucceed()) {
                    checkSlideOutVideoAnim();
                }
                return;
            default:
                super.onHandleMessage(msg);
                return;
        }
    }

    @Override
    public void setTitleTextClick(View view) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QZoneFriendFeedActivity.this.showHeadMenu();
                }
            });
        }
    }

    /**
     * A title click scrolls to the top and forces a refresh. The click report tells apart a click
     * on the normal title from a click while the hint text is showing.
     */
    @Override
    public boolean onTitleClick(View v) {
        scrollToTop();
        refreshFeed(0L);
        if (this.centerView.getText().toString().equals(getResources().getString(2131632439))) {
            ClickReport.report(String.valueOf(302), "68", "2");
        } else {
            ClickReport.report(String.valueOf(302), "68", "3");
        }
        // If a fling hint is in progress, every pending step of the animation chain is removed and
        // the normal title is restored. Otherwise a delayed step would overwrite the title after
        // the click.
        if (getFlingStartItem() != -1) {
            getHandler().removeMessages(1000140);
            getHandler().removeMessages(1000141);
            getHandler().removeMessages(1000143);
            getHandler().removeMessages(1000142);
            setTitle(getResources().getString(2131632439));
            resetFlingStartItem();
        }
        // Every title click counts toward the click limit that suppresses the fling hint, whether
        // or not the hint was visible.
        LocalConfig.putInt("click_to_toprefresh_count", LocalConfig.getInt("click_to_toprefresh_count", 0) + 1);
        return true;
    }

    /**
     * Handles completion of the subsidiary refresh, which carries ad banner data and float item
     * data alongside the feeds. A null result is ignored with no banner changes.
     */
    @Override
    public void onFeedSubsidiaryRefreshFinish(QZoneResult result) {
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "onFeedSubsidiaryRefreshFinish result==null:" + (result == null));
        }
        if (result == null) {
            return;
        }
        if (this.feedsHeader != null) {
            this.feedsHeader.onRefreshFinish(result);
        }
        if (result.getSucceed()) {
            // A successful refresh clears unread type 2 and restarts the feed alert poll at once.
            // removeTask before post keeps a single copy of myRunnable queued.
            QZoneFeedAlertService.getInstance().clearSingleUnreadCount(2);
            QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").removeTask(this.myRunnable);
            QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(this.myRunnable);
            FloatCacheData cacheData = (FloatCacheData) result.getBundle().getParcelable("FloatCacheData");
            // The float item is rebuilt only when the cached float object differs by id from the
            // one already on screen, which avoids restarting the same animation.
            if (cacheData != null && (this.mFloatItemView == null || !cacheData.strId.equals(this.mFloatItemView.id))) {
                showFloatItemView();
            }
        }
        // A visible type 16 banner is hidden first so that the loop below can dispatch a new one.
        if (HotBannerManager.get(this).isBannerCreated(16)) {
            HotBannerManager.get(this).setMaskHideType(18);
            HotBannerManager.get(this).hideCurrent();
        }
        // This flag is reset on every refresh and set again only when this batch contains a banner
        // type that needs exposure. delayShowPart2 reads it.
        adsBannerNeedToExposure = false;
        ArrayList<BusinessADBannerData> adBannerDatas = ParcelableWrapper.getArrayListFromBundle(result.getBundle(), "ADBannerData");
        if (adBannerDatas != null && adBannerDatas.size() > 0) {
            // needHideDot stays true unless at least one ad of type 9 is present. Only type 9
            // keeps the unread dot of type 12 alive.
            boolean needHideDot = true;
            for (int i = 0; i < adBannerDatas.size(); i++) {
                BusinessADBannerData adBannerData = adBannerDatas.get(i);
                BannerStruct bannerStruct = new BannerStruct();
                bannerStruct.buAdBannerData = adBannerData;
                // Ads of type 4, and null entries, are skipped entirely.
                if (adBannerData != null && adBannerData.eAdType != 4) {
                    if (9 == adBannerData.eAdType) {
                        needHideDot = false;
                        // A type 9 ad is shown as a dot rather than a banner. The unread item of
                        // type 12 is set to a count of 1 with show-dot control, and exposure is
                        // reported right away because no banner view will report it.
                        QZoneCountInfo countInfo = new QZoneCountInfo();
                        countInfo.uCount = 1;
                        countInfo.controlType = QZoneUnreadConstants.CONTROL_SHOW_DOT;
                        countInfo.trace_info = adBannerData.strTraceInfo;
                        QZoneFeedAlertService.getInstance().setSingleUnReadItem(12, countInfo);
                        if (!TextUtils.isEmpty(adBannerData.strTraceInfo)) {
                            QBossReportManager.getInstance().reportExpose(adBannerData.strTraceInfo, null);
                        }
                    } else if (5 == adBannerData.eAdType) {
                        bannerStruct.bannerType = 16;
                        bannerStruct.coverAlpha = getCoverForegroundTrans();
                        HotBannerManager.get(this).dispatchBannerData(bannerStruct);
                        // bannerCount is 1 for a single banner and 2 for any multibanner with more
                        // than one entry. For example, 3 entries still report 2.
                        int bannerCount = 1;
                        if (!(adBannerData.multibanner == null || adBannerData.multibanner.size() <= 1)) {
                            bannerCount = 2;
                        }
                        LiveVideoBannerManager.getInstance().reportToDC00321(8, 36, bannerCount);
                    } else {
                        // Both type 0 and type 8 mark the batch as needing exposure. Type 8 then
                        // overrides bannerType to 19, because it is checked second.
                        if (adBannerData.type == 0) {
                            bannerStruct.bannerType = 5;
                            adsBannerNeedToExposure = true;
                        }
                        if (adBannerData.eAdType == 8) {
                            bannerStruct.bannerType = 19;
                            bannerStruct.coverAlpha = getCoverForegroundTrans();
                            adsBannerNeedToExposure = true;
                        }
                        if (2 == adBannerData.eAdType) {
                            if (this.feedsHeader != null) {
                                this.feedsHeader.handleCoverBubbleBanner(bannerStruct);
                            }
                        } else if (3 == adBannerData.eAdType) {
                            bannerStruct.bannerType = 12;
                            TopBannerManager.get(this).dispatchBannerData(bannerStruct);
                        } else if (10 == adBannerData.eAdType) {
                            showWebBanner(adBannerData.dynBannerJsonData, adBannerData.strTraceInfo);
                        } else {
                            if (6 == adBannerData.eAdType) {
                                long lastCloseBTime = LocalConfig.getLong4Uin(FriendVideoBanner.FRIEND_VIDEO_BANNAR_LASTCLOSETIME, 0L, LoginData.getInstance().getUin());
                                long currentTime = System.currentTimeMillis();
                                // The friend video banner is shown only when the interval since
                                // its last close has passed and there are video entries. The
                                // config value is in seconds: the default 604800 times 1000 gives
                                // 7 days in milliseconds. With no recorded close the stored time
                                // is 0, so the check passes.
                                if (currentTime - lastCloseBTime > QzoneConfig.getInstance().getConfig("QZoneSetting", "frivideobnrtimeinterval", 604800) * 1000 && bannerStruct.buAdBannerData.videobanners != null && bannerStruct.buAdBannerData.videobanners.size() > 0) {
                                    bannerStruct.bannerType = 17;
                                    HotBannerManager.get(this).dispatchBannerData(bannerStruct);
                                }
                            }
                            // Only priorities 0, 1, 3 and 4 go to the hot banner queue. Other
                            // priorities are dropped here, although a type 6 banner may already
                            // have been dispatched above.
                            if (adBannerData.priority == 0 || adBannerData.priority == 1 || adBannerData.priority == 3 || adBannerData.priority == 4) {
                                handleHotBanner(bannerStruct);
                            }
                        }
                    }
                }
            }
            if (needHideDot) {
                QZoneFeedAlertService.getInstance().clearSingleUnreadCount(12);
            }
        } else {
            QZoneFeedAlertService.getInstance().clearSingleUnreadCount(12);
            // When the refresh brings no ads, existing banners are hidden, unless this refresh was
            // itself requested through needRefresh.
            if (!this.needRefresh) {
                TopBannerManager.get(this).hideCurrent();
                HotBannerManager.get(this).setMaskHideType(6);
                HotBannerManager.get(this).setMaskHideType(18);
                HotBannerManager.get(this).hideCurrent();
            }
        }
        // needRefresh is consumed here, so later refreshes do not keep the banners pinned.
        this.needRefresh = false;
        onListViewScrollIdle();
    }

    /**
     * Forwards every result to the header and the hot banner manager. Results from publish, share
     * and external editor flows are handled here as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.feedsHeader != null) {
            this.feedsHeader.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case 21:
                // A result code of -1 is RESULT_OK. The 1 second delay gives the publish flow time
                // to finish before the list refreshes.
                if (resultCode == Activity.RESULT_OK) {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            QZoneFriendFeedActivity.this.onRefresh();
                        }
                    }, 1000L);
                }
                break;
            case 103:
                if (resultCode == Activity.RESULT_OK) {
                    // This case assumes a share logic instance exists, which is only true when the
                    // activity was started or re-delivered with share parameters.
                    this.mThirdPartShareLogic.mShareResultCallBack.onShareResult(true, 0, null);
                } else {
                    this.mThirdPartShareLogic.cancleShare();
                }
                break;
            case 106:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    Intent tPic = new Intent(this, QZonePublishMoodActivity.class);
                    // A missing req_type defaults to 3, which is treated as an image result. Any
                    // other value is treated as a video result.
                    if (data.getIntExtra("req_type", 3) == 3) {
                        tPic.putExtra("images", data.getStringArrayListExtra("imageUrl"));
                        if (QZLog.isColorLevel()) {
                            QZLog.d(TAG, 2, "onActivityResult: imageUrl:" + data.getStringArrayListExtra("imageUrl"));
                        }
                    } else {
                        tPic.putExtra("file_send_path", data.getStringExtra("videoPath"));
                        tPic.putExtra("file_send_duration", data.getLongExtra("videoDuration", 0L));
                        tPic.putExtra("PhotoConst.IS_VIDEO_SELECTED", true);
                        tPic.putExtra("PhotoConst.VIDEO_TYPE", 1);
                        tPic.putExtra("need_process", false);
                    }
                    tPic.putExtra("summary", data.getStringExtra("description"));
                    startActivity(tPic);
                }
                break;
            case 161616:
                this.baseFeedPresenter.onDetailReq(data);
                break;
        }
        HotBannerManager.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes the plus panel, then the head menu, and only then leaves. For a share launch,
     * the share is finished before the normal back handling.
     */
    @Override
    public boolean onBackPress() {
        QZLog.i("QZLog", 1, "***************onBackPress***************");
        photoMode = -1;
        QzoneVideoWindowPlayManager.hideWindow();
        if (this.plusOperationContainer != null && this.plusOperationContainer.getVisibility() == View.VISIBLE) {
            hideMoreOperation();
            return true;
        } else if (this.headMenuContainer != null && this.headMenuContainer.getVisibility() == View.VISIBLE) {
            this.headMenuContainer.hide();
            return true;
        } else if (this.mThirdPartShareLogic != null) {
            this.mThirdPartShareLogic.doBack();
            finish();
            return super.onBackPress();
        } else {
            return super.onBackPress();
        }
    }

    @Override
    public boolean onBackEvent() {
        photoMode = -1;
        QzoneVideoWindowPlayManager.hideWindow();
        if (this.mThirdPartShareLogic != null) {
            this.mThirdPartShareLogic.doBack();
        }
        QZLog.i("QZLog", 1, "***************onBackEvent***************");
        return super.onBackEvent();
    }

    @Override
    public String getRefer() {
        return "getActiveFeeds";
    }

    /**
     * Toggles the plus panel, inflating it on first use. The timing logs measure how long the
     * toggle takes.
     */
    public void showPlusOperationDialog() {
        long start = System.currentTimeMillis();
        QZLog.d("QzonePerformanceTracer", 2, "showPlusOperationDialog start: " + start);
        initMoreOperation();
        if (this.plusOperationContainer.getVisibility() != View.VISIBLE) {
            showMoreOperation();
            preLoadLbs(100102);
        } else {
            hideMoreOperation();
        }
        long end = System.currentTimeMillis();
        QZLog.d("QzonePerformanceTracer", 2, "showPlusOperationDialog end: " + end + " time interval:" + (end - start));
    }

    private void preLoadLbs(int from) {
    }

    /**
     * The head menu is inflated from its stub on first use. The report distinguishes a shown menu
     * from one that refused to show.
     */
    public void showHeadMenu() {
        if (this.headMenuContainer == null) {
            this.headMenuContainer = (HeadMenuContainer) ((ViewStub) findViewById(2131234641)).inflate();
            this.headMenuContainer.initView();
        }
        if (this.headMenuContainer.canShow()) {
            this.headMenuContainer.setActivity(this);
            this.headMenuContainer.show();
            LpReportInfo_pf00064.allReport(302, 556, 1);
            return;
        }
        LpReportInfo_pf00064.allReport(302, 556, 2);
    }

    /**
     * Runs only for a VIP reminder launch. When launched from the notification, the VIP info page
     * opens first and the purchase screen follows 3 seconds later, so the two do not race.
     */
    private void startLoadH5AndWallet() {
        if (getIntent() != null && getIntent().getBooleanExtra("vipReminderFlag", false)) {
            long delay = 0;
            try {
                new QNotificationManager(this).cancel("QZoneFriendFeedActivity.startLoadH5AndWallet", 127);
            } catch (Exception e) {
                QZLog.e(TAG, "NotificationManager cancel exception", e);
            }
            String source = getResources().getString(2131633295);
            if (getIntent().getBooleanExtra("FromNotification", false)) {
                delay = 3000;
                String vipInfoUrl = QzoneConfig.getInstance().getConfig("H5Url", "VipProfile", "https://h5.qzone.qq.com/vipinfo/index?_wv=16777219&source=xinxi&qua={qua}");
                // Each {placeholder} in the configured URL is replaced in turn. Placeholders
                // missing from the URL are left out.
                QZoneSchemeManager.handleScheme(QZoneUrlCommUtils.replaceUrlParam(QZoneUrlCommUtils.replaceUrlParam(QZoneUrlCommUtils.replaceUrlParam(QZoneUrlCommUtils.replaceUrlParam(QZoneUrlCommUtils.replaceUrlParam(vipInfoUrl, "{uin}", LoginData.getInstance().getUinString()), "{from}", "ANDinqq"), "{qua}", QUA.getQUA3()), "{aid}", "jh"), "{source}", "xinxi"), this, null);
                ClickReport.report(16, "", new int[]{322, 3, 5});
            }
            final Intent i = IntentFactory.getOpenVipIntent(this, "jhan_pushcuifei", source, false, LoginData.getInstance().getUin(), LoginData.getInstance().isQzoneVip());
            if (delay != 0) {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IntentFactory.startOpenVipActivityForResult(QZoneFriendFeedActivity.this, i, 102);
                    }
                }, delay);
            } else {
                IntentFactory.startOpenVipActivityForResult(this, i, 102);
            }
        }
    }

    /**
     * Reads launch extras. A launch time that is not newer than the last one seen is zeroed, so
     * the same launch is never reported twice across instances.
     */
    private void parseIntent() {
        PerfTracer.traceStart("FriendFeed_parseIntent");
        Intent intent = getIntent();
        if (intent != null) {
            this.mLaunchTime = intent.getLongExtra("launch_time", 0L);
            if (this.mLaunchTime <= lastLaunchTime) {
                this.mLaunchTime = 0L;
            } else {
                lastLaunchTime = this.mLaunchTime;
                startupReport = StartupReport.markStartup(this.mLaunchTime);
            }
            this.needRefresh = intent.getBooleanExtra("newflag", false);
            this.needFakeRedPocket = intent.getBooleanExtra("fakeredpocket", false);
            this.feedkey = intent.getStringExtra("feedkey");
            this.qzoneFeedsKey = "";
            this.qzoneFeedsKey = intent.getStringExtra("qzone_feeds_key");
            this.qzoneFeedTime = intent.getStringExtra("qzone_feeds_time");
            this.qzoneFeedIndex = intent.getStringExtra("qzone_feeds_index");
            hasRedDot = intent.getBooleanExtra("has_red_dot", false);
            this.hasMakeToast = false;
            intent.getBooleanExtra("newflag", false);
            // A refresh request is ignored if the last instance closed less than the configured
            // interval ago, 180000 ms or 3 minutes by default, because its scroll position will be
            // restored instead.
            if (this.needRefresh && friendFeedLastTime > 0) {
                long now = System.currentTimeMillis();
                if (QzoneConfig.getInstance().getConfig("QZoneSetting", "FriendFeedRefreshInternal", 180000L) > now - friendFeedLastTime) {
                    this.needRefresh = false;
                }
            }
            this.RefreshFeedList = this.needRefresh;
            if (QZLog.isDevelopLevel()) {
                QZLog.i("Feeds", 2, TAG + " parseIntent isDestroybySys=false needRefresh=" + this.needRefresh + ",RefreshFeedList: " + this.RefreshFeedList);
            }
        }
        PerfTracer.traceEnd("FriendFeed_parseIntent");
    }

    /**
     * Starts data loading. The service must be assigned before refreshData, whose background task
     * reads mCurService.
     */
    private void initData() {
        PerfTracer.traceStart("FriendFeed_initData");
        getHandler().sendEmptyMessage(1000128);
        waitAppRuntime();
        this.mCurService = QZoneFeedService.getActiveFeedService();
        addInterestedThing();
        refreshData();
        ResourcePreloader.setFeedLoaded();
        PerfTracer.traceEnd("FriendFeed_initData");
    }

    /**
     * Runs on a worker thread. Loads the local cache and forces a refresh when the cache is empty.
     * With no service, needRefresh is cleared and only the footer is updated.
     */
    private void refreshData() {
        ThreadManager.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                if (QZoneFriendFeedActivity.this.mCurService != null) {
                    QZoneFriendFeedActivity.this.mCurService.refreshLocalCache();
                    QZoneFriendFeedActivity.this.needRefresh = QZoneFriendFeedActivity.this.needRefresh || !QZoneFriendFeedActivity.this.mCurService.hasCache();
                } else {
                    QZoneFriendFeedActivity.this.needRefresh = false;
                }
                if (QZoneFriendFeedActivity.this.needRefresh) {
                    // With no cache, a full network load is requested directly. With a cache, the
                    // cached feeds are shown and a normal pull refresh is started.
                    if (!QZoneFriendFeedActivity.this.mCurService.hasCache()) {
                        QZoneBaseFeedService service = QZoneFriendFeedActivity.this.getCurFeedService();
                        QZoneFriendFeedActivity.this.reqType = 1;
                        service.refreshFeed(QZoneFriendFeedActivity.this.getHandler(), null);
                    } else {
                        QZoneFriendFeedActivity.this.setMsgDelayRefresh(0);
                        QZoneFriendFeedActivity.this.refreshFeed(0L);
                    }
                } else {
                    QZoneFriendFeedActivity.this.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            boolean hasMoreFeed = false;
                            if (QZoneFriendFeedActivity.this.mCurService != null) {
                                hasMoreFeed = QZoneFriendFeedActivity.this.mCurService.hasMore();
                            }
                            QZoneFriendFeedActivity.this.onRefreshFooter(hasMoreFeed);
                            QZoneFriendFeedActivity.this.checkNetworkConnectAndHandle();
                        }
                    });
                }
            }
        }, null, true);
    }

    /**
     * A manual refresh also refetches visitors, outside the timed visitor poll.
     */
    @Override
    public void doRefresh() {
        super.doRefresh();
        if (this.feedsHeader != null) {
            this.feedsHeader.doRefresh();
        }
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                QZoneVisitNotifyService.getInstance().getVisitors(LoginData.getInstance().getUin(), QZoneFriendFeedActivity.this.getHandler());
            }
        });
    }

    /**
     * Replaces only the dress URL of the cached VIP info and keeps its bitmap, then redraws the
     * avatar. getVipInfo is assumed to return non-null here.
     */
    private void onPersonalizeVipSuccess(int vipRusultCode, final String vipDressUrl) {
        QZLog.i("onPersonalizeVipSucce", " personli" + vipRusultCode + " url " + vipDressUrl);
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                QzoneVipInfo vipInfo = VipComponentProxy.g.getServiceInterface().getVipInfo(LoginData.getInstance().getUinString());
                QzoneVipInfo newVipInfo = new QzoneVipInfo(vipInfo.getBitMap(), vipDressUrl);
                VipComponentProxy.g.getServiceInterface().updateVipInfo(LoginData.getInstance().getUinString(), newVipInfo);
                if (QZoneFriendFeedActivity.this.feedsHeader != null) {
                    QZoneFriendFeedActivity.this.feedsHeader.refreshAvatarVip();
                }
            }
        });
    }

    private void plusRote() {
        if (this.rotateAniClock == null) {
            // Rotates the plus icon 45 degrees counter-clockwise about its center. fillAfter keeps
            // it rotated after the animation ends.
            this.rotateAniClock = new RotateAnimation(0.0f, -45.0f, 1, 0.5f, 1, 0.5f);
            this.rotateAniClock.setFillAfter(true);
            this.rotateAniClock.setDuration(400L);
        }
        this.moreButton.startAnimation(this.rotateAniClock);
        this.moreButton.setPressed(false);
    }

    private void showMoreOperation() {
        this.rightContainer.setContentDescription(getResources().getString(2131632738));
        plusRote();
        if (this.plusOperationContainer != null) {
            this.plusOperationContainer.show();
        }
    }

    private void hideMoreOperation() {
        this.rightContainer.setContentDescription(getResources().getString(2131632753));
        if (this.plusOperationContainer != null) {
            this.plusOperationContainer.hide();
        }
    }

    /**
     * The receiver is registered once, together with the plus panel, and unregistered in
     * onDestroy.
     */
    private void initPublishMoodFinishBroadcastReciever() {
        if (this.mPublishMoodFinishReceiver == null) {
            this.mPublishMoodFinishReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    QZoneFriendFeedActivity.this.backFromPublishMood = true;
                }
            };
            IntentFilter filter = new IntentFilter("sendMoodFinish");
            registerReceiver(this.mPublishMoodFinishReceiver, filter);
        }
    }

    /**
     * The panel is inflated from its stub only once. A second inflate of the same stub would fail
     * because the stub is gone.
     */
    private void initMoreOperation() {
        if (this.plusOperationContainer == null) {
            initPublishMoodFinishBroadcastReciever();
            this.plusOperationContainer = (PlusOperationContainer) ((ViewStub) findViewById(2131236040)).inflate();
            this.plusOperationContainer.setActivity(this, this.moreButton);
            this.plusOperationContainer.setOnClickListener(this.plusItemClickListener);
            this.plusOperationContainer.initView();
        }
    }

    /**
     * Builds a pressed state that shows the drawable at alpha 66 out of 255, about 26%. The
     * drawable is copied and mutated so the alpha does not leak into other users of the same
     * constant state.
     */
    private StateListDrawable getImageViewStateListDrawable(Drawable srcDrawable) {
        StateListDrawable bg = new StateListDrawable();
        Drawable pressedDrawable = srcDrawable.getConstantState().newDrawable().mutate();
        // Below API 21 a Drawable cannot reliably take setAlpha, so a new bitmap is painted with
        // that alpha instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pressedDrawable.setAlpha(66);
        } else {
            pressedDrawable = getDrawableWithSpecAlpha(pressedDrawable, 66);
        }
        bg.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        bg.addState(new int[0], srcDrawable);
        return bg;
    }

    /**
     * Only bitmap drawables are re-rendered. Any other drawable is returned unchanged, at full
     * opacity.
     */
    private Drawable getDrawableWithSpecAlpha(Drawable srcDrawable, int alpha) {
        if (srcDrawable instanceof BitmapDrawable) {
            Bitmap srcBitmap = ((BitmapDrawable) srcDrawable).getBitmap();
            Bitmap bitmapWithAlpha = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapWithAlpha);
            Paint paint = new Paint();
            paint.setAlpha(alpha);
            canvas.drawBitmap(srcBitmap, 0.0f, 0.0f, paint);
            return new BitmapDrawable(getResources(), bitmapWithAlpha);
        }
        return srcDrawable;
    }

    /**
     * Returns true when the package is installed. A NameNotFoundException falls through to the
     * null check and gives false, as does any other exception or a null context.
     */
    public static boolean isAvailible(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e2) {
            return false;
        }
        return packageInfo != null;
    }

    private boolean isBannerVisible() {
        return false;
    }

    /**
     * The widgets hide at alpha 80 and above and fade in at 50 and below. The 51 to 79 band
     * changes nothing, which keeps them from flickering near the threshold.
     */
    private boolean isCommWidgetHide(int alpha) {
        return alpha >= 80;
    }

    private boolean isEventWidgetHide(int alpha) {
        return alpha >= 80;
    }

    /**
     * True while the scroll is still above the cover padding, which means the cover area is
     * showing.
     */
    private boolean isBankShow(int scrollY) {
        return scrollY - CoverEnv.getCoverPaddingTop() < 0;
    }

    @Override
    public void onNetStateChanged(boolean state) {
        super.onNetStateChanged(state);
        if (this.feedsHeader != null) {
            this.feedsHeader.onNetStateChanged(state);
        }
    }

    /**
     * Registers this activity for each event source and code handled in onEventUIThread. Codes not
     * listed here never reach it.
     */
    @Override
    public void addInterestedThing() {
        super.addInterestedThing();
        EventCenter.getInstance().addUIObserver(this, "Lbs", 4, 2);
        EventCenter.getInstance().addUIObserver(this, "Personalize", 2, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18);
        EventCenter.getInstance().addUIObserver(this, "UnRead", 1);
        EventCenter.getInstance().addUIObserver(this, "Qboss", 1);
        EventCenter.getInstance().addUIObserver(this, "Feed", 19, 14);
        EventCenter.getInstance().addUIObserver(this, AdapterConst.CommService.EVENT_SOURCE_NAME, 11);
        EventCenter.getInstance().addUIObserver(this, "Feed", 25);
        EventCenter.getInstance().addUIObserver(this, "Feed", 27);
        EventCenter.getInstance().addUIObserver(this, "CustomPlayer", 1);
        EventCenter.getInstance().addUIObserver(this, "MusicPlayer", 1);
    }

    /**
     * Dispatches event bus notifications on the UI thread. ensureUIInited runs first because
     * events can arrive before delayed UI setup has finished.
     */
    @Override
    public void onEventUIThread(Event event) {
        ensureUIInited();
        super.onEventUIThread(event);
        // event params may also be a single object, e.g. FloatCacheData for Personalize event 11
        final Object[] eventParams = event.params instanceof Object[] ? (Object[]) event.params : null;
        if (this.feedsHeader != null) {
            // In bubble style, every unread update rebuilds the passive feed bubble before the
            // header handles the event.
            if ("UnRead".equals(event.source.getName()) && this.isBubbleStyle) {
                showPassiveFeedBubble();
            }
            this.feedsHeader.onEventUIThread(event);
        }
        if ("Feed".equals(event.source.getName())) {
            switch (event.what) {
                case 14:
                    refreshFeed(0L);
                    return;
                case 19:
                    super.onRefresh();
                    return;
                case 25:
                    refreshFeed(0L);
                    scrollToTop();
                    return;
                case 27:
                    QZLog.d(TAG, 1, "-------------first operate feed closed,so tryToShowWaitingBanner.");
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            HotBannerManager.get(QZoneFriendFeedActivity.this).doAfterOperateFeedClose();
                        }
                    });
                    return;
                default:
                    return;
            }
        } else if ("Personalize".equals(event.source.getName())) {
            switch (event.what) {
                case 2:
                    doRefresh();
                    return;
                case 4:
                case 12:
                case 15:
                    refreshFeed(0L);
                    return;
                case 5:
                    QzoneFriendService.getInstance().refreshUserInfo(LoginData.getInstance().getUin(), getHandler());
                    return;
                case 10:
                    doPreloadFacade();
                    return;
                case 11:
                    // Personalize event 11 carries a FloatCacheData directly. The float view is
                    // rebuilt only when its id changes.
                    if (event.params != null && event.params instanceof FloatCacheData) {
                        FloatCacheData floatData = (FloatCacheData) event.params;
                        if (this.mFloatItemView != null && floatData.strId.equals(this.mFloatItemView.id)) {
                            return;
                        }
                        showFloatItemView();
                    }
                    return;
                case 14:
                    // The 1500 ms delay gives the personalization change time to land before the
                    // feed views redraw.
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            QZoneFriendFeedActivity.this.refreshFeedView();
                        }
                    }, 1500L);
                    return;
                case 16:
                    if (!(eventParams == null || eventParams.length <= 0 || !(eventParams[0] instanceof CustomNaviCacheData) || this.feedsHeader == null)) {
                        this.feedsHeader.updateCustomDressUp((CustomNaviCacheData) eventParams[0]);
                    }
                    return;
                case 17:
                    try {
                        // Event 17 expects an Object[] of an Integer code and a String URL. Any
                        // shape mismatch is caught and logged, and then doRefresh does not run.
                        onPersonalizeVipSuccess(((Integer) ((Object[]) event.params)[0]).intValue(), (String) ((Object[]) event.params)[1]);
                        doRefresh();
                        return;
                    } catch (Exception e) {
                        QZLog.e("personalizedvip", e.toString());
                        return;
                    }
                case 18:
                    QzoneFriendService.getInstance().refreshUserInfo(LoginData.getInstance().getUin(), getHandler());
                    doRefresh();
                    return;
                default:
                    return;
            }
        } else if ("Qboss".equals(event.source.getName())) {
            if (event.what == 1 && eventParams != null && eventParams.length > 0) {
                // The scene map is taken on trust from the event. A null map sends no request.
                final Map<String, String> mapSceneExt = (Map<String, String>) eventParams[0];
                if (mapSceneExt != null) {
                    QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
                        @Override
                        public void run() {
                            QzonePlusUnionService.getInstance().getQBossAdvByShuoShuoKeywords(QZoneFriendFeedActivity.this.getHandler(), mapSceneExt);
                        }
                    });
                }
            }
        } else if (AdapterConst.CommService.EVENT_SOURCE_NAME.equals(event.source.getName())) {
            if (event.what == 11) {
                QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
                    @Override
                    public void run() {
                        if (QZoneFriendFeedActivity.this.feedsHeader != null) {
                            QZoneFriendFeedActivity.this.feedsHeader.refreshAvatarVip();
                        }
                    }
                });
            }
        } else if ("CustomPlayer".equals(event.source.getName())) {
            if (event.what == 1 && TopBannerManager.get(this).findBanner(4) != null && eventParams != null && eventParams.length > 0 && (eventParams[0] instanceof CustomPlayerData)) {
                CustomPlayerData customPlayerData = (CustomPlayerData) eventParams[0];
                // Only player data for the logged-in user updates the music banner. Other users'
                // players are ignored.
                if (customPlayerData.uin == LoginData.getInstance().getUin()) {
                    ((MusicPlayerBanner) TopBannerManager.get(this).findBanner(4)).updateCustomPlayerData(customPlayerData);
                }
            }
        } else if ("MusicPlayer".equals(event.source.getName())) {
            if (event.what == 1 && TopBannerManager.get(this).findBanner(4) != null) {
                ((MusicPlayerBanner) TopBannerManager.get(this).findBanner(4)).closeBanner();
            }
        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        this.mSwitchToBackground = true;
        QZLog.i("QZLog", 1, "***************onUserLeaveHint***************");
    }

    /**
     * Only a medal reply with return code 0 dispatches the banner.
     */
    private void refreshMedalBanner(MedalBannerInfo medalData) {
        if (medalData != null && medalData.retcode == 0) {
            BannerStruct medalBannerStruct = new BannerStruct();
            medalBannerStruct.bannerType = 13;
            medalBannerStruct.bannerText = medalData.bannerText;
            medalBannerStruct.jumpUrl = medalData.jumpUrl;
            medalBannerStruct.jumpSchema = medalData.jumpSchema;
            TopBannerManager.get(this).dispatchBannerData(medalBannerStruct);
        }
    }

    /**
     * Builds the friend-feed banner text from the first user name. For 3 or more users the text
     * uses the unread count rather than the list size. The banner is skipped when the list is
     * empty or reaches the configured maximum.
     */
    private void refreshFriendFeedBanner(ArrayList<Pair<Long, String>> uins, long unreadCount, int dataType) {
        if (uins != null && uins.size() > 0 && uins.size() < QZoneConfigHelper.getFeedBannerActiveMaxCount()) {
            StringBuilder uinName = new StringBuilder();
            String uinNameBubble = "";
            if (uins.size() == 1) {
                uinName.append(uins.get(0).second);
                uinNameBubble = " 有了新动态";
            }
            if (uins.size() == 2) {
                uinName.append(uins.get(0).second);
                uinNameBubble = "等2名好友 有了新动态";
            }
            if (uins.size() > 2) {
                uinName.append(uins.get(0).second);
                uinNameBubble = "等" + unreadCount + "名好友 有了新动态";
            }
            BannerStruct bannerStruct = new BannerStruct();
            if (dataType == 1) {
                bannerStruct.bannerType = 2;
                bannerStruct.secondaryBannerType = 2;
            } else if (dataType == 2) {
                // Banners of data type 2 are shown only when the remote switch SpecialPushHide is
                // non-zero.
                if (QzoneConfig.getInstance().getConfig("QZoneSetting", "SpecialPushHide", 0) == 0) {
                    return;
                }
                bannerStruct.bannerType = 11;
            }
            bannerStruct.bannerText = uinName.toString();
            bannerStruct.bannerTextadd = uinNameBubble;
            bannerStruct.uins = uins;
            TopBannerManager.get(this).dispatchBannerData(bannerStruct);
        }
    }

    /**
     * Full replacement of the feed list. It also resolves the deep-link target feed and restores
     * the scroll position saved by a previous instance.
     */
    @Override
    public void updateFeedData(List<BusinessFeedData> data, boolean isPullDown) {
        // Non-empty data schedules the delayed refresh message at 500 ms. An empty pull-down
        // result fires it at once and still counts as the feeds being shown.
        if (data != null && data.size() > 0) {
            setMsgDelayRefresh(500);
        } else if (isPullDown) {
            setMsgDelayRefresh(0);
            doAfterFeedsShow();
        }
        boolean isHasLocationItem = false;
        int locationItem = 0;
        // The target key is only searched on pull-down. locationItem is 1-based, to allow for the
        // list header: a match at data index 0 gives 1. With several matches the last one wins.
        for (int i = 0; data != null && i < data.size() && isPullDown; i++) {
            if (TextUtils.equals(this.qzoneFeedsKey, data.get(i).getFeedCommInfoV2().sqDynamicFeedsKey)) {
                locationItem = i + 1;
                isHasLocationItem = true;
            }
        }
        // When the tab deep link asked for a feed that is not in the first page, the toast below
        // tells the user it was deleted.
        if (!isHasLocationItem && isFromDetiveTab && isPullDown) {
            long feedTime = 0;
            String endFeedsKey = "";
            long feedEndTime = 0;
            if (!(data == null || data.size() <= 0 || data.get(0) == null || data.size() - 1 < 0)) {
                if (!(data.get(0) == null || data.get(0).getFeedCommInfoV2() == null)) {
                    long feedStartTime = data.get(0).getFeedCommInfoV2().time;
                }
                if (!(data.get(data.size() - 1) == null || data.get(data.size() - 1).getFeedCommInfoV2() == null)) {
                    feedEndTime = data.get(data.size() - 1).getFeedCommInfoV2().time;
                    endFeedsKey = data.get(data.size() - 1).getFeedCommInfoV2().sqDynamicFeedsKey;
                }
            }
            if (!TextUtils.isEmpty(this.qzoneFeedTime)) {
                // qzoneFeedTime arrives in seconds and is scaled to milliseconds to compare with
                // feed times. A non-numeric value would throw here.
                feedTime = Long.valueOf(this.qzoneFeedTime).longValue() * 1000;
            }
            if (QLog.isColorLevel()) {
                QLog.d("Q.lebanew", 2, "qzone redtypeinfo:feedTime" + String.valueOf(feedTime) + "qzoneFeedsKey" + this.qzoneFeedsKey + "feedEndTime" + String.valueOf(feedEndTime) + "feedendkey" + endFeedsKey);
            }
            // The target is treated as deleted only if it is at least as new as the oldest loaded
            // feed. Older targets may simply be on a later page. The toast is shown at most once
            // per intent.
            if (feedTime >= feedEndTime && !this.hasMakeToast && !isFinishing()) {
                ToastUtil.showToast("此条动态已删除", 2);
                this.hasMakeToast = true;
            }
        }
        ((QZoneFriendFeedAdapter) this.adapter).setData(data);
        onRefreshFooter(isHasMore());
        getHandler().postAtTime(new Runnable() {
            @Override
            public void run() {
            }
        }, 500L);
        // Jumping to the target happens once. isFromDetiveTab is cleared so later updates do not
        // jump again.
        if (!(TextUtils.isEmpty(this.qzoneFeedsKey) || !isFromDetiveTab || locationItem == 0 || this.viewList == null)) {
            isFromDetiveTab = false;
            this.viewList.clearFocus();
            // locationItem 1 is already at the top, so no scroll is needed.
            if (locationItem != 1) {
                final int targetIndex = locationItem;
                this.viewList.post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset keeps the target row below the title bar plus the load-more
                        // header, 75 dp + 50 dp = 125 dp.
                        QZoneFriendFeedActivity.this.viewList.setSelectionFromTop(targetIndex, QZoneFriendFeedActivity.this.mTitleBarHeight + QZoneFriendFeedActivity.this.mLoadMoreHeaderHeight);
                    }
                });
            }
        }
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                FeedComponentProxy.g.getServiceInterface().setIsFeedActionReportNeeded(LocalConfig.getFeedActionReportIsNeeded(false, LoginData.getInstance().getUin()));
                FeedActionReportHelper.reportNetworkState = LocalConfig.getFeedActionReportNetworkTag(1, LoginData.getInstance().getUin());
                FeedActionReportHelper.getInstance().setRecorderSessionTimeTag(LocalConfig.getFeedActionReportTimeTag(System.currentTimeMillis() / 1000, LoginData.getInstance().getUin()));
            }
        });
        // A pull-down starts from the top, so any saved position from an earlier instance is
        // dropped.
        if (isPullDown) {
            friendFeedLastIndex = 0;
            friendFeedLastFromTop = 0;
        }
        // The position saved in onDestroy is restored only when this open did not ask for a
        // refresh and no red dot flag is set. Both static fields are cleared after use so it
        // applies once.
        if (friendFeedLastIndex != 0 && !this.needRefresh) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    System.out.println("---------setSelection--updateFeedData--" + QZoneFriendFeedActivity.friendFeedLastIndex);
                    if (!QZoneBaseFeedActivity.hasRedDot) {
                        QZoneFriendFeedActivity.this.viewList.getRefreshableView().setSelectionFromTop(QZoneFriendFeedActivity.friendFeedLastIndex, QZoneFriendFeedActivity.friendFeedLastFromTop);
                        QZoneBaseFeedActivity.hasRedDot = false;
                        QZoneFriendFeedActivity.friendFeedLastIndex = 0;
                        QZoneFriendFeedActivity.friendFeedLastFromTop = 0;
                    }
                }
            });
        }
    }

    /**
     * Incremental update. The adapter is told the data changed on pull-down or whenever the item
     * count differs. Same-count updates are passed without the changed flag.
     */
    @Override
    public void updateFeedDataPartion(List<BusinessFeedData> data, boolean isPullDown) {
        int oldCount = this.adapter.getCount();
        int newCount = data != null ? data.size() : 0;
        QZLog.i(TAG, "Feed增量更新 updateFeedDataPartion oldCount=" + oldCount + " newCount=" + newCount);
        boolean isDataChanged = isPullDown;
        if (newCount != oldCount) {
            isDataChanged = true;
        }
        ((QZoneFriendFeedAdapter) this.adapter).setData(data, isDataChanged);
    }

    @Override
    public QZoneBaseFeedService getCurFeedService() {
        return this.mCurService;
    }

    /**
     * Besides exposure reporting, this drives automatic load-more: once the row half way into the
     * newly added batch is displayed, the next page is requested.
     */
    @Override
    public void onDisplayView(final View v, final int addIndex, final int position, final BusinessFeedData data) {
        super.onDisplayView(v, addIndex, position, data);
        if (data != null && data.isRecommendLiveShowContainerFeed()) {
            MiscReportUtils.recommendLiveShowContainerTTTExposure(data, addIndex);
        }
        boolean stay = false;
        // Positions include the list header, so the feed for position p is adapter item p - 1.
        BusinessFeedData item = ((QZoneFriendFeedAdapter) this.adapter).getItem(position - 1);
        if (item != null) {
            stay = item.getFeedCommInfo().isStay;
        }
        if (this.mCurService.hasMore()) {
            // For example, 10 new feeds gives num 5, so the row 5 past addIndex triggers
            // onGetMore. A count of 0 or 1 never triggers, because of the > 0 check and integer
            // division.
            int num = this.mCurService.getNewFeedsCount() / 2;
            // Pinned (isStay) feeds and a server soft-control flag of false both suppress auto
            // load-more.
            if (this.mCurService.getNewFeedsCount() > 0 && position - addIndex == num && this.mCurService.getSoftCtrl() && !stay) {
                onGetMore();
            }
        }
        QzoneHandlerThreadFactory.getHandlerThread("Report_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                if (data != null && data.isRecommendLiveShowContainerFeed()) {
                    MiscReportUtils.recommendLiveShowContainerTTTExposure(data, addIndex);
                }
                QZoneFriendFeedActivity.this.liveFeedExposureReport(data);
                MiscReportUtils.likeFriendContainerTTTExposure(data, addIndex);
            }
        });
    }

    /**
     * Reports exposure of a live video feed. Other feed types are ignored.
     */
    public void liveFeedExposureReport(BusinessFeedData data) {
        int state;
        if (data != null && data.isLiveVideoFeed()) {
            BusinessFeedData oriFeed = null;
            if (data.getOriginalInfo() != null) {
                oriFeed = data.getOriginalInfo();
            }
            long loginUin = FeedEnv.g().getLoginUin();
            long feedUin = 0;
            if (data.getUser() != null) {
                feedUin = data.getUser().uin;
            }
            long oriUin = 0;
            if (oriFeed != null && oriFeed.getUser() != null) {
                oriUin = oriFeed.getUser().uin;
            }
            long liveType = 1;
            // liveType is 1 when the live stream is the logged-in user's own: either it is not a
            // repost and the feed author is the user, or it is a repost of the user's stream. Any
            // other case is 2.
            if ((oriUin != 0 || loginUin != feedUin) && (oriUin == 0 || loginUin != oriUin)) {
                liveType = 2;
            }
            String strReportCellId = data.getIdInfo() != null ? data.getIdInfo().cellId : "";
            int showPage = 4;
            String sRepostUin = "";
            int videoSource = 1;
            int isAutoPlay = 2;
            int liveState = data.getCellLive() != null ? data.getCellLive().roomstat : 0;
            // Room states 2 and 3 swap places in the report: 2 is reported as 3 and 3 as 2. Other
            // states pass through unchanged.
            if (liveState == 2) {
                state = 3;
            } else if (liveState != 3) {
                state = liveState;
            } else {
                state = 2;
            }
            // For a repost, the original author is the reported author and the reposter goes in
            // repost_uin.
            long uin = oriUin != 0 ? oriUin : feedUin;
            if (data.getFeedCommInfo() != null && data.getFeedCommInfo().isFamousSpaceRecommFeed()) {
                videoSource = 3;
            }
            if (oriUin != 0) {
                sRepostUin = "" + feedUin;
            }
            String sAuthorUin = "" + uin;
            String sLiveState = "" + state;
            String sLiveUserType = "" + liveType;
            HashMap<String, String> liveVideoExtra = new HashMap<>();
            liveVideoExtra.put("video_sources", "" + videoSource);
            if (data.isLiveVideoFeed() && data.getAllVideoInfo() != null && data.getAllVideoInfo().isAutoPlay() && FeedEnv.g().canVideoAutoPlay()) {
                isAutoPlay = 1;
            }
            // getCellLive() may be null here, as liveState above allows, and then vid is empty.
            liveVideoExtra.put("vid", data.getCellLive() != null ? data.getCellLive().roomid : "");
            liveVideoExtra.put("author_uin", sAuthorUin);
            liveVideoExtra.put("shuoshuoid", strReportCellId);
            liveVideoExtra.put("repost_uin", sRepostUin);
            liveVideoExtra.put("live_user_type", sLiveUserType);
            liveVideoExtra.put("live_state", sLiveState);
            liveVideoExtra.put("live_page", "" + showPage);
            if (QZLog.isColorLevel()) {
                QZLog.i(TAG, "直播feed曝光上报");
            }
            LpReportInfo_dc00321.report(8, 112, isAutoPlay, liveVideoExtra);
        }
    }

    /**
     * The footer banner of type 4 only appears when neither the top nor the hot banner is visible.
     */
    @Override
    public boolean canShowFootBanner(int bannerType) {
        if (4 == bannerType && !TopBannerManager.get(this).isBannerVisible() && !HotBannerManager.get(this).isBannerVisible()) {
            return true;
        }
        return false;
    }

    private void showDebugToast() {
    }

    @Override
    public boolean checkNetworkConnect() {
        return super.checkNetworkConnect();
    }

    /**
     * Fetches the user's main page only on the first entry ever, when the remote switch allows it.
     * The local flag is cleared after the request so later entries skip it.
     */
    private void refreshUserInfoForFirstTimes() {
        if (this.mCheckAndGetMainPageRunnable == null) {
            this.mCheckAndGetMainPageRunnable = new Runnable() {
                @Override
                public void run() {
                    if (QzoneConfig.getInstance().getConfig("QZoneSetting", "firstTimeEnterFriendFeedsNeedGetMainpage", 1) != 0 && LocalConfig.getBool("key_first_time_enter_friend_feeds", true)) {
                        QzoneFriendService.getInstance().refreshUserInfo(LoginData.getInstance().getUin(), QZoneFriendFeedActivity.this.getHandler());
                        LocalConfig.putBool("key_first_time_enter_friend_feeds", false);
                    }
                }
            };
        }
        QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").postDelayedTask(this.mCheckAndGetMainPageRunnable, 1000L);
    }

    /**
     * Float view config "0" disables it. Config "2" disables it only on API 24 and 25. Any other
     * value allows it.
     */
    private void showFloatItemView() {
        String config = LocalMultiProcConfig.getString("float_view", "1");
        if (QZLog.isColorLevel()) {
            QZLog.d("FeedsConfig", 2, "QzoneFriendFeedActivity showFloatItemView config = " + config);
        }
        if ("0".equals(config)) {
            return;
        }
        if ("2".equals(config) && 24 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT <= 25) {
            return;
        }
        // The runnable is created once and reused, so onDestroy can remove the pending copy.
        if (this.mFloatItemDisplayRunnable == null) {
            this.mFloatItemDisplayRunnable = new Runnable() {
                @Override
                public void run() {
                    if (QZoneHelper.isInFloatItemBlacklist()) {
                        QZLog.w(QZoneFriendFeedActivity.TAG, "isInFloatItemBlacklist is true,friend feed not show floatitem.");
                        return;
                    }
                    FloatCacheData floatData = QzoneCustomService.getInstance().getFloatItemFromCache(LoginData.getInstance().getUin());
                    if (floatData != null && floatData.vecView != null && floatData.vecView.size() != 0) {
                        // The view is built on a worker thread, but it is attached on the UI
                        // thread. The parent check prevents adding it twice.
                        if (QZoneFriendFeedActivity.this.mFloatItemView == null) {
                            QZoneFriendFeedActivity.this.mFloatItemView = new FloatItemView(BaseApplicationImpl.getContext());
                            QZoneFriendFeedActivity.this.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    RelativeLayout.LayoutParams floatLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                    floatLayoutParam.topMargin = QZoneFriendFeedActivity.this.getResources().getDimensionPixelSize(2131101750);
                                    RelativeLayout parent = (RelativeLayout) QZoneFriendFeedActivity.this.viewList.getParent();
                                    if (parent != null && QZoneFriendFeedActivity.this.mFloatItemView != null && QZoneFriendFeedActivity.this.mFloatItemView.getParent() == null) {
                                        parent.addView(QZoneFriendFeedActivity.this.mFloatItemView, floatLayoutParam);
                                    }
                                }
                            });
                        }
                        if (QZoneFriendFeedActivity.this.mFloatItemView != null) {
                            QZoneFriendFeedActivity.this.mFloatItemView.initObjects(floatData, false);
                        }
                    }
                }
            };
        }
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").postDelayedTask(this.mFloatItemDisplayRunnable, 500L);
    }

    /**
     * Removes and releases the float view. It is rebuilt only on the next call to
     * showFloatItemView.
     */
    private void cleanFloat() {
        if (this.mFloatItemView != null) {
            this.mFloatItemView.clearAnimation();
            this.mFloatItemView.destroy();
            ((RelativeLayout) this.viewList.getParent()).removeView(this.mFloatItemView);
            this.mFloatItemView = null;
        }
    }

    /**
     * With no header the cover is treated as fully opaque, 255.
     */
    @Override
    public int getCoverForegroundTrans() {
        if (this.feedsHeader != null) {
            return this.feedsHeader.getForegroundTrans();
        }
        return 255;
    }

    public View getCenterView() {
        return this.centerView;
    }

    /**
     * Assumes initHeader has run. Before that feedsHeader is null.
     */
    public View getFeedsHeader() {
        return this.feedsHeader.getFeedsHeader();
    }

    /**
     * Shows the guide bubble once, after 1.5 seconds, and only if live is allowed and the plus
     * panel is not open.
     */
    private void showVideoRecordGuideBubble() {
        if (LocalMultiProcConfig.getInt4Uin("qzone_plus_live_show", 1, LoginData.getInstance().getUin()) <= 0) {
            return;
        }
        if (!ShowGuideUtil.needShowGuide("friend_feed_activity_plus_bubble_guide", 1)) {
            return;
        }
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((QZoneFriendFeedActivity.this.plusOperationContainer == null || QZoneFriendFeedActivity.this.plusOperationContainer.getVisibility() != View.VISIBLE) && QZoneFriendFeedActivity.this.rightContainer != null && !TextUtils.isEmpty("直播新增动效功能，快来试试！")) {
                    QzoneGuideBubbleHelper.getInstance().showGuideBubble(QZoneFriendFeedActivity.this, QZoneFriendFeedActivity.this.rightContainer, "直播新增动效功能，快来试试！", 1, 14.0f, 5.0d, 10.0d, 4000L, -15550475, false, false, 0, null);
                    ShowGuideUtil.shownGuide("friend_feed_activity_plus_bubble_guide");
                }
            }
        }, 1500L);
    }

    private void closeVideoRecordGuideBubble() {
        QzoneGuideBubbleHelper.getInstance().dismissGuideBubble();
    }

    /**
     * The first feed row being drawn counts as the feeds being visible. Feed view preloading is
     * then queued for later.
     */
    @Override
    public void onListViewItemFirstDraw() {
        QZLog.i("qzone_launch", 1, "feedview draw pos:0");
        ThreadManager.post(new Runnable() {
            @Override
            public void run() {
                ResourcePreloader.get().preLoadFeedView();
            }
        }, 5, null, true);
        doAfterFeedsShow();
        super.onListViewItemFirstDraw();
    }

    @Override
    public String getTimestampKey() {
        return "key_active_feed_refresh_last_timestamp";
    }

    /**
     * Split-install resources are loaded into the current resources before each access, so
     * resources from installed splits resolve.
     */
    @Override
    public Resources getResources() {
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

    public boolean isLatecyWaitRuntime() {
        return true;
    }

    @Override
    public boolean needCustomTitleBar() {
        return false;
    }

    /**
     * Nothing is done when the plugin completes, even on success.
     */
    @Override
    public void pluginComplete(boolean success) {
        if (success) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public List<BusinessFeedData> getFeedDatas() {
        if (this.adapter != null) {
            return ((QZoneFriendFeedAdapter) this.adapter).getData();
        }
        return null;
    }

    /**
     * Publishing happens only when the send flag is set and at least one photo path is present.
     */
    private boolean needPublishPicMood(Intent data) {
        boolean sendFlag = data.getBooleanExtra("PhotoConst.SEND_FLAG", false);
        boolean haveContent = false;
        Bundle extras = data.getExtras();
        List<String> paths = extras != null ? extras.getStringArrayList("PhotoConst.PHOTO_PATHS") : null;
        if (paths != null && paths.size() > 0) {
            haveContent = true;
        }
        if (!sendFlag || !haveContent) {
            return false;
        }
        return true;
    }

    private void publishPicMood(Intent data) {
        Intent intent = new Intent(this, QZonePublishMoodActivity.class);
        if (data.getExtras() != null) {
            intent.putExtras(data.getExtras());
        }
        startActivity(intent);
    }

    /**
     * Throttles the animation resource request per user. Within the configured delay since the
     * last request nothing is sent. The request time is stored only when a request is actually
     * made.
     */
    private void requestQbossOpenCameraAnimRes() {
        String reqTimeStampKey = LoginData.getInstance().getUin() + "key_quick_camera_anim_req_time_stamp";
        long lastReqTime = LocalConfig.getLong(reqTimeStampKey, 0L);
        long now = System.currentTimeMillis();
        long delay = QZoneWriteOperationService.getInstance().getOpenCameraAnimReqDelayWNS();
        if (lastReqTime != 0) {
            long diff = now - lastReqTime;
            if (diff <= delay) {
                if (QZLog.isColorLevel()) {
                    QZLog.i(TAG, "quick-camera no Qboss, req time-diff=" + diff + " delay=" + delay);
                }
                return;
            }
        }
        QZoneWriteOperationService.getInstance().requestQbossOpenCameraAnimRes(getHandler());
        LocalConfig.putLong(LoginData.getInstance().getUin() + "key_quick_camera_anim_req_time_stamp", now);
        QZLog.i(TAG, "quick-camera request Qboss");
    }

    /**
     * The animation is shown once per user. Cached frames are evicted before downloading, so a
     * changed URL does not reuse old frames. If frame 1 is already available synchronously the
     * animation starts at once; otherwise resLoadListener starts it after the download.
     */
    private void checkSlideOutVideoAnim() {
        boolean local = ShowGuideUtil.needShowGuide(LoginData.getInstance().getUin() + "friend_feed_slide_out_camera_anim");
        if (local) {
            String qbossUrl = LocalConfig.getString(LoginData.getInstance().getUin() + "key_show_slide_out_camera_anim_url", "");
            if (!TextUtils.isEmpty(qbossUrl)) {
                ResDownloadManger.setResUrl(10, qbossUrl);
                ArrayList<String> fileNames = new ArrayList<>();
                // The animation has frames 1 to 10. Frame 1 is the one used to decide that the
                // download has finished.
                for (int i = 1; i <= 10; i++) {
                    fileNames.add("qzone_feed_list_slide_out_video_capture_anim_" + i);
                }
                ResDownloadManger.getmInstance().removeCache(10, fileNames);
                QZLog.i(TAG, "quick-camera begin download " + qbossUrl);
                if (ResDownloadManger.getmInstance().getDrawableAsync(10, "qzone_feed_list_slide_out_video_capture_anim_1", this.resLoadListener) != null) {
                    showSlideOutVideoCaptureAnim();
                }
            }
        }
    }

    private void showSlideOutVideoCaptureAnim() {
        if (this.mSlideOutVideoCaptureAnimView == null) {
            this.mSlideOutVideoCaptureAnimView = (ImageView) findViewById(2131238266);
        }
        initSlideOutVideoCaptureAnim();
    }

    /**
     * Missing frames are skipped, so a partial download plays fewer frames. At 80 ms each, all 10
     * frames loop every 800 ms. The loop is stopped after 3 seconds.
     */
    private void initSlideOutVideoCaptureAnim() {
        if (this.mSlideOutVideoCaptureAnimView != null) {
            if (this.mSlideOutVideoCaptureAnim == null) {
                this.mSlideOutVideoCaptureAnim = new AnimationDrawable();
            }
            for (int i = 1; i <= 10; i++) {
                Drawable frame = ResDownloadManger.getmInstance().getDrawable(10, "qzone_feed_list_slide_out_video_capture_anim_" + i, null);
                if (frame != null) {
                    this.mSlideOutVideoCaptureAnim.addFrame(frame, 80);
                }
            }
            this.mSlideOutVideoCaptureAnim.setOneShot(false);
            this.mSlideOutVideoCaptureAnimView.setImageDrawable(this.mSlideOutVideoCaptureAnim);
            this.mSlideOutVideoCaptureAnim.start();
            ClickReport.report("302", "805", "1", null, true);
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    QZoneFriendFeedActivity.this.stopOpenCameraAnim();
                }
            }, 3000L);
        }
    }

    /**
     * Marking the guide as shown here means the animation never plays again for this user, even if
     * it was cut short.
     */
    private void stopOpenCameraAnim() {
        if (this.mSlideOutVideoCaptureAnim != null && this.mSlideOutVideoCaptureAnim.isRunning()) {
            this.mSlideOutVideoCaptureAnim.stop();
        }
        ShowGuideUtil.shownGuide(LoginData.getInstance().getUin() + "friend_feed_slide_out_camera_anim");
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                QZoneFriendFeedActivity.this.setOpenCameraAnimGone();
            }
        }, 1000L);
    }

    /**
     * The view and the drawable are dropped after hiding, so a later trigger looks the view up
     * again.
     */
    private void setOpenCameraAnimGone() {
        if (this.mSlideOutVideoCaptureAnimView != null) {
            this.mSlideOutVideoCaptureAnimView.setVisibility(View.GONE);
            this.mSlideOutVideoCaptureAnimView = null;
            this.mSlideOutVideoCaptureAnim = null;
        }
    }

    /**
     * A finished refresh re-runs the feed component's resume hook so it can pick up the new views.
     */
    @Override
    public void onRefreshFinish(QZoneResult result) {
        if (this.viewList != null) {
            FeedComponentProxy.g.getUiInterface().onFriendFeedActivityResume(this.viewList, this.viewList.getAdapter(), BaseConfig.getScreenHeight());
        }
    }

    @Override
    public void onListViewScrollStateChanged(AbsListView view, int scrollState) {
        super.onListViewScrollStateChanged(view, scrollState);
        HotBannerManager.get(this).onScrollStateChangeed(view, scrollState);
    }
}
