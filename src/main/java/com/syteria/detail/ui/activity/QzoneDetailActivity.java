/*
 * Shows the detail page of one feed. The page is a pull-to-refresh list whose header is the feed
 * view and whose merged adapter holds rich content, extra info, comments and essence comments,
 * with a footer for comment tips and an ad banner; blog-type feeds load a share page into an
 * embedded web view instead. onCreate parses the launch Intent into fields and into the shared
 * QZoneDetailService, then fetches through doRefresh. Service replies arrive as handler messages:
 * onHandleMessage passes each one to onServiceResult, and the first load goes through
 * processDetailRsp to render, which builds the UI once initDataSeted is true, via checkUIInited
 * and initView. Likes, comments, replies, deletes, favorites and red pockets either call
 * QZoneWriteOperationService directly or open an action panel for a result, which onActivityResult
 * routes by request code; flags such as mqqflag, isQunDetail, isFavorDetail, isFromLocalCity and
 * appid choose the branch in most steps.
 */
package com.syteria.detail.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adbanner.business.BusinessADBannerData;
import com.syteria.app.ImageEnvImpl;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.activities.base.ListScrollDistanceListener;
import com.syteria.common.activities.base.QZoneSharePanel;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.Observer;
import com.syteria.component.banner.util.BannerReporter;
import com.syteria.config.BaseConfig;
import com.syteria.config.preference.QZoneConfigHelper;
import com.syteria.detail.business.service.QZoneDetailService;
import com.syteria.detail.ui.component.FeedDetailGuideComment;
import com.syteria.detail.ui.component.FeedDetailViewManager;
import com.syteria.detail.ui.component.OnDetailFeedElementClickListener;
import com.syteria.detail.ui.component.QzoneForbidenUserView;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.module.feedcomponent.ui.AudioFeedBubble;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.Reply;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.text.TextCellLayout;
import com.syteria.proxy.feedcomponent.ui.CustomPraiseView;
import com.syteria.proxy.feedcomponent.ui.detail.FeedDetailViewConfig;
import com.syteria.setting.ArchiveMemorySettingGuide;
import com.syteria.util.ListViewCounter;
import com.syteria.util.PerformanceUtil;
import com.syteria.util.QZLog;
import com.syteria.util.bag.ReferBag;
import com.syteria.webview.QzoneWebViewBaseBuilder;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.EditPositionBag;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.widget.copyabletextview.FloatMenuRelativeLayout;
import com.syteria.widget.util.DialogUtils;
import com.tencent.biz.pubaccount.CustomWebChromeClient;
import com.tencent.biz.ui.RefreshView;
import com.tencent.biz.ui.TouchWebView;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.mobileqq.widget.WebViewProgressBar;
import com.tencent.mobileqq.widget.WebViewProgressBarController;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import cooperation.qzone.QzoneJumpQBrowserInterface;
import cooperation.qzone.RDMEtraMsgCollector;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.PerfTracer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import com.syteria.common.account.LoginData;
import com.syteria.config.LocalConfig;
import com.syteria.feed.business.service.QZoneFeedUpdateService;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.CellSummary;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.model.VideoUrl;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.widget.ListView;
import cooperation.qzone.QZoneHelper;
import cooperation.qzone.model.MapParcelable;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import com.syteria.app.QZoneContant;
import com.syteria.common.activities.base.IntentFactory;
import com.syteria.common.event.EventCenter;
import com.syteria.detail.utils.QZoneDetailUtil;
import com.syteria.detail2.controller.BusinessRequestController;
import com.syteria.favorite.service.QzoneFavoriteService;
import com.syteria.module.feedcomponent.ui.FeedView;
import com.syteria.proxy.feedcomponent.model.UserMedal;
import com.syteria.proxy.feedcomponent.service.QzoneCustomPraiseService;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.util.ViewUtils;
import com.syteria.webview.QzoneWebViewCommonBuilder;
import com.syteria.webview.QzoneWebViewPluginManager;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.webview.WebViewDirector;
import com.tencent.mobileqq.webview.swift.WebViewPluginEngine;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import java.net.URLDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.feed.business.model.DialogModel;
import com.syteria.friend.business.service.QzoneFriendService;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.network.qboss.QBossReportManager;
import com.syteria.network.report.VideoTopicReport;
import com.syteria.redpocket.business.RedPocketUtils;
import com.syteria.util.ToastUtil;
import com.syteria.util.jump.QZoneJumpExternalManager;
import com.syteria.util.scheme.QZoneSchemeManager;
import common.config.service.QzoneConfig;
import cooperation.qzone.QUA;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import com.syteria.common.activities.FeedActionPanelActivity;
import com.syteria.module.feedcomponent.ui.common.SuperLikeView;
import com.syteria.personalize.business.QzonePraiseDownloadService;
import com.syteria.plusunion.business.QzonePlusUnionService;
import com.syteria.plusunion.business.model.AppInfo;
import com.syteria.plusunion.ui.QZoneAppIntroActivity;
import com.syteria.proxy.feedcomponent.model.CellReferInfo;
import com.syteria.proxy.feedcomponent.model.CustomPraiseData;
import com.syteria.proxy.feedcomponent.util.NickUtil;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.widget.ActionMenuItem;
import cooperation.qzone.util.NetworkState;
import android.os.Parcelable;
import com.syteria.common.util.VideoRecommendUtil;
import com.syteria.component.QZoneDialogUtil;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.network.ttt.TTTReportManager;
import com.syteria.proxy.feedcomponent.model.CellDecorateInfo;
import com.syteria.proxy.feedcomponent.model.CellLikeInfo;
import com.syteria.util.RedBonusUtil;
import com.syteria.util.jump.QZoneJumpUrlManager;
import com.tencent.component.app.common.SmartParcelable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.magicface.model.MagicfaceResLoader;
import com.tencent.open.base.MD5Utils;
import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.QzoneGiftFullScreenViewController;
import cooperation.qzone.cache.CacheManager;
import java.io.File;
import java.util.UUID;
import android.view.ViewParent;
import com.syteria.widget.RapidCommentExpressionInfo;
import android.widget.Adapter;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventSource;
import com.syteria.detail.ui.component.FeedDetailCommentTips;
import com.syteria.network.report.QzoneFeedVistorReportService;
import com.syteria.proxy.feedcomponent.ui.detail.AbsDetailExtraAdapter;
import com.syteria.proxy.feedcomponent.ui.detail.AbsFeedDetailCommentAdapter;
import com.syteria.util.scheme.SchemeInfo;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.webview.swift.WebViewPlugin;
import android.content.res.Resources;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.lbsv2.business.QZoneJustLocation;
import com.syteria.util.scheme.QZoneSchemeCommUtil;
import com.syteria.widget.RedDotImageView;
import cooperation.qqfav.QfavHelper;
import cooperation.qzone.LbsDataV2;
import cooperation.qzone.report.lp.LpReportInfo_DC01691;
import cooperation.qzone.report.lp.LpReportManager;
import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Besides extending the list base class it is an Observer, so onEventUIThread receives the Detail,
 * Favor and Vip events registered in addInterestedThing until deleteInterestedThing removes them
 * in onDestroy. As an ArchiveMemorySettingGuideView it is handed to
 * ArchiveMemorySettingGuide.onDeleteMemory when a feed is deleted.
 */
public class QzoneDetailActivity extends CustomListViewActivity implements Observer, QZoneFeedUtilInterface, ArchiveMemorySettingGuide.ArchiveMemorySettingGuideView, QzoneJumpQBrowserInterface
{
    /**
     * Runnable form of hideRedPocketLoadingDialog, kept in mRedPocketHideRunable so message 70147
     * can post it and hideRedPocketLoadingDialog can remove any copy still pending before it
     * dismisses the dialog.
     */
    class RedPocketHideLoadingRunnable implements Runnable
    {
        @Override
        public void run()
        {
            QzoneDetailActivity.this.hideRedPocketLoadingDialog();
        }
    RedPocketHideLoadingRunnable()
    {
    }
}

    /**
     * Values stored in deleteConfirmAction by getDeleteConfirmDialog. The action sheet listener
     * deletes a comment for 0, a reply for 1, and for any other value only dismisses. Callers pass
     * the literals 0 and 1 rather than these names.
     */
    public static final int DELETE_COMMENT = 0;
    public static final int DELETE_REPLY = 1;
    /**
     * The same text appears as a literal in the LocalConfig key, followed by QUA.getQUA3().
     * showDialog writes false under that key after a show attempt; processDetailRsp and
     * getQBossDialog read it with true as the default.
     */
    public static final String PREFIX_PULLQBOSS_DIALOG_TAG = "needPullQBossDialog_";
    /**
     * Sent as params.refer in onFinishComment and as the refer argument of replyFeed in
     * onFinishReply.
     */
    private static String REFER = "getdetail";
    public static final int REQUEST_CODE_SHARE_TO_QQFRIEND = 1;
    private static final String TAG = "QZoneDetailActivity";

	/**
	 * Set in initManager from QZoneDetailService.getDetailService() before getDataFromIntent runs,
	 * so intent parsing can store the feed in it. Holds the current detail data and the paging
	 * state (hasMore, hasMoreEssence, attachInfo, isLoadingMoreComment) read by doGetMore and
	 * updateCommentTips.
	 */
	private QZoneDetailService detailService = null;
    /**
     * Created lazily by getVm. onCreate calls getVm before anything else touches it, so later code
     * that reads vm directly sees a non-null manager.
     */
    private FeedDetailViewManager vm;
    protected CustomWebChromeClient mChromeClient;
    public QZoneSharePanel mShareOpPanel;
    protected CustomPraiseView customPraiseView;
    private static final int OPEN_VIP_REQUEST_CODE = 2;
    private FeedDetailGuideComment detailGuideComment;
    /**
     * The int extra "source". A value of 2 keeps the ugckey in mUgcKey2Feed, makes onBackPress
     * return like and comment state, and with appid 4 or a group page adds a deleted flag to the
     * result on Detail event 2.
     */
    public int source = 0;
    private int bannerInfo;
    private ArrayList<BusinessADBannerData> mBannerInfos;
    private View mBannerView;
    private AsyncImageView mBannerImg;
    private int mBannerCurImgIndex;
    private int mBannerHeight;
    private WebViewProgressBar mProgressBar;
    private WebViewProgressBarController mProgressBarControl;
    /**
     * Gate for reportBannerSeen. Set true when the banner image loads and when result 1000018
     * fails, false when 1000018 succeeds.
     */
    private boolean mNeedBannerReport = false;
    /**
     * Loading dialog for the red pocket flow, created on first use by showRedPocketLoadingDialog
     * and reused afterwards.
     */
    private DialogUtils.LoadingDialog mRedPocketLoadingDlg;
    /**
     * Set after a successful unfollow (1000001) or exclusion (999984); onPause then posts a
     * Permission event with the author uin unless the feed is a friend-like famous feed.
     */
    private boolean needNotifyFeed = false;
    public static final String KEY_FEED_TOP_REFRESH = "KEY_FEED_TOP_REFRESH";
    public static final String KEY_IS_FEED_TOP = "KEY_IS_FEED_TOP";
    public static final String KEY_SCROLL_TO_PRAISE = "key_srcoll_to_praise";
    /**
     * Starts as the "appid" extra, is forced to 7035 for favorites, and is replaced from the
     * response on the mqqflag path. Values 2, 4, 311, 334, 6100, 6600 and 7035 each select
     * distinct branches in render, onDeleteFeed, the comment handlers and the footer.
     */
    public int appid;
    private Map<Integer, String> busiParam;
    /**
     * Feed a red pocket or reward panel was opened for, set by message 8194 or
     * setBusinessFeedDataRedPocket. onActivityResult hands it to the result utilities for request
     * codes 20121210 and 20121211 and clears it after 20121210.
     */
    private BusinessFeedData businessFeedDataRedPocket;
    public String bypassparam;
    public String cellid;
    private int drawbackposition;
    private BaseAdapter emptyAdapter;
    /**
     * Lazily obtained from EditPositionBag.getBag(hashCode()) in onLeaveMessageReplayButtonClick.
     * showFeedActionPanel passes it only for request codes 20121207 and 20121208, and onDestroy
     * removes the bag and clears its list references.
     */
    private EditPositionBag epBag;
    LinearLayout feedBottomAction;
    BusinessFeedData feedDataFromIntent;
    /**
     * Created once by setFeedDeleteCountDown and rescheduled on every render. onDestroy removes it
     * from its handler thread so it cannot close a destroyed page.
     */
    private Runnable feedDeleteRunnable;
    BusinessFeedData feedDetailData;
    /**
     * Becomes 2 when the appid extra is 2, or when the intent feed or its original has appid 2 or
     * originaltype 1. Otherwise initView takes it from the loaded feed's appid. A value of 2
     * selects the web-view layout and a feed update request in onBackPress.
     */
    private int feedType;
    FloatMenuRelativeLayout floatMenuRelativeLayout;
    private QzoneForbidenUserView forbiddenPage;
    public boolean hasInitData;
    public boolean isPreview;
    private boolean isVipReminderInited;
    public String jumpSource;
    /**
     * The adapter last given to the inner list; changeAdapter compares against it and skips
     * setAdapter when the same adapter is passed again.
     */
    private ListAdapter lastAdapter;
    private String lloc;
    private String mClientKey;
    protected CustomPraiseHandler mCustomPraiseHandler;
    public ActionSheet mDelConfirmActionSheet;
    LinearLayout mFooterViewLayout;
    /**
     * True when the intent has isTodayInHistoryFeed. It is sent as isTodayInHisFeed with comments
     * and replies, and together with fromEntry 4 it sets mShowYearStub.
     */
    private boolean mFromThoseYear;
    public View mLoadingView;
    private QZonePullToRefreshListView mMainContentListView;
    private Map<String, String> mQQParams;
    private ReferBag mReferBag;
    private RefreshView mRefreshView;
    private boolean mShowYearStub;
    private ViewStub mThoseYearsStub;
    /**
     * The ugckey from the intent when source is 2, on both the group and the normal path. Comments
     * send it as relativeUgcKey, and onDeleteFeed deletes under it instead of the feed's ugckey
     * when report_type is 27.
     */
    private String mUgcKey2Feed;
    private TouchWebView mWebView;
    private QzoneWebViewBaseBuilder mWebViewBuilder;
    /**
     * True when the int extra "mqqflag" is 1. doRefresh then sends mQQParams through
     * getFeedDetailDataFromMobileQQ, and processDetailRsp copies appid, uin, cellid, subid and
     * busiParam from the first response, because getDataFromIntent returns before reading them on
     * this path.
     */
    private boolean mqqflag;
    private boolean needDrawback = false;
    private boolean needRefreshComments = false;
    public OnDetailFeedElementClickListener onFeedElementClickListener;
    private String qunAlbumId;
    private String qunId;
    LinearLayout qzoneDetailCommentLayout;
    FrameLayout qzoneListViewLayout;
    /**
     * Feed captured when message 70146 shows the red pocket loading dialog. Request code 20121211
     * reports the click for it and then sets it back to null.
     */
    private BusinessFeedData redPocketFeedData;
    /**
     * From the KEY_SCROLL_TO_PRAISE extra. The first onRefreshComplete scrolls if it is true and
     * then clears it, so the scroll happens at most once.
     */
    private boolean scrollToPraiseOrComment;
    public String subid;
    /**
     * User the next reply is addressed to, set by onReply, onLeaveMessageReplayButtonClick and
     * onCommentLikeClick. onFinishReply builds the at-string from its uin and nickname, so it has
     * to be set before a reply result comes back.
     */
    public User targetAtUser;
    public long uin;
    /**
     * Both flags are set only in processDetailRsp for appid 334: the board is the viewer's when
     * uin equals the login uin, the message is the viewer's when the feed user's uin does. They
     * are never set back to false. When both are false, replying and long-press deletion fall back
     * to copying.
     */
    private boolean mIsMyMsgboard = false;
    private boolean mIsMyLeaveMsg = false;
    /**
     * True when the int extra "qundetail" is 1. Group pages send no fetch from doRefresh or
     * doGetMore, use the group delete calls, stop early in onDeleteFeed and onFinishReply, and
     * ignore the share button.
     */
    private boolean isQunDetail = false;
    private boolean isFavorDetail = false;
    /**
     * Set once the identifiers needed to fetch are known: at the end of getDataFromIntent, on its
     * group and favorite early returns, or by processDetailRsp on the mqqflag path. checkUIInited
     * builds nothing until it is true.
     */
    private boolean initDataSeted = false;
    /**
     * Set by checkUIInited right after initView, so the view is built at most once however often
     * render runs.
     */
    private boolean initUISeted = false;
    private boolean isRelationActivity = false;
    /**
     * Comment id to jump to after loading, with relationReplyIndex as the reply to mark; both are
     * read only when my_relationactivity is true, and empty strings turn the jump off.
     */
    private String relationCommentIndex = "";
    private String relationReplyIndex = "";
    /**
     * Target of the delete sheet. getDeleteConfirmDialog writes all three right before showing the
     * sheet, and mAciontSheetClickListener reads them when the user confirms, so the most recent
     * call decides what is deleted.
     */
    private int deleteConfirmAction = 0;
    private Comment commentForDelete = null;
    private Reply replyForDelete = null;
    private Dialog viewWattingDialog = null;
    private TextView viewWattingDialogMsg = null;
    /**
     * Guards startOpenVipActivity against starting a second panel; set back to true when request
     * code 2 returns without content.
     */
    private boolean mCanOpenVip = true;
    public String feedskey = "";
    /**
     * The "from" extra, -1 when absent. 0 or 2 lets the owner's menu refresh its set-top text, 4
     * together with mFromThoseYear sets mShowYearStub, and 11 hides the recommendation action
     * area. getRefer returns it.
     */
    int fromEntry = -1;
    private boolean mFromUserHome = false;
    /**
     * Set after a successful set-top or unset-top result; onBackPress then puts
     * KEY_FEED_TOP_REFRESH and KEY_IS_FEED_TOP into the result.
     */
    private boolean mBackNeedRefresh = false;
    public String mFeedsId = "";
    private boolean mIsFeedTop = false;
    private boolean mIsRealFeed = false;
    private boolean isFavorite = false;
    /**
     * False while a favorite add or delete is pending. IsCanDoFavor refuses with a toast while it
     * is false; onFavorRespone and the favorite check in render set it back to true.
     */
    private boolean canFavorite = true;
    private boolean mIsFrdLikeFamousFeed = false;
    /**
     * One config object reused on every render: showContent is false for appid 2 and follows
     * isForeground otherwise, and isMessage is set for appid 334.
     */
    private FeedDetailViewConfig config = new FeedDetailViewConfig();
    /**
     * Read from the extras, -1 when absent; canShowEnterHostSpaceWidget returns true only for 0 or
     * 1.
     */
    public int jumpToDetailFromQQWhat = -1;
    /**
     * True from onStart and onResume until onPause or onStop. render copies it into
     * config.showContent, so a render that happens in the background hides the header content.
     */
    private boolean isForeground = false;
    /**
     * Null means not yet read. processDetailRsp and getQBossDialog load it lazily from LocalConfig
     * with true as the default, and getQBossDialog sets it false after one request, so one page
     * asks for the dialog at most once.
     */
    private Boolean needPullQBossDialog = null;
    /**
     * True when the string extra "source" is "local_city". Turns on cookie merging, the local-city
     * reports (TTTReportManager, doDetailReport, doWriteOperateReport) and page type 9 in
     * getPageType.
     */
    private boolean isFromLocalCity = false;
    private int localCityFeedIndex = 0;
    private long localCity_timestamp = 0L;
    /**
     * Integer-keyed report cookie parsed from the "cookie" extra; it is merged into the feed's
     * feedReportCookie and handed to the service as its extra cookie.
     */
    private Map<Integer,String> localCityCookie = new HashMap<Integer,String>();
    private static final int MSG_CUSTOM_PRAISE_FEED_END = 100;
    /**
     * Keeps render from scrolling to a portrait video more than once, although render runs again
     * on resume, orientation change and Detail events.
     */
    private boolean autoScrollFlag = false;
    /**
     * Touch hook on the list: ACTION_DOWN (0) marks the list busy and pauses video covers,
     * ACTION_UP (1) marks it idle, lets the image loader resume and refreshes covers. Other
     * actions change nothing.
     */
    protected QZonePullToRefreshListView.OnDispatchTouchEventListener mListDispatchListener = new QZonePullToRefreshListView.OnDispatchTouchEventListener()
    {
        public boolean dispatchTouchEvent(MotionEvent event)
        {
            if (event.getAction() == 0)
            {
                ImageEnvImpl.setListViewScrollIdle(false);
                QzoneDetailActivity.this.refreshFeedView(true);
            }
            else if (event.getAction() == 1)
            {
                ImageEnvImpl.setListViewScrollIdle(true);
                ImageLoader.onListViewIdle();
                QzoneDetailActivity.this.refreshFeedView(false);
            }
            else
            {
                event.getAction();
            }
            // Returning false leaves the event to the list itself, so this hook only observes
            // touches.
            return false;
        }
    };
    /**
     * Scroll hook attached as the scroll manager's external listener in initView. It sets image
     * loading and cover state by scroll state, then forwards every callback to
     * listScrollDistanceListener once one exists.
     */
    protected AbsListView.OnScrollListener mListScrollListener = new AbsListView.OnScrollListener()
    {
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            switch (scrollState)
            {
                // State 0 is handled like a touch-up: images may load, the list counts as idle and
                // covers resume.
                case 0:
                    ImageEnvImpl.setCurrentLoadingImgStatus(true);
                    ImageEnvImpl.setListViewScrollIdle(true);
                    ImageLoader.onListViewIdle();
                    QzoneDetailActivity.this.refreshFeedView(false);
                    break;
                case 1:
                    break;
                // State 2 marks the list busy and pauses covers; whether images keep loading
                // depends on the check below.
                case 2:
                    // With more than two cores, image loading in state 2 follows the fling speed
                    // check against the screen height; with two or fewer cores it is switched off
                    // while this state lasts.
                    if (PerformanceUtil.getNumCores() > 2)
                    {
                        boolean isScrollingFastBySpeed = ListViewCounter.checkFlingVelocity(view, BaseConfig.screenHeight);
                        ImageEnvImpl.setCurrentLoadingImgStatus(isScrollingFastBySpeed);
                    }
                    else
                    {
                        ImageEnvImpl.setCurrentLoadingImgStatus(false);
                    }
                    ImageEnvImpl.setListViewScrollIdle(false);
                    QzoneDetailActivity.this.refreshFeedView(true);
                    break;
            }
            // listScrollDistanceListener stays null until onCustomPraise creates it; from then on
            // it keeps the praise animation following the list.
            if (QzoneDetailActivity.this.listScrollDistanceListener != null)
            {
                QzoneDetailActivity.this.listScrollDistanceListener.onScrollStateChanged(view, scrollState);
            }
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            if (QzoneDetailActivity.this.listScrollDistanceListener != null)
            {
                QzoneDetailActivity.this.listScrollDistanceListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };
    private boolean isWebViewInited = false;
    protected ListScrollDistanceListener listScrollDistanceListener = null;
    /**
     * Handles taps on text cells in the detail view. Every tap is logged to the message collector
     * with the view id in hex, then turned into a message on the activity handler.
     */
    private TextCellLayout.OnCellClickListener onCellClickListener = new TextCellLayout.OnCellClickListener()
    {
        @Override
        public void onClick(TextCell cell, View view)
        {
            StringBuilder builder = new StringBuilder();
            builder.append("[Actvity] ");
            builder.append(QzoneDetailActivity.this.simpleClassname);
            if (view != null)
            {
                builder.append("  click view  id:");
                builder.append(Integer.toHexString(view.getId()));
            }
            RDMEtraMsgCollector.getInstance().addMessage(builder.toString());
            // what 6: open a user, what 5: open a link
            if (cell.getUin() != 0)
            {
                // A nonzero uin takes precedence, so a cell that has both a uin and a URL only
                // sends message 6.
                Message message = Message.obtain();
                message.what = 6;
                message.obj = cell.getUin();
                QzoneDetailActivity.this.getHandler().sendMessage(message);
            }
            else if (!TextUtils.isEmpty(cell.getUrl()))
            {
                Message message = Message.obtain();
                message.what = 5;
                message.obj = new String[]{cell.text, cell.getUrl(), cell.getPost()};
                QzoneDetailActivity.this.getHandler().sendMessage(message);
            }
        }

        @Override
        public boolean onLongClick(View view, CellTextView.OnTextOperater operater)
        {
            // Long presses offer copying only; returning true reports the long press as handled.
            DialogUtils.showCopyAlert(QzoneDetailActivity.this, operater);
            return true;
        }
    };
    /**
     * processDetailRsp posts this with a delay on the BackGround handler thread, removing any
     * pending copy first, so repeated loads keep a single scheduled check.
     */
    Runnable pullDialogRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            QzoneDetailActivity.this.getQBossDialog();
        }
    };
    /**
     * Runs when the user confirms the delete sheet. Offline, it only dismisses. Otherwise it reads
     * deleteConfirmAction and the stored comment or reply, calls the group or normal delete on
     * QZoneWriteOperationService with this page's handler for the result, and dismisses the sheet.
     */
    private ActionSheet.OnButtonClickListener mAciontSheetClickListener = new ActionSheet.OnButtonClickListener()
    {
        public void OnClick(View view, int which)
        {
            RDMEtraMsgCollector.getInstance().addNoramlClickAction(QzoneDetailActivity.this.simpleClassname, view);
            // networkAlert already showed the offline toast when it returns true.
            if (QzoneDetailActivity.this.networkAlert())
            {
                if (QzoneDetailActivity.this.mDelConfirmActionSheet != null)
                {
                    ActionSheetHelper.dismissActionSheet(QzoneDetailActivity.this.getActivity(), QzoneDetailActivity.this.mDelConfirmActionSheet);
                }
                return;
            }
            int action = QzoneDetailActivity.this.deleteConfirmAction;
            if (action != DELETE_COMMENT)
            {
                if (action == DELETE_REPLY)
                {
                    if (QzoneDetailActivity.this.replyForDelete != null)
                    {
                        // Group replies need the owner uin, ugckey, group id, album id and
                        // busiParam of the current feed, plus the reply id and the parent
                        // comment's id and fake flag, so commentForDelete is read here as well.
                        if (QzoneDetailActivity.this.isQunDetail)
                        {
                            BusinessFeedData currentDetailData = QzoneDetailActivity.this.detailService.getCurrentDetailData();
                            QZoneWriteOperationService.getInstance().deleteQunReply(QzoneDetailActivity.this.handler, currentDetailData.getUser().uin,
                                    currentDetailData.getFeedCommInfo().ugckey, QzoneDetailActivity.this.qunId,
                                    currentDetailData.getPictureInfo().albumid, currentDetailData.getOperationInfo().busiParam,
                                    QzoneDetailActivity.this.replyForDelete.replyId, QzoneDetailActivity.this.commentForDelete.commentid,
                                    QzoneDetailActivity.this.commentForDelete.isFake);
                        }
                        else
                        {
                            QZoneWriteOperationService.getInstance().deleteReply(QzoneDetailActivity.this.handler,
                                    QzoneDetailActivity.this.detailService.getCurrentDetailData(),
                                    QzoneDetailActivity.this.replyForDelete, QzoneDetailActivity.this.commentForDelete, 0);
                        }
                    }
                    else
                    {
                        // Shown when the stored reply is null; the comment branch further down
                        // shows its own toast for a null comment.
                        BaseActivity.toast("\u8be5\u6761\u56de\u590d\u4e0d\u5b58\u5728\u6216\u5df2\u88ab\u5220\u9664", 0);
                    }
                }
            }
            else if (QzoneDetailActivity.this.commentForDelete != null)
            {
                // Group comments use deleteQunComment with the same feed fields as group replies;
                // other pages hand the whole feed and comment to deleteComment.
                if (QzoneDetailActivity.this.isQunDetail)
                {
                    BusinessFeedData currentDetailData = QzoneDetailActivity.this.detailService.getCurrentDetailData();
                    QZoneWriteOperationService.getInstance().deleteQunComment(QzoneDetailActivity.this.handler, currentDetailData.getUser().uin,
                            currentDetailData.getFeedCommInfo().ugckey, QzoneDetailActivity.this.qunId,
                            currentDetailData.getPictureInfo().albumid, currentDetailData.getOperationInfo().busiParam,
                            QzoneDetailActivity.this.commentForDelete.commentid, QzoneDetailActivity.this.commentForDelete.isFake, 0);
                }
                else
                {
                    QZoneWriteOperationService.getInstance().deleteComment(QzoneDetailActivity.this.handler,
                            QzoneDetailActivity.this.detailService.getCurrentDetailData(), QzoneDetailActivity.this.commentForDelete);
                }
            }
            else
            {
                BaseActivity.toast("\u8be5\u6761\u8bc4\u8bba\u4e0d\u5b58\u5728\u6216\u5df2\u88ab\u5220\u9664", 0);
            }
            // Reached on every path after the network check, including the toast paths, so the
            // sheet never stays open.
            if (QzoneDetailActivity.this.mDelConfirmActionSheet != null)
            {
                ActionSheetHelper.dismissActionSheet(QzoneDetailActivity.this.getActivity(), QzoneDetailActivity.this.mDelConfirmActionSheet);
            }
        }
    };
    /**
     * Taps counted by onCustomPraise during one burst; CustomPraiseHandler sends it with the like
     * and resets it to 0.
     */
    private int comboCount = 0;
    /**
     * Reusable buffer for getLocationInWindow: the like icon position in onCustomPraise and, below
     * KitKat, the content root position in initCustomPraiseView.
     */
    private int[] windowPos = new int[2];
    /**
     * Measured only below KitKat, as the content root's window y; it stays 0 otherwise and is
     * subtracted from the praise animation's y position.
     */
    private int statusBarHeight = 0;
    /**
     * Single instance, so hideRedPocketLoadingDialog can remove exactly the runnable that message
     * 70147 posted.
     */
    private RedPocketHideLoadingRunnable mRedPocketHideRunable = new RedPocketHideLoadingRunnable();
    /**
     * Message what 1 from the scroll manager that initView creates with this handler first checks
     * whether the banner is on screen for exposure, then loads more comments.
     */
    private Handler scrollHandler = new Handler()
    {
        @Override
        public void handleMessage(Message message)
        {
            if (message.what == 1)
            {
                QzoneDetailActivity.this.reportBannerSeen();
                QzoneDetailActivity.this.onGetMore();
            }
            super.handleMessage(message);
        }
    };
    /**
     * Sizes and shows the footer banner when its image arrives, then reports exposure. If the page
     * has no data yet, or the image fails, the banner is hidden one second later.
     */
    private AsyncImageable.AsyncImageListener mBannerImageListener = new AsyncImageable.AsyncImageListener()
    {
        @Override
        public void onImageLoaded(AsyncImageable imageable)
        {
            if (QzoneDetailActivity.this.hasInitData)
            {
                QzoneDetailActivity.this.mNeedBannerReport = true;
                AsyncImageView view = (AsyncImageView) imageable;
                Drawable drawable = view.getDrawable();
                // Sizing is skipped when the screen width or the image width is 0, which would
                // break the division, and when the banner is already visible, so it is sized only
                // once.
                if (BaseConfig.screenWidth != 0 && drawable.getIntrinsicWidth() != 0 && QzoneDetailActivity.this.mBannerView.getVisibility() != View.VISIBLE)
                {
                    int topMargin = QzoneDetailActivity.this.getResources().getDimensionPixelSize(2131100367);
                    int bottomMargin = QzoneDetailActivity.this.getResources().getDimensionPixelSize(2131100366);
                    int sideMargin = QzoneDetailActivity.this.getResources().getDimensionPixelSize(2131100256);
                    // scale the banner to the screen width, keeping the image's aspect ratio
                    QzoneDetailActivity.this.mBannerHeight = drawable.getIntrinsicHeight() * BaseConfig.screenWidth / drawable.getIntrinsicWidth();
                    // Worked example: a 750x200 image on a 1080-pixel-wide screen gives
                    // 200*1080/750 = 288 pixels, integer division truncating. Width -1 is
                    // MATCH_PARENT.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, QzoneDetailActivity.this.mBannerHeight);
                    params.bottomMargin = bottomMargin;
                    params.topMargin = topMargin;
                    params.rightMargin = sideMargin;
                    params.leftMargin = sideMargin;
                    view.setLayoutParams(params);
                    view.setVisibility(View.VISIBLE);
                    // mBannerHeight now includes the vertical margins, so adjustBannerViewPosition
                    // and reportBannerSeen work with the whole banner slot.
                    QzoneDetailActivity.this.mBannerHeight = QzoneDetailActivity.this.mBannerHeight + (topMargin + bottomMargin);
                    QzoneDetailActivity.this.adjustBannerViewPosition();
                    QzoneDetailActivity.this.mBannerView.setVisibility(View.VISIBLE);
                }
                // Exposure is checked on every load, even when sizing was skipped because the
                // banner was already visible.
                QzoneDetailActivity.this.reportBannerSeen();
                if (QzoneDetailActivity.this.getCurrentBannerData() != null)
                {
                    BannerReporter.reportForFootBanner(QzoneDetailActivity.this, 1, QzoneDetailActivity.this.getCurrentBannerData(), true);
                }
            }
            else
            {
                // No data yet: the banner is hidden one second later instead of being shown.
                QzoneDetailActivity.this.removeBannerDelay();
            }
        }

        @Override
        public void onImageFailed(AsyncImageable imageable)
        {
            QzoneDetailActivity.this.removeBannerDelay();
        }

        @Override
        public void onImageProgress(AsyncImageable imageable, float progress)
        {
        }

        @Override
        public void onImageStarted(AsyncImageable imageable)
        {
        }
    };
    /**
     * Click handler for the banner image. It acts only for the banner image id, opens the banner's
     * scheme URL when there is banner data, and always hides the banner one second later.
     */
    private View.OnClickListener onBannerClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if (view.getId() != 2131231427)
            {
                return;
            }
            BusinessADBannerData data = QzoneDetailActivity.this.getCurrentBannerData();
            if (data != null)
            {
                QzoneDetailActivity.this.jmpBannerUrl(data);
            }
            QzoneDetailActivity.this.removeBannerDelay();
        }
    };

    /**
     * initData has to run before getVm and the list setup because it creates detailService and
     * parses the intent; initEmptyView needs mMainContentListView, which is assigned just before
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        PerfTracer.traceStart("Detail_onCreate");
        super.onCreate(savedInstanceState);
        PerfTracer.traceStart("Detail_init");
        setContentView(2131429169);
        // Builds no views; it only fills detailService and fields from the intent.
        initData();
        FeedEnv.g().setFeedVideoPlay(true);

        // The list comes from the view manager, which getVm creates here for the first time.
        this.mMainContentListView = getVm().getMainContentListView();
        this.mMainContentListView.setOnRefreshListener(new QZonePullToRefreshListView.OnRefreshListener()
        {

            // Called when a pull refresh finishes: hides the progress bar and, posted to the UI
            // thread, performs the one-time scroll requested by KEY_SCROLL_TO_PRAISE.
            @Override
            public void onRefreshComplete() {
                if (QZLog.isColorLevel()) {
                    QZLog.d(QzoneDetailActivity.TAG, 2, "onRefreshComplete");
                }
                QzoneDetailActivity.this.hideProgressBar();
                QzoneDetailActivity.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (QzoneDetailActivity.this.scrollToPraiseOrComment)
                        {
                            QzoneDetailActivity.this.scrollToPraiseOrCommentPosition();
                        }
                        QzoneDetailActivity.this.scrollToPraiseOrComment = false;
                    }
                });
            }

            @Override
            public void onRefresh() {
                if (QZLog.isColorLevel()) {
                    QZLog.d(QzoneDetailActivity.TAG, 2, "onRefresh");
                }
                // Any playing audio bubble is stopped before the reload replaces the content.
                AudioFeedBubble.stopAll();
                QzoneDetailActivity.this.onRefresh();
            }

            @Override
            public void onPullStart() {
                if (QZLog.isColorLevel()) {
                    QZLog.d(QzoneDetailActivity.TAG, 2, "onPullStart");
                }
                // Lets the pull header show the time that saveRefreshLastTimestamp stored.
                QzoneDetailActivity.this.notifyRefreshLastTimestamp();
            }

            @Override
            public void onGetMore() {
                if (QZLog.isColorLevel()) {
                    QZLog.d(QzoneDetailActivity.TAG, 2, "onGetMore");
                }
                QzoneDetailActivity.this.onGetMore();
            }

            @Override
            public void onPullEnd() {
            }
        });
        this.mMainContentListView.setRefreshing(false);
        // Enables pulling up at the list end, which reports through onGetMore above.
        this.mMainContentListView.setSupportPullUp(true);

        PerfTracer.trace("Detail_init", "Detail_initEmoView");
        initEmptyView();

        PerfTracer.traceEnd("Detail_initEmoView");

        // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard stays hidden when the page
        // opens.
        getWindow().setSoftInputMode(3);
        PerfTracer.traceEnd("Detail_onCreate");
    }

    /**
     * Resets the history and back-refresh flags, creates the detail service and registers
     * observers, parses the intent, and schedules a background follow-button report. Called from
     * onCreate only.
     */
    public void initData()
    {
        this.mShowYearStub = false;
        this.mFromThoseYear = false;
        this.mBackNeedRefresh = false;
        // Must come before getDataFromIntent, which writes into detailService.
        initManager();
        getDataFromIntent();
        // Posted after getDataFromIntent, on the Normal handler thread: reports click 462 when the
        // current feed's original needs a follow button, and reads the maximum picture count from
        // config.
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable()
        {
            @Override
            public void run()
            {
                if (QzoneDetailActivity.this.detailService.getCurrentDetailData() != null)
                {
                    BusinessFeedData firstData = QzoneDetailActivity.this.detailService.getCurrentDetailData();
                    if (firstData.getOriginalInfoSafe().getFeedCommInfo().isNeedFollowBtn())
                    {
                        ClickReport.report("462", "1", "1", true);
                    }
                }
                QZoneConfigHelper.getDetailMaxPicShowNum();
            }
        });
        // A null intent counts as no scroll request.
        this.scrollToPraiseOrComment = getIntent() != null ? getIntent().getBooleanExtra(KEY_SCROLL_TO_PRAISE, false) : false;
    }

    /**
     * Hands the list, merged adapter and pause state to the feed UI, so video covers pause while
     * the list is touched or flung and resume when idle. Does nothing before the list exists or
     * while another activity is on top.
     */
    protected void refreshFeedView(boolean isPause) {
        if (mMainContentListView == null) {
            return;
        }

        ListView actualListView = mMainContentListView.getRefreshableView();
        if (BaseActivity.getTopActivity() == this) {
            FeedComponentProxy.g.getUiInterface().onListViewIdleWithVideoCover(actualListView, null, vm.getMergeListAdapter(), isPause);
        }
    }

    /**
     * Check ui inited.
     */
    private boolean checkUIInited() {
        if (!initDataSeted) { // 没有初始化数据
            return false;
        }
        if (initUISeted) {
            return false;
        }

        // Builds the view exactly once. The method returns true only on the building call, so
        // render checks initUISeted afterwards instead of the return value.
        initView();
        initUISeted = true;

        return true;
    }

    /**
     * Created lazily so render can hand it feed data even if no click has happened yet.
     */
    public OnDetailFeedElementClickListener getOnFeedElementClickListener() {
        if (onFeedElementClickListener == null) {
            initClickListener();
        }
        return onFeedElementClickListener;
    }

    protected void initClickListener() {
        onFeedElementClickListener = new OnDetailFeedElementClickListener(this);
    }


    /**
     * Lazy creation through the protected initViewManager hook; onCreate calls this first to reach
     * the list.
     */
    public FeedDetailViewManager getVm() {
        if (vm == null) {
            initViewManager();
        }
        return vm;
    }

    protected void initViewManager() {
        vm = new FeedDetailViewManager(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both back paths end in onBackPress, which always finishes and returns true.
     */
    @Override
    public boolean onBackEvent() {
        return onBackPress();
    }

    /**
     * Builds the result for the caller, optionally relaunches the friend feed, requests update
     * info for blog-type feeds, and finishes the page.
     */
    @Override
    public boolean onBackPress() {
        Intent intent = new Intent();
        if (mBackNeedRefresh) {
            intent.putExtra("KEY_FEED_TOP_REFRESH", mBackNeedRefresh);//刷新置顶feed
            intent.putExtra("KEY_IS_FEED_TOP", mIsFeedTop);
        }
        // For source 2 or group pages the result carries lloc plus like and comment state, but
        // only when the feed has a non-empty ugckey; in that branch mBackNeedRefresh alone sets no
        // result.
        if (source == 2 || isQunDetail) {
            BusinessFeedData feedData = detailService.getCurrentDetailData();
            if (feedData != null && !TextUtils.isEmpty(feedData.getFeedCommInfo().ugckey)) {
                intent.putExtra("lloc", lloc);
                intent.putExtra("mylike", feedData.getLikeInfo().isLiked);
                intent.putExtra("like_num", feedData.getLikeInfo().likeNum);
                intent.putExtra("comment_num", feedData.getCommentInfo().commentNum);
                intent.putExtra("cell_id", feedData.getIdInfo().cellId);
                setResult(RESULT_OK, intent);
            }
        } else if (mBackNeedRefresh) {
            // For other sources a result is returned only after a set-top change, carrying the
            // top-refresh extras.
            setResult(RESULT_OK, intent);
        }
        // Reuses the same intent, so the friend feed also receives any result extras put above,
        // plus newflag.
        if (getIntent() != null && getIntent().getBooleanExtra("isNeedBackToFriendFeed", false)) {
            intent.setClass(this, QZoneFriendFeedActivity.class);
            intent.putExtra("newflag", true);
            startActivity(intent);
            AlbumUtil.anim(this, true, false);
        }

        // For feedType 2 the current feed is sent to QZoneFeedUpdateService before leaving.
        if (feedType == 2) {
            List<BusinessFeedData> arrayList = new ArrayList<BusinessFeedData>();
            if (detailService != null && detailService.getCurrentDetailData() != null) {
                arrayList.add(detailService.getCurrentDetailData());
                QZoneFeedUpdateService.getInstance().getFeedUpdateInfo(arrayList);
            }
        }

        // The web view steps back once, but finish below still runs, so the page closes either
        // way.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }

        finish();
        return true;
    }

    /**
     * Stored per login uin, so each account keeps its own last-refresh time.
     */
    @Override
    public void saveRefreshLastTimestamp() {
        super.saveRefreshLastTimestamp();
        LocalConfig.putLong4Uin("key_detail_refresh_last_timestamp", System.currentTimeMillis(), LoginData.getInstance().getUin());
    }

    /**
     * The superclass value is ignored; the per-uin value is returned, 0 when none was saved.
     */
    @Override
    public long getRefreshLastTimestamp() {
        super.getRefreshLastTimestamp();
        return LocalConfig.getLong4Uin("key_detail_refresh_last_timestamp", 0L, LoginData.getInstance().getUin());
    }

    /**
     * Picks the fetch call; group pages fetch nothing here. Outside mqqflag a refer wins, then the
     * local-city bypassparam sent as tongcheng_attach, then the plain request. Inside mqqflag the
     * refer is taken with getReferAndReset, so it is sent only once.
     */
    @Override
    public void doRefresh() {
        super.doRefresh();
        if (!mqqflag) {
            if (!isQunDetail) {
                if (mReferBag != null && !TextUtils.isEmpty(mReferBag.getRefer())) {
                    detailService.getFeedDetailData(uin, appid, cellid, subid, busiParam, handler, mReferBag.getRefer(), null);
                } else if (!TextUtils.isEmpty(jumpSource) && !TextUtils.isEmpty(bypassparam)) {
                    // Used only when the page came from local city with a bypassparam, both read
                    // at the end of getDataFromIntent.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("tongcheng_attach", bypassparam);
                    detailService.getFeedDetailData(uin, appid, cellid, subid, busiParam, handler, null, hashMap);
                } else {
                    detailService.getFeedDetailData(uin, appid, cellid, subid, busiParam, handler);
                }

            }
        } else {
            if (!isQunDetail) {
                if (mReferBag != null && !TextUtils.isEmpty(mReferBag.getRefer())) {
                    detailService.getFeedDetailDataFromMobileQQ(mQQParams, handler, mReferBag.getReferAndReset());
                } else {
                    detailService.getFeedDetailDataFromMobileQQ(mQQParams, handler);
                }
            }
        }
    }

    /**
     * Loads the next page: normal comments while hasMore is positive, then essence comments while
     * hasMoreEssence is positive, never while a load is running. With nothing left, or a load in
     * flight, it only updates the footer tips.
     */
    @Override
    public void doGetMore() {
        super.doGetMore();
        if (this.detailService.hasMore > 0 && !this.detailService.isLoadingMoreComment) {
            if (!isQunDetail) {
                detailService.getMoreComment(uin, appid, cellid, subid, detailService.attachInfo, 29, busiParam, 1048578, false, true, handler);
            }
            // The footer goes to state 1 even on group pages, where no request was sent.
            viewListFooter.setState(1);
        } else if (this.detailService.hasMoreEssence > 0 && !this.detailService.isLoadingMoreComment) {
            if (!isQunDetail) {
                detailService.getMoreCommentEssence(uin, appid, cellid, subid, detailService.attachEssenceInfo, 29, busiParam, 1048579, false, true, handler);
            }
            viewListFooter.setState(1);
        } else {
            updateCommentTips();
        }
    }

    /**
     * Parses the launch extras along five paths. No extras, mqqflag, group and favorite pages
     * return early; the normal path reads the feed and local-city data and falls through to the
     * shared reads of uin, cellid, subid, source, relation indexes, lloc and busiParam.
     * initDataSeted is set on every path except no extras and mqqflag.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras only the refer bag is created; initDataSeted stays false, so render never
        // builds the UI.
        if (extras == null) {
            mReferBag = ReferBag.create(getIntent());
            return;
        }

        jumpToDetailFromQQWhat = extras.getInt("jumpToDetailFromQQWhat", -1);

        appid = extras.getInt("appid");

        if (2 == appid) {
            feedType = 2;
        }

        mqqflag = extras.getInt("mqqflag") == 1 ? true : false;

        // Each extra is copied as its String.valueOf form into mQQParams, which doRefresh sends as
        // is.
        if (mqqflag) {
            isQunDetail = extras.getInt("qundetail") == 1 ? true : false;
            mQQParams = new HashMap<String, String>();
            // STEP 1 Get known parameters
            for (String key : extras.keySet()) {
                mQQParams.put(key, String.valueOf(extras.get(key)));
            }
            try {
                if (mQQParams.containsKey("uin")) {
                    // A non-numeric uin is logged and uin keeps its earlier value.
                    uin = Long.parseLong(mQQParams.get("uin"));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Get uin from qq url
            String qqUrl = extras.getString("cell_operation.qq_url");
            if (!TextUtils.isEmpty(qqUrl)) {
                // The u query parameter of the cell_operation.qq_url extra overrides uin: u=12345
                // sets uin to 12345 and, on group pages, qunId to "12345". A missing parameter
                // makes parseLong throw, which is logged.
                String uinString = Uri.parse(qqUrl).getQueryParameter("u");
                try {
                    uin = Long.parseLong(uinString);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (isQunDetail) {
                    qunId = uinString;
                }
            }
            // Returns before the shared reads and before mReferBag is created, so mReferBag stays
            // null and doRefresh sends the request without a refer.
            return;
        } else {
            isQunDetail = extras.getInt("qundetail") == 1 ? true : false;
            // Group pages read their own keys (qunid, qunalbumid, source, qunlloc, businessparam,
            // ugckey) and return, skipping the shared uin and cellid reads below.
            if (isQunDetail) {
                qunId = extras.getString("qunid");
                qunAlbumId = extras.getString("qunalbumid");
                source = extras.getInt("source");
                lloc = extras.getString("qunlloc");

                MapParcelable busiParamString = (MapParcelable) extras.getParcelable("businessparam");
                if (busiParamString != null) {
                    busiParam = busiParamString.getMap();
                }
                String ugCkey = extras.getString("ugckey");
                // With source 2 the ugckey is kept for comments and deletion instead of being set
                // on the detail service.
                if (source != 2) {
                    detailService.setCurrentDetailData(null, ugCkey);
                } else {
                    mUgcKey2Feed = ugCkey;
                }
                // hasInitData is set without feed data here, so initView installs the merged
                // adapter rather than the empty one.
                hasInitData = true;
                initDataSeted = true;
                return;
            } else {
                // Favorites force appid 7035, read cellid and owner from their own keys, and
                // return before the shared reads.
                isFavorDetail = extras.getBoolean("qzone.sourceFrom", false);
                if (isFavorDetail) {
                    appid = 7035;
                    cellid = extras.getString("qzone.cellid");
                    uin = extras.getLong("qzone.favorOwner");
                    initDataSeted = true;
                    return;
                }
                if (extras.getBoolean("isTodayInHistoryFeed", false)) {
                    mFromThoseYear = true;
                }
                fromEntry = extras.getInt("from", -1);
                // The history stub is requested only when a history feed was opened from entry 4.
                if (fromEntry == 4 && mFromThoseYear) {
                    mShowYearStub = true;
                }
                BusinessFeedData feedDataTmp = null;

                try {
                    String sour = extras.getString("source");
                    // Any exception inside this block is swallowed: fields assigned so far stay,
                    // and the rest of the local-city setup, including the parsed feed, is skipped.
                    if ("local_city".equals(sour)) {
                        isFromLocalCity = true;
                        String strCookie = extras.getString("cookie");
                        if (strCookie != null) {
                            // The cookie JSON maps integer-like keys to string values:
                            // {"1":"a","7":"b"} becomes {1:"a", 7:"b"}. A non-numeric key or a
                            // non-string value throws and ends the block.
                            JSONObject objCook = new JSONObject(strCookie);
                            localCityCookie.clear();
                            Iterator<String> it = objCook.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                String value = (String) objCook.get(key);
                                localCityCookie.put(Integer.valueOf(key), value);
                            }
                        }
                        localCity_timestamp = extras.getLong("start_timestamp");
                        // Integer.valueOf throws when local_city_feedindex is missing or not a
                        // number, which skips the remaining local-city setup.
                        localCityFeedIndex = Integer.valueOf(extras.getString("local_city_feedindex"));
                        String ugckey = extras.getString("ugckey");
                        detailService.setCurrentDetailData(null, ugckey);
                        detailService.setExtraCookie(localCityCookie);
                        String feedJson = extras.getString("local_city_feedData");
                        if (!TextUtils.isEmpty(feedJson)) {
                            feedDataTmp = parserFeedDataFromLocalCity(feedJson);
                        }
                    } else{
                        // Clears any extra cookie an earlier local-city page left on the shared
                        // service.
                        detailService.setExtraCookie(null);
                    }
                } catch (Exception ex) {


                }

                feedskey = extras.getString("feedskey");//获取feedskey

                // A feed parcelled into the extras wins; the one parsed from local_city_feedData
                // is used only when none was passed.
                BusinessFeedData feedDada = (BusinessFeedData) ParcelableWrapper.getDataFromBundle(extras, BusinessFeedData.STORE_KEY);
                if (isFromLocalCity && feedDataTmp != null && feedDada == null) {
                    feedDada = feedDataTmp;
                }
                feedDataFromIntent = feedDada;

                if (feedDataFromIntent != null) {
                    if(isFromLocalCity){
                        // The local-city cookie is merged into the feed's report cookie before the
                        // feed is stored.
                        mergeFeedCookie(feedDataFromIntent,localCityCookie);
                    }
                    String ugCkey = extras.getString("ugckey");
                    detailService.setCurrentDetailData(feedDataFromIntent, ugCkey);
                    hasInitData = true;
                    mClientKey = feedDataFromIntent.getFeedCommInfo().clientkey;
                    mFeedsId = feedDataFromIntent.getFeedCommInfo().feedsid;
                    mIsFeedTop = feedDataFromIntent.getFeedCommInfo().isTopFeed();
                    mIsRealFeed = feedDataFromIntent.getLocalInfoV2().isReal();
                    mIsFrdLikeFamousFeed = feedDataFromIntent.getFeedCommInfo().isLikeRecommFamousFeed();

                    // The passed feed is marked with feedType 2 before rendering.
                    feedDataFromIntent.feedType = 2;
                    // Blog-like feeds (appid 2 on the feed or its original, or originaltype 1)
                    // take the web-view layout in initView.
                    if (feedDataFromIntent.getFeedCommInfo().appid == 2 || feedDataFromIntent.getOriginalInfoSafe().getFeedCommInfo().appid == 2 ||
                            feedDataFromIntent.getFeedCommInfo().originaltype == 1) {
                        feedType = 2;
                    }

                    // Entry 11 hides the recommendation action area of the passed feed.
                    if (fromEntry == 11) {
                        if (feedDataFromIntent.getRecommAction() != null) {
                            feedDataFromIntent.getRecommAction().isHideActionArea = 1;
                        }
                    }
                }
            }

        }
        // Shared reads for the local-city and normal paths; a missing "uin" gives 0.
        uin = extras.getLong("uin");
        // A nonzero targetuin replaces uin.
        if (extras.getLong("targetuin", 0) != 0) {
            uin = extras.getLong("targetuin");
        }
        cellid = extras.getString("cellid");
        subid = extras.getString("subid");

        try {
            // Bundle.getInt returns 0 when "source" holds a String, as it does on the local-city
            // path.
            source = extras.getInt("source");
        } catch (Exception e) {
        }
        isRelationActivity = extras.getBoolean("my_relationactivity", false);

        try {
            // Indexes are read only for relation pages; missing keys give null, which
            // TextUtils.isEmpty treats as empty.
            if (isRelationActivity) {
                relationCommentIndex = extras.getString("relationCommentIndex");
                relationReplyIndex = extras.getString("relationReplyIndex");

            } else {
                relationCommentIndex = "";
                relationReplyIndex = "";
            }

        } catch (Exception e) {
            relationCommentIndex = "";
            relationReplyIndex = "";
        }
        // Source 2 keeps the ugckey for comments and deletion here as well.
        if (source == 2) {
            mUgcKey2Feed = extras.getString("ugckey");
        }
        lloc = extras.getString("lloc");

        MapParcelable busiParamString = (MapParcelable) extras.getParcelable("businessparam");
        if (busiParamString != null) {
            busiParam = busiParamString.getMap();
        }

        // From here on render can build the UI, even if the feed itself arrives later from the
        // network.
        initDataSeted = true;

        // The same "source" key read as a String; only "local_city" keeps bypassparam for
        // doRefresh.
        jumpSource = extras.getString("source");
        if (!TextUtils.isEmpty(jumpSource) && jumpSource.equals("local_city")) {
            bypassparam = extras.getString("bypassparam");
        }

        // Created last, so it is null after every early return above except the no-extras one.
        mReferBag = ReferBag.create(getIntent());

    }

    /**
     * Builds a video feed from local-city JSON of this shape: user with uin and nickname, desc,
     * createTime, and mediaList whose first item has video (vid, videotime, urls under key "2"
     * with url) and photo (urls under key "2" with url, width, height). A missing field, a
     * non-positive uin or any parse error returns null.
     */
    private BusinessFeedData parserFeedDataFromLocalCity(String feedJson) {
        if (feedJson == null) {
            return null;
        }

        long uin = 0;
        String nick_name = "";
        String desc = "";
        long createTime = 0;
        String vid = "";
        long videoTime = 0;
        String videoUrl = "";
        String videoCoverUrl = "";
        int width = 0;
        int height = 0;
        try {
            JSONObject feedobj = new JSONObject(feedJson);
            JSONObject userobj = feedobj.getJSONObject("user");
            uin = userobj.getLong("uin");
            nick_name = userobj.getString("nickname");
            desc = feedobj.getString("desc");
            createTime = feedobj.getLong("createTime");
            JSONArray arr = feedobj.getJSONArray("mediaList");
            // Only the first media item is read.
            JSONObject videoObj = arr.getJSONObject(0).getJSONObject("video");
            vid = videoObj.getString("vid");
            videoTime = videoObj.getLong("videotime");
            videoObj = videoObj.getJSONObject("urls");
            videoObj = videoObj.getJSONObject("2");
            videoUrl = videoObj.getString("url");

            JSONObject imageObj = arr.getJSONObject(0).getJSONObject("photo");
            imageObj = imageObj.getJSONObject("urls");
            imageObj = imageObj.getJSONObject("2");
            videoCoverUrl = imageObj.getString("url");
            width = arr.getJSONObject(0).getJSONObject("photo").getJSONObject("urls").getJSONObject("2").getInt("width");
            height = arr.getJSONObject(0).getJSONObject("photo").getJSONObject("urls").getJSONObject("2").getInt("height");

            if (uin <= 0 || videoUrl == null || videoCoverUrl == null) {
                return null;
            }
        } catch (Exception ex) {
            return null;
        }
        // Fields are assigned in order; an exception while building returns the partly filled feed
        // rather than null.
        BusinessFeedData feedData = new BusinessFeedData();
        User user = null;
        try {
            user = new User(uin, nick_name);
            feedData.setUser(user);
            // createTime is used only when positive; otherwise the default time stays.
            if (createTime > 0)
                feedData.getFeedCommInfo().time = createTime;

            if (!TextUtils.isEmpty(desc)) {
                CellSummary cellSummary = new CellSummary();
                cellSummary.summary = desc;
                feedData.setCellSummary(cellSummary);
            }


            VideoInfo videoInfo = new VideoInfo();
            videoInfo.videoId = vid;
            videoInfo.videoUrl = new VideoUrl(videoUrl);
            // The photo URL is both cover and current image, and the photo's size also becomes the
            // video size.
            videoInfo.coverUrl = new PictureUrl(videoCoverUrl, width, height);
            videoInfo.currentUrl = new PictureUrl(videoCoverUrl, width, height);
            videoInfo.width = width;
            videoInfo.height = height;
            videoInfo.videoTime = videoTime;

            feedData.setVideoInfo(videoInfo);
            feedData.getLocalInfo().fakeType = 0;
        } catch (Exception ex1) {

        }
        return feedData;
    }


    /**
     * Replaces the right title button with a group album entry, used for group pages opened
     * through mqqflag.
     */
    private void setQunFeedEntry() {
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QZoneHelper.forwardToQunAlbum(QzoneDetailActivity.this, null, qunId, "", false, 0);
            }
        });
        setTitle("详情");
        rightView.setText("群相册");
        rightView.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the layout views, links the web progress bar and its controller, and installs an
     * empty-list tip whose click reloads only when it shows the offline reload text.
     */
    private void initEmptyView() {
        floatMenuRelativeLayout = (FloatMenuRelativeLayout) findViewById(R.id.copyable_text_view);
        qzoneDetailCommentLayout =(LinearLayout)findViewById(R.id.qzoneDetailCommentLayout);
        mRefreshView = (RefreshView)findViewById(R.id.qz_main_refresh);
        qzoneListViewLayout = (FrameLayout)findViewById(R.id.qzone_listview_layout);
        mProgressBar = (WebViewProgressBar)findViewById(R.id.bar_qzone_progress_loading);
        mProgressBarControl = new WebViewProgressBarController();
        mProgressBar.setController(mProgressBarControl);
        mProgressBarControl.setProgressBar(mProgressBar);
        mLoadingView = findViewById(R.id.ph_my_feed_loading);
        View tipView = LayoutInflater.from(this).inflate(R.layout.com_syteria_empty_listview_tip, null, false);
        if (tipView != null) {
            TextView emptyTv = (TextView) tipView.findViewById(R.id.tv_empty_tip);
            ProgressBar progressBar = (ProgressBar) tipView.findViewById(R.id.empty_tip_loading);

            if (emptyTv != null) {
                mEmptyTipTextView = emptyTv;
                // Connected: the reload text is set but the tip hidden. Not connected: the
                // network-change text is shown while the current tip id is the reload text.
                if (checkNetworkConnect()) {
                    setEmptyTipText(R.string.qz_listview_currently_offline_toast_tip);
                    hideEmptyTip();
                } else {
                    setEmptyTipText(R.string.qz_listview_netchange_toast_tip);
                    setCurrentTipId(R.string.qz_listview_currently_offline_toast_tip);
                }
            }

            if (progressBar != null) {
                mEmptyTipReloadProgressBar = progressBar;
                hideEmptyTipProgressBar();
            }

            // Each tap is logged before the text check.
            tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RDMEtraMsgCollector.getInstance().addNoramlClickAction(simpleClassname, v);
                    try {
                        if (mEmptyTipTextView != null) {
                            String reloadText = getResources().getString(R.string.qz_listview_currently_offline_toast_tip);
                            // Only the reload text triggers a refresh; the tip is replaced by the
                            // spinner while loading, and other texts do nothing.
                            if (mEmptyTipTextView.getText().toString().equals(reloadText)) {
                                hideEmptyTip();
                                showEmptyTipProgressBar();
                                setNeedShowProgress(false);
                                onRefresh();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The tip stands in for the list while its adapter is empty.
            mMainContentListView.setEmptyView(tipView);
            mMainContentListView.setEmptyEnabled(true);
        }
    }

    /**
     * Creates the web view and its builder once. If the web view constructor throws, the page
     * finishes, the failure is reported through Utils, and isWebViewInited stays false.
     */
    private void initWebView() {
        if (!isWebViewInited) {
            try {
                this.mWebView = new TouchWebView(QzoneDetailActivity.this);
            } catch (Exception e) {
                QZLog.d("QZoneDetailActivity", 1,
                        "initWebView error: " + e.toString() + ", " + e.getMessage());
                if (!isFinishing())
                    finish();
                Utils.handleWebViewCreateFailure(this.getAppRuntime());
                return;
            }
            this.mWebViewBuilder = new QzoneWebViewCommonBuilder(QzoneDetailActivity.this, QzoneDetailActivity.this,
                    getIntent(), QzoneWebViewPluginManager.getInstance().getRuntime(), true);
            this.mWebViewBuilder.setWebView(this.mWebView);
            // Lets page media start without a user tap.
            this.mWebView.getSettings().
                    setMediaPlaybackRequiresUserGesture(false);
            isWebViewInited = true;
        }
    }

    /**
     * Builds the page once data is known: adds the feed header, works out feedType and the share
     * link, chooses between the web-view layout and the list layout, hooks listeners, creates the
     * right title control, bottom bar and footer, and sets the adapter.
     */
    private void initView() {
        // Caches the screen width the first time any page needs it.
        if (QZoneContant.SCREEN_WIDTH == 0)
            QZoneContant.SCREEN_WIDTH = BaseConfig.getScreenWidth();

        setTitle("详情");
        // The feed view is the first header, before the blog title header added on the web path.
        mMainContentListView.getRefreshableView().addHeaderView(vm.getFeedView());

        String linkUrl = "";
        if (detailService != null) {
            feedDetailData = detailService.getCurrentDetailData();
            // A feedType of 2 from the intent is kept; otherwise the loaded feed's appid decides.
            if (feedType != 2 && feedDetailData != null && feedDetailData.getFeedCommInfo() != null)
                feedType = feedDetailData.getFeedCommInfo().appid;

            // The default link is a share page built from the feed owner's uin and cellId.
            if (feedDetailData != null && feedDetailData.getUser() != null && feedDetailData.getIdInfo() != null) {
                linkUrl = "http://h5.qzone.qq.com/ugc/share?_wv=1&appid=2&res_uin=" + feedDetailData.getUser().uin + "&cellid=" + feedDetailData.getIdInfo().cellId;
            }
        }
        boolean isFavDetail = false;
        if (feedType == 7035 && feedDetailData != null && feedDetailData.getFeedCommInfo() != null) {
            String actionurl = feedDetailData.getFeedCommInfo().actionurl;
            isFavDetail = actionurl.contains("blog");
            String[] strs = actionurl.split("/");
            String author = "";
            String cellId = "";
            if (strs != null && strs.length >= 6) {
                author = strs[3];
                cellId = strs[5];
            }

            if (isFavDetail) {
                linkUrl = "http://h5.qzone.qq.com/ugc/share?_wv=1&appid=2&res_uin=" + author + "&cellid=" + cellId + "&from=fav";
            } else {
                linkUrl = "http://h5.qzone.qq.com/ugc/share?_wv=1&appid=2&res_uin=" + author + "&cellid=" + cellId;
            }
        }

        boolean isForwardFeed = false;
        // Forward feeds use the list layout, except action types 50 and 51, which still count as
        // direct content.
        if (feedDataFromIntent != null && feedDataFromIntent.isForwardFeed() && feedDataFromIntent.getFeedCommInfo() != null
                && (feedDataFromIntent.getFeedCommInfo().actiontype != 50 && feedDataFromIntent.getFeedCommInfo().actiontype != 51)) {
            isForwardFeed = true;
        }

        if (isFavDetail || (feedType == 2 && !isForwardFeed)) {   //只在日志动态的详情页面中使用webview
            // The parcelled feed is removed from the intent once the web layout is chosen, so
            // onSaveInstanceState no longer copies it.
            if (getIntent() != null)
                getIntent().removeExtra(BusinessFeedData.STORE_KEY);

            mMainContentListView.getRefreshableView().addHeaderView(vm.getBlogDetailTitle()); //顶部titleview
            if (mRefreshView != null) {
                mRefreshView.setVisibility(View.VISIBLE);
            }
            // The web layout hides the comment area and list container and shows the refresh view
            // that hosts the web view.
            qzoneDetailCommentLayout.setVisibility(View.GONE);
            qzoneListViewLayout.setVisibility(View.GONE);
            if (!isWebViewInited) {
                initWebView();
            }

            new WebViewDirector(mWebViewBuilder).build(null, QzoneWebViewPluginManager.getInstance().getRuntime(), null);
            WebViewPluginEngine pluginEngine = mWebView.getPluginEngine();

            // For action types 50 and 51 with an action URL, that URL replaces the share link.
            if (feedDataFromIntent != null && feedDataFromIntent.getFeedCommInfo() != null
                    && (feedDataFromIntent.getFeedCommInfo().actiontype == 51 || feedDataFromIntent.getFeedCommInfo().actiontype == 50)
                    && !TextUtils.isEmpty(feedDataFromIntent.getFeedCommInfo().actionurl)) {
                linkUrl = feedDataFromIntent.getFeedCommInfo().actionurl;
            }

            if (mRefreshView != null) {
                // The refresh view takes the web view's over-scroll and scrolls back 800 ms after
                // release; index 0 puts the web view under the refresh view's other children.
                mRefreshView.setDelayBeforeScrollBack(800L);
                this.mWebView.setOnOverScrollHandler(mRefreshView);
                mRefreshView.addView(this.mWebView, 0, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The page is loaded only when the plugin engine exists.
            if (pluginEngine != null) {
                mWebView.loadUrl(linkUrl);
                if (mChromeClient == null)
                    mChromeClient = new CustomWebChromeClient();
                mWebView.setWebChromeClient(mChromeClient);
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        webView.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        if (mProgressBarControl != null) {
                            if (mProgressBarControl.getStatus() == 2) { //重复回调？
                                return;
                            } else {
                                // The first finish sets status 2 and hides the loading view.
                                mProgressBarControl.setStatus((byte) 2);
                                if (mLoadingView != null)
                                    mLoadingView.setVisibility(View.GONE);
                            }
                        }
                    }

                    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                        if (mProgressBarControl != null) {
                            // A start while the status is already 0 is ignored; otherwise the
                            // status is reset to 0 and the loading view hidden.
                            if (mProgressBarControl.getStatus() == 0) {
                                return;
                            }
                            mProgressBarControl.setStatus((byte) 0);
                            if (mLoadingView != null)
                                mLoadingView.setVisibility(View.GONE);
                        }
                    }
                });
                if (mRefreshView != null) {
                    mRefreshView.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // Back presses go to web history first; with no history the key is
                            // left to the activity.
                            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                                return false;
                            }
                            if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                                mWebView.goBack();
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
        } else {
            // The list layout has no page to load, so the loading placeholder is hidden at once.
            if (mLoadingView != null)
                mLoadingView.setVisibility(View.GONE);
        }

        mMainContentListView.setDispatchTouchEventListener(mListDispatchListener);
        mMainContentListView.setOnScrollListener(vm.getScrollManager(mMainContentListView, scrollHandler));
        vm.getScrollManager(mMainContentListView, scrollHandler).setExternalListener(mListScrollListener);
        // Returning false leaves long presses on the header to the views inside it.
        vm.getFeedView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        // Group pages from mqqflag get the album button; all others inflate the right container
        // that initTopRightMoreActionV2 fills later.
        if (mqqflag && isQunDetail)
            setQunFeedEntry();
        else
            onCreateRightContainer();

        // The bottom bar is found and hidden here; showBottomOperationBarV2 slides it in after the
        // first load.
        initBottomOperationBar();
        initUIFooter(true);
        // The footer starts in state 3, the state updateCommentTips uses for an empty comment
        // list.
        viewListFooter.setState(3);
        // Data from the intent shows the merged adapter at once; otherwise the empty adapter stays
        // until processDetailRsp switches to the merged one.
        if (hasInitData)
            changeAdapter(vm.getMergeListAdapter());
        else
            changeAdapter(vm.getEmptyAdapter());

        mMainContentListView.setOnScrollListener(vm.getScrollManager(mMainContentListView, handler));
    }

    /**
     * Does nothing before the inner list exists, and never sets the same adapter twice in a row.
     */
    private void changeAdapter(ListAdapter adapter) {
        if (mMainContentListView.getRefreshableView() == null)
            return;
        if (lastAdapter != adapter) {
            mMainContentListView.getRefreshableView().setAdapter(adapter);
            lastAdapter = adapter;
        }
    }

    /**
     * True when the author uin differs from the login uin; with no detail data the author uin is
     * 0.
     */
    private boolean isGuest() {
        return getAuthorUin(detailService) != LoginData.getInstance().getUin();
    }

    public boolean canShowEnterHostSpaceWidget() {
        if (jumpToDetailFromQQWhat == 0 ||
                jumpToDetailFromQQWhat == 1) {
            return true;
        }
        return false;
    }

    /**
     * Request code 2 matches the branch in onActivityResult that sets mCanOpenVip back to true
     * when no content comes back.
     */
    public void startOpenVipActivity() {
        if (mCanOpenVip) {
            mCanOpenVip = false;
            startActivityForResult(IntentFactory.getOpenVipIntent(this, "jhan_feedzhiding", this.getString(com.syteria.module.feedcomponent.R.string.qz_com_ordinary_feed),
                    false, LoginData.getInstance().getUin(), LoginData.getInstance().isQzoneVip()), 2);
        }
    }

    /**
     * Message board delete: the positive button shows the waiting dialog and calls deleteMessage.
     * Result 1000087 closes the dialog and, on success, finishes with uin and cellid as the
     * result.
     */
    public void showDeleteDialog() {
        DialogUtil.createCustomDialog(this, 230).setTitle((this.getString(2131632479))).setPositiveButton(this.getString(2131632614), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int whichButton) {
                showWaittingDialog(getResources().getString(2131632365));
                QZoneWriteOperationService.getInstance().deleteMessage(handler, appid, uin, cellid, subid, 0, null);
            }
        }).setNegativeButton(this.getString(2131632613), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int whichButton) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * True for portrait video, where height exceeds width; equal sides count as not portrait.
     */
    private boolean needScrollVideo(final BusinessFeedData feed) {
        if (feed != null && feed.getVideoInfo() != null) {
            final VideoInfo videoInfo = feed.getVideoInfo();
            if (videoInfo.height > videoInfo.width)
                return true;
        }
        return false;
    }

    /**
     * Fills the views from a feed. It stops for a null feed, a null user, or uin 0 on a non-ad
     * feed; builds the UI on the first usable call; restarts the delete countdown; and returns if
     * the UI is still not built. It runs on load, resume, orientation change and Detail events, so
     * every step must be repeatable.
     */
    public void render(BusinessFeedData feed) {
        PerfTracer.traceStart("Detail_render");
        if (feed == null) {
            return;
        }
        if (feed.getUser() == null || (feed.getUser().uin == 0 && !feed.isAdFeeds())) {
            return;
        }
        checkUIInited();
        // Runs before the UI check, so the delete countdown is scheduled even while the UI is not
        // built.
        setFeedDeleteCountDown();
        if (!initUISeted)
            return;

        // The owner's set-top menu text is refreshed only for entries 0 and 2.
        if (!isGuest() && (fromEntry == 0 || 2 == fromEntry)) {
            updateSetFeedTopText();
        }

        // The request controller is re-initialized with the page identifiers and the feed on every
        // render.
        BusinessRequestController.getInstance().initData(QzoneDetailActivity.this, getHandler(), uin, qunId, isFavorDetail, source, cellid, subid, feed.getUser().uin, feed);
        getOnFeedElementClickListener().setFeedData(feed);
        getOnFeedElementClickListener().setLocalCityInfo(isFromLocalCity, localCityFeedIndex);

        // qzoneDesc JSON {"url":"a%20b","text":"t"} is rewritten in place to {url:a b,text:t}, the
        // URL decoded as UTF-8. A parse error is logged and the field left as it was.
        if (null != feed && null != feed.getCellUserInfo().getUser() && !TextUtils.isEmpty(feed.getCellUserInfo().getUser().qzoneDesc)) {
            try {
                JSONObject jsonObject = new JSONObject(feed.getCellUserInfo().getUser().qzoneDesc);
                String url = URLDecoder.decode(jsonObject.optString("url"), "UTF-8");
                String text = jsonObject.optString("text");
                String jsonDesc = "{url:" + url + ",text:" + text + "}";
                feed.getCellUserInfo().getUser().qzoneDesc = jsonDesc;
            } catch (Exception e) {
                QZLog.e("QZoneDetailActivity", "render", e);
            }
        }

        if (feed.getFeedCommInfo().appid == 2
                || feed.getOriginalInfoSafe().getFeedCommInfo().appid == 2
                || feed.getFeedCommInfo().originaltype == 1) {
            this.getResources().getDimensionPixelSize(com.syteria.module.feedcomponent.R.dimen.feed_blog_list_image_width);
        }


        // Blog pages (appid 2) hide the content in the header view and show the cleaned title
        // instead; other pages fill the header only when it is an AbsFeedView.
        if (appid == 2) {
            config.showContent = false;
            FeedComponentProxy.instance.getUiInterface().setFeedDetailViewData(this, vm.getFeedView(), feed, config);
            vm.getBlogDetailTitle().setVisibility(View.VISIBLE);
            String title = QZoneDetailUtil.cleanTitle(feed.getTitleInfo().title);
            vm.getBlogDetailTitle().setTitle(title);
        } else {
            if (vm.getFeedView() instanceof AbsFeedView) {
                if (appid == 334)
                    config.isMessage = true;
                // Content in the header is shown only while the page is in the foreground.
                config.showContent = isForeground;
                FeedComponentProxy.instance.getUiInterface().setFeedDetailViewData(this, vm.getFeedView(), feed, config);
                if (null != feed.getUser() && feed.getUser().medal != null) {
                    final UserMedal userMedal = feed.getUser().medal;
                    if (null != userMedal && userMedal.medalType == 1) {
                        ClickReport.report("479", "1", "2");
                    }
                }
            }
        }

        BusinessFeedData data = feed.getOriginalInfoSafe();
        // do not show forward content in blog
        if (data.getDetailContent() != null && data.getDetailContent().size() > 0 && data.getFeedCommInfo().appid != 2) {
            vm.getRichAdapter().setForward(true);
            vm.getRichAdapter().setData(data.getDetailContent());
        } else {
            vm.getRichAdapter().setForward(false);
            // Without forward content the feed's own detail content is used, falling back to the
            // original's when the feed has none.
            vm.getRichAdapter().setData(feed.getDetailContent() == null ? data.getDetailContent() : feed.getDetailContent());
        }

        mMainContentListView.setVisibility(View.VISIBLE);
        // New-style ad feeds hide the extra section; others refill it from the feed.
        if (feed.isNewAdvStyle()) {
            vm.getDetailExtraAdapter().setVisiable(false);
        } else {
            vm.getDetailExtraAdapter().setData(feed);
        }
        // Favorite state is checked asynchronously except for favorites and group pages; the
        // answer is applied on the UI thread and re-enables favoriting.
        if (appid != 7035 && !isQunDetail) {
            QzoneFavoriteService.getInstance().isFavorite(new QzoneFavoriteService.IsFavoriteListener() {
                @Override
                public void isFavorite(final String favUGCKey, final boolean bIsFavorite) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setFavorites(bIsFavorite);
                            canFavorite = true;
                        }
                    });
                }
            }, detailService.getCurrentDetailData().getFeedCommInfo().ugckey);
        }

        updateCommentTips();

        // Comment adapters are refilled from the feed, and the tips widget learns whether the
        // comment list is null.
        vm.getCommentAdapter().setData(feed.getCommentInfo().commments);
        if (feed.getCommentEssence() != null) {
            vm.getCommentEssenceAdapter().setData(feed.getCommentEssence().commments);
        }
        vm.getDetailCommentTipsWidgetAdapter().setWidgetData(feed.getCommentInfo().commments == null);

        switch (appid) {
            case 4:
            case 422: {
                if (feed.getPictureInfo() != null) {
                    feed.getPictureInfo();
                    if (!TextUtils.isEmpty(feed.getRemarkInfo().remark)) {
                        boolean result = feed.getRemarkInfo().remark.startsWith("转载");
                    }
                }
                break;
            }
            case 311:
            case 6100: {
                if (feed.getPictureInfo() != null) {
                    int unum = feed.getPictureInfo().uploadnum;
                }
                break;
            }
            // Appid 6600 hides comment likes and 334 hides reply buttons, in both comment
            // adapters.
            case 6600: {
                vm.getCommentAdapter().setCommentLikeVisible(false);
                vm.getCommentEssenceAdapter().setCommentLikeVisible(false);
                break;
            }
            case 334: {
                vm.getCommentAdapter().setIsReplyVisible(false);
                vm.getCommentEssenceAdapter().setIsReplyVisible(false);
                break;
            }
            default:
                break;
        }

        notifyAdapter(vm.getMergeListAdapter());
        // A portrait video scrolls the list once, 30 ms later, so the video view's top sits 10 dp
        // below the list's top.
        if (needScrollVideo(feed) && !autoScrollFlag) {
            if (((FeedView) vm.getFeedView()).getFeedContent() != null
                    && ((FeedView) vm.getFeedView()).getFeedContent().getVideoView() != null) {
                autoScrollFlag = true;
                vm.getMainContentListView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vm.getMainContentListView().scrollTo(0, ((FeedView) vm.getFeedView()).getFeedContent().getVideoView()
                                .getTop() - ViewUtils.dip2px(10.0F));
                    }
                }, 30);
            }
        }

        // Event 20 on the Feed source is posted after every completed render.
        EventCenter.getInstance().post("Feed", 20);
        PerfTracer.traceEnd("Detail_render");
    }

    /**
     * The bottom action bar is allowed for everything except message boards (334), favorites
     * (7035) and group pages.
     */
    private boolean canShowMainAction() {
        return appid != 334
                && appid != 7035
                && !isQunDetail;
    }


    /**
     * Re-renders the current data so the layout follows the new orientation.
     */
    @Override
    public void onScreenOrientationChange() {
        super.onScreenOrientationChange();
        render(detailService.getCurrentDetailData());
    }

    /**
     * Warms the favorite service and refreshes the custom praise cache for the login uin on a
     * background thread, then registers the observers.
     */
    private void initManager() {
        detailService = QZoneDetailService.getDetailService();
        QzoneHandlerThreadFactory.getHandlerThread("Business_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                QzoneFavoriteService.getInstance();
                QzoneCustomPraiseService.getInstance().refreshLocalCache(LoginData.getInstance().getUin());
            }
        });

        addInterestedThing();
    }

    /**
     * Shows success or failure text in the pull header, hides both progress indicators and saves
     * the refresh time, whatever the outcome.
     */
    private void stopRefresh(boolean isSuccess, String msg) {
        if (mMainContentListView != null) {
            if (isSuccess) {
                mMainContentListView.showResultSucess(this.getString(2131632610));
            } else {
                mMainContentListView.showResultFail(this.getString(2131632609), msg);
            }
        }
        hideEmptyTipProgressBar();
        hideProgressBar();
        saveRefreshLastTimestamp();
    }

    /**
     * Handles the first detail load. Success updates identifiers, reports ad exposure once,
     * creates the share panel, renders, shows the bottom bar, schedules the relation scroll and an
     * optional dialog, and installs the merged adapter. Failure shows an error tip, and a deleted
     * feed also clears the cache and the bottom bar. Codes -4403 and -4404 open the forbidden page
     * in either case.
     */
    private void processDetailRsp(QZoneResult result) {
        if (result.getSucceed()) {
            stopRefresh(true, "");
            hasInitData = true;
            Bundle bundle = (Bundle) result.getData();
            if (bundle != null) {
                BusinessFeedData originalBf = (BusinessFeedData) ParcelableWrapper.getDataFromBundle(bundle, BusinessFeedData.STORE_KEY);
                // Without a feed in the bundle the method returns here, after the refresh UI
                // stopped but before rendering.
                if (originalBf == null) {
                    return;
                }
                // The report cookie is merged into the service's current data, which may be a
                // different object from the bundle's feed.
                if (isFromLocalCity){
                    mergeFeedCookie(detailService.getCurrentDetailData(),localCityCookie);
                }

                //激活广告上报检测
                if (originalBf.getOperationInfo().hasReportExposure == 0 && originalBf.getFeedCommInfo().needAdvReport()){//激活
                    // The flag is set before reporting so later handling of the same feed object
                    // skips the report; brand UGC ads use their own conversion report.
                    originalBf.getOperationInfo().hasReportExposure = 1;
                    if (originalBf.isBrandUgcAdvFeeds()) {
                        VideoTopicReport.detailBrowseConversionReport(originalBf);
                    } else {
                        QZoneWriteOperationService.getInstance().advReport(originalBf.getOperationInfo().cookie, 0, 0, 0, 0, 0,
                                true, originalBf.getFeedCommInfo().isInstalled, null, null,
                                0L,
                                false, false,  null, false
                        );
                    }
                }

                // mqqflag pages learn their identifiers only now: appid and cellid from the feed,
                // uin from the feed user or, for appid 334, from busiParam key 14. A bad key 14
                // value is ignored.
                if (mqqflag) {
                    appid = originalBf.getFeedCommInfo().appid;
                    if(appid != 334)
                    {
                        if(originalBf.getUser() != null)
                            uin = originalBf.getUser().uin;
                    }
                    else
                    {//main-page用busiParam
                        if(originalBf.getOperationInfo().busiParam != null)
                        {
                            try
                            {
                                uin = Long.valueOf(originalBf.getOperationInfo().busiParam.get(Integer.valueOf(14)));
                            }
                            catch (Exception ex)
                            {

                            }

                        }
                    }
                    cellid = originalBf.getIdInfo().cellId;
                    subid = originalBf.getIdInfo().subId;
                    busiParam = originalBf.getOperationInfo().busiParam;
                    // Marks data as set, so the render below can build the UI on this path.
                    initDataSeted = true;
                }
            }

            // The share panel must exist before initTopRightMoreActionV2 configures it.
            initMoreActionV2();
            initTopRightMoreActionV2();
            render(detailService.getCurrentDetailData());
            showBottomOperationBarV2();

            if (mShareOpPanel != null) {
                mShareOpPanel.dismissMorActionDialog();
            }

            /**
             * 转发的问答tips，跳详情的时候需要滑动到关联评论的位置
             */
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Runs 450 ms later, after render and the adapter change, so the rows exist.
                    if (!TextUtils.isEmpty(relationCommentIndex)) {
                        scrollToCommentPosition(relationCommentIndex);
                    }
                }

            }, 450);

            // Sets the message board ownership flags for 334.
            if (appid == 334) {
                if (LoginData.getInstance().getUin() == uin) {
                    mIsMyMsgboard = true;
                }
                if(detailService != null && detailService.getCurrentDetailData() != null && detailService.getCurrentDetailData().getUser().uin == LoginData.getInstance().getUin())
                {
                    mIsMyLeaveMsg = true;
                }
            }

            if (appid == 4 || appid == 311 || appid == 202) {//只要运营广告弹
                // For appids 4, 311 and 202 the dialog check runs detailDialogShowTime seconds
                // later, 3 by default (3000 ms); an older pending check is removed first.
                if (null == needPullQBossDialog) {
                    needPullQBossDialog = LocalConfig.getBool("needPullQBossDialog_" + QUA.getQUA3(), true);
                }
                if (needPullQBossDialog) {
                    int dialogShowSeconds = QzoneConfig.getInstance().getConfig("QZoneSetting", "detailDialogShowTime", 3);
                    QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").removeTask(pullDialogRunnable);
                    QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").postDelayedTask(pullDialogRunnable, dialogShowSeconds * 1000);
                }
            }

            changeAdapter(vm.getMergeListAdapter());
        } else {
            // Failure also hides the pull header progress and shows the empty tip before choosing
            // its text.
            stopRefresh(false, result.getMessage());
            showEmptyTip();
            if (result.getReturnCode() == -10650) { //已被删除
                setEmptyTipText(2131628256);
                hideBottomOpBar();
                // Return code -10650: the cached detail is deleted off the UI thread, the bottom
                // bar hidden, and emptyAdapter swapped in; other failures only get a generic tip.
                QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {

                    @Override
                    public void run() {
                        detailService.deleteDetailCache();
                    }
                });
                changeAdapter(emptyAdapter);
            } else {
                setEmptyTipText(2131632847);
            }
        }

        // Checked after both branches; -4403 and -4404 cover the page with the forbidden view.
        if (result.getReturnCode() == -4403 || result.getReturnCode() == -4404) {
            onVisitForbidden(result.getReturnCode());
            if (QZLog.isColorLevel()) {
                QZLog.d("QZoneDetailActivity", 2, "result: " + result.getSucceed() + " resultCode: " + result.getReturnCode() + " result.msg: " + result.getMessage());
            }
        }
        if (QZLog.isColorLevel()) {
            QZLog.d("QZoneDetailActivity", 2, "this log is for qzonetest : the QZoneDetailActivity is loading complete, result: " + result.getSucceed() + " resultCode: " + result.getReturnCode() + " result.msg: " + result.getMessage());
        }
    }

    // 无权查看或内容不存在时展示的提示页
    private void onVisitForbidden(int errorCode) {
        // Blog pages (appid 2) never show it.
        if (appid == 2) return;
        // Created once and added to the root layout; when the root cannot be found the method
        // returns without showing anything.
        if (forbiddenPage == null) {
            FloatMenuRelativeLayout qzoneRoot = (FloatMenuRelativeLayout) findViewById(2131233661);
            if (qzoneRoot == null) return;
            forbiddenPage = new QzoneForbidenUserView(this);
            qzoneRoot.addView(forbiddenPage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (detailService.getCurrentDetailData() != null && detailService.getCurrentDetailData().getUser() != null) {
            // Falls back to the page uin when the feed user's uin is 0.
            forbiddenPage.loadUserIcon(detailService.getCurrentDetailData().getUser().uin == 0 ? uin : detailService.getCurrentDetailData().getUser().uin);
            forbiddenPage.setNickName(detailService.getCurrentDetailData().getUser().nickName);
        }
        if (errorCode == -4403) {
            forbiddenPage.setMessage("主人设置了权限，你无法查看此内容去他的空间主页看看吧");
        } else if (errorCode == -4404) {
            forbiddenPage.setMessage("该内容不存在或已删除去他的空间主页看看吧");
        }

        // The button opens the page owner's main page with the current skin.
        forbiddenPage.setBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RDMEtraMsgCollector.getInstance().addNoramlClickAction(simpleClassname, v);
                QZoneJumpExternalManager.JumpMainpage(QzoneDetailActivity.this, uin, getCurSkinId());
            }
        });

        // The list and right button are hidden so only the forbidden view remains.
        mMainContentListView.setVisibility(View.GONE);
        rightView.setVisibility(View.INVISIBLE);
        forbiddenPage.setVisibility(View.VISIBLE);
    }

    private void updateSetFeedTopText() {
        if (mShareOpPanel != null && (fromEntry == 0 || 2 == fromEntry)) {
            mShareOpPanel.updateMenuText();
        }
    }

    /**
     * 1000106 is the set-top reply and 1000107 the unset reply. Success toggles the local flag,
     * refreshes the menu text, reports click 29 with 1 or 2, and marks the back result for
     * refresh.
     */
    private void handleSetFeedTop(QZoneResult result) {
        if (result.what == 1000106) {
            if (result.getSucceed()) {
                toast(getString(2131632665), 3);
                setFeedTop(true);
                updateSetFeedTopText();
                mBackNeedRefresh = true;
                ClickReport.report("29", "1", "");
            } else {
                toast(getString(2131632664), 3);
            }
        } else if (result.what == 1000107) {
            if (result.getSucceed()) {
                toast(getString(2131632349), 3);
                setFeedTop(false);
                updateSetFeedTopText();
                mBackNeedRefresh = true;
                ClickReport.report("29", "2", "");
            } else {
                toast(getString(2131632348), 3);
            }
        }
    }

    // ----------------------------- 服务回调 ---------------------------------
    @Override
    public void onServiceResult(QZoneResult result) {
        if (result == null) {// 结果为空不处理
            return;
        }
        // Local-city write-operation reports go out for every result before dispatch.
        doWriteOperateReport(result.what);
        // Reached from service callbacks and from onHandleMessage, which unpacks every handled
        // message into a result.
        switch (result.what) {
        case 999900:// 第一次拉取
        case 999995:
            //第一次过来的时候要设置PullToRefreshListView 需要显示进度
            setNeedShowProgress(true);
            // Both codes are handled as the detail load; the footer banner data rides in the same
            // result.
            processDetailRsp(result);
            handleFootBannerV2(result);
            break;
        case 999905: {
            Bundle data = (Bundle) result.getData();
            if (data != null && data.getBoolean("is_from_hb")) {//处理从红包过来的数据
                // Red pocket replies with hb_type 3 either show the error message or start the
                // grab and mark comments for refresh when the grab result returns.
                if (data.getShort("hb_type") == 3) {
                    String errMsg = data.getString("hbErrMsg");
                    long hostUin = data.getLong("hbHostUin");
                    if (errMsg != null) {//弹窗提示错误信息
                        RedPocketUtils.showAlertDialog(this, getHandler(), hostUin, errMsg);
                    } else {
                        String hb_id = data.getString("hb_id");
                        String encryp_key = data.getString("encryp_key");
                        String feeds_id = data.getString("feeds_id");
                        long channel = data.getLong("hb_channel");
                        int requestCode = data.getInt("requestCode");
                        data.getString("ugckey");
                        RedPocketUtils.grabHB(this, hb_id, encryp_key, feeds_id, channel, requestCode);
                        needRefreshComments = true;
                    }
                }
            }
            if (!result.getSucceed()) {
                toast(result.getMessage());
            }
            // After a write the comment adapters reload from the current data and the list jumps
            // to its last row.
            vm.getCommentAdapter().setData(detailService.getCurrentDetailData().getCommentInfo().commments);
            if (detailService.getCurrentDetailData().getCommentEssence() != null) {
                vm.getCommentEssenceAdapter().setData(detailService.getCurrentDetailData().getCommentEssence().commments);
            }
            vm.getDetailCommentTipsWidgetAdapter().setWidgetData(detailService.getCurrentDetailData().getCommentInfo().commments == null);
            notifyAdapter(vm.getMergeListAdapter());
            try {
                // Last row is headers plus adapter count minus one: 1 header and 12 rows select
                // 12; Math.max keeps an empty list at 0.
                mMainContentListView.getRefreshableView().setSelection(Math.max(0, mMainContentListView.getRefreshableView().getHeaderViewsCount() + vm.getMergeListAdapter().getCount() - 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateCommentTips();
        }
            break;
        // 999906 refreshes only the extra section on success; failures show the server message
        // when there is one.
        case 999906:
            if (result.getSucceed()) {
                vm.getDetailExtraAdapter().setData(detailService.getCurrentDetailData());
                notifyAdapter(vm.getDetailExtraAdapter());
            } else {
                if (result.getMessage() != null && result.getMessage().length() > 0) {
                    toast(result.getMessage());
                }
            }
            break;
        case 999907:
            if (!result.getSucceed()) {
                toast(result.getMessage());
            }
            vm.getCommentAdapter().setData(detailService.getCurrentDetailData().getCommentInfo().commments);
            if (detailService.getCurrentDetailData().getCommentEssence() != null) {
                vm.getCommentEssenceAdapter().setData(detailService.getCurrentDetailData().getCommentEssence().commments);
            }
            vm.getDetailCommentTipsWidgetAdapter().setWidgetData(detailService.getCurrentDetailData().getCommentInfo().commments == null);
            notifyAdapter(vm.getMergeListAdapter());
            break;
        // A failed 1000018 result turns banner exposure reporting back on; success turns it off.
        case 1000018:
            if (result.getSucceed()) {
                mNeedBannerReport = false;

            } else {
                mNeedBannerReport = true;

            }
            break;
        // More comments arrived: the comment adapter takes the response's comments, while the tips
        // widget checks the current data's list. Failure sets the footer to state 5.
        case 999927: {
            BusinessFeedData feedData = null;
            if (result != null && result.getSucceed()) {
                stopRefresh(true, "");
                Bundle bundle = (Bundle) result.getData();
                if (bundle != null) {
                    feedData = (BusinessFeedData) ParcelableWrapper.getDataFromBundle(bundle, BusinessFeedData.STORE_KEY);
                    updateCommentTips();
                    if (feedData != null) {
                        vm.getCommentAdapter().setData(feedData.getCommentInfo().commments);
                        vm.getDetailCommentTipsWidgetAdapter().setWidgetData(detailService.getCurrentDetailData().getCommentInfo().commments == null);
                    }

                    vm.getDetailExtraAdapter().setData(feedData);
                    notifyAdapter(vm.getMergeListAdapter());
                }

                vm.getCommentAdapter().notifyDataSetChanged();
            } else {
                stopRefresh(false, "");
                setFooterState(5);
            }

        }
            break;
        // The same for essence comments, using the essence adapter and essence list.
        case 1000144: {
            BusinessFeedData feedData = null;
            if (result != null && result.getSucceed()) {
                stopRefresh(true, "");
                Bundle bundle = (Bundle) result.getData();
                if (bundle != null) {
                    feedData = (BusinessFeedData) ParcelableWrapper.getDataFromBundle(bundle, BusinessFeedData.STORE_KEY);
                    updateCommentTips();
                    if (feedData != null && feedData.getCommentEssence() != null) {
                        vm.getCommentEssenceAdapter().setData(feedData.getCommentEssence().commments);
                        vm.getDetailCommentTipsWidgetAdapter().setWidgetData(detailService.getCurrentDetailData().getCommentEssence().commments == null);
                    }

                    vm.getDetailExtraAdapter().setData(feedData);
                    notifyAdapter(vm.getMergeListAdapter());
                }

                vm.getCommentEssenceAdapter().notifyDataSetChanged();
            } else {
                stopRefresh(false, "");
                setFooterState(5);
            }
        }
            break;

        // Successful unfollow: the cached user is marked not followed on a background thread,
        // Permission event 3 is posted with the author uin, and the page closes.
        case 1000001:
            if (result.getSucceed()) {
                ToastUtil.showToast(2131632934, 3);
                long uinNum = getAuthorUin(detailService);
                BusinessUserInfoData userData = QzoneFriendService.getInstance().getUserInfo(uinNum);
                if (userData != null) {
                    userData.isFollowed = false;
                    saveUserInfo(userData);
                }
                needNotifyFeed = true;

                EventCenter.getInstance().post("Permission", 3, new Object[]{uinNum});
                finish();
            } else {
                if (result.getMessage() != null && result.getMessage().length() > 0) {
                    ToastUtil.showToast(result.getMessage(), 2);
                } else {
                    ToastUtil.showToast(2131633751, 2);
                }
            }
            break;
        // Exclusion: the cached user is marked excluded and saved before the page closes. On
        // failure without a server message, the default toast appears only when cached user info
        // exists.
        case 999984:
            BusinessUserInfoData userData = null;
            QzoneFriendService friendService = QzoneFriendService.getInstance();
            if (friendService != null) {
                userData = friendService.getUserInfo(uin);
            }
            boolean flag = result.getSucceed();
            if (flag) {
                if (userData != null) {
                    userData.isExcluded = true;
                    toast(getString(2131632685));
                    friendService.saveUserInfo(userData);
                }
                needNotifyFeed = true;
                finish();
            } else {
                if (result.getMessage() != null && result.getMessage().length() > 0) {
                    toast(result.getMessage());
                } else {
                    if (userData != null) {
                        toast(2131633751);
                    }
                }
            }
            break;
        // 999909 closes the page on success and shows the server message or a default text
        // otherwise.
        case 999909:
            if (!result.getSucceed()) {
                if (!TextUtils.isEmpty(result.getMessage())) {
                    toast(result.getMessage());
                } else {
                    toast(2131632370);
                }
            } else {
                finish();
            }
            break;
        case 1000185:
            if (!result.getSucceed()) {
                toast(result.getMessage());
            }
            break;
        case 999978:
            if (result != null) {
                if (!result.getSucceed()) {
                    toast(TextUtils.isEmpty(result.getMessage()) ? "删除失败" : result.getMessage());
                }
            }
            break;
        case 999908:
            if (result.getSucceed()) {
                int id = (Integer) result.getData();
                String msg = null;
                switch (id) {
                case 1:
                    msg = getResources().getString(2131626085);
                    break;
                case 2:
                    msg = getResources().getString(2131626090);
                    break;
                case 7:
                    msg = getResources().getString(2131626089);
                    break;
                default:
                    break;
                }
                toast(msg, 3);
            } else {
                toast(result.getMessage());
            }
            break;
        case 1000083:
            if (mShareOpPanel != null) {
                mShareOpPanel.handleGetShareUrl(result);
            }
            break;
        case 1000028://赞
            // 3585 and 3586 tell onFavorRespone which favorite reply this is.
            this.onFavorRespone(result.getSucceed(), result.getMessage(), 3585);
            break;
        case 1000029://取消赞
            this.onFavorRespone(result.getSucceed(), result.getMessage(), 3586);
            break;
        case 1000087:
            closeWaittingDialog();
            if (!result.getSucceed()) {
                if (!TextUtils.isEmpty(result.getMessage())) {
                    toast(result.getMessage());
                } else {
                    toast(2131632370);
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("uin", String.valueOf(uin));
                intent.putExtra("cellid", cellid);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
        // The dialog reply goes through image loading before any dialog appears.
        case 1000104: {
            handleShowQQBossDialog(result);
            break;
        }
        case 1000106:
        case 1000107:
            handleSetFeedTop(result);
            break;
        case 1000108: {
            if (result.getSucceed()) {
                finish();
            } else {
                toast(2131632432);
            }
        }
        break;
        default:
            break;
        }

    }

    /**
     * Shows the promotional dialog only when the image is a BitmapDrawable with a bitmap. The
     * confirm button handles the scheme URL and reports a click, the close button reports a close,
     * and both dismiss.
     */
    private void showDialog(final DialogModel dialogModel, Drawable bitmap) {
        final Dialog dialog = new Dialog(this, 2131690651);
        dialog.setContentView(2131429172);
        ImageView imageView = (ImageView) dialog.findViewById(2131235767);
        if (bitmap != null && bitmap instanceof BitmapDrawable) {
            Bitmap iconBitmap = ((BitmapDrawable) bitmap).getBitmap();
            if (iconBitmap != null) {
                // Density XHIGH makes the bitmap draw as a 320 dpi image.
                iconBitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
                imageView.setImageBitmap(iconBitmap);
            } else {
                return;
            }
        } else {
            return;
        }

        TextView confirmBtn = (TextView) dialog.findViewById(2131232700);
        confirmBtn.setText(dialogModel.confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QZoneSchemeManager.handleScheme(dialogModel.url, QzoneDetailActivity.this, null);
                QBossReportManager.getInstance().reportClick(dialogModel.qbossTrace, null);
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    QZLog.w(e);
                }
            }
        });
        View closeButton = dialog.findViewById(2131232409);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QBossReportManager.getInstance().reportClose(dialogModel.qbossTrace, null);
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    QZLog.w(e);
                }
            }
        });
        // Show failures are logged, and exposure is reported only after show returns.
        try {
            dialog.show();
            QBossReportManager.getInstance().reportExpose(dialogModel.qbossTrace, null);
        } catch (Throwable t) {
            QZLog.w(t);
        }
        // Written false after the show attempt, even if show threw, so later pages of this client
        // build skip the dialog.
        LocalConfig.putBool("needPullQBossDialog_" + QUA.getQUA3(), false);
    }


    /**
     * Loads the dialog image and shows the dialog: a drawable returned at once is shown directly,
     * a later load arrives through onImageLoaded. Failed results and invalid data show nothing.
     */
    private void handleShowQQBossDialog(QZoneResult data)
    {
        if (data != null && data.getSucceed())
        {
            Object dialogData = data.getData();
            if (dialogData != null && dialogData instanceof DialogModel)
            {
                final DialogModel dialogModel = (DialogModel) dialogData;
                if (dialogModel.isValid())
                {
                    ImageLoader.Options options = new ImageLoader.Options();
                    options.ifx = true;
                    options.ifo = true;
                    Drawable drawable = ImageLoader.getInstance().loadImage(dialogModel.picUrl,
                            new ImageLoader.ImageLoadListener()
                            {
                                @Override
                                public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options param)
                                {
                                    showDialog(dialogModel, drawable);
                                }

                                @Override
                                public void onImageProgress(String url, float progress, ImageLoader.Options param)
                                {

                                }

                                @Override
                                public void onImageCanceled(String url, ImageLoader.Options param)
                                {

                                }

                                @Override
                                public void onImageFailed(String url, ImageLoader.Options param)
                                {

                                }
                            },
                            options );
                    if (drawable != null)
                    {
                        showDialog(dialogModel, drawable);
                    }

                }
            }

        }
    }



    /**
     * Saves user info on the Normal handler thread rather than the UI thread.
     */
    private void saveUserInfo(final BusinessUserInfoData userInfo)
    {
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable()
        {

            @Override
            public void run()
            {
                QzoneFriendService service = QzoneFriendService.getInstance();
                if (service != null)
                {
                    service.saveUserInfo(userInfo);
                }
            }
        });
    }


    /**
     * Returns true, after the offline toast, when there is no network; callers stop on true.
     */
    private boolean networkAlert()
    {
        if (!NetworkState.isNetSupport())
        {
            toast(2131632481);
            return true;
        }
        return false;
    }








    /**
     * Stores the action and target, then shows the single confirmation sheet, created on first use
     * and reused afterwards with the same listener.
     */
    public ActionSheet getDeleteConfirmDialog(int action, Comment comment, Reply reply)
    {
        deleteConfirmAction = action;
        commentForDelete = comment;
        replyForDelete = reply;
        if (mDelConfirmActionSheet == null)
        {
            ArrayList<ActionMenuItem> menuList = new ArrayList<ActionMenuItem>();
            menuList.add(new ActionMenuItem(ActionSheetHelper.getMenuText(this, 2131632351),
                    0, 0));
            mDelConfirmActionSheet = ActionSheetHelper.createActionSheet(this, menuList,
                    mAciontSheetClickListener);
            mDelConfirmActionSheet.addCancelButton(2131625142);
        }
        ActionSheetHelper.showActionSheet(this, mDelConfirmActionSheet);
        return mDelConfirmActionSheet;
    }

    /**
     * 如果不是好友，不能删除，不能回复来的留言的处理
     */

    private void handleLongClick(Message msg)
    {
        // Message 19 carries the text operator; on a message board neither owned by the viewer nor
        // left by them, only copying is offered.
        final CellTextView.OnTextOperater onTextOperater = (CellTextView.OnTextOperater) msg.obj;

        if (appid == 334)
        {
            if (!mIsMyMsgboard && !mIsMyLeaveMsg)
            {
                if (onTextOperater != null)
                    DialogUtils.showCopyAlert(this, onTextOperater);
                return;
            }
        }
        int position = msg.arg1;
        int type = msg.arg2;
    }

    /**
     * Reply long press: delete is offered when the reply's author or the feed owner is the viewer,
     * copy otherwise. The wrapper forwards copy and cancel to the given listener, which may be
     * null.
     */
    public void onReplyLongClick(final Comment comment, final Reply reply, final CellTextView.OnTextOperater
            listener)
    {
        final BusinessFeedData busifeed = detailService.getCurrentDetailData();

        CellTextView.OnTextOperater onTextOperater = new CellTextView.OnTextOperater()
        {

            @Override
            public void onCopy()
            {
                if (listener != null)
                {
                    listener.onCopy();
                }
            }

            @Override
            public void onCancle()
            {
                if (listener != null)
                {
                    listener.onCancle();
                }
            }
        };
        // A missing comment or reply leaves only copying.
        if (comment == null || reply == null)
        {
            DialogUtils.showCopyAlert(this, onTextOperater);
            return;
        }

        if (reply.user.uin == LoginData.getInstance().getUin() ||
                busifeed.getUser().uin == LoginData.getInstance().getUin())
        {
            DialogUtils.showDeleteAlert(this, onTextOperater, new DialogUtils.OnDelComfirm()
            {

                @Override
                public void onDel()
                {
                    getDeleteConfirmDialog(1, comment, reply).show();
                }
            });
        } else
        {
            DialogUtils.showCopyAlert(this, onTextOperater);
        }
    }

    /**
     * Comment long press. Feeds that forbid comment deletion offer copying only. The comment
     * author or the feed owner may delete, except that on a message board someone else's comment
     * can be deleted only by the board owner.
     */
    public void onCommentLongClick(final Comment comment, final CellTextView.OnTextOperater listener)
    {
        CellTextView.OnTextOperater onTextOperater = new CellTextView.OnTextOperater()
        {

            @Override
            public void onCopy()
            {
                if (listener != null)
                {
                    listener.onCopy();
                }
            }

            @Override
            public void onCancle()
            {
                if (listener != null)
                {
                    listener.onCancle();
                }
            }
        };
        if (!detailService.getCurrentDetailData().getLocalInfo().canDelComment)
        {
            DialogUtils.showCopyAlert(this, onTextOperater);
            return;
        }
        final BusinessFeedData busifeed = detailService.getCurrentDetailData();
        if (comment == null || comment.user == null)
        {
            DialogUtils.showCopyAlert(this, onTextOperater);
            return;
        }

        if (comment.user.uin == LoginData.getInstance().getUin() ||
                busifeed.getUser().uin == LoginData.getInstance().getUin())
        {
            if (appid == 334)
            {
                if (comment.user.uin != LoginData.getInstance().getUin())  // not me
                {
                    if (!mIsMyMsgboard)  // not mine msgboard
                    {
                        DialogUtils.showCopyAlert(this, onTextOperater);
                        return;
                    }
                }
            }

            DialogUtils.showDeleteAlert(this, onTextOperater, new DialogUtils.OnDelComfirm()
            {

                @Override
                public void onDel()
                {
                    getDeleteConfirmDialog(0, comment, null).show();
                }

            });
        } else
        {
            DialogUtils.showCopyAlert(this, onTextOperater);
        }
    }

    /**
     * Tap on a comment or reply. On message boards unrelated to the viewer it does nothing.
     * Tapping one's own comment (101) or reply (1) opens the delete sheet; otherwise the edit bag
     * is positioned and the reply panel opens with request code 20121208.
     */
    public void onReply(View v2, Comment comment, Reply reply, int position, int replyOrcomment)
    {
        if (appid == 334)
        {
            if (!mIsMyMsgboard && !mIsMyLeaveMsg)
            {
                return;
            }
        }

        if (this.detailService != null
                && this.detailService.getCurrentDetailData()
                    .getCommentInfo().commments != null)
        {
            // Positions past the end of the comment list are ignored.
            if (position > this.detailService.getCurrentDetailData()
                    .getCommentInfo().commments.size() - 1)
            {
                return;
            }

            if (replyOrcomment == 101 && comment != null && comment.user != null &&
                    comment.user.uin == LoginData.getInstance().getUin())
            {
                getDeleteConfirmDialog(0, comment, reply).show();
                return;
            } else if (replyOrcomment == 1 && comment != null && reply != null && reply.user != null &&
                    reply.user.uin == LoginData.getInstance().getUin())
            {
                getDeleteConfirmDialog(1, comment, reply).show();
                return;
            }
            // The title names the reply author when there is a reply, the comment author when only
            // a comment, keeps a default without a name when that author is null, and is empty
            // when there is neither; targetAtUser follows the same choice.
            String title = "回复 :";
            String content = "";
            if (reply != null)
            {
                if (reply.user != null)
                {
                    title = "回复" + reply.user.nickName + ":";
                }
                content = NickUtil.formatAtUsers(reply.user) + " ";
                targetAtUser = reply.user;
            } else if (comment != null)
            {
                if (comment.user != null)
                {
                    title = "回复" + comment.user.nickName + ":";
                }
                content = NickUtil.formatAtUsers(comment.user) + " ";
                targetAtUser = comment.user;
            } else
            {
                title = "";
            }

            EditPositionBag epBag = vm.getEpBag();
            epBag.listView = mMainContentListView.getRefreshableView();
            epBag.qListView = mMainContentListView;
            epBag.type = 2;
            epBag.titleBarHeight = getTitleBarHeight();
            epBag.listViewPaddingTop = mMainContentListView.getPullPaddingTop();
            // The edit bag gets the row of the comment: its position in the merged adapter plus
            // the header views. The last argument is 1 only when replyOrcomment is 100.
            epBag.beforeShow(vm.getMergeListAdapter().getPositionInMerge(
                    vm.getCommentAdapter(), position)
                    + mMainContentListView.getRefreshableView().getHeaderViewsCount(), v2,
                    replyOrcomment == 100 ? 1 : 0);

            // Private comments, and calls without a comment, show only the private-open icon;
            // public comments hide the private icon.
            int privateBtnStatus = comment != null ? comment.isPrivate ? FeedActionPanelActivity.ONLY_SHOW_PRIVATE_OPEN : FeedActionPanelActivity.HIDE_PRIVATE_ICON : FeedActionPanelActivity.ONLY_SHOW_PRIVATE_OPEN;

            BusinessFeedData feed = this.detailService.getCurrentDetailData();
            if (feed == null || feed.getFeedCommInfo() == null)
            {
                return;
            }
            int iShowFontBtnType = FeedActionPanelActivity.showFontIcon(feed);
            QZoneDetailService.DetailFeedDataKeys feedkeysData = new QZoneDetailService.DetailFeedDataKeys(
                    feed.getFeedCommInfo().ugckey,
                    feed.getFeedCommInfo().feedskey);
            // The comment id and reply id go into the title and summary slots and the comment
            // position into the Serializable slot; onFinishReply later reads an Integer from
            // extraIntentKey as the comment index.
            showFeedActionPanel(title, "", comment != null ? comment.commentid : null, reply != null ? reply.replyId : null, iShowFontBtnType,
                    privateBtnStatus, position, new ParcelableWrapper(feedkeysData), 20121208, "", false);
        }
    }

    /**
     * Toggles the like on a comment: the request asks for the opposite of comment.isliked, with a
     * combo count of 1 and custom praise data when the feed allows it.
     */
    public void onCommentLikeClick(View view, Comment comment, Reply reply, int position,
                                   int type)
    {
        if (comment == null || detailService == null)
        {
            return;
        }
        targetAtUser = comment.user;
        final BusinessFeedData busifeed = detailService.getCurrentDetailData();

        QZoneWriteOperationService.CommentLikeParams params = new QZoneWriteOperationService.CommentLikeParams();
        params.appid = busifeed.getFeedCommInfo().appid;
        params.busi_param = busifeed.getOperationInfo().busiParam;
        params.feedkey = busifeed.getFeedCommInfo().feedskey;
        params.ugckey = busifeed.getFeedCommInfo().ugckey;
        params.unikey = busifeed.getFeedCommInfo().orglikekey;
        params.ownuin = busifeed.getUser().uin;
        params.commkey = comment.commentLikekey;
        params.commentid = comment.commentid;
        params.like = !comment.isliked;
        params.user = comment.user;
        params.clickScene = 2;
        params.customPraiseData = busifeed.getFeedCommInfo().canCustomPraise() ? QzoneCustomPraiseService.getInstance().getCustomPraiseData() : null;
        params.comboCount = 1;
        QZoneWriteOperationService.getInstance().likeComment(getHandler(), params);
    }

    /**
     * Message 21, reply on a message board: opens the comment panel addressed to the feed owner
     * with request code 20121207, so the result reaches onFinishComment.
     */
    private void onLeaveMessageReplayButtonClick()
    {
        if(detailService != null)
        {
            User user = detailService.getCurrentDetailData().getUser();
            String title = "";

            if(!TextUtils.isEmpty(user.nickName))
                title = "回复" + user.nickName + ":";

            targetAtUser = user;

            // The edit bag is fetched only on first use.
            if (epBag == null) {
                epBag = EditPositionBag.getBag(hashCode());
                EditPositionBag epBag = vm.getEpBag();
                epBag.listView = mMainContentListView.getRefreshableView();
                epBag.qListView = mMainContentListView;
                epBag.type = 2;
                epBag.titleBarHeight = getTitleBarHeight();
                epBag.listViewPaddingTop = mMainContentListView.getPullPaddingTop();
            }

            // The mini-sized detail data supplies the keys; without its common info nothing opens.
            BusinessFeedData feed = detailService.getCurrentMiniSizedDetailData();
            if(feed == null || feed.getFeedCommInfo() == null)
            {
                return;
            }
            QZoneDetailService.DetailFeedDataKeys feedkeysData = new QZoneDetailService.DetailFeedDataKeys(feed.getFeedCommInfo().ugckey, feed.getFeedCommInfo().feedskey);
            showFeedActionPanel(title, "", null, null, 0, FeedActionPanelActivity.HIDE_PRIVATE_ICON, 0, new ParcelableWrapper(feedkeysData), 20121207, "", false);
        }

    }

    /**
     * Opens the app a feed refers to. With no app info and an action URL it handles the URL; an
     * installed app is started; otherwise the intro page opens with request code 532.
     */
    public void jumpToRefer(CellReferInfo referInfo)
    {
        if (referInfo == null)
        {
            return;
        }
        AppInfo appInfo = null;
        try
        {
            // A non-numeric appid leaves appInfo null.
            appInfo = QzonePlusUnionService.getInstance().getAppInfoById(Integer.valueOf(referInfo.appid));
        } catch (Exception e)
        {

        }
        if (appInfo == null && !TextUtils.isEmpty(referInfo.actionUrl))
        {
            QZoneSchemeManager.handleScheme(referInfo.actionUrl, this, null);
            return;
        }
        if (QzonePlusUnionService.getInstance().checkAppHasInstall(appInfo))
        {
            QzonePlusUnionService.getInstance().startApp(getActivity(), appInfo);
        } else
        {
            Intent intent = new Intent(this, QZoneAppIntroActivity.class);
            intent.putExtra(QZoneAppIntroActivity.INTENT_APPID_KEY, referInfo.appid);
            startActivityForResult(intent, 532);
        }
    }

    /**
     * Custom praise tap: increments the combo, shows the praise icon, adds the like locally,
     * starts the animation at the icon's center, and restarts a one-second timer. Each tap removes
     * the pending timer, so the server like goes out once, one second after the last tap, with the
     * accumulated combo.
     */
    private void onCustomPraise(View likeView, BusinessFeedData feed)
    {
        initCustomPraiseView();

        //Combo自增
        comboCount++;
        // The icon's window position places the animation.
        SuperLikeView superLikeView = (SuperLikeView) likeView.findViewById(2131236460);
        final CustomPraiseData praiseData = QzoneCustomPraiseService.getInstance().getCustomPraiseData();
        if (praiseData == null)
        {
            return;
        }

        // Praise type 0 clears the custom icon; other types show the praise icon URL.
        if (praiseData.praiseType == 0)
        {//当一般赞处理
            superLikeView.setAsyncImage(null);
        } else
        {
            superLikeView.setAsyncImage(praiseData.praiseIconUrl);
        }
        //计算显示的位置
        superLikeView.getLocationInWindow(windowPos);
        // stateChanged stays false until CustomPraiseHandler handles a message.
        feed.getLikeInfo().stateChanged = false;
        // The like is added locally before the request; innerLikeClick later calls updateLikeList
        // again, which returns early because the viewer is already in likeMans.
        updateLikeList(feed, true);

        //开始计算view的移动量
        if (listScrollDistanceListener == null)
        {
            // Created once; it shifts the praise view by the list's scroll distance.
            listScrollDistanceListener = new ListScrollDistanceListener(new ListScrollDistanceListener.ScrollDistanceListener()
            {
                @Override
                public void onScrollDistanceChanged(int top, int i)
                {
                    if (customPraiseView != null)
                    {
                        customPraiseView.setScrollBy(0, top);
                    }
                }
            });
        }
        // Center of the icon, minus the view's top margin and the status bar height. Example: icon
        // at (100, 900), size 60x40, margin 150, status bar 0 gives (130, 770).
        customPraiseView.setShowPos(windowPos[0] + superLikeView.getWidth() / 2, windowPos[1] - getResources().getDimensionPixelSize(
                2131101750) - statusBarHeight + superLikeView.getHeight() / 2);
        customPraiseView.setAnimationRes(praiseData.praiseZipUrl, praiseData.praiseComboZipUrl, praiseData.frameRate, praiseData.praiseType, feed.hashCode());

        customPraiseView.setComboCount(comboCount);
        customPraiseView.restartAnimation();
        mCustomPraiseHandler.setData(feed, superLikeView);
        // Removing the pending message first is what merges rapid taps into one like.
        mCustomPraiseHandler.removeMessages(MSG_CUSTOM_PRAISE_FEED_END);
        mCustomPraiseHandler.sendEmptyMessageDelayed(MSG_CUSTOM_PRAISE_FEED_END, 1000);
    }

    /**
     * Adds the full-screen praise view to the content root once, below a top margin equal to the
     * dimension used in onCustomPraise, and creates the main-looper handler.
     */
    private void initCustomPraiseView()
    {
        if (customPraiseView == null)
        {
            // Built with the application context, not this activity.
            customPraiseView = new CustomPraiseView(BaseApplicationImpl.getContext());
            //添加到整个activity上
            FrameLayout rootView = (FrameLayout) findViewById(android.R.id.content);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = getResources().getDimensionPixelSize(2131101750);
            layoutParams.gravity = Gravity.TOP;
            rootView.addView(customPraiseView, layoutParams);

            mCustomPraiseHandler = new CustomPraiseHandler(Looper.getMainLooper());
            // Below KitKat the content root's window y is taken as the status bar height.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                //计算状态栏的高度
                rootView.getLocationInWindow(windowPos);
                statusBarHeight = windowPos[1];
            }
        }
    }

    @Override
    public void showArchiveMemorySettingGuide(CharSequence message)
    {
        showArchieveMemoryGuide(message);
    }

    /**
     * Starts downloading the owner's passive praise animation first. The custom praise path is
     * taken only for a real, likeable, not-yet-liked feed that allows custom praise while praise
     * data is available; unliking always goes straight to innerLikeClick.
     */
    public void onLikeClick(View likeView, BusinessFeedData feed, int comboCount)
    {
        //先触发下载personalizedPassivePraiseUrl
        if (feed != null && feed.getUser() != null && feed.getUser().personalizedPassivePraiseId != -1) {
            QzonePraiseDownloadService.getInstance().downloadZip(feed.getUser().personalizedPassivePraiseUrl);
        }
        if (feed != null && !feed.getLocalInfo().isFake() && feed.getLocalInfo().canLike && !feed.getLikeInfo().isLiked
                && feed.getFeedCommInfo().canCustomPraise() && QzoneCustomPraiseService.getInstance().getCustomPraiseData() != null) {
            onCustomPraise(likeView, feed);
        } else {
            innerLikeClick(feed, comboCount);
        }

    }

	/**
	 * Sends the like or unlike for a feed. Fake feeds are ignored and feeds that cannot be liked
	 * send nothing. Local state is toggled first through onLikeFeed, and the request is built from
	 * the state before the tap.
	 */
	private void innerLikeClick(BusinessFeedData item, int comboCount) {
		if (item != null) {
			if (item.getLocalInfo().isFake()) {
				return;
			} else if (item.getLocalInfo().canLike) {
				QZoneWriteOperationService.LikeParams params = new QZoneWriteOperationService.LikeParams();
				// Read before onLikeFeed flips isLiked, so it reflects the state before the tap.
				final boolean isCancel = item.getLikeInfo().isLiked;
				onLikeFeed(item, !isCancel);
				params.ugckey = item.getFeedCommInfo().ugckey;
				params.curkey = item.getFeedCommInfo().curlikekey;
				params.unikey = item.getFeedCommInfo().orglikekey;
				params.like = !isCancel;
				params.likeType = User.getLikeType(0, params.like);
				params.appid = item.getFeedCommInfo().appid;
				params.busi_param = item.getOperationInfo().busiParam;
				params.index = -1;// 默认值填-1
				params.isTodayInHisFeed = item.getFeedCommInfo()
						.isTodayInHistoryFeed();
				params.clickScene = 2;
				// New-style ad feeds send scene type -1, others 1000.
				params.sceneType = (item.isNewAdvStyle()) ? -1 : 1000;
				params.customPraiseData = item.getFeedCommInfo()
						.canCustomPraise() ? QzoneCustomPraiseService
						.getInstance().getCustomPraiseData() : null;
				params.comboCount = comboCount;
				// The passive praise animation is considered only when the switch is on (default
				// true), the tap is a like, and the owner has a passive praise id and URL.
				if (LocalMultiProcConfig.getBool(
						"qzone_passive_praise_enabled", true)) {
					if (!isCancel) {// 消费戒指
						if (item.getUser().personalizedPassivePraiseId != -1) {
							if (!TextUtils.isEmpty(item.getUser().personalizedPassivePraiseUrl)) {
								String personalizedPassivePraiseDefaultUrl = item.getUser().personalizedPassivePraiseUrl.replace("sbig", MagicfaceResLoader.getVideoPath());
								// The folder path is CacheManager.hDh(), a separator, the MD5 of
								// the URL with "sbig" replaced by
								// MagicfaceResLoader.getVideoPath(), and a separator.
								String defaultFolderPath = CacheManager.hDh()
                                        + File.separator
                                        + MD5Utils.toMD5(personalizedPassivePraiseDefaultUrl)
                                        + File.separator;
								boolean isResExist = false;
								File folder = new File(defaultFolderPath);
								// An existing directory lets the animation play; otherwise the zip
								// download starts and nothing plays this time.
								if (folder.exists() && folder.isDirectory()) {
									isResExist = true;
								} else {
									// 下载资源zip包
									QzonePraiseDownloadService.getInstance().downloadZip(item.getUser().personalizedPassivePraiseUrl, 0, null);
								}
								// zip包已下载，可以播放动画
								if (isResExist) {
									QzoneGiftFullScreenViewController gifController = new QzoneGiftFullScreenViewController(getActivity());
									boolean playyable = QzoneGiftFullScreenViewController
											.dna();
									if (playyable) {
										final View giftView = gifController.a(item.getUser().personalizedPassivePraiseUrl, defaultFolderPath, true, new QzoneGiftFullScreenViewController.GiftFullScreenPlayListener() {
											@Override
											public void giftFullScreenPlayEnd() {
												//ignore
											}
										});
										ClickReport.report("633", "1", "2");
										if (giftView != null) {
											giftView.setClickable(true);
											// Touching the gift view opens the passive praise item
											// and reports click 633 with "2"; returning false lets
											// the touch go on to the view.
											giftView.setOnTouchListener(new View.OnTouchListener() {
												@Override
												public boolean onTouch(View v, MotionEvent event) {
													if (event.getAction() == MotionEvent.ACTION_DOWN) {
														QZoneJumpUrlManager.jumpToPassivePraiseItem(QzoneDetailActivity.this.getActivity(), item.getUser().personalizedPassivePraiseId+"");
														ClickReport.report("633", "2", "2");
													}
													return false;
												}
											});
										}
									}
								}
							}
						}
					}
				}
				// The like request is sent on every path that reaches here, whether or not an
				// animation played.
				QZoneWriteOperationService.getInstance().likeFeed(
						QzoneDetailActivity.this.getHandler(), params);
			}
		}
	}

	/**
	 * Updates the like list, counts and extra section locally. A like adds the viewer at index 0
	 * and raises likeNum, 5 becoming 6, unless the viewer is already listed; an unlike removes the
	 * first entry with the viewer's uin and lowers it. The merged adapter is then notified.
	 */
	protected void updateLikeList(BusinessFeedData feedData, boolean like) {
		if (feedData == null) {
			return;
		}

		ArrayList<CellLikeInfo.LikeMan> likeList = feedData.getLikeInfo().likeMans;
		if (like) {
			CustomPraiseData data = QzoneCustomPraiseService.getInstance()
					.getCustomPraiseData();
			// The custom praise decoration is attached only when the praise item id is positive.
			if ((data != null) && (data.itemId > 0)) {
				CellDecorateInfo decorateInfo = feedData.getCellDecorateInfo();
				if (decorateInfo == null) {
					decorateInfo = new CellDecorateInfo();
				}
				decorateInfo.cellCustomPraise = data.toCellCustomPraise();
				feedData.cellDecorateInfo = decorateInfo;
			}
			User user = new User();
			user.uin = LoginData.getInstance().getUin();
			user.nickName = LoginData.getInstance().getNickName(null);

			// When the viewer is already listed the method returns here, skipping the count, the
			// business counter and the adapter refresh.
			if (likeList != null && likeList.size() > 0) {
				for (CellLikeInfo.LikeMan man : likeList) {
					if (man.user.uin == LoginData.getInstance().getUin()) {
						return;
					}
				}
			} else {
				likeList = new ArrayList<CellLikeInfo.LikeMan>();
				feedData.getLikeInfo().likeMans = likeList;
			}

			likeList.add(0, new CellLikeInfo.LikeMan(user, 0, null));

			CellLikeInfo likeInfo = feedData.getLikeInfo();
			likeInfo.likeNum += 1;
			likeInfo.calculateDisplayStr(feedData.getFeedCommInfo().feedskey,
					feedData.getFeedCommInfo().isQbossPurchaseFeeds());
		} else if (likeList != null) {
			// An unlike when the viewer is not listed changes neither list nor count.
			for (int j = 0; j < likeList.size(); j++) {
				if (likeList.get(j).user.uin == LoginData.getInstance()
						.getUin()) {
					likeList.remove(j);

					CellLikeInfo likeInfo = feedData.getLikeInfo();
					likeInfo.likeNum -= 1;
					likeInfo.calculateDisplayStr(
							feedData.getFeedCommInfo().feedskey,
							feedData.getFeedCommInfo().isQbossPurchaseFeeds());
					break;
				}
			}
		}

		// Business recommendation feeds with a counter of type 1 move that counter with the tap,
		// even when the list did not change.
		if (feedData.getFeedCommInfo().isBizRecomFeeds()
				&& (feedData.getCellCount() != null)
				&& (feedData.getCellCount().type == 1)) {
			if (like) {
				feedData.getCellCount().num += 1;
			} else {
				feedData.getCellCount().num -= 1;
			}
		}

		vm.getDetailExtraAdapter().setData(feedData);

		QzoneDetailActivity.this.notifyAdapter(vm.getMergeListAdapter());
	}

	/**
	 * Sets isLiked before updating the list so the two stay in step.
	 */
	protected void onLikeFeed(final BusinessFeedData item, boolean like) {
		if (item == null) {
			return;
		}
		item.getLikeInfo().isLiked = like;
		updateLikeList(item, like);
	}

	/**
	 * The click report is sent even for group pages and when no data is loaded.
	 */
	public void onShareClicked(View view) {
		 ClickReport.report("302", "53", "1");
		if (isQunDetail) {
			return;
		}

		if (detailService.getCurrentDetailData() == null) {
			return;
		}

		QZoneFeedUtil.onClickForward(detailService
				.getCurrentDetailData(), 3, this);

	}

	// 评论/回复/编辑留言
	public void onCommentButtonClick() {
        int returnScene;
        int redpocketViewState = FeedActionPanelActivity.HIDE_PRIVATE_ICON;

        // The mini-sized data decides the private icon and the font button; request 20121207 sends
        // the result to onFinishComment.
        BusinessFeedData item = detailService.getCurrentMiniSizedDetailData();
        redpocketViewState = item.isHideSecretComment() ? FeedActionPanelActivity.HIDE_PRIVATE_ICON : FeedActionPanelActivity.SHOW_PRIVATE_ICON;
        if (item.getFeedCommInfo() != null){
            returnScene = FeedActionPanelActivity.showFontIcon(item);

            QZoneDetailService.DetailFeedDataKeys keys = new QZoneDetailService.DetailFeedDataKeys(item.getFeedCommInfo().ugckey, item.getFeedCommInfo().feedskey);
            showFeedActionPanel("", "", null, null, returnScene, redpocketViewState, 0, new ParcelableWrapper(keys), 20121207, "", false);
        }

		// Local-city pages report the comment tap with action 5.
		if (isFromLocalCity){
			TTTReportManager.getInstance().doReport(getPageType(), 5, 1, System.currentTimeMillis(), this.detailService.getCurrentDetailData(),localCityFeedIndex, true);
		}
	}

	/**
	 * 9 for local-city pages, 3 otherwise; passed to TTTReportManager.
	 */
	private int getPageType(){
		return isFromLocalCity ? 9 : 3;
	}

    /**
     * Creates the loading dialog once with an empty title and shows it when hidden; errors are
     * ignored.
     */
    private void showRedPocketLoadingDialog(){
        try {
            if (mRedPocketLoadingDlg == null) {
                mRedPocketLoadingDlg = com.syteria.widget.util.DialogUtils.createLoadingDialog(QzoneDetailActivity.this);
                mRedPocketLoadingDlg.setTitle("");
            }
            if (!this.mRedPocketLoadingDlg.isShowing()) {
                this.mRedPocketLoadingDlg.show();
            }
        }catch(Exception e){

        }
    }
    /**
     * Cancels any posted hide runnable, then dismisses the dialog if it is showing.
     */
    private void hideRedPocketLoadingDialog(){
        try{
            getHandler().removeCallbacks(mRedPocketHideRunable);
            if(mRedPocketLoadingDlg!=null && mRedPocketLoadingDlg.isShowing()){
                mRedPocketLoadingDlg.dismiss();
            }
        }catch(Exception e){}
    }

	/**
	 * Posts the comment that follows opening a red pocket. The red pocket fields are filled only
	 * when the feed has a lucky money cell, with the viewer's uin as hb_uin.
	 */
	private void addRedPocketComment(BusinessFeedData redFeedData, String hb_comment,short hb_type,String feeds_id,long hb_channel,int requestCode) {

		Map<Integer, String> busiParam = redFeedData.getOperationInfo().busiParam;

		QZoneWriteOperationService.CommentParams params = new QZoneWriteOperationService.CommentParams();
		params.appid = redFeedData.getFeedCommInfo().appid;
		params.busi_param = busiParam;
		params.content = hb_comment;
		params.contentCacheUnikey = null;
		// A fresh UUID per call keys the fake local comment.
		params.fakeUnikey = UUID.randomUUID().toString();
		params.feedkey = redFeedData.getFeedCommInfo().feedskey;
		params.clientKey = redFeedData.getFeedCommInfo().clientkey;
		params.isPrivateComment = false;
		params.isTodayInHisFeed = redFeedData.getFeedCommInfo()
				.isTodayInHistoryFeed();
		params.isverified = 0;
		params.ownuin = redFeedData.getUser().uin;
		params.postion = 0;
		params.refer = null;
		params.relativeUgcKey = null;
		params.srcId = redFeedData.getIdInfo().cellId;
		params.syn = 1;
		params.ugckey = redFeedData.getFeedCommInfo().ugckey;
		params.localPhotos = null;
		params.isFromRedPocket = true;
		if (redFeedData.getCellLuckyMoney() != null) {
			params.hb_uin = LoginData.getInstance().getUin();
			params.hb_type = hb_type;
			params.hb_id = redFeedData.getCellLuckyMoney().luckyMoneyId;
			params.feeds_id = feeds_id;
			params.hb_channel = hb_channel;
			params.requestCode = requestCode;
			params.hb_comment = hb_comment;
		}
		QZoneWriteOperationService.getInstance().commentFeed(getHandler(), params);
		QzoneDetailActivity.this.notifyAdapter(adapter);
	}

	/**
	 * Handles UI messages by what, then hands every message on to onServiceResult as a
	 * QZoneResult. Nothing runs while the page is finishing.
	 */
	@Override
	public void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		if (isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 5: {
			if (msg.obj != null && msg.obj instanceof String[]) {
				String objs[] = (String[])msg.obj;
   				String type = "0";
   				if (objs.length > 1) {
   					type = objs[1];
   					if (objs.length > 2 && !TextUtils.isEmpty(objs[2])) {
   						String vid = objs[2];
   					}

   				}
			} else {
				String uin = (String) msg.obj;
			}
			break;
		}
		case 7: {
		    if (msg.obj != null && msg.obj instanceof BusinessRequestController.AlbumInfoTag) {
                BusinessRequestController.AlbumInfoTag albumInfoTag = (BusinessRequestController.AlbumInfoTag)msg.obj;
            }
		    break;
		}
		case 6: {
			if (msg.obj != null && msg.obj instanceof Long) {
				Long appid = (Long) msg.obj;


			}
			break;
		}

		case 18: {
			if (TextUtils.isEmpty((String) msg.obj)) {
				break;
			}
			Bundle videoData = msg.getData();
			if (videoData != null) {
				videoData.getInt("videotype");
			}
			break;
		}

		case 19:
			handleLongClick(msg);
			break;
		case 21: // 点击留言框中的回复按钮
			onLeaveMessageReplayButtonClick();
			break;

		case 16:
			if (source == 2) {
				break;
			}

			int position = msg.arg1;
			int shouldFetchDataAsSoonAs = msg.arg2;
			break;


		case 8: {
		    openVisitor();
			break;
		}

		case 156:
			render(getDetailService().getCurrentDetailData());
			break;

		case 1000124:
			VideoRecommendUtil.onRecommendVideoListResult(QZoneResult.unpack(msg));
			break;

		// Delete own comment by position. Returns when data, local info or the delete permission
		// is missing or the position is out of range, and these returns also skip the
		// onServiceResult call at the end. Only the viewer's own comment opens the sheet.
		case 153: {
			int pos = msg.arg1;
			// 只支持删除自己评论
			if (detailService == null
					|| detailService.getCurrentDetailData() == null
					|| detailService.getCurrentDetailData().getLocalInfo() == null) {
				return;
			}

			if (!detailService.getCurrentDetailData().getLocalInfo().canDelComment) {
				return;
			}

			if (detailService.getCurrentDetailData().getCommentInfo().commments == null
					|| pos >= detailService.getCurrentDetailData().getCommentInfo().commments
							.size()) {
				return;
			}

			Comment comment = detailService.getCurrentDetailData().getCommentInfo().commments
					.get(pos);
			if (comment != null && comment.user != null
					&& comment.user.uin == LoginData.getInstance().getUin()) {
				getDeleteConfirmDialog(0, comment, null).show();
			}
			break;
		}

		// Message 24 starts the feed delete with its confirmation dialog.
		case 24: {
			deletFeed();
			break;
		}

		case 8193: {
            onCommentButtonClick();
			break;
		}
		// Opens the comment panel with request 20121207, showing the total text count.
		case 8192: {

			BusinessFeedData item = this.detailService
					.getCurrentMiniSizedDetailData();
			if (item == null || item.getFeedCommInfo() == null) {
				break;
			}

			QZoneDetailService.DetailFeedDataKeys keys = new QZoneDetailService.DetailFeedDataKeys(item
					.getFeedCommInfo().ugckey,
					item.getFeedCommInfo().feedskey);

			showFeedActionPanel("", "", null, null, 0, FeedActionPanelActivity.HIDE_PRIVATE_ICON, 0, new ParcelableWrapper(keys), 20121207, "", true);

			break;
		}
		// Opens the red pocket panel with request 20121210 and remembers the feed for its result.
		case 8194:
		{
            BusinessFeedData item = this.detailService
                    .getCurrentMiniSizedDetailData();

            if (item == null || item.getFeedCommInfo() == null) {
                break;
            }
            QZoneDetailService.DetailFeedDataKeys keys = new QZoneDetailService.DetailFeedDataKeys(item
                    .getFeedCommInfo().ugckey,
                    item.getFeedCommInfo().feedskey);
            businessFeedDataRedPocket = item;
            RedBonusUtil.setRedKeyData(businessFeedDataRedPocket);
            RedBonusUtil.showRedPocket(this, item, 20121210, "3");

            break;
		}
		// 70146 shows the loading dialog and remembers the feed; 70147 hides it through the
		// runnable, which hideRedPocketLoadingDialog can cancel.
		case 70146:
			showRedPocketLoadingDialog();
			redPocketFeedData = this.detailService.getCurrentMiniSizedDetailData();
			break;
		case 70147:
			handler.postDelayed(mRedPocketHideRunable, 0l);
			break;
		// After opening a red pocket: reads the wrapped feed and red pocket fields from the
		// message data and posts the comment; a missing or wrong-type feed posts nothing.
		case 1000165:{//拆开红包后的回复
			Bundle bunder = msg.getData();
			if (bunder != null) {
				Parcelable parcelabe = bunder.getParcelable("feedData");
				BusinessFeedData feedData = null;
				if (parcelabe != null && parcelabe instanceof ParcelableWrapper) {
					ParcelableWrapper wrapper = (ParcelableWrapper) parcelabe;
					SmartParcelable smartParcelable = wrapper.getData();
					if (smartParcelable != null && smartParcelable instanceof BusinessFeedData) {
						feedData = (BusinessFeedData) smartParcelable;
					}
				}
				String hb_comment = bunder.getString("hb_cmd");
				short hb_type = bunder.getShort("hb_type");
				String feeds_id = bunder.getString("feeds_id");
				long hb_channel = bunder.getLong("hb_channel");
				int requestCode = bunder.getInt("requestCode");
				if (feedData != null) {
					addRedPocketComment(feedData, hb_comment,hb_type,feeds_id,hb_channel,requestCode);
				}
			}
			break;
		}

		default:
			break;
		}
		// Every message handled above also reaches onServiceResult, except where the switch
		// returned early.
		onServiceResult(QZoneResult.unpack(msg));
	}

	/**
	 * Opens the visitor list of the current feed, through an app jump when supported and a URL
	 * otherwise.
	 */
	public void openVisitor(){
		BusinessFeedData businessFeedData = detailService.getCurrentDetailData();
        // 有app支持跳转则外跳，否则走url跳转
        if (QZoneJumpExternalManager.supportJumpToQzoneFeedsVisitor(this)){
            QZoneJumpExternalManager.jumpToVisitor(this,businessFeedData, false);
        }else{
            QZoneJumpUrlManager.jumpToVisitor(this,businessFeedData,true);
        }
	}

	/**
	 * Double-checked creation; usually detailService already exists from initManager.
	 */
	public QZoneDetailService getDetailService() {
		if (detailService == null) {
			synchronized (this) {
				if (detailService == null) {
					detailService = new QZoneDetailService();
				}
			}
		}
		return detailService;
	}

	/**
	 * Shows a waiting dialog with the message, built once with the progress bar hidden and the
	 * logo shown. A dialog already showing is left as is, message unchanged.
	 */
	private void showWaittingDialog(String msg) {
		if (viewWattingDialog != null && viewWattingDialog.isShowing()) {
			return;
		}

		if (viewWattingDialog == null) {
			viewWattingDialog = new Dialog(
					getActivity(), R.style.customDialog);
			viewWattingDialog.setContentView(R.layout.waiting_header_dialog);
			viewWattingDialogMsg = (TextView) viewWattingDialog
					.findViewById(R.id.waiting_header_dialog_text);
			viewWattingDialog.findViewById(R.id.center_photoblock_progressbar)
					.setVisibility(View.GONE);
			viewWattingDialog.findViewById(
					R.id.center_photoblock_headlogo_shared).setVisibility(
					View.VISIBLE);
		}
		viewWattingDialogMsg.setText(msg);
		try {
			viewWattingDialog.show();
		} catch (Throwable e) {
			QZLog.w(e);
		}
	}

	/**
	 * Dismisses only when showing; errors are logged.
	 */
	private void closeWaittingDialog() {
		try {
			if (viewWattingDialog != null && viewWattingDialog.isShowing()) {
				viewWattingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 0 with no service or data; otherwise the uin of the current feed's user.
	 */
	private long getAuthorUin(QZoneDetailService detailService) {
		if (detailService == null || detailService.getCurrentDetailData() == null) {
			return 0l;
		}
		return detailService.getCurrentDetailData().getUser().uin;
	}


	/**
	 * Checks the network, then asks for confirmation; only the confirm button leads to
	 * onDeleteFeed.
	 */
	public void deletFeed() {
		if (networkAlert()) {
			return;
		}
		BusinessFeedData data = detailService.getCurrentDetailData();
		QZoneDialogUtil dialogUtil = new QZoneDialogUtil();
		dialogUtil.showCustomAlertDialog(
				this, 230, null, QZoneFeedUtil.getDeleteDialogWarning(data, false),
				getString(R.string.delete_feed),
				getString(R.string.cancel_single), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						onDeleteFeed();
					}
				}, null);
	}

	/**
	 * Deletes the current feed. Stops when offline, for group pages, or when
	 * ArchiveMemorySettingGuide takes over the delete. The report type is 25 by default and for
	 * appid 2; appid 4 uses 30 with a video and 27 without, both with extra "2"; appids 311 and
	 * 6100 add busiParam key 10 set to "1".
	 */
	private void onDeleteFeed()
	{
		if(!checkNetworkConnect())
		{
			toast(2131632481);
			return;
		}
		if(this.isQunDetail)
		{
			return;
		}
		if (ArchiveMemorySettingGuide.getInstance().onDeleteMemory(detailService.getCurrentDetailData(), this))
			return;
		int report_type = 25;
		String extra = "";
		// A missing busiParam is created on the feed itself, so the key 10 entry stays on the
		// stored data.
		if (detailService.getCurrentDetailData().getOperationInfo().busiParam == null) {
			detailService.getCurrentDetailData().getOperationInfo().busiParam = new HashMap<>();
		}
		Map<Integer, String> busiParam = detailService.getCurrentDetailData().getOperationInfo().busiParam;
		if(this.appid == 2)
		{
			report_type = 25;
		}
		else if (this.appid == 4){
			if(detailService.getCurrentDetailData().getVideoInfo() != null) {
				report_type = 30;
				extra = "2";
			}
			else {
				report_type = 27;
				extra = "2";
			}
		} else if(this.appid == 311 || this.appid == 6100){
			busiParam.put(10, "1");
		}
		String ugcKey2Del = detailService.getCurrentDetailData().getFeedCommInfo().ugckey;
		// Only type 27 deletes under mUgcKey2Feed, when one was passed in.
		if (report_type == 27) {
			if(!TextUtils.isEmpty(mUgcKey2Feed)){
				ugcKey2Del = mUgcKey2Feed;
			}
		}
		QZoneWriteOperationService.getInstance().deleteFeed(this.handler, ugcKey2Del, detailService.getCurrentDetailData().getFeedCommInfo().feedskey, this.mClientKey, detailService.getCurrentDetailData().getFeedCommInfo().appid, this.uin, this.cellid, extra,0,busiParam,report_type,this.lloc);

	}
	/**
	 * Tests one bit of operatemask: action 3 tests 1 << 3 = 8, so an operatemask of 12 (binary
	 * 1100) enables it. False when there is no data.
	 */
	public boolean checkActionEnabled(int action) {
		return detailService != null && detailService.getCurrentDetailData() != null && ((1 << action) & detailService.getCurrentDetailData().getFeedCommInfo().operatemask) != 0;
	}

	/**
	 * On gaining focus, video covers are refreshed 500 ms later.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
		if(hasFocus && !isVipReminderInited)
		{
			isVipReminderInited = true;
		}
    	if(hasFocus)
    	{
    		getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshFeedView(false);
				}
			}, 500L);
    	}

    }

	/**
	 * Releases controller data, closes the service off the UI thread and removes observers, frees
	 * the edit bag, view manager, share panel and web view, cancels the delete countdown, and
	 * detaches the list listeners.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		BusinessRequestController.getInstance().releaseData();
		deleteInterestedThing();
		if(epBag != null)
		{
			EditPositionBag.removeBag(vm.getEpBag().getKey());
			epBag.listView = null;
			epBag.qListView = null;
			epBag = null;
		}

		vm.onDestory();
		if (mShareOpPanel != null) {
			mShareOpPanel.destory();
			mShareOpPanel = null;
		}
		if (mWebViewBuilder != null) {
			mWebViewBuilder.onDestroy();
		}
		// The web view's parent is emptied without a layout pass and the reference dropped.
		if (mWebView != null) {
			ViewParent parent = mWebView.getParent();
			if(parent != null) {
				if(parent instanceof ViewGroup) {
					((ViewGroup)parent).removeAllViewsInLayout();
				}
			}
			mWebView = null;
		}
		if (feedDeleteRunnable != null) {
			QzoneHandlerThreadFactory.getHandlerThread("FeedDeleteOnTime_HandlerThread").removeTask(feedDeleteRunnable);
		}
		if(mMainContentListView != null) {
			mMainContentListView.setDispatchTouchEventListener(null);
			mMainContentListView.setOnScrollListener((AbsListView.OnScrollListener) null);
			mMainContentListView.setOnRefreshListener(null);
		}
	}
	/**
	 * The launch extras are added to the saved state; onRestoreInstanceState writes them back into
	 * the intent before the superclass restores, so later getIntent reads see them.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (getIntent().getExtras() != null) {
			outState.putAll(getIntent().getExtras());
		}
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		getIntent().putExtras(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * isForeground is set before render so the header shows content; the web builder and view
	 * manager resume afterwards.
	 */
	@Override
	public void onResume() {
		PerfTracer.traceStart("Detail_onResume");
		this.isForeground = true;

		if(hasInitData && detailService != null) {
			render(detailService.getCurrentDetailData());
		}
		if(mWebViewBuilder!= null)
		{
			mWebViewBuilder.onResume();
		}
		isPreview =false;
		super.onResume();
		vm.onResume();
		PerfTracer.traceEnd("Detail_onResume");

		PerfTracer.traceClick2Completed(this);
	}

	/**
	 * Local-city pages log the time since start_timestamp.
	 */
	@Override
	public void onStart() {
		super.onStart();
		this.isForeground = true;
		vm.onStart();
		if(isFromLocalCity)
			QZLog.i("QZoneDetailActivity", "localCity timecost:" +(System.currentTimeMillis() - localCity_timestamp));
	}

	@Override
	public void onStop() {
		super.onStop();
		vm.onStop();
		this.isForeground = false;
	}

	/**
	 * Posts Permission event 1 with the author uin after an unfollow or exclusion, except for
	 * friend-like famous feeds. Also closes the share dialog, pauses the web builder and stops
	 * audio.
	 */
	@Override
	public void onPause() {
		if(this.needNotifyFeed&&this.detailService != null && !mIsFrdLikeFamousFeed){
			long authorUin = getAuthorUin(this.detailService);
			EventCenter.getInstance().post("Permission", 1, new Object[]{authorUin});
		}

		if(null != mShareOpPanel && mShareOpPanel.isShowing())
			mShareOpPanel.dismissMorActionDialog();
		if(mWebViewBuilder!= null)
		{
			mWebViewBuilder.onPause();
		}

		this.isForeground = false;
		super.onPause();
		AudioFeedBubble.stopAll();
		vm.onPause();
	}

	//根据评论列表和是否还有更多评论设置列表底部状态
	private void updateCommentTips()
	{

		// Footer state: 4 when comments exist and neither list has more, 5 when either has more, 3
		// when the comment list is null or empty, even if essence comments remain.
		if(detailService.getCurrentDetailData().getCommentInfo().commments!=null && detailService.getCurrentDetailData().getCommentInfo().commments.size()>0)
		{
			if(detailService.hasMore==0 && detailService.hasMoreEssence==0){
				this.viewListFooter.setState(4);
			}
			else{
				this.viewListFooter.setState(5);
			}
		}
		else
		{
			viewListFooter.setState(3);
		}
	}

	/**
	 * Detail events 1, 2 and 3, Favor events 1 and 2, and Vip event 1 reach onEventUIThread.
	 */
	private void addInterestedThing()
	{
		EventCenter.getInstance().addUIObserver(this, "Detail", 1, 2, 3);
		EventCenter.getInstance().addUIObserver(this, "Favor", 1, 2);
		EventCenter.getInstance().addUIObserver(this, "Vip", 1);
	}

	/**
	 * The service is closed on the Normal handler thread; observers are removed at once.
	 */
	private void deleteInterestedThing()
	{
		QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
			@Override
			public void run() {
				detailService.close();
			}
		});
		EventCenter.getInstance().removeObserver(this);
	}
	/**
	 * Puts the list back into refreshing after a delay; used after red pocket results and Detail
	 * event 3.
	 */
	private void reRefreshingListAfterDelay(long delay)
	{
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mMainContentListView.setRefreshing(false);
			}
		}, delay);
	}
	/**
	 * Posts a new comment from the panel result. The feed is looked up by the keys in
	 * extraIntentKeyParcelable, and nothing is sent when keys or feed are missing. Appid 4 uses
	 * busiParam key 12 as source id, appid 334 alerts the page owner instead of the feed user,
	 * font data is sent only with a font URL, and rapid comments use their own call.
	 */
	private void onFinishComment(Intent data)
	{
		String extraCacheKey = data.getStringExtra("extraCacheKey");
		String extraContent = data.getStringExtra("contentIntentKey");
		QZoneDetailService.DetailFeedDataKeys keys = (QZoneDetailService.DetailFeedDataKeys) ParcelableWrapper.getDataFromIntent(data, "extraIntentKeyParcelable");
		if(keys == null){
			return;
		}
		BusinessFeedData theData2Comment = detailService.getFeedDataByKey(keys.ugcKey, keys.feedsKey);
		ArrayList<String> localphotos = data.getStringArrayListExtra("imageListContentIntentKey");
		boolean isRapidComment = data.getBooleanExtra("isRapidComment", false);
		RapidCommentExpressionInfo rapidCommentinfo = (RapidCommentExpressionInfo)data.getParcelableExtra("rapidCommentCommitInfo");
		if(theData2Comment == null){
			return;
		}
		Map<Integer, String> busiParam = theData2Comment.getOperationInfo().busiParam;
		if(busiParam == null){
			busiParam = new HashMap<>();
		}
		String commentCellid = this.cellid;
		if(this.appid == 4) {
			commentCellid = busiParam.get(12);
		}

		long alertUIN = theData2Comment.getUser().uin;
		if(this.appid == 334)
		{
			alertUIN = this.uin;
		}
		QZoneWriteOperationService.CommentParams params = new QZoneWriteOperationService.CommentParams();
		params.appid = theData2Comment.getFeedCommInfo().appid;
		params.busi_param = busiParam;
		params.content = extraContent;
		params.contentCacheUnikey = extraCacheKey;
		params.fakeUnikey = UUID.randomUUID().toString();
		params.feedkey = theData2Comment.getFeedCommInfo().feedskey;
		params.clientKey = theData2Comment.getFeedCommInfo().clientkey;
		params.isPrivateComment = data.getBooleanExtra("extraPrivateComment", false);
		// The history flag comes from the intent, not from the feed being commented.
		params.isTodayInHisFeed = mFromThoseYear;
		params.item = null;
		params.ownuin = alertUIN;
		params.refer = REFER;
		params.relativeUgcKey = mUgcKey2Feed;
		params.srcId = commentCellid;
		params.ugckey = theData2Comment.getFeedCommInfo().ugckey;
		params.localPhotos = localphotos;
    	params.clickScene = 2;
		params.srcRefer = this.source;
		params.lloc = this.lloc;
		Map<String, String> extendInfo = new HashMap<>();
		if (!TextUtils.isEmpty(data.getStringExtra("extra_key_font_url"))) {
			extendInfo.put("diy_font_id", data.getIntExtra("extra_key_font_id", 0) + "");
			extendInfo.put("diy_font_type", data.getIntExtra("extra_key_font_format_type", 0) + "");
			extendInfo.put("diy_font_url", data.getStringExtra("extra_key_font_url"));
		}
		params.extendInfo = extendInfo;

		if (!isRapidComment)
			QZoneWriteOperationService.getInstance().commentFeed(getHandler(), params);
		else
			QZoneWriteOperationService.getInstance().rapidCommentFeed(getHandler(), params, rapidCommentinfo);
		if (isFromLocalCity){
			TTTReportManager.getInstance().doReport(getPageType(), 4, 4, System.currentTimeMillis(), detailService.getCurrentDetailData(), localCityFeedIndex, true);
		}

	}

	/**
	 * Posts a reply from the panel result to the comment at the index in extraIntentKey. It hides
	 * the edit bag first, stops for group pages, and for appid 334 sends the text as a comment to
	 * the page owner instead of a reply.
	 */
	private void onFinishReply(Intent data)
	{
		String extraCacheKey = data.getStringExtra("extraCacheKey");
		String extraContent = data.getStringExtra("contentIntentKey");
		int replyIdx = (Integer)data.getSerializableExtra("extraIntentKey");
		QZoneDetailService.DetailFeedDataKeys keys = (QZoneDetailService.DetailFeedDataKeys) ParcelableWrapper.getDataFromIntent(data, "extraIntentKeyParcelable");
		if(keys == null){
			return;
		}
		BusinessFeedData currentData =detailService.getFeedDataByKey(keys.ugcKey, keys.feedsKey);
		if(currentData != null && currentData.getCommentInfo().commments != null && replyIdx < currentData.getCommentInfo().commments.size()
				&& currentData.getCommentInfo().commments.get(replyIdx) != null){
			vm.getEpBag().hideNoAnim = true;
			vm.getEpBag().centerOnScreen();
			vm.getEpBag().onHide();
			Comment curComment = currentData.getCommentInfo().commments.get(replyIdx);
			long alertUIN = 0l;
			if (curComment.user != null)
				alertUIN = curComment.user.uin;
			Map<Integer, String> busiParam = currentData.getOperationInfo().busiParam;
			if(isQunDetail) {
				return;
			}
			if(busiParam == null)
			{
				busiParam = new HashMap<>();
			}
			Map<String,String> extendInfo = null;
			if (!TextUtils.isEmpty(data.getStringExtra("extra_key_font_url"))) {
				extendInfo = new HashMap<>();
				extendInfo.put("diy_font_id", data.getIntExtra("extra_key_font_id", 0) + "");
				extendInfo.put("diy_font_type", data.getIntExtra("extra_key_font_format_type", 0) + "");
				extendInfo.put("diy_font_url", data.getStringExtra("extra_key_font_url"));
			}
			String commentCellid = this.cellid;
			if(this.appid == 4) {
				commentCellid = busiParam.get(12);
			}

            	// The reply text is the at-string for targetAtUser followed by the content, so
            	// targetAtUser must have been set by onReply.
            	if(this.appid != 334)
            	{
            		QZoneWriteOperationService.getInstance().replyFeed(getHandler(), currentData.getFeedCommInfo().ugckey, currentData.getFeedCommInfo().feedskey, UUID.randomUUID().toString(), currentData.getFeedCommInfo().appid, currentData.getUser().uin, alertUIN, targetAtUser, commentCellid, curComment.commentid, NickUtil.buildAtString(targetAtUser.uin, targetAtUser.nickName) +extraContent, extraContent, extraCacheKey, 0, busiParam, REFER, mFromThoseYear, replyIdx, 2, extendInfo);

            	}
            	else{
            		QZoneWriteOperationService.CommentParams params = new QZoneWriteOperationService.CommentParams();
    				params.ugckey = currentData.getFeedCommInfo().ugckey;
    				params.feedkey = currentData.getFeedCommInfo().feedskey;
    				params.fakeUnikey = UUID.randomUUID().toString();
    				params.appid = currentData.getFeedCommInfo().appid;
    				params.ownuin = this.uin;
    				params.srcId = commentCellid;
    				params.content = extraContent;
    				params.contentCacheUnikey = extraCacheKey;
    				params.busi_param = busiParam;
    				params.isTodayInHisFeed = mFromThoseYear;
    				params.extendInfo = extendInfo;
            		QZoneWriteOperationService.getInstance().commentFeed(getHandler(), params);
            	}

		}
		if (isFromLocalCity){
			TTTReportManager.getInstance().doReport(getPageType(), 38, 4, System.currentTimeMillis(), detailService.getCurrentDetailData(), localCityFeedIndex, true);
		}
	}

	public void setBusinessFeedDataRedPocket(BusinessFeedData businessFeedDataRedPocket)
	{
		this.businessFeedDataRedPocket = businessFeedDataRedPocket;
	}

	//本地城市动态进入时，按操作类型上报
	private void doReport(int sceneCode, int actionCode){
		// Called with the result code as sceneCode, so it reports only canceled panels
		// (RESULT_CANCELED is 0) on local-city pages: forward 20121206, comment 20121207, reply
		// 20121208.
		if (sceneCode == 0 && isFromLocalCity){
			switch (actionCode){
				case 20121206:
					TTTReportManager.getInstance().doReport(getPageType(), 35, 3, System.currentTimeMillis(), detailService.getCurrentDetailData(), localCityFeedIndex, true);
					break;
				case 20121207:
					TTTReportManager.getInstance().doReport(getPageType(), 4, 3, System.currentTimeMillis(), detailService.getCurrentDetailData(), localCityFeedIndex, true);
					break;
				case 20121208:
					TTTReportManager.getInstance().doReport(getPageType(), 38, 3, System.currentTimeMillis(), detailService.getCurrentDetailData(), localCityFeedIndex, true);
					break;
				default:
					break;
			}
		}
	}

    /**
     * Routes activity results. Request 2 with content goes to the web plugin. Every other result
     * is reported for local city, canceled results stop there, 1000000 and 21 go to the superclass
     * (21 also refreshes after one second), and the rest is handled on the Normal handler thread
     * by request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == 2) {
            // A missing result intent is handled the same way as empty content.
            String stringExtra = data != null ? data.getStringExtra("contentIntentKey") : null;
            // Empty or missing content re-enables the open-VIP button and ends the render trace.
            if (TextUtils.isEmpty(stringExtra)) {
                PerfTracer.traceEnd("Detail_render");
                this.mCanOpenVip = true;
                return;
            }
            // The plugin receives the request code cut to one byte: 2 & 255 = 2.
            byte requestByte = (byte) (requestCode & 255);
            TouchWebView touchWebView = this.mWebView;
            if (touchWebView != null) {
                WebViewPluginEngine pluginEngine = touchWebView.getPluginEngine();
                if (pluginEngine != null) {
                    WebViewPlugin plugin = pluginEngine.aCh("Qzone");
                    if (plugin != null) {
                        // When a plugin is found it takes the result and the method returns,
                        // skipping the reporting below.
                        plugin.onActivityResult(data, requestByte, resultCode);
                        return;
                    }
                }
            }
        }
        // Reporting happens before the cancel check; that is how canceled panels are reported.
        doReport(resultCode, requestCode);
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 1000000) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 21) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    QzoneDetailActivity.this.onRefresh();
                }
            }, 1000);
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // Off the UI thread: 20121205 shares the feed (action 2), 20121206 forwards it (action
            // 1), 20121207 comments unless on a group page, 20121208 replies, 20121210 handles a
            // reward payment and 20121211 a red pocket grab.
            QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
                @Override
                public void run() {
                    String cacheKey;
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        Intent intent = data;
                        int code = requestCode;
                        if (code != 20121205) {
                            if (code != 20121206) {
                                if (code != 20121207) {
                                    if (code != 20121208) {
                                        if (code != 20121210) {
                                            if (code != 20121211) {
                                                cacheKey = null;
                                            } else if (resultCode == Activity.RESULT_OK) {
                                                QZLog.w("QZoneDetailActivity", "grap succeed: " + resultCode);
                                                // The click is reported for the remembered red
                                                // pocket feed; a successful grab posts its result
                                                // comment through RedPocketUtils.
                                                boolean isGetRedPocket = RedPocketUtils.isGetRedPocket(data);
                                                if (QzoneDetailActivity.this.redPocketFeedData != null) {
                                                    QzoneFeedVistorReportService.getInstance()
                                                            .reportHBClick(QzoneDetailActivity.this.redPocketFeedData, isGetRedPocket);
                                                }
                                                if (isGetRedPocket) {
                                                    RedPocketUtils.onRedPocketResult(data, QzoneDetailActivity.this.businessFeedDataRedPocket, QzoneDetailActivity.this.getHandler(), QZoneWriteOperationService.getInstance());
                                                }
                                                // Set by a 999905 reply: a PushDataUpdate event 5
                                                // with the ugckey is posted and the list refreshes
                                                // again 500 ms later.
                                                if (QzoneDetailActivity.this.needRefreshComments) {
                                                    QzoneDetailActivity.this.needRefreshComments = false;
                                                    BusinessFeedData businessFeedData = QzoneDetailActivity.this.businessFeedDataRedPocket;
                                                    if (!(businessFeedData == null || businessFeedData.getFeedCommInfo() == null || TextUtils.isEmpty(businessFeedData.getFeedCommInfo().ugckey))) {
                                                        String ugckey = businessFeedData.getFeedCommInfo().ugckey;
                                                        if (!TextUtils.isEmpty(ugckey)) {
                                                            EventCenter.getInstance().post(new EventSource("PushDataUpdate"), 5, new Object[]{ugckey});
                                                        }
                                                    }
                                                    QzoneDetailActivity.this.reRefreshingListAfterDelay(500);
                                                }
                                                QzoneDetailActivity.this.redPocketFeedData = null;
                                            } else {
                                                ToastUtil.showToast("抢红包失败", 2);
                                                QZLog.w("QZoneDetailActivity", "grap hb fail: " + resultCode);
                                            }
                                        } else if (resultCode == Activity.RESULT_OK) {
                                            RedBonusUtil.RedBonusRetValue payRetValue = RedBonusUtil.getPayRetValue(data);
                                            if (payRetValue != null) {
                                                // A reward counts only with return code 0 and a
                                                // positive amount; otherwise the returned message is
                                                // shown.
                                                if (payRetValue.retCode == 0 && payRetValue.amount > 0) {
                                                    RedBonusUtil.onRedPocketResult(data, QzoneDetailActivity.this.businessFeedDataRedPocket, payRetValue.amount, QzoneDetailActivity.this.getHandler(), QZoneWriteOperationService.getInstance(), 2);
                                                    ToastUtil.showToast("已打赏", 3);
                                                } else {
                                                    RedBonusUtil.showAlertDialog(QzoneDetailActivity.this, payRetValue.retMsg);
                                                }
                                            }
                                        } else {
                                            ToastUtil.showToast("打赏失败", 2);
                                            QZLog.w("QZoneDetailActivity", "pay fail: " + resultCode);
                                        }
                                        // Cleared after every reward result.
                                        QzoneDetailActivity.this.businessFeedDataRedPocket = null;
                                    } else {
                                        QzoneDetailActivity.this.onFinishReply(intent);
                                    }
                                } else if (!QzoneDetailActivity.this.isQunDetail) {
                                    QzoneDetailActivity.this.onFinishComment(intent);
                                }
                                cacheKey = null;
                            } else {
                                String stringExtra = intent.getStringExtra("contentIntentKey");
                                cacheKey = data.getStringExtra("extraCacheKey");
                                QZoneFeedUtil.doFeedAction(QZoneFeedUtil.sFeedDataMaps.get("current_forward_key"), stringExtra, 1, null, cacheKey, QzoneDetailActivity.this.handler, data.getBooleanExtra("extraForwardAndComment", false), 2);
                                if (QzoneDetailActivity.this.isFromLocalCity) {
                                    TTTReportManager instance = TTTReportManager.getInstance();
                                    instance.doReport(QzoneDetailActivity.this.getPageType(), 35, 4, System.currentTimeMillis(), QzoneDetailActivity.this.detailService.getCurrentDetailData(), QzoneDetailActivity.this.localCityFeedIndex, true);
                                }
                            }
                        } else {
                            String shareContent = intent.getStringExtra("contentIntentKey");
                            cacheKey = data.getStringExtra("extraCacheKey");
                            QZoneFeedUtil.doFeedAction(QZoneFeedUtil.sFeedDataMaps.get("activity_result_ahare_to_qzone_key"), shareContent, 2, null, cacheKey, QzoneDetailActivity.this.handler, data.getBooleanExtra("extraForwardAndComment", false), 2);
                        }
                    }
                }
            });
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Current banner, or null when there is none or the index is past the end; synchronized with
     * setBannerDatas.
     */
    private synchronized BusinessADBannerData getCurrentBannerData() {
        if (this.mBannerInfos != null && this.mBannerCurImgIndex < this.mBannerInfos.size()) {
            return this.mBannerInfos.get(this.mBannerCurImgIndex);
        }
        return null;
    }

    /**
     * Replaces the list and restarts at its first entry.
     */
    private synchronized void setBannerDatas(ArrayList<BusinessADBannerData> arrayList) {
        this.mBannerInfos = arrayList;
        this.mBannerCurImgIndex = 0;
    }

    /**
     * Shows a banner or hides it for null data. If no image is available right after
     * setAsyncImage, the banner stays hidden until mBannerImageListener sizes and shows it;
     * otherwise it is sized here the same way.
     */
    private void setBannerImg(BusinessADBannerData businessADBannerData) {
        if (businessADBannerData == null) {
            this.mBannerView.setVisibility(View.GONE);
            return;
        }
        this.mBannerImg.setImageDrawable(null);
        this.mBannerImg.setAsyncImage(businessADBannerData.strPicUrl);
        if (this.mBannerImg.getDrawable() == null) {
            this.mBannerView.setVisibility(View.GONE);
        } else if (this.mBannerView.getVisibility() != View.VISIBLE) {
            int topMargin = getResources().getDimensionPixelSize(2131100367);
            int bottomMargin = getResources().getDimensionPixelSize(2131100366);
            int sideMargin = getResources().getDimensionPixelSize(2131100256);
            Drawable drawable = this.mBannerImg.getDrawable();
            this.mBannerHeight = (drawable.getIntrinsicHeight() * BaseConfig.screenWidth) / drawable.getIntrinsicWidth();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, this.mBannerHeight);
            layoutParams.bottomMargin = bottomMargin;
            layoutParams.topMargin = topMargin;
            layoutParams.rightMargin = sideMargin;
            layoutParams.leftMargin = sideMargin;
            this.mBannerImg.setLayoutParams(layoutParams);
            this.mBannerImg.setVisibility(View.VISIBLE);
            this.mBannerHeight += topMargin + bottomMargin;
            adjustBannerViewPosition();
            this.mBannerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the banner's scheme URL with strJmpUrl as backup; handleScheme result 1 reports click
     * type 2, results 2 and 3 report type 3, other results report nothing.
     */
    private void jmpBannerUrl(BusinessADBannerData businessADBannerData) {
        if (businessADBannerData != null && !TextUtils.isEmpty(businessADBannerData.schemeUrl)) {
            SchemeInfo schemeInfo = new SchemeInfo(businessADBannerData.schemeUrl);
            if (!TextUtils.isEmpty(businessADBannerData.strJmpUrl)) {
                schemeInfo.backupUrl = businessADBannerData.strJmpUrl;
            }
            int handleScheme = QZoneSchemeManager.handleScheme(this, schemeInfo);
            if (handleScheme == 1) {
                BannerReporter.reportForFootBanner(this, 2, businessADBannerData, true);
                QBossReportManager.getInstance().reportClick(businessADBannerData.strTraceInfo, null);
            } else if (handleScheme == 2 || handleScheme == 3) {
                BannerReporter.reportForFootBanner(this, 3, businessADBannerData, true);
                QBossReportManager.getInstance().reportClick(businessADBannerData.strTraceInfo, null);
            }
        }
    }

    /**
     * Hides the banner view if it exists and is not already gone.
     */
    private void removeBanner() {
        View view = this.mBannerView;
        if (view != null && view.getVisibility() != View.GONE) {
            this.mBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the footer once: the comment tips view, then the banner view (hidden at first), then
     * a transparent spacer of a fixed dimension except on message boards (334). Returns false when
     * already built or when the list is missing.
     */
    @Override
    public boolean initUIFooter(boolean loadingData) {
        if (this.viewListFooter != null) {
            return false;
        }
        if (this.mMainContentListView.getRefreshableView() == null) {
            return false;
        }
        this.viewFooterContainer = new LinearLayout(this);
        LayoutInflater from = LayoutInflater.from(this);
        this.mFooterViewLayout = new LinearLayout(this);
        this.mFooterViewLayout.setOrientation(LinearLayout.VERTICAL);
        this.viewListFooter = new FeedDetailCommentTips(this, getHandler());
        this.viewListFooter.setLoadingDataText(getString(2131626735));
        this.viewListFooter.setLoadingMoreDataText(getString(2131626736));
        // When loadingData is false the footer starts in state 5. When loadingData is true it starts in state 3, which
        // is also stored as the previous state.
        if (!loadingData) {
            setFooterState(5);
        } else {
            this.footerPreState = 3;
            setFooterState(3);
        }
        this.viewFooterContainer.addView(this.viewListFooter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.mBannerView = from.inflate(2131429085, null);
        this.mBannerImg = (AsyncImageView) this.mBannerView.findViewById(2131231427);
        this.mBannerImg.setAsyncImageListener(this.mBannerImageListener);
        this.mBannerImg.setOnClickListener(this.onBannerClick);
        this.mBannerView.setVisibility(View.GONE);
        View view = new View(this);
        view.setBackgroundColor(0);
        view.setLayoutParams(new android.widget.AbsListView.LayoutParams(-1, getResources().getDimensionPixelSize(2131101382)));
        this.mFooterViewLayout.addView(this.viewFooterContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.mFooterViewLayout.addView(this.mBannerView);
        if (this.appid != 334) {
            this.mFooterViewLayout.addView(view);
        }
        // Everything is added as one footer view, so the tips, banner and spacer scroll together.
        this.mMainContentListView.getRefreshableView().addFooterView(this.mFooterViewLayout);
        return true;
    }

    /**
     * Hides the banner one second later on the activity handler.
     */
    private void removeBannerDelay() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                QzoneDetailActivity.this.removeBanner();
            }
        }, 1000);
    }

    /**
     * When the whole list fits on one screen, pads the footer top so the banner and spacer sit at
     * the bottom of the screen.
     */
    private void adjustBannerViewPosition() {
        int firstVisiblePosition = this.mMainContentListView.getRefreshableView().getFirstVisiblePosition();
        int lastVisiblePosition = this.mMainContentListView.getRefreshableView().getLastVisiblePosition();
        int count = this.mMainContentListView.getRefreshableView().getCount();
        // When the whole list fits on screen, pad the footer so the banner sits at the bottom
        if (firstVisiblePosition == 0 && lastVisiblePosition == count - 1) {
            // Padding is reset first so the measurement below starts from the unpadded footer.
            this.mFooterViewLayout.setPadding(0, 0, 0, 0);
            int[] footerLocation = new int[2];
            this.mFooterViewLayout.measure(0, 0);
            this.mFooterViewLayout.getLocationOnScreen(footerLocation);
            this.viewListFooter.measure(0, 0);
            int footerTop = footerLocation[1];
            int heightBelowFooter = BaseConfig.screenHeight - footerTop;
            int height = this.viewListFooter.getHeight();
            int dimensionPixelSize = this.appid != 334 ? getResources().getDimensionPixelSize(2131101382) : 0;
            // Example: screen height 1920, footer top 1200, tips height 100, banner 300 and spacer
            // 120 give free space 1920-1200-100-300 = 320 and padding 200. Padding is added only
            // when free space exceeds the spacer.
            int freeSpace = (heightBelowFooter - height) - this.mBannerHeight;
            if (freeSpace > dimensionPixelSize) {
                this.mFooterViewLayout.setPadding(0, freeSpace - dimensionPixelSize, 0, 0);
            }
        }
    }

    /**
     * Reports one exposure when reporting is on, the banner is visible, and its top lies strictly
     * between 0 and screen height minus banner height: with 1920 and 300 the top must be 1 to
     * 1619.
     */
    private void reportBannerSeen() {
        if (this.mNeedBannerReport && this.mBannerView.getVisibility() == View.VISIBLE) {
            int[] bannerLocation = new int[2];
            this.mBannerView.getLocationOnScreen(bannerLocation);
            int bannerTop = bannerLocation[1];
            BusinessADBannerData currentBannerData = getCurrentBannerData();
            if (currentBannerData != null && bannerTop > 0 && bannerTop < BaseConfig.screenHeight - this.mBannerHeight) {
                QBossReportManager.getInstance().reportExpose(currentBannerData.strTraceInfo, null);
            }
        }
    }

    /**
     * Scrolls to the comment whose id is str and asks its adapter to mark it, with the reply index
     * when one is set. Walks the merged adapters, adding full counts for other adapters and the
     * count up to the match for comment adapters; the selection is that total plus headers minus
     * one.
     */
    private void scrollToCommentPosition(final String str) {
        if (this.mMainContentListView != null && str != null && str.length() > 0) {
            try {
                ArrayList<Adapter> adapterList = this.vm.getMergeListAdapter().getAdapterList();
                int size = adapterList.size();
                int position = 0;
                for (int adapterIndex = 0; adapterIndex < size; adapterIndex++) {
                    Adapter adapter = adapterList.get(adapterIndex);
                    // A comment adapter without a match adds its whole size, and the search
                    // continues in the next comment adapter.
                    if (adapter instanceof AbsFeedDetailCommentAdapter) {
                        List<Comment> data = ((AbsFeedDetailCommentAdapter) adapter).getData();
                        int size2 = data.size();
                        int commentCount = 0;
                        boolean matched = false;
                        for (int i = 0; i < size2; i++) {
                            commentCount++;
                            // Example: adapters of 2 and 1 rows, then a match at index 3 of a
                            // comment adapter, give position 2+1+4 = 7; with one header the list
                            // selects 7.
                            if (data.get(i).commentid.equals(str)) {
                                this.drawbackposition = commentCount - 1;
                                if (!TextUtils.isEmpty(this.relationReplyIndex)) {
                                    ((AbsFeedDetailCommentAdapter) adapter).setback(this.drawbackposition, true, this.relationReplyIndex, true);
                                } else {
                                    ((AbsFeedDetailCommentAdapter) adapter).setback(this.drawbackposition, true, "", false);
                                }
                                this.needDrawback = true;
                                matched = true;
                                notifyAdapter(this.vm.getMergeListAdapter());
                                break;
                            }
                        }
                        position += commentCount;
                        if (matched) {
                            break;
                        }
                    } else {
                        position += adapter.getCount();
                    }
                }
                // With no match the selection lands at the end of all counted rows; exceptions are
                // logged.
                this.mMainContentListView.getRefreshableView().setSelection(Math.max(0, (position + this.mMainContentListView.getRefreshableView().getHeaderViewsCount()) - 1));
            } catch (Exception e) {
                QZLog.e("QZoneDetailActivity", "scrollToCommentPosition fail", e);
            }
        }
    }

    /**
     * Scrolls to the first row of the first comment or extra adapter: the rows of all earlier
     * adapters plus the headers. Example: one 3-row adapter before it and 1 header select row 4.
     */
    private void scrollToPraiseOrCommentPosition() {
        if (this.mMainContentListView != null) {
            try {
                ArrayList<Adapter> adapterList = this.vm.getMergeListAdapter().getAdapterList();
                int size = adapterList.size();
                int position = 0;
                for (int adapterIndex = 0; adapterIndex < size; adapterIndex++) {
                    Adapter adapter = adapterList.get(adapterIndex);
                    if ((adapter instanceof AbsFeedDetailCommentAdapter) || (adapter instanceof AbsDetailExtraAdapter)) {
                        break;
                    }
                    position += adapter.getCount();
                }
                this.mMainContentListView.getRefreshableView().setSelection(Math.max(0, position + this.mMainContentListView.getRefreshableView().getHeaderViewsCount()));
            } catch (Exception e) {
                QZLog.e("QZoneDetailActivity", "scrollToCommentPosition fail", e);
            }
        }
    }

    /**
     * Inflates the right title container from its stub only once.
     */
    @Override
    public void onCreateRightContainer() {
        if (this.rightContainer == null) {
            this.rightContainer = ((ViewStub) findViewById(2131235154)).inflate();
            this.moreButton = (ImageView) this.rightContainer.findViewById(2131235173);
            this.rightContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detail 1 re-renders and refreshes the adapter; Detail 2 closes the page, returning lloc and
     * a deleted flag for source 2 with appid 4 or group pages; Detail 3 refreshes again after 500
     * ms. WriteOperation 8 closes the page when its first parameter equals the current ugckey.
     * Favor 1 and 2 pass parameters 1 and 2 to onFavorRespone.
     */
    @Override
    public void onEventUIThread(Event event) {
        Object[] params = (Object[]) event.params;
        if ("Detail".equals(event.source.getName())) {
            int what = event.what;
            if (what == 1) {
                render(detailService.getCurrentDetailData());
                vm.getMergeListAdapter().notifyDataSetChanged();
            } else if (what == 2) {
                if (source == 2 && (appid == 4 || isQunDetail)) {
                    Intent intent = new Intent();
                    intent.putExtra("lloc", lloc);
                    intent.putExtra("is_deleted", true);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            } else if (what == 3) {
                reRefreshingListAfterDelay(500);
            }
        } else if ("WriteOperation".equals(event.source.getName())) {
            if (event.what != 8) {
                return;
            }
            if (params[0] == null || !((String) params[0]).equals(detailService.getCurrentDetailData().getFeedCommInfo().ugckey)) {
                return;
            }
            finish();
        } else if ("Favor".equals(event.source.getName())) {
            int what = event.what;
            if (what == 1) {
                onFavorRespone((Boolean) params[1], (String) params[2], 3585);
            } else if (what == 2) {
                onFavorRespone((Boolean) params[1], (String) params[2], 3586);
            }
        } else if ("Vip".equals(event.source.getName())) {
        }
    }

    /**
     * Shows the archive memory dialog only while this page is on top and alive; isDestroyed exists
     * only from API 17, so older versions skip that check. Both buttons and cancel report back to
     * ArchiveMemorySettingGuide, and onShow is called only when show did not throw.
     */
    @Override
    public void showArchieveMemoryGuide(CharSequence charSequence) {
        if (getTopActivity() == this && !isFinishing()) {
            boolean canCheckDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
            if (!canCheckDestroyed || !isDestroyed()) {
                QQCustomDialog archiveMemoryTips = DialogUtil.createCustomDialog(this, 230).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ArchiveMemorySettingGuide.getInstance().onConfirm();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ArchiveMemorySettingGuide.getInstance().onCancel();
                    }
                }).setMessage(charSequence);
                archiveMemoryTips.setTitle(2131632666);
                archiveMemoryTips.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialogInterface) {
                        ArchiveMemorySettingGuide.getInstance().onCancel();
                    }
                });
                // Checked again right before showing.
                if (!isFinishing()) {
                    if (!canCheckDestroyed || !isDestroyed()) {
                        try {
                            archiveMemoryTips.show();
                            ArchiveMemorySettingGuide.getInstance().onShow();
                        } catch (Exception unused) {
                        }
                    }
                }
            }
        }
    }

  /**
   * Starts the action panel for a result with feedActionId as request code, which is how
   * onActivityResult routes it. Picture comments follow the mini-sized data, and group pages add
   * their flag and id.
   */
  public void showFeedActionPanel(String prefill, String hint, String title, String summary, int feedtype, int maxCount, Serializable info, Parcelable parcel, int feedActionId, String hostUin, boolean hasTotalTextCount)
  {
    String ugckey = this.detailService.getCurrentDetailData().getFeedCommInfo().ugckey;
    EditPositionBag pos = null;
    // Only the comment (20121207) and reply (20121208) panels get the edit bag; others get null.
    if (feedActionId == 20121208 || feedActionId == 20121207) {
      pos = this.epBag;
    }
    BusinessFeedData data = this.detailService.getCurrentMiniSizedDetailData();
    boolean allowPicComment = false;
    if (data != null) {
      allowPicComment = data.isFeedCommentInsertImage();
    }
    Intent intent = QZoneFeedUtil.getFeedActionPanel(this, prefill, hint, title, summary, feedtype, maxCount, info, parcel, feedActionId, ugckey, pos, hasTotalTextCount, true, 3);

    if (this.isQunDetail) {
      intent.putExtra("extraIsQun", true);
    }
    if (this.qunId != null) {
      intent.putExtra("extraIsQunID", this.qunId);
    }
    intent.putExtra("showPicComment", allowPicComment ? FeedActionPanelActivity.ENABLE_PICCOMMENT : FeedActionPanelActivity.DISABLE_PICCOMMENT);
    startActivityForResult(intent, feedActionId);
  }

  /**
   * Updates the state and the share panel button only when action 17 is enabled for the feed;
   * otherwise the call changes nothing.
   */
  public void setFavorites(boolean isfavorite)
  {
    if (QZoneFeedUtil.checkActionEnabled(this.detailService.getCurrentDetailData(), 17))
    {
      this.isFavorite = isfavorite;
      if (this.mShareOpPanel != null) {
        this.mShareOpPanel.updateFavoratiteButton();
      }
    }
  }

  /**
   * Removes the current feed from favorites if it is favorited, ignoring the data argument. It
   * marks the feed not favorited and blocks new favorite actions until the reply.
   */
  public void delFavorite(final BusinessFeedData data)
  {
    final BusinessFeedData feedData = this.detailService.getCurrentDetailData();
    QzoneFavoriteService.getInstance().isFavorite(new QzoneFavoriteService.IsFavoriteListener()
    {
      public void isFavorite(final String favId, final boolean isFavorite)
      {
        QzoneDetailActivity.this.getHandler().post(new Runnable()
        {
          public void run()
          {
            if (isFavorite)
            {
              QzoneDetailActivity.this.setFavorites(false);
              QzoneDetailActivity.this.canFavorite = false;
              QzoneFavoriteService.getInstance().delFavor(feedData.getUser().uin, favId, feedData.getFeedCommInfo().ugckey, feedData.getFeedCommInfo().appid, feedData.getFeedCommInfo().subid, QzoneDetailActivity.this.getHandler());
            }
          }
        });
      }
    }
    , feedData.getFeedCommInfo().ugckey);
  }

  /**
   * Shows a toast while a favorite action is pending and returns whether a new one may start.
   */
  public boolean IsCanDoFavor()
  {
    if (!this.canFavorite) {
      ToastUtil.showToast(2131632429);
    }
    return this.canFavorite;
  }

  /**
   * Marks the feed favorited at once and blocks repeats until the reply.
   */
  public void UpdateFavState()
  {
    setFavorites(true);
    this.canFavorite = false;
  }

  /**
   * Reads the favorite state again and applies it on the activity handler.
   */
  private void checkFavorState()
  {
    BusinessFeedData feedData = this.detailService.getCurrentDetailData();
    QzoneFavoriteService.getInstance().isFavorite(new QzoneFavoriteService.IsFavoriteListener()
    {
      public void isFavorite(String favId, final boolean isFavorite)
      {
        QzoneDetailActivity.this.getHandler().post(new Runnable()
        {
          public void run()
          {
            QzoneDetailActivity.this.setFavorites(isFavorite);
          }
        });
      }
    }
    , feedData.getFeedCommInfo().ugckey);
  }

  public void sendFavorUgcAction(int actiontype)
  {
    QZoneFeedUtil.sendFavorUgcAction(actiontype, this.detailService.getCurrentDetailData(), getHandler(), this);
  }

  /**
   * Handles a favorite reply or event. canFavorite is reset before the top-activity check, so a
   * reply that arrives in the background still unblocks favoriting. For 3586, isCanceled true
   * marks the feed not favorited; false marks it favorited and shows the custom message or a
   * default.
   */
  private void onFavorRespone(boolean isCanceled, String cutomMsg, int cmd)
  {
    this.canFavorite = true;
    if (getTopActivity() != this) {
      return;
    }
    if (3585 == cmd)
    {
      QfavHelper.a(this, getAppRuntime().getAccount(), isCanceled, cutomMsg, false);
    }
    else if (3586 == cmd) {
      if (isCanceled)
      {
        setFavorites(false);
        ToastUtil.showToast(2131632430, 3);
      }
      else
      {
        setFavorites(true);
        if (TextUtils.isEmpty(cutomMsg))
          ToastUtil.showToast(2131626703, 2);
        else
          ToastUtil.showToast(cutomMsg, 2);
      }
    }
  }

  /**
   * The bar starts hidden; showBottomOperationBarV2 slides it in after the first load.
   */
  void initBottomOperationBar()
  {
    this.feedBottomAction = (LinearLayout)findViewById(2131238233);
    if (this.feedBottomAction != null)
    {
      this.detailGuideComment = new FeedDetailGuideComment(this, this.handler, this.feedBottomAction);

      this.feedBottomAction.setVisibility(View.GONE);
    }
  }

  /**
   * Sets up the right title control after load. Favorites and group pages get nothing. Message
   * boards get a delete text, for the owner only. Other pages get the more button, which toggles
   * the share panel and clears its red dot.
   */
  void initTopRightMoreActionV2()
  {
    if (this.isFavorDetail) {
      return;
    }
    if (this.isQunDetail) {
      return;
    }

    if (this.appid == 334) {
      if (this.uin == LoginData.getInstance().getUin())
      {
        setRightText(2131626082, new View.OnClickListener()
        {
          public void onClick(View view)
          {
            if (QzoneDetailActivity.this.appid == 334)
              QzoneDetailActivity.this.showDeleteDialog();
          }
        }
        , true);
      }
      return;
    }
    if (this.mShareOpPanel != null)
    {
      this.mShareOpPanel.initMoreAction();
      this.mShareOpPanel.setFeedData(this.detailService.getCurrentDetailData());
      this.mShareOpPanel.buildOperationDialog();
      onCreateRightContainer();
      this.rightContainer.setFocusable(true);
      this.rightContainer.setContentDescription(getResources().getString(2131626084));

      this.moreButton.setMaxHeight((int)getResources().getDimension(2131100276));
      ((RedDotImageView)this.moreButton).updateRedDotDisplay("rd_detail_more_operation_button");
      ((RedDotImageView)this.moreButton).setOffSet(5, 0);
      this.moreButton.setVisibility(View.VISIBLE);
      setLayerType(this.rightContainer);
      this.rightContainer.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          if (QzoneDetailActivity.this.mShareOpPanel == null) {
            return;
          }
          if (QzoneDetailActivity.this.mShareOpPanel.isShowing())
            QzoneDetailActivity.this.mShareOpPanel.dismissMorActionDialog();
          else {
            QzoneDetailActivity.this.mShareOpPanel.show(QzoneDetailActivity.this.detailService.getCurrentDetailData());
          }
          ((RedDotImageView)QzoneDetailActivity.this.moreButton).onClick("rd_detail_more_operation_button");
        }
      });
    }
  }

  /**
   * Slides the bottom bar in once, when allowed. The bar is made INVISIBLE first so it has a
   * height; a posted runnable then binds data and animates from that height to 0 over 400 ms. The
   * relation comment scroll is scheduled 450 ms later.
   */
  void showBottomOperationBarV2()
  {
    try {
      if ((canShowMainAction()) && (this.feedBottomAction != null) && (this.feedBottomAction.getVisibility() != View.VISIBLE))
      {
        this.feedBottomAction.setVisibility(View.INVISIBLE);

        this.handler.postDelayed(new Runnable()
        {
          public void run()
          {
            try
            {
              QzoneDetailActivity.this.feedBottomAction.setVisibility(View.VISIBLE);
              QzoneDetailActivity.this.detailGuideComment.setBusinessFeedData(QzoneDetailActivity.this.detailService.getCurrentDetailData());
              QzoneDetailActivity.this.detailGuideComment.update();
              TranslateAnimation translate = new TranslateAnimation(0.0F, 0.0F, QzoneDetailActivity.this.feedBottomAction.getHeight(), 0.0F);

              translate.setFillEnabled(true);
              translate.setInterpolator(AnimationUtils.loadInterpolator(QzoneDetailActivity.this, android.R.anim.decelerate_interpolator));

              translate.setDuration(400L);
              QzoneDetailActivity.this.feedBottomAction.startAnimation(translate);
            } catch (Exception e) {
              QZLog.w("QZoneDetailActivity", e.toString());
            }
          }
        }
        , 0L);
        this.handler.postDelayed(new Runnable()
        {
          public void run()
          {
            if (!TextUtils.isEmpty(QzoneDetailActivity.this.relationCommentIndex))
              QzoneDetailActivity.this.scrollToCommentPosition(QzoneDetailActivity.this.relationCommentIndex);
          }
        }
        , 450L);
      }
    } catch (Exception e) {
      QZLog.w("QZoneDetailActivity", e.toString());
    }
  }

  private void initMoreActionV2() {
    this.mShareOpPanel = new QZoneSharePanel(this, getHandler(), this, "detail");
  }

  private void hideBottomOpBar()
  {
    if (this.feedBottomAction != null)
      this.feedBottomAction.setVisibility(View.GONE);
  }

  /**
   * Stores the banner list from the result and, when canShowFootBanner allows the first entry's
   * type, shows it 500 ms later; a failed result hides the banner.
   */
  protected void handleFootBannerV2(QZoneResult newResult)
  {
    if (newResult.getSucceed()) {
      setBannerDatas(ParcelableWrapper.getArrayListFromBundle(newResult.getBundle(), "ADBannerData"));
      if ((getCurrentBannerData() != null) && (canShowFootBanner(getCurrentBannerData().eAdType)))
        getHandler().postDelayed(new Runnable()
        {
          public void run()
          {
            QzoneDetailActivity.this.setBannerImg(QzoneDetailActivity.this.getCurrentBannerData());
          }
        }
        , 500L);
    }
    else {
      removeBanner();
    }
  }

  /**
   * Requests the dialog once, only when QZoneSchemeCommUtil.supportJumpToQzone(this, 0) is false
   * and the stored flag allows it.
   */
  private void getQBossDialog()
  {
    if (!QZoneSchemeCommUtil.supportJumpToQzone(this, 0)) {
      if (this.needPullQBossDialog == null) {
        this.needPullQBossDialog = LocalConfig.getBool("needPullQBossDialog_" + QUA.getQUA3(), true);
      }
      if (this.needPullQBossDialog.booleanValue()) {
        QzonePlusUnionService.getInstance().getQBossDialog(getHandler());
        this.needPullQBossDialog = false;
      }
    }
  }

  public int getAppid()
  {
    return this.appid;
  }

  public long getUin()
  {
    return this.uin;
  }

  public QZoneDetailService getDetailAcitivyService()
  {
    return this.detailService;
  }

  /**
   * Returns fromEntry, the "from" extra.
   */
  public int getRefer()
  {
    return this.fromEntry;
  }

  /**
   * Main-looper handler that ends a custom praise burst. setData must run before any message
   * arrives, since handleMessage reads data without a check. The like view is held weakly, so the
   * handler does not keep it reachable.
   */
  class CustomPraiseHandler extends Handler
  {
    private BusinessFeedData data;
    private WeakReference<SuperLikeView> likeView;

    public CustomPraiseHandler(Looper looper)
    {
      super(looper);
    }

    public void setData(BusinessFeedData feedData, SuperLikeView like) {
      this.data = feedData;
      this.likeView = new WeakReference<>(like);
    }

    public void handleMessage(Message msg)
    {
      // Any message marks the like state changed; only MSG_CUSTOM_PRAISE_FEED_END sends the like.
      this.data.getLikeInfo().stateChanged = true;
      if (msg.what == MSG_CUSTOM_PRAISE_FEED_END) {
        SuperLikeView like = this.likeView.get();
        CustomPraiseData customPraiseData = QzoneCustomPraiseService.getInstance().getCustomPraiseData();
        if ((like != null) && (customPraiseData != null) && (!TextUtils.isEmpty(customPraiseData.praiseIconUrl))) {
          like.setAsyncImage(customPraiseData.praiseIconUrl);
          like.setSelected(true);
        }
        // Sends one like carrying the tap count, then resets the count for the next burst.
        QzoneDetailActivity.this.innerLikeClick(this.data, QzoneDetailActivity.this.comboCount);
        QzoneDetailActivity.this.comboCount = 0;
      }
    }
  }

  public boolean isFeedTop()
  {
    return this.mIsFeedTop;
  }

  public boolean isRealFeed() {
    return this.mIsRealFeed;
  }

  public void setFeedTop(boolean isTop) {
    this.mIsFeedTop = isTop;
  }

  public boolean isFavorite()
  {
    return this.isFavorite;
  }

  /**
   * Copies the cookie into the feed's report cookie, replacing equal keys; skipped when any part
   * is null.
   */
  private void mergeFeedCookie(BusinessFeedData data, Map<Integer, String> cookie)
  {
    if ((data != null) && (data.getOperationInfoV2() != null) && (data.getOperationInfoV2().feedReportCookie != null) && (cookie != null))
      data.getOperationInfoV2().feedReportCookie.putAll(cookie);
  }

  private Map<Integer, String> getFeedCookie()
  {
    BusinessFeedData data = this.detailService.getCurrentDetailData();
    if ((data != null) && (data.getOperationInfoV2() != null)) {
      return data.getOperationInfoV2().cookie;
    }
    return null;
  }

  /**
   * Schedules the page to close when a delete-on-time feed expires. Any pending task is removed
   * first, so each render restarts the timer.
   */
  protected void setFeedDeleteCountDown()
  {
    if (this.feedDeleteRunnable != null) {
      QzoneHandlerThreadFactory.getHandlerThread("FeedDeleteOnTime_HandlerThread").removeTask(this.feedDeleteRunnable);
    }

    if ((this.detailService != null) && (this.detailService.getCurrentDetailData() != null) && (this.detailService.getCurrentDetailData().isDeleteOnTimeFeed()))
    {
      long diffTime = 0L;
      // Delay in seconds is feedsDelTime minus now, floored at 0: 1000 seconds left gives
      // 1,000,000 ms; an expired feed runs at once.
      long currentTime = System.currentTimeMillis() / 1000L;
      long checkLong = this.detailService.getCurrentDetailData().getFeedCommInfo().feedsDelTime - currentTime;
      if (checkLong > 0L) {
        diffTime = checkLong;
      }
      if (this.feedDeleteRunnable == null) {
        this.feedDeleteRunnable = new Runnable()
        {
          public void run() {
            // Rechecks when it runs. If the input panel is on top, a broadcast asks it to close
            // without its own toast and a deleted toast appears; then the cached detail is deleted
            // and the page finishes.
            if ((QzoneDetailActivity.this.detailService != null) && (QzoneDetailActivity.this.detailService.getCurrentDetailData() != null) && (QzoneDetailActivity.this.detailService.getCurrentDetailData().isDeleteOnTimeFeed()))
            {
              if (QzoneDetailActivity.this.isTopExceptInputPanel)
              {
                Intent hideFeedIntent = new Intent();
                hideFeedIntent.setAction("com.syteria.hide_feed_actionpanel");
                hideFeedIntent.putExtra("extraCacheKey", QzoneDetailActivity.this.detailService.getCurrentDetailData().getFeedCommInfo().ugckey);
                hideFeedIntent.putExtra("extra_key_need_showtoast", false);
                QzoneDetailActivity.this.sendBroadcast(hideFeedIntent);
                ToastUtil.showToast("该内容已被删除", 2);
              }

              QzoneDetailActivity.this.runOnUiThread(new Runnable()
              {
                public void run() {
                  if (QzoneDetailActivity.this.detailService != null)
                    QzoneDetailActivity.this.detailService.deleteDetailCache();
                }
              }
              , 0L);
              QzoneDetailActivity.this.finish();
            }
          }
        };
      }
      if (this.feedDeleteRunnable != null)
        QzoneHandlerThreadFactory.getHandlerThread("FeedDeleteOnTime_HandlerThread").postDelayedTask(this.feedDeleteRunnable, diffTime * 1000L);
    }
  }

  public void onEventAsyncThread(Event event)
  {
  }

  /**
   * Local-city report of a detail operation. Maps operation types to categories (10→2, 11→1, 12→3,
   * 13→4, 18→8, 19→9, 22→7, 26→5, 27→6), skips unmapped ones, and sends type 2 with owner, ugckey,
   * content type and position.
   */
  public void doDetailReport(int oprtType)
  {
    BusinessFeedData data = this.detailService.getCurrentDetailData();
    if ((!this.isFromLocalCity) || (data == null)) {
      return;
    }

    int contentCategory = 0;
    switch (oprtType) {
    case 10:
      contentCategory = 2;
      break;
    case 11:
      contentCategory = 1;
      break;
    case 12:
      contentCategory = 3;
      break;
    case 13:
      contentCategory = 4;
      break;
    case 18:
      contentCategory = 8;
      break;
    case 19:
      contentCategory = 9;
      break;
    case 22:
      contentCategory = 7;
      break;
    case 26:
      contentCategory = 5;
      break;
    case 27:
      contentCategory = 6;
    }

    if (contentCategory <= 0) {
      return;
    }
    LbsDataV2.GpsInfo gpsInfo = QZoneJustLocation.getInstance().getCurrGps();
    String latitude = "";
    String longitude = "";

    long ownerUin = 0;
    if (data.getUser() != null)
      ownerUin = data.getUser().uin;
    // Content type 5 for live, 4 for video, 0 otherwise.
    int contentType = 0;
    if (data.getCellLive() != null) {
      contentType = 5;
    }
    else if (data.getVideoInfo() != null)
    {
      contentType = 4;
    }

    // Without a GPS fix a location request starts in the background and this report goes out with
    // empty coordinates.
    if (gpsInfo == null) {
      QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(new Runnable()
      {
        public void run()
        {
          QZoneJustLocation.getInstance().locate();
        }
      });
    }
    else {
      // Coordinates are stored times 10^6: 12345678 becomes "12.345678".
      latitude = String.valueOf(gpsInfo.lat * 1.0D / 1000000.0D);
      longitude = String.valueOf(gpsInfo.lon * 1.0D / 1000000.0D);
    }

    LpReportInfo_DC01691 reportInfo = new LpReportInfo_DC01691(2, contentCategory, 0, ownerUin, data.getFeedCommInfo().ugckey, contentType, latitude, longitude);

    LpReportManager.getInstance().reportToDC01691(reportInfo, false, true);
  }

  /**
   * The same report for service results, with type 3: 999906→1, 999908→2, 999907→3, 999905→4, and
   * 1000001 or 1000112 → 5 when the feed is followed, 6 when not; other codes report nothing.
   */
  public void doWriteOperateReport(int action)
  {
    BusinessFeedData data = this.detailService.getCurrentDetailData();
    if ((!this.isFromLocalCity) || (data == null)) {
      return;
    }

    int contentCategory = 0;
    switch (action) {
    case 999906:
      contentCategory = 1;
      break;
    case 999908:
      contentCategory = 2;
      break;
    case 999907:
      contentCategory = 3;
      break;
    case 999905:
      contentCategory = 4;
      break;
    case 999904:
    default:
      break;
    case 1000001:
    case 1000112:
      if (data.getFeedCommInfo().isFollowed) {
        contentCategory = 5;
      }
      else {
        contentCategory = 6;
      }
    }
    if (contentCategory <= 0) {
      return;
    }
    LbsDataV2.GpsInfo gpsInfo = QZoneJustLocation.getInstance().getCurrGps();
    String latitude = "";
    String longitude = "";
    long ownerUin = 0;
    if (data.getUser() != null)
      ownerUin = data.getUser().uin;
    int contentType = 0;
    if (data.getCellLive() != null) {
      contentType = 5;
    }
    else if (data.getVideoInfo() != null)
    {
      contentType = 4;
    }

    if (gpsInfo == null) {
      QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(new Runnable()
      {
        public void run()
        {
          QZoneJustLocation.getInstance().locate();
        }
      });
    }
    else {
      latitude = String.valueOf(gpsInfo.lat * 1.0D / 1000000.0D);
      longitude = String.valueOf(gpsInfo.lon * 1.0D / 1000000.0D);
    }

    LpReportInfo_DC01691 reportInfo = new LpReportInfo_DC01691(3, contentCategory, 0, ownerUin, data.getFeedCommInfo().ugckey, contentType, latitude, longitude);

    LpReportManager.getInstance().reportToDC01691(reportInfo, false, true);
  }

  public boolean needShowNoNetworkTips()
  {
    return true;
  }

  /**
   * Returns false for every type, so handleFootBannerV2 posts no banner image.
   */
  public boolean canShowFootBanner(int eAdType)
  {
    return false;
  }

  public void handleFootBanner(QZoneResult newResult)
  {
  }

  public void showFeedForwardActivity(Parcelable feedEntry, int type)
  {
  }

  /**
   * Loads split-install resources into this activity on every call before returning the resources.
   */
  public Resources getResources()
  {
    SplitInstallHelper.loadResources(this, super.getResources());
    return super.getResources();
  }
}
