/*
 * Shows a full-screen, vertically paged list of recommended videos and handles the actions taken
 * on its items. The static show methods pack a mode, a refer id and feed or list data into an
 * Intent. onCreate reads that Intent, builds the list and its adapter, seeds the list for the mode
 * and asks QzoneVideoRecommendService for more; answers come back through onResult or the handler
 * and are appended by onGetRecommendVideoListSuccess. An anonymous QzoneVideoRecommendListHelper
 * is the adapter's path back into this activity for clicks, ad requests and touch state. Vertical
 * drags past the list's ends slide a container out to close the screen, and accelerometer readings
 * switch the video's display state.
 */
package com.syteria.commoncode.module.videorecommend.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.activities.base.QZoneFeedOperateLogic;
import com.syteria.common.event.Observer;
import com.syteria.commoncode.module.gdt.GdtReporterForQZoneVideoFeeds;
import com.syteria.commoncode.module.videorecommend.model.TopicFeedData;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.service.QzoneVideoRecommendService;
import com.syteria.commoncode.module.videorecommend.widget.FlingOutContainer;
import com.syteria.commoncode.module.videorecommend.widget.GravityOperationView;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListAdapter;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListHelper;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendTransformController;
import com.syteria.commoncode.module.videorecommend.widget.VideoRecommendGuideLayout;
import com.syteria.detail.ui.component.EightGridView;
import com.syteria.detail.ui.menu.DetailMenuItem;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.module.feedcomponent.ui.button.RecommActionButton;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.html.HttpUtil;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.QZonePopupWindow;
import com.syteria.widget.QZoneVideoRecommendPullToRefreshListView;
import com.tencent.component.animation.rebound.Spring;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfoHolder;
import common.config.service.QzoneConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import com.syteria.common.event.EventCenter;
import com.syteria.commoncode.module.videorecommend.control.QZoneVideoDepthController;
import com.syteria.commoncode.module.videorecommend.model.PasterVideoInfo;
import com.syteria.commoncode.module.videorecommend.utils.PasterVideoAdvHelper;
import com.syteria.detail.ui.component.OnDetailFeedElementClickListener;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.component.animation.rebound.SimpleSpringListener;
import com.tencent.component.animation.rebound.SpringConfig;
import com.tencent.component.animation.rebound.SpringSystem;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.FeedVideoEnv;
import cooperation.qzone.QzonePluginProxyActivity;
import cooperation.qzone.TranslucentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.business.service.DownloadImmediatelyService;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.logic.presenter.BaseFeedPresenter;
import com.syteria.commoncode.module.gdt.GdtClickEventUtilForQZone;
import com.syteria.commoncode.module.gdt.GdtFeedUtilForQZone;
import com.syteria.commoncode.module.videorecommend.VideoFloatReport;
import com.syteria.commoncode.module.videorecommend.widget.TcAdvVideoMonitor;
import com.syteria.commoncode.module.videorecommend.widget.VideoYYTagView;
import com.syteria.network.report.VideoTopicReport;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.YYTag;
import com.syteria.util.SystemTools;
import com.syteria.util.jump.JumpDetailUtil;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import cooperation.qzone.QZoneTopGestureLayout;
import NS_MOBILE_FEEDS.s_droplist_option;
import android.content.DialogInterface;
import com.syteria.component.QZoneDialogUtil;
import com.syteria.detail2.controller.BusinessRequestController;
import com.syteria.favorite.service.QzoneFavoriteService;
import com.syteria.feed.utils.AdsFeedbackReporter;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.network.downloader.VideoDownloaderManager;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.model.ClickedPoint;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.util.jump.QZoneJumpExternalManager;
import com.syteria.util.jump.QzoneJumpSpecialFamousSpaceHelper;
import com.syteria.widget.QZonePopupWndHelper;
import com.tencent.mobileqq.utils.ViewUtils;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import android.os.Message;
import android.util.Pair;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.commoncode.module.windowplay.ui.QzoneVideoWindowPlayManager;
import com.tencent.biz.pubaccount.readinjoy.video.FloatWindowOpUtils;
import com.tencent.mobileqq.qzoneplayer.video.AutoVideoProgressRecorder;
import com.tencent.widget.ListView;
import java.io.Serializable;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.animation.TranslateAnimation;
import com.syteria.common.event.Event;
import com.tencent.ads.monitor.AdMonitorEvent;
import com.tencent.component.app.common.SmartParcelable;
import com.tencent.component.network.utils.NetworkUtils;
import android.hardware.SensorEvent;
import android.os.Build;
import com.syteria.proxy.feedcomponent.model.CellRedBonus;
import com.syteria.util.RedBonusUtil;
import com.syteria.widget.RapidCommentExpressionInfo;
import cooperation.qqfav.QfavHelper;
import java.lang.reflect.Method;
import java.util.UUID;
import android.view.animation.Animation;
import com.syteria.common.activities.FeedActionPanelActivity;
import com.syteria.common.business.service.DeepLinkService;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.statistic.AccManager;
import com.syteria.util.StringUtil;
import com.syteria.util.broadcast.APKInstallerReceiver;
import com.tencent.component.media.image.processor.AdvRoundCornerProcessor;
import com.tencent.mobileqq.cooperation.ApkUtils;
import com.tencent.open.appcommon.AppClient;
import android.content.res.Resources;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.Button;
import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.network.ttt.TTTReportManager;
import com.syteria.permissionsetting.business.QZonePermissionService;
import com.syteria.proxy.feedcomponent.util.FeedDataCalculateHelper;
import com.tencent.tim.wxapi.WXApiHelper;
import cooperation.qzone.report.lp.LpReportInfo_dc00321;
import java.lang.ref.WeakReference;

/**
 * Besides being the activity, this instance is the title bar's click listener, the EventCenter
 * observer registered in addInterestedThing, and the QZoneServiceCallback passed to the list
 * requests of modes 1 and 2. The onMove* overrides further down are called from mFlingOutListener
 * as touch events arrive.
 */
public class QzoneVideoRecommendActivity
        extends CustomListViewActivity implements View.OnClickListener, Observer, QzoneVideoRecommendTransformController, QZoneFeedUtilInterface, QZoneServiceCallback
{
    /**
     * 跳转到评论界面
     */
    public static final int REQUEST_CODE_COMMENT = 2;
    /**
     * 跳转到分享界面
     */
    public static final int REQUEST_CODE_SHARE = 3;
    /**
     * 跳转到转发界面
     */
    public static final int REQUEST_CODE_FORWARD = 4;
    /**
     * The request codes declared here are not matched by onActivityResult's own switch. That
     * method first offers each result to the adapter, then handles only the 2012120x codes and
     * 20121210 itself.
     */
    public static final int REQUEST_CODE_QUANREN = 5;
    public static final int REQUEST_CODE_TO_DETAIL = 6;
    public static final int REQUEST_CODE_TO_SEARCH_LOCAL_FOR_QUANREN = 7;
    public static final int REQUEST_CODE_DESC = 8;
    public static final int REQUEST_CODE_PIC_EDIT_REPLY = 9;
    /**
     * Request code for showFromTranslucentActivity's startActivityForResult. When closeActivity
     * finds a first-video progress pair, the caller gets RESULT_OK with key_video_id and
     * key_current_position.
     */
    public static final int REQUEST_CODE_VIDEO_TAB = 10;

    public static final String TAG = "QzoneVideoRecommendActivity";
    /**
     * Handler codes for the title bar. SHOW fades it in on touch-down. HIDE fades it out; it is
     * posted 3000 ms after initData and again after each touch-up or cancel, so the bar disappears
     * three seconds after the last touch ends.
     */
    public static final int MSG_SHOW_TOP_LAYOUT = 69907;
    public static final int MSG_HIDE_TOP_LAYOUT = 69908;
    /**
     * onHandleMessage tests the literal 69906 rather than this name. On that message it calls
     * onGetMore when the list's last visible row reaches the final data row.
     */
    public static final int ONLISTVIEW_IDLE = 69906;
    /**
     * Pull-down is switched off in initUI, so this list only pages forward, through onGetMore.
     */
    private QZoneVideoRecommendPullToRefreshListView mVideoList;
    /**
     * onDestroy calls onDestory() and then sets this to null. That is why callbacks that can fire
     * late, such as the event and result handlers, check it before use.
     */
    public QzoneVideoRecommendListAdapter mVideoListAdapter;
    /**
     * Built once in initAdapter. Its anonymous overrides are how the adapter and the list read
     * this screen's touch and scroll state and hand clicks, ad checks and title changes back to
     * the activity.
     */
    private QzoneVideoRecommendListHelper mVideoListHelper;
    /**
     * Found in initTitleBar. onKeyDown routes the back key through onClick as a tap on
     * mTopRightLayout. The left layout shows only while window play is supported.
     */
    private RelativeLayout mTopLayout;
    private RelativeLayout mTopLeftLayout;
    private RelativeLayout mTopRightLayout;
    private TextView mTopTitle;

    //红包
    private BusinessFeedData businessFeedDataRedPocket = null;
    /**
     * Starts INVISIBLE, but showUpWaveBtn only reveals it from GONE. So hideUpWaveBtn (run on a
     * tap or after a failed list load) has to set it GONE before the helper's showUpWave can show
     * it.
     */
    private VideoRecommendGuideLayout mNextVideoButton;

    /**
     * Both springs are created lazily by their getters and kept for the activity's lifetime. The
     * top spring animates alpha between 0 and 1; the reset spring scrolls the fling-out container
     * back to 0.
     */
    public Spring mTopLayoutSpring;
    public Spring mFlingOutResetSpring;

    /**
     * The values match the literal menu ids used by createMoreActionMenu and onMoreItemClick: 4
     * forward, 1 to 3 share, 5 favourite, 6 report, 7 follow. Those methods use the numbers
     * directly, so editing these constants alone changes no behaviour.
     */
    protected static final int MORE_FORWARD_QQ = 1;
    protected static final int MORE_FORWARD_WX = 2;
    protected static final int MORE_FORWARD_WX_FRIEND_CIRCLE = 3;
    protected static final int MORE_FORWARD_QZONE = 4;
    protected static final int MORE_FAVOR = 5;
    protected static final int MORE_JUBAO = 6;
    protected static final int MORE_CONCERN = 7;

    //是不是从半透明的activity进入此页面
    private boolean misFromTranslucentAcivity;

    /**
     * Match getPopAdvStyle's return values. onGetPopVideoAdv compares against the literals 1 and 2
     * when it chooses which layout to fill.
     */
    private static final int PICTURE_TEXT_POP_ADV = 1;
    private static final int BIG_PICTURE_POP_ADV = 2;

    //重复请求PopAdv的最大限制次数
    private static final int REQUEST_POP_ADV_RETRY_LIMIT = 3;

    public static final int getRequestCodeComment = 1;
    /**
     * -1 means not yet read. initTitleBar loads it once from the MiniVideo config (default 1).
     * Because it is static, the value then holds for every later instance in the process. Only 1
     * lets toggleTopLayoutVisible show the left button, and 0 hides that button in initTitleBar.
     */
    private static int supportWindowPlay = -1;
    /**
     * In mode 1, the entry feed's ugckey, or empty when no feed came in. goToDetail and
     * goToMainPage compare items against it to tell the entry video apart from recommendations. It
     * is null in other modes, and initAdapter then hands the adapter an empty string.
     */
    private String ugcKey;
    public boolean mNeedStatusTrans = true;
    /**
     * Covers the screen while paused: onPause shows it and onResume hides it.
     */
    private View mPauseMask;

    /**
     * The feed that opened mode 1. It comes from the static hand-off in
     * OnDetailFeedElementClickListener, or from the intent when that is empty. Its busiParam feeds
     * the first request when no map came in.
     */
    private BusinessFeedData mFeedData;
    /**
     * Created on first use by either the more menu or the drop-down popup and shared by both.
     * setFeedData runs before each of them shows, so its share and report actions act on the item
     * whose menu was opened last.
     */
    private QZoneFeedOperateLogic mFeedOperateLogic;
    private VideoPlayInfoHolder mCurrentVideoPlayInfoHolder;
    /**
     * The item last acted on by comment, forward, like or red pocket. Result handlers bump its
     * comment count or red-bonus totals, then ask the adapter to redraw the operation cells.
     */
    private VideoRecommendInfo mRecommendData;
    /**
     * Modes 5 and 7: the tagged video the list is built around, and the tag title. They come from
     * key_yytagdata and key_yytagtitle, and the helper returns the title for the top bar.
     */
    private VideoRecommendInfo mYYTagData;
    private String mYYTagTitle;
    private String mVideoUrl;
    /**
     * Singleton assigned in initService, the last step of onCreate. The paster request in the
     * helper checks it for null before use.
     */
    private QzoneVideoRecommendService mService;

    /**
     * The manager and sensor are set in onCreate. The listener is created anew by each
     * startListener call in onResume and unregistered by stopListener.
     */
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private SensorEventListener mSensorListener;
    /**
     * Shown when the device is turned sideways while auto rotation is off. Its click listener
     * clears mLockState, which makes the next expired checkIsOpenAutoRotation report rotation as
     * on.
     */
    private GravityOperationView mGravityOperatinView;
    /**
     * Built once in initListener and shared by the fling-out container and the helper's onTouchUp,
     * which replays touch-up events into it.
     */
    private View.OnTouchListener mFlingOutListener;

    /**
     * 首次进入页面是否已经resume
     */
    private boolean mIsResumed = false;

    /**
     * Created lazily by createMoreActionMenu the first time the full-screen more button is used.
     * Its items are tracked in mMoreMenuItemMap.
     */
    private EightGridView mMoreDialog;//更多信息列表框
    // 是否有关注状态的改变
    private boolean mHasConcernStateChanged = false;

    // 设备当前方向（只会是竖屏或者横屏的方向）
    private int mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    //是否需要上报玩乐用户选择统计
    private boolean mNeedReportTopic = false;
    /**
     * Mode 2's topic item, read from key_topicdata. Its comment count is bumped when a comment on
     * its own video succeeds, and it is handed to the adapter's onFinish when the screen closes.
     */
    private TopicFeedData mTopicData;
    /**
     * Direction of the last follow or unfollow sent; true means follow. The 1000112 handler reads
     * it when an answer arrives, so when requests overlap, each answer is reported against
     * whichever request was sent last.
     */
    private boolean mConcernState = false; //关注按钮的状态

    //展开三级浮层方式
    private int mShowGravityState = 0;

    /**
     * Raw screen Y at touch-down, at touch-up or cancel, and at the latest move. onMoveFlingOut
     * compares start with end, and onMoveInProgress measures each step against the last.
     */
    private float mStartMotionY;
    private float mEndMotionY;
    private float mLastMotionY;

    /**
     * Index of the item being commented on or forwarded, -1 for none. onForwardFeedResult looks
     * the item up by it and then resets it. onFinishComment sends it as the comment's position.
     */
    private int mPosition = -1;
    /**
     * Mode 1 playback position from key_current_position. Only values above 0 seed
     * AutoVideoProgressRecorder in initData, which divides by 1000 for its rounded fields.
     */
    private long mCurrentPosition = -1;
    /**
     * True when the latest move went up the screen or stayed level (deltaY >= 0).
     * checkCloseGestureEnable pairs it with the list's top and bottom flags.
     */
    private boolean mIsMotionUp;
    /**
     * Wraps the list. Scrolling this container vertically is what drags the whole page during the
     * close gesture. onDestroy detaches its listener and sets it to null.
     */
    private FlingOutContainer mFlingOutContainer;

    /**
     * Used to request focus in onResume and to abandon it in onDestroy, so onCreate must have set
     * it before either runs.
     */
    private AudioManager audioManager;

    /**
     * Created on the first drop-down click and reused after that. All of its listeners are
     * replaced on each onDropDownButtonClick.
     */
    private QZonePopupWindow mQZonePopupWindow = null;
    /**
     * Paging cursor from the last list response, sent with the next request. It starts empty for
     * the first request.
     */
    private String mAttachInfo = "";
    /**
     * 1 when the last list response said more exists. Paging requests need exactly 1, while the
     * footer and window play treat any non-zero value as more. A failed response sets 0.
     */
    private int mHasMore = 0;
    /**
     * Business params for list requests. initData replaces it from key_busiparam in modes 3 and 4,
     * and each successful response replaces it again, possibly with null. A non-empty map takes
     * priority over the feed's own params in initService.
     */
    private Map<Integer, String> mBuisParamMap = new HashMap<Integer, String>();
    /**
     * 进入页面的类型
     */
    private int mMode = 0;
    private int mReferId = -1;
    /**
     * Visible display frame captured in onCreate before the layout is set. The helper returns this
     * same instance to the list.
     */
    private Rect mWindowRect = new Rect();
    /**
     * Written by the helper as the list reaches or leaves its ends. The close gesture may start
     * only when the drag pushes past the end the list is resting at.
     */
    private boolean mIsListViewReachTop = true;
    private boolean mIsListViewReachBottom = false;

    // 标识点击了更多按钮的 feeds 信息
    private BusinessFeedData mMoreMenuFeedData;
    /**
     * The item targeted by the full-screen more menu, set in onMoreBtnClickFull. onMoreItemClick
     * acts on these three fields rather than on the tapped view.
     */
    private QzoneVideoRecommendListAdapter.VideoItemData mMoreMenuVideoItemData;
    private int mMoreMenuIndex;

    /**
     * Pop-ad thresholds from the list response, -1 when absent. Both pop-ad checks in the helper
     * return at once unless all four are set. AFTER_N is the minimum item index and LENGTH_EXCEED
     * the duration that must be exceeded. The two LONGER_THAN values are the play time needed at
     * index 1 and at later indexes (see getLongerThan).
     */
    private int gdtPopAfterN = -1;
    private int gdtPopVideoLengthExceed = -1;
    private int gdtPopVideoPlayLongerThan = -1;
    private int gdtPopFirstVideoPlayLongerThan = -1;

    /**
     * Set true by a successful pop-ad response and false by a failed one. While true,
     * checkRequestVIdeoPopAdvInfo sends no further request.
     */
    private volatile boolean hasRequestedVideoInfo = false;
    /**
     * Counts failed pop-ad responses. At 3 the request check stops for the rest of this screen;
     * the check compares with the literal 3, not the constant above.
     */
    private volatile int requestPopAdvRetryTime = 0;
    /**
     * Vid of the last pop-ad request, so the same vid is not requested twice in a row.
     */
    private volatile String previousPopAdvRequestVid = null;
    /**
     * The pop ad as sent by the server, and its VideoRecommendInfo form. The pop click listener
     * needs both and does nothing while either is null.
     */
    private BusinessFeedData mPopVideoAdvDate = null;
    private VideoRecommendInfo mTranslatedPopVideoAdvDate = null;
    /**
     * True once onGetPopVideoAdv has filled one of the two layouts. The helper's show and hide
     * paths both require it.
     */
    private volatile boolean hasInitUI = false;
    //该参数用来判断是否请求了弹窗广告以及该广告是哪种类型的弹窗广告
    private int mPopAdvStyle = -1;
    /**
     * Height in pixels of the bound pop layout, 0 until one is bound. The show check requires it
     * to be positive, and the slide animations move the layout by this amount.
     */
    private int mPopAdvHeight = 0;
    /**
     * The pop layout currently bound, or null. The click listener and the helper show and hide
     * this view.
     */
    private View mCurPopAdvView = null;

    private boolean mHasShownPopAdv = false;

    //以下是几种类型的弹窗广告View
    private View mPictureTextPopAdvertise = null;
    /**
     * Child views of the picture-text pop ad. Like the layout itself, each one uses
     * mPopAdvClickListener, which tells the close button apart by its report slot id.
     */
    private AsyncImageView mPictureTextPopAdvertiseRightCornorButton = null;
    private AsyncImageView mPictureTextPopAdvertisePicture = null;
    private TextView mPictureTextPopAdvertiseTips = null;
    private TextView mPictureTextPopAdvertiseTitle = null;
    private TextView mPictureTextPopAdvertiseDesc = null;

    /**
     * Child views of the big-picture pop ad. The operation button is also matched by identity in
     * doOpenWebPage to add auto-download, and updatePopAdvConcernState and
     * updatePopAdvAppDownloadState rewrite its text.
     */
    private View mBigPicturePopAdvertise = null;
    private AsyncImageView mBigPicturePopAdvertiseRightCornorButton = null;
    private AsyncImageView mBigPicturePopAdvertisePicture = null;
    private TextView mBigPicturePopAdvertiseTitle = null;
    private RecommActionButton mBigPicturePopAdvertiseOperationButton = null;
    private View mBigPicturePopAdvertiseRatingStarLayout = null;
    private TextView mBigPicturePopAdvertiseTips = null;
    /**
     * Filled with the five rating star views in initUI. setBigPicturePopAdvData caps each star
     * loop at this list's size.
     */
    private List<AsyncImageView> mBigPicturePopAdvertiseRatingStars = null;

    /**
     * Both heights are converted from dp when the activity object is constructed, 75 dp for the
     * picture-text ad and 109 dp for the big-picture ad (with the host's metrics: the feed
     * environment is set up only in onCreate, and the host may open this screen first).
     */
    private int mPictureTextPopHeight = ViewUtils.dpToPx(75.0f);
    private int mBigPicturePopHeight = ViewUtils.dpToPx(109.0f);

    /**
     * Only a permanent focus loss pauses playback. Gains and transient losses are logged and
     * otherwise ignored, so nothing here resumes playback when focus returns.
     */
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            QZLog.i("QzoneVideoRecommendActivity", "onAudioFocusChange, focusChange = " + focusChange);
            if (mVideoListAdapter == null) {
                return;
            }
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    mVideoListAdapter.pauseVideoPlay();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
            }
        }
    };

    /**
     * Config value 1 turns auto rotation on in checkIsOpenAutoRotation whatever the system
     * rotation setting says. It applies on the path taken when the gravity view is locked and the
     * video is not full screen.
     */
    private boolean mWnsAutoRotationEnable = QzoneConfig.getInstance().getConfig("QZoneSetting", "VideoRecommendAutoRotationEnable", 0)==1?true:false;
    private boolean mIsOpenAutoRotation = false;
    /**
     * Time of the last real auto-rotation check. With the 1000 ms window below, sensor callbacks
     * within one second reuse mIsOpenAutoRotation instead of reading the settings again.
     */
    private long mLastUpdateAutoRotationTimeStamp = 0;
    private int AUTO_ROTATION_CACHE_EXPRIED_TIME = 1000;//1秒之内不刷新，直接获取缓存

    /**
     * True from touch-down through moves until up or cancel; other actions clear it as well. The
     * close gesture and the helper's getIsInTouch read it.
     */
    private boolean mIsInTouch = false;
    /**
     * True while a drag has moved the container away from 0. It is cleared when the fling-out
     * animation starts or when the reset spring reaches its end value.
     */
    private boolean mIsInFlingout = false;

    /**
     * Set when the fling-out animation starts, just before FlingOutAnimationListener finishes the
     * activity.
     */
    public boolean mIsFinishing = false;

    /**
     * Shared by every view of both pop layouts. The reporter maps the clicked view's id to a slot
     * id. Slot 2001 is the close button: it slides the ad out and reports the close. Every other
     * slot goes to the helper's onPopAdvClick along with the ad's position.
     */
    private View.OnClickListener mPopAdvClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null || mCurPopAdvView == null || mTranslatedPopVideoAdvDate == null || mPopVideoAdvDate == null)
            {
                return;
            }
            // The ad is attributed to the current item's position, or to 0 when there is no
            // current item.
            int adPosition = 0;
            if (mVideoListAdapter != null && mVideoListAdapter.mCurrentHolder != null && mVideoListAdapter.mCurrentHolder.videoItemData != null)
            {
                adPosition = mVideoListAdapter.mCurrentHolder.videoItemData.position;
            }
            int slotId = GdtReporterForQZoneVideoFeeds.getPopAdSlotId(v.getId());
            if (slotId == 2001)
            {
                //如果是关闭弹窗广告按钮，尝试隐藏掉弹窗广告并上报关闭广告行为
                if (mCurPopAdvView.getVisibility() == View.VISIBLE)
                {
                    hidePopAdvWithAnimation(mCurPopAdvView , mPopAdvHeight);
                }
                if (mPopVideoAdvDate.getRecommAction() != null && mPopVideoAdvDate.getRecommAction().reportUrl != null)
                {
                    // The slot id is appended as text, so a reportUrl ending in "&type=" becomes
                    // "&type=2001". A failing GET is only printed and does not stop the hide.
                    String reportUrl = mPopVideoAdvDate.getRecommAction().reportUrl + 2001;
                    try {
                        HttpUtil.executeHttpGet(QzoneVideoRecommendActivity.this, reportUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                // Non-close slots pass both ad forms and the slot id as adCellsCount to the
                // helper's onPopAdvClick, defined in initAdapter.
                mVideoListHelper.onPopAdvClick(v, mTranslatedPopVideoAdvDate, mPopVideoAdvDate, adPosition, slotId);
            }
        }
    };

    /**
     * Menu items keyed by view id. addMoreDialogButton updates an entry already here instead of
     * adding a second item, and setItemEnable looks items up here.
     */
    private HashMap<Integer, DetailMenuItem> mMoreMenuItemMap = new HashMap<>();

    // 标识 dialog 是否来自主动 dismiss
    private boolean    mIsActiveDismiss = false;

    /**
     * Handed to EightGridView in createMoreActionMenu. onMoreItemClick decides by the clicked
     * view's id.
     */
    protected View.OnClickListener mMoreOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            onMoreItemClick(v);
        }
    };

    /**
     * Forwards connectivity changes to the adapter after the base class has handled them.
     */
    @Override
    public void onNetStateChanged(boolean netAvaiable){
        super.onNetStateChanged(netAvaiable);
        if (mVideoListAdapter != null) {
            mVideoListAdapter.onNetWorkChange(netAvaiable);
        }
    }

    private static long lastShowTime = 0;
    /**
     * Shared by every show entry point; returns true (reject) when the previous call was under 500
     * ms ago. The time is stored even on a rejected call. So calls at 0, 300 and 900 ms give
     * false, true, false, and taps every 400 ms keep being rejected.
     */
    private static boolean checkDoubleClick() {
        long time = System.currentTimeMillis();
        boolean canReject = (time - lastShowTime) < 500;
        lastShowTime = time;
        return canReject;
    }

    /**
     * 跳转视频推荐页入口
     */
    public static void show(final Context context, final int mode, final int enterRefer, final BusinessFeedData data)
    {
        // Mode 1 entry, and only mode 1 is accepted. A null feed is logged, but the screen still
        // starts without one. Any other mode shows a toast and starts nothing.
        if(context == null)
        {
            return;
        }
        if (checkDoubleClick()) {
            return;
        }

        Intent intent = new Intent(context, QzoneVideoRecommendActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("enter_refer", enterRefer);

        switch (mode)
        {
            case 1:
            {
                if (null == data)
                {
                    QZLog.e(TAG, "Error !! ViewFeedPhotoData's picture info is null,do you pass a wrong param ?!!", new Exception("feedPhoto null!"));
                    startActivityByAnimation(context, intent, false);
                    return;
                }
                initFeedIntentData(intent, data);
            }

            break;
            default:
                ToastUtil.showToast("传入的参数mode和data类型不一致！无法跳转！");
                return;
        }

        startActivityByAnimation(context, intent, false);

        return;
    }

    /**
     * Entry for a translucent host. The context must be an Activity, and the screen is started for
     * REQUEST_CODE_VIDEO_TAB. The extra flag hides the window-play button and makes closeActivity
     * return the first video's progress. position is stored under key_current_position for
     * initData.
     */
    public static void showFromTranslucentActivity(final Context context, final int mode, final int enterRefer, final BusinessFeedData data, long position) {
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        if (checkDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, QzoneVideoRecommendActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("enter_refer", enterRefer);
        intent.putExtra("key_current_position", position);
        intent.putExtra("key_is_from_translucent_activity", true); //标示从半透明界面进入的
        switch (mode) {
            case 1:
                if (null == data) {
                    QZLog.e(TAG, "Error !! ViewFeedPhotoData's picture info is null,do you pass a wrong param ?!!", new Exception("feedPhoto null!"));
                    ((Activity)context).startActivityForResult(intent, REQUEST_CODE_VIDEO_TAB);
                    return;
                }
                initFeedIntentData(intent, data);
                break;
            default:
                ToastUtil.showToast("传入的参数mode和data类型不一致！无法跳转！");
                return;
        }
        ((Activity)context).startActivityForResult(intent, REQUEST_CODE_VIDEO_TAB);
    }

    /**
     * 使用动画跳转视频列表入口控制方法
     */
    private static void startActivityByAnimation(Context context, Intent intent, boolean needAnimation) {
        // needAnimation is not read. The transition override is attempted whenever the context is
        // an Activity.
        try {
            // needAnimation is ignored, as noted above. If the start or the transition override
            // throws, the catch calls startActivity again without a transition.
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity)context).overridePendingTransition(2130772128, 2130771989);
            }
        }
        catch (Exception e) {
            context.startActivity(intent);
        }
    }

    /***************************************空间视频列表相关信息START***************************************************/

    /**
     * 跳转视频列表入口
     */
    public static void show(final Context context, final int mode, final int enterRefer, final ArrayList<VideoRecommendInfo> data, int currentItemPosition,final Map<Integer, String> busiParams)
    {
        // Mode 3 entry with a list and a start position; other modes show a toast and start
        // nothing. A null list still starts the screen, and initData then finishes it when neither
        // the window-play holder nor the intent holds a list.
        if(context == null)
        {
            return;
        }
        if (checkDoubleClick()) {
            return;
        }
        QZLog.i(TAG, 1,".....show video recommend float with video list");
        Intent intent = new Intent(context, QzoneVideoRecommendActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("enter_refer", enterRefer);
        // busiParams is cast, so it must be a HashMap or null.
        intent.putExtra("key_busiparam", (HashMap<Integer, String>)busiParams);
        switch (mode)
        {
            case 3:
            {
                if (null == data)
                {
                    QZLog.e(TAG, "Error !! ViewFeedPhotoData's picture info is null,do you pass a wrong param ?!!", new Exception("feedPhoto null!"));
                    startActivityByAnimation(context, intent, false);
                    return;
                }
                ParcelableWrapper.putArrayListExtra(intent, "key_videolist", data);
                intent.putExtra("key_current_item_position", currentItemPosition);

            }
            break;
            default:
                ToastUtil.showToast("传入的参数mode和data类型不一致！无法跳转！");
                return;
        }
        startActivityByAnimation(context, intent, false);

        return;
    }
    /**
     * Modes 5 and 7 carry one tagged video and a title. A null video breaks out of the switch and
     * still starts the screen; mYYTagData then stays null, so no request is made and the list
     * stays empty. No enter_refer is written, so mReferId reads -1.
     */
    public static void show(final Context context, final int mode, final int enterRefer, final VideoRecommendInfo data, String Title)
    {
        if(context == null)
        {
            return;
        }
        if (checkDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, QzoneVideoRecommendActivity.class);
        intent.putExtra("mode", mode);
        switch (mode)
        {
            case 5:
            case 7:
            {
                if (null == data)
                {
                    break;
                }
                ParcelableWrapper.putExtra(intent, "key_yytagdata", data);
                intent.putExtra("key_yytagtitle", Title);

            }
            break;
            default:
                ToastUtil.showToast("传入的参数mode和data类型不一致！无法跳转！");
                return;
        }
        startActivityByAnimation(context, intent, false);

        return;
    }
    /**
     * 跳转推荐视频列表入口
     */
    public static void showRecommendVideo(final Context context, final int mode, final int enterRefer, final ArrayList<VideoRecommendInfo> data, int currentItemPosition, final Map<Integer, String> busiParams)
    {
        // Mode 4 entry. It works like the mode 3 list entry, except that busiParams is copied into
        // a new HashMap, so it must not be null. getRecommendVideoList later takes the request
        // fields from the first list item.
        if(context == null)
        {
            return;
        }
        if (checkDoubleClick()) {
            return;
        }
        QZLog.i(TAG, 1,".....show video recommend float with video list");
        Intent intent = new Intent(context, QzoneVideoRecommendActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("enter_refer", enterRefer);
        intent.putExtra("key_busiparam", new HashMap<Integer, String>(busiParams));
        switch (mode)
        {
            case 4:
            {
                if (null == data)
                {
                    QZLog.e(TAG, "Error !! ViewFeedPhotoData's picture info is null,do you pass a wrong param ?!!", new Exception("feedPhoto null!"));
                    startActivityByAnimation(context, intent, false);
                    return;
                }
                ParcelableWrapper.putArrayListExtra(intent, "key_videolist", data);
                intent.putExtra("key_current_item_position", currentItemPosition);

            }
            break;
            default:
                ToastUtil.showToast("传入的参数mode和data类型不一致！无法跳转！");
                return;
        }
        startActivityByAnimation(context, intent, false);

        return;
    }


    /**
     * Keys used by the service's list response bundle; getArrayListFromBundle unwraps the parcel
     * wrappers.
     */
    private static ArrayList<VideoRecommendInfo> getVideoListFromBundle(Bundle data) {
        return ParcelableWrapper.getArrayListFromBundle(data, "key_video_recommend_info_list");
    }

    private static ArrayList<PasterVideoInfo> getPasterVideoListFromBundle(Bundle data) {
        return ParcelableWrapper.getArrayListFromBundle(data, "key_paster_video_adv_list");
    }

    /**
     * Starts TranslucentActivity in a new task and passes this class's name through
     * QzonePluginProxyActivity.t. Only mode 3 goes through. No video list is put in the intent, so
     * initData relies on the window-play data holder and finishes when that is empty.
     */
    public static void showExternal(Context context, int resource, int refer, int mCurrentItem, Map<Integer, String> buisParamMap) {
        if (context == null) {
            return;
        }

        if (checkDoubleClick()) {
            return;
        }

        QZLog.i("QzoneVideoRecommendActivity", 1, ".....show video recommend float with video list");
        Intent intent = new Intent(context, TranslucentActivity.class);
        intent.putExtra("mode", resource);
        intent.putExtra("enter_refer", refer);
        intent.putExtra("key_busiparam", (HashMap<Integer, String>) buisParamMap);
        QzonePluginProxyActivity.t(intent, "com.syteria.commoncode.module.videorecommend.ui.QzoneVideoRecommendActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The mode is checked only after the intent is built. On a mismatch a toast is shown and
        // nothing starts.
        if (resource != 3) {
            ToastUtil.showToast("\u4f20\u5165\u7684\u53c2\u6570mode\u548cdata\u7c7b\u578b\u4e0d\u4e00\u81f4\uff01\u65e0\u6cd5\u8df3\u8f6c\uff01");
            return;
        }
        intent.putExtra("key_current_item_position", mCurrentItem);

        startActivityByAnimation(context, intent, false);
    }

    /**
     * False when BaseVideoManager.zLr is set or FeedVideoEnv.CLOSE_HARDWARE_ACCELERATED is true.
     */
    public static boolean canOpenVideoRecommendActivity() {
        return !BaseVideoManager.zLr
                && !FeedVideoEnv.CLOSE_HARDWARE_ACCELERATED;
    }

    /**
     * Wraps the feed under key_feeddata. initIntentData reads it back only when the static
     * hand-off field is empty.
     */
    private static void initFeedIntentData(Intent intent, BusinessFeedData feed) {
        ParcelableWrapper.putExtra(intent, "key_feeddata", feed);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Created on the first call with that call's container. Later calls return the same spring,
     * which keeps scrolling that first container. It uses tension 70 and friction 15, and each
     * update scrolls to the spring's value cast to int.
     */
    protected Spring getFlingOutResetSpring(final FlingOutContainer container) {
        if (null == mFlingOutResetSpring)  {
            SpringSystem springSystem = SpringSystem.create();
            mFlingOutResetSpring = springSystem
                    .createSpring()
                    .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(70, 15))
                    .addListener(new SimpleSpringListener() {
                        @Override
                        public void onSpringUpdate(Spring spring) {
                            if (null != container) {
                                int offsetDiff = (int) spring.getCurrentValue();
                                container.scrollTo(0, offsetDiff);
                                // The value is truncated to int before the comparison. With an end
                                // value of 0, the flag clears as soon as the value is within one
                                // pixel of 0.
                                if (offsetDiff == spring.getEndValue()) {
                                    mIsInFlingout = false;
                                }
                            }
                        }
                    });
        }
        return mFlingOutResetSpring;
    }
    
    /**
     * The order of calls matters. initIntentData sets mMode and the translucent flag that
     * initTitleBar reads. initUI creates the adapter that initData fills. initService comes last
     * because modes 3 and 4 take mBuisParamMap from initData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the paster helper's flag so the show count is set again from this screen's first
        // list response.
        PasterVideoAdvHelper.getInstance().hasSetShowCount = false;
        // The pre-roll ad monitor the stream's list and service report to (made once a process).
        TcAdvVideoMonitor.createInstance(getApplicationContext());
        // Each instance raises a shared depth counter, which onDestroy lowers. Past the maximum it
        // shows an error and calls finish(), but onCreate carries on, since finish() does not
        // return early.
        QZoneVideoDepthController.increaseDepth();
        if (QZoneVideoDepthController.isDepthExceedMax()) {
            QZoneVideoDepthController.showErrorMsg();
            finish();
        }
        Window window = getWindow();
        window.setBackgroundDrawableResource(2131035173);
        // Fills mWindowRect from the decor view before the content view is set.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(mWindowRect);//初始化mWindowRect
        initIntentData();
        initUI();
        addInterestedThing();
        initData();
        initService();

        // Keeps the screen on and hides the status bar while this screen shows.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The sensor is looked up here, but listening starts in onResume through startListener and
        // stops in onPause.
        mSensorManager = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        audioManager = (AudioManager) getAppRuntime().getApplication().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Write-operation events 38, 51, 52, 37, 4, 7 and 39 go to onEventAsyncThread; Favor events 1
     * and 2 go to onEventUIThread. deleteInterestedThing removes all of them in onDestroy.
     */
    private void addInterestedThing() {
        EventCenter.getInstance().addObserver(this, "WriteOperation", 38);
        EventCenter.getInstance().addObserver(this, "WriteOperation", 51);
        EventCenter.getInstance().addObserver(this, "WriteOperation", 52);
        EventCenter.getInstance().addObserver(this, "WriteOperation", 37);
        EventCenter.getInstance().addObserver(this, "WriteOperation", 4);
        EventCenter.getInstance().addObserver(this, "WriteOperation", 7);
        EventCenter.getInstance().addObserver(this, "WriteOperation", 39);
        EventCenter.getInstance().addUIObserver(this, "Favor", 1, 2);
    }

    @Override
    public boolean ismNeedStatusTrans() {
        return mNeedStatusTrans;
    }

    /**
     * Back is consumed as a tap on the right title layout through onClick. Only if that layout is
     * missing does it switch the video back to feeds and fall through to the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != mTopRightLayout) {
                onClick(mTopRightLayout);
                return true;
            } else {
                if (null != mVideoListAdapter) {
                    mVideoListAdapter.videoSwitchToFeeds();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picks the business params for the first request: a non-empty mBuisParamMap first, else the
     * entry feed's operation params, else null.
     */
    private void initService() {
        mService = QzoneVideoRecommendService.getInstance();
        if (mBuisParamMap != null && mBuisParamMap.size() != 0) {
            getRecommendVideoList(mBuisParamMap);
        } else {
            if (mFeedData != null) {
                getRecommendVideoList(mFeedData.getOperationInfo().busiParam);
            } else {
                getRecommendVideoList(null);
            }

        }
    }

    /**
     * Sends one list request according to mode; modes 0 and 3 send none. Modes 1 and 2 pass this
     * as the callback, so their answers arrive through onResult. Modes 4, 5 and 7 pass the handler
     * and a type (1, 5 or 7), so their answers arrive in onHandleMessage as what 1000124. Each
     * call sends mAttachInfo, which is how later pages continue.
     */
    private void getRecommendVideoList(Map<Integer, String> busiParam) {
        if (mMode != 0) {
            if (mMode == 1) {
                if (mFeedData != null) {
                    if (mFeedData.getVideoInfo() != null) {
                        // Mode 1 uses the feed's own video, or for a forwarded feed the original's
                        // video. With neither, nothing is requested. A missing videoUrl is sent as
                        // null.
                        mService.getRecommendVideoList(mFeedData.getUser().uin, mFeedData.getFeedCommInfo().appid,
                                mFeedData.getFeedCommInfo().ugckey, null != mFeedData.getVideoInfo().videoUrl ? mFeedData.getVideoInfo().videoUrl.url : null, mAttachInfo, this, busiParam);
                    } else if (mFeedData.getOriginalInfo() != null && mFeedData.getOriginalInfo().getVideoInfo() != null) {
                        mService.getRecommendVideoList(mFeedData.getUser().uin, mFeedData.getFeedCommInfo().appid,
                                mFeedData.getFeedCommInfo().ugckey, null != mFeedData.getOriginalInfo().getVideoInfo().videoUrl
                                        ? mFeedData.getOriginalInfo().getVideoInfo().videoUrl.url : null, mAttachInfo, this, busiParam);
                    }
                }

            } else if (mMode == 2) {
                // Topic mode sends the fixed appid 7062 together with the topic's owner, ugckey
                // and video URL.
                mService.getRecommendVideoList(mTopicData.ownuin, 7062, mTopicData.ugckey, mTopicData.videoUrl, mAttachInfo, this, busiParam);
            } else if (mMode == 4) {
                // Mode 4 keys the request on the first list item and sends mBuisParamMap, not the
                // busiParam argument. An empty or missing list finishes the screen.
                List<VideoRecommendInfo> lstVideoReommedInfo = ParcelableWrapper.getArrayListFromIntent(getIntent(), "key_videolist");
                if (lstVideoReommedInfo == null || lstVideoReommedInfo.size() == 0) {
                    finish();
                    return;
                }
                VideoRecommendInfo firstInfo = lstVideoReommedInfo.get(0);
                mService.getRecommendVideoList(firstInfo.mCellUserInfo.getUser().uin, firstInfo.mFeedCommInfo.appid,
                        firstInfo.mFeedCommInfo.ugckey, null != firstInfo.mCellVideoInfo.videoUrl
                                ? firstInfo.mCellVideoInfo.videoUrl.url : null, mAttachInfo, getHandler(), 1, mBuisParamMap);
            } else if (mMode == 5
                    || mMode == 7) {
                // Tag modes send the tagged video's own busiParam and pass the mode itself as the
                // type.
                if (mYYTagData != null) {
                    mService.getRecommendVideoList(mYYTagData.mCellUserInfo.getUser().uin, mYYTagData.mFeedCommInfo.appid,
                            mYYTagData.mFeedCommInfo.ugckey, null != mYYTagData.mCellVideoInfo.videoUrl ?
                                    mYYTagData.mCellVideoInfo.videoUrl.url : null, mAttachInfo, getHandler(),
                            mMode == 5 ? 5 : 7, mYYTagData.mCellOperationInfo.busiParam);
                }
            }
        }
    }

    /**
     * Reads the launch extras. A missing mode gives 0 and a missing enter_refer gives -1. The key
     * keyt_topicvideo_url is read as spelled.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        mMode = intent.getIntExtra("mode", 0);
        mReferId = intent.getIntExtra("enter_refer", -1);
        mVideoUrl = intent.getStringExtra("keyt_topicvideo_url");
        misFromTranslucentAcivity = intent.getBooleanExtra("key_is_from_translucent_activity", false);
        if (mMode == 1) {
            // The static field takes priority over the intent's copy. It is cleared after reading,
            // so a later launch does not pick up the same feed.
            if (OnDetailFeedElementClickListener.sBusinessFeedData != null) {
                mFeedData = OnDetailFeedElementClickListener.sBusinessFeedData;
                OnDetailFeedElementClickListener.sBusinessFeedData = null;
            } else {
                mFeedData = ParcelableWrapper.getDataFromIntent(intent, "key_feeddata");
            }
            mCurrentPosition = intent.getLongExtra("key_current_position", -1);
            // With no feed, ugcKey is empty, so later equals checks against it simply fail.
            ugcKey = mFeedData == null ? "" : mFeedData.getFeedCommInfo().ugckey;
        } else if (mMode == 2) {
            mTopicData = ParcelableWrapper.getDataFromIntent(intent, "key_topicdata");
        } else if (mMode != 3) {
            if (mMode == 5 || mMode == 7) {
                mYYTagData = ParcelableWrapper.getDataFromIntent(intent, "key_yytagdata");
                mYYTagTitle = intent.getStringExtra("key_yytagtitle");
            }
        }
        // initControl reads mode again from the extras bundle. An absent bundle only prints the
        // exception.
        initControl();
        QZLog.w("QzoneVideoRecommendActivity", "enter mode = " + mMode);
    }

    /**
     * Builds the list, footer and adapter, the fling container and its touch listener, the
     * next-video button, the gravity view and both pop-ad layouts. The pop layouts start GONE, and
     * only showPopAdvWithAnimation makes them visible.
     */
    private void initUI() {
        setContentViewWithNoTitle(2131429118);
        initTitleBar();
        mVideoList = (QZoneVideoRecommendPullToRefreshListView) findViewById(R.id.video_list);
        // viewList is the base class's list field. The footer code and the helper's getListView
        // use it.
        viewList = mVideoList;
        initUIFooter(true);
        initAdapter();
        mVideoList.getRefreshableView().setAdapter(mVideoListAdapter);
        mVideoList.setBackgroundResource(0);
        mVideoList.getRefreshableView().setBackgroundColor(getResources().getColor(2131035286));
        View viewListFooterReal = viewListFooter.findViewById(R.id.list_no_more);
        viewListFooterReal.setBackgroundResource(0);
        viewListFooterReal.setBackgroundColor(getResources().getColor(2131035286));
        // Pull-down refresh is off. onRefresh and the pull callbacks only log, and only onGetMore
        // does any work.
        mVideoList.setSupportPullDown(false);

        mVideoList.setOnRefreshListener(new QZonePullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                QZLog.e("erain", "onRefresh");
            }

            @Override
            public void onGetMore() {
                // Pages only when the last response set mHasMore to exactly 1, reusing the params
                // that response returned.
                QZLog.e("erain", "onGetMore");
                if (mHasMore == 1) {
                    getRecommendVideoList(mBuisParamMap);
                }
            }

            @Override
            public void onRefreshComplete() {
                QZLog.e("erain", "onRefreshComplete");
            }

            @Override
            public void onPullStart() {
                QZLog.e("erain", "onPullStart");
            }

            @Override
            public void onPullEnd() {
                QZLog.e("erain", "onPullEnd");
            }
        });
        // initListener must run before setFlingOutListener, because initListener is what creates
        // mFlingOutListener.
        mFlingOutContainer = (FlingOutContainer) findViewById(R.id.fling_out_container);
        initListener();
        mFlingOutContainer.setFlingOutListener(mFlingOutListener);
        mNextVideoButton = (VideoRecommendGuideLayout) findViewById(R.id.next_video_button);
        // INVISIBLE rather than GONE, so showUpWaveBtn cannot show the button until hideUpWaveBtn
        // has run once.
        mNextVideoButton.setVisibility(View.INVISIBLE);
        mNextVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mVideoListAdapter) {
                    mVideoListAdapter.scrollToNextItem();
                    hideUpWaveBtn();
                }
            }
        });

        mGravityOperatinView = (GravityOperationView) findViewById(R.id.gravity_operation_view);
        // Tapping the gravity view unlocks it. After that, the next expired auto-rotation check
        // reports rotation as on.
        mGravityOperatinView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //解锁
                mGravityOperatinView.mLockState = false;
                mGravityOperatinView.hide();
            }
        });

        mPauseMask = findViewById(R.id.pause_mask);

        mPictureTextPopAdvertise = findViewById(R.id.picture_text_pop_advertise);
        mPictureTextPopAdvertiseRightCornorButton = (AsyncImageView) findViewById(R.id.picture_text_pop_advertise_right_cornor_button);
        mPictureTextPopAdvertisePicture = (AsyncImageView) findViewById(R.id.picture_text_pop_advertise_picture);
        mPictureTextPopAdvertiseTips = (TextView) findViewById(R.id.picture_text_pop_advertise_tips);
        mPictureTextPopAdvertiseTitle = (TextView) findViewById(R.id.picture_text_pop_advertise_title);
        mPictureTextPopAdvertiseDesc = (TextView) findViewById(R.id.picture_text_pop_advertise_desc);

        // Hidden until a pop ad of this style is bound and the show check passes; all its children
        // share mPopAdvClickListener.
        setViewVisibility(mPictureTextPopAdvertise, View.GONE);
        mPictureTextPopAdvertise.setOnClickListener(mPopAdvClickListener);
        mPictureTextPopAdvertiseRightCornorButton.setOnClickListener(mPopAdvClickListener);
        mPictureTextPopAdvertisePicture.setOnClickListener(mPopAdvClickListener);
        mPictureTextPopAdvertiseTips.setOnClickListener(mPopAdvClickListener);
        mPictureTextPopAdvertiseTitle.setOnClickListener(mPopAdvClickListener);
        mPictureTextPopAdvertiseDesc.setOnClickListener(mPopAdvClickListener);
        mBigPicturePopAdvertise = findViewById(R.id.big_picture_pop_advertise);
        mBigPicturePopAdvertiseRightCornorButton = (AsyncImageView) findViewById(R.id.big_picture_pop_advertise_right_cornor_button);
        mBigPicturePopAdvertisePicture = (AsyncImageView) findViewById(R.id.big_picture_pop_advertise_picture);
        mBigPicturePopAdvertiseTitle = (TextView) findViewById(R.id.big_picture_pop_advertise_title);
        mBigPicturePopAdvertiseOperationButton = (RecommActionButton) findViewById(R.id.big_picture_pop_advertise_opearation_button);
        mBigPicturePopAdvertiseRatingStarLayout = findViewById(R.id.big_picture_pop_advertise_rating_star_layout);
        mBigPicturePopAdvertiseTips = (TextView) findViewById(R.id.big_picture_pop_advertise_tips);
        // The five star views in order; setBigPicturePopAdvData fills them with full stars, then
        // half, then dark.
        mBigPicturePopAdvertiseRatingStars = new ArrayList<>();
        mBigPicturePopAdvertiseRatingStars.add((AsyncImageView) findViewById(R.id.big_picture_pop_advertise_rating_star_1));
        mBigPicturePopAdvertiseRatingStars.add((AsyncImageView) findViewById(R.id.big_picture_pop_advertise_rating_star_2));
        mBigPicturePopAdvertiseRatingStars.add((AsyncImageView) findViewById(R.id.big_picture_pop_advertise_rating_star_3));
        mBigPicturePopAdvertiseRatingStars.add((AsyncImageView) findViewById(R.id.big_picture_pop_advertise_rating_star_4));
        mBigPicturePopAdvertiseRatingStars.add((AsyncImageView) findViewById(R.id.big_picture_pop_advertise_rating_star_5));

        setViewVisibility(mBigPicturePopAdvertise, View.GONE);
        mBigPicturePopAdvertise.setOnClickListener(mPopAdvClickListener);
        mBigPicturePopAdvertiseRightCornorButton.setOnClickListener(mPopAdvClickListener);
        mBigPicturePopAdvertisePicture.setOnClickListener(mPopAdvClickListener);
        mBigPicturePopAdvertiseTitle.setOnClickListener(mPopAdvClickListener);
        mBigPicturePopAdvertiseOperationButton.setOnClickListener(mPopAdvClickListener);
        mBigPicturePopAdvertiseRatingStarLayout.setOnClickListener(mPopAdvClickListener);
        mBigPicturePopAdvertiseTips.setOnClickListener(mPopAdvClickListener);
    }


    /**
     * Base-class paging hook. Like onGetMore, it requests only when mHasMore is exactly 1.
     */
    @Override
    public void doGetMore() {
        if (mHasMore == 1) {
            getRecommendVideoList(mBuisParamMap);
        }
    }

    /**
     * Re-reads mode from the extras bundle, and getInt returns 0 when the key is absent. A null
     * bundle throws; the exception is printed and mMode keeps the value initIntentData set.
     */
    private void initControl() {
        try {
            mMode = getIntent().getExtras().getInt("mode");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The helper is built only once, but each call creates a new adapter bound to it. The helper
     * methods below run when the adapter or the list calls back into this screen.
     */
    private void initAdapter() {
        if (mVideoListHelper == null) {
            mVideoListHelper = new QzoneVideoRecommendListHelper() {
                @Override
                public void reachStartLimit() {
                }

                @Override
                public void reachEndLimit() {
                }

                @Override
                public QZonePullToRefreshListView getListView() {
                    return viewList;
                }

                @Override
                public void setListViewReachTop(boolean reachTop) {
                    mIsListViewReachTop = reachTop;
                }

                @Override
                public void setListViewReachBottom(boolean reachBottom) {
                    mIsListViewReachBottom = reachBottom;
                }

                @Override
                public boolean getIsInTouch() {
                    return mIsInTouch;
                }

                // The list may scroll only while the adapter is not full screen.
                @Override
                public boolean getCanScroll() {
                    if ((mVideoListAdapter != null) && (mVideoListAdapter.mIsFullScreen)) {
                        return false;
                    }

                    return true;
                }

                @Override
                public void updateTitleText(String title) {
                    if (title != null)
                        mTopTitle.setText(title);
                }

                @Override
                public Rect getWindowRect() {
                    return mWindowRect;
                }

                @Override
                public int getMode() {
                    return mMode;
                }

                @Override
                public String getYYTagTitle() {
                    return mYYTagTitle;
                }

                // Shows or hides the whole title bar. The left button here depends only on
                // visibility and supportWindowPlay == 1, not on the mode and entry checks made in
                // initTitleBar.
                @Override
                public void toggleTopLayoutVisible(boolean isvisible) {
                    if (mTopLayout != null) {
                        mTopLayout.setVisibility(isvisible ? View.VISIBLE : View.GONE);
                        mTopRightLayout.setVisibility(isvisible ? View.VISIBLE : View.GONE);
                        mTopTitle.setVisibility(isvisible ? View.VISIBLE : View.GONE);
                        mTopLeftLayout.setVisibility((!isvisible || supportWindowPlay != 1) ? View.GONE : View.VISIBLE);
                    }
                }

                // true fades the bar out and false fades it in, both through the top spring.
                @Override
                public void setTopLayoutAlpha(boolean isdown) {
                    if (isdown) {
                        setTopLayoutAlphaDown();
                    } else {
                        setTopLayoutAlphaUp();
                    }
                }

                // These two switch the host's back-swipe gesture on or off through a static
                // setter, so the switch applies beyond this activity's own views.
                @Override
                public void enableGesture() {
                    QZoneTopGestureLayout.setBackEnabled(true);
                }

                @Override
                public void disableGesture() {
                    QZoneTopGestureLayout.setBackEnabled(false);
                }

                @Override
                public VideoPlayInfoHolder getCurrentVideoPlayInfoHolder() {
                    return mCurrentVideoPlayInfoHolder;
                }

                @Override
                public void onMoreDescBtnClick(View itemview, VideoRecommendInfo vinfo) {
                    ToastUtil.showToast("点更多");
                }

                @Override
                public void onCommentClick(View itemview, VideoRecommendInfo vinfo) {
                    onCommentAction(vinfo, 0);
                }

                @Override
                public void onRedPocketClick(View itemview, VideoRecommendInfo vinfo) {
                    onRedPocketAction(vinfo, 0);
                }

                @Override
                public void onLikeClick(View itemview, VideoRecommendInfo vinfo) {
                    onPraiseAction(itemview, vinfo, 0);
                }

                @Override
                public void onForwardClick(View itemview, VideoRecommendInfo vinfo) {
                    onForwardAction(vinfo, 0, false);
                }

                @Override
                public void onRapidForwardClick(View itemview, VideoRecommendInfo vinfo) {
                    onForwardAction(vinfo, 0, true);
                }

                @Override
                public void showUpWave() {
                    showUpWaveBtn();
                }

                @Override
                public void hideUpWave() {
                    hideUpWaveBtn();
                }

                // Replays a touch-up into the fling-out listener, which never reads its view
                // argument, and then restarts the adapter's timer task.
                @Override
                public void onTouchUp(MotionEvent event) {
                    if (mFlingOutListener != null) {
                        mFlingOutListener.onTouch(null, event);
                    }
                    if (mVideoListAdapter != null) {
                        mVideoListAdapter.startTimeTask();
                    }
                }

                @Override
                public void onSeekBarTouchMove(MotionEvent event) {
                    if (mVideoListAdapter != null) {
                        mVideoListAdapter.onSeekBarTouchMove(event);
                    }
                }

                // The request direction is the opposite of the button's selected state.
                // mConcernState records it before the null checks so the follow result can choose
                // its message. The answer comes back as 1000112 with the item position, and the
                // adapter's follow data is updated there.
                @Override
                public void onConcernClick(QzoneVideoRecommendListAdapter.Holder holder, VideoRecommendInfo vinfo, int index) {
                    if (vinfo == null) {
                        return;
                    }
                    if (holder != null) {
                        boolean status = holder.operationBtn.isSelected();

                        mConcernState = !status;
                        if (vinfo.mFeedCommInfo == null || vinfo.mCellOperationInfo == null) {
                            return;
                        }
                        QZoneWriteOperationService.getInstance().followFamous(vinfo.mCellUserInfo.getUser().uin,
                                !status, 2, getHandler(),
                                vinfo.mFeedCommInfo.feedskey, index,
                                vinfo.mFeedCommInfo.needAdvReport(),
                                vinfo.mCellOperationInfo.cookie,
                                vinfo.mFeedCommInfo.isInstalled,
                                BusinessFeedData.createBusinessFeedData(vinfo),
                                false,
                                1);
                    }
                }

                // Builds a feed from the item and opens the drop-down menu anchored on the clicked
                // view, at the item's index.
                @Override
                public void onTogglePopupWindowClick(View view, VideoRecommendInfo vinfo, int index) {
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                    if (feedData != null) {
                        onDropDownButtonClick(view, feedData, index);
                    }
                }

                // Opens the author's page when the user and common info exist, passing scene 2. Ad
                // items also get a separate banner click report, whether or not the jump happened.
                @Override
                public void onAvatarClick(View itemview, VideoRecommendInfo vinfo) {
                    if (vinfo != null && vinfo.mCellUserInfo != null && vinfo.mCellUserInfo.getUser() != null
                            && vinfo.mFeedCommInfo != null) {
                        goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                vinfo.mCellUserInfo.getUser().actiontype, vinfo.mCellUserInfo.getUser().actionurl, vinfo, 2);
                    }
                    if (vinfo != null && vinfo.isAdFeeds()) {
                        VideoFloatReport.VideoFloatAdvBannerClickReport(vinfo);
                    }
                }

                // comeFromTopic is true when the item is the entry feed, meaning its ugckey equals
                // ugcKey. Outside mode 1, ugcKey is null and the flag stays false.
                @Override
                public void goToDetail(VideoRecommendInfo vinfo, int index) {
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                    boolean comeFromTopic = false;
                    if (ugcKey != null) {
                        comeFromTopic = feedData != null && (ugcKey.equals(feedData.getFeedCommInfo().ugckey));
                    }
                    JumpDetailUtil.JumpDetail(QzoneVideoRecommendActivity.this, feedData, QzoneVideoRecommendActivity.this.getCurSkinId(), 11, 0L, index, comeFromTopic);
                }

                @Override
                public void onAdvLikeClick(View v, VideoRecommendInfo vinfo, int index) {
                    onPraiseAction(v, vinfo, index);
                }

                @Override
                public void onAdvCommentClick(View v, VideoRecommendInfo vinfo, int index) {
                    onCommentAction(vinfo, index);
                }

                @Override
                public void onAdvForwardClick(View v, VideoRecommendInfo vinfo, int index) {
                    onForwardAction(vinfo, index, false);
                }

                @Override
                public void onAdvRapidForwardClick(View v, VideoRecommendInfo vinfo, int index) {
                    onForwardAction(vinfo, index, true);
                }

                // Action type 6 follows the author with a fixed attach info. Type 20 branches on
                // the operation's action type: 2 opens the download URL, 5 the author page and 22
                // the app through its scheme. Other types do nothing.
                @Override
                public void onAdvButtonClick(View v, final VideoRecommendInfo vinfo, final int index) {
                    if (vinfo == null || vinfo.mCellRecommAction == null) {
                        return;
                    }
                    int actionType = vinfo.mCellRecommAction.actionType;
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                    switch (actionType) {
                        case 6://关注
                            String attach = VideoTopicReport.getAdvClickAttachInfo(1, 8, 0);
                            doFollowFamous(v, vinfo, index, attach);
                            break;
                        case 20:
                            VideoFloatReport.VideoFloatAdvBannerClickReport(vinfo);
                            if (vinfo.mCellOperationInfo == null) {
                                return;
                            }
                            int operationActionType = vinfo.mCellOperationInfo.actionType;
                            String adFeedType = vinfo.getFeedTypeStr();
                            switch (operationActionType) {
                                case 2:
                                    String urlAgain = vinfo.mCellOperationInfo.downloadUrl;
                                    // The action type is appended by feed type. A downloadUrl of
                                    // "u?a=1" becomes "u?a=1&acttype=33" for outlink and
                                    // "u?a=1&acttype=30" for page_outlink. App feeds keep the URL
                                    // and instead report whether the app is installed.
                                    if ("outlink".equalsIgnoreCase(adFeedType)) {
                                        urlAgain = urlAgain + "&acttype=" + 33;
                                    } else if ("page_outlink".equalsIgnoreCase(adFeedType)) {
                                        urlAgain = urlAgain + "&acttype=" + 30;
                                    } else if ("app".equalsIgnoreCase(adFeedType)) {
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            //判断广告应用是否安装
                                            reportInBacknd(vinfo, index, 1);
                                        } else {
                                            reportInBacknd(vinfo, index, 0);
                                        }
                                    }
                                    BaseFeedPresenter.onAdvNewCgiReportAndJump(BaseApplicationImpl.getContext(), feedData,
                                            urlAgain, null,
                                            1, 1, 8, BaseFeedPresenter.getAttributeTypeFromData(feedData), null, false, 1);
                                    break;
                                // Profile jumps from the button use the recommend action's button
                                // type and URL, with scene 8.
                                case 5://个人页
                                    if (vinfo.mCellUserInfo == null || vinfo.mFeedCommInfo == null
                                            || vinfo.mCellRecommAction == null) {
                                        return;
                                    }
                                    goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                            vinfo.mCellRecommAction.buttonActionType, vinfo.mCellRecommAction.buttonUrl,
                                            vinfo, 8);

                                    break;
                                // Scheme opens report the install state for app feeds only, then
                                // open the action URL with refresh position 6.
                                case 22:
                                    if ("app".equalsIgnoreCase(adFeedType)) {
                                        //判断广告应用是否安装
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            reportInBacknd(vinfo, index, 1);
                                        } else {
                                            reportInBacknd(vinfo, index, 0);
                                        }

                                    }
                                    doOpenScheme(v, vinfo, 6);
                                    break;
                            }
                            break;
                    }
                }

                // Sends advReport with the item's cookie, 13, the index, 22 and the installed
                // flag, where 1 means installed and 0 means not.
                public void reportInBacknd(VideoRecommendInfo vinfo, int index, int isappinstalled) {
                    QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 13, 0, index,
                            22,
                            isappinstalled, false, false, null, null, 0, false, false, null, false);
                }

                // Dispatches an ad's avatar or nickname tap on the user cell's action type, while
                // the jump itself uses the user's own actiontype. The tapped view's id picks the
                // report values: the head icon and the nickname each have their own, and any other
                // view leaves them 0.
                @Override
                public void onAdvAvatarClick(View v, VideoRecommendInfo vinfo, int index, int gdt_click_scene) {
                    if (vinfo == null || vinfo.mCellUserInfo == null) {
                        return;
                    }
                    int actionType = vinfo.mCellUserInfo.actionType;
                    int clickType = v.getId();
                    String adFeedType = vinfo.getFeedTypeStr();
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                    switch (actionType) {
                        case 5://个人页
                            if ((vinfo.mCellUserInfo == null || vinfo.mFeedCommInfo == null)) {
                                return;
                            }
                            // Page-type feeds are reported only for head or nickname taps, as 2 or
                            // 3. Any other view skips the report but still jumps.
                            if ("page_outlink".equalsIgnoreCase(adFeedType) || "page".equalsIgnoreCase(adFeedType)) {
                                int clickReportType = 0;
                                if (clickType == R.id.item_ico_userHead) {
                                    clickReportType = 2;
                                } else if (clickType == R.id.item_textView_nickName) {
                                    clickReportType = 3;
                                }
                                if (clickReportType != 0) {
                                    BaseFeedPresenter.onAdvNewReport(vinfo.mCellOperationInfo.cookie, 2, 0, index,
                                            0, 0, false, false, null, null, 0, false,
                                            false, null, false, feedData,
                                            1, 1, gdt_click_scene, BaseFeedPresenter.getAttributeTypeFromData(feedData), true);
                                }
                            }
                            goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                    vinfo.mCellUserInfo.getUser().actiontype, vinfo.mCellUserInfo.getUser().actionurl,
                                    vinfo, gdt_click_scene);
                            break;
                        case 20:
                            if (vinfo.mCellOperationInfo == null) {
                                return;
                            }
                            int buttonActionType = vinfo.mCellOperationInfo.actionType;
                            switch (buttonActionType) {
                                case 2: {
                                    String url = vinfo.mCellOperationInfo.downloadUrl;
                                    int clickReportType = 0;
                                    int clickScene = 0;
                                    // Head taps report 1 with scene 2 and nickname taps report 2
                                    // with scene 3. The jump uses the same scene, which is 0 for
                                    // other views.
                                    if (clickType == R.id.item_ico_userHead) {
                                        clickReportType = 1;
                                        clickScene = 2;
                                    } else if (clickType == R.id.item_textView_nickName) {
                                        clickReportType = 2;
                                        clickScene = 3;
                                    }
                                    boolean needReport = false;
                                    boolean needAppInstalledReport = false;
                                    boolean isAppInstalled = false;
                                    // outlink feeds report with the installed flag forced on and
                                    // request the extra installed report. App feeds report their
                                    // real install state. Other feed types jump without a report.
                                    if ("outlink".equalsIgnoreCase(adFeedType)) {
                                        needReport = true;
                                        needAppInstalledReport = true;
                                        isAppInstalled = true;
                                    } else if ("app".equalsIgnoreCase(adFeedType)) {
                                        needReport = true;
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            isAppInstalled = true;
                                        }
                                    }
                                    if (needReport) {
                                        BaseFeedPresenter.onAdvNewReport(vinfo.mCellOperationInfo.cookie, clickReportType, 0,
                                                index,
                                                22, isAppInstalled ? 1 : 0, false, false, null, null, 0, false,
                                                false, null, false, feedData,
                                                1, 1, clickScene, BaseFeedPresenter.getAttributeTypeFromData(feedData), needAppInstalledReport);
                                    }
                                    BaseFeedPresenter.goNewCgiProtolAndJump(BaseApplicationImpl.getContext(), feedData, null, 1, 1, clickScene,
                                            BaseFeedPresenter.getAttributeTypeFromData(feedData), null, false, null, url);
                                    break;
                                }
                                case 5://个人页
                                    if ((vinfo.mCellUserInfo == null || vinfo.mFeedCommInfo == null)) {
                                        return;
                                    }
                                    if ("page_outlink".equalsIgnoreCase(adFeedType) || "page".equalsIgnoreCase(adFeedType)) {
                                        int clickReportType = 0;
                                        if (clickType == R.id.item_ico_userHead) {
                                            clickReportType = 2;
                                        } else if (clickType == R.id.item_textView_nickName) {
                                            clickReportType = 3;
                                        }
                                        if (clickReportType != 0) {
                                            // Here the report's scene argument is the click report
                                            // type, 2 or 3, and gdt_click_scene only goes to the
                                            // page jump.
                                            BaseFeedPresenter.onAdvNewReport(vinfo.mCellOperationInfo.cookie, 1, 0, index,
                                                    0, 0, false, false, null, null, 0, false,
                                                    false, null, false, feedData,
                                                    1, 1, clickReportType, BaseFeedPresenter.getAttributeTypeFromData(feedData), true);
                                        }
                                    }
                                    goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                            vinfo.mCellUserInfo.getUser().actiontype, vinfo.mCellUserInfo.getUser().actionurl, vinfo, gdt_click_scene);
                                    break;
                                // An installed app reports getAppActionExpection's 1 or 2 and
                                // clears the not-installed flag. An uninstalled one reports 0 with
                                // the flag set.
                                case 22:
                                    if ("app".equalsIgnoreCase(adFeedType)) {
                                        int clickReportType = 0;
                                        int clickScene = 0;
                                        if (clickType == R.id.item_ico_userHead) {
                                            clickReportType = 1;
                                            clickScene = 2;
                                        } else if (clickType == R.id.item_textView_nickName) {
                                            clickReportType = 2;
                                            clickScene = 3;
                                        }
                                        int appInstalledFlag = 0;
                                        boolean isAppNotInstalled = true;
                                        //判断广告应用是否安装
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            appInstalledFlag = getAppActionExpection(QzoneVideoRecommendActivity.this.getBaseContext(), BusinessFeedData.createBusinessFeedData(vinfo));
                                            isAppNotInstalled = false;
                                        }
                                        BaseFeedPresenter.onAdvNewReport(vinfo.mCellOperationInfo.cookie, clickReportType, 0, index,
                                                22, appInstalledFlag, false, isAppNotInstalled, null, null, 0, false,
                                                false, null, false, feedData,
                                                1, 1, clickScene, BaseFeedPresenter.getAttributeTypeFromData(feedData), false);
                                    }
                                    doOpenScheme(v, vinfo, 6);
                                    break;
                            }
                            break;
                    }
                }

                // Blank-area taps dispatch on the summary cell's action type and report 9. The
                // new-style reports here pass 4 where the avatar paths pass 1.
                @Override
                public void onAdvVideoBlankClick(View v, VideoRecommendInfo vinfo, int index, int gdt_click_scene) {
                    if (vinfo == null || vinfo.mCellSummary == null) {
                        return;
                    }
                    int actionType = vinfo.mCellSummary.actionType;
                    String adFeedType = vinfo.getFeedTypeStr();
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                    if (vinfo.mCellOperationInfo == null) {
                        return;
                    }
                    // The profile jump here uses the operation cell's action type and URL rather
                    // than the user's.
                    switch (actionType) {
                        case 5://个人页
                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 9, 0,
                                    index,
                                    0, 0, false, false, null, null, 0, false,
                                    false, null, false);
                            goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                    vinfo.mCellOperationInfo.actionType, vinfo.mCellOperationInfo.actionUrl, vinfo, gdt_click_scene);
                            break;
                        case 20:
                            int operationActionType = vinfo.mCellOperationInfo.actionType;
                            switch (operationActionType) {
                                case 2:
                                    String url = vinfo.mCellOperationInfo.downloadUrl;
                                    BaseFeedPresenter.onAdvNewReport(vinfo.mCellOperationInfo.cookie, 9, 0, index,
                                            22, 0, false, false, null, null, 0, false,
                                            false, null, false, feedData,
                                            4, 1, gdt_click_scene, BaseFeedPresenter.getAttributeTypeFromData(feedData), false);
                                    BaseFeedPresenter.goNewCgiProtolAndJump(BaseApplicationImpl.getContext(), feedData, null, 4, 1, gdt_click_scene,
                                            BaseFeedPresenter.getAttributeTypeFromData(feedData), null, false, null, url);
                                    break;
                                case 5://个人页
                                    BaseFeedPresenter.onAdvNewReport(vinfo.mCellOperationInfo.cookie, 9, 0, index,
                                            22, 0, false, false, null, null, 0, false,
                                            false, null, false, feedData,
                                            4, 1, gdt_click_scene, BaseFeedPresenter.getAttributeTypeFromData(feedData), false);
                                    goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                            vinfo.mCellOperationInfo.actionType, vinfo.mCellOperationInfo.actionUrl, vinfo, gdt_click_scene);
                                    break;
                                // For app feeds, an installed app reports getAppActionExpection's
                                // value; every path then opens the scheme with position 6.
                                case 22:
                                    if ("app".equalsIgnoreCase(adFeedType)) {
                                        int actionExpection = 0;
                                        boolean isAppInstalled = false;
                                        //判断广告应用是否安装
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            actionExpection = getAppActionExpection(QzoneVideoRecommendActivity.this.getBaseContext(), BusinessFeedData.createBusinessFeedData(vinfo));
                                            isAppInstalled = true;
                                        }
                                        BaseFeedPresenter.onAdvNewReport(vinfo.mCellOperationInfo.cookie, 9, 0, index,
                                                22, actionExpection, false, isAppInstalled, null, null, 0, false,
                                                false, null, false, feedData,
                                                4, 1, gdt_click_scene, BaseFeedPresenter.getAttributeTypeFromData(feedData), false);
                                    }
                                    doOpenScheme(v, vinfo, 6);
                                    break;
                            }
                            break;
                    }
                }

                // Tip taps dispatch on the recommend action's detail type. In this method
                // page_outlink adds acttype 29, where the ad-button path adds 30; outlink adds 33
                // in both.
                @Override
                public void onAdvTipClick(VideoRecommendInfo vinfo, int index) {
                    if (vinfo == null || vinfo.mCellRecommAction == null) {
                        return;
                    }
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                    int tipActionType = vinfo.mCellRecommAction.detailActionType;
                    String adFeedType = vinfo.getFeedTypeStr();
                    if (vinfo.mCellOperationInfo == null) {
                        return;
                    }
                    switch (tipActionType) {
                        case 2:
                            if (vinfo.mCellRecommAction == null) {
                                return;
                            }
                            String urlAgain = vinfo.mCellRecommAction.detailUrl;
                            if ("outlink".equalsIgnoreCase(adFeedType)) {
                                urlAgain = urlAgain + "&acttype=" + 33;
                            } else if ("page_outlink".equalsIgnoreCase(adFeedType)) {
                                urlAgain = urlAgain + "&acttype=" + 29;
                            } else if ("app".equalsIgnoreCase(adFeedType)) {
                                //判断广告应用是否安装
                                if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                    QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 13, 0,
                                            index,
                                            22, 1, false, false, null, null, 0,
                                            false, false, null, false);
                                } else {
                                    QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 13, 0,
                                            index,
                                            22, 0, false, false, null, null, 0,
                                            false, false, null, false);
                                }
                            }
                            BaseFeedPresenter.onAdvNewCgiReportAndJump(BaseApplicationImpl.getContext(), feedData,
                                    urlAgain, null, 4, 1, 8, BaseFeedPresenter.getAttributeTypeFromData(feedData), null, false, 1);
                            break;
                        // The report is sent before the null check, so it goes out even when the
                        // profile jump is then skipped.
                        case 5:
                            //0 广告上报
                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 9, 0,
                                    index,
                                    0, 0, false, false, null, null, 0, false,
                                    false, null, false);
                            if ((vinfo.mCellUserInfo == null || vinfo.mFeedCommInfo == null || vinfo.mCellRecommAction == null)) {
                                return;
                            }
                            //1 跳转
                            goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                    vinfo.mCellRecommAction.detailActionType, vinfo.mCellRecommAction.detailUrl,
                                    vinfo, 13);

                            break;
                        // Type 20 branches on the operation cell's action type with the same three
                        // routes as the ad button, but uses the operation's downloadUrl.
                        case 20:
                            int actionType = vinfo.mCellOperationInfo.actionType;
                            switch (actionType) {
                                case 2:
                                    String url = vinfo.mCellOperationInfo.downloadUrl;
                                    if ("outlink".equalsIgnoreCase(adFeedType)) {
                                        url = url + "&acttype=" + 33;
                                    } else if ("page_outlink".equalsIgnoreCase(adFeedType)) {//page_outlink
                                        url = url + "&acttype=" + 29;
                                    } else if ("app".equalsIgnoreCase(adFeedType)) {
                                        //判断广告应用是否安装
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 13, 0,
                                                    index,
                                                    22, 1, false, false, null, null, 0,
                                                    false, false, null, false);
                                        } else {
                                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 13, 0,
                                                    index,
                                                    22, 0, false, false, null, null, 0,
                                                    false, false, null, false);
                                        }
                                    }
                                    BaseFeedPresenter.onAdvNewCgiReportAndJump(BaseApplicationImpl.getContext(), feedData,
                                            url, null, 4, 1, 8, BaseFeedPresenter.getAttributeTypeFromData(feedData), null, false, 1);
                                    break;
                                case 5:
                                    //0 广告上报
                                    QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 9, 0,
                                            index,
                                            0, 0, false, false, null, null, 0, false,
                                            false, null, false);
                                    if ((vinfo.mCellUserInfo == null || vinfo.mFeedCommInfo == null ||
                                            vinfo.mCellRecommAction == null)) {
                                        return;
                                    }
                                    goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                            vinfo.mCellRecommAction.detailActionType, vinfo.mCellRecommAction.detailUrl,
                                            vinfo, 13);
                                    break;
                                case 22:
                                    //判断广告应用是否安装
                                    if ("app".equalsIgnoreCase(adFeedType)) {
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 9, 0,
                                                    index,
                                                    22, 1, false, false, null, null, 0,
                                                    false, false, null, false);
                                        } else {
                                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 9, 0,
                                                    index,
                                                    22, 0, false, false, null, null, 0,
                                                    false, false, null, false);
                                        }

                                    }
                                    doOpenScheme(null, vinfo, 6);
                                    break;
                            }
                            break;

                        // A direct scheme tip reports 13 with the install state and opens the app.
                        // doOpenScheme gets no view here, so goToOpApp cannot take its
                        // immediate-download branch.
                        case 22: {
                            //判断广告应用是否安装
                            if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 13, 0,
                                        index,
                                        22, 1, false, false, null, null, 0,
                                        false, false, null, false);
                            } else {
                                QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 13, 0,
                                        index,
                                        22, 0, false, false, null, null, 0,
                                        false, false, null, false);
                            }
                            doOpenScheme(null, vinfo, 6);
                            break;
                        }
                    }
                }

                // Tag action 2 opens the tag's URL through the ad jump. Action 14 opens a new
                // instance of this screen in mode 5 from the top activity, titled with the tag's
                // content; other values do nothing.
                @Override
                public void onYYTagClick(View tagView, VideoRecommendInfo vinfo) {
                    if (tagView != null) {
                        if (tagView instanceof VideoYYTagView) {
                            YYTag tag = ((VideoYYTagView) tagView).getYYTagData();
                            BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                            if (tag != null) {
                                if (tag.actiontype == 2) {
                                    String jumpUrl = tag.actionurl;
                                    BaseFeedPresenter.onAdvNewCgiReportAndJump(BaseApplicationImpl.getContext(), feedData,
                                            jumpUrl, null, 4, 1, 8, BaseFeedPresenter.getAttributeTypeFromData(feedData), null, false, 1);
                                } else if (tag.actiontype == 14) {
                                    Activity activity = BaseActivity.getTopActivity();
                                    if (activity != null) {
                                        QzoneVideoRecommendActivity.show(activity, 5,
                                                0, vinfo, tag.content);
                                    }
                                }
                            }
                        }
                    }
                }

                // Tells the adapter whether the next-video button is currently visible.
                @Override
                public boolean getIsShowNextVideoButton() {
                    if (mNextVideoButton != null && mNextVideoButton.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    return false;
                }

                // Handles new-style ad buttons: buttonType 20 dispatches on the operation action
                // and 21 follows. In the download path codeReport starts at 5001 and drops to 5000
                // for immediate downloads, uninstalled apps and non-app feeds. An installed app
                // keeps 5001 along with its feed's attribute type.
                @Override
                public void onNewAdvStyleButtonClick(View v, VideoRecommendInfo vinfo, int index, int adCellsCount, int style, int buttonType) {
                    if (vinfo == null || vinfo.mCellRecommAction == null) {
                        return;
                    }
                    VideoFloatReport.VideoFloatAdvBannerClickReport(vinfo);
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                    if (vinfo.mCellOperationInfo == null) {
                        return;
                    }
                    switch (buttonType) {
                        case 20:
                            int operationActionType = vinfo.mCellOperationInfo.actionType;
                            String adFeedType = vinfo.getFeedTypeStr();
                            int codeReport = 5001;
                            switch (operationActionType) {
                                case 2: {
                                    String url = vinfo.mCellOperationInfo.downloadUrl;
                                    boolean isShouldReport;
                                    int oldStyle;
                                    if ("app".equalsIgnoreCase(adFeedType)) {
                                        // Immediate download applies only when the feed allows it,
                                        // the package is missing and the view is an action button.
                                        // The button then starts the download itself, and the
                                        // button may decline a repeated click report.
                                        if (DownloadImmediatelyService.isDownloadImmediately(vinfo.mFeedCommInfo) && !FeedGlobalEnv.g().checkHasInstallPackage(QzoneVideoRecommendActivity.this, vinfo.mCellOperationInfo.appid) && v instanceof RecommActionButton) {
                                            RecommActionButton actionBtn = (RecommActionButton) v;
                                            isShouldReport = DownloadImmediatelyService.shouldReportDownloadImmediatelyClick(actionBtn);
                                            DownloadImmediatelyService.onDownloadActionClick(actionBtn, feedData, QzoneVideoRecommendActivity.this, adCellsCount);
                                            oldStyle = 6;
                                            codeReport = 5000;
                                        } else {
                                            oldStyle = BaseFeedPresenter.getAttributeTypeFromData(feedData);
                                            //判断广告应用是否安装
                                            if (!SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                                codeReport = 5000;
                                            }
                                            isShouldReport = true;
                                        }
                                    } else {
                                        oldStyle = 0;
                                        codeReport = 5000;
                                        isShouldReport = true;
                                    }

                                    if (isShouldReport) {
                                        String attachInfo = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, oldStyle);
                                        QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, codeReport, 0,
                                            index,
                                            22, 1, false, false, null, null, 0,
                                            false, false, attachInfo, false);
                                        // Auto-download is added only for app ads tapped on the
                                        // current item's banner button, and only when a report is
                                        // sent.
                                        if (url != null && feedData.isAppAd() && mVideoListAdapter != null
                                                && mVideoListAdapter.mCurrentHolder != null
                                                && v == mVideoListAdapter.mCurrentHolder.advertiseBannerButton) {
                                            url = url + "&_autodownload=1";
                                        }
                                        BaseFeedPresenter.goNewCgiProtolAndJump(BaseApplicationImpl.getContext(), feedData, null,
                                                4, 1, style, BaseFeedPresenter.getAttributeTypeFromData(feedData), null,
                                                false, null, url);
                                    }
                                    break;
                                }
                                // The profile path reports 5001 with attribute 0 even when the
                                // jump was skipped for missing data.
                                case 5://个人页
                                    if (vinfo.mCellUserInfo != null && vinfo.mFeedCommInfo != null && vinfo.mCellRecommAction != null) {
                                        goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                                vinfo.mCellRecommAction.buttonActionType, vinfo.mCellRecommAction.buttonUrl,
                                                vinfo, style);
                                    }

                                    String attachInfo = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, 0);
                                    QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 5001, 0,
                                        index,
                                        22, 1, false, false, null, null, 0,
                                        false, false, attachInfo, false);
                                    break;
                                case 22:
                                    // For scheme opens, an immediate-download app reports 5000
                                    // with attribute 6. An installed app is reported regardless of
                                    // isNeedSmartReport; an uninstalled one only when that flag is
                                    // true.
                                    int attributeType = 6;
                                    boolean isNeedSmartReport = true;
                                    codeReport = 5001;
                                    if ("app".equalsIgnoreCase(adFeedType)) {
                                        String appid = null;
                                        if (feedData != null && feedData.getOperationInfoV2() != null) {
                                            appid = feedData.getOperationInfoV2().appid;
                                        }
                                        if (DownloadImmediatelyService.isDownloadImmediately(vinfo.mFeedCommInfo) && !FeedGlobalEnv.g().checkHasInstallPackage(QzoneVideoRecommendActivity.this, appid) && v instanceof RecommActionButton) {
                                            RecommActionButton actionBtn = (RecommActionButton) v;
                                            isNeedSmartReport = DownloadImmediatelyService.shouldReportDownloadImmediatelyClick(actionBtn);
                                            codeReport = 5000;
                                            attributeType = 6;
                                        } else {
                                            attributeType = BaseFeedPresenter.getAttributeTypeFromData(feedData);
                                        }
                                        //判断广告应用是否安装
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            attachInfo = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, attributeType);
                                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, codeReport, 0,
                                                index,
                                                22, 1, false, false, null, null, 0,
                                                false, false, attachInfo, false);
                                        } else if (isNeedSmartReport) {
                                            attachInfo = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, attributeType);
                                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, codeReport, 0,
                                                index,
                                                22, 0, false, false, null, null, 0,
                                                false, false, attachInfo, false);
                                        }

                                    }
                                    doOpenScheme(v, vinfo, 1);
                                    break;
                            }
                            break;
                        // 21 follows the author with an attach built from the cell count and
                        // style.
                        case 21:
                            String attach = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, 0);
                            doFollowFamous(v, vinfo, index, attach);
                            break;
                    }
                }

                // Same dispatch as onAdvAvatarClick but for new-style ads. Its reports go through
                // advReport with an attach info built from the cell count and style, and profile
                // jumps pass style as the position.
                @Override
                public void onNewAdvAvatarClick(View v, VideoRecommendInfo vinfo, int index, int adCellsCount, int style) {
                    if (vinfo == null || vinfo.mCellUserInfo == null) {
                        return;
                    }
                    int actionType = vinfo.mCellUserInfo.actionType;
                    int clickType = v.getId();
                    String adFeedType = vinfo.getFeedTypeStr();
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                    String attachInfo = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, 0);
                    switch (actionType) {
                        case 5://个人页
                            if ((vinfo.mCellUserInfo == null || vinfo.mFeedCommInfo == null)) {
                                return;
                            }
                            goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                    vinfo.mCellUserInfo.getUser().actiontype, vinfo.mCellUserInfo.getUser().actionurl, vinfo, style);
                            break;
                        case 20:
                            if (vinfo.mCellOperationInfo == null) {
                                return;
                            }
                            int buttonActionType = vinfo.mCellOperationInfo.actionType;
                            switch (buttonActionType) {
                                case 2: {
                                    String url = vinfo.mCellOperationInfo.downloadUrl;
                                    // appState is 1 for an installed app, 3 for an uninstalled one
                                    // and 0 for other feed types. Case 22 below uses 1 and 2
                                    // instead.
                                    int appState = 0;
                                    if ("app".equalsIgnoreCase(adFeedType)) {
                                        //判断广告应用是否安装
                                        appState = SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid) ? 1 : 3;
                                    }
                                    attachInfo = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, appState);
                                    QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 5000, 0, index,
                                        22, 1, false, false, null, null, 0, false,
                                        false, attachInfo, false);
                                    BaseFeedPresenter.goNewCgiProtolAndJump(BaseApplicationImpl.getContext(), feedData, null, 4, 1, 8,
                                            BaseFeedPresenter.getAttributeTypeFromData(feedData), null, false, null, url);
                                    break;
                                }
                                case 5://个人页
                                    if ((vinfo.mCellUserInfo == null || vinfo.mFeedCommInfo == null)) {
                                        return;
                                    }
                                    goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                            vinfo.mCellUserInfo.getUser().actiontype, vinfo.mCellUserInfo.getUser().actionurl, vinfo, style);
                                    break;
                                case 22:
                                    int codeReport = 5001;

                                    if ("app".equalsIgnoreCase(adFeedType)) {
                                        //判断广告应用是否安装
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            attachInfo = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, 1);
                                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, codeReport, 0, index,
                                                    22, 1, false, false, null, null, 0, false,
                                                    false, attachInfo, false);
                                        } else {
                                            attachInfo = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, 2);
                                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, codeReport, 0, index,
                                                    22, 0, false, false, null, null, 0, false,
                                                    false, attachInfo, false);
                                        }
                                    }
                                    doOpenScheme(v, vinfo, 6);
                                    break;
                            }
                            break;
                    }
                }

                // Called from mPopAdvClickListener with the converted and the raw ad. It first
                // copies the current video's business param 132 into the ad. It then reports the
                // click unless an immediate-download button declines it, and routes by the ad's
                // basic action type: 2 opens the web page, 20 branches on the operation type, 5
                // opens the profile and 21 follows.
                @Override
                public void onPopAdvClick(View v, VideoRecommendInfo videoRecommendInfo, BusinessFeedData advData, int index, int adCellsCount) {
                    if (videoRecommendInfo == null || advData == null) {
                        return;
                    }
                    String adVideoInfo = addCurrentVideoWeMediaInfo(videoRecommendInfo);
                    VideoFloatReport.VideoFloatAdvBannerClickReport(videoRecommendInfo);

                    boolean isShouldReport = true;
                    // rouseData stays empty when the click is not reported, so the web page then
                    // receives an empty feeds_attachment.
                    if (DownloadImmediatelyService.isDownloadImmediately(videoRecommendInfo.mFeedCommInfo) && !FeedGlobalEnv.g().checkHasInstallPackage(QzoneVideoRecommendActivity.this, videoRecommendInfo.mCellOperationInfo.appid) && v instanceof RecommActionButton) {
                        RecommActionButton actionBtn = (RecommActionButton) v;
                        isShouldReport = DownloadImmediatelyService.shouldReportDownloadImmediatelyClick(actionBtn);
                    }
                    String rouseData = "";
                    if (isShouldReport) {
                        rouseData = GdtClickEventUtilForQZone.getAttachment(GdtReporterForQZoneVideoFeeds.reportClickEvent(advData, index, adCellsCount, v));
                    }
                    if (videoRecommendInfo.mCellOperationInfo == null) {
                        return;
                    }
                    int actionType = GdtFeedUtilForQZone.getBasicActionType(advData, adCellsCount);

                    switch (actionType) {
                        case 2:
                            doOpenWebPage(v, videoRecommendInfo, advData, adVideoInfo, rouseData);
                            break;
                        case 20: {
                            int operationActionType = GdtFeedUtilForQZone.getOperationActionType(advData);
                            switch (operationActionType) {
                                case 2:
                                    doOpenWebPage(v, videoRecommendInfo, advData, adVideoInfo, rouseData);
                                    break;
                                case 22:
                                    doOpenScheme(v, videoRecommendInfo, 1);
                                    break;
                                case 5:
                                    if ((videoRecommendInfo.mCellUserInfo == null || videoRecommendInfo.mFeedCommInfo == null || videoRecommendInfo.mCellRecommAction == null)) {
                                        return;
                                    }
                                    goToMainPage(videoRecommendInfo.mCellUserInfo.getUser().uin, videoRecommendInfo.mFeedCommInfo.ugckey,
                                            videoRecommendInfo.mCellUserInfo.getUser().actiontype, videoRecommendInfo.mCellUserInfo.getUser().actionurl, videoRecommendInfo, adCellsCount);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        }
                        case 5:
                            if ((videoRecommendInfo.mCellUserInfo == null || videoRecommendInfo.mFeedCommInfo == null)) {
                                return;
                            }
                            goToMainPage(videoRecommendInfo.mCellUserInfo.getUser().uin, videoRecommendInfo.mFeedCommInfo.ugckey,
                                    videoRecommendInfo.mCellUserInfo.getUser().actiontype, videoRecommendInfo.mCellUserInfo.getUser().actionurl, videoRecommendInfo, adCellsCount);
                            break;
                        // A follow from a pop ad uses rouseData as the attach sent with its
                        // report.
                        case 21:

                            doFollowFamous(v, videoRecommendInfo, index, rouseData);
                            break;
                        default:
                            break;
                    }
                }

                // The full-screen like, comment and forward actions use the item's own position as
                // the index, unlike the list-row versions above, which pass 0.
                @Override
                public void onLikeClickFull(QzoneVideoRecommendListAdapter.VideoItemData itemData) {
                    if (itemData != null) {
                        onPraiseAction(null, itemData.videoRecommendInfo, itemData.position);
                    }
                }

                @Override
                public void onCommentClickFull(QzoneVideoRecommendListAdapter.VideoItemData itemData) {
                    if (itemData != null) {
                        onCommentAction(itemData.videoRecommendInfo, itemData.position);
                    }
                }

                // Records the target item first, so a tap while the menu is already open still
                // retargets it. The report entry, and the follow entry for PGC authors, are added
                // only for other users' items. This method never hides them, so once added they
                // remain for later items.
                @Override
                public void onMoreBtnClickFull(QzoneVideoRecommendListAdapter.VideoItemData itemData) {
                    if (itemData != null && itemData.videoRecommendInfo != null) {
                        mMoreMenuVideoItemData = itemData;
                        mMoreMenuIndex = itemData.position;
                        mMoreMenuFeedData = BusinessFeedData.createBusinessFeedData(itemData.videoRecommendInfo);
                        if (isMoreActionMenuShowing()) {
                            return;
                        }

                        if (mFeedOperateLogic == null) {
                            mFeedOperateLogic = new QZoneFeedOperateLogic(handler, QzoneVideoRecommendActivity.this, "feed");
                        }

                        mFeedOperateLogic.setFeedData(mMoreMenuFeedData);

                        if (mMoreDialog == null)
                            createMoreActionMenu();

                        if (itemData.videoRecommendInfo.mCellUserInfo.getUser().uin != LoginData.getInstance().getUin()) {
                            addMoreDialogButton(2, 6, R.drawable.icon_report_normal,
                                    R.string.more_action_report_string, true);
                            if (itemData.videoRecommendInfo.mFeedCommInfo != null && checkIsPgcUser(itemData.videoRecommendInfo.mFeedCommInfo.feedsAttr)) {
                                addMoreDialogButton(2, 7, R.drawable.icon_like_normal,
                                        R.string.more_action_comment_string, true);
                            }
                        }
                        // Entry 4 (forward) needs opmask 1 or 2, entry 1 needs 14, entries 2 and 3
                        // need 13, and entry 5 (favourite) only the business check. All five are
                        // off for favourites-business feeds.
                        setItemEnable(4, !isFromFavorBusiness() && (checkOpmask(1) || checkOpmask(2)));
                        setItemEnable(1, !isFromFavorBusiness() && checkOpmask(14));
                        setItemEnable(2, !isFromFavorBusiness() && checkOpmask(13));
                        setItemEnable(3, !isFromFavorBusiness() && checkOpmask(13));
                        setItemEnable(5, !isFromFavorBusiness());

                        updateDynamicText(itemData);

                        doShowMoreActionMenu();
                    }
                }

                // Opens the author's page with scene 8 when the item has common info.
                @Override
                public void enterMainPage(QzoneVideoRecommendListAdapter.VideoItemData itemData) {
                    VideoRecommendInfo vinfo = itemData.videoRecommendInfo;
                    if (vinfo.mFeedCommInfo != null) {
                        goToMainPage(vinfo.mCellUserInfo.getUser().uin,
                                vinfo.mFeedCommInfo.ugckey, vinfo.mCellUserInfo.getUser().actiontype,
                                vinfo.mCellUserInfo.getUser().actionurl, vinfo, 8);
                    }
                }

                @Override
                public void onForwardClickFull(QzoneVideoRecommendListAdapter.VideoItemData itemData) {
                    if (itemData != null) {
                        onForwardAction(itemData.videoRecommendInfo, itemData.position, false);
                    }
                }

                // Passes raw touch events through to the adapter for its own move handling.
                @Override
                public void dispatchTouchEvent(MotionEvent event) {
                    if (mVideoListAdapter != null) {
                        mVideoListAdapter.dispatchMoveEvent(event);
                    }
                }

                @Override
                public void onGetMoreVideo() {
                    doGetMore();
                }

                @Override
                public boolean getIsFromTranslucentAcivity() {
                    return misFromTranslucentAcivity;
                }

                // Moving to the next item closes any open drop-down popup.
                @Override
                public void onScrollToNextItem() {
                    if (mQZonePopupWindow != null) {
                        mQZonePopupWindow.dismissOnFloat();
                    }
                }

                // Requests the paster ad for vid once, recording the vid in PasterVideoAdvHelper
                // first. If it was already requested, the adapter is asked to load it with no new
                // info. The answer arrives as 1000150 in onGetPasterVideoAdv.
                @Override
                public void preLoadPasterVideoAdv(String vid) {
                    if (mService != null && mVideoListAdapter != null) {
                        if (PasterVideoAdvHelper.getInstance().canRequestPasterVideoAdv(vid)) {
                            PasterVideoAdvHelper.getInstance().putRequestRecord(vid);
                            mService.getPasterVideoAdv(getApplicationContext(), LoginData.getInstance().getUin(),
                                    vid, mVideoListAdapter.pasterVideoAdvuuid,
                                    TcAdvVideoMonitor.getInstance().getAdCookie(),
                                    null, getHandler());
                        } else if (PasterVideoAdvHelper.getInstance().hasRequestPasterVideoAdv(vid)) {
                            mVideoListAdapter.loadPasterVideoAdv(vid, null);
                        }
                    }
                }

                // Decides whether to request a pop ad for the playing video. All four thresholds
                // must be set and fewer than 3 failures recorded. Unless forced, a paster ad that
                // is preloaded but not prepared blocks the request.
                @Override
                public void checkRequestVIdeoPopAdvInfo(String vid, QzoneVideoRecommendListAdapter.Holder holder, int index, final long currentPlayedTime, final long videoDuration, boolean isForcePullPop) {
                    // 检查开关
                    if (!(gdtPopAfterN != -1 && gdtPopVideoLengthExceed != -1 && gdtPopVideoPlayLongerThan != -1 && vid != null && gdtPopFirstVideoPlayLongerThan != -1)) {
                        return;
                    }
                    if (requestPopAdvRetryTime >= 3) {
                        return;
                    }
                    if (!isForcePullPop) {
                        if (holder.isPreloadPasterAdv && !holder.isPreparePasterVideoPlay) {
                            return;
                        }
                    }
                    // The required play time is the index's threshold minus 5, floored at 0, and 0
                    // when forced. Example: index 1 with a first-video threshold of 10 needs 5,
                    // and a threshold of 3 needs 0. Index 0 gets 0 from getLongerThan, so it also
                    // needs 0.
                    long longerThan = !isForcePullPop && getLongerThan(index) - 5 >= 0 ? (getLongerThan(index) - 5) : 0;
                    // Besides the time, the index must reach gdtPopAfterN and the duration must
                    // exceed gdtPopVideoLengthExceed. No pop ad may have arrived yet, and the vid
                    // must differ from the last one requested.
                    if (index >= gdtPopAfterN && currentPlayedTime >= longerThan && videoDuration > gdtPopVideoLengthExceed && !hasRequestedVideoInfo
                            && (previousPopAdvRequestVid == null || !vid.equals(previousPopAdvRequestVid))) {
                        previousPopAdvRequestVid = vid;
                        if (QzoneVideoRecommendActivity.this.mService != null) {
                            Map<Integer, String> extparams = new HashMap<>();
                            // Only business param 113 is forwarded with the pop request.
                            if (mBuisParamMap != null && mBuisParamMap.get(113) != null) {
                                extparams.put(113, mBuisParamMap.get(113));
                            }
                            // The holder is stored by vid so that a failed or empty answer can
                            // find it and fall back to a paster ad.
                            if (mVideoListAdapter != null && mVideoListAdapter.mPreloadPopVideoMap != null) {
                                mVideoListAdapter.mPreloadPopVideoMap.put(vid, holder);
                            }
                            mService.getVideoPopAdv(getApplicationContext(), LoginData.getInstance().getUin(),
                                    vid, extparams,
                                    getHandler(), isForcePullPop);

                        }
                    }
                }

                // Needs a paster with a non-empty jump URL. Action type 2 hands the URL to the
                // scheme manager along with the feed; the click is then reported to the ad monitor
                // by video id whether or not a jump happened.
                @Override
                public void onPasterDetailClick(VideoRecommendInfo vinfo) {
                    if (vinfo != null && vinfo.getPasterVideoInfo() != null && !TextUtils.isEmpty(vinfo.getPasterVideoInfo().jumpurl)) {
                        PasterVideoInfo pasterAdvData = vinfo.getPasterVideoInfo();
                        if (pasterAdvData.actiontype == 2) {
                            BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                            QZoneSchemeManager.handleScheme(pasterAdvData.jumpurl,
                                    QzoneVideoRecommendActivity.this.getApplicationContext(),
                                    null, getExtargs(feedData));
                        }
                        if (mVideoListAdapter != null) {
                            String vid = vinfo.mCellVideoInfo.videoId;
                            if (!TextUtils.isEmpty(vid)) {
                                TcAdvVideoMonitor.getInstance().onClickAd(vid, 0);
                            }
                        }
                    } else {
                        QZLog.e("PasterVideo", "onPasterDetailClick Error!data is null");
                    }

                }

                // Shows the bound pop ad under the playing item. Besides the four thresholds, it
                // needs a remaining show count, a bound layout that is hidden, and room below the
                // item. Screen height minus item bottom minus ad height minus 10 must be positive;
                // for example 1920 - 1500 - 300 - 10 = 110 shows it.
                @Override
                public boolean checkShowVideoPopAdv(Rect itemRect, QzoneVideoRecommendListAdapter.Holder holder, int index, long currentPlayTime, long currentPlayedTime, String vid, String currentVideoId, final long videoDuraion) {
                    // 检查开关
                    if (!(gdtPopAfterN != -1 && gdtPopVideoLengthExceed != -1 && gdtPopVideoPlayLongerThan != -1 && gdtPopFirstVideoPlayLongerThan != -1)) {
                        return false;
                    }
                    if (PasterVideoAdvHelper.getInstance().getVideoAdvShowCount() <= 0) {
                        return false;
                    }
                    long currentPlayTimeNew = 0;
                    // Play time counts only when both ids match, as currentPlayedTime minus
                    // currentPlayTime. Otherwise it stays 0, which fails the strict > check for
                    // any threshold of 0 or more.
                    if (!TextUtils.isEmpty(vid) && !TextUtils.isEmpty(currentVideoId) && vid.equals(currentVideoId))
                        currentPlayTimeNew = currentPlayedTime - currentPlayTime;
                    if (index >= gdtPopAfterN && currentPlayTimeNew > getLongerThan(index) && videoDuraion > gdtPopVideoLengthExceed
                            && hasInitUI && mCurPopAdvView != null && mCurPopAdvView.getVisibility() != View.VISIBLE
                            && mPopAdvHeight > 0
                            && FeedGlobalEnv.g().getScreenHeight() - itemRect.bottom - mPopAdvHeight - 10 > 0) {
                        // Each holder shows a pop ad once. Showing it reports an impression and
                        // uses up one of the shared show count.
                        if (holder != null && !holder.isShownPopAdv) {
                            QZLog.i("QzoneVideoRecommendActivity", 1, "advPriority, show gdtPop");
                            showPopAdvWithAnimation(mCurPopAdvView, mPopAdvHeight);
                            addCurrentVideoWeMediaInfo(mTranslatedPopVideoAdvDate);
                            GdtReporterForQZoneVideoFeeds.reportImpressionEvent(mPopVideoAdvDate, index);
                            holder.isShownPopAdv = true;
                            PasterVideoAdvHelper.getInstance().reducePasterVideoAdvShowCount();
                            return true;
                        }

                    }
                    return false;
                }

                // Slides the pop ad out if one is bound and visible, and reports whether it did.
                @Override
                public boolean hidePopAdv() {
                    if (hasInitUI && mCurPopAdvView != null && mCurPopAdvView.getVisibility() == View.VISIBLE) {
                        hidePopAdvWithAnimation(mCurPopAdvView, mPopAdvHeight);
                        return true;
                    }

                    return false;
                }
            };
        }
        mVideoListAdapter = new QzoneVideoRecommendListAdapter(this, mVideoListHelper);
        mVideoList.setQzoneVideoRecommendListHelper(mVideoListHelper);
        // The adapter gets an empty string rather than null outside mode 1.
        mVideoListAdapter.setUgcKey(ugcKey != null ? ugcKey : "");
    }

  /**
   * Index 1 uses the first-video threshold, later indexes use the general one, and index 0 or
   * below gets 0.
   */
  private int getLongerThan(int index)
  {
    if (index == 1)
    {
      return gdtPopFirstVideoPlayLongerThan;
    }
    else if (index > 1)
    {
      return gdtPopVideoPlayLongerThan;
    }
    return 0;
  }

  /**
   * Copies the current item's business param 132 into info's busiParam and returns it, changing
   * info in place. It returns an empty string and changes nothing when any link in the chain is
   * missing or the value is empty.
   */
  private String addCurrentVideoWeMediaInfo(VideoRecommendInfo info)
  {
    String weMedia = "";
    if (mVideoListAdapter !=null && mVideoListAdapter.mCurrentHolder != null && mVideoListAdapter.mCurrentHolder.videoItemData != null
            && mVideoListAdapter.mCurrentHolder.videoItemData.videoRecommendInfo != null
            && mVideoListAdapter.mCurrentHolder.videoItemData.videoRecommendInfo.mCellOperationInfo != null
            && mVideoListAdapter.mCurrentHolder.videoItemData.videoRecommendInfo.mCellOperationInfo.busiParam != null
            && !TextUtils.isEmpty(mVideoListAdapter.mCurrentHolder.videoItemData.videoRecommendInfo.mCellOperationInfo.busiParam.get(new Integer(132)))
            && info.mCellOperationInfo != null
            && info.mCellOperationInfo.busiParam != null)
    {
      // copy the current video's entry 132 into the given info
      weMedia = mVideoListAdapter.mCurrentHolder.videoItemData.videoRecommendInfo.mCellOperationInfo.busiParam.get(new Integer(132));
      info.mCellOperationInfo.busiParam.put(new Integer(132), weMedia);
    }
    return weMedia;
  }

  /**
   * Opens the drop-down for one feed. The popup is reused, but all its listeners are rebuilt on
   * each call and mFeedOperateLogic is retargeted to this feed, so share and report entries act on
   * it. While the popup is already open nothing is shown, yet the listeners and target are still
   * replaced.
   */
  private void onDropDownButtonClick(View view, final BusinessFeedData feed, final int position)
  {
    if (getActivity() == null)
    {
      return;
    }
    if (mQZonePopupWindow == null)
    {
      mQZonePopupWindow = new QZonePopupWindow(getActivity());
    }
    if (mFeedOperateLogic == null)
    {
      mFeedOperateLogic = new QZoneFeedOperateLogic(handler, this, "feed");
    }
    mFeedOperateLogic.setFeedData(feed);
    // Favouriting toggles on the current state: 3585 adds and 3586 removes. onFavorRespone
    // switches on the same codes when the Favor event comes back.
    mQZonePopupWindow.mCollectClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        //收藏/取消收藏
        if (!QzoneFavoriteService.getInstance().isFavorite(feed.getFeedCommInfo().ugckey))
        {
          ClickReport.report("584", "19", "6", true);
          QZoneFeedUtil.sendFavorUgcAction(3585, feed, handler, QzoneVideoRecommendActivity.this);
          ClickReport.report(feed.getUser().uin, Integer.toString(feed.getFeedCommInfo().appid), "", "", false, new int[]{302, 22, 4});
        }
        else
        {
          ClickReport.report("584", "19", "7", true);
          QZoneFeedUtil.sendFavorUgcAction(3586, feed, handler, QzoneVideoRecommendActivity.this);
          ClickReport.report(feed.getUser().uin, Integer.toString(feed.getFeedCommInfo().appid), "", "", false, new int[]{302, 22, 5});
        }


      }
    };
    // Each share and report entry logs its own click code, then calls the operate logic, which
    // already holds this feed.
    mQZonePopupWindow.mShare2QQClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        //分享给QQ好友
        ClickReport.report("584", "19", "8", true);
        mFeedOperateLogic.onShareToQQ();
      }
    };
    mQZonePopupWindow.mShare2WechatClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        //分享给微信好友
        ClickReport.report("584", "19", "9", true);
        mFeedOperateLogic.onShareToWeixin();


      }
    };
    mQZonePopupWindow.mShare2FriendsClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        //分享到微信朋友圈
        ClickReport.report("584", "19", "10", true);
        mFeedOperateLogic.onShareToWxMoments();

      }
    };
    mQZonePopupWindow.mReportClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        ClickReport.report("584", "19", "11", true);
        mFeedOperateLogic.onInform();
      }
    };
    mQZonePopupWindow.mHideClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        ClickReport.report("584", "19", "4", true);
        mFeedOperateLogic.onHideFeeds(false, viewPos);
      }
    };
    // Asks for confirmation first. On confirm, the feed is hidden through the logic and the
    // adapter drops all videos of that user, starting from pos.
    mQZonePopupWindow.mNoClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(final int pos, final BusinessFeedData feedData)
      {
        ClickReport.report("584", "19", "5", true);
        (new QZoneDialogUtil()).showCustomAlertDialog(QzoneVideoRecommendActivity.this,
                230, getApplicationContext().getString(2131632341), "", getApplicationContext()
                .getString(2131624945), getApplicationContext().getString(2131624944),
                new DialogInterface.OnClickListener()
                {
                  public void onClick(DialogInterface dialog, int which)
                  {
                    if ((mFeedOperateLogic != null) && (mVideoListAdapter != null))
                    {
                      mFeedOperateLogic.onHideFeeds(true, pos);

                      long uin = feedData.getUser().uin;
                      mVideoListAdapter.delUserAllVideo(pos, uin);
                    }
                  }
                }, null);
      }
    };
    // Subscribe and unsubscribe both go to doFollowFamous, which picks the direction from the
    // feed's isFollowed rather than from which entry was tapped.
    mQZonePopupWindow.mSubscribeClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        ClickReport.report("584", "19", "2", true);
        doFollowFamous(feed, viewPos);
      }
    };
    mQZonePopupWindow.mUnsubscribeClickListener = new QZonePopupWindow.OnClickListener()
    {
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        ClickReport.report("584", "19", "3", true);
        doFollowFamous(feed, viewPos);
      }
    };
    // Prefers the original video URL over the play URL and downloads only a non-empty one.
    mQZonePopupWindow.mSaveVideoClickListener = new QZonePopupWindow.OnClickListener()
    {
      @Override
      public void onClick(int viewPos, BusinessFeedData feed)
      {
        if (feed != null && feed.getVideoInfo() != null)
        {
          VideoInfo videoInfo = feed.getVideoInfo();
          String url = null;
          if (videoInfo.originVideoUrl != null)
          {
            url = videoInfo.originVideoUrl.url;
          }
          else if (videoInfo.videoUrl != null)
          {
            url = videoInfo.videoUrl.url;
          }
          if (url != null && !url.isEmpty())
          {
            ClickReport.report("584", "19", "15", true);
            VideoDownloaderManager.getInstance().download(url);
          }
        }
      }
    };

    // Handles custom options. A non-zero reporttype is reported by appending it to the ad's
    // reportUrl. Otherwise an ad report goes out with the option's attach stored under cookie key
    // 11, which changes the feed's cookie map in place, and with adverType 32 when a negative one
    // was given.
    mQZonePopupWindow.mCustomEventListener = new QZonePopupWindow.OnCustomClickListener()
    {
      public void onClick(final int pos, final BusinessFeedData feedData, s_droplist_option dropoption, int adverType, final boolean isChecked)
      {
        if (dropoption == null)
        {
          return;
        }

        if (dropoption.reporttype != 0)
        {
          if (feedData.getRecommAction() != null && feedData.getRecommAction().reportUrl != null)
          {
            AdsFeedbackReporter.report(feedData.getRecommAction().reportUrl + dropoption.reporttype);
          }
        }
        else
        {
          if (adverType < 0)
          {
            adverType = 32;
          }
          Map cookie = feedData.getOperationInfo().cookie;
          cookie.put(Integer.valueOf(11), dropoption.reportattach);
          int isNotifyOn = 0;
          if (dropoption.actiontype == 39)
          {
            isNotifyOn = isChecked ? 1 : 0;
          }
          int actionType = dropoption.actiontype;
          QZoneWriteOperationService.getInstance().advReport(cookie, adverType, 0, pos, actionType, isNotifyOn, true, false, null,null, 0L, false, false, null, false);
        }

        // Action 2 with a jump URL opens it through the scheme manager, with the feed in the extra
        // args.
        if (dropoption.actiontype == 2 && !TextUtils.isEmpty(dropoption.jumpurl))
        {
          QZoneSchemeManager.handleScheme(dropoption.jumpurl, QzoneVideoRecommendActivity.this, null, getExtargs(feedData));
        }

        // Option 40 removes the item at once through the event-38 path. Option 41 posts the same
        // event after 2000 ms on the background handler thread. onEventAsyncThread handles event
        // 38 by pausing playback and deleting the item at pos.
        if (dropoption.actiontype == 40)
        {
          ToastUtil.showToast(getResources().getString(2131626734));
          EventCenter.getInstance().post("WriteOperation", 38, new Object[] {feedData.getFeedCommInfo().feedskey, pos});
        }
        if (dropoption.actiontype == 41)
        {
          QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").postDelayedTask(new Runnable()
          {
            @Override
            public void run()
            {
              EventCenter.getInstance().post("WriteOperation", 38, new Object[] {feedData.getFeedCommInfo().feedskey, pos});
            }
          }, 2000);
        }
      }
    };

    if (!mQZonePopupWindow.isShowing())
    {

      // The click area is the view's bounds with 10 dp taken off its height.
      ClickedPoint clickedPoint = new ClickedPoint(view.getLeft(), view.getTop(), 0, 0, view.getWidth(), view.getHeight() - ViewUtils.dpToPx(10));

      mQZonePopupWindow.setVideoFloatData(position, feed);

      mQZonePopupWindow.setClickAreaWidth(clickedPoint.getWidth());
      mQZonePopupWindow.setClickAreaHeight(clickedPoint.getHeight());
      QZonePopupWndHelper.popupDropDownWindow(getActivity(), viewList.getRefreshableView(), view, position, feed, clickedPoint, mQZonePopupWindow);

    }
  }

  /**
   * Opens an ad's landing page. For an immediate-download ad whose app is missing and whose view
   * is an action button, the report string is appended to the feed's downloadUrl (changing the
   * feed itself) and the download starts instead.
   */
  private void doOpenWebPage(View view, VideoRecommendInfo videoRecommInfo, BusinessFeedData feed, String reportJsonStr, String reportJo)
  {
    if (DownloadImmediatelyService.isDownloadImmediately(videoRecommInfo.mFeedCommInfo))
    {
      if (!FeedGlobalEnv.g().checkHasInstallPackage(QzoneVideoRecommendActivity.this, videoRecommInfo.mCellOperationInfo.appid))
      {
        if (view instanceof RecommActionButton)
        {
          String url = feed.getOperationInfoV2().downloadUrl;
          feed.getOperationInfoV2().downloadUrl = !TextUtils.isEmpty(reportJsonStr) ? url + "&" + reportJsonStr : url;
          DownloadImmediatelyService.onDownloadActionClick((RecommActionButton)view, feed, QzoneVideoRecommendActivity.this, 1);
          return;
        }
      }
    }

    // Example: downloadUrl "d?x", reportJo R and an empty report string give
    // "d?x&acttype=55&feeds_attachment=R". A null downloadUrl is passed to the browser as null.
    String url = feed.getOperationInfoV2().downloadUrl;
    if (url != null)
    {
      if (!TextUtils.isEmpty(reportJsonStr))
      {
        url = url + "&" + "acttype=55&feeds_attachment=" + reportJo + "&" + reportJsonStr;
      }
      else
      {
        url = url + "&" + "acttype=55&feeds_attachment=" + reportJo;
      }
      // Only the big-picture pop ad's operation button adds auto-download; other views, including
      // the picture-text layout, do not.
      if (view == mBigPicturePopAdvertiseOperationButton)
      {
        url = url + "&" + "_autodownload=1";
      }
    }

    BusinessRequestController.getInstance().toBrowser(BaseApplicationImpl.getContext(), videoRecommInfo, url, null);
  }

  /**
   * The action URL plus "&auto_download=1" goes into goToOpApp's pkgname slot, with type and
   * report type 0 and clickType as the view position to refresh.
   */
  private void doOpenScheme(View view, VideoRecommendInfo videoRecommInfo, int clickType)
  {
    String url = videoRecommInfo.mCellOperationInfo.actionUrl + "&auto_download=1";

    goToOpApp(videoRecommInfo, url, 0, 0, view, clickType);
  }

  /**
   * Flips follow state based on the feed's isFollowed: the adapter is updated at once and the
   * opposite state is requested. isFollowed itself is not changed here, so onMoreItemClick's
   * report afterwards still sees the state from before the tap.
   */
  protected void doFollowFamous(BusinessFeedData feed, int pos)
  {
    if (feed == null)
    {
      return;
    }

    if (feed.getFeedCommInfo().isFollowed)
    {
      mConcernState = false;
      updateConcernState(feed.getCellUserInfo().getUser().uin, mConcernState);
    }
    else
    {
      mConcernState = true;
      updateConcernState(feed.getCellUserInfo().getUser().uin, mConcernState);
    }

    // The answer arrives as 1000112 with the position in its bundle, and the handler writes
    // mConcernState back to the adapter.
    QZoneWriteOperationService.getInstance().followFamous(feed.getUser().uin, !feed.getFeedCommInfo().isFollowed,
            2, getHandler(), feed.getFeedCommInfo().feedskey, pos, feed.getFeedCommInfo().needAdvReport(),
            feed.getOperationInfo().cookie, feed.getFeedCommInfo().isInstalled, feed, false);
  }

  private void updateConcernState(long uin, boolean concern)
  {
    if (mVideoListAdapter != null)
    {
      mVideoListAdapter.updateConcernState(uin, concern);
    }
  }

  /**
   * Brand UGC ads are reported first: as a conversion when key matches the entry ugcKey, otherwise
   * as a click with position. Then a special famous-space page is tried, and the plain main page
   * opens only when that declines.
   */
  public void goToMainPage(long uin, String key, int type, String extra, VideoRecommendInfo info, int position)
  {
    if (info != null && info.isBrandUgcAdvFeeds())
    {
      BusinessFeedData feed = BusinessFeedData.createBusinessFeedData(info);
      if (ugcKey != null && ugcKey.equals(key))
      {
        VideoTopicReport.videoLayerClickConversionReport(feed);
      }
      else
      {
        VideoTopicReport.clickReport(feed, 1, position);
      }
    }
    if (QzoneJumpSpecialFamousSpaceHelper.getInstance().jumpToSpecialFamousActivity(this, uin, type, extra))
    {
      return;
    }
    QZoneJumpExternalManager.JumpMainpage(this, uin, 0);
  }


  /**
   * The left layout is hidden when window play is off, in tag modes 5 and 7, when entered from a
   * translucent host, and for one hard-coded account.
   */
  private void initTitleBar()
  {
    mTopLayout = (RelativeLayout) findViewById(R.id.widget_top);

    mTopLeftLayout = (RelativeLayout) findViewById(R.id.widget_top_left);
    mTopLeftLayout.setOnClickListener(this);

    mTopRightLayout = (RelativeLayout) findViewById(R.id.widget_top_right);
    mTopRightLayout.setOnClickListener(this);

    if (supportWindowPlay == -1)
    {
      supportWindowPlay = QzoneConfig.getInstance().getConfig("MiniVideo", "videoSupportWindowPlay", 1);
    }
    if (supportWindowPlay == 0 || mMode == 5
    || mMode == 7 || misFromTranslucentAcivity)
    {
      mTopLeftLayout.setVisibility(View.GONE);
    }
    if (LoginData.getInstance().getUin() == 2943341129L)
    {
      mTopLeftLayout.setVisibility(View.GONE);
    }
    mTopTitle = (TextView) findViewById(R.id.widget_top_title);
  }

  /**
   * A spring with tension 60 and friction 15 whose value is applied as the alpha of the left,
   * title and right views. The bar's own layout is not faded.
   */
  protected Spring getTopLayoutSpring()
  {
    if (mTopLayoutSpring == null)
    {
      mTopLayoutSpring = SpringSystem.create().createSpring().setSpringConfig(
              SpringConfig.fromOrigamiTensionAndFriction(60, 15))
              .addListener(new SimpleSpringListener()
              {
                @Override
                public void onSpringUpdate(Spring spring)
                {
                  float mValue = (float) spring.getCurrentValue();
                  ViewUtils.setAlpha(mTopLeftLayout, mValue);
                  ViewUtils.setAlpha(mTopTitle, mValue);
                  ViewUtils.setAlpha(mTopRightLayout, mValue);
                }
              });
    }
    return mTopLayoutSpring;
  }

  /**
   * Re-anchors the spring at its current value and then aims it at 0, which fades the bar out.
   */
  public void setTopLayoutAlphaDown()
  {
    if (getTopLayoutSpring() != null)
    {
      getTopLayoutSpring().setCurrentValue(getTopLayoutSpring().getCurrentValue());
      getTopLayoutSpring().setEndValue(0);
    }
  }

  /**
   * Aims the spring at 1 only when its value is not already 1, so a bar at full alpha is left
   * alone.
   */
  public void setTopLayoutAlphaUp()
  {
    if (getTopLayoutSpring() != null && getTopLayoutSpring().getCurrentValue() != 1)
    {
      getTopLayoutSpring().setCurrentValue(getTopLayoutSpring().getCurrentValue());
      getTopLayoutSpring().setEndValue(1);
    }
  }


    /**
     * Seeds the adapter for the mode before any request. Modes 1 and 2 get one converted item,
     * mode 4 the intent's list, mode 3 the window-play holder's list or else the intent's, and
     * modes 5 and 7 an empty list. Modes 3 and 4 finish when no list is found.
     */
    private void initData() {
        if (mMode == 1) {
            ArrayList<VideoRecommendInfo> mRecommendDatas = new ArrayList<VideoRecommendInfo>();
            for (int i = 0; i < 1; i++) {
                VideoRecommendInfo info = VideoRecommendInfo.convertFromBusinessFeedData(mFeedData);
                mRecommendDatas.add(info);
                // A start position above 0 is stored in the progress recorder under this video's
                // id. For example 65400 gives zUY = round(65.4) = 65, and the duration goes
                // through the same rounding.
                if (mCurrentPosition > 0 && info.mCellVideoInfo != null) {
                    VideoPlayInfoHolder holder = new VideoPlayInfoHolder();
                    holder.zUW = mCurrentPosition;
                    holder.zUY = Math.round(mCurrentPosition*1.0/1000);
                    holder.zUZ = info.mCellVideoInfo.videoTime;
                    holder.zVa = Math.round(info.mCellVideoInfo.videoTime*1.0/1000);
                    AutoVideoProgressRecorder.eab().a(info.mCellVideoInfo.videoId, holder);
                }
            }
            mVideoListAdapter.setData(mRecommendDatas);
        } else if (mMode == 4) {
            Intent i = getIntent();
            ArrayList<VideoRecommendInfo> curVideoList = ParcelableWrapper.getArrayListFromIntent(i, "key_videolist");
            if (curVideoList == null) {
                finish();
                return;
            }
            mVideoListAdapter.setData(curVideoList);
            // Also takes the business params from the intent, possibly null, before initService
            // reads them.
            mBuisParamMap = (Map<Integer, String>) i.getSerializableExtra("key_busiparam");
        } else if (mMode == 2) {
            ArrayList<VideoRecommendInfo> mRecommendDatas = new ArrayList<VideoRecommendInfo>();
            for (int i = 0; i < 1; i++) {
                mRecommendDatas.add(VideoRecommendInfo.convertFromTopicFeedData(mTopicData));
            }
            mVideoListAdapter.setData(mRecommendDatas);
        } else if (mMode == 3)  {
            Intent i = getIntent();
            ArrayList<VideoRecommendInfo> curVideoList;
            // Data held in memory by window play takes priority and is cleared after use; the
            // intent's list is the fallback.
            if (QzoneVideoWindowPlayManager.JumpToVideoFloatDataHolder.videoRecommendInfos != null)
            {
                curVideoList = QzoneVideoWindowPlayManager.JumpToVideoFloatDataHolder.videoRecommendInfos;
                mVideoListAdapter.setData(curVideoList);
                QzoneVideoWindowPlayManager.JumpToVideoFloatDataHolder.videoRecommendInfos = null;
            }
            else
            {
                curVideoList =  ParcelableWrapper.getArrayListFromIntent(i, "key_videolist");
                if (curVideoList == null)
                {
                    finish();
                    return;
                }
                mVideoListAdapter.setData(curVideoList);
            }
            // Selects the item the caller was on (default 0) and tells the adapter it came back
            // from window play.
            int pos = i.getIntExtra("key_current_item_position", 0);
            viewList.getRefreshableView().setSelection(pos);
            mVideoListAdapter.setIsBackFromWindowPlay();
            mBuisParamMap = (Map<Integer, String>) i.getSerializableExtra("key_busiparam");
        } else if (mMode == 5 || mMode == 7) {
            // Tag modes start empty; their items come only from the first list answer.
            ArrayList<VideoRecommendInfo> mRecommendDatas = new ArrayList<VideoRecommendInfo>();
            mVideoListAdapter.setData(mRecommendDatas);
        }
        // Fades the title bar out three seconds after opening and hides the floating window-play
        // view.
        getHandler().sendEmptyMessageDelayed(MSG_HIDE_TOP_LAYOUT, 3000L);
        QzoneVideoWindowPlayManager.hideWindow();
    }


    /**
     * GONE, not INVISIBLE, is what showUpWaveBtn waits for.
     */
    private void hideUpWaveBtn() {
        if (mNextVideoButton != null) mNextVideoButton.setVisibility(View.GONE);
    }

    /**
     * Shows the button only from GONE and animates it into place.
     */
    private void showUpWaveBtn() {
        if (mNextVideoButton != null && mNextVideoButton.getVisibility() == View.GONE) {
            mNextVideoButton.setVisibility(View.VISIBLE);
            mNextVideoButton.moveToDest(true);
        }
    }


    /** The request engine's answer to this screen's requests, handed on to the main thread. */
    @Override
    public void onResult(final QZoneResult result)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onServiceResult(result);
            }
        });
    }

    /**
     * Runs on the UI thread when called from onResult. Beyond the base class, only the list answer
     * 1000124 is handled here.
     */
    @Override
    public void onServiceResult(QZoneResult result)
    {
        super.onServiceResult(result);
        if(result.what == 1000124)
        {
            onGetRecommendVideoListSuccess(result);
        }
    }

    /**
     * Handles both outcomes of a list request. On success the cursor, more flag and business
     * params are replaced from the bundle, the paster show count and uuid go to the helper and
     * adapter, the pop thresholds are read, and the page is appended. On failure the flag drops to
     * 0 and null is appended. The footer is refreshed either way.
     */
    private void onGetRecommendVideoListSuccess(QZoneResult result)
    {
        // Posts an offline toast when needed. The rest of the method proceeds whatever the network
        // state.
        checkNetWorkAvailable();
        if (result != null && result.getSucceed() && result.getData() != null)
        {
            Bundle bundle = (Bundle)result.getData();
            ArrayList<VideoRecommendInfo> videoList = QzoneVideoRecommendActivity.getVideoListFromBundle(bundle);
            mAttachInfo = bundle.getString("key_video_recommend_attach_info");
            mHasMore = bundle.getInt("key_video_recommend_hasmore");
            mBuisParamMap = (Map<Integer, String>) bundle.getSerializable("key_video_recommend_busi_param");
            if(mVideoListAdapter != null)
            {
                QZLog.i("QzoneVideoRecommendActivity", "advPriority, video adv show count = " + bundle.getInt("key_paster_video_adv_show_count"));
                PasterVideoAdvHelper.getInstance().setVideoAdvShowCount(bundle.getInt("key_paster_video_adv_show_count"));
                PasterVideoAdvHelper.getInstance().hasSetShowCount = true;
                mVideoListAdapter.pasterVideoAdvuuid = bundle.getString("key_paster_video_adv_uuid");
            }
            // Each threshold defaults to -1 when the response omits it, which switches pop ads off
            // for this screen.
            gdtPopAfterN = bundle.getInt("GDT_POP_AFTER_N", -1);
            gdtPopVideoLengthExceed = bundle.getInt("GDT_POP_VIDEO_LENGTH_EXCEED", -1);
            gdtPopVideoPlayLongerThan = bundle.getInt("GDT_POP_VIDEO_PLAY_LONGER_THAN", -1);
            gdtPopFirstVideoPlayLongerThan = bundle.getInt("GDT_POP_FIRST_VIDEO_PLAY_LONGER_THAN", -1);
            QZLog.i("QzoneVideoRecommendActivity", "gdtPopAfterN = " + gdtPopAfterN + ", gdtPopVideoLengthExceed = " + gdtPopVideoLengthExceed
                    + ", gdtPopVideoPlayLongerThan = " + gdtPopVideoPlayLongerThan + ", videoAdvShowCount = " + PasterVideoAdvHelper.getInstance().getVideoAdvShowCount());
            if (mVideoListAdapter != null) mVideoListAdapter.addData(videoList);
        }
        else
        {
            mHasMore = 0;
            if (mVideoListAdapter != null) mVideoListAdapter.addData(null);
            hideUpWaveBtn();
        }
        setListViewHasMore();
    }

    /**
     * Handles the title-bar timing messages first, then unpacks service results. The idle message
     * loads more when the last visible row reaches count minus headers minus 1. With 12 rows and 1
     * header, row 10 or later triggers onGetMore.
     */
    @Override
    public void onHandleMessage(Message msg)
    {
        super.onHandleMessage(msg);

        if (msg.what == 69906) {
            ListView l = viewList.getRefreshableView();
            if (l.getLastVisiblePosition() >= l.getCount() - l.getHeaderViewsCount() - 1) {
                onGetMore();
            }
            return;
        }

        if(msg.what == MSG_SHOW_TOP_LAYOUT) {
            if (mVideoListHelper != null) {
                mVideoListHelper.setTopLayoutAlpha(false);
            }
            return;
        }

        if(msg.what == MSG_HIDE_TOP_LAYOUT) {
            if (mVideoListHelper != null) {
                mVideoListHelper.setTopLayoutAlpha(true);
            }
            return;
        }

        // Any other message must carry a QZoneResult; those that don't are ignored.
        QZoneResult result = QZoneResult.unpack(msg);

        if (result == null) return;
        if(QZLog.isColorLevel()) {
            QZLog.d("QzoneVideoRecommendActivity", 2, "Msg.what:" + msg.what);
        }

        switch (result.what)
        {
            // Comment result. Success bumps the acted-on item's comment count; when the item is
            // the topic's own video, it also bumps the topic's count and sets the report flag.
            // Codes -10027 and -25000 show the server message as is, while other failures wrap it.
            case 999905 :
                if (result.getSucceed())
                {
                    // 评论成功
                    ToastUtil.showToast("评论成功");
                    // The count changes only when the helper exists and an item was recorded by
                    // onCommentAction.
                    if (mVideoListHelper != null && mRecommendData != null && mRecommendData.mCellCommentInfo != null) {
                        mRecommendData.mCellCommentInfo.commentNum++;
                        if (mVideoListAdapter != null) {
                            mVideoListAdapter.updateCellOperationInfo();
                            mVideoListAdapter.onUpdateFullScreenCommenState();
                        }
                    }
                    // The topic is matched to the commented item by video id.
                    if (mTopicData != null && mRecommendData != null && mRecommendData.mCellVideoInfo != null && mTopicData.videoId.equals(mRecommendData.mCellVideoInfo.videoId)) {
                        mTopicData.commentNum++;
                        mNeedReportTopic = true;
                    }
                }
                else
                {
                    if(result.getReturnCode() == -10027)
                    {
                        ToastUtil.showToast(result.getMessage());
                        QZLog.i("QzoneVideoRecommendActivity",1,result.getMessage());
                    }
                    else if(result.getReturnCode() == -25000)
                    {
                        ToastUtil.showToast(result.getMessage());
                        QZLog.i("QzoneVideoRecommendActivity",1,result.getMessage());
                    }
                    else
                    {
                        ToastUtil.showToast("评论失败(" + result.getMessage() + ")");
                        QZLog.e("QzoneVideoRecommendActivity","评论失败(" + result.getMessage() + ")");
                    }
                }
                break;
            case 999906 : {
                if (!result.getSucceed()) {
                    ToastUtil.showToast("点赞失败(" + result.getMessage() + ")");
                    QZLog.e("QzoneVideoRecommendActivity","点赞失败(" + result.getMessage() + ")");
                }
                break;
            }
            // Forward result. The quick-forward button is restored whether or not the forward
            // succeeded.
            case 999908 : {
                if (result.getSucceed()) {
                    // 转发成功
                    ToastUtil.showToast("转发成功");
                } else {
                    ToastUtil.showToast("转发失败(" + result.getMessage() + ")");
                    QZLog.e("QzoneVideoRecommendActivity","转发失败(" + result.getMessage() + ")");
                }
                if(mVideoListAdapter != null) {
                    mVideoListAdapter.recoverQuickForwardBtn();
                }
                break;
            }
            // On success, playback pauses and a Feed event 22 is posted to other observers.
            case 999984 : {
                if (result.getSucceed())
                {
                    if(mVideoListAdapter != null) {
                        mVideoListAdapter.pauseVideoPlay();
                    }
                    EventCenter.getInstance().post("Feed", 22, null);
                }
                break;
            }
            // Share-URL answers go to the operate logic that asked for them.
            case 1000083:
                if (mFeedOperateLogic != null)
                {
                    mFeedOperateLogic.handleGetShareUrl(result);
                }
                break;
            // Follow result. The message and the value written back follow mConcernState. The
            // position comes from the result bundle, and -1 skips the update.
            case 1000112: {
                if (!result.getSucceed())
                {
                    if(mConcernState)
                    {
                        ToastUtil.showToast("关注失败(" + result.getMessage() + ")");
                        QZLog.e("QzoneVideoRecommendActivity","关注失败(" + result.getMessage() + ")");
                    }
                    else
                    {
                        ToastUtil.showToast("取消关注失败(" + result.getMessage() + ")");
                        QZLog.e("QzoneVideoRecommendActivity","取消关注失败(" + result.getMessage() + ")");
                    }
                }
                else
                {
                    if(mConcernState)
                    {
                        int position = result.getBundle().getInt("position", -1);
                        if (position != -1) {
                            if (mVideoListAdapter != null) mVideoListAdapter.updateConcernDate(position, true);
                        }
                    }
                    else
                    {
                        int position = result.getBundle().getInt("position", -1);
                        if (position != -1) {
                            if (mVideoListAdapter != null) mVideoListAdapter.updateConcernDate(position, false);
                        }
                    }
                }
                break;
            }
            // List answers for modes 4, 5 and 7 arrive here; modes 1 and 2 reach the same method
            // through onResult.
            case 1000124:
                onGetRecommendVideoListSuccess(result);
                break;
            // Paster answers (1000150) and pop-ad answers (1000151) arrive here as well.
            case 1000150:
                onGetPasterVideoAdv(result);
                break;
            case 1000151:
                onGetPopVideoAdv(result);
                break;
            default:
        }
    }



    /**
     * Dispatches by view id. One id closes the screen; the other switches to window play, which
     * needs the overlay permission.
     */
    @Override
    public void onClick(View v) {
        if (v == null) return;
        int mId = v.getId();

        if (mId == 2131240343) {
            closeActivity();
        } else if (mId == 2131240338 && mVideoListAdapter != null) {
            // Without overlay permission, a dialog offers the settings page and nothing else
            // happens.
            if(!FloatWindowOpUtils.V(QzoneVideoRecommendActivity.this)){
                QZoneDialogUtil qZoneDialogUtil = new QZoneDialogUtil();
                qZoneDialogUtil.showCustomAlertDialog(this, 230, null, "打开系统悬浮窗权限后，才能操作小窗哦", "设置", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FloatWindowOpUtils.cl(BaseApplicationImpl.getContext());
                    }
                }, null);
                return;
            }
            // Hands the cursor, the more flag (any non-zero value counts) and the params to window
            // play, then finishes with a custom transition.
            mVideoListAdapter.videoSwitchToWindowPlay(mAttachInfo, mHasMore != 0, mBuisParamMap);
            finish();
            overridePendingTransition(2130772000, 2130772002);
        }
    }

    /**
     * In full screen, the first close only leaves full screen. Otherwise it runs the adapter's
     * finish reporting (with the topic in mode 2), returns to feeds in mode 1, sends the first
     * video's progress back to a translucent host, and finishes.
     */
    private void closeActivity()
    {
        if (mVideoListAdapter != null)
        {
            if(mVideoListAdapter.mIsFullScreen)
            {
                mVideoListAdapter.excuteVideoViewDisplayState(0);
            }
            else
            {
                if (mTopicData != null) {
                    mVideoListAdapter.onFinish(mTopicData, mNeedReportTopic);
                } else {
                    mVideoListAdapter.onFinish();
                }
                if(mMode == 1)
                    mVideoListAdapter.videoSwitchToFeeds();
                // The progress pair holds the video id first and the position second; with no
                // pair, no result is set.
                if (misFromTranslucentAcivity) {
                    Pair<?, ?> progress = mVideoListAdapter.getFirstVideoProgress();
                    if (progress != null) {
                        Intent data = new Intent();
                        data.putExtra("key_current_position", (Serializable) progress.second);
                        data.putExtra("key_video_id", (String) progress.first);
                        setResult(Activity.RESULT_OK, data);
                    }
                }
                finish();
            }
        }
        else
        {
            finish();
        }
    }

    /**
     * Undoes onPause: requests audio focus, hides the mask, resumes playback unless the video is
     * full screen and complete, and re-registers the sensor. Follow changes that arrived while
     * paused are applied now. The pop ad's install state is refreshed on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsResumed = true;
        // Music-stream focus with AUDIOFOCUS_GAIN; a later permanent loss pauses playback through
        // the listener.
        audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (mPauseMask != null) {
            mPauseMask.setVisibility(View.GONE);
        }
        if(mVideoListAdapter != null) {
            if(mVideoListAdapter.needResumeVideo() && !mVideoListAdapter.isFullScreenAndPlayCompleteState()){
                mVideoListAdapter.resumeVideoPlay();
            }
            mVideoListAdapter.resumeVideoExtendedAnimView();
        }
        startListener();
        QzoneVideoWindowPlayManager.hideWindow();
        if (this.mHasConcernStateChanged) {
            if (mVideoListAdapter != null && mVideoListAdapter.mCurrentHolder != null) {
                mVideoListAdapter.mCurrentHolder.updateConcernState();
                mVideoListAdapter.mCurrentHolder.updateConcernOpmask();
            }
            onUpdateFullScreenFollowState();
            updatePopAdvConcernState();
        }
        this.mHasConcernStateChanged = false;
        updatePopAdvAppDownloadState();
    }

    /**
     * Flushes float reports only when the whole process is no longer in the foreground; onDestroy
     * flushes regardless.
     */
    @Override
    public void onStop() {
        if (!SystemTools.isQzoneProcessForeground()) {
            VideoFloatReport.sendReportNow();
        }
        super.onStop();
    }

    /**
     * Called by the lifecycle and also directly by doShowMoreActionMenu while the menu is up. It
     * shows the mask, pauses playback and stops the sensor.
     */
    @Override
    public void onPause() {
        if(mPauseMask != null) {
            mPauseMask.setVisibility(View.VISIBLE);
        }
        if(mVideoListAdapter != null) {
            mVideoListAdapter.pauseVideoPlay();
            mVideoListAdapter.pauseVideoExtendedAnimView();
        }
        stopListener();
        mIsResumed = false;
        super.onPause();
    }

    /**
     * Flushes reports, destroys and clears the adapter, stops the sensor and drops audio focus
     * before super. After super it lowers the depth count, detaches the fling listener and removes
     * the observers last, so events arriving in between see a null adapter.
     */
    @Override
    public void onDestroy() {
        VideoFloatReport.sendReportNow();
        if (mVideoListAdapter != null)
        {
            mVideoListAdapter.onDestory();
            mVideoListAdapter = null;
        }
        AutoVideoProgressRecorder.eab().ead();
        stopListener();
        audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        super.onDestroy();

        // Matches the increase in onCreate, including for an instance that exceeded the depth
        // limit and finished at once.
        QZoneVideoDepthController.decreaseDepth();
        mFlingOutContainer.setFlingOutListener(null);
        mFlingOutContainer = null;
        deleteInterestedThing();
    }


    private void deleteInterestedThing() {
        EventCenter.getInstance().removeObserver(this);
    }

    /**
     * Paster ad answer, arriving as 1000150. With raw XML, the monitor gets the ad info and the
     * first paster is loaded; an empty list is recorded as a NO_AD skip. For an empty list or
     * missing XML, the requesting holder is marked in advPlaySort and, when allowGetPasterAdv(2)
     * passes, a forced pop request is made with 0 played time.
     */
    private void onGetPasterVideoAdv(QZoneResult qZoneResult)
    {
        if (qZoneResult != null && qZoneResult.getSucceed() && qZoneResult.getData() != null) {
            QZLog.i("PasterVideo", "onGetPasterVideoAdv success！");
            Bundle bundleData = (Bundle) qZoneResult.getData();
            ArrayList<PasterVideoInfo> pasterVideoInfos = getPasterVideoListFromBundle(bundleData);
            String adId = bundleData.getString("key_paster_video_map_original_id");
            String rawXml = bundleData.getString("key_paster_video_map_original_xml");
            String cookie = bundleData.getString("key_paster_video_map_cookie");
            String appVersion = bundleData.getString("key_paster_video_map_appversion");
            if(!TextUtils.isEmpty(rawXml)){
                TcAdvVideoMonitor.getInstance().createAdInfo(adId,rawXml,cookie,appVersion);
                if (pasterVideoInfos != null && pasterVideoInfos.size() > 0) {
                    QZLog.i("PasterVideo", "pasterVideoInfos.size != 0");
                    PasterVideoInfo pasterVideoInfo = pasterVideoInfos.get(0);
                    if (mVideoListAdapter != null) {
                        mVideoListAdapter.loadPasterVideoAdv(adId, pasterVideoInfo);
                    }
                } else {
                    QZLog.e("PasterVideo", "pasterVideoInfos.size == 0!");
                    TcAdvVideoMonitor.getInstance().onSkipAd(adId,AdMonitorEvent.SkipCause.NO_AD);
                    if (mVideoListAdapter != null) {
                        // The holder is looked up by the id the request was made for.
                        QzoneVideoRecommendListAdapter.Holder holder = mVideoListAdapter.getPastAdvRequestHolder(adId);
                        if (holder != null) {
                            holder.advPlaySort.setAdvValue(1, false);
                            if (holder.advPlaySort.allowGetPasterAdv(2) && holder.videoItemData != null
                                    && holder.videoItemData.videoRecommendInfo != null) {
                                VideoRecommendInfo videoRecommendInfo = holder.videoItemData.videoRecommendInfo;
                                if (videoRecommendInfo.mCellVideoInfo != null) {
                                    QZLog.i("QzoneVideoRecommendActivity", "advPriority, pasterVideoInfos.size == 0, request pop");
                                    mVideoListAdapter.checkRequestVideoPopAdvInfo(holder, 0L, videoRecommendInfo.mCellVideoInfo.videoTime,
                                            true);
                                }
                            }
                        }
                    }
                }
            }else{
                QZLog.e("PasterVideo", "onGetPasterVideoAdv fail!rawXml==null!");
                if (mVideoListAdapter != null) {
                    QzoneVideoRecommendListAdapter.Holder holder = mVideoListAdapter.getPastAdvRequestHolder(adId);
                    if (holder != null) {
                        holder.advPlaySort.setAdvValue(1, false);
                        if (holder.advPlaySort.allowGetPasterAdv(2) && holder.videoItemData != null
                                && holder.videoItemData.videoRecommendInfo != null) {
                            VideoRecommendInfo videoRecommendInfo = holder.videoItemData.videoRecommendInfo;
                            if (videoRecommendInfo.mCellVideoInfo != null) {
                                QZLog.i("QzoneVideoRecommendActivity", "advPriority, rawXml==null, request pop");
                                mVideoListAdapter.checkRequestVideoPopAdvInfo(holder, 0L, videoRecommendInfo.mCellVideoInfo.videoTime,
                                        true);
                            }
                        }
                    }
                }
            }
            
        } else {
            QZLog.e("PasterVideo", "onGetPasterVideoAdv fail!");
        }
    }
    /**
     * Pop ad answer, 1000151. Success marks a pop ad as received even without data, so no further
     * request is made; the ad is unwrapped from the ParcelableWrapper and bound by style. A
     * success without an ad, or a failure, falls back to a paster ad for the preloading holder. A
     * failure also counts a retry and allows another request.
     */
    private void onGetPopVideoAdv(QZoneResult qZoneResult) {
        if (qZoneResult != null && qZoneResult.getSucceed()) {
            this.hasRequestedVideoInfo = true;
            
            if (qZoneResult.getData() == null) {
                return;
            }
            Bundle bundleData = (Bundle) qZoneResult.getData();
            // Only a wrapped BusinessFeedData is taken. Anything else leaves mPopVideoAdvDate as
            // it was, including an ad from an earlier answer.
            Parcelable parcelable = bundleData.getParcelable("key_pop_video_adv_info_bundle_id");
            if(parcelable instanceof ParcelableWrapper) {
                SmartParcelable sp = ((ParcelableWrapper) parcelable).getData();
                if(sp instanceof BusinessFeedData) {
                    mPopVideoAdvDate = (BusinessFeedData)sp;
                }
            }
            if(null == mPopVideoAdvDate){
                boolean isPreload = bundleData.getBoolean("key_pop_video_adv_info_is_preload");
                // The fallback needs a current holder, the preload map, the preload flag and a
                // holder stored under the source id.
                if (mVideoListAdapter != null && mVideoListAdapter.mCurrentHolder != null && mVideoListAdapter.mPreloadPopVideoMap != null &&
                        isPreload) {
                    String sourceId = bundleData.getString("key_paster_video_map_original_id");
                    QzoneVideoRecommendListAdapter.Holder holder = mVideoListAdapter.mPreloadPopVideoMap.get(sourceId);
                    if (holder != null) {
                        if (holder.advPlaySort != null) {
                            mVideoListAdapter.mGetPopAdvFailed = true;
                            holder.advPlaySort.setAdvValue(2, false);
                            if (holder.advPlaySort.allowGetPasterAdv(1)) {
                                QZLog.i("QzoneVideoRecommendActivity", "advPriority, pop video adv date is null, request paster video");
                                mVideoListAdapter.preparePasterVideoView(holder);
                            }
                        }
                    }
                }
            }else{
                mTranslatedPopVideoAdvDate = VideoRecommendInfo.convertFromBusinessFeedData(mPopVideoAdvDate);
                // Styles 1 and 2 bind their layout, hide the other one and set the height. Style
                // -1 binds nothing, so hasInitUI and the height keep their earlier values.
                int style = getPopAdvStyle(mPopVideoAdvDate);
                // 1: picture with text, 2: big picture
                if(style == 1){
                    setPictureTextPopAdvData(mPopVideoAdvDate);
                    mCurPopAdvView = mPictureTextPopAdvertise;
                    setViewVisibility(mBigPicturePopAdvertise, View.GONE);
                    hasInitUI = true;
                    mPopAdvHeight = mPictureTextPopHeight;
                }else if(style == 2){
                    setBigPicturePopAdvData(mPopVideoAdvDate);
                    mCurPopAdvView = mBigPicturePopAdvertise;
                    setViewVisibility(mPictureTextPopAdvertise, View.GONE);
                    hasInitUI = true;
                    mPopAdvHeight = mBigPicturePopHeight;
                }
                mPopAdvStyle = style;
            }
            
        } else {
            // Counting the failure moves toward the 3-failure stop; clearing the flag lets the
            // next check request again.
            requestPopAdvRetryTime++;
            this.hasRequestedVideoInfo = false;
            if (mVideoListAdapter != null && mVideoListAdapter.mCurrentHolder != null && mVideoListAdapter.mPreloadPopVideoMap != null &&
                    qZoneResult != null && qZoneResult.getData() != null) {
                Bundle bundle = (Bundle) qZoneResult.getData();
                if (bundle != null) {
                    boolean isPreload = bundle.getBoolean("key_pop_video_adv_info_is_preload");
                    String sourceId = bundle.getString("key_paster_video_map_original_id");
                    QzoneVideoRecommendListAdapter.Holder holder = mVideoListAdapter.mPreloadPopVideoMap.get(sourceId);
                    if (holder != null && holder.advPlaySort != null && isPreload) {
                        mVideoListAdapter.mGetPopAdvFailed = true;
                        holder.advPlaySort.setAdvValue(2, false);
                        if (holder.advPlaySort.allowGetPasterAdv(1)) {
                            QZLog.i("QzoneVideoRecommendActivity", "advPriority, pop video adv date is null, request paster video");
                            mVideoListAdapter.preparePasterVideoView(holder);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Any non-zero mHasMore shows the more footer.
     */
    private void setListViewHasMore() {
        onRefreshFooter(mHasMore != 0);
    }

    /**
     * Footer state 5 when more exists, 4 when not; checkHideFooter then decides whether the footer
     * is hidden.
     */
    protected void onRefreshFooter(boolean hasMore) {
        initUIFooter();
        if (hasMore) {
            setFooterState(5);
        } else {
            setFooterState(4);
        }

        checkHideFooter();

        QZLog.i("QZLog", 1, "QzoneVideoRecommendActivity onRefreshFooter:" + hasMore + " ,getState():" + viewListFooter.getState());
    }
    
    /**
     * Returns whether the network is up. When it is not, a toast is posted to the UI thread and a
     * warning is logged.
     */
    private boolean checkNetWorkAvailable()
    {
        if (NetworkUtils.isNetworkAvailable(this)) {
            return true;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(2131627833);
            }
        });
        QZLog.w("QzoneVideoRecommendActivity", "net work is not available");
        return false;
    }
    
    /**
     * 1 when the system's accelerometer rotation setting is on; 0 for a null context or when
     * reading it fails.
     */
    private int getSystemRotationStatus(Context context) {
        if (context == null) {
            return 0;
        }
        int autoRotation = 0;
        try {
            autoRotation = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return autoRotation;
    }
    
    /**
     * Returns true at most once per second and restarts the window when it does. With the last
     * refresh at T, calls at T+500, T+1200 and T+1700 give false, true, false.
     */
    private boolean isOpenAutoRotationCacheExpried(){
        long current = System.currentTimeMillis();
        if (current - mLastUpdateAutoRotationTimeStamp > AUTO_ROTATION_CACHE_EXPRIED_TIME) { 
            mLastUpdateAutoRotationTimeStamp = current;
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Decides whether sensor turns may change the display. Within the cache window the last answer
     * is reused. Otherwise an unlocked gravity view means yes. A locked one uses the system
     * setting, or the config override, when the video is not full screen, and stays yes in full
     * screen or with no adapter.
     */
    private boolean checkIsOpenAutoRotation(){
        boolean isOpen = true;
        if(!isOpenAutoRotationCacheExpried()){
            isOpen = mIsOpenAutoRotation;
        }else{
            if(mGravityOperatinView != null && !mGravityOperatinView.mLockState){
                isOpen = true;
                mIsOpenAutoRotation = isOpen;
            }else{
                if (mVideoListAdapter != null && !mVideoListAdapter.mIsFullScreen) {
                    isOpen = (getSystemRotationStatus(getApplicationContext())  == 1);
                    if(mWnsAutoRotationEnable){
                        isOpen = true;
                    }
                }
                mIsOpenAutoRotation = isOpen;
            }
        }
        
        return isOpen;
    }
    /**
     * Created once and never replaced. It returns false for every event, so the views underneath
     * still receive them.
     */
    private void initListener() {
        if (mFlingOutListener != null) {
            return;
        }
        mFlingOutListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        mIsInTouch = true;
                        onMoveStart(event);
                        if(mVideoListAdapter != null){
                            mVideoListAdapter.showCurrentHolderItem();
                        }
                        // A touch cancels the pending fade-out and shows the bar. Up and cancel
                        // schedule the fade again for three seconds later.
                        if(getHandler().hasMessages(MSG_HIDE_TOP_LAYOUT)) {
                            getHandler().removeMessages(MSG_HIDE_TOP_LAYOUT);
                        }
                        getHandler().sendEmptyMessage(MSG_SHOW_TOP_LAYOUT);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        mIsInTouch = true;
                        onMoveInProgress(event);
                        break;
                    }
                    // Up and cancel record the end Y before the fling decision, which compares it
                    // with the start.
                    case MotionEvent.ACTION_UP: {
                        mIsInTouch = false;
                        onMoveEnd(event);
                        onMoveFlingOut();
                        getHandler().sendEmptyMessageDelayed(MSG_HIDE_TOP_LAYOUT, 3000L);
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        mIsInTouch = false;
                        onMoveCancel(event);
                        onMoveFlingOut();
                        getHandler().sendEmptyMessageDelayed(MSG_HIDE_TOP_LAYOUT, 3000L);
                        break;
                    }
                    // Other actions, such as extra pointers, end the touch state and run the fling
                    // decision without updating the end Y.
                    default:
                        mIsInTouch = false;
                        onMoveFlingOut();
                        
                        break;
                }
                return false;
            }
        };
    }
    
    /**
     * The close drag is allowed only during a touch. Before it starts, the list must be at the top
     * with the finger moving down, or at the bottom with it moving up. Once under way, it
     * continues while the container is away from 0.
     */
    private boolean checkCloseGestureEnable() {
        if (!mIsInTouch) {
            return false;
        }

        if (!mIsInFlingout) {
            return (mIsListViewReachTop && !mIsMotionUp) || (mIsListViewReachBottom && mIsMotionUp);
        } else {
            return mFlingOutContainer.getScrollY() != 0;
        }
    }
    /**
     * Start and last Y both take the raw down position.
     */
    @Override
    public boolean onMoveStart(MotionEvent event) {
        mStartMotionY = mLastMotionY = event.getRawY();
        return false;
    }

    /**
     * deltaY is positive when the finger moves up. While the close drag is allowed, the container
     * scrolls by deltaY, clamped so the offset stays within one container height either way.
     * Otherwise any leftover offset snaps back to 0.
     */
    @Override
    public boolean onMoveInProgress(MotionEvent event) {
        float y = event.getRawY();
        int deltaY = (int) (mLastMotionY - y);
        mLastMotionY = y;
        mIsMotionUp = deltaY >= 0;

        if (checkCloseGestureEnable()) {
            int nowScrollY = mFlingOutContainer.getScrollY();
            int height = mFlingOutContainer.getHeight();

            // Example: height 1000, offset -950 and deltaY -80 give max(-50, -80) = -50, which
            // leaves the offset at exactly -1000.
            if (deltaY < 0) {
                if ((nowScrollY + height) > 0) {
                    mFlingOutContainer.scrollBy(0, Math.max(-(nowScrollY + height), deltaY));
                }
            } else if (deltaY > 0) {
                if ((height - nowScrollY) > 0) {
                    mFlingOutContainer.scrollBy(0, Math.min((height - nowScrollY), deltaY));
                }
            }

            // Uses the offset read before this move's scroll, so the first frame that leaves 0
            // does not yet set the flag.
            if (nowScrollY != 0) {
                mIsInFlingout = true;
            } else {
                mIsInFlingout = false;
            }
        } else if (mFlingOutContainer.getScrollY() != 0) {
            mFlingOutContainer.scrollTo(0, 0);
        }

        return false;
    }

    @Override
    public boolean onMoveEnd(MotionEvent event) {
        mEndMotionY = event.getRawY(); 
        return false;
    }

    @Override
    public boolean onMoveCancel(MotionEvent event) {
        mEndMotionY = event.getRawY();
        return false;
    }

    /**
     * Decides on release. If the finger moved more than 30% of the container height, the screen
     * flings out and is marked finishing; otherwise the spring returns the offset to 0. Example:
     * height 2000, start 500 and end 1200 give 700 / 2000 = 0.35, a fling. The finger distance is
     * used, not the container offset.
     */
    @Override
    public boolean onMoveFlingOut() {
        if (mIsInFlingout && mFlingOutContainer.getHeight() > 0) {
            // fling out once the drag exceeds 30% of the container height
            boolean isFling = (((Math.abs(mEndMotionY-mStartMotionY))/mFlingOutContainer.getHeight()) > 0.3f);
            if (isFling) {
                startFlingOutAnimation();
                mIsInFlingout = false;
                mIsFinishing = true;
            } else {
                // The spring starts from the current offset each time, so a second release
                // mid-return picks up from where the container is.
                Spring spring = getFlingOutResetSpring(mFlingOutContainer);
                spring.setCurrentValue(mFlingOutContainer.getScrollY());
                spring.setEndValue(0);
            }
        }
        return false;
    }

    /**
     * Animates the rest of the way off screen: upward when the offset is positive, downward
     * otherwise, over |toY| * 500 / height ms. Example: height 2000 and offset -600 give toY 1400
     * and 350 ms. fillAfter holds the final position until the listener finishes the activity.
     */
    private void startFlingOutAnimation() {
        float toY = 0;
        if (mFlingOutContainer.getScrollY() > 0) {
            toY = -(mFlingOutContainer.getHeight() - mFlingOutContainer.getScrollY());
        } else {
            toY = mFlingOutContainer.getHeight() + mFlingOutContainer.getScrollY();
        }
        float duration = Math.abs(mFlingOutContainer.getScrollY());
        if (mFlingOutContainer.getHeight() > 0) {
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, toY);
            anim.setDuration((Math.abs((int) toY) * 500) / mFlingOutContainer.getHeight());
            anim.setAnimationListener(new FlingOutAnimationListener(this));
            anim.setFillAfter(true);
            mFlingOutContainer.startAnimation(anim);
        }
    }

    /**
     * The interface version delegates with picture comments disabled.
     */
    @Override
    public void showFeedActionPanel(String feedKey, String ownerKey,
            String key, String ugcKey, int actionType, int actionFlags,
            Serializable busiProxyActionExtra, Parcelable extra,
            int reportOption, String name, boolean isSharefeed1) {
        showFeedActionPanel(feedKey, ownerKey, key, ugcKey, actionType, actionFlags, busiProxyActionExtra,
                extra, reportOption, name, isSharefeed1, false);
    }

    /**
     * Asks the favourite service first, then removes the favourite using the id the lookup
     * returns, whatever isFavorite reports.
     */
    @Override
    public void delFavorite(final BusinessFeedData feedData) {
        final long uin = feedData.getUser().uin;
        final String favoriteID = feedData.getFeedCommInfo().ugckey;
        final long appid = feedData.getFeedCommInfo().appid;
        final long typeid = feedData.getFeedCommInfo().subid;
        QzoneFavoriteService.getInstance().isFavorite(new QzoneFavoriteService.IsFavoriteListener() {
            @Override
            public void isFavorite(final String id, boolean isFavorite) {
                QzoneFavoriteService.getInstance().delFavor(uin, id, favoriteID,
                        appid, typeid, handler);
            }
        }, feedData.getFeedCommInfo().ugckey);
    }
    
    /**
     * Favor events carry the result at params[1] and the message at params[2]. Event 1 maps to
     * 3585 (add) and event 2 to 3586 (remove).
     */
    @Override
    public void onEventUIThread(Event evt) {
        if ("Favor".equals(evt.source.getName())) {
            Object[] params = (Object[]) evt.params;
            switch (evt.what) {
                case 1: {
                    Boolean result = (Boolean) params[1];
                    String message = (String) params[2];
                    onFavorRespone(result, message, 3585);
                    break;
                }
                case 2: {
                    Boolean result = (Boolean) params[1];
                    String message = (String) params[2];
                    onFavorRespone(result, message, 3586);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Write-operation events registered in addInterestedThing. Each case reads fixed params
     * indexes, so the posting side has to keep that layout. Event 52 is accepted and ignored.
     */
    @Override
    public void onEventAsyncThread(Event event)
    {
        Object[] params = (Object[])(Object[])event.params;
        if ("WriteOperation".equals(event.source.getName())) {
            switch (event.what)
            {
            // Forward: key, position, scene, result code, forward-and-comment flag. Like: index 2
            // is skipped. Comment: index 4 is skipped.
            case 39: 
                onForwardFeedResult((String)params[0], ((Integer)params[1]).intValue(), ((Integer)params[2]).intValue(), ((Integer)params[3]).intValue(), ((Boolean)params[4]).booleanValue());
                
                break;
            case 7: 
                onLikeFeedResult((String)params[0], ((Boolean)params[1]).booleanValue(), ((Integer)params[3]).intValue(), ((Integer)params[4]).intValue(), ((Integer)params[5]).intValue());
                
                break;
            case 4: 
                onCommentFeedResult((String)params[0], (String)params[1], ((Boolean)params[2]).booleanValue(), (String)params[3], ((Integer)params[5]).intValue(), ((Integer)params[6]).intValue(), ((Integer)params[7]).intValue());
                
                break;
            // Follow changes are stored while paused and replayed in onResume; while resumed they
            // are applied directly.
            case 37: 
                if (!this.mIsResumed)
                {
                    onUpdateFollowStateWhenResume(((Boolean)params[1]).booleanValue(), ((Long)params[2]).longValue());
                }
                else
                {
                    onUpdateFollowState(((Boolean)params[1]).booleanValue(), ((Long)params[2]).longValue());
                }
                break;
            case 52: 
                break;
            // Item removal. An empty key is ignored; otherwise playback pauses and the item at
            // index is removed.
            case 38: 
                String key = (String)params[0];
                Integer index = (Integer)params[1];
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                if (this.mVideoListAdapter != null)
                {
                    this.mVideoListAdapter.pauseVideoPlay();
                    this.mVideoListAdapter.delVideoItem(index);
                }
                break;
            // Opens the red-pocket flow for the current item.
            case 51: 
                QzoneVideoRecommendListAdapter.Holder holder;
                if ((this.mVideoListAdapter != null) && (this.mVideoListAdapter.mCurrentHolder != null))
                {
                    holder = this.mVideoListAdapter.mCurrentHolder;
                    if ((holder.videoItemData != null) && (holder.videoItemData.videoRecommendInfo != null)) {
                        onRedPocketAction(holder.videoItemData.videoRecommendInfo, 0);
                    }
                }
                break;
            default: 
                break;
            }
        }
    }

    /**
     * Marks the change for onResume and updates the adapter's state now.
     */
    private void onUpdateFollowStateWhenResume(boolean isFollowed, long uin)
    {
        this.mHasConcernStateChanged = true;
        updateConcernState(uin, isFollowed);
    }

    private void onUpdateFollowState(boolean isFollowed, long uin)
    {
        updateConcernState(uin, isFollowed);
    }

    private void onUpdateFullScreenFollowState()
    {
        if (this.mVideoListAdapter != null) {
            this.mVideoListAdapter.onUpdateFullScreenFollowState();
        }
    }

    /**
     * In mode 2, a like on the topic's own item goes through the topic path with its current liked
     * state. Any other like records the item and sends likeFeed. Items with no ugckey are ignored.
     */
    private void onPraiseAction(View view, VideoRecommendInfo recommendInfo, int index)
    {
        if (recommendInfo == null) {
            return;
        }
        if (recommendInfo.mFeedCommInfo.ugckey != null)
        {
            if ((recommendInfo.mIsTopicData) && (recommendInfo.mFeedCommInfo.ugckey.equals(this.mTopicData.ugckey)) && (this.mMode == 2))
            {
                this.mNeedReportTopic = true;
                if (recommendInfo.mCellLikeInfo != null) {
                    doPraiseAction(view, this.mTopicData, recommendInfo.mCellLikeInfo.isLiked, index);
                }
                return;
            }
            this.mRecommendData = recommendInfo;
            doPraiseAction(view, recommendInfo, index);
        }
    }

    /**
     * Reports only for result code 1 on an ad item with the same ugckey: 5, with 1 when isLiked is
     * false and 0 when true.
     */
    private void onLikeFeedResult(String ugcKey, boolean isLiked, int postion, int actionScene, int resultCode)
    {
        if (resultCode != 1) {
            return;
        }
        if (this.mVideoListAdapter == null) {
            return;
        }
        QzoneVideoRecommendListAdapter.VideoItemData itemData = this.mVideoListAdapter.getItem(postion);
        if ((itemData != null) && (itemData.videoRecommendInfo != null))
        {
            VideoRecommendInfo info = itemData.videoRecommendInfo;
            if ((info.isAdFeeds()) && (info.mFeedCommInfo != null) && (info.mFeedCommInfo.ugckey != null) && (info.mFeedCommInfo.ugckey.equals(ugcKey))) {
                QZoneWriteOperationService.getInstance().advReport(info.mCellOperationInfo.cookie, 5, actionScene, postion, 0, !isLiked ? 1 : 0, false, false, null, null, 0L, false, false, null, false);
            }
        }
    }

    private void onCommentFeedResult(String ugcKey, String commentContent, boolean isSuccess, String extraInfo, int postion, int actionScene, int resultCode)
    {
        if (resultCode != 1) {
            return;
        }
        if (this.mVideoListAdapter == null) {
            return;
        }
        QzoneVideoRecommendListAdapter.VideoItemData itemData = this.mVideoListAdapter.getItem(postion);
        if ((itemData != null) && (itemData.videoRecommendInfo != null))
        {
            VideoRecommendInfo info = itemData.videoRecommendInfo;
            if ((info.isAdFeeds()) && (info.mFeedCommInfo != null) && (info.mFeedCommInfo.ugckey != null) && (info.mFeedCommInfo.ugckey.equals(ugcKey))) {
                QZoneWriteOperationService.getInstance().advReport(info.mCellOperationInfo.cookie, 7, actionScene, postion, 0, 0, false, false, null, null, 0L, false, false, null, false);
            }
        }
    }

    /**
     * Looks the item up by mPosition rather than the event's position, but reports the event's
     * position, with 37 for forward-and-comment and 6 otherwise. mPosition is reset only when the
     * early returns are passed.
     */
    private void onForwardFeedResult(String ugcKey, int postion, int actionScene, int resultCode, boolean isForwardAndComment)
    {
        if (resultCode != 1) {
            return;
        }
        if (this.mVideoListAdapter == null) {
            return;
        }
        if (this.mPosition == -1) {
            return;
        }
        QzoneVideoRecommendListAdapter.VideoItemData itemData = this.mVideoListAdapter.getItem(this.mPosition);
        if ((itemData != null) && (itemData.videoRecommendInfo != null))
        {
            VideoRecommendInfo info = itemData.videoRecommendInfo;
            if ((info.isAdFeeds()) && (info.mFeedCommInfo != null) && (info.mFeedCommInfo.ugckey != null) && (info.mFeedCommInfo.ugckey.equals(ugcKey))) {
                QZoneWriteOperationService.getInstance().advReport(info.mCellOperationInfo.cookie, isForwardAndComment ? 37 : 6, actionScene, postion, 0, 0, false, false, null, null, 0L, false, false, null, false);
            }
        }
        this.mPosition = -1;
    }

    /**
     * Ignored unless this screen is on top. Add results go to QfavHelper. Removals show a success
     * toast, the server message, or a fallback toast when that message is empty.
     */
    private void onFavorRespone(boolean succeed, String message, int type)
    {
        if (getTopActivity() != this) {
            return;
        }
        if (3585 == type) {
            QfavHelper.a(this, getAppRuntime().getAccount(), succeed, message, false);
        } else if (3586 == type) {
            if (succeed) {
                ToastUtil.showToast(2131632430, 3);
            } else if (TextUtils.isEmpty(message)) {
                ToastUtil.showToast(2131626703);
            } else {
                ToastUtil.showToast(message);
            }
        }
    }

    /**
     * Registers a fresh listener on each call at rate 2 (SENSOR_DELAY_UI); stopListener
     * unregisters the latest one. Readings are turned into a clockwise angle and mapped to display
     * states.
     */
    private void startListener()
    {
        this.mSensorListener = new SensorEventListener()
        {
            public void onAccuracyChanged(Sensor sensor, int accuracy) {}

            public void onSensorChanged(SensorEvent event)
            {
                // Readings are skipped entirely on devices that report a smart bar.
                if (QzoneVideoRecommendActivity.this.hasSmartBar()) {
                    return;
                }
                float x = -event.values[0];
                float y = -event.values[1];
                float z = -event.values[2];
                // ignore readings while the device lies nearly flat
                if ((x * x + y * y) * 4.0F < z * z) {
                    return;
                }
                // Reaching here needs the horizontal components to be at least half of z. For x=3,
                // y=4, z=9: 25 * 4 = 100, which is not below 81, so the reading is used.
                float radians = (float)Math.atan2(-y, x);
                // Converts the angle to whole degrees and measures it from 90, so i is a clockwise
                // rotation in degrees. Example: x=0, y negative gives atan2 = pi/2, so i = 90 -
                // 90 = 0. The two loops below then fold it into 0..359.
                int i = 90 - Math.round(57.29578F * radians);
                while (i >= 360) {
                    i -= 360;
                }
                while (i < 0) {
                    i += 360;
                }
                // Angles within 15 degrees of 0 count as upright and take the else branch, unless
                // sDirectPass forces a change. Inside, three 30-degree windows around 90, 180 and
                // 270 pick states 4, 2 and 3. Angles between the windows change nothing.
                if ((QzoneVideoRecommendListAdapter.sDirectPass) || ((i <= 345) && (i >= 15)))
                {
                    // At 90 or 270, with auto rotation on or a direct pass, the state is applied
                    // and the pass consumed. With rotation off, the gravity view is shown once per
                    // window, until the state changes.
                    if ((i > 75) && (i < 105))
                    {
                        if (QzoneVideoRecommendActivity.this.mVideoListAdapter != null)
                        {
                            if ((QzoneVideoRecommendActivity.this.checkIsOpenAutoRotation()) || (QzoneVideoRecommendListAdapter.sDirectPass))
                            {
                                QzoneVideoRecommendActivity.this.mShowGravityState = 4;
                                QzoneVideoRecommendActivity.this.mVideoListAdapter.excuteVideoViewDisplayState(4);
                                QzoneVideoRecommendListAdapter.sDirectPass = false;
                            }
                            else if (QzoneVideoRecommendActivity.this.mShowGravityState != 4)
                            {
                                QzoneVideoRecommendActivity.this.mGravityOperatinView.show();
                                QzoneVideoRecommendActivity.this.mShowGravityState = 4;
                            }
                        }
                    }
                    else if ((i > 165) && (i < 195))
                    {
                        if (QzoneVideoRecommendActivity.this.mVideoListAdapter != null)
                        {
                            // At 180 the state is recorded before the check, and with rotation off
                            // nothing is shown.
                            QzoneVideoRecommendActivity.this.mShowGravityState = 2;
                            if ((QzoneVideoRecommendActivity.this.checkIsOpenAutoRotation()) || (QzoneVideoRecommendListAdapter.sDirectPass))
                            {
                                QzoneVideoRecommendActivity.this.mVideoListAdapter.excuteVideoViewDisplayState(QzoneVideoRecommendActivity.this.mShowGravityState);
                                QzoneVideoRecommendListAdapter.sDirectPass = false;
                            }
                        }
                    }
                    else if ((i > 255) && (i < 285))
                    {
                        if (QzoneVideoRecommendActivity.this.mVideoListAdapter != null)
                        {
                            if ((QzoneVideoRecommendActivity.this.checkIsOpenAutoRotation()) || (QzoneVideoRecommendListAdapter.sDirectPass))
                            {
                                QzoneVideoRecommendActivity.this.mShowGravityState = 3;
                                QzoneVideoRecommendActivity.this.mVideoListAdapter.excuteVideoViewDisplayState(3);
                                QzoneVideoRecommendListAdapter.sDirectPass = false;
                            }
                            else if (QzoneVideoRecommendActivity.this.mShowGravityState != 3)
                            {
                                QzoneVideoRecommendActivity.this.mGravityOperatinView.show();
                                QzoneVideoRecommendActivity.this.mShowGravityState = 3;
                            }
                        }
                    }
                }
                else if (QzoneVideoRecommendActivity.this.mVideoListAdapter != null)
                {
                    // Upright: the state returns to 0. When allowed, a video in state 0 or 1 keeps
                    // it, and any other state falls back to 0.
                    QzoneVideoRecommendActivity.this.mShowGravityState = 0;
                    if ((!QzoneVideoRecommendActivity.this.checkIsOpenAutoRotation()) && (!QzoneVideoRecommendListAdapter.sDirectPass)) {
                        return;
                    }
                    if ((QzoneVideoRecommendActivity.this.mVideoListAdapter.mCurVideoState == 0) || (QzoneVideoRecommendActivity.this.mVideoListAdapter.mCurVideoState == 1)) {
                        QzoneVideoRecommendActivity.this.mVideoListAdapter.excuteVideoViewDisplayState(QzoneVideoRecommendActivity.this.mVideoListAdapter.mCurVideoState);
                    } else {
                        QzoneVideoRecommendActivity.this.mVideoListAdapter.excuteVideoViewDisplayState(0);
                    }
                }
            }
        };
        // Listens to the accelerometer found in onCreate.
        this.mSensorManager.registerListener(this.mSensorListener, this.mSensor, 2);
    }

    /**
     * Only one manufacturer string is checked. Build.hasSmartBar is looked up by reflection; if
     * that fails, device mx2 counts as having one and all others do not.
     */
    private boolean hasSmartBar()
    {
        if (!Build.MANUFACTURER.equals("Meizu"))
        {
            return false;
        }
        try
        {
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar", new Class[0]);
            return ((Boolean)method.invoke(null, new Object[0])).booleanValue();
        }
        catch (Exception e)
        {
            if (Build.DEVICE.equals("mx2")) {
                return true;
            }
            if ((!Build.DEVICE.equals("mx")) && (Build.DEVICE.equals("m9"))) {}
            return false;
        }
    }

    private void stopListener()
    {
        if ((this.mSensorManager != null) && (this.mSensorListener != null)) {
            this.mSensorManager.unregisterListener(this.mSensorListener);
        }
    }

    /**
     * The adapter gets first claim on each result. Of the rest, 20121205 shares the feed stored
     * under activity_result_ahare_to_qzone_key, 20121206 forwards the one under
     * current_forward_key, 20121207 posts a comment and 20121210 completes a red-pocket payment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if ((this.mVideoListAdapter != null) && (this.mVideoListAdapter.onActivityResult(requestCode, resultCode, data))) {
            return;
        }
        switch (requestCode)
        {
        case 20121205: 
            if (resultCode == Activity.RESULT_OK)
            {
                String content = data.getStringExtra("contentIntentKey");
                QZoneFeedUtil.doFeedAction(QZoneFeedUtil.sFeedDataMaps.get("activity_result_ahare_to_qzone_key"), content, 2, null, data.getStringExtra("extraCacheKey"), this.handler, data.getBooleanExtra("extraForwardAndComment", false), 1);
            }
            break;
        case 20121206: 
            if (resultCode == Activity.RESULT_OK) {
                sendForward(data.getStringExtra("contentIntentKey"), QZoneFeedUtil.sFeedDataMaps.get("current_forward_key"), data.getStringExtra("extraCacheKey"), data.getBooleanExtra("extraForwardAndComment", false), 1, false);
            }
            break;
        case 20121207: 
            if (resultCode == Activity.RESULT_OK) {
                onFinishComment(data);
            }
            break;
        case 20121210: 
            if (resultCode == Activity.RESULT_OK)
            {
                RedBonusUtil.RedBonusRetValue retValue = RedBonusUtil.getPayRetValue(data);
                if (retValue != null) {
                    // A payment counts only with retCode 0 and a positive amount. The first
                    // payment on an item with no red-bonus cell creates one with one payer; an
                    // existing unpaid cell gains a payer. Example: 4 payers, unpaid, amount 100
                    // gives 5 payers, payNum plus 1, and 100 added to both money totals.
                    if ((retValue.retCode == 0) && (retValue.amount > 0L))
                    {
                        RedBonusUtil.onRedPocketResult(data, this.businessFeedDataRedPocket, retValue.amount, getHandler(), QZoneWriteOperationService.getInstance(), 1);
                        if (this.mRecommendData != null)
                        {
                            if (this.mRecommendData.mCellRedBonus == null)
                            {
                                this.mRecommendData.mCellRedBonus = new CellRedBonus();
                                this.mRecommendData.mCellRedBonus.payMenNum = 1;
                                this.mRecommendData.mCellRedBonus.isPayed = true;
                            }
                            else if (!this.mRecommendData.mCellRedBonus.isPayed)
                            {
                                this.mRecommendData.mCellRedBonus.isPayed = true;
                                this.mRecommendData.mCellRedBonus.payMenNum += 1L;
                            }
                            this.mRecommendData.mCellRedBonus.payNum += 1L;
                            this.mRecommendData.mCellRedBonus.payMoney += retValue.amount;
                            this.mRecommendData.mCellRedBonus.payTotalAccount += retValue.amount;
                        }
                        if (this.mVideoListAdapter != null) {
                            this.mVideoListAdapter.updateCellOperationInfo();
                        }
                        ToastUtil.showToast("打赏成功");
                    }
                    else
                    {
                        RedBonusUtil.showAlertDialog(this, retValue.retMsg);
                    }
                }
            }
            else
            {
                ToastUtil.showToast("打赏失败");
                QZLog.w("QzoneVideoRecommendActivity", "pay fail: " + resultCode);
            }
            // The stored feed is cleared after every red-pocket result, success or not.
            this.businessFeedDataRedPocket = null;
            break;
        default: 
            break;
        }
    }

    /**
     * Sends with doFeedAction type 1. extraFlag is passed through and is true for the quick
     * forward.
     */
    private void sendForward(String forwardTitle, BusinessFeedData forwardData, String cacheKey, boolean isForwardAndComment, int source, boolean extraFlag)
    {
        QZoneFeedUtil.doFeedAction(forwardData, forwardTitle, 1, null, cacheKey, this.handler, isForwardAndComment, source, extraFlag);
    }

    /**
     * Builds the comment for the feed stored under activity_result_ahare_to_qzone_key and returns
     * when there is none. Font extras are added only when a font URL came back. Each comment gets
     * a fresh random fake key, and its position is mPosition from onCommentAction.
     */
    private void onFinishComment(Intent intent)
    {
        String cacheKey = intent.getStringExtra("extraCacheKey");
        String commentContent = intent.getStringExtra("contentIntentKey");
        BusinessFeedData feedData = QZoneFeedUtil.sFeedDataMaps.get("activity_result_ahare_to_qzone_key");
        if (feedData == null) {
            feedData = QZoneFeedUtil.sFeedDataMaps.get("activity_result_ahare_to_qzone_key");
        }
        if (feedData == null) {
            feedData = QZoneFeedUtil.sFeedDataMaps.get("activity_result_ahare_to_qzone_key");
        }
        if (feedData == null) {
            return;
        }
        ArrayList<String> imageList = intent.getStringArrayListExtra("imageListContentIntentKey");
        boolean isRapid = intent.getBooleanExtra("isRapidComment", false);
        RapidCommentExpressionInfo extra = (RapidCommentExpressionInfo)intent.getParcelableExtra("rapidCommentCommitInfo");
        Map<Integer, String> busiParam = feedData.getOperationInfo().busiParam;
        if (busiParam == null) {
            busiParam = new HashMap<>();
        }
        String cellId = feedData.getIdInfo().cellId;
        HashMap extendInfo = new HashMap();
        if (!TextUtils.isEmpty(intent.getStringExtra("extra_key_font_url")))
        {
            extendInfo.put("diy_font_id", intent.getIntExtra("extra_key_font_id", 0) + "");
            extendInfo.put("diy_font_type", intent.getIntExtra("extra_key_font_format_type", 0) + "");
            extendInfo.put("diy_font_url", intent.getStringExtra("extra_key_font_url"));
        }
        long uin = feedData.getUser().uin;
        QZoneWriteOperationService.CommentParams commentParams = new QZoneWriteOperationService.CommentParams();
        commentParams.appid = feedData.getFeedCommInfo().appid;
        commentParams.busi_param = busiParam;
        commentParams.content = commentContent;
        commentParams.contentCacheUnikey = cacheKey;
        commentParams.fakeUnikey = UUID.randomUUID().toString();
        commentParams.feedkey = feedData.getFeedCommInfo().feedskey;
        commentParams.clientKey = feedData.getFeedCommInfo().clientkey;
        commentParams.isPrivateComment = intent.getBooleanExtra("extraPrivateComment", false);
        commentParams.item = null;
        commentParams.ownuin = uin;
        commentParams.postion = this.mPosition;
        commentParams.srcId = cellId;
        commentParams.ugckey = feedData.getFeedCommInfo().ugckey;
        commentParams.localPhotos = imageList;
        commentParams.clickScene = 1;
        commentParams.extendInfo = extendInfo;
        // Rapid comments carry the chosen expression info; both kinds answer as 999905.
        if (!isRapid)
        {
            QZoneWriteOperationService.getInstance().commentFeed(getHandler(), commentParams);
        }
        else
        {
            QZoneWriteOperationService.getInstance().rapidCommentFeed(getHandler(), commentParams, extra);

        }
    }

    /**
     * Image sources for the pop ads' full, half and dark stars and their close button.
     */
    private static final String RATING_STAR_PIC_URL = "http://static.example/res/video_recommend_pop_adv_star.png";
    private static final String RATING_HALF_STAR_PIC_URL = "http://static.example/res/video_recommend_pop_adv_halfstar.png";
    private static final String RATING_DARK_STAR_PIC_URL = "http://static.example/res/video_recommend_pop_adv_dark_star.png";
    private static final String CLOSE_BUTTON_PIC_URL = "http://static.example/res/video_recommend_pop_adv_close_button.png";

    // ==================== 监听事件 ================================
    private void onCommentAction(VideoRecommendInfo info, int position) {
        // Records the item and position for the result handlers, then opens the input panel with
        // request code 20121207, which onActivityResult routes to onFinishComment. The
        // private-comment icon is hidden, and image comments follow the feed's own setting.
        mRecommendData = info;
        BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(info);
        mPosition = position;
        int featureFlag = FeedActionPanelActivity.HIDE_PRIVATE_ICON;
        int fontIcon = FeedActionPanelActivity.showFontIcon(feedData);
        boolean imgCommentAll = (feedData != null) ? feedData.isFeedCommentInsertImage() : false;
        showFeedActionPanel("评论", "", null, null, fontIcon, featureFlag, Integer.valueOf(0), new ParcelableWrapper(feedData), 20121207,
                "", false, imgCommentAll);
    }

    /**
     * 弹出输入框，发送评论或者回复
     * 
     * @param title
     *            输入框标题
     * @param imgCommentAll
     *            是否允许图片评论
     */
    private void showFeedActionPanel(String title, String albumid, String lloc, String subTitle, int fontIcon,
            int featureFlag, Serializable tagPhotoPos, Parcelable feedData, int requestCode, String tip, boolean needHideWhenFinished,
            boolean imgCommentAll) {
        // Adds vertical support and the picture-comment switch to the panel intent, then starts it
        // for the given request code.
        Intent intent = QZoneFeedUtil.getFeedActionPanel(this, title, albumid, lloc, subTitle, fontIcon, featureFlag, tagPhotoPos, feedData, requestCode,
                tip, null, needHideWhenFinished, false, 2);
        intent.putExtra("canVertical", true);
        intent.putExtra("showPicComment", imgCommentAll ? FeedActionPanelActivity.ENABLE_PICCOMMENT : FeedActionPanelActivity.DISABLE_PICCOMMENT);
        startActivityForResult(intent, requestCode);
    }

    /** 红包点击事件 */
    private void onRedPocketAction(VideoRecommendInfo info, int position) {
        // Stores the feed for the 20121210 result and opens the payment flow with source "4".
        mRecommendData = info;
        BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(info);
        int appid = feedData.getFeedCommInfo().appid;
        businessFeedDataRedPocket = feedData;
        RedBonusUtil.setRedKeyData(businessFeedDataRedPocket);
        RedBonusUtil.showRedPocket(this, feedData, 20121210, "4");
    }

    /**
     * 转发点击事件
     * 
     * @param info
     *            VideoRecommendInfo数据
     * @param position
     *            位置
     * @param repeat
     *            true转发到qq空间，false 弹出通用转发
     */
    private void onForwardAction(VideoRecommendInfo info, int position, boolean repeat) {
        // repeat true is the quick forward. It is blocked with the permission tip for video status
        // 6 or 3, for guests on appid 311 without ugcRight 1, or when neither forward right is
        // set. Otherwise it forwards with sendForward when that right is set, else through
        // doFeedAction type 2. repeat false opens the general forward UI.
        mRecommendData = info;
        mPosition = position;
        BusinessFeedData data = BusinessFeedData.createBusinessFeedData(info);
        if (repeat == true) {
            //添加转发到qq空间提示
            int appid = data.getFeedCommInfo().appid;
            int ugcRight = data.getFeedCommInfo().ugcRight;
            if (QZLog.isColorLevel())
                QZLog.d("share", 2, "share qzone, appid=" + appid + ", ugcRight=" + ugcRight);
            boolean allowForward = QZoneFeedUtil.checkActionEnabled(data, 2);
            boolean allowForwardToQzone = QZoneFeedUtil.checkActionEnabled(data, 1);
            if (data.getVideoInfo() != null && (data.getVideoInfo().videoStatus == 6 || data.getVideoInfo().videoStatus == 3)) {
                String permissionTips;
                if (data.getPermissionInfoV2() != null && !StringUtil.isEmpty(data.getPermissionInfoV2().permission_tips)) {
                    permissionTips = data.getPermissionInfoV2().permission_tips;
                } else {
                    permissionTips = "暂不可转发";
                }
                ToastUtil.showToast(permissionTips, 2);
                AccManager.reportForward(900103);
            } else if ((QZoneFeedUtil.isGuest(data) && ugcRight != 1 && appid == 311) || (!allowForward && !allowForwardToQzone)) {
                // A missing tip falls back to a message that includes the feed's operatemask.
                String premissionTips = data.getPermissionInfo().permission_tips;
                if (TextUtils.isEmpty(premissionTips)) {
                    premissionTips = "该内容有权限，不允许转发, operatemask: " + data.getFeedCommInfo().operatemask;
                }
                ToastUtil.showToast(premissionTips, 2);
                AccManager.reportForward(900103);
            } else if (allowForwardToQzone) {
                sendForward("", data, null, false, 1, repeat);
            } else if (allowForward) {
                QZoneFeedUtil.doFeedAction(data, "", 2, null, null, handler, false, 1);
            }
        } else {
            QZoneFeedUtil.onClickForward(BusinessFeedData.createBusinessFeedData(info), 2, this);
        }
    }

    /**
     * 点赞动作
     * 
     * @param view
     *            点击view
     * @param data
     *            数据
     * @param feedPos
     *            位置
     */
    private void doPraiseAction(View view, VideoRecommendInfo data, int feedPos) {
        // Sends a like request for the item with its current liked state in params.like; the
        // answer arrives as 999906.
        boolean isCurrentLiked;
        if (data.mCellLikeInfo != null && data.mCellLikeInfo.isLiked) {
            isCurrentLiked = true;
        } else {
            isCurrentLiked = false;
        }
        User.getLikeType(0, isCurrentLiked);
        QZoneWriteOperationService.LikeParams params = new QZoneWriteOperationService.LikeParams();
        params.ugckey = data.mFeedCommInfo.ugckey;
        params.curkey = data.mFeedCommInfo.curlikekey;
        params.unikey = data.mFeedCommInfo.orglikekey;
        params.like = isCurrentLiked;
        params.appid = data.mFeedCommInfo.appid;
        params.busi_param = data.mCellOperationInfo.busiParam;
        params.index = feedPos;
        // 是否是当前用户历史空间大首页今日视角
        params.isTodayInHisFeed = false;
        params.clickScene = 1;
        QZoneWriteOperationService.getInstance().likeFeed(getHandler(), params);
    }

    // 通用点赞动作：组装上报参数
    private void doPraiseAction(View view, TopicFeedData feed, boolean isCurrentPraise, int position) {
        Map<String, Object> params = new HashMap<String, Object>();
        // ugckey
        params.put("ugckey", feed.ugckey);
        // topic_id
        params.put("topic_id", feed.topicId);
        // recom_pos
        params.put("recom_pos", feed.recom_pos);
        // recom_source
        params.put("recom_source", feed.recom_source);
        // subactiontype
        params.put("subactiontype", feed.subactiontype);
        params.put("reserves", feed.reserves);
        params.put("reserves2", feed.reserves2);
        params.put("reserves3", feed.reserves3);
    }

    /**
     * 应用点击事件
     * 
     * @param info
     *            数据
     * @param pkgname
     *            包名
     * @param type
     *            类型
     * @param reportType
     *            上报类型
     * @param view
     *            点击按钮view
     * @param refreshViewPosition
     *            需刷新的view位置
     */
    private void goToOpApp(VideoRecommendInfo info, String pkgname, int type, int reportType, View view, int refreshViewPosition) {
        // Tries a deep link first, and an installed app that launches ends here. Otherwise an
        // action button with immediate download and no installed app downloads directly. Failing
        // that, a non-empty pkgname starts install tracking for deep-link feeds and tries the web
        // download page before AppClient.
        BusinessFeedData data = BusinessFeedData.createBusinessFeedData(info);
        if (data != null && data.isDeepLink()) {
            if (ApkUtils.m(data.getOperationInfo().appid, getBaseContext())) {
                if (DeepLinkService.launchAPP(getBaseContext(), data)) {
                    return;
                }
            }
        }
        if (DownloadImmediatelyService.isDownloadImmediately(data.getFeedCommInfo()) && view instanceof RecommActionButton
                && !ApkUtils.m(data.getOperationInfo().appid, getBaseContext())) {
            DownloadImmediatelyService.onDownloadActionClick((RecommActionButton) view, data, this, refreshViewPosition);
        } else if (!TextUtils.isEmpty(pkgname)) {
            if (data.isDeepLink()) {
                APKInstallerReceiver.getInstance().startInstall(data);
            }
            if (!BaseFeedPresenter.gotoWebViewAppDownload(this, getBaseContext(), data)) {
                AppClient.b(getActivity(), pkgname, type, reportType, 0);
            }
        }
    }

    /**
     * 2 when the deep-link URI is supported, else 1.
     */
    private int getAppActionExpection(Context context, BusinessFeedData data) {
        int expection = 1;
        if (DeepLinkService.isDLURISupported(context, data)) {
            expection = 2;
        }
        return expection;
    }

    /**
     * 设置图文弹出式广告数据
     * 
     * @param businessFeedData
     *            广告数据
     */
    private void setPictureTextPopAdvData(BusinessFeedData businessFeedData) {
        // Fills the picture-text layout (logo, slogan, tips, description) and leaves it GONE;
        // showing it is left to the helper's show check.
        if (businessFeedData == null) {
        	return;
        }
        if (mPictureTextPopAdvertiseRightCornorButton != null) {
            mPictureTextPopAdvertiseRightCornorButton.setAsyncImage(CLOSE_BUTTON_PIC_URL);
        }
        if (mPictureTextPopAdvertisePicture != null) {
            // Logo
            if (businessFeedData.getPictureInfo() != null && businessFeedData.getPictureInfo() != null && businessFeedData.getPictureInfo().pics != null
                    && businessFeedData.getPictureInfo().pics.size() > 0) {
                PictureItem picItem = businessFeedData.getPictureInfo().pics.get(0);
                if (picItem != null && picItem.currentUrl != null) {
                    // The logo is loaded at 75 dp square through a round-corner processor.
                    float pictureWidthDp = 75.0F;
                    float pictureHeightDp = 75.0F;
                    int pictureWidthPx = FeedUIHelper.dpToPx(pictureWidthDp);
                    int pictureHeightPx = FeedUIHelper.dpToPx(pictureHeightDp);
                    AdvRoundCornerProcessor processor = new AdvRoundCornerProcessor(
                            new float[] { 8, 8, 0, 0, 0, 0, 8, 8 }, pictureWidthPx, pictureHeightPx);
                    mPictureTextPopAdvertisePicture.setAsyncImageProcessor(processor);
                    mPictureTextPopAdvertisePicture.setAsyncImage(picItem.currentUrl.url);
                }
            }
        }
        if (mPictureTextPopAdvertiseTitle != null) {
            // Slogan
            if (businessFeedData.getCellSummaryV2() != null) {
                mPictureTextPopAdvertiseTitle.setText(businessFeedData.getCellSummaryV2().summary);
            }
        }
        if (mPictureTextPopAdvertiseTips != null) {
            // Tips
            if (businessFeedData.getRecommHeader() != null) {
                mPictureTextPopAdvertiseTips.setText(businessFeedData.getRecommHeader().leftTitle);
            }
        }
        if (mPictureTextPopAdvertiseDesc != null) {
            // Desc
            if (businessFeedData.getCellSummaryV2() != null && businessFeedData.getCellSummaryV2().mapExt != null) {
                mPictureTextPopAdvertiseDesc.setText(businessFeedData.getCellSummaryV2().mapExt.get("adv_desc"));
            }
        }
        if (mPictureTextPopAdvertise != null) {
            setViewVisibility(mPictureTextPopAdvertise, View.GONE);
        }
    }

    /**
     * 设置大图文弹出式广告数据
     * 
     * @param businessFeedData
     *            广告数据
     */
    private void setBigPicturePopAdvData(BusinessFeedData businessFeedData) {
        // Fills the big-picture layout and leaves it GONE. The action button shows the open label
        // when an app ad's app is installed. Immediate-download ads start from the waiting status
        // before the real status is fetched.
        if (businessFeedData == null) {
        	return;
        }
        if (mBigPicturePopAdvertiseRightCornorButton != null) {
            mBigPicturePopAdvertiseRightCornorButton.setAsyncImage(CLOSE_BUTTON_PIC_URL);
        }
        // 主图
        if (mBigPicturePopAdvertisePicture != null && businessFeedData.getPictureInfo() != null
                && businessFeedData.getPictureInfo() != null
                && businessFeedData.getPictureInfo().pics != null && businessFeedData.getPictureInfo().pics.size() > 0) {
            PictureItem picItem = businessFeedData.getPictureInfo().pics.get(0);
            if (picItem != null && picItem.currentUrl != null) {
                // Corner rounding uses the picture's own pixel size from its URL.
                int pictureWidthPx = picItem.currentUrl.width;
                int pictureHeightPx = picItem.currentUrl.height;
                AdvRoundCornerProcessor processor = new AdvRoundCornerProcessor(
                        new float[] { 14, 14, 0, 0, 0, 0, 14, 14 }, pictureWidthPx, pictureHeightPx);
                mBigPicturePopAdvertisePicture.setAsyncImageProcessor(processor);
                mBigPicturePopAdvertisePicture.setAsyncImage(picItem.currentUrl.url);
            }
        }
        // Title
        if (mBigPicturePopAdvertiseTitle != null) {
            if (businessFeedData.getUser() != null) {
                mBigPicturePopAdvertiseTitle.setText(businessFeedData.getUser().nickName);
            }
        }
        // Operation button
        if (mBigPicturePopAdvertiseOperationButton != null) {
            if (businessFeedData.getRecommAction() != null) {
                mBigPicturePopAdvertiseOperationButton.setText(businessFeedData.getRecommAction().buttonText);
                if ("app".equalsIgnoreCase(businessFeedData.getFeedTypeStr())
                        && SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), businessFeedData.getOperationInfoV2().appid)) {
                    mBigPicturePopAdvertiseOperationButton.setText("打开");
                }
            }
        }
        if (mBigPicturePopAdvertiseOperationButton != null
                && DownloadImmediatelyService.isDownloadImmediately(businessFeedData.getFeedCommInfo())
                && !SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), businessFeedData.getOperationInfoV2().appid)) {
            if (mBigPicturePopAdvertiseOperationButton != null
                    && mBigPicturePopAdvertiseOperationButton.getDownloadStatus() == 0) {
                // 确保获取下载信息之前的下载状态都是等待下载
                mBigPicturePopAdvertiseOperationButton.updateDownloadStatus(2, 0);
            }
            FeedGlobalEnv.g().updateButtonStatus(businessFeedData.getOperationInfoV2().actionUrl, mBigPicturePopAdvertiseOperationButton);
        }
        // Tips
        if (mBigPicturePopAdvertiseTips != null) {
            if (businessFeedData.getRecommHeader() != null) {
                mBigPicturePopAdvertiseTips.setText(businessFeedData.getRecommHeader().leftTitle);
            }
        }
        // 评分星级开始
        if (businessFeedData.getRecommAction() != null) {
            // rankCurrentWithHalfStar counts half stars, and 0 hides the row. Example: 7 with
            // rankMax 5 gives 3 full, 1 half and 1 dark star; the loops stop at the five views.
            if (businessFeedData.getRecommAction().rankCurrentWithHalfStar == 0) {
                setViewVisibility(mBigPicturePopAdvertiseRatingStarLayout, View.GONE);
            } else {
                setViewVisibility(mBigPicturePopAdvertiseRatingStarLayout, View.VISIBLE);
                int ratingStarCount = businessFeedData.getRecommAction().rankCurrentWithHalfStar / 2; // 满星数量
                int halfRatingStarCount = businessFeedData.getRecommAction().rankCurrentWithHalfStar % 2; // 半星数量
                int darkRatingStarCount = businessFeedData.getRecommAction().rankMax - ratingStarCount - halfRatingStarCount; // 暗星数量
                if (mBigPicturePopAdvertiseRatingStars != null) {
                    int index = 0;
                    for (int i = 0; i < ratingStarCount; i++) {
                        if (index < mBigPicturePopAdvertiseRatingStars.size()) {
                            AsyncImageView ratingStar = mBigPicturePopAdvertiseRatingStars.get(index);
                            if (ratingStar != null) {
                                ratingStar.setAsyncImage(RATING_STAR_PIC_URL);
                            }
                            index++;
                        }
                    }
                    for (int i = 0; i < halfRatingStarCount; i++) {
                        if (index < mBigPicturePopAdvertiseRatingStars.size()) {
                            AsyncImageView ratingStar = mBigPicturePopAdvertiseRatingStars.get(index);
                            if (ratingStar != null) {
                                ratingStar.setAsyncImage(RATING_HALF_STAR_PIC_URL);
                            }
                            index++;
                        }
                    }
                    for (int i = 0; i < darkRatingStarCount; i++) {
                        if (index < mBigPicturePopAdvertiseRatingStars.size()) {
                            AsyncImageView ratingStar = mBigPicturePopAdvertiseRatingStars.get(index);
                            if (ratingStar != null) {
                                ratingStar.setAsyncImage(RATING_DARK_STAR_PIC_URL);
                            }
                            index++;
                        }
                    }
                }
            }
        }
        // 评分星级结束
        if (mBigPicturePopAdvertise != null) {
            setViewVisibility(mBigPicturePopAdvertise, View.GONE);
        }
    }

    /**
     * 显示弹出式广告，伴有动画效果
     * 
     * @param popAdvLayout
     *            弹出广告的布局
     * @param popAdvHeightPx
     *            弹出广告的高度
     */
    private void showPopAdvWithAnimation(final View popAdvLayout, int popAdvHeightPx) {
        // Makes the layout visible and slides it up from popAdvHeightPx below its resting place
        // over 400 ms.
        if (popAdvLayout == null) {
            return;
        }
        setViewVisibility(popAdvLayout, View.VISIBLE);
        TranslateAnimation transAnimation = new TranslateAnimation(0, 0, popAdvHeightPx, 0);
        transAnimation.setDuration(400);
        transAnimation.setRepeatCount(0);
        popAdvLayout.startAnimation(transAnimation);
        QZLog.d("video_float_pop_adv", 4, "showPopAdv");
    }

    /**
     * 隐藏弹出式广告，伴有动画效果
     * 
     * @param popAdvLayout
     *            弹出广告的布局
     * @param popAdvHeightPx
     *            弹出广告的高度
     */
    private void hidePopAdvWithAnimation(final View popAdvLayout, int popAdvHeightPx) {
        // Slides the layout down by its height over 400 ms and sets it GONE only when the
        // animation ends, so it stays visible while sliding.
        if (popAdvLayout == null) {
            return;
        }
        TranslateAnimation transAnimation = new TranslateAnimation(0, 0, 0, popAdvHeightPx);
        transAnimation.setDuration(400);
        transAnimation.setRepeatCount(0);
        transAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setViewVisibility(popAdvLayout, View.GONE);
            }
        });
        popAdvLayout.startAnimation(transAnimation);
        QZLog.d("video_float_pop_adv", 4, "hidePopAdv");
    }

    /**
     * Skips setVisibility when nothing would change; a null view is ignored.
     */
    private static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * 获取弹出广告的样式
     * 
     * @return
     *  1-主图尺寸为114x114，2-主图尺寸为525x258，-1-其他
     */
    private int getPopAdvStyle(BusinessFeedData businessFeedData) {
        // Only the exact pixel sizes match. Any other picture, or none, returns -1, and no pop
        // layout is bound.
        if (businessFeedData != null && businessFeedData.getPictureInfo() != null
                && businessFeedData.getPictureInfo().pics != null
                && businessFeedData.getPictureInfo().pics.size() > 0) {
            PictureItem picItem = businessFeedData.getPictureInfo().pics.get(0);
            if (picItem != null && picItem.currentUrl != null) {
                if (picItem.currentUrl.width == 114 && picItem.currentUrl.height == 114 ) {
                    return 1;
                } else if (picItem.currentUrl.width == 525 && picItem.currentUrl.height == 258) {
                    return 2;
                }
            }
        }
        return -1;
    }//被关注动作

    /**
     * For big-picture ads whose button shows a follow label, resyncs it with the adapter's follow
     * state: 60 by 28 dp for follow and 77 by 28 for followed, the same sizes doFollowFamous uses.
     */
    private void updatePopAdvConcernState() {
        if (getPopAdvStyle(mPopVideoAdvDate) == 2) {
            if (mBigPicturePopAdvertiseOperationButton != null) {
                if (mTranslatedPopVideoAdvDate == null || mTranslatedPopVideoAdvDate.mCellUserInfo == null) {
                    return;
                }
                final TextView tv = mBigPicturePopAdvertiseOperationButton;
                if (tv != null && tv.getText() != null) {
                    if (tv.getText().equals("关注") || tv.getText().equals("已关注")) {
                        boolean state = mVideoListAdapter.checkConcernState(mTranslatedPopVideoAdvDate.mCellUserInfo.getUser().uin);
                        tv.setSelected(state);
                        if (state == false) {
                            tv.setText("关注");
                            ViewGroup.LayoutParams param = tv.getLayoutParams();
                            param.width = ViewUtils.dpToPx(60);
                            param.height = ViewUtils.dpToPx(28);
                            tv.setLayoutParams(param);
                        } else {
                            tv.setText("已关注");
                            ViewGroup.LayoutParams param = tv.getLayoutParams();
                            param.width = ViewUtils.dpToPx(77);
                            param.height = ViewUtils.dpToPx(28);
                            tv.setLayoutParams(param);
                        }
                        tv.invalidate();
                    }
                }

            }
        }
    }

    /**
     * For big-picture app ads, resets the button text, then shows the open label when installed,
     * or the download status otherwise.
     */
    private void updatePopAdvAppDownloadState() {
        if (getPopAdvStyle(mPopVideoAdvDate) == 2) {
            if (mBigPicturePopAdvertiseOperationButton != null) {
                if (mTranslatedPopVideoAdvDate == null || mTranslatedPopVideoAdvDate.mCellUserInfo == null) {
                    return;
                }
                final TextView tv = mBigPicturePopAdvertiseOperationButton;
                if (!"app".equalsIgnoreCase(mTranslatedPopVideoAdvDate.getFeedTypeStr())) {
                    return;
                }
                tv.setText(mTranslatedPopVideoAdvDate.mCellRecommAction.buttonText);
                //先判断应用是否已安装
                if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), mTranslatedPopVideoAdvDate.mCellOperationInfo.appid)) {
                    tv.setText("打开");
                } else {
                    if (mBigPicturePopAdvertiseOperationButton.getDownloadStatus() == 0) {
                        mBigPicturePopAdvertiseOperationButton.updateDownloadStatus(2, 0);
                    }
                    FeedGlobalEnv.g().updateButtonStatus(mTranslatedPopVideoAdvDate.mCellOperationInfo.actionUrl, mBigPicturePopAdvertiseOperationButton);
                }
            }
        }
    }

    /**
     * Toggles a follow button optimistically: the text, size and adapter state change at once, a
     * follow or unfollow report goes out, and then the permission service request is sent with
     * position - 1. Only button views are handled, and the ad report is sent only when following.
     */
    private void doFollowFamous(final View v, final VideoRecommendInfo recommendData, final int position, final String selectStr) {
        if (v instanceof RecommActionButton || v instanceof Button) {
            final TextView tv = (TextView) v;
            if (v instanceof RecommActionButton) {
                ((RecommActionButton) v).hidePercent();
            }
            final boolean isAttentionState = tv.isSelected();
            tv.setSelected(!isAttentionState);
            if (!isAttentionState) {
                tv.setText("已关注");
                ViewGroup.LayoutParams param = tv.getLayoutParams();
                param.width = ViewUtils.dpToPx(77);
                param.height = ViewUtils.dpToPx(28);
                tv.setLayoutParams(param);
                mConcernState = true;
                if (recommendData.mCellUserInfo != null) {
                    updateConcernState(recommendData.mCellUserInfo.getUser().uin, mConcernState);
                }
                TTTReportManager.getInstance().doReport(5, 202, 1, System.currentTimeMillis(), null, BusinessFeedData.createBusinessFeedData(recommendData), position, 0);
            } else {
                tv.setText("关注");
                final ViewGroup.LayoutParams param = tv.getLayoutParams();
                param.width = ViewUtils.dpToPx(60);
                param.height = ViewUtils.dpToPx(28);
                tv.setLayoutParams(param);
                mConcernState = false;
                if (recommendData.mCellUserInfo != null) {
                    updateConcernState(recommendData.mCellUserInfo.getUser().uin, mConcernState);
                }
                TTTReportManager.getInstance().doReport(5, 203, 1, System.currentTimeMillis(), null, BusinessFeedData.createBusinessFeedData(recommendData), position, 0);
            }
            tv.invalidate();
            if (recommendData.mCellUserInfo != null && recommendData.mFeedCommInfo != null) {
                QZonePermissionService.getInstance().dealAuther(recommendData.mCellUserInfo.getUser().uin, !isAttentionState, 2, getHandler(), recommendData.mFeedCommInfo.feedskey, position - 1);
            }

            if (!isAttentionState) {
                QZoneWriteOperationService.getInstance().advReport(recommendData.mCellOperationInfo.cookie, 5001, 0, position, 21, 0, false, false, null, null,
                        0L, false, false, selectStr, false);
            }

        }
    }

    /**
     * Ends the fling-out close. The weak reference lets a pending animation end without holding
     * the activity. On end it runs the topic report and the mode-1 switch back to feeds, then
     * finishes. Unlike closeActivity, it returns no result to a translucent host.
     */
    static final class FlingOutAnimationListener implements Animation.AnimationListener {

        private WeakReference<Activity> mWeakActivity;

        public FlingOutAnimationListener(Activity activity) {
            mWeakActivity = new WeakReference<Activity>(activity);
        }

        public void onAnimationStart(Animation a) {
        }

        public void onAnimationRepeat(Animation a) {
        }

        public void onAnimationEnd(Animation a) {
            Activity activity = mWeakActivity.get();
            if (activity != null) {
                if (activity instanceof QzoneVideoRecommendActivity) {
                    QzoneVideoRecommendActivity recommendActivity = (QzoneVideoRecommendActivity) activity;
                    if (recommendActivity.mVideoListAdapter != null) {
                        if (recommendActivity.mTopicData != null) {
                            recommendActivity.mVideoListAdapter.onFinish(recommendActivity.mTopicData, recommendActivity.mNeedReportTopic);
                        }
                        if (recommendActivity.mMode == 1) {//切换为正常的推荐
                            recommendActivity.mVideoListAdapter.videoSwitchToFeeds();
                        }
                    }
                }
                activity.finish();
            }
        }
    }

    private boolean isMoreActionMenuShowing() {
        return mMoreDialog != null && mMoreDialog.isShowing();
    }

    /**
     * Creates the grid with forward, three share entries and favourite on row 1. Entries 2 and 3
     * are enabled only when both WXApiHelper checks pass. Failures are logged.
     */
    private void createMoreActionMenu() {
        try {
            mMoreDialog = new EightGridView(this, 2131689796);
            mMoreDialog.setOnMenuClickListener(mMoreOnClickListener);
            addMoreDialogButton(1, 4, 2131632541, 2131165841, true);
            addMoreDialogButton(1, 1, 2131632569, 2131165840, true);
            addMoreDialogButton(1, 2, 2131632570, 2131165843, true);
            addMoreDialogButton(1, 3, 2131632571, 2131165837, true);
            addMoreDialogButton(1, 5, 2131632561, 2131170569, true);
            WXApiHelper wxApiHelper = WXApiHelper.getInstance();
            setItemEnable(2, wxApiHelper.isWXInstalled() && wxApiHelper.isWXAppSupportAPI());
            setItemEnable(3, wxApiHelper.isWXInstalled() && wxApiHelper.isWXAppSupportAPI());

        } catch (Exception e) {
            QZLog.w(e);
        }
    }

    /**
     * 更新被弹框的界面，比如是否收藏或取消收藏的状态
     */
    private void updateDynamicText(final QzoneVideoRecommendListAdapter.VideoItemData videoItemData) {
        // Updates labels for the item: favourite entry 5 shows remove or add, and follow entry 7
        // shows unfollow or follow.
        if (videoItemData == null) {
            return;
        }
        QzoneVideoRecommendListAdapter.VideoItemData tmpData = videoItemData;
        if (tmpData.videoRecommendInfo == null || tmpData.videoRecommendInfo.mFeedCommInfo == null) {
            return;
        }
        if (QzoneFavoriteService.getInstance().isFavorite(tmpData.videoRecommendInfo.mFeedCommInfo.ugckey)) {
            SpannableString label = new SpannableString(getResources().getString(2131632557));
            mMoreDialog.updateMenusItem(5, label,
                    2131170569);
        } else {
            SpannableString label = new SpannableString(getResources().getString(2131632561));
            mMoreDialog.updateMenusItem(5, label,
                    2131170560);
        }
        if (tmpData.videoRecommendInfo.mFeedCommInfo.isFollowed) {
            SpannableString label = new SpannableString(getResources().getString(2131634904));
            mMoreDialog.updateMenusItem(7, label,
                    2131170571);
        } else {
            SpannableString label = new SpannableString(getResources().getString(2131627048));
            mMoreDialog.updateMenusItem(7, label,
                    2131170567);
        }
    }


    /**
     * Adds an item under viewId on the given row, or rewrites an existing item's label, icon and
     * visibility. The dialog must exist.
     */
    protected void addMoreDialogButton(int level, int viewId, int strId, int drawableBase, boolean visible) {
        if (mMoreDialog == null) {
            return;
        }
        int visibility;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        final String sb = getResources().getString(strId);
        SpannableString label = new SpannableString(sb);
        DetailMenuItem item = mMoreMenuItemMap.get(viewId);
        if (item == null) {
            item = new DetailMenuItem(viewId, label, drawableBase, visibility);
            mMoreMenuItemMap.put(viewId, item);
            mMoreDialog.addItem(item, level);
        } else {
            item.setViewId(viewId, mMoreDialog);
            item.setLabel(label, mMoreDialog);
            item.setIcon(drawableBase, mMoreDialog);
            item.setVisibility(visibility, mMoreDialog);
        }

        mMoreDialog.updateUI();
    }

    /**
     * Unknown ids are ignored, but mMoreDialog must exist, since updateUI is called regardless.
     */
    protected void setItemEnable(int id, boolean enable) {
        DetailMenuItem item = mMoreMenuItemMap.get(id);
        if (item != null) {
            item.setEnable(enable, mMoreDialog);
        }
        mMoreDialog.updateUI();
    }

    /**
     * Feeds with appid 7035 have menu entries 1 to 5 disabled.
     */
    private boolean isFromFavorBusiness() {
        return mMoreMenuFeedData != null && mMoreMenuFeedData.getFeedCommInfo().appid == 7035;
    }

    public boolean IsCanDoFavor() {
        return true;
    }

    public void UpdateFavState() {

    }

    /**
     * Shows the menu and pauses the screen through onPause. Cancel and dismiss call onResume,
     * unless dismissMoreActionMenu has already done so. OutOfMemoryError is caught as well.
     */
    private void doShowMoreActionMenu() {
        if (mMoreDialog != null) {
            try {
                if (!isFinishing()) {
                    mMoreDialog.show();
                    mMoreDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            onResume();
                        }
                    });
                    mMoreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (!mIsActiveDismiss) {
                                QzoneVideoRecommendActivity.this.onResume();
                            } else {
                                mIsActiveDismiss = false;
                            }
                        }
                    });
                    onPause();
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                QZLog.w(e);
            }
        }
    }

    /**
     * False when no menu item is targeted.
     */
    private boolean checkOpmask(int opmask) {
        if (mMoreMenuFeedData != null) {
            return FeedDataCalculateHelper.checkOperatemaskEnabled(mMoreMenuFeedData.getFeedCommInfo().operatemask, opmask);
        }
        return false;
    }

    /**
     * Dismisses, marks the dismissal as active so the dismiss listener skips its own onResume, and
     * then resumes here.
     */
    protected void dismissMoreActionMenu() {
        if (!isMoreActionMenuShowing()) {
            return;
        }
        if (mMoreDialog != null) {
            try {
                mMoreDialog.dismiss();
                mIsActiveDismiss = true;
                onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //更多菜单点击动作
    protected boolean onMoreItemClick(View v) {
        // Handles menu taps by id on the stored target, reports each choice and dismisses. Unknown
        // ids return false.
        switch (v.getId()) {
            case 4: //转发
                if (mMoreMenuVideoItemData != null) {
                    onForwardAction(mMoreMenuVideoItemData.videoRecommendInfo, mMoreMenuVideoItemData.position, false);
                }
                LpReportInfo_dc00321.report(28, 1, 1);
                dismissMoreActionMenu();
                return true;
            case 1://分享QQ

                if (mFeedOperateLogic != null) {
                    mFeedOperateLogic.onShareToQQ();
                }
                LpReportInfo_dc00321.report(28, 1, 2);

                dismissMoreActionMenu();
                break;
            case 2://分享Weixin
                if (mFeedOperateLogic != null) {
                    mFeedOperateLogic.onShareToWeixin();
                }
                LpReportInfo_dc00321.report(28, 1, 3);

                dismissMoreActionMenu();
                break;

            case 3://朋友圈
                if (mFeedOperateLogic != null) {
                    mFeedOperateLogic.onShareToWxMoments();
                }
                LpReportInfo_dc00321.report(28, 1, 4);

                dismissMoreActionMenu();
                break;

            case 5://收藏

                // Adds or removes the favourite based on the current state; removal reports 6 and
                // adding reports 5.
                if (mMoreMenuFeedData != null && mMoreMenuVideoItemData.videoRecommendInfo != null && mMoreMenuVideoItemData.videoRecommendInfo.mFeedCommInfo != null) {
                    if (QzoneFavoriteService.getInstance().isFavorite(mMoreMenuVideoItemData.videoRecommendInfo.mFeedCommInfo.ugckey)) {
                        QZoneFeedUtil.sendFavorUgcAction(3586,
                                mMoreMenuFeedData, handler, this);
                        LpReportInfo_dc00321.report(28, 1, 6);
                    } else {
                        QZoneFeedUtil.sendFavorUgcAction(3585,
                                mMoreMenuFeedData, handler, this);
                        LpReportInfo_dc00321.report(28, 1, 5);
                    }
                }
                dismissMoreActionMenu();
                break;

            case 7://关注
                // Reports 9 or 8 from isFollowed, which doFollowFamous leaves unchanged.
                doFollowFamous(mMoreMenuFeedData, mMoreMenuIndex);
                if (mMoreMenuFeedData != null) {
                    LpReportInfo_dc00321.report(28, 1, mMoreMenuFeedData.getFeedCommInfo().isFollowed ? 9 : 8);
                }
                dismissMoreActionMenu();
                break;

            case 6: //举报
                if (mFeedOperateLogic != null) {
                    mFeedOperateLogic.onInform();
                }
                LpReportInfo_dc00321.report(28, 1, 7);

                dismissMoreActionMenu();
                break;

            default:
                return false;

        }

        return true;
    }

    @Override
    public void showFeedForwardActivity(Parcelable parcelable, int action) {
    }

    /**
     * The scheme handler receives the feed under businessFeedData.
     */
    private Map getExtargs(BusinessFeedData mfeed) {
        Map extargs = new HashMap();
        extargs.put("businessFeedData", mfeed);
        return extargs;
    }

    /**
     * Tests bit 26 (0x4000000). For example 0x4000001 counts as PGC and 0x3FFFFFF does not.
     */
    private boolean checkIsPgcUser(long information) {

        if ((information & 0x4000000) > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 读取页面资源文件
     */
    @Override
    public Resources getResources() {
        // Loads split resources into this activity's resources on each call, before returning
        // them.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
