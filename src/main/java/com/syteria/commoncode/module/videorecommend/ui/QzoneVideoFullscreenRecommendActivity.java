/*
 * Runs a full-screen portrait player that pages through recommended videos one at a time and lets
 * the viewer like, comment, forward, share, favourite, report or follow the author of the video on
 * screen. The list arrives ready-made from show. In mode 1 it starts as one feed from
 * showFromTranslucentActivity and grows page by page from QzoneVideoRecommendService via onResult.
 * Controller swipes move position, rebind the single video view with a fade and slide, preload
 * upcoming covers and fetch more near the end. Write results return as handler messages and
 * EventCenter events, and follow state is cached per uin in one shared map.
 */
package com.syteria.commoncode.module.videorecommend.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.view.WindowManager;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.FeedActionPanelActivity;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.activities.base.QZoneFeedOperateLogic;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.commoncode.module.videorecommend.VideoFloatReport;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.service.QzoneVideoRecommendService;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendFullScreenVideoView;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListAdapter;
import com.syteria.commoncode.module.videorecommend.widget.VideoDataOperationHelperFull;
import com.syteria.detail.ui.component.EightGridView;
import com.syteria.detail.ui.menu.DetailMenuItem;
import com.syteria.detail2.controller.BusinessRequestController;
import com.syteria.favorite.service.QzoneFavoriteService;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.network.report.VideoTopicReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.YYTag;
import com.syteria.proxy.feedcomponent.util.FeedDataCalculateHelper;
import com.syteria.statistic.AccManager;
import com.syteria.util.QZLog;
import com.syteria.util.StringUtil;
import com.syteria.util.SystemTools;
import com.syteria.util.ToastUtil;
import com.syteria.util.jump.JumpDetailUtil;
import com.syteria.util.jump.QZoneJumpExternalManager;
import com.syteria.util.jump.QzoneJumpSpecialFamousSpaceHelper;
import com.syteria.widget.RapidCommentExpressionInfo;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.network.utils.NetworkUtils;
import com.tencent.mobileqq.qzoneplayer.ui.VideoControllerView;
import com.tencent.mobileqq.qzoneplayer.video.AutoVideoProgressRecorder;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFullFunc;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfoHolder;
import com.tencent.tim.wxapi.WXApiHelper;

import cooperation.qqfav.QfavHelper;
import cooperation.qzone.report.lp.LpReportInfo_dc00321;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class QzoneVideoFullscreenRecommendActivity extends BaseActivity implements Observer, QZoneFeedUtilInterface, QZoneServiceCallback {

    /**
     * Extra key for the start index, which initIntentData reads into position in list mode.
     */
    private static final String KEY_POSITION = "key_position";
    /**
     * Extra key for the wrapped list of VideoRecommendInfo that show writes and initIntentData
     * reads back.
     */
    private static final String KEY_RECOMMEND_INFO = "key_full_screen_recommend_info";
    private static final String LOG_TAG = "QzoneVideoFullscreenRecommendActivity";
    /**
     * The MORE_* values are the view ids of the more-menu items: createMoreActionMenu and
     * onMoreBtnClickFull add items under these numbers, and onMoreItemClick switches on the same
     * numbers written as literals.
     */
    protected static final int MORE_CONCERN = 7;
    protected static final int MORE_FAVOR = 5;
    protected static final int MORE_FORWARD_QQ = 1;
    protected static final int MORE_FORWARD_QZONE = 4;
    protected static final int MORE_FORWARD_WX = 2;
    protected static final int MORE_FORWARD_WX_FRIEND_CIRCLE = 3;
    protected static final int MORE_JUBAO = 6;
    /**
     * Static, so the 500 ms guard in checkDoubleClick spans every launch through
     * showFromTranslucentActivity rather than one instance.
     */
    private static long lastShowTime;
    /**
     * Pass-through string from the launching screen, sent with every recommendation request;
     * getRecommendVideoList also copies it into tongcheng_attach when it contains local_city.
     */
    private String mByPassParam;
    /**
     * Target follow state of the last doFollowFamous call; onHandleMessage reads it to pick the
     * follow or unfollow toast and the value written by updateConcernDate.
     */
    private boolean mConcernState;
    /**
     * Feed that opened the screen in mode 1; its uin, appid, ugckey and video URL seed every
     * recommendation request.
     */
    private BusinessFeedData mFeedData;
    private QZoneFeedOperateLogic mFeedOperateLogic;
    private EightGridView mMoreDialog;
    /**
     * Snapshot of the item the more menu was last opened for, set together with mMoreMenuIndex and
     * mMoreMenuVideoItemData in onMoreBtnClickFull and read by onMoreItemClick, checkOpmask and
     * isFromFavorBusiness.
     */
    private BusinessFeedData mMoreMenuFeedData;
    private int mMoreMenuIndex;
    private QzoneVideoRecommendListAdapter.VideoItemData mMoreMenuVideoItemData;
    /**
     * Index of the item last commented on or forwarded; onFinishComment sends it as the comment
     * position.
     */
    private int mOperationPosition;
    /**
     * Item last liked, commented on or forwarded; a successful comment reply bumps its local
     * comment count.
     */
    private VideoRecommendInfo mRecommendData;
    private int mScreenHeight;
    private QzoneVideoRecommendService mService;
    private VideoDataOperationHelperFull.VideoDataOperationControl mVideoDataOperationControl;
    /**
     * The list being browsed. In mode 1 index 0 is the launching feed, and later pages are
     * appended, so indices of items already seen stay stable.
     */
    private ArrayList<VideoRecommendInfo> mVideoRecommendInfos;
    private QzoneVideoRecommendFullScreenVideoView mVideoView;
    private boolean misFromTranslucentAcivity;
    /**
     * Index into mVideoRecommendInfos of the item bound to mVideoView; after launch only
     * onFullScreenIdle changes it.
     */
    private int position;
    /**
     * ugckey of the launching feed in mode 1 (empty when the feed was missing, null in list mode);
     * goToDetailPage and goToMainPage compare items against it to recognise the launching feed.
     */
    private String ugcKey;

    /**
     * True between onResume and onPause; onEventAsyncThread uses it to choose between redrawing a
     * follow change now and deferring it.
     */
    private boolean mIsResumed = false;
    /**
     * Raised when a follow change arrives while paused, so onResume redraws the follow button;
     * nothing in this class sets it back to false.
     */
    private boolean mHasConcernStateChanged = false;
    /**
     * Business parameters echoed by the server with each page and sent with the next request; it
     * starts empty, which makes initService fall back to the feed's own params.
     */
    private Map<Integer, String> mBuisParamMap = new HashMap();
    /**
     * Paging cursor from the last recommendation response, empty before the first; passed
     * unchanged into the next request.
     */
    private String mAttachInfo = "";
    /**
     * Launch mode from the mode extra: 1 means one feed plus server recommendations, any other
     * value means a ready-made list from show.
     */
    private int mMode = 0;
    /**
     * Written from the player's callbacks, which may come from another thread, hence volatile;
     * onResume does not restart a video that has finished.
     */
    private volatile boolean isVideoPlayComplete = false;
    /**
     * Playback offset handed over by the launcher, -1 when absent; initData only records a
     * progress entry for values above 0.
     */
    private long mCurrentPosition = -1L;
    /**
     * 1 when the last response reported more pages; doGetMore requests only while it is 1, and a
     * failed or empty response resets it to 0.
     */
    private int mHasMore = 0;
    /**
     * Follow state cached per user uin, filled by menu follows and follow events and read by the
     * view through getConcernState.
     */
    private HashMap<Long, Boolean> mConcernStateMap = new HashMap<>();
    /**
     * Tells the video view that it is full screen and in portrait.
     */
    private FeedAutoVideoFullFunc feedAutoVideoFullFunc = new FeedAutoVideoFullFunc() {

        public boolean getIsFullScreen() {
            return true;
        }

        public boolean getIsLandscapeMode() {
            return false;
        }
    };
    /**
     * Gesture callbacks from the player controller: a downward swipe goes to the previous item, an
     * upward swipe to the next, and the fullscreen toggle closes the screen.
     */
    private VideoControllerView.OnControllerEventListener onControllerEventListener = new VideoControllerView.OnControllerEventListener() {

        public void onControllerHide(View pView) {

        }

        public void onGestureMoveDown() {
            if (QZLog.isDevelopLevel()) {
                QZLog.d("QzoneVideoFullscreenRecommendActivity", 4, "==============gesture move down==================");
            }
            // false means step backwards; the preload runs after the step so it looks ahead from
            // the new position.
            QzoneVideoFullscreenRecommendActivity.this.onFullScreenIdle(false);
            QzoneVideoFullscreenRecommendActivity.this.preloadNextVideoCover();
        }

        public void onGestureMoveUp() {
            if (QZLog.isDevelopLevel()) {
                QZLog.d("QzoneVideoFullscreenRecommendActivity", 4, "==============gesture move up==================");
            }
            QzoneVideoFullscreenRecommendActivity.this.onFullScreenIdle(true);
            QzoneVideoFullscreenRecommendActivity.this.preloadNextVideoCover();
        }

        public void onRequestOriginalVideo() {
        }

        public void onRequestPauseVideo() {
        }

        public void onRequestPlayVideo() {
        }

        public void onRequestToggleFullscreen(View view, boolean landscape) {
            // Leaving full screen is done by finishing this activity, which returns to the screen
            // that started it.
            QzoneVideoFullscreenRecommendActivity.this.finish();
        }

        public void onRequestToggleLandscape(View view, boolean isLandscapeMode) {
        }

        public void onRequsetJumpAdvUrl() {
        }
    };
    /**
     * Only the start and completion of playback are tracked, for the check in onResume.
     */
    private BaseVideoManager.VideoPlayInfoListener videoPlayInfoListener = new BaseVideoManager.VideoPlayInfoListener() {

        public void onVideoPlayComplete(VideoPlayInfoHolder videoPlayInfoHolder) {
            QzoneVideoFullscreenRecommendActivity.this.isVideoPlayComplete = true;
        }

        public void onVideoPlayError(VideoPlayInfoHolder videoPlayInfoHolder) {
        }

        public void onVideoPlayPause(VideoPlayInfoHolder videoPlayInfoHolder) {
        }

        public void onVideoPlayProgressUpdate(VideoPlayInfoHolder videoPlayInfoHolder) {
        }

        public void onVideoPlayStart(VideoPlayInfoHolder videoPlayInfoHolder) {
            QzoneVideoFullscreenRecommendActivity.this.isVideoPlayComplete = false;
        }

        public void onVideoPlayStop(VideoPlayInfoHolder videoPlayInfoHolder) {
        }
    };
    private HashMap<Integer, DetailMenuItem> mMoreMenuItemMap = new HashMap();
    private boolean mIsActiveDismiss = false;
    /**
     * Installed on the more menu; every click is routed through onMoreItemClick by view id.
     */
    protected View.OnClickListener mMoreOnClickListener = new View.OnClickListener() {

        public void onClick(View view) {
            QzoneVideoFullscreenRecommendActivity.this.onMoreItemClick(view);
        }
    };

    /**
     * Returns true when called within 500 ms of the previous call. lastShowTime is updated on
     * every call, even a rejected one, so calls at 0, 400 and 800 ms return false, true, true.
     */
    private static boolean checkDoubleClick() {
        boolean isDoubleClick;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastShowTime < 500L) {
            isDoubleClick = true;
        } else {
            isDoubleClick = false;
        }
        lastShowTime = currentTime;
        return isDoubleClick;
    }

    /**
     * Converts each feed into a VideoRecommendInfo and passes the list and start position as
     * extras. initIntentData reads these two keys back when mode is not 1, which is the case on
     * this path.
     */
    public static void show(Activity activity, List<BusinessFeedData> data, int position) {
        // A null activity or list only logs; an empty list still launches, and setupVideoView then
        // logs that the position is out of bounds.
        if ((activity == null) || (data == null)) {
            QZLog.e("QzoneVideoFullscreenRecommendActivity", "show with null data!");
            return;
        }
        Intent intent = new Intent(activity, QzoneVideoFullscreenRecommendActivity.class);
        ArrayList recommendInfo = new ArrayList();
        Iterator iterator = data.iterator();
        while (iterator.hasNext()) {
            BusinessFeedData businessFeedData = (BusinessFeedData) iterator.next();
            recommendInfo.add(VideoRecommendInfo.convertFromBusinessFeedData(businessFeedData));
        }
        ParcelableWrapper.putArrayListExtra(intent, KEY_RECOMMEND_INFO, recommendInfo);
        intent.putExtra(KEY_POSITION, position);
        activity.startActivity(intent);
    }

    /**
     * The favourite hooks answer no and do nothing; favouriting on this screen runs through the
     * more menu and the Favor events instead.
     */
    public boolean IsCanDoFavor() {
        return false;
    }

    public void UpdateFavState() {

    }

    public void delFavorite(BusinessFeedData feedData) {

    }

    /**
     * Number of loaded items, 0 before a list exists; onFullScreenIdle and the preload code use it
     * as their upper bound.
     */
    public int getCount() {
        if (this.mVideoRecommendInfos != null) {
            return this.mVideoRecommendInfos.size();
        }
        return 0;
    }

    /**
     * Bounds-checked lookup that returns null for a missing list or an index outside 0..size-1
     * instead of throwing.
     */
    public VideoRecommendInfo getItem(int amount) {
        if ((this.mVideoRecommendInfos == null) || (amount < 0) || (amount >= this.mVideoRecommendInfos.size())) {
            return null;
        }
        return this.mVideoRecommendInfos.get(amount);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initIntentData sets the mode and list, initUI creates mVideoView,
        // initData binds the start item to that view, and only then does initService send the
        // first recommendation request.
        super.onCreate(savedInstanceState);
        initIntentData();
        initUI();
        addInterestedThing();
        initData();
        initService();
        // Keeps the screen on and hides the status bar while videos play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void doGetMore() {
        // Called when the viewer nears the end; it resends the last busi params and bypass string,
        // and getRecommendVideoList adds mAttachInfo from the previous page.
        if (this.mHasMore == 1) {
            getRecommendVideoList(this.mBuisParamMap, this.mByPassParam);
        }
    }

    public Resources getResources() {
        // Loads split-install resources into this context on every call, so that resources
        // packaged in an installed split resolve.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

    public void showFeedActionPanel(String title, String comment, String sourceText, String content, int canSendPic, int ownerGiveGift, Serializable extraInfo, Parcelable feedData, int requestCode, String forwardOriginUgcKey, boolean isForwardDefaultInfo) {
        // Interface entry without the picture-comment flag; it delegates with supportPicComment
        // set to false.
        showFeedActionPanel(title, comment, sourceText, content, canSendPic, ownerGiveGift, extraInfo, feedData, requestCode, forwardOriginUgcKey, isForwardDefaultInfo, false);
    }

    public void showFeedForwardActivity(Parcelable feedData, int requestCode) {

    }

    /** The request engine's answer to this screen's requests, handed on to the main thread. */
    @Override
    public void onResult(final QZoneResult result) {
        // The service may call back on another thread; posting keeps result handling and view
        // updates on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onServiceResult(result);
            }
        });
    }

    public void onServiceResult(QZoneResult result) {
        // Only the recommendation list reply (what 1000124) is handled here; everything else is
        // left to the base class.
        super.onServiceResult(result);
        if (result.what == 1000124) {
            onGetRecommendVideoListSuccess(result);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cache key comes back with any panel result and is passed on to the write call.
        String tag = data != null ? data.getStringExtra("extraCacheKey") : null;
        // The video view gets the result first; only when it does not consume it are the panel
        // request codes below checked.
        if ((this.mVideoView == null) || (!this.mVideoView.onActivityResult_2(requestCode, resultCode, data))) {
            switch (requestCode) {
                default:
                    return;
                // Share-to-Qzone panel result: the typed content is posted with action type 2 for
                // the feed stored under the share key.
                case 20121205:
                    if (resultCode == Activity.RESULT_OK) {
                        String content = data.getStringExtra("contentIntentKey");
                        QZoneFeedUtil.doFeedAction(QZoneFeedUtil.sFeedDataMaps.get("activity_result_ahare_to_qzone_key"), content, 2, null, tag, handler, data.getBooleanExtra("extraForwardAndComment", false), 1);
                        return;
                    }
                    break;
                // Forward panel result: the stored forward feed is forwarded with the typed text
                // through sendForward.
                case 20121206:
                    if (resultCode == Activity.RESULT_OK) {
                        this.sendForward(data.getStringExtra("contentIntentKey"), QZoneFeedUtil.sFeedDataMaps.get("current_forward_key"), tag, data.getBooleanExtra("extraForwardAndComment", false), 1, false);
                        return;
                    }
                    break;
                // Result of the comment panel, which onComment opens with this request code.
                case 20121207:
                    if (resultCode == Activity.RESULT_OK) {
                        onFinishComment(data);
                        return;
                    }
            }
        }
    }

    /**
     * Builds a comment request for the feed stored under the shared activity-result key and sends
     * it with this activity's handler, so the reply reaches onHandleMessage as what 999905.
     * Returns early when no feed is stored.
     */
    private void onFinishComment(Intent intent) {
        String cacheKey = intent.getStringExtra("extraCacheKey");
        String content = intent.getStringExtra("contentIntentKey");
        BusinessFeedData feedData = QZoneFeedUtil.sFeedDataMaps.get("activity_result_ahare_to_qzone_key");
        if (feedData == null) {
            return;
        }
        ArrayList<String> picsList = intent.getStringArrayListExtra("imageListContentIntentKey");
        boolean isRapidComment = intent.getBooleanExtra("isRapidComment", false);
        RapidCommentExpressionInfo rapidCommentExpressionInfo = (RapidCommentExpressionInfo) intent.getParcelableExtra("rapidCommentCommitInfo");
        // Missing business params become an empty map, so the request always carries one.
        Map busiMap = feedData.getOperationInfo().busiParam;
        if (busiMap == null) {
            busiMap = new HashMap();
        }
        String srcId = feedData.getIdInfo().cellId;
        long ownUin = feedData.getUser().uin;
        QZoneWriteOperationService.CommentParams commentParams = new QZoneWriteOperationService.CommentParams();
        commentParams.appid = feedData.getFeedCommInfo().appid;
        commentParams.busi_param = busiMap;
        commentParams.content = content;
        commentParams.contentCacheUnikey = cacheKey;
        // A new random UUID is made for each submission, so two identical comments still carry
        // different keys.
        commentParams.fakeUnikey = UUID.randomUUID().toString();
        commentParams.feedkey = feedData.getFeedCommInfo().feedskey;
        commentParams.clientKey = feedData.getFeedCommInfo().clientkey;
        commentParams.isPrivateComment = intent.getBooleanExtra("extraPrivateComment", false);
        commentParams.item = null;
        commentParams.ownuin = ownUin;
        // Index remembered by onComment when the panel was opened.
        commentParams.postion = this.mOperationPosition;
        commentParams.srcId = srcId;
        commentParams.ugckey = feedData.getFeedCommInfo().ugckey;
        commentParams.localPhotos = picsList;
        commentParams.clickScene = 1;
        // Rapid comments go through rapidCommentFeed with their expression info; all other
        // comments, including picture comments, go through commentFeed.
        if (!isRapidComment) {
            QZoneWriteOperationService.getInstance().commentFeed(getHandler(), commentParams);
            return;
        }
        QZoneWriteOperationService.getInstance().rapidCommentFeed(getHandler(), commentParams, rapidCommentExpressionInfo);
    }

    /**
     * Handles replies from write calls that passed this activity's handler. Every failure shows a
     * toast with the server message; successful comments, forwards and follows also show a toast,
     * while a successful like shows nothing.
     */
    public void onHandleMessage(Message message) {
        super.onHandleMessage(message);
        QZoneResult result = QZoneResult.unpack(message);
        if (result == null) {
            return;
        }
        if (QZLog.isColorLevel()) {
            QZLog.d(TAG, 2, "Msg.what:" + message.what);
        }
        switch (result.what) {
            case 999905:
                if (!result.getSucceed()) {
                    // These two return codes show the server message as it is, without the generic
                    // failure prefix, and are logged at info level rather than as errors.
                    if (result.getReturnCode() == -10027) {
                        ToastUtil.showToast(result.getMessage());
                        QZLog.i(TAG, 1, result.getMessage());
                        return;
                    } else if (result.getReturnCode() == -25000) {
                        ToastUtil.showToast(result.getMessage());
                        QZLog.i(TAG, 1, result.getMessage());
                        return;
                    } else {
                        ToastUtil.showToast("评论失败(" + result.getMessage() + ")");
                        QZLog.e(TAG, "评论失败(" + result.getMessage() + ")");
                        return;
                    }
                }
                ToastUtil.showToast("评论成功");
                // Only the local counter of the item last acted on is bumped and its label
                // redrawn; the list is not reloaded.
                if ((this.mRecommendData != null) && (this.mRecommendData.mCellCommentInfo != null)) {
                    this.mRecommendData.mCellCommentInfo.commentNum++;
                    if (this.mVideoView != null) {
                        this.mVideoView.updateCommentNum();
                    }
                }
                return;
            case 999906:
                if (!result.getSucceed()) {
                    ToastUtil.showToast("点赞失败(" + result.getMessage() + ")");
                    QZLog.e(TAG, "点赞失败(" + result.getMessage() + ")");
                    return;
                }
                return;
            case 999908:
                if (!result.getSucceed()) {
                    ToastUtil.showToast("转发失败(" + result.getMessage() + ")");
                    QZLog.e(TAG, "转发失败(" + result.getMessage() + ")");
                    return;
                }
                ToastUtil.showToast("转发成功");
                return;
            case 1000083:
                // Share-URL replies belong to the feed-operate logic that is created when the more
                // menu is first opened; before that it is null and the reply is dropped.
                if (this.mFeedOperateLogic != null) {
                    this.mFeedOperateLogic.handleGetShareUrl(result);
                    return;
                }
                return;
            case 1000112:
                if (result.getSucceed()) {
                    // mConcernState still holds the direction that doFollowFamous asked for, so it
                    // picks between the follow and unfollow messages. The position extra is the
                    // index given to followFamous, and -1 means it is absent, so no list entry is
                    // touched.
                    if (this.mConcernState) {
                        int position = result.getBundle().getInt("position", -1);
                        if (position != -1) {
                            updateConcernDate(position, true);
                        }
                        ToastUtil.showToast("关注成功");
                        return;
                    }
                    int position = result.getBundle().getInt("position", -1);
                    if (position != -1) {
                        updateConcernDate(position, false);
                    }
                    ToastUtil.showToast("已取消关注");
                    return;
                }
                if (this.mConcernState) {
                    ToastUtil.showToast("关注失败(" + result.getMessage() + ")");
                    QZLog.e(TAG, "关注失败(" + result.getMessage() + ")");
                    return;
                }
                ToastUtil.showToast("取消关注失败(" + result.getMessage() + ")");
                QZLog.e(TAG, "取消关注失败(" + result.getMessage() + ")");
                return;
            // The same list reply can also arrive as a handler message and is processed exactly as
            // it is through onServiceResult.
            case 1000124:
                onGetRecommendVideoListSuccess(result);
                return;
        }
    }

    /**
     * Merges one page. On success the cursor, the more flag and the busi params are replaced from
     * the bundle; if the page's first item has the same ugckey as list item 0, it replaces that
     * item and the view is rebound, and the rest of the page is appended. Example: list [A] and
     * page [A', B, C] with matching ugckey give [A', B, C]. A failure or missing data sets
     * mHasMore to 0, which ends paging.
     */
    private void onGetRecommendVideoListSuccess(QZoneResult result) {
        // Only shows a no-network toast; the result is processed either way.
        checkNetWorkAvailable();
        if ((result != null) && (result.getSucceed()) && (result.getData() != null)) {
            Bundle bundle = (Bundle) result.getData();
            ArrayList recommendVideoListFromBundle = getVideoListFromBundle(bundle);
            this.mAttachInfo = bundle.getString("key_video_recommend_attach_info");
            this.mHasMore = bundle.getInt("key_video_recommend_hasmore");
            this.mBuisParamMap = ((Map) bundle.getSerializable("key_video_recommend_busi_param"));
            if ((recommendVideoListFromBundle != null) && (recommendVideoListFromBundle.size() > 0)) {
                if (checkUgckey((VideoRecommendInfo) recommendVideoListFromBundle.get(0))) {
                    this.mVideoView.setVideoDataOpertaionHelper((VideoRecommendInfo) recommendVideoListFromBundle.get(0), this.position, this.mVideoDataOperationControl);
                    recommendVideoListFromBundle.remove(0);
                }
                if (this.mVideoRecommendInfos != null) {
                    this.mVideoRecommendInfos.addAll(recommendVideoListFromBundle);
                }
            }
        } else {
            this.mHasMore = 0;
        }
    }

    /**
     * Compares by ugckey against the current head of the list, not by position. On a match it
     * swaps in the server's copy and rebinds at index 0; otherwise it logs the mismatch. The list
     * must be non-null, and the method returns false when the head's ugckey is null.
     */
    private boolean checkUgckey(VideoRecommendInfo recommendInfo) {

        if ((recommendInfo != null) && (this.mVideoRecommendInfos.size() > 0)) {
            VideoRecommendInfo firstInfo = this.mVideoRecommendInfos.get(0);
            if (firstInfo != null) {
                if (firstInfo.mFeedCommInfo.ugckey == null) {
                    return false;
                }
                if (firstInfo.mFeedCommInfo.ugckey.equals(recommendInfo.mFeedCommInfo.ugckey)) {
                    this.mVideoRecommendInfos.set(0, recommendInfo);
                    updateVideoDataOpertaionHelperFull(recommendInfo);
                    return true;
                }
                QZLog.e(TAG, "后台返回推荐视频ugckey不一致");
            }
        }
        return false;
    }

    private void updateVideoDataOpertaionHelperFull(VideoRecommendInfo recommendInfo) {
        // The control may not exist yet when a page arrives, so it is created here and the rebind
        // always gets one.
        if (this.mVideoDataOperationControl == null) {
            this.mVideoDataOperationControl = getVideoDataOpertaionControl();
        }
        if (this.mVideoView != null) {
            this.mVideoView.setVideoDataOpertaionHelper(recommendInfo, 0, this.mVideoDataOperationControl);
        }
    }

    /**
     * Bridges the video view's buttons back to this activity: each action unpacks the item and its
     * index and calls the matching handler here, and comment and forward also send a float report.
     */
    public VideoDataOperationHelperFull.VideoDataOperationControl getVideoDataOpertaionControl() {
        return new VideoDataOperationHelperFull.VideoDataOperationControl() {
            public void onPraiseAction(QzoneVideoRecommendListAdapter.VideoItemData itemData) {
                if (itemData != null) {
                    QzoneVideoFullscreenRecommendActivity.this.onPraise(itemData.videoRecommendInfo, itemData.position);
                }
            }

            public void onCommentAction(QzoneVideoRecommendListAdapter.VideoItemData itemData) {
                if (itemData != null) {
                    QzoneVideoFullscreenRecommendActivity.this.onComment(itemData.videoRecommendInfo, itemData.position);
                    VideoFloatReport.VideoFloatCommentReport(itemData.videoRecommendInfo);
                }
            }

            public void onForwardAction(QzoneVideoRecommendListAdapter.VideoItemData itemData) {
                if (itemData != null) {
                    QzoneVideoFullscreenRecommendActivity.this.onForward(itemData.videoRecommendInfo, itemData.position, false);
                    VideoFloatReport.VideoFloatForwardReport(itemData.videoRecommendInfo);
                }
            }

            public void onJumpDetail(QzoneVideoRecommendListAdapter.VideoItemData itemData, boolean isAllowPlay) {
                if (itemData != null) {
                    QzoneVideoFullscreenRecommendActivity.this.goToDetailPage(itemData.videoRecommendInfo, 8);
                }
            }

            public void showMoreActionMenu(QzoneVideoRecommendListAdapter.VideoItemData itemData) {
                if (itemData != null) {
                    QzoneVideoFullscreenRecommendActivity.this.onMoreBtnClickFull(itemData);
                }
            }

            public void enterMainPage(QzoneVideoRecommendListAdapter.VideoItemData itemData) {
                if (itemData != null) {
                    QzoneVideoFullscreenRecommendActivity.this.onEnterMainPage(itemData);
                }
            }

            // Action type 2 opens the tag's URL in the in-app browser; type 14 opens the recommend
            // list screen in mode 7 with the tag's content, but only while a top activity exists.
            // The click is reported only when the item has video info.
            public void onYYTagClick(QzoneVideoRecommendListAdapter.VideoItemData itemData, YYTag yyTag) {
                if (yyTag != null) {
                    VideoRecommendInfo recommendInfo = itemData.videoRecommendInfo;
                    if (yyTag.actiontype == 2) {
                        String url = yyTag.actionurl;
                        BusinessRequestController.getInstance().toBrowser(QzoneVideoFullscreenRecommendActivity.this, recommendInfo, url, null);
                    } else if ((yyTag.actiontype == 14) && (BaseActivity.getTopActivity() != null)) {
                        QzoneVideoRecommendActivity.show(BaseActivity.getTopActivity(), 7, 0, recommendInfo, yyTag.content);
                    }
                    if (recommendInfo.mCellVideoInfo != null) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("vid", recommendInfo.mCellVideoInfo.videoId);
                        LpReportInfo_dc00321.report(33, 2, 0, hashMap);
                        return;
                    }
                    QZLog.e(QzoneVideoFullscreenRecommendActivity.this.TAG, "onYYTagClick report error!vid is invalid!");
                }
            }

            // Lets the view query the shared uin cache; a user not yet in it is stored as not
            // followed.
            public boolean getConcernState(long uin) {
                return QzoneVideoFullscreenRecommendActivity.this.checkConcernState(uin);
            }

            public void doFollowAction(VideoRecommendInfo recommendInfo, int position, boolean follow) {
                // Follow from the view's own button. Unlike doFollowFamous it passes null for the
                // handler and leaves mConcernStateMap untouched, and it needs mCellUserInfo to be
                // present.
                if ((recommendInfo != null) && (recommendInfo.mFeedCommInfo != null) && (recommendInfo.mCellOperationInfo != null)) {
                    QZoneWriteOperationService.getInstance().followFamous(recommendInfo.mCellUserInfo.getUser().uin, follow, 2, null, recommendInfo.mFeedCommInfo.feedskey, position, recommendInfo.mFeedCommInfo.needAdvReport(), recommendInfo.mCellOperationInfo.cookie, recommendInfo.mFeedCommInfo.isInstalled, BusinessFeedData.createBusinessFeedData(recommendInfo), false, 1);
                }
            }
        };
    }

    /**
     * Returns false and posts a toast when offline; the toast is posted to the UI thread so this
     * works whatever thread calls it.
     */
    private boolean checkNetWorkAvailable() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            return true;
        }
        runOnUiThread(new Runnable() {

            public void run() {
                ToastUtil.showToast(2131627833);
            }
        });
        QZLog.w(TAG, "net work is not available");
        return false;
    }

    /**
     * Reads the wrapped list that the service stored under its list key; callers check the result
     * for null.
     */
    private static ArrayList<VideoRecommendInfo> getVideoListFromBundle(Bundle bundle) {
        return ParcelableWrapper.getArrayListFromBundle(bundle, "key_video_recommend_info_list");
    }

    /**
     * In mode 1 the list starts as only the launching feed at index 0, and position stays 0. A
     * positive playback offset from the launcher is turned into a progress entry handed to the
     * recorder under the video id. Then the item at position is bound and the covers after it are
     * preloaded.
     */
    private void initData() {
        if (this.mMode == 1) {
            this.mVideoRecommendInfos = new ArrayList<>();
            // Runs exactly once; continue skips only the progress entry, never the add.
            for (int i = 0; i < 1; i++) {
                VideoRecommendInfo recommendInfo = VideoRecommendInfo.convertFromBusinessFeedData(this.mFeedData);
                this.mVideoRecommendInfos.add(recommendInfo);
                if ((this.mCurrentPosition <= 0L) || (recommendInfo.mCellVideoInfo == null)) {
                    continue;
                }
                VideoPlayInfoHolder holder = new VideoPlayInfoHolder();
                // The offset and the duration are each stored as they are and also divided by 1000
                // and rounded: 12600 gives 13, 12400 gives 12.
                holder.zUW = this.mCurrentPosition;
                holder.zUY = Math.round((1.0D * holder.zUW) / 1000.0D);
                holder.zUZ = recommendInfo.mCellVideoInfo.videoTime;
                holder.zVa = Math.round((1.0D * recommendInfo.mCellVideoInfo.videoTime) / 1000.0D);
                AutoVideoProgressRecorder.eab().a(recommendInfo.mCellVideoInfo.videoId, holder);
            }
        }
        setupVideoView();
        preloadNextVideoCover();
    }

    /**
     * Fills mode-specific state from the launch intent. List mode reads the list and the start
     * index. Mode 1 reads the wrapped feed, the playback offset and the bypass string, and sets
     * ugcKey to the feed's ugckey, or to empty when the feed is missing.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        this.mMode = intent.getIntExtra("mode", 0);
        this.misFromTranslucentAcivity = intent.getBooleanExtra("key_is_from_translucent_activity", false);
        if (this.mMode != 1 && intent.getExtras() != null) {
            this.mVideoRecommendInfos = ParcelableWrapper.getArrayListFromBundle(intent.getExtras(), KEY_RECOMMEND_INFO);
            this.position = intent.getIntExtra(KEY_POSITION, 0);
        }
        if (this.mMode == 1) {
            this.mFeedData = ((BusinessFeedData) ParcelableWrapper.getDataFromIntent(intent, "key_feeddata"));
            this.mCurrentPosition = intent.getLongExtra("key_current_position", -1L);
            this.mByPassParam = intent.getStringExtra("key_bypassparam");
            if (this.mFeedData == null) {
                this.ugcKey = "";
                return;
            }
            this.ugcKey = this.mFeedData.getFeedCommInfo().ugckey;
        }
    }

    /**
     * Sends the first recommendation request. At this point mBuisParamMap is still its empty
     * initial map, so the request uses the launching feed's business params, or null when there is
     * no feed.
     */
    private void initService() {
        this.mService = QzoneVideoRecommendService.getInstance();
        if ((this.mBuisParamMap == null) || (this.mBuisParamMap.size() == 0)) {
            if (this.mFeedData != null) {
                getRecommendVideoList(this.mFeedData.getOperationInfo().busiParam, this.mByPassParam);
                return;
            }
            getRecommendVideoList(null, this.mByPassParam);
            return;
        }
        getRecommendVideoList(this.mBuisParamMap, this.mByPassParam);
    }

    /**
     * Builds the view tree in code: a full-size RelativeLayout holding a single video view added
     * at MATCH_PARENT (-1) and centred by rules 14 and 15, CENTER_HORIZONTAL and CENTER_VERTICAL.
     * Player callbacks are wired here, before initData binds any content.
     */
    private void initUI() {
        this.mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        RelativeLayout mRootView = new RelativeLayout(this);
        mRootView.setBackgroundColor(getResources().getColor(2131035286));
        mRootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.mVideoView = new QzoneVideoRecommendFullScreenVideoView(this);
        mRootView.addView(this.mVideoView, -1, -1);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mVideoView.getLayoutParams();
        layoutParams.addRule(14);
        layoutParams.addRule(15);
        this.mVideoView.setLayoutParams(layoutParams);
        this.mVideoView.setFeedAutoVideoFullFunc(this.feedAutoVideoFullFunc);
        this.mVideoView.setOnControllerEventListener(this.onControllerEventListener);
        // Hands the play listener to the shared manager; setupVideoView and onFullScreenIdle hand
        // it over again for each bound item.
        BaseVideoManager.getInstance().a(this.videoPlayInfoListener);
        setContentView(mRootView);
    }

    /**
     * Adds plain observers for write-operation events 38, 51, 52, 37, 4, 7 and 39 and a UI
     * observer for Favor events 1 and 2; onEventAsyncThread acts only on 4, 7, 37 and 39. All of
     * them are removed together in onDestroy.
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

    private void deleteInterestedThing() {
        EventCenter.getInstance().removeObserver(this);
    }

    /**
     * Sends a request only in mode 1 with a launching feed, passing the author uin, appid, ugckey,
     * video URL, busi params and paging cursor, with this activity as the callback. The video
     * comes from the feed itself or, if it has none, from its original info; with neither, nothing
     * is sent. In list mode the method does nothing, so doGetMore never loads a page there.
     */
    private void getRecommendVideoList(Map<Integer, String> busiParam, String byPassParam) {
        if (this.mMode == 1) {
            HashMap<String, String> extendInfo = new HashMap<>();
            // Same-city context is attached only when the bypass string contains local_city.
            if ((!TextUtils.isEmpty(byPassParam)) && (byPassParam.contains("local_city"))) {
                extendInfo.put("tongcheng_attach", byPassParam);
            }
            if (this.mFeedData != null) {
                if (this.mFeedData.getVideoInfo() != null) {
                    this.mService.getRecommendVideoList(this.mFeedData.getUser().uin, this.mFeedData.getFeedCommInfo().appid, this.mFeedData.getFeedCommInfo().ugckey, this.mFeedData.getVideoInfo().videoUrl != null ? this.mFeedData.getVideoInfo().videoUrl.url : null, extendInfo, this.mAttachInfo, this, busiParam);
                } else if ((this.mFeedData.getOriginalInfo() != null) && (this.mFeedData.getOriginalInfo().getVideoInfo() != null)) {
                    this.mService.getRecommendVideoList(this.mFeedData.getUser().uin, this.mFeedData.getFeedCommInfo().appid, this.mFeedData.getFeedCommInfo().ugckey, this.mFeedData.getOriginalInfo().getVideoInfo().videoUrl != null ? this.mFeedData.getOriginalInfo().getVideoInfo().videoUrl.url : null, extendInfo, this.mAttachInfo, this, busiParam);
                }
            }
        }
    }

    /**
     * Also called directly when the more menu closes, to restart the playback that
     * doShowMoreActionMenu paused.
     */
    public void onResume() {
        super.onResume();
        this.mIsResumed = true;
        // A video that already played to its end is not restarted on return.
        if (!this.isVideoPlayComplete) {
            resumeVideoView();
        }
        // Applies follow changes that arrived while the screen was paused.
        if (this.mHasConcernStateChanged) {
            onUpdateFullScreenFollowState();
        }
    }

    /**
     * Hands the manager a one-element list holding the video view, so it resumes playback.
     */
    private void resumeVideoView() {
        if (this.mVideoView != null) {
            List list = new LinkedList();
            list.add(this.mVideoView);
            BaseVideoManager.getInstance().iq(list);
        }
    }

    public void onPause() {
        // Pauses the view before the base class pauses; doShowMoreActionMenu also calls this
        // directly while the menu is open.
        if (this.mVideoView != null) {
            this.mVideoView.onPause();
        }
        this.mIsResumed = false;
        super.onPause();
    }

    public void onDestroy() {
        // Flushes pending float reports first, then releases the player view, clears the manager's
        // listener and drops every event subscription before the base teardown.
        VideoFloatReport.sendReportNow();
        if (this.mVideoView != null) {
            this.mVideoView.onRecycled();
        }
        BaseVideoManager.getInstance().a((BaseVideoManager.VideoPlayInfoListener) null);
        deleteInterestedThing();
        super.onDestroy();
    }

    /**
     * Entry point for mode 1 launches. It does nothing for a non-activity context or a second call
     * within 500 ms, and refuses with a toast for any mode other than 1. A null feed is logged
     * with a stack trace, but the screen still starts without key_feeddata; either way it is
     * started for result with request code 10.
     */
    public static void showFromTranslucentActivity(Context context, int mode, BusinessFeedData feedData, long currentPosition, String byPassParam) {
        if ((context == null) || (!(context instanceof Activity))) {
            return;
        }
        if (checkDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, QzoneVideoFullscreenRecommendActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("key_current_position", currentPosition);
        intent.putExtra("key_is_from_translucent_activity", true);
        if (!TextUtils.isEmpty(byPassParam)) {
            intent.putExtra("key_bypassparam", byPassParam);
        }
        if (mode != 1) {
            ToastUtil.showToast("传入的参数mode和data类型不一致！无法跳转！");
            return;
        }
        if (feedData == null) {
            QZLog.e("QzoneVideoFullscreenRecommendActivity", "Error !! ViewFeedPhotoData's picture info is null,do you pass a wrong param ?!!", new Exception("feedPhoto null!"));
            ((Activity) context).startActivityForResult(intent, 10);
            return;
        }
        initFeedIntentData(intent, feedData);
        ((Activity) context).startActivityForResult(intent, 10);
    }

    private static void initFeedIntentData(Intent intent, BusinessFeedData feedData) {
        ParcelableWrapper.putExtra(intent, "key_feeddata", feedData);
    }

    /**
     * Favor add (1) and remove (2) events carry the success flag at params[1] and a message at
     * params[2]; they map to fav types 3585 and 3586, the same codes that onMoreItemClick sends.
     */
    public void onEventUIThread(Event event) {
        if ("Favor".equals(event.source.getName())) {
            Object[] params = (Object[]) event.params;
            switch (event.what) {
                default:
                    break;
                case 1:
                    Boolean addSucceeded = (Boolean) params[1];
                    String addInfo = (String) params[2];
                    onFavorRespone(addSucceeded.booleanValue(), addInfo, 3585);
                    break;
                case 2:
                    Boolean removeSucceeded = (Boolean) params[1];
                    String removeInfo = (String) params[2];
                    onFavorRespone(removeSucceeded.booleanValue(), removeInfo, 3586);
                    break;
            }
        }
    }

    public void onEventAsyncThread(Event event) {
        // WriteOperation payloads are positional arrays, so the indices read below must match what
        // the write service posts for each event id.
        Object[] args = (Object[]) ((Object[]) event.params);
        if ("WriteOperation".equals(event.source.getName())) {
            switch (event.what) {
                // Comment result: strings at 0, 1 and 3, the flag at 2 and integers at 5 to 7;
                // index 4 is not read.
                case 4:
                    onCommentFeedResult((String) args[0], (String) args[1], ((Boolean) args[2]).booleanValue(), (String) args[3], ((Integer) args[5]).intValue(), ((Integer) args[6]).intValue(), ((Integer) args[7]).intValue());
                    return;
                // Like result: the ugckey at 0, the flag at 1 and integers at 3 to 5.
                case 7:
                    onLikeFeedResult((String) args[0], ((Boolean) args[1]).booleanValue(), ((Integer) args[3]).intValue(), ((Integer) args[4]).intValue(), ((Integer) args[5]).intValue());
                    return;
                // While not resumed, follow changes are only recorded and flagged, and the UI is
                // refreshed later in onResume. While resumed, the view is refreshed at once on the
                // UI thread.
                case 37:
                    if (!this.mIsResumed) {
                        onUpdateFollowStateWhenResume(((Boolean) args[1]).booleanValue(), ((Long) args[2]).longValue());
                        return;
                    } else {
                        final boolean followed = ((Boolean) args[1]).booleanValue();
                        final long followUin = ((Long) args[2]).longValue();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                onUpdateFollowState(followed, followUin);
                            }
                        });
                        return;
                    }
                default:
                    return;
                // Forward result: the string at 0, integers at 1 to 3 and the flag at 4.
                case 39:
                    onForwardFeedResult((String) args[0], ((Integer) args[1]).intValue(), ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue(), ((Boolean) args[4]).booleanValue());
                    return;
            }
        }
    }

    private void onForwardFeedResult(final String paramString, final int paramInt1, final int paramInt2, final int paramInt3, final boolean paramBoolean) {}

    /**
     * Records the change and raises the flag; the button is redrawn later in onResume.
     */
    private void onUpdateFollowStateWhenResume(boolean isFollowed, long uin) {
        this.mHasConcernStateChanged = true;
        updateConcernState(uin, isFollowed);
    }

    /**
     * Records the change, then redraws the follow button for the current item.
     */
    private void onUpdateFollowState(boolean isFollowed, long uin) {
        updateConcernState(uin, isFollowed);
        onUpdateFullScreenFollowState();
    }

    /**
     * Re-derives the current item's followed flag from the uin cache and redraws the follow
     * button; it does nothing when the view has no current item or the item lacks user or feed
     * info.
     */
    private void onUpdateFullScreenFollowState() {
        if (this.mVideoView != null) {
            QzoneVideoRecommendListAdapter.VideoItemData currentData = this.mVideoView.getCurrentData();
            if ((currentData != null) && (currentData.videoRecommendInfo != null) && (currentData.videoRecommendInfo.mCellUserInfo != null) && (currentData.videoRecommendInfo.mFeedCommInfo != null)) {
                boolean isFollowed = checkConcernState(currentData.videoRecommendInfo.mCellUserInfo.getUser().uin);
                currentData.videoRecommendInfo.mFeedCommInfo.isFollowed = isFollowed;
                if (isFollowed) {
                    disableOperatemask(currentData.videoRecommendInfo.mFeedCommInfo.operatemask, 1);
                }
                this.mVideoView.invalideFollowBtn();
            }
        }
    }

    private void onLikeFeedResult(String ugckey, boolean result, int opCode, int likeNum, int clickNum) {}

    private void onCommentFeedResult(final String paramString1, final String paramString2, final boolean paramBoolean, final String paramString3, final int paramInt1, final int paramInt2, final int paramInt3) {}

    /**
     * Ignored unless this screen is the top activity. Add results are passed to QfavHelper, while
     * remove results show a success toast, a default failure text, or the server's message when
     * one is given.
     */
    private void onFavorRespone(boolean isSuc, String info, int favType) {
        if (getTopActivity() != this) {
            return;
        }
        if (3585 == favType) {
            QfavHelper.a(this, getAppRuntime().getAccount(), isSuc, info, false);
        } else if (3586 == favType) {
            if (isSuc) {
                ToastUtil.showToast(2131632430, 3);
            } else if (TextUtils.isEmpty(info)) {
                ToastUtil.showToast(2131626703);
            } else {
                ToastUtil.showToast(info);
            }
        }
    }

    /**
     * A like needs a ugckey; the item is remembered as mRecommendData before the request is sent.
     */
    private void onPraise(VideoRecommendInfo recommendInfo, int index) {
        if (recommendInfo == null) {
            return;
        }
        if (recommendInfo.mFeedCommInfo.ugckey != null) {
            mRecommendData = recommendInfo;
            doPraise(recommendInfo, index);
        }
    }

    /**
     * Flushes float reports only when the Qzone process is no longer in the foreground; otherwise
     * they wait until onDestroy or a later stop.
     */
    public void onStop() {
        if (!SystemTools.isQzoneProcessForeground()) {
            VideoFloatReport.sendReportNow();
        }
        super.onStop();
    }

    /**
     * Sends the item's current liked state together with its like keys and business params, and
     * the reply comes back to onHandleMessage as 999906. mCellOperationInfo must be present. The
     * float like report is sent only when the item was already liked at the time of the tap.
     */
    private void doPraise(VideoRecommendInfo recommendInfo, int index) {
        boolean isLiked;
        if ((recommendInfo.mCellLikeInfo != null) && (recommendInfo.mCellLikeInfo.isLiked)) {
            isLiked = true;
        } else {
            isLiked = false;
        }
        QZoneWriteOperationService.LikeParams params = new QZoneWriteOperationService.LikeParams();
        params.ugckey = recommendInfo.mFeedCommInfo.ugckey;
        params.curkey = recommendInfo.mFeedCommInfo.curlikekey;
        params.unikey = recommendInfo.mFeedCommInfo.orglikekey;
        params.like = isLiked;
        params.appid = recommendInfo.mFeedCommInfo.appid;
        params.busi_param = recommendInfo.mCellOperationInfo.busiParam;
        params.index = index;
        params.isTodayInHisFeed = false;
        params.clickScene = 1;
        QZoneWriteOperationService.getInstance().likeFeed(getHandler(), params);
        if (isLiked) {
            VideoFloatReport.VideoFloatLikeReport(recommendInfo);
        }
    }

    /**
     * Opens the comment panel for one item and remembers the item and its index; the panel's
     * result returns through onActivityResult with code 20121207 and ends in onFinishComment.
     * Picture comments are offered only when the feed allows inserted images.
     */
    private void onComment(VideoRecommendInfo recommendInfo, int position) {
        mRecommendData = recommendInfo;
        BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(recommendInfo);
        mOperationPosition = position;
        int canSendPic = FeedActionPanelActivity.HIDE_PRIVATE_ICON;
        int ownerGiveGift = FeedActionPanelActivity.showFontIcon(feedData);
        boolean supportPicComment = false;
        if (feedData != null) {
            supportPicComment = feedData.isFeedCommentInsertImage();
        }
        showFeedActionPanel("评论", "", null, null, ownerGiveGift, canSendPic, Integer.valueOf(0), new ParcelableWrapper(feedData), 20121207, "", false, supportPicComment);
    }

    /**
     * Builds the panel intent through QZoneFeedUtil, enables portrait layout and sets the
     * picture-comment switch, then starts the panel for result with the given code so
     * onActivityResult can route the reply.
     */
    private void showFeedActionPanel(String textHint, String hint, String title, String subtitle, int canSendFace, int canSendPic, Serializable jumpToExtra, Parcelable extra, int requestCode, String desc, boolean canSendExpression, boolean supportPicComment) {
        Intent intent = QZoneFeedUtil.getFeedActionPanel(this, textHint, hint, title, subtitle, canSendFace, canSendPic, jumpToExtra, extra, requestCode, desc, null, canSendExpression, false, 2);
        intent.putExtra("canVertical", true);
        intent.putExtra("showPicComment", supportPicComment ? FeedActionPanelActivity.ENABLE_PICCOMMENT : FeedActionPanelActivity.DISABLE_PICCOMMENT);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Every caller in this class passes isDirectForward false, which goes to the standard forward
     * flow through onClickForward. The direct path checks in order: a video with status 3 or 6 is
     * blocked with the permission tip or a default text; a guest without ugcRight 1 on appid 311,
     * or a feed with both forward and share disabled, is blocked; otherwise forward is preferred
     * and share is the fallback.
     */
    private void onForward(VideoRecommendInfo recommendInfo, int position, boolean isDirectForward) {
        this.mRecommendData = recommendInfo;
        this.mOperationPosition = position;
        BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(recommendInfo);
        if (isDirectForward) {
            int appid = feedData.getFeedCommInfo().appid;
            int ugcRight = feedData.getFeedCommInfo().ugcRight;
            if (QZLog.isColorLevel()) {
                QZLog.d("share", 2, "share qzone, appid=" + appid + ", ugcRight=" + ugcRight);
            }
            boolean shareEnabled = QZoneFeedUtil.checkActionEnabled(feedData, 2);
            boolean forwardEnabled = QZoneFeedUtil.checkActionEnabled(feedData, 1);
            // videos in these states can't be forwarded yet
            if ((feedData.getVideoInfo() != null) && ((feedData.getVideoInfo().videoStatus == 6) || (feedData.getVideoInfo().videoStatus == 3))) {
                if ((feedData.getPermissionInfoV2() != null) && (!StringUtil.isEmpty(feedData.getPermissionInfoV2().permission_tips))) {
                    ToastUtil.showToast(feedData.getPermissionInfoV2().permission_tips, 2);
                } else {
                    ToastUtil.showToast("暂不可转发", 2);
                }
                AccManager.reportForward(900103);
                return;
            }
            // Both blocked cases report forward code 900103, and the fallback tip includes the raw
            // operatemask.
            if ((QZoneFeedUtil.isGuest(feedData) && (ugcRight != 1) && (appid == 311)) || ((!shareEnabled) && (!forwardEnabled))) {
                String permissionTips = feedData.getPermissionInfo().permission_tips;
                ToastUtil.showToast(TextUtils.isEmpty(permissionTips) ? "该内容有权限，不允许转发, operatemask: " + feedData.getFeedCommInfo().operatemask : permissionTips, 2);
                AccManager.reportForward(900103);
                return;
            }
            if (forwardEnabled) {
                sendForward("", feedData, null, false, 1, isDirectForward);
            } else if (shareEnabled) {
                QZoneFeedUtil.doFeedAction(feedData, "", 2, null, null, handler, false, 1);
            }
        } else {
            QZoneFeedUtil.onClickForward(BusinessFeedData.createBusinessFeedData(recommendInfo), 2, this);
        }
    }

    /**
     * Passes action type 1, whereas the share-to-Qzone paths in this class pass 2.
     */
    private void sendForward(String content, BusinessFeedData feedData, String cacheKey, boolean forwardAndComment, int clickScene, boolean isDirectForward) {
        QZoneFeedUtil.doFeedAction(feedData, content, 1, null, cacheKey, handler, forwardAndComment, clickScene, isDirectForward);
    }

    /**
     * Needs mCellUserInfo to be present whenever mFeedCommInfo is; passes from type 8, the same
     * value that goToDetailPage receives.
     */
    public void onEnterMainPage(QzoneVideoRecommendListAdapter.VideoItemData itemData) {
        VideoRecommendInfo recommendInfo = itemData.videoRecommendInfo;
        if (recommendInfo.mFeedCommInfo != null) {
            goToMainPage(recommendInfo.mCellUserInfo.getUser().uin, recommendInfo.mFeedCommInfo.ugckey, recommendInfo.mCellUserInfo.getUser().actiontype, recommendInfo.mCellUserInfo.getUser().actionurl, recommendInfo, 8);
        }
    }

    /**
     * isFromTopic is true only when the opened item is the launching feed of mode 1; in list mode
     * ugcKey is null, so it stays false.
     */
    private void goToDetailPage(VideoRecommendInfo recommendInfo, int fromType) {
        BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(recommendInfo);
        boolean isFromTopic = false;
        if (ugcKey != null) {
            if (feedData != null) {
                isFromTopic = ugcKey.equals(feedData.getFeedCommInfo().ugckey);
            }
        }
        JumpDetailUtil.JumpDetail(this, feedData, getCurSkinId(), 11, 0L, fromType, isFromTopic);
    }

    /**
     * Brand ad feeds are reported first: a conversion report for the launching feed, and a click
     * report with the from type for any other feed. The special famous-space helper gets the first
     * chance to open a page, and the ordinary main page opens only when it declines.
     */
    public void goToMainPage(long uin, String ugckey, int actionType, String actionUrl, VideoRecommendInfo recommendInfo, int fromType) {
        if ((recommendInfo != null) && (recommendInfo.isBrandUgcAdvFeeds())) {
            BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(recommendInfo);
            if ((ugcKey != null) && (ugcKey.equals(ugckey))) {
                VideoTopicReport.videoLayerClickConversionReport(feedData);
            } else {
                VideoTopicReport.clickReport(feedData, 1, fromType);
            }
        }
        if (QzoneJumpSpecialFamousSpaceHelper.getInstance().jumpToSpecialFamousActivity(this, uin, actionType, actionUrl)) {
            return;
        }
        QZoneJumpExternalManager.JumpMainpage(this, uin, 0);
    }

    /**
     * Stores the target item before the showing check, so a tap while the menu is up only
     * retargets later clicks. The operate logic and the menu are built once and reused; report and
     * follow items are added only for another user's video, and follow only when checkIsPgcUser is
     * true. Every opening recomputes which share items are enabled from the feed's operatemask and
     * appid, then refreshes the labels and shows the menu.
     */
    private void onMoreBtnClickFull(QzoneVideoRecommendListAdapter.VideoItemData videoItemData) {
        if ((videoItemData == null) || (videoItemData.videoRecommendInfo == null)) {
            return;
        }
        mMoreMenuVideoItemData = videoItemData;
        mMoreMenuIndex = videoItemData.position;
        mMoreMenuFeedData = BusinessFeedData.createBusinessFeedData(videoItemData.videoRecommendInfo);
        if (isMoreActionMenuShowing()) {
            return;
        }
        if (mFeedOperateLogic == null) {
            mFeedOperateLogic = new QZoneFeedOperateLogic(handler, this, "feed");
        }
        mFeedOperateLogic.setFeedData(mMoreMenuFeedData);
        if (mMoreDialog == null) {
            createMoreActionMenu();
        }
        if (videoItemData.videoRecommendInfo.mCellUserInfo.getUser().uin != LoginData.getInstance().getUin()) {
            addMoreDialogButton(2, 6, 2131632562, 2131170564, true);
            if ((videoItemData.videoRecommendInfo.mFeedCommInfo != null) && (checkIsPgcUser(videoItemData.videoRecommendInfo.mFeedCommInfo.feedsAttr))) {
                addMoreDialogButton(2, 7, 2131627048, 2131170567, true);
            }
        }
        // These calls run after createMoreActionMenu, so on every opening the operatemask checks
        // for items 2 and 3 replace the WXApiHelper result set there.
        setItemEnable(4, !isFromFavorBusiness() && (checkOpmask(1) || checkOpmask(2)));
        setItemEnable(1, !isFromFavorBusiness() && checkOpmask(14));
        setItemEnable(2, !isFromFavorBusiness() && checkOpmask(13));
        setItemEnable(3, !isFromFavorBusiness() && checkOpmask(13));
        setItemEnable(5, !isFromFavorBusiness());
        updateDynamicText(videoItemData);
        doShowMoreActionMenu();
    }

    private boolean checkIsPgcUser(long feedsAttr) {
        // Tests bit 26 (0x4000000) of feedsAttr: 0x4000001 gives true, 0x1 gives false.
        return (feedsAttr & 0x4000000) > 0;
    }

    /**
     * Unknown ids are skipped, but updateUI runs anyway, so mMoreDialog must already exist.
     */
    protected void setItemEnable(int itemId, boolean enabled) {
        DetailMenuItem detailMenuItem = this.mMoreMenuItemMap.get(Integer.valueOf(itemId));
        if (detailMenuItem != null) {
            detailMenuItem.setEnable(enabled, this.mMoreDialog);
        }
        this.mMoreDialog.updateUI();
    }

    private boolean isMoreActionMenuShowing() {
        return (this.mMoreDialog != null) && (this.mMoreDialog.isShowing());
    }

    /**
     * Creates the grid with the five first-row items (forward to Qzone, QQ, the two WeChat targets
     * and favourite), then enables the two WeChat items only when the app is installed and
     * supports the API. Exceptions are logged, and the menu may then be partly built.
     */
    private void createMoreActionMenu() {
        try {
            this.mMoreDialog = new EightGridView(this, 2131689796);
            this.mMoreDialog.setOnMenuClickListener(this.mMoreOnClickListener);
            addMoreDialogButton(1, 4, 2131632541, 2131165841, true);
            addMoreDialogButton(1, 1, 2131632569, 2131165840, true);
            addMoreDialogButton(1, 2, 2131632570, 2131165843, true);
            addMoreDialogButton(1, 3, 2131632571, 2131165837, true);
            addMoreDialogButton(1, 5, 2131632561, 2131170569, true);
            WXApiHelper wxApiHelper = WXApiHelper.getInstance();
            if (wxApiHelper.isWXInstalled() && wxApiHelper.isWXAppSupportAPI()) {
                setItemEnable(2, true);
                setItemEnable(3, true);
                return;
            }
            setItemEnable(2, false);
            setItemEnable(3, false);
            return;
        } catch (Exception e) {
            QZLog.w(e);
        }
    }

    /**
     * Switches the label and icon of the favourite item by the favourite service's state and of
     * the follow item by the item's isFollowed flag, so a reopened menu matches the current item.
     */
    private void updateDynamicText(QzoneVideoRecommendListAdapter.VideoItemData videoItemData) {
        if ((videoItemData == null) || (videoItemData.videoRecommendInfo == null) || (videoItemData.videoRecommendInfo.mFeedCommInfo == null)) {
            return;
        }
        if (QzoneFavoriteService.getInstance().isFavorite(videoItemData.videoRecommendInfo.mFeedCommInfo.ugckey)) {
            SpannableString spannableString2 = new SpannableString(getResources().getString(2131632557));
            this.mMoreDialog.updateMenusItem(5, spannableString2, 2131170569);
        } else {
            SpannableString spannableString1 = new SpannableString(getResources().getString(2131632561));
            this.mMoreDialog.updateMenusItem(5, spannableString1, 2131170560);
        }
        if (videoItemData.videoRecommendInfo.mFeedCommInfo.isFollowed) {
            SpannableString spannableString4 = new SpannableString(getResources().getString(2131634904));
            this.mMoreDialog.updateMenusItem(7, spannableString4, 2131170571);
            return;
        }
        SpannableString spannableString3 = new SpannableString(getResources().getString(2131627048));
        this.mMoreDialog.updateMenusItem(7, spannableString3, 2131170567);
    }

    /**
     * Reuses an existing item with the same view id instead of adding another, so repeated
     * openings do not duplicate entries; the row number matters only when an item is first added.
     * Returns without doing anything before the menu exists.
     */
    protected void addMoreDialogButton(int line, int viewId, int labelResId, int iconResId, boolean visible) {
        if (this.mMoreDialog == null) {
            return;
        }
        int visibility;
        String label = getResources().getString(labelResId);
        SpannableString spannableString = new SpannableString(label);
        DetailMenuItem detailMenuItem = this.mMoreMenuItemMap.get(Integer.valueOf(viewId));
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        if (detailMenuItem == null) {
            detailMenuItem = new DetailMenuItem(viewId, spannableString, iconResId, visibility);
            this.mMoreMenuItemMap.put(Integer.valueOf(viewId), detailMenuItem);
            this.mMoreDialog.addItem(detailMenuItem, line);
        } else {
            detailMenuItem.setViewId(viewId, this.mMoreDialog);
            detailMenuItem.setLabel(spannableString, this.mMoreDialog);
            detailMenuItem.setIcon(iconResId, this.mMoreDialog);
            detailMenuItem.setVisibility(visibility, this.mMoreDialog);
        }
        this.mMoreDialog.updateUI();
    }

    private boolean isFromFavorBusiness() {
        // Feeds with appid 7035 have every share item and the favourite item disabled in the menu.
        if ((this.mMoreMenuFeedData != null) && (this.mMoreMenuFeedData.getFeedCommInfo().appid == 7035)) {
            return true;
        }
        return false;
    }

    /**
     * Shows the menu and pauses playback by calling this activity's onPause; cancelling, or a
     * dismissal from outside, resumes it through onResume. mIsActiveDismiss tells the dismiss
     * listener that dismissMoreActionMenu has already resumed, so the listener only clears the
     * flag. Nothing is shown while finishing, and OutOfMemoryError and other exceptions are caught
     * and printed.
     */
    private void doShowMoreActionMenu() {

        if (this.mMoreDialog != null) {
            try {
                if (isFinishing() == false) {
                    this.mMoreDialog.show();
                    this.mMoreDialog.setCancelListener(new DialogInterface.OnCancelListener() {

                        public void onCancel(DialogInterface dialogInterface) {
                            QzoneVideoFullscreenRecommendActivity.this.onResume();
                        }
                    });
                    this.mMoreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        public void onDismiss(DialogInterface dialogInterface) {
                            if (!QzoneVideoFullscreenRecommendActivity.this.mIsActiveDismiss) {
                                QzoneVideoFullscreenRecommendActivity.this.onResume();
                                return;
                            }
                            QzoneVideoFullscreenRecommendActivity.this.mIsActiveDismiss = false;
                        }
                    });
                    onPause();
                    return;
                }
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                QZLog.w(e);
            }
        }
    }

    /**
     * Returns false when there is no menu target; otherwise it tests the given action against the
     * target's operatemask.
     */
    private boolean checkOpmask(int action) {
        if (this.mMoreMenuFeedData != null) {
            return FeedDataCalculateHelper.checkOperatemaskEnabled(this.mMoreMenuFeedData.getFeedCommInfo().operatemask, action);
        }
        return false;
    }

    /**
     * The flag set here makes the dismiss listener skip its own onResume, so playback is resumed
     * only once.
     */
    protected void dismissMoreActionMenu() {
        if (!isMoreActionMenuShowing()) {
            return;
        }
        if (this.mMoreDialog != null) {
            try {
                this.mMoreDialog.dismiss();
                this.mIsActiveDismiss = true;
                onResume();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Dispatches a menu click by view id, sends report (28, 1, n) with n from 1 to 9 depending on
     * the action, and dismisses the menu. Returns false only for ids outside 1..7.
     */
    protected boolean onMoreItemClick(View view) {
        switch (view.getId()) {
            default:
                return false;
            case 4:
                if (this.mMoreMenuVideoItemData != null) {
                    onForward(this.mMoreMenuVideoItemData.videoRecommendInfo, this.mMoreMenuVideoItemData.position, false);
                }
                LpReportInfo_dc00321.report(28, 1, 1);
                dismissMoreActionMenu();
                return true;
            case 1:
                if (this.mFeedOperateLogic != null) {
                    this.mFeedOperateLogic.onShareToQQ();
                }
                LpReportInfo_dc00321.report(28, 1, 2);
                dismissMoreActionMenu();
                return true;
            case 2:
                if (this.mFeedOperateLogic != null) {
                    this.mFeedOperateLogic.onShareToWeixin();
                }
                LpReportInfo_dc00321.report(28, 1, 3);
                dismissMoreActionMenu();
                return true;
            case 3:
                if (this.mFeedOperateLogic != null) {
                    this.mFeedOperateLogic.onShareToWxMoments();
                }
                LpReportInfo_dc00321.report(28, 1, 4);
                dismissMoreActionMenu();
                return true;
            case 5:
                // Favourite toggles by the favourite service's state: remove (3586) when the item
                // is already a favourite, add (3585) otherwise.
                if ((this.mMoreMenuFeedData != null) && (this.mMoreMenuVideoItemData.videoRecommendInfo != null) && (this.mMoreMenuVideoItemData.videoRecommendInfo.mFeedCommInfo != null)) {
                    if (QzoneFavoriteService.getInstance().isFavorite(this.mMoreMenuVideoItemData.videoRecommendInfo.mFeedCommInfo.ugckey)) {
                        QZoneFeedUtil.sendFavorUgcAction(3586, this.mMoreMenuFeedData, handler, this);
                        LpReportInfo_dc00321.report(28, 1, 6);
                    } else {
                        QZoneFeedUtil.sendFavorUgcAction(3585, this.mMoreMenuFeedData, handler, this);
                        LpReportInfo_dc00321.report(28, 1, 5);
                    }
                }
                dismissMoreActionMenu();
                return true;
            case 6:
                if (this.mFeedOperateLogic != null) {
                    this.mFeedOperateLogic.onInform();
                }
                LpReportInfo_dc00321.report(28, 1, 7);
                dismissMoreActionMenu();
                return true;
            case 7:
                // doFollowFamous does not change the feed's isFollowed, so the report reads the
                // state from before the toggle: 9 when the author was followed, 8 when not.
                doFollowFamous(this.mMoreMenuFeedData, this.mMoreMenuIndex);
                if (this.mMoreMenuFeedData != null) {
                    int operationType;
                    if (this.mMoreMenuFeedData.getFeedCommInfo().isFollowed) {
                        operationType = 9;
                    } else {
                        operationType = 8;
                    }
                    LpReportInfo_dc00321.report(28, 1, operationType);
                }
                dismissMoreActionMenu();
                return true;
        }
    }

    /**
     * Toggles following of the feed's author. The cache and mConcernState take the new state at
     * once, before the server answers, and the request carries this activity's handler, so the
     * reply reaches onHandleMessage as 1000112.
     */
    protected void doFollowFamous(BusinessFeedData feedData, int index) {
        if (feedData == null) {
            return;
        }
        if (feedData.getFeedCommInfo().isFollowed) {
            mConcernState = false;
            updateConcernState(feedData.getCellUserInfo().getUser().uin, mConcernState);
        } else {
            mConcernState = true;
            updateConcernState(feedData.getCellUserInfo().getUser().uin, mConcernState);
        }
        QZoneWriteOperationService.getInstance().followFamous(feedData.getUser().uin, !feedData.getFeedCommInfo().isFollowed, 2, getHandler(), feedData.getFeedCommInfo().feedskey, index, feedData.getFeedCommInfo().needAdvReport(), feedData.getOperationInfo().cookie, feedData.getFeedCommInfo().isInstalled, feedData, false);
    }

    /**
     * position must be a valid index into the list; the entry's isFollowed flag is set to the
     * given state.
     */
    public void updateConcernDate(int position, boolean mConcernState) {
        VideoRecommendInfo recommendInfo = this.mVideoRecommendInfos.get(position);
        if (recommendInfo != null) {
            recommendInfo.mFeedCommInfo.isFollowed = mConcernState;
            if (mConcernState) {
                disableOperatemask(recommendInfo.mFeedCommInfo.operatemask, 1);
            }
        }
    }

    private void updateConcernState(long uin, boolean isConcerned) {
        if (mConcernStateMap == null) {
            mConcernStateMap = new HashMap<>();
        }
        mConcernStateMap.put(Long.valueOf(uin), Boolean.valueOf(isConcerned));
    }

    /**
     * An unknown uin is stored as false on first lookup, so later lookups answer from the map.
     * Example: the first query for 123 stores {123: false}, and a later follow event overwrites it
     * with true.
     */
    public boolean checkConcernState(long uin) {
        if (mConcernStateMap == null) {
            mConcernStateMap = new HashMap<>();
        }
        if (mConcernStateMap.containsKey(Long.valueOf(uin))) {
            return mConcernStateMap.get(Long.valueOf(uin)).booleanValue();
        }
        updateConcernState(uin, false);
        return false;
    }

    /**
     * Binds the item at position, which comes from the launch extras. The listener is dropped when
     * that item is the last one, for example a single-item list.
     */
    private void setupVideoView() {
        if ((this.mVideoRecommendInfos != null) && (this.position >= 0) && (this.position < this.mVideoRecommendInfos.size())) {

            VideoRecommendInfo recommendInfo = this.mVideoRecommendInfos.get(this.position);
            if (recommendInfo == null) {
                QZLog.e("QzoneVideoFullscreenRecommendActivity", "recommendinfo is null");
                return;
            }
            VideoFloatReport.VideoFloatExpose(recommendInfo);
            final VideoPlayInfo videoPlayInfo = VideoRecommendInfo.convertToVideoPlayInfo(recommendInfo);
            if (this.mVideoDataOperationControl == null) {
                this.mVideoDataOperationControl = getVideoDataOpertaionControl();
            }
            // Binding and the manager calls are posted to the UI thread, while the exposure report
            // and the list report below are sent at once.
            runOnUiThread(new Runnable() {

                public void run() {
                    if (QzoneVideoFullscreenRecommendActivity.this.mVideoView != null) {
                        QzoneVideoFullscreenRecommendActivity.this.mVideoView.setVideoDataOpertaionHelper(recommendInfo, QzoneVideoFullscreenRecommendActivity.this.position, QzoneVideoFullscreenRecommendActivity.this.mVideoDataOperationControl);
                        QzoneVideoFullscreenRecommendActivity.this.mVideoView.setVideoPlayInfo(videoPlayInfo);
                        BaseVideoManager.getInstance().a(QzoneVideoFullscreenRecommendActivity.this.position == QzoneVideoFullscreenRecommendActivity.this.mVideoRecommendInfos.size() - 1 ? null : QzoneVideoFullscreenRecommendActivity.this.videoPlayInfoListener);
                    }
                    BaseVideoManager.getInstance().d(QzoneVideoFullscreenRecommendActivity.this.mVideoView);
                }
            });
            LpReportInfo_dc00321.report(27, 1, 1);
            return;

        } else {
            QZLog.e("QzoneVideoFullscreenRecommendActivity", "position out of bound");
        }
    }

    /**
     * Moves position one step forward or back, passing over items whose video is an ad micro
     * video, then rebinds the view to the new item. With animation it fades out while sliding half
     * a screen, pauses the old video when the fade-out ends, and binds and starts the new one when
     * the fade-in begins. Landing on the second-to-last item calls doGetMore: with 10 items,
     * arriving at index 8 asks for the next page.
     */
    private void onFullScreenIdle(boolean isNext) {
        VideoRecommendInfo videoRecommendInfo = null;
        // skip advertisement micro videos
        while (true) {
            if (isNext) {
                // At either end the method returns without moving, so the list never wraps and no
                // paging is triggered from here.
                if (this.position >= getCount() - 1) {
                    return;
                }
                this.position = (1 + this.position);
                videoRecommendInfo = getItem(this.position);
            } else {
                if (this.position < 1) {
                    return;
                }
                this.position = (-1 + this.position);
                videoRecommendInfo = getItem(this.position);
            }
            if ((videoRecommendInfo != null) && (videoRecommendInfo.mCellVideoInfo != null) && (videoRecommendInfo.mCellVideoInfo.isAdvMicroVideo())) {
                continue;
            }
            break;
        }

        final VideoRecommendInfo finalTargetVideo;
        if ((videoRecommendInfo != null) && (this.mVideoView != null)) {

            //new video
            final VideoPlayInfo videoPlayInfo = VideoRecommendInfo.convertToVideoPlayInfo(videoRecommendInfo);
            finalTargetVideo = videoRecommendInfo;
            // HONEYCOMB is API 11; older devices swap the video at once, without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Animation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
                fadeOutAnimation.setDuration(200L);
                final Animation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
                fadeInAnimation.setDuration(200L);
                fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationEnd(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                        QzoneVideoFullscreenRecommendActivity.this.mVideoView.setVideoDataOpertaionHelper(finalTargetVideo, QzoneVideoFullscreenRecommendActivity.this.position, QzoneVideoFullscreenRecommendActivity.this.mVideoDataOperationControl);
                        QzoneVideoFullscreenRecommendActivity.this.mVideoView.setVideoPlayInfo(videoPlayInfo);
                        // The listener is withheld while the new item is the last in the list; for
                        // any other item it is passed again.
                        BaseVideoManager.getInstance().a(QzoneVideoFullscreenRecommendActivity.this.position == QzoneVideoFullscreenRecommendActivity.this.mVideoRecommendInfos.size() - 1 ? null : QzoneVideoFullscreenRecommendActivity.this.videoPlayInfoListener);
                        BaseVideoManager.getInstance().d(QzoneVideoFullscreenRecommendActivity.this.mVideoView);
                    }
                });
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationEnd(Animation animation) {
                        // The fade-out end pauses the old video and starts the fade-in, whose
                        // start then binds the new item, so the switch happens while the view is
                        // fully transparent.
                        QzoneVideoFullscreenRecommendActivity.this.mVideoView.clearAnimation();
                        QzoneVideoFullscreenRecommendActivity.this.mVideoView.onPause();
                        QzoneVideoFullscreenRecommendActivity.this.mVideoView.startAnimation(fadeInAnimation);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
                // The set shares one interpolator, and the fade and the slide run together for 200
                // ms.
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(fadeOutAnimation);
                Animation flipAnimation = getFlipAnimation(isNext);
                if (flipAnimation != null) {
                    animationSet.addAnimation(flipAnimation);
                }
                this.mVideoView.startAnimation(animationSet);
            } else {
                this.mVideoView.onPause();
                this.mVideoView.setVideoDataOpertaionHelper(videoRecommendInfo, this.position, this.mVideoDataOperationControl);
                this.mVideoView.setVideoPlayInfo(videoPlayInfo);
                BaseVideoManager.getInstance().a(this.position == this.mVideoRecommendInfos.size() - 1 ? null : this.videoPlayInfoListener);
                BaseVideoManager.getInstance().d(this.mVideoView);
            }
            VideoFloatReport.VideoFloatExpose(videoRecommendInfo);
            LpReportInfo_dc00321.report(27, 1, 1);
        }
        if (this.position >= getCount() - 2) {
            doGetMore();
        }
    }

    /**
     * Builds the slide of a page change: X stays in place (type 1 is RELATIVE_TO_SELF), and Y ends
     * at an absolute offset of half the screen height, upwards for next and downwards for
     * previous. On a 1920 px screen, next ends at -960 and previous at +960; fillAfter keeps the
     * end position.
     */
    private Animation getFlipAnimation(boolean isNext) {
        int translateDirection;
        if (isNext) {
            translateDirection = 1;
        } else {
            translateDirection = -1;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 0, translateDirection * -1 * 0.5F * this.mScreenHeight);
        translateAnimation.setDuration(200L);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * Collects play info for up to two items after position, skipping those without video data.
     * The end is capped at count-1 and is exclusive, so the last list item is never collected:
     * position 0 in a list of 10 gives items 1 and 2, in a list of 3 gives item 1, and in a list
     * of 2 gives none.
     */
    private ArrayList<VideoPlayInfo> getNextPreDownloadData() {
        ArrayList<VideoPlayInfo> arrayList = new ArrayList<VideoPlayInfo>();
        if (getItem(this.position) != null) {
            int i = this.position + 1;
            if (i < getCount()) {
                int end = i + 2;
                if (end >= getCount()) {
                    end = getCount() - 1;
                }
                while (true) {
                    if (i >= end) {
                        break;
                    }
                    if ((getItem(i) != null) && (getItem(i).mCellVideoInfo != null)) {
                        arrayList.add(VideoRecommendInfo.convertToVideoPlayInfo(getItem(i)));
                    }
                    i++;
                }
            }
        }
        return arrayList;
    }

    /**
     * Preloads only cover images, through the image loader at each cover's clip size, for items
     * whose play info has a zUg image.
     */
    private void preloadNextVideoCover() {
        ArrayList<VideoPlayInfo> videoPlayInfoList = getNextPreDownloadData();
        if ((videoPlayInfoList != null) && (videoPlayInfoList.size() > 0)) {
            for (VideoPlayInfo videoPlayInfo : videoPlayInfoList) {
                ImageLoader.Options option = ImageLoader.Options.obtain();
                option.imageProcessor = videoPlayInfo.processor;
                if (videoPlayInfo.zUg != null) {
                    option.clipWidth = videoPlayInfo.zUg.width;
                    option.clipHeight = videoPlayInfo.zUg.height;
                    option.ifo = false;
                    option.ifp = false;
                    ImageLoader.getInstance().loadImage(videoPlayInfo.zUg.url, null, option);
                }
            }
        }
    }

    /**
     * Returns opmask with bit d cleared: opmask 7 with d 1 gives 5.
     */
    private static int disableOperatemask(int opmask, int d) {
        return opmask & ~(1 << d);
    }
}
