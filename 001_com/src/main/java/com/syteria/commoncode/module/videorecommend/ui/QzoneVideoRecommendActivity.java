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
    public static final int REQUEST_CODE_QUANREN = 5;
    public static final int REQUEST_CODE_TO_DETAIL = 6;
    public static final int REQUEST_CODE_TO_SEARCH_LOCAL_FOR_QUANREN = 7;
    public static final int REQUEST_CODE_DESC = 8;
    public static final int REQUEST_CODE_PIC_EDIT_REPLY = 9;
    public static final int REQUEST_CODE_VIDEO_TAB = 10;

    public static final String TAG = "QzoneVideoRecommendActivity";
    public static final int MSG_SHOW_TOP_LAYOUT = 69907;
    public static final int MSG_HIDE_TOP_LAYOUT = 69908;
    public static final int ONLISTVIEW_IDLE = 69906;
    private QZoneVideoRecommendPullToRefreshListView mVideoList;
    public QzoneVideoRecommendListAdapter mVideoListAdapter;
    private QzoneVideoRecommendListHelper mVideoListHelper;
    private RelativeLayout mTopLayout;
    private RelativeLayout mTopLeftLayout;
    private RelativeLayout mTopRightLayout;
    private TextView mTopTitle;
    private BusinessFeedData businessFeedDataRedPocket;
    private VideoRecommendGuideLayout mNextVideoButton;

    public Spring mTopLayoutSpring;
    public Spring mFlingOutResetSpring;

    protected static final int MORE_FORWARD_QQ = 1;
    protected static final int MORE_FORWARD_WX = 2;
    protected static final int MORE_FORWARD_WX_FRIEND_CIRCLE = 3;
    protected static final int MORE_FORWARD_QZONE = 4;
    protected static final int MORE_FAVOR = 5;
    protected static final int MORE_JUBAO = 6;
    protected static final int MORE_CONCERN = 7;

    //是不是从半透明的activity进入此页面
    private boolean misFromTranslucentAcivity;

    private static final int PICTURE_TEXT_POP_ADV = 1;
    private static final int BIG_PICTURE_POP_ADV = 2;

    //重复请求PopAdv的最大限制次数
    private static final int REQUEST_POP_ADV_RETRY_LIMIT = 3;

    public static final int getRequestCodeComment = 1;
    /**
     * Static, so the value is shared by every instance of this page. -1 is the initial value.
     */
    private static int supportWindowPlay = -1;
    private String ugcKey;
    public boolean mNeedStatusTrans = true;
    private View mPauseMask;

    private BusinessFeedData mFeedData;
    private QZoneFeedOperateLogic mFeedOperateLogic;
    private VideoPlayInfoHolder mCurrentVideoPlayInfoHolder;
    private VideoRecommendInfo mRecommendData;
    private VideoRecommendInfo mYYTagData;
    private String mYYTagTitle;
    private String mVideoUrl;
    private QzoneVideoRecommendService mService;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private SensorEventListener mSensorListener;
    private GravityOperationView mGravityOperatinView;
    private View.OnTouchListener mFlingOutListener;

    /**
     * 首次进入页面是否已经resume
     */
    private boolean mIsResumed = false;

    private EightGridView mMoreDialog;//更多信息列表框
    // 是否有关注状态的改变
    private boolean mHasConcernStateChanged = false;

    // 设备当前方向（只会是竖屏或者横屏的方向）
    private int mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    //是否需要上报玩乐用户选择统计
    private boolean mNeedReportTopic = false;
    private TopicFeedData mTopicData;
    private boolean mConcernState = false; //关注按钮的状态

    //展开三级浮层方式
    private int mShowGravityState = 0;

    private float mStartMotionY;
    private float mEndMotionY;
    private float mLastMotionY;

    /**
     * Both positions start at -1 until they are set from intent extras or playback.
     */
    private int mPosition = -1;
    private long mCurrentPosition = -1;
    private boolean mIsMotionUp;
    private FlingOutContainer mFlingOutContainer;

    private AudioManager audioManager;

    private QZonePopupWindow mQZonePopupWindow = null;
    /**
     * Starts empty with mHasMore at 0, so the first paging request carries no attach info.
     */
    private String mAttachInfo = "";
    private int mHasMore = 0;
    private Map<Integer, String> mBuisParamMap = new HashMap<Integer, String>();
    /**
     * 进入页面的类型
     */
    private int mMode = 0;
    private int mReferId = -1;
    /**
     * The same Rect is reused so that window bounds can be read without allocating.
     */
    private Rect mWindowRect = new Rect();
    /**
     * The list starts at its top and not at its bottom.
     */
    private boolean mIsListViewReachTop = true;
    private boolean mIsListViewReachBottom = false;

    // 标识点击了更多按钮的 feeds 信息
    private BusinessFeedData mMoreMenuFeedData;
    private QzoneVideoRecommendListAdapter.VideoItemData mMoreMenuVideoItemData;
    private int mMoreMenuIndex;

    private int gdtPopAfterN = -1;
    private int gdtPopVideoLengthExceed = -1;
    private int gdtPopVideoPlayLongerThan = -1;
    private int gdtPopFirstVideoPlayLongerThan = -1;

    private volatile boolean hasRequestedVideoInfo = false;
    private volatile int requestPopAdvRetryTime = 0;
    private volatile String previousPopAdvRequestVid = null;
    private BusinessFeedData mPopVideoAdvDate = null;
    private VideoRecommendInfo mTranslatedPopVideoAdvDate = null;
    private volatile boolean hasInitUI = false;
    //该参数用来判断是否请求了弹窗广告以及该广告是哪种类型的弹窗广告
    private int mPopAdvStyle = -1;
    private int mPopAdvHeight = 0;
    private View mCurPopAdvView = null;

    private boolean mHasShownPopAdv = false;

    //以下是几种类型的弹窗广告View
    private View mPictureTextPopAdvertise = null;
    private AsyncImageView mPictureTextPopAdvertiseRightCornorButton = null;
    private AsyncImageView mPictureTextPopAdvertisePicture = null;
    private TextView mPictureTextPopAdvertiseTips = null;
    private TextView mPictureTextPopAdvertiseTitle = null;
    private TextView mPictureTextPopAdvertiseDesc = null;

    private View mBigPicturePopAdvertise = null;
    private AsyncImageView mBigPicturePopAdvertiseRightCornorButton = null;
    private AsyncImageView mBigPicturePopAdvertisePicture = null;
    private TextView mBigPicturePopAdvertiseTitle = null;
    private RecommActionButton mBigPicturePopAdvertiseOperationButton = null;
    private View mBigPicturePopAdvertiseRatingStarLayout = null;
    private TextView mBigPicturePopAdvertiseTips = null;
    private List<AsyncImageView> mBigPicturePopAdvertiseRatingStars = null;

    /**
     * Both heights are converted from dp when the activity object is constructed, 75 dp for the
     * picture-text ad and 109 dp for the big-picture ad.
     */
    private int mPictureTextPopHeight = FeedUIHelper.dpToPx(75.0f);
    private int mBigPicturePopHeight = FeedUIHelper.dpToPx(109.0f);

    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // Only a permanent loss gives focus back. Transient losses, with or without
                    // ducking, keep the request registered.
                    audioManager.abandonAudioFocus(onAudioFocusChangeListener);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
            }
        }
    };

    /**
     * The remote setting enables auto rotation only when its value is exactly 1. A missing setting
     * defaults to 0, which means off.
     */
    private boolean mWnsAutoRotationEnable = QzoneConfig.getInstance().getConfig("QZoneSetting", "VideoRecommendAutoRotationEnable", 0)==1?true:false;
    private boolean mIsOpenAutoRotation = false;
    private long mLastUpdateAutoRotationTimeStamp = 0;
    /**
     * Milliseconds. An auto rotation state read within 1000 ms of the last read is taken from the
     * cached value.
     */
    private int AUTO_ROTATION_CACHE_EXPRIED_TIME = 1000;//1秒之内不刷新，直接获取缓存

    private boolean mIsInTouch = false;
    private boolean mIsInFlingout = false;

    public boolean mIsFinishing = false;

    private View.OnClickListener mPopAdvClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are dropped until a pop ad view, its raw feed data and its translated info
            // all exist.
            if (v == null || mCurPopAdvView == null || mTranslatedPopVideoAdvDate == null || mPopVideoAdvDate == null)
            {
                return;
            }
            // Stays 0 when no current holder or item data is available.
            int adPosition = 0;
            if (mVideoListAdapter != null && mVideoListAdapter.mCurrentHolder != null && mVideoListAdapter.mCurrentHolder.videoItemData != null)
            {
                adPosition = mVideoListAdapter.mCurrentHolder.videoItemData.position;
            }
            int slotId = GdtReporterForQZoneVideoFeeds.getPopAdSlotId(v.getId());
            // A slot id of 2001 is handled locally. Every other slot id is passed to the list
            // helper together with both forms of the ad data.
            if (slotId == 2001)
            {
                //如果是关闭弹窗广告按钮，尝试隐藏掉弹窗广告并上报关闭广告行为
                if (mCurPopAdvView.getVisibility() == View.VISIBLE)
                {
                    hidePopAdvWithAnimation(mCurPopAdvView , mPopAdvHeight);
                }
                if (mPopVideoAdvDate.getRecommAction() != null && mPopVideoAdvDate.getRecommAction().reportUrl != null)
                {
                    // The number is appended to reportUrl as decimal text. For example, "…&act="
                    // becomes "…&act=2001".
                    String reportUrl = mPopVideoAdvDate.getRecommAction().reportUrl + 2001;
                    // Report failures are only printed, so closing the ad never throws out of the
                    // click handler.
                    try {
                        HttpUtil.executeHttpGet(QzoneVideoRecommendActivity.this, reportUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                mVideoListHelper.onPopAdvClick(v, mTranslatedPopVideoAdvDate, mPopVideoAdvDate, adPosition, slotId);
            }
        }
    };

    /**
     * Menu items are keyed by the integer ids in the MORE_* constants.
     */
    private HashMap<Integer, DetailMenuItem> mMoreMenuItemMap = new HashMap<>();

    // 标识 dialog 是否来自主动 dismiss
    private boolean    mIsActiveDismiss = false;

    protected View.OnClickListener mMoreOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            onMoreItemClick(v);
        }
    };

    /**
     * The base class handles the state change first, then the adapter is told, if it exists yet.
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
     * Returns true when this call comes less than 500 ms after the previous one. The timestamp is
     * static, so every show entry point shares it. The timestamp is updated even on a rejected
     * call, so taps at 0, 400 and 800 ms reject the second and third.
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
        if(context == null)
        {
            return;
        }
        // Checked before the Intent is built, so a rejected tap has no side effects other than
        // moving lastShowTime forward.
        if (checkDoubleClick()) {
            return;
        }

        Intent intent = new Intent(context, QzoneVideoRecommendActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("enter_refer", enterRefer);

        // Only mode 1 is accepted here. Any other mode shows a toast and returns without starting
        // anything.
        switch (mode)
        {
            case 1:
            {
                // With null data the activity still starts, carrying only the mode and enter_refer
                // extras.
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

    public static void showFromTranslucentActivity(final Context context, final int mode, final int enterRefer, final BusinessFeedData data, long position) {
        // The context must be an Activity because the result is requested with
        // REQUEST_CODE_VIDEO_TAB. A non-Activity context returns silently.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        if (checkDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, QzoneVideoRecommendActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("enter_refer", enterRefer);
        // The playback position and the translucent flag travel with the intent, so the page can
        // tell it was opened from a translucent screen.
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
        // needAnimation is not read. The transition override is attempted on every call.
        try {
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(2130772128, 2130771989);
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
        // busiParams must be a HashMap or null, because it is cast rather than copied.
        intent.putExtra("key_busiparam", (HashMap<Integer, String>)busiParams);
        switch (mode)
        {
            // Only mode 3 is accepted by this overload.
            case 3:
            {
                if (null == data)
                {
                    QZLog.e(TAG, "Error !! ViewFeedPhotoData's picture info is null,do you pass a wrong param ?!!", new Exception("feedPhoto null!"));
                    startActivityByAnimation(context, intent, false);
                    return;
                }
                // The list goes into the intent through ParcelableWrapper under "key_videolist",
                // next to the index of the item to open first.
                ParcelableWrapper.a(intent, "key_videolist", data);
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
            // Modes 5 and 7 share this path. Null data only breaks out of the switch, so the
            // activity still starts without the tag extras. This overload never puts enter_refer.
            case 5:
            case 7:
            {
                if (null == data)
                {
                    break;
                }
                ParcelableWrapper.a(intent, "key_yytagdata", data);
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
        // The map is copied into a new HashMap, so busiParams must not be null. Later changes to
        // the caller's map do not reach the intent.
        intent.putExtra("key_busiparam", new HashMap<Integer, String>(busiParams));
        switch (mode)
        {
            // Only mode 4 is accepted. Otherwise this mirrors the mode 3 list entry.
            case 4:
            {
                if (null == data)
                {
                    QZLog.e(TAG, "Error !! ViewFeedPhotoData's picture info is null,do you pass a wrong param ?!!", new Exception("feedPhoto null!"));
                    startActivityByAnimation(context, intent, false);
                    return;
                }
                ParcelableWrapper.a(intent, "key_videolist", data);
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
    /***************************************空间视频列表相关信息END***************************************************/

}
