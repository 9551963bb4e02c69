package com.syteria.commoncode.module.videorecommend.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.commoncode.module.videorecommend.VideoRecommendConst;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.network.report.VideoTopicReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.text.TextCellLayout;
import com.syteria.proxy.feedcomponent.text.UrlCell;
import com.syteria.proxy.feedcomponent.text.UserNameCell;
import com.syteria.util.FastClickUtil;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.jump.QZoneJumpExternalManager;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.component.animation.rebound.BaseSpringSystem;
import com.tencent.component.animation.rebound.Spring;
import com.tencent.component.animation.rebound.SpringSystem;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManagerUtils;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.widget.AbsListView;

import common.config.service.QzoneConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频推荐列表的适配器。
 */
public class QzoneVideoRecommendListAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "QzoneVideoRecommendListAdapter";

    public static final int DATA_TYPE_COMM_VIDEO = 1;
    public static final int DATA_TYPE_ADV_VIDEO = 2;

    public static final int VIDEO_ADV_PRELOAD_TIME = 5000;

    public static final int VIDEO_VIEW_DISPLAY_STATE = 0;
    public static final int VIDEO_VIEW_DISPLAY_FULL_PORTRAIT_SCREEN = 1;
    public static final int VIDEO_VIEW_DISPLAY_FULL_INVERT_PORTRAIT_SCREEN = 2;
    public static final int VIDEO_VIEW_DISPLAY_FULL_LEFT_LANDSCAPE_SCREEN = 3;
    public static final int VIDEO_VIEW_DISPLAY_FULL_RIGHT_LANDSCAPE_SCREEN = 4;

    public static boolean sDirectPass = false;

    public static HashMap<Integer, VideoRecommendInfo> mNeedReportExposeAdvMap = new HashMap<>();
    private boolean mNeedReportStayTime;
    private int mAdvReportStayTimeIndex;
    private long mAdvReportBeginTime;

    private BaseVideoManagerUtils.ChangeSurfaceResult mChangeSurfaceResult;
    public int mFullScreenCurrentPosition;
    private boolean isBackFromWindowPlay;

    protected QZonePullToRefreshListView mListView;
    protected QzoneVideoRecommendListHelper mHelper;
    protected Context mContext;
    List<VideoItemData> mData = new ArrayList<>();
    public String mCurrentPlayVideoId;
    public String ugcKey;
    public String pasterVideoAdvuuid;

    public Holder mCurrentHolder;
    public Holder mFullScreenHolder;
    public Holder mPreHolder;//上一个holder

    public Spring mScrollToNextItemSpring;
    public int mOrignalPosition;

    private int listViewMarginTopOnScreen = -1;
    protected boolean mIsFastFling = false;
    protected boolean mIsScrolling = false;//列表真正是否在滑动。
    protected boolean mIsGetRecommendVideoResponse = false;//获取推荐视频数据
    protected boolean mIsGetRecommendVideoSuccess = false;//获取推荐视频数据是否成功
    protected boolean mIsCurrentHolderChange = false;//当前holder是否变化
    protected boolean mIsFirstVideoHolderInited = false;//第一个视频holder是否已初始化
    protected boolean mIsCurrentVideoHolderNeedNotify = true;//当前holder变化后，是否需要通知UI。


    private static AbsListView.RecyclerListener mRecyclerListener = new AbsListView.RecyclerListener() {
        @Override
        public void onMovedToScrapHeap(View view) {
            if (view != null) {
                Object obj = view.getTag();
                if (obj != null && obj instanceof Holder) {

                    Holder holder = (Holder) obj;
                    QzoneVideoRecommendVideoView videoView = holder.videoView;

                }
            }
        }
    };
    protected CountDownTimer countDownTimer;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    protected int mDefaultVideoY;//这里是默认的主视频UI相对于屏幕顶部Y坐标
    protected int mDefaultVideoYMin;
    protected int mDefaultVideoYError;
    protected int mAdapterFirstEmptyItemHeight;
    protected int mAdapterLastEmptyItemHeight;

    private HashMap<Integer, MaskHeightInfo> mItemHeightMap = new HashMap<>();
    private HashMap<Long, Boolean> mConcernStateMap = new HashMap<>();//列表中关注的状态。
    private HashMap<Integer, VideoRecommendInfo> mNeedReportExposeMap = new HashMap<>();//需要上报展现的item
    private HashMap<String, QzoneVideoRecommendListAdapter.Holder> mPreloadPasterVideoMap = new HashMap<>();
    public HashMap<String, QzoneVideoRecommendListAdapter.Holder> mPreloadPopVideoMap = new HashMap<>();
    private boolean mIsActionDownJustSetItemOut = false;
    private boolean mTopicDataLiked = false;
    private boolean mTopicDataUnLiked = false;
    private boolean bRedPocketBtn = true;


    public int mAutoScrollToNextVideoDelayTime = QzoneConfig.getInstance().getConfig("QZVideo", "AutoScrollToNextVideoDelayTime", 1000);
    private boolean mDisplayFollowButtonInVideoLayer = QzoneConfig.getInstance().getConfig("QZVideo", "displayFollowButtonInVideoLayer", 1) == 1;//是否在视频层显示关注按钮

    private volatile boolean isVideoPlayComplete = false;//视频播放是否结束了
    public boolean needUpdatePopVideoTime = false;
    public long popVideoStartTime = 0L;
    public String popVideoVid = null;

    public boolean mGetPopAdvFailed = false;//获取弹窗广告是否失败
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Leaves the context, helper and list view null; code that uses them needs the other
     * constructor.
     */
    public QzoneVideoRecommendListAdapter() {
    }

    /**
     * The context and helper must be assigned before initPropertyValue runs, because it reads
     * both.
     */
    public QzoneVideoRecommendListAdapter(Context context, QzoneVideoRecommendListHelper helper) {
        this.mContext = context;
        this.mHelper = helper;
        mListView = helper.getListView();
        mListView.setOnScrollListener(mScrollListener);
        // The map is static, so building a new adapter drops any ad entries left by an earlier
        // one.
        mNeedReportExposeAdvMap = new HashMap<>();
        mListView.setRecyclerListener(mRecyclerListener);

        initPropertyValue();
    }

    /**
     * Abbreviates a count to at most four digits with a 亿 or 万 suffix; values below 10000,
     * including negatives, are printed as they are.
     */
    private String convertNum(long wNum, boolean isDealWithError) {
        String str = null;
        StringBuffer sBf = new StringBuffer();

        // The integer division drops everything below ten million before adding 5, so this rounds
        // half up to whole 亿: 150,000,000 gives 15 + 5 = 20, then 2亿, while 149,999,999 gives 14 +
        // 5 = 19, then 1亿.
        if (wNum >= 100000000) {
            double tmp = wNum / 10000000 + 5;//先加5 再除以10
            long num = ((long) tmp) / 10;

            // Values too large for four digits are capped at "9999亿" instead of growing longer.
            if (num >= 10000L) {
                str = "9999" + "亿";
                return str;
            }
            sBf.append(num);
            sBf.append("亿");
            str = sBf.toString();
        } else if (wNum >= 10000) {
            // Same rounding at 万 scale: 15,499 gives 15 + 5 = 20, then 2万; 14,999 gives 19, then
            // 1万.
            double tmp = wNum / 1000 + 5;//先加5 再除以10
            long num = ((long) tmp) / 10;

            if (num >= 10000L) {
                str = "9999" + "万";
                return str;
            }

            sBf.append(num);
            sBf.append("万");
            str = sBf.toString();
        } else {
            sBf.append(wNum);
            str = sBf.toString();
        }
        return str;
    }

    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int mScreenRealHeight;
    protected Rect mWindowRect;//窗口区域

    public void initPropertyValue() {
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        int tempHeight = 0;
        // getRealMetrics needs API 17. If the context is not an Activity, the cast throws, the
        // error is logged and tempHeight stays 0, so no navigation bar is assumed.
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dmAll = new DisplayMetrics();

            try {
                Activity activity = (Activity) mContext;
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(dmAll);
                mScreenRealHeight = dmAll.heightPixels;
                tempHeight = mScreenRealHeight - mScreenHeight;
            } catch (Exception e) {
                QZLog.e(TAG, "initPropertyValue: " + e.toString(), e);
            }
        }

        // A window rect with positive size replaces the display metrics.
        mWindowRect = mHelper.getWindowRect();
        if (mWindowRect != null && mWindowRect.width() > 0 && mWindowRect.height() > 0) {
            mScreenWidth = mWindowRect.width();
            mScreenHeight = mWindowRect.height();
        }

        // Swaps the sides so the height is always the longer one, which keeps the layout
        // portrait-based even when started in landscape.
        if (mScreenHeight < mScreenWidth) {
            int tmpHeight = mScreenHeight;
            mScreenHeight = mScreenWidth;
            mScreenWidth = tmpHeight;
        }

        // When the real height exceeds the reported height, a navigation bar exists, so the
        // smaller of the two is kept.
        if (tempHeight > 0) {//有底部导航栏，取最小值
            mScreenHeight = Math.min(mScreenHeight, mScreenRealHeight);
        }

        mDefaultVideoYMin = 0 - ViewUtils.dpToPx(0.0F);
        mDefaultVideoY = ViewUtils.dpToPx(400.0F);
        mDefaultVideoYError = ViewUtils.dpToPx(50.0F);

        mAdapterFirstEmptyItemHeight = ViewUtils.dpToPx(VideoRecommendConst.ADAPTER_FIRST_ITEM_HEIGHT);
        mAdapterLastEmptyItemHeight = ViewUtils.dpToPx(VideoRecommendConst.ADAPTER_LAST_ITEM_HEIGHT);


        // Must follow the swap above, because the width used here is the short side. With density
        // 3 and font scale 1: 90 + 36 = 126 px for the button, and 1080 - 126 - 72 = 882 px left
        // for the description.
        mMoreDescBtnWidthPx = ViewUtils.spToPx(30.0F) + ViewUtils.dpToPx(12.0F);
        mVideoDescWidthPx = mScreenWidth - mMoreDescBtnWidthPx - ViewUtils.dpToPx(24.0F);

    }

    protected int mMoreDescBtnWidthPx;
    protected int mVideoDescWidthPx;//可用的描述宽度

    /**
     * Computed once when the class loads, from the screen width at that moment.
     */
    public static int DEFAULT_NICK_WIDTH = ViewUtils.getScreenWidth() - ViewUtils.dpToPx(173.0F);

    public class MaskHeightInfo {
        public int topMaskHeight = 0;
        public int bottomMaskHeight = 0;
        public int maskHeight = 0;
    }

    /**
     * Also runs doAnimation after every data refresh.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        doAnimation();
    }

    public static final int ITEM_TYPE_FIRST_EMPTY = 1;//第一个空白项
    public static final int ITEM_TYPE_VIDEO = 2;//视频item
    public static final int ITEM_TYPE_LAST_EMPTY = 3;//最后一个空白项

    protected boolean mIsInAnimation = false;
    private boolean mExposeReported = false;
    private float mMaskSpringPreValue = 0f;
    public int mScrollToNextItemPreValue = 0;
    public boolean mIsFullScreen = false;//是否处于全屏
    public boolean mIsLandscape = false;//是否横屏
    private boolean mIsInFullScreenSpring = false;
    public boolean mFullSpringNeedScale = false;
    public int mFullSpringStartWidth = 0;
    public int mFullSpringStartHeight = 0;
    public int mFullSpringDeltaWidth = 0;
    public int mFullSpringDeltaHeight = 0;
    public boolean mFullSpringNeedScroll = false;
    public int mFullSpringScroll = 0;
    public int mFullScreenPreScrollValue = 0;
    public boolean mFullSpringNeedRotaion = false;
    public int mFullSpringDeltaRotationValue = 0;
    public int mFullSpringStartRotationValue = 0;
    public int mCurVideoState = 0;
    public int mNextVideoState = 0;

    private Spring mFullScreenSpring;
    private Animation praiseAnimationOut;

    protected int mCurrentAlpha;
    private final BaseSpringSystem mSpringSystem = SpringSystem.create();

    public static class VideoItemData {
        public int itemType;//item的展示类型。
        public VideoRecommendInfo videoRecommendInfo;
        public int dataType;//数据类型，1 普通视频，2 广告视频
        public boolean isShowAllDesc = false;
        public int position;
        public int descLineCount = 0;//描述行数。
        public boolean isInitDescLineCount = false;//描述行数是否已初始化。
        public boolean isVideoAdv = false;//是否视频广告。

        public Rect rect;

        /**
         * Returns null when the item has no recommend info or no video info.
         */
        public String getVideoId() {
            if (videoRecommendInfo != null && videoRecommendInfo.mCellVideoInfo != null) {
                return videoRecommendInfo.mCellVideoInfo.videoId;
            }
            return null;
        }
    }


    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Reset on every state change, so it is true only while a fling is in progress.
            mIsFastFling = false;

            // The context must be a BaseActivity, otherwise this cast throws on the first scroll
            // state change.
            BaseActivity activity = (BaseActivity) mContext;

            switch (scrollState) {

                case 1://手指拖动滑动
                    // Dragging hides the pop ad and remembers whether its play time must be
                    // updated later.
                    needUpdatePopVideoTime = mHelper.hidePopAdv();
                    mIsScrolling = true;
                    break;
                case 2://惯性滑动
                    // A fling cancels the pending 69906 message so that it fires only after
                    // scrolling really stops.
                    activity.getHandler().removeMessages(69906);
                    mIsFastFling = true;
                    mIsScrolling = true;
                    break;
                case 0://停止滑动
                    getCurrentHolder(view);

                    //检测是否到达列表边界
                    checkListViewReachBorder(view);

                    // Posted 200 ms after the list settles. Any new drag state clears it again,
                    // except plain dragging.
                    activity.getHandler().sendEmptyMessageDelayed(69906, 200);
                    mIsScrolling = false;
                    break;
                default:
                    activity.getHandler().removeMessages(69906);
                    break;
            }

        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Runs on every scroll callback, so the current holder and the border check follow the
            // list continuously.
            getCurrentHolder(view);

            //检测是否到达列表边界
            checkListViewReachBorder(view);

        }
    };


    protected TextCellLayout.OnCellClickListener mOnCellClickListener = new TextCellLayout.OnCellClickListener() {
        @SuppressWarnings("deprecation")
        public void onClick(TextCell cell, View view) {
            // The fast-click guard comes first, so repeated taps are dropped before any jump or
            // report.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (cell == null) {
                return;
            }

            try {
                if (cell instanceof UserNameCell) {
                    UserNameCell userNameCell = (UserNameCell) cell;

                    long uin = userNameCell.getUin();
                    // Uins below 10000 only get a toast and no jump.
                    if (uin < 10000) {
                        ToastUtil.showToast("该用户不是空间用户。");
                        return;
                    }

                    // Opening the main page needs an Activity context; with any other context the
                    // tap does nothing.
                    if (mContext instanceof Activity) {
                        QZoneJumpExternalManager.JumpMainpage((Activity) mContext, uin, 0);
                    }
                } else if (cell instanceof UrlCell) {
                    // The view's tag under this key holds the item index. The report runs and the
                    // feed is passed to the scheme only when that index resolves to an item;
                    // otherwise the url is handled with empty params.
                    Object pos = view.getTag(2131239827);
                    Map<String, Object> params = new HashMap<>();
                    if (pos instanceof Integer) {
                        int index = (Integer) pos;

                        VideoItemData itemData = getItem(index);
                        if (itemData != null) {
                            BusinessFeedData feed = BusinessFeedData.createBusinessFeedData(itemData.videoRecommendInfo);
                            VideoTopicReport.clickReport(feed, 1, 27, true);
                            params.put("businessFeedData", feed);
                        }
                    }

                    String url = cell.getUrl();
                    QZoneSchemeManager.handleScheme(url, mContext, null, params);
                }
            } catch (Exception e) {
                QZLog.e(TAG, e.toString(), e);
            }

        }

        public boolean onLongClick(View view, CellTextView.OnTextOperater top) {
            // Long clicks are not consumed.
            return false;
        }
    };

}
