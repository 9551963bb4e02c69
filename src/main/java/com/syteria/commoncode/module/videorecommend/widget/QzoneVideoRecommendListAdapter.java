/*
 * Adapts a list of recommended videos to a vertically paged player list. setData and addData build
 * mData as a leading spacer (itemType 1), video rows (itemType 2) and a trailing spacer (itemType
 * 3), and getView binds each row's Holder through setHolderData. Scroll callbacks run
 * getCurrentHolder, which makes the most visible video row mCurrentHolder; on a switch,
 * onCurrentHolderChange records exposure and starts playback through onListViewIdle. Springs fade
 * row masks, scroll to neighbouring rows and animate the full-screen display states 0 to 4.
 * VideoPlayInfoCallback holds the adapter weakly and turns player events into auto-advance, pop-ad
 * and paster-ad handling on the main thread.
 */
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
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.common.account.LoginData;
import com.syteria.commoncode.module.videorecommend.VideoFloatReport;
import com.syteria.commoncode.module.videorecommend.model.PasterVideoInfo;
import com.syteria.network.report.ClickReport;
import com.syteria.network.ttt.TTTReportManager;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syteria.module.feedcomponent.ui.button.RecommActionButton;
import com.syteria.proxy.albumcomponent.util.DateUtil;
import com.syteria.proxy.feedcomponent.model.CellLikeInfo;
import com.syteria.proxy.feedcomponent.widget.FeedDate;
import com.syteria.util.StringUtil;
import com.syteria.widget.AvatarImageView;
import com.syteria.widget.CommonLine;
import com.tencent.qphone.base.util.BaseApplication;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.ui.FeedVideoHelper;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFullFunc;
import com.tencent.mobileqq.qzoneplayer.video.FeedVideoElement;
import com.tencent.mobileqq.qzoneplayer.video.OnFeedVideoElementClickListener;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.animation.TranslateAnimation;
import com.syteria.common.business.service.DownloadImmediatelyService;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.YYTag;
import com.syteria.util.SystemTools;
import com.syteria.widget.AsyncImageView;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.qzoneplayer.video.OperationContainer;
import com.tencent.mobileqq.qzoneplayer.video.TipFloatContainer;
import com.tencent.mobileqq.qzoneplayer.video.VideoExtendedAnimationView;
import android.view.animation.AnimationUtils;
import com.syteria.module.feedcomponent.ui.AnimationViewHelper;
import com.tencent.widget.ListView;
import com.tencent.component.media.image.ImageLoader;
import cooperation.qzone.util.NetworkState;
import android.widget.SeekBar;
import com.syteria.commoncode.module.videorecommend.utils.PasterVideoAdvHelper;
import com.syteria.proxy.feedcomponent.model.TencentVideoUtil;
import com.tencent.component.animation.rebound.SimpleSpringListener;
import com.tencent.component.animation.rebound.SpringConfig;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFullPaster;
import com.syteria.proxy.feedcomponent.manager.QZoneVideoLoader;
import com.tencent.ads.monitor.AdMonitorEvent;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFull;
import java.lang.reflect.Method;
import cooperation.qzone.report.lp.LpReportInfo_dc00321;
import com.syteria.commoncode.module.videorecommend.ui.QzoneVideoRecommendActivity;
import com.syteria.detail2.controller.BusinessRequestController;
import com.tencent.mobileqq.qzoneplayer.ui.VideoControllerView;
import android.util.Log;
import android.util.Pair;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.EventSource;
import com.syteria.commoncode.module.videorecommend.model.TopicFeedData;
import com.syteria.commoncode.module.windowplay.ui.QzoneVideoWindowPlayManager;
import com.tencent.mobileqq.qzoneplayer.ui.RotationSeekBar;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfoHolder;

/**
 * 视频推荐列表的适配器。
 */
public class QzoneVideoRecommendListAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "QzoneVideoRecommendListAdapter";

    /**
     * Values stored in VideoItemData.dataType. setData and addData write the literal 2 when the
     * info reports isAdFeeds and 1 otherwise. setHolderData derives isVideoAdv from 2.
     * onCurrentHolderChange sends 1 to the ordinary exposure map, and sends 2 to the ad exposure
     * map with stay-time timing.
     */
    public static final int DATA_TYPE_COMM_VIDEO = 1;
    public static final int DATA_TYPE_ADV_VIDEO = 2;

    public static final int VIDEO_ADV_PRELOAD_TIME = 5000;

    /**
     * Display states held in mCurVideoState and mNextVideoState and driven by
     * excuteVideoViewDisplayState. State 0 is the inline list layout and states 1 to 4 are full
     * screen. Its tables rotate the player to 0 degrees for 1, 180 for 2, 90 for 3 and -90 for 4,
     * and only 3 and 4 set mIsLandscape. The seek-bar and comment-list hit tests also switch on
     * these values.
     */
    public static final int VIDEO_VIEW_DISPLAY_STATE = 0;
    public static final int VIDEO_VIEW_DISPLAY_FULL_PORTRAIT_SCREEN = 1;
    public static final int VIDEO_VIEW_DISPLAY_FULL_INVERT_PORTRAIT_SCREEN = 2;
    public static final int VIDEO_VIEW_DISPLAY_FULL_LEFT_LANDSCAPE_SCREEN = 3;
    public static final int VIDEO_VIEW_DISPLAY_FULL_RIGHT_LANDSCAPE_SCREEN = 4;

    public static boolean sDirectPass = false;

    /**
     * Static, so every adapter instance shares it, and each constructor call replaces it with a
     * fresh map. Keys are list positions of ad items. setHolderData adds brand UGC ads when they
     * are bound, onCurrentHolderChange adds dataType 2 items when they become current, and
     * delVideoItem drops an entry one second after deleting its item. doVideoRecommendExposeReport
     * and the stay-time report read it.
     */
    public static HashMap<Integer, VideoRecommendInfo> mNeedReportExposeAdvMap = new HashMap<Integer, VideoRecommendInfo>();
    /**
     * Stay-time timer for the current ad. onCurrentHolderChange arms it with the flag, the item
     * position and the start millis when a dataType 2 row becomes current. The next switch, or
     * deleting that item, sends the elapsed milliseconds through reportAdvStayTime with action 26
     * and disarms it. Only one ad is timed at a time.
     */
    private boolean mNeedReportStayTime;
    private int mAdvReportStayTimeIndex;
    private long mAdvReportBeginTime;

    /**
     * Result of BaseVideoManagerUtils.C for the first current holder, taken in
     * onCurrentHolderInited only when isCrossViewVideoPlayEnabled. Its zNV flag selects the second
     * branch of onListViewIdle. zNW makes onCurrentHolderInited call eau instead of starting
     * playback. zNX gates switchBackSurface. Cleared in onDestory.
     */
    private BaseVideoManagerUtils.ChangeSurfaceResult mChangeSurfaceResult;
    /**
     * Position of the item shown in full screen. It starts from the position the full-screen
     * holder had, and onFullScreenIdle moves it through mData. Leaving full screen resets it to 0,
     * which excuteVideoViewDisplayState reads as not yet set.
     */
    public int mFullScreenCurrentPosition;

	/**
	 * Set by setIsBackFromWindowPlay. The next getView that finds no current holder adopts its row
	 * whatever the position, then clears this flag and runs handleBackFromWindowPlay.
	 */
	private boolean isBackFromWindowPlay = false;

    protected QZonePullToRefreshListView mListView;
    protected QzoneVideoRecommendListHelper mHelper;
    protected Context mContext;
	
	///列表数据
	List<VideoItemData> mData = new ArrayList<VideoItemData>();
    /**
     * Video id recorded on the main thread at each play start. onVideoPlayStop compares it with
     * the current row's id to decide whose paster-ad play record to write.
     */
    public String mCurrentPlayVideoId;
    /**
     * ugckey of the feed the list was opened from. Brand UGC ad rows whose ugckey equals it show a
     * time instead of an ad label, and the pause report picks its report type by it. It is
     * dereferenced with equals and no null check, so setUgcKey must run before such rows are bound
     * or paused.
     */
    public String ugcKey;
    public String pasterVideoAdvuuid;

    /**
     * Row that currently owns playback, chosen by getCurrentHolder or, for the first row, by
     * getView. Rows are matched by videoItemData.position rather than identity, since list rows
     * are recycled.
     */
    public Holder mCurrentHolder;
    /**
     * Holder captured on the first switch into full screen. Full-screen paging reuses its video
     * view for other items, so it is kept while rotating between full-screen states and released
     * only when state 0 is reached.
     */
    public Holder mFullScreenHolder;
    /**
     * doAnimation fades this row's mask back in, and the extended-animation helpers act on it as
     * well as on the current row.
     */
    public Holder mPreHolder;//上一个holder

    /**
     * Created on first use by getScrollToNextItemSpring and used for both scroll directions; its
     * listener turns value changes into smoothScrollBy steps.
     */
    public Spring mScrollToNextItemSpring;
    /**
     * Position of mFullScreenHolder when full screen was entered. On exit, a value different from
     * mFullScreenCurrentPosition means full-screen paging moved to another item, so the row's own
     * data must be put back on its video view.
     */
    public int mOrignalPosition;

    /**
     * Screen Y of the list, measured once by the first getCurrentHolder call; -1 means not yet
     * measured.
     */
    private int listViewMarginTopOnScreen = -1;
    /**
     * True only from a fling start (state 2) until the next scroll-state change. doAnimation skips
     * mask changes while it holds, so masks are not animated for rows flung past.
     */
    protected boolean mIsFastFling = false;
    protected boolean mIsScrolling = false;//列表真正是否在滑动。
    protected boolean mIsGetRecommendVideoResponse = false;//获取推荐视频数据
    protected boolean mIsGetRecommendVideoSuccess = false;//获取推荐视频数据是否成功
    /**
     * getCurrentHolder sets it on a switch and clears it when a later pass finds the same holder.
     * As a result onCurrentHolderChange(true) runs once per switch, and
     * onCurrentHolderChange(false) runs once when the new row settles.
     */
    protected boolean mIsCurrentHolderChange = false;//当前holder是否变化
    protected boolean mIsFirstVideoHolderInited = false;//第一个视频holder是否已初始化
    /**
     * addData clears it so the next getView for the current row skips rebinding; getView sets it
     * back after that one skip.
     */
    protected boolean mIsCurrentVideoHolderNeedNotify = true;//当前holder变化后，是否需要通知UI。


    private static AbsListView.RecyclerListener mRecyclerListener = new AbsListView.RecyclerListener() {
        @Override
        public void onMovedToScrapHeap(View view) {
            if (view != null) {
                Object tag = view.getTag();
                if (tag != null && tag instanceof Holder) {

                    Holder holder = (Holder) tag;
                    QzoneVideoRecommendVideoView videoView = holder.videoView;

                }
            }
        }
    };
    /**
     * Only stopTimeTask touches it here, cancelling it and setting it to null.
     */
    protected CountDownTimer countDownTimer;
    /**
     * Main-looper handler for deferred work: list refreshes after deletions, delayed play
     * detection and runOnMainThread posts. Work queued on it runs on the main thread whichever
     * thread queues it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    protected int mDefaultVideoY;//这里是默认的主视频UI相对于屏幕顶部Y坐标
    protected int mDefaultVideoYMin;
    protected int mDefaultVideoYError;
    /**
     * The first spacer height is the mask height of item type 1 and the offset used in
     * scroll-distance math. The last spacer height is recomputed by getLastEmptyViewHeight each
     * time the trailing spacer's mask is sized.
     */
    protected int mAdapterFirstEmptyItemHeight;
    protected int mAdapterLastEmptyItemHeight;

    /**
     * Row heights by list position. getItemTopInListview sums maskHeight over earlier positions to
     * get an item's offset in the list, which the scroll springs use as targets. setData clears
     * it, and addData removes the trailing spacer's record before appending rows at that index.
     */
    private HashMap<Integer, MaskHeightInfo> mItemHeightMap = new HashMap<>();
    /**
     * Keys are uins. Once an entry exists it overrides the feed's own isFollowed wherever follow
     * buttons or menus are refreshed. checkConcernState returns false for uins never cached.
     */
    private HashMap<Long, Boolean> mConcernStateMap = new HashMap<>();//列表中关注的状态。
    /**
     * Ordinary videos by position, added when the row becomes current and read by
     * doVideoRecommendExposeReport when its mask finishes fading out.
     */
    private HashMap<Integer, VideoRecommendInfo> mNeedReportExposeMap = new HashMap<>();//需要上报展现的item
    /**
     * Maps a video id to the holder that asked the helper for a paster ad in
     * preparePasterVideoView. loadPasterVideoAdv looks the holder up when the answer arrives, and
     * a later request for the same id replaces the entry.
     */
    private HashMap<String, QzoneVideoRecommendListAdapter.Holder> mPreloadPasterVideoMap = new HashMap<>();
    public HashMap<String, QzoneVideoRecommendListAdapter.Holder> mPreloadPopVideoMap = new HashMap<>();
    /**
     * While true, onClick ignores taps on the current row's controls.
     */
    private boolean mIsActionDownJustSetItemOut = false;
    /**
     * Record a like or unlike, made through onClick, of the item at position 1 whose appid is
     * 7062. Each action clears the other flag, so the last one wins. onFinish(TopicFeedData,
     * boolean) uses them to correct the like count it posts.
     */
    private boolean mTopicDataLiked = false;
    private boolean mTopicDataUnLiked = false;
    private boolean bRedPocketBtn = true;


    /**
     * Delay in milliseconds between a normal video completing and scrollToNextItem, read from
     * config with a default of 1000.
     */
    public int mAutoScrollToNextVideoDelayTime = QzoneConfig.getInstance().getConfig("QZVideo", "AutoScrollToNextVideoDelayTime", 1000);
    /**
     * A config value of 1, the default, enables it. Brand UGC ads show the button regardless of
     * this flag.
     */
    private boolean mDisplayFollowButtonInVideoLayer = QzoneConfig.getInstance().getConfig("QZVideo", "displayFollowButtonInVideoLayer", 1) == 1;//是否在视频层显示关注按钮

    /**
     * Player callbacks set it true on completion and false on play start; onVideoPlayStop and
     * isFullScreenAndPlayCompleteState read it.
     */
    private volatile boolean isVideoPlayComplete = false;//视频播放是否结束了
    /**
     * Pop-ad timing. While needUpdatePopVideoTime is set, the next progress update stores the
     * current video id in popVideoVid and its play time in popVideoStartTime, then clears the
     * flag. Play start, seek-bar touches, a drag that hid a pop ad, and a surface hand-over all
     * set it. checkShowVideoPopAdv receives the stored values.
     */
    public boolean needUpdatePopVideoTime = false;
    public long popVideoStartTime = 0L;
    public String popVideoVid = null;

    /**
     * While true, each newly bound row's advPlaySort gets setAdvValue(2, false) before
     * allowGetPasterAdv(2) is checked for it.
     */
    public boolean mGetPopAdvFailed = false;//获取弹窗广告是否失败
    /**
     * Second main-looper handler; progress callbacks use it to update the ad banner button.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Leaves context, helper and list view unset; the methods that use them need the two-argument
     * constructor.
     */
    public QzoneVideoRecommendListAdapter() {
    }

    /**
     * Wires the helper's list view to this adapter's scroll and recycler listeners, resets the
     * shared ad exposure map and measures the screen. mHelper must be assigned before
     * initPropertyValue, which reads the helper's window rect.
     */
    public QzoneVideoRecommendListAdapter(Context context, QzoneVideoRecommendListHelper helper) {
        this.mContext = context;
        this.mHelper = helper;
        mListView = helper.getListView();
        mListView.setOnScrollListener(mScrollListener);
        mNeedReportExposeAdvMap = new HashMap<>();
        mListView.setRecyclerListener(mRecyclerListener);

        initPropertyValue();
    }

    /**
     * Formats a count for labels. Values below 10000 are shown as digits, values up to the
     * hundred-million threshold in ten-thousands, and larger values in hundred-millions. Each is
     * rounded to a whole unit and capped at 9999 units.
     */
    private String convertNum(long wNum, boolean isDealWithError) {
        String str = null;
        StringBuffer sBf = new StringBuffer();

        if (wNum >= 100000000) {
            // wNum / 10000000 is long division to tenths of the unit. So 123,456,789 gives 12,
            // plus 5 gives 17, and 17 / 10 gives 1. 150,000,000 gives 15 + 5 = 20, then 2, so
            // tenths of 5 or more round up.
            double tmp = wNum / 10000000 + 5;//先加5 再除以10
            long num = ((long) tmp) / 10;

            // This cap is reached from about 999,950,000,000 upward, where the rounded value
            // reaches 10000.
            if (num >= 10000L) {
                str = "9999" + "亿";
                return str;
            }
            sBf.append(num);
            sBf.append("亿");
            str = sBf.toString();
        } else if (wNum >= 10000) {
            // Same rounding in thousands: 56,789 / 1000 = 56, + 5 = 61, / 10 = 6. 9,999,999 gives
            // 9999 + 5 = 10004, then 1000.
            double tmp = wNum / 1000 + 5;//先加5 再除以10
            long num = ((long) tmp) / 10;

            // In this branch the cap is reached only from 99,995,000 to 99,999,999, where 99995 +
            // 5 rounds to 10000.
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

    /**
     * Portrait-oriented screen size after initPropertyValue: width is the shorter side and height
     * the longer, possibly trimmed to the real display height. mWindowRect is the helper's window
     * rectangle at that time.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int mScreenRealHeight;
    protected Rect mWindowRect;//窗口区域

    /**
     * Derives the screen size and the dp-based layout constants. Display metrics give the usable
     * size, and a non-empty window rect from the helper replaces it. The pair is swapped if
     * landscape, and when a bottom bar exists the height is limited to the real height. It runs
     * from the constructor and must be called again for later size changes to take effect.
     */
    public void initPropertyValue() {
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        int tempHeight = 0;
        // getRealMetrics needs API 17. The cast to Activity throws for other contexts; the
        // exception is logged and tempHeight stays 0, so no bottom-bar adjustment is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics dmAll = new DisplayMetrics();

            try {
                Activity activity = (Activity) mContext;
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(dmAll);
                mScreenRealHeight = dmAll.heightPixels;
                // The real height minus the usable height is the space taken by system bars; for
                // example, 2160 real and 2040 usable gives 120.
                tempHeight = mScreenRealHeight - mScreenHeight;
            } catch (Exception e) {
                QZLog.e(TAG, "initPropertyValue: " + e.toString(), e);
            }
        }

        mWindowRect = mHelper.getWindowRect();
        if (mWindowRect != null && mWindowRect.width() > 0 && mWindowRect.height() > 0) {
            mScreenWidth = mWindowRect.width();
            mScreenHeight = mWindowRect.height();
        }

        // Stores sizes in portrait order: a 1920 x 1080 landscape reading becomes width 1080 and
        // height 1920.
        if (mScreenHeight < mScreenWidth) {
            int tmpHeight = mScreenHeight;
            mScreenHeight = mScreenWidth;
            mScreenWidth = tmpHeight;
        }

        // Math.min keeps a smaller window height from the helper's rect; for example, 2100 against
        // a real height of 2160 stays 2100.
        if (tempHeight > 0) {//有底部导航栏，取最小值
            mScreenHeight = Math.min(mScreenHeight, mScreenRealHeight);
        }

        mDefaultVideoYMin = 0 - ViewUtils.dpToPx(0.0F);
        mDefaultVideoY = ViewUtils.dpToPx(400.0F);
        mDefaultVideoYError = ViewUtils.dpToPx(50.0F);

        // Spacer heights come from the shared dp constants; the last one can later grow in
        // getLastEmptyViewHeight.
        mAdapterFirstEmptyItemHeight = ViewUtils.dpToPx(VideoRecommendConst.ADAPTER_FIRST_ITEM_HEIGHT);
        mAdapterLastEmptyItemHeight = ViewUtils.dpToPx(VideoRecommendConst.ADAPTER_LAST_ITEM_HEIGHT);


        // The description width leaves room for the more button (30 sp plus 12 dp) and 24 dp of
        // padding. With a 1080 px screen and a scale of 3 for both units, the button takes 90 + 36
        // = 126 and the description gets 1080 - 126 - 72 = 882 px.
        mMoreDescBtnWidthPx = ViewUtils.spToPx(30.0F) + ViewUtils.dpToPx(12.0F);
        mVideoDescWidthPx = mScreenWidth - mMoreDescBtnWidthPx - ViewUtils.dpToPx(24.0F);

    }

    protected int mMoreDescBtnWidthPx;
    protected int mVideoDescWidthPx;//可用的描述宽度

    /**
     * Computed once, when the class loads, from the screen width at that time minus 173 dp;
     * setHolderData applies it as the nick name's maximum width.
     */
    public static int DEFAULT_NICK_WIDTH = ViewUtils.getScreenWidth() - ViewUtils.dpToPx(173.0F);

    /**
     * Height record for one list position in mItemHeightMap. A new record starts at 0 for each
     * field, and a -1 argument to setItemHeightInMap leaves a field at its previous value.
     */
    public class MaskHeightInfo {
        public int topMaskHeight = 0;
        public int bottomMaskHeight = 0;
        public int maskHeight = 0;
    }

    /**
     * Runs doAnimation after every refresh, so the current row's mask fades out and the previous
     * row's fades in even when no scroll event follows.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        doAnimation();
    }

    /**
     * Values of VideoItemData.itemType. Once setData has run, mData starts with one type 1 entry
     * and ends with one type 3 entry, with type 2 videos between. The code compares against the
     * literals 1, 2 and 3.
     */
    public static final int ITEM_TYPE_FIRST_EMPTY = 1;//第一个空白项
    public static final int ITEM_TYPE_VIDEO = 2;//视频item
    public static final int ITEM_TYPE_LAST_EMPTY = 3;//最后一个空白项

    protected boolean mIsInAnimation = false;
    private boolean mExposeReported = false;
    /**
     * Last alpha written by any mask spring. All holders share it, and a new value is applied only
     * when it differs from this one by more than 0.1.
     */
    private float mMaskSpringPreValue = 0f;
    /**
     * Last scroll-spring value converted into a scroll step. 0 means the next update must first
     * take the spring's current value as its base.
     */
    public int mScrollToNextItemPreValue = 0;
    public boolean mIsFullScreen = false;//是否处于全屏
    public boolean mIsLandscape = false;//是否横屏
    /**
     * True from the start of a display-state change until the full-screen spring rests. While set,
     * new state changes, scroll-to-item springs and the row layout listener are ignored.
     */
    private boolean mIsInFullScreenSpring = false;
    /**
     * Parameters for the full-screen spring, written by excuteVideoViewDisplayState after
     * resetFullScreenFlag. On each update the container size is start + delta x progress, the list
     * scrolls toward mFullSpringScroll x progress, and the rotation is start + delta x progress
     * degrees.
     */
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

    /**
     * Created on first use by getFullScreenSpring.
     */
    private Spring mFullScreenSpring;
    /**
     * Loaded on the first like animation and reused; its listener is replaced on each use.
     */
    private Animation praiseAnimationOut;

    protected int mCurrentAlpha;
    /**
     * One spring system drives the mask springs, the scroll spring and the full-screen spring.
     */
    private final BaseSpringSystem mSpringSystem = SpringSystem.create();

    /**
     * One entry of mData. setHolderData writes position to the index the row was bound for, so it
     * matches the list index only until items before it are removed and the row is rebound.
     */
    public static class VideoItemData {
        public int itemType;//item的展示类型。
        public VideoRecommendInfo videoRecommendInfo;
        public int dataType;//数据类型，1 普通视频，2 广告视频
        /**
         * Set when the description is expanded, so setVideoDesc keeps the full text on rebinding.
         * addData sets it for ads up front.
         */
        public boolean isShowAllDesc = false;
        public int position;
        /**
         * Line count of the description, measured once by setVideoDesc; the flag stops
         * re-measuring. addData sets the flag for ads, so ads are never measured.
         */
        public int descLineCount = 0;
        public boolean isInitDescLineCount = false;//描述行数是否已初始化。
        public boolean isVideoAdv = false;//是否视频广告。

        /**
         * Screen rectangle of the video container. getVideoContainerRect caches it while not in
         * full screen and returns it unchanged during full screen.
         */
        public Rect rect; // True if it is a video ad.

        /**
         * Null when the entry has no info or no video info, as for the two spacers.
         */
        public String getVideoId() {
            if (this.videoRecommendInfo != null && this.videoRecommendInfo.mCellVideoInfo != null) {
                return this.videoRecommendInfo.mCellVideoInfo.videoId;
            }
            return null;
        }
}


    /**
     * Drives current-row detection from list scrolling. The context must be a BaseActivity, whose
     * handler carries message 69906.
     */
    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            mIsFastFling = false;

            BaseActivity activity = (BaseActivity) mContext;

            switch (scrollState) {

                case 1://手指拖动滑动
                    // hidePopAdv's result decides whether pop-ad timing is re-sampled on the next
                    // progress update.
                    needUpdatePopVideoTime = mHelper.hidePopAdv();
                    mIsScrolling = true;
                    break;
                case 2://惯性滑动
                    // A fling cancels any pending 69906 message. Idle schedules one 200 ms later,
                    // so it survives only if the list stays out of a fling that long.
                    activity.getHandler().removeMessages(69906);
                    mIsFastFling = true;
                    mIsScrolling = true;
                    break;
                case 0://停止滑动
                    // Picks the most visible row as current and updates the top and bottom flags
                    // before marking scrolling as finished.
                    getCurrentHolder(view);

                    //检测是否到达列表边界
                    checkListViewReachBorder(view);

                    activity.getHandler().sendEmptyMessageDelayed(69906, 200);
                    mIsScrolling = false;
                    break;
                default:
                    activity.getHandler().removeMessages(69906);
                    break;
            }

        }

        // Runs on every scroll step, so the current row and playback can change mid-scroll, not
        // only at idle.
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            getCurrentHolder(view);

            //检测是否到达列表边界
            checkListViewReachBorder(view);

        }
    };


    /**
     * Click handler for text cells in descriptions. User-name cells open the user's main page. URL
     * cells go to the scheme manager, with the item's feed data when the view carries a position
     * tag. Fast repeated clicks and null cells are ignored, and any exception is logged.
     */
    protected TextCellLayout.OnCellClickListener mOnCellClickListener = new TextCellLayout.OnCellClickListener() {
        @SuppressWarnings("deprecation")
        public void onClick(TextCell cell, View view) {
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
                    // uins below 10000 get a toast and no navigation.
                    if (uin < 10000) {
                        ToastUtil.showToast("该用户不是空间用户。");
                        return;
                    }

                    if (mContext instanceof Activity) {
                        QZoneJumpExternalManager.JumpMainpage((Activity) mContext, uin, 0);
                    }
                } else if (cell instanceof UrlCell) {
                    // An Integer stored under tag key 2131239827 names the list position; when
                    // present, the feed is built, click-reported and passed as businessFeedData.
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

        // Long presses are not consumed.
        public boolean onLongClick(View view, CellTextView.OnTextOperater top) {
            return false;
        }
    };

    /**
     * Cross-view playback is active whenever BaseVideoManagerUtils.ebr() returns non-null. This
     * gates the surface hand-over in onCurrentHolderInited and the branch choices in
     * onListViewIdle and switchBackSurface.
     */
    private boolean isCrossViewVideoPlayEnabled() {
        return BaseVideoManagerUtils.ebr() != null;
    }

    /**
     * Runs from getView when the first current row after setData is bound. It fades that row's
     * mask, then either takes over an existing playback surface or starts playback, sets the title
     * and marks the first row as initialised. After that, setMaskViewVisible no longer leaves
     * position 1 undimmed.
     */
    public void onCurrentHolderInited() {
        // Restarting from the present value sends the mask toward 0 without a jump; a value
        // already at 0 needs no change.
        if (mCurrentHolder != null && mCurrentHolder.maskSpring != null) {
            float springValue = (float) mCurrentHolder.maskSpring.getCurrentValue();
            if (springValue != 0) {
                mCurrentHolder.maskSpring.setCurrentValue(springValue);
                mCurrentHolder.maskSpring.setEndValue(0);
            }
        }

        // Without an entry at index 1 (mData shorter than two) nothing plays and
        // mIsFirstVideoHolderInited stays false.
        VideoItemData firstVideo = getItem(1);

        if (null == firstVideo) {
            return;
        }

        // With cross-view playback, C decides what the current video view inherits. zNV registers
        // the row's play-info listener with the manager, and zNW calls eau and requests a new
        // pop-ad time sample instead of starting playback. Any other result falls through to a
        // forced onListViewIdle, as does the case with no current holder or no cross-view
        // playback.
        if (isCrossViewVideoPlayEnabled()) {
            if (mCurrentHolder != null) {
                mChangeSurfaceResult = BaseVideoManagerUtils.C(mCurrentHolder.videoView);
                if (mChangeSurfaceResult != null && mChangeSurfaceResult.zNV) {
                    BaseVideoManager.getInstance().a(mCurrentHolder.videoPlayInfoListener);
                }
                if (mChangeSurfaceResult != null && mChangeSurfaceResult.zNW) {
                    BaseVideoManager.getInstance().eau();
                    needUpdatePopVideoTime = true;
                } else {
                    onListViewIdle(true);
                }
            } else {
                onListViewIdle(true);
            }
        } else {
            onListViewIdle(true);
        }

        setTopTitle();
        startTimeTask();

        mIsFirstVideoHolderInited = true;
    }

    /**
     * Completes a paster-ad request started by preparePasterVideoView. The holder stored for
     * videoId must still show that video, since its row may have been rebound to another item
     * meanwhile. Only then is play info built and set on its paster view, marking
     * isPreloadPasterAdv. A non-null pasterVideoInfo is stored on the item first; null means the
     * item's previously stored paster info is used.
     */
    public void loadPasterVideoAdv(String videoId, PasterVideoInfo pasterVideoInfo) {
        if (TextUtils.isEmpty(videoId)) {
            QZLog.e("zakiwang", "passed params are wrong!");
            return;
        }
        if (null == mPreloadPasterVideoMap || !mPreloadPasterVideoMap.containsKey(videoId)) {
            QZLog.e("zakiwang", "mPreloadPasterVideoMap's state is invalid!");
            return;
        }
        Holder correspond_holder = mPreloadPasterVideoMap.get(videoId);
        if (null == correspond_holder
                || null == correspond_holder.videoItemData
                || null == correspond_holder.videoItemData.videoRecommendInfo
                || null == correspond_holder.videoItemData.videoRecommendInfo.mCellVideoInfo) {
            QZLog.e("zakiwang", "mPreloadPasterVideo correspond holder's state is invalid!");
            return;
        }
        // A recycled row that now shows another video, or a row with no id, is left untouched.
        if (TextUtils.isEmpty(correspond_holder.videoItemData.videoRecommendInfo.mCellVideoInfo.videoId)
                || !videoId.equals(correspond_holder.videoItemData.videoRecommendInfo.mCellVideoInfo.videoId)) {
            QZLog.i("zakiwang", "dismatch holder,direct pass!");
            return;
        }

        if (null != correspond_holder.videoPasterView) {

            //拉取到服务器新数据
            if (null != pasterVideoInfo) {
                QZLog.i("zakiwang", "pasterVideoInfo data is from server!");

                correspond_holder.videoItemData.videoRecommendInfo.setPasterVideoInfo(pasterVideoInfo);
                VideoPlayInfo pasterVideoPlayInfo = correspond_holder.videoItemData.videoRecommendInfo.initPasterVideoPlayInfo();

                if (null != pasterVideoPlayInfo) {
                    correspond_holder.isPreloadPasterAdv = true;
                    correspond_holder.videoPasterView.setVideoPlayInfo(pasterVideoPlayInfo);
                    correspond_holder.videoPasterView.setPasterVideoEventListener(getPasterVideoEventListener());
                } else {
                    QZLog.i("zakiwang", "videoPlayInfo converts wrong!");
                }
            } else { //拉取缓存数据
                QZLog.i("zakiwang", "pasterVideoInfo data is from cache!");
                PasterVideoInfo pasterInfo = correspond_holder.videoItemData.videoRecommendInfo.getPasterVideoInfo();
                if (null != pasterInfo) {
                    VideoPlayInfo pasterVideoPlayInfo = correspond_holder.videoItemData.videoRecommendInfo.initPasterVideoPlayInfo();

                    if (null != pasterVideoPlayInfo) {
                        correspond_holder.isPreloadPasterAdv = true;
                        correspond_holder.videoPasterView.setVideoPlayInfo(pasterVideoPlayInfo);
                        correspond_holder.videoPasterView.setPasterVideoEventListener(getPasterVideoEventListener());
                    } else {
                        QZLog.i("zakiwang", "videoPlayInfo converts wrong!");
                    }
                }
            }
        }
    }

    /**
     * Returns the holder that requested a paster ad for videoId, or null when no request is
     * recorded.
     */
    public Holder getPastAdvRequestHolder(String videoId) {
        if (null == mPreloadPasterVideoMap || !mPreloadPasterVideoMap.containsKey(videoId)) {
            QZLog.e("QzoneVideoRecommendListAdapter", "mPreloadPasterVideoMap's state is invalid!");
            return null;
        }
        return mPreloadPasterVideoMap.get(videoId);
    }

    /**
     * Forwards a move gesture to the current row's comment list when it lands inside it. A copy is
     * used because checkTouchOnCommentListView shifts the event into list-local coordinates, which
     * must not alter the caller's event. The copy is recycled afterwards.
     */
    public void dispatchMoveEvent(MotionEvent ev) {
        if (mCurrentHolder == null || mCurrentHolder.videoView == null || mCurrentHolder.videoView.mCommentListView == null) {
            return;
        }
        MotionEvent event = MotionEvent.obtain(ev);
        if (checkTouchOnCommentListView(event)) {
            mCurrentHolder.videoView.mCommentListView.dispatchTouchEvent(event);
        }
        event.recycle();
    }

    /**
     * For a video item with user and feed info, calls invalideFollowBtn on the full-screen
     * player's view.
     */
    public void onUpdateFullScreenFollowState() {
        if (mFullScreenHolder == null || mFullScreenHolder.videoView == null) {
            return;
        }
        VideoItemData itemData = mFullScreenHolder.videoView.getCurrentData();
        if (itemData != null && itemData.itemType == 2
                && itemData.videoRecommendInfo != null && itemData.videoRecommendInfo.mCellUserInfo != null
                && itemData.videoRecommendInfo.mFeedCommInfo != null) {
            if (checkConcernState(itemData.videoRecommendInfo.mCellUserInfo.getUser().uin)) {
                disableOperatemask(itemData.videoRecommendInfo.mFeedCommInfo.operatemask, 1);
            }
            mFullScreenHolder.videoView.invalideFollowBtn();
        }
    }

    public void onUpdateFullScreenCommenState() {
        if (mFullScreenHolder == null || mFullScreenHolder.videoView == null) {
            return;
        }
        mFullScreenHolder.videoView.updateCommentNum();
    }

    /**
     * Only the full-screen view receives activity results; without one, false is returned.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mFullScreenHolder != null && mFullScreenHolder.videoView != null) {
            return mFullScreenHolder.videoView.onActivityResult_2(requestCode, resultCode, data);
        }
        return false;
    }

    public void setUgcKey(String ugcKey) {
        this.ugcKey = ugcKey;
    }

    /**
     * Replaces all rows: the new mData is the leading spacer, one type 2 item per info, and the
     * trailing spacer, so two infos give four entries and a logged size of 2. Height records and
     * the first-row flag are reset, so the next getView re-initialises playback. A null list is
     * ignored; an empty list leaves only the two spacers.
     */
    public void setData(ArrayList<VideoRecommendInfo> infoList) {
        if (infoList == null) {
            return;
        }
        mIsFirstVideoHolderInited = false;
        mData.clear();
        mItemHeightMap.clear();
        VideoItemData video = new VideoItemData();
        video.itemType = 1;
        mData.add(video);
        for (int i = 0; i < infoList.size(); i++) {
            VideoRecommendInfo info = infoList.get(i);
            VideoItemData item = new VideoItemData();
            item.videoRecommendInfo = info;
            item.itemType = 2;
            // Ads are marked dataType 2 so binding treats them as video ads.
            item.dataType = info.isAdFeeds() ? 2 : 1;
            mData.add(item);
        }
        VideoItemData placeholder = new VideoItemData();
        placeholder.itemType = 3;
        mData.add(placeholder);
        notifyDataSetChanged();

        // The first item gets its initial positioning, a TTT report with position 1 and a click
        // report with its video id (empty when it has no video info).
        if (infoList.size() > 0) {
            setUgcVideoItemPosition(infoList.get(0));
            TTTReportManager.getInstance().doReport(5, 13, 6, System.currentTimeMillis(), null, BusinessFeedData.createBusinessFeedData(infoList.get(0)), 1, 0);
            //点击上报
            ClickReport.report(584, 14, "1", true, new String[]{"", infoList.get(0).mCellVideoInfo != null ? infoList.get(0).mCellVideoInfo.videoId : ""});
        }
        QZLog.w("QzoneVideoRecommendListAdapter", "set Data ! current size = " + (mData.size() - 2));
    }

    /**
     * For a portrait cover, starts the first video 67 dp higher when the space left under the
     * scaled cover is less than 67 dp plus the first spacer. Example on a 1080 x 1920 screen at
     * scale 3, where 67 dp is 201 px: a 720 x 1280 cover scales to 1920 px and leaves 0, so the
     * list is offset. A 1080 x 1200 cover leaves 720 and is offset only if the spacer exceeds 519
     * px.
     */
    private void setUgcVideoItemPosition(VideoRecommendInfo info) {
        int topWhite = ViewUtils.dpToPx(67.0F);
        if (info != null && info.mCellVideoInfo != null && info.mCellVideoInfo.coverUrl != null) {
            int height = info.mCellVideoInfo.coverUrl.height;
            int width = info.mCellVideoInfo.coverUrl.width;
            if (height > width) {
                if (mScreenHeight - ((float)height / width) * mScreenWidth < topWhite + mAdapterFirstEmptyItemHeight) {
                    //设置自动播放 的列表移动
                    if (mListView != null) {
                        // Selection position 1 is the first video; the negative top places its top
                        // above the list top.
                        mListView.setSelectionFromTop(1, -topWhite);
                    }
                }
            }
        }
    }

    /**
     * Appends a page of recommendations, setting the response flag either way. An empty or null
     * page marks failure and, when only the opening video is listed, reports its float exposure.
     * Otherwise the trailing spacer is taken off, the new items are appended and the spacer is
     * re-added. Ads are appended with the full description and no line measuring.
     */
    public void addData(ArrayList<VideoRecommendInfo> infoList) {
        mIsGetRecommendVideoResponse = true;
        if (infoList == null || infoList.size() == 0) {
            mIsGetRecommendVideoSuccess = false;
            // Size 3 means spacer, the single opening video, spacer.
            if (mData.size() == 3) {
                VideoItemData itemData = getItem(1);
                if (itemData != null && itemData.videoRecommendInfo != null) {
                    VideoFloatReport.VideoFloatExpose(itemData.videoRecommendInfo);
                }
            }
            return;
        }

        //检测更新底部第一条数据
        if (mData.size() == 3 && infoList.size() > 0) {
            // When the first result is the opening video again, checkUgckey merges it into the
            // existing row, visible rows are refreshed and the duplicate is dropped. The opening
            // video's float exposure is reported whether or not it matched.
            if (checkUgckey(infoList.get(0))) {
                updateCellOperationInfo();
                infoList.remove(0);
            }
            VideoItemData oldFirstData = getItem(1);
            if (oldFirstData != null && oldFirstData.videoRecommendInfo != null) {
                VideoFloatReport.VideoFloatExpose(oldFirstData.videoRecommendInfo);
            }
        }

        mIsGetRecommendVideoSuccess = true;


        // Makes getView skip one rebind of the row already playing when notifyDataSetChanged runs
        // below.
        mIsCurrentVideoHolderNeedNotify = false;

        if (mData.size() > 0) {
            mData.remove(mData.size() - 1);
            // After the spacer is removed, the size equals the spacer's old index, so this drops
            // its height record; for example, size 3 becomes 2 and key 2 is removed.
            mItemHeightMap.remove(mData.size());

            for (int i = 0; i < infoList.size(); i++) {

                VideoRecommendInfo info = infoList.get(i);
                VideoItemData item = new VideoItemData();
                item.videoRecommendInfo = info;
                item.itemType = 2;
                item.dataType = info.isAdFeeds() ? 2 : 1;
                item.isShowAllDesc = info.isAdFeeds();
                item.isInitDescLineCount = info.isAdFeeds();
                mData.add(item);

            }
        }
        VideoItemData placeholder = new VideoItemData();
        placeholder.itemType = 3;
        mData.add(placeholder);

        notifyDataSetChanged();

        QZLog.w("QzoneVideoRecommendListAdapter", "add Data ! current size = "
                + (mData.size() - 2));
    }

    /**
     * Applies a follow change to the visible row bound at position. It then refreshes the
     * full-screen follow state for each visible video row and the current row's follow buttons.
     * Only rows on screen are touched; others pick up the cached state when rebound.
     */
    public void updateConcernDate(int position, boolean isFollowed) {
        if (mListView == null || mListView.getRefreshableView() == null) {
            return;
        }
        int childCount = mListView.getRefreshableView().getChildCount();
        for (int i = 0; i < childCount; i++) {
            Object tag = mListView.getRefreshableView().getChildAt(i).getTag();
            if (tag instanceof Holder) {
                Holder holder = (Holder) tag;
                if (holder.videoItemData != null && holder.videoItemData.itemType == 2) {
                    if (holder.videoItemData.position == position) {
                        holder.updateConcernState();
                        if (isFollowed) {
                            disableOperatemask(holder.videoItemData.videoRecommendInfo.mFeedCommInfo.operatemask, 1);
                        } else {
                            enableOperatemask(holder.videoItemData.videoRecommendInfo.mFeedCommInfo.operatemask, 27);
                        }
                    }
                    onUpdateFullScreenFollowState();
                }
            }
        }
        if (mCurrentHolder != null) {
            mCurrentHolder.updateConcernState();
        }
    }

    /**
     * Removes the video entries whose stored position equals position. For an ad currently being
     * timed, the stay time is reported first, and its exposure-map entry is removed a second
     * later. The list refresh is posted, and detectPlayNewVideo picks a new row 500 ms later.
     * Positions of later items are corrected only when their rows are rebound.
     */
    public void delVideoItem(final int position) {
        if (mListView == null || mListView.getRefreshableView() == null) {
            return;
        }
        Iterator<VideoItemData> iterator = mData.iterator();
        while (iterator.hasNext()) {
            VideoItemData item = iterator.next();
            if (item != null && item.itemType == 2 && item.position == position) {
                iterator.remove();
                if (item.dataType == 2 && mNeedReportExposeAdvMap.containsKey(position)) {
                    // 移除正在计时的广告时先上报停留时长
                    if (position == mAdvReportStayTimeIndex
                            && mNeedReportExposeAdvMap.containsKey(mAdvReportStayTimeIndex)
                            && mAdvReportBeginTime > 0) {
                        reportAdvStayTime(mNeedReportExposeAdvMap.get(mAdvReportStayTimeIndex), 26,
                                mAdvReportStayTimeIndex, System.currentTimeMillis() - mAdvReportBeginTime);
                        mNeedReportStayTime = false;
                        mAdvReportBeginTime = 0;
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mNeedReportExposeAdvMap.remove(position);
                        }
                    }, 1000);
                }
            }
        }
        // Weak reference, so the posted refresh does not keep the helper reachable if it is
        // released first.
        final WeakReference<QzoneVideoRecommendListHelper> helperRef = new WeakReference<>(mHelper);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                QzoneVideoRecommendListHelper helper = helperRef.get();
                if (helper != null) {
                    helper.hidePopAdv();
                }
            }
        });
        detectPlayNewVideo();
    }

    /**
     * Pauses playback, then removes every entry whose user uin matches; uin 0 is ignored. Spacers
     * have no user info and stay. The refresh is posted and a new row is chosen 500 ms later, as
     * in delVideoItem.
     */
    public void delUserAllVideo(int position, long uin) {
        if (mListView == null || mListView.getRefreshableView() == null || uin == 0) {
            return;
        }
        pauseVideoPlay();
        Iterator<VideoItemData> iterator = mData.iterator();
        while (iterator.hasNext()) {
            VideoItemData item = iterator.next();
            if (item != null && item.videoRecommendInfo != null && item.videoRecommendInfo.mCellUserInfo != null
                    && item.videoRecommendInfo.mCellUserInfo.getUser() != null
                    && item.videoRecommendInfo.mCellUserInfo.getUser().uin == uin) {
                iterator.remove();
            }
        }
        final WeakReference<QzoneVideoRecommendListHelper> helperRef = new WeakReference<>(mHelper);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                QzoneVideoRecommendListHelper helper = helperRef.get();
                if (helper != null) {
                    helper.hidePopAdv();
                }
            }
        });
        detectPlayNewVideo();
    }

    /**
     * When auto-play is allowed, recomputes the current row 500 ms later, after the refresh posted
     * just before has run, and hands its video view to the manager's iq list.
     */
    private void detectPlayNewVideo() {
        if (!FeedEnv.g().canVideoAutoPlay()) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListView == null) {
                    return;
                }
                getCurrentHolder(mListView);
                if (mCurrentHolder != null) {
                    List<BaseVideo> videoViewList = new LinkedList<>();
                    videoViewList.add(mCurrentHolder.videoView);
                    BaseVideoManager.getInstance().iq(videoViewList);
                }
            }
        }, 500);
    }

    /**
     * Decides whether newInfo repeats the first video (same ugckey) and, if so, merges it. A
     * deleted original only copies newInfo's feed info onto the old entry. Otherwise, unless the
     * old entry is topic data, newInfo replaces it, keeping the old video info when newInfo lacks
     * a play or cover URL and keeping the old brand UGC ad data. A PGC author other than the
     * logged-in user has their follow state cached. True tells addData to drop the duplicate.
     */
    private boolean checkUgckey(VideoRecommendInfo newInfo) {
        if (newInfo == null || mData.size() <= 1) {
            return false;
        }
        VideoItemData item = mData.get(1);
        if (item == null || item.videoRecommendInfo == null || item.videoRecommendInfo.mFeedCommInfo == null
                || item.videoRecommendInfo.mFeedCommInfo.ugckey == null) {
            return false;
        }
        VideoRecommendInfo oldInfo = item.videoRecommendInfo;
        // A null feed info or a different ugckey logs and returns false, so addData appends
        // newInfo as a separate item.
        if (newInfo.mFeedCommInfo == null || !oldInfo.mFeedCommInfo.ugckey.equals(newInfo.mFeedCommInfo.ugckey)) {
            QZLog.e("QzoneVideoRecommendListAdapter",
                    "\u540e\u53f0\u8fd4\u56de\u63a8\u8350\u89c6\u9891ugckey\u4e0d\u4e00\u81f4");
            return false;
        }
        if (newInfo.mIsOriginalDeleted) {
            oldInfo.mFeedCommInfo = newInfo.mFeedCommInfo;
        } else if (!oldInfo.mIsTopicData) {
            // 新数据缺少播放地址或封面时沿用旧的视频信息
            if (newInfo.mCellVideoInfo != null && oldInfo.mCellVideoInfo != null
                    && (newInfo.mCellVideoInfo.videoUrl == null
                    || TextUtils.isEmpty(newInfo.mCellVideoInfo.videoUrl.url)
                    || newInfo.mCellVideoInfo.coverUrl == null
                    || TextUtils.isEmpty(newInfo.mCellVideoInfo.coverUrl.url))) {
                newInfo.mCellVideoInfo = oldInfo.mCellVideoInfo;
            }
            // The old entry's brand UGC marking, operation cookie, recommend action and custom
            // drop list are carried into newInfo where newInfo has the matching field too.
            if (oldInfo.mFeedCommInfo.isBrandUgcAdvFeeds()) {
                newInfo.mFeedCommInfo.setBrandUgcAdvFeeds();
                if (newInfo.mCellOperationInfo != null && newInfo.mCellOperationInfo.cookie != null
                        && oldInfo.mCellOperationInfo != null) {
                    newInfo.mCellOperationInfo.cookie = oldInfo.mCellOperationInfo.cookie;
                }
                if (newInfo.mCellRecommAction != null && oldInfo.mCellRecommAction != null) {
                    newInfo.mCellRecommAction = oldInfo.mCellRecommAction;
                }
                if (newInfo.mFeedCommInfo.customDroplist != null) {
                    newInfo.mFeedCommInfo.customDroplist = oldInfo.mFeedCommInfo.customDroplist;
                }
            }
            // After the swap, updateVideoDataOpertaionHelperFull hands the current row's item to
            // its video view.
            item.videoRecommendInfo = newInfo;
            if (newInfo.mFeedCommInfo != null && newInfo.mCellUserInfo != null
                    && checkIsPgcUser(newInfo.mFeedCommInfo.feedsAttr)
                    && newInfo.mCellUserInfo.getUser().uin != LoginData.getInstance().getUin()) {
                updateConcernState(newInfo.mCellUserInfo.getUser().uin, newInfo.mFeedCommInfo.isFollowed);
            }
        }
        updateVideoDataOpertaionHelperFull();
        return true;
    }

	///容器数据列表
	@Override
	public VideoItemData getItem(int position) {
		
		// Null for negative positions and for positions at or past the end, so callers may probe
		// neighbours such as position + 1 freely.
		if(mData != null && (position>=0 && position<mData.size())) {
			return mData.get(position);
		}
		return null;
	}
	
	/**
	 * Counts the two spacers too, so the number of videos is getCount() - 2.
	 */
	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}
	
	/**
	 * Gives the current row's video view its item and a data-operation control, created on first
	 * need, so full-screen controls act on that item.
	 */
	private void updateVideoDataOpertaionHelperFull()
	{
		if (mCurrentHolder != null) {
			if (mCurrentHolder.videoDataOperationControl == null) {
				mCurrentHolder.videoDataOperationControl = getVideoDataOpertaionControl();
			}
			if (mCurrentHolder.videoView != null) {
				mCurrentHolder.videoView.setVideoDataOpertaionHelper(mCurrentHolder.videoItemData, mCurrentHolder.videoDataOperationControl);
			}
		}
	}

	/******** 展开指定位置视频的完整描述 ******/
	public void updateVideoDesc(int position)
	{
		// Expands the description of the visible row bound at position: wrap-content width, no
		// line limit, more button gone. isShowAllDesc is stored so setVideoDesc keeps it expanded
		// when the row is rebound; rows off screen are not changed.
		if (mListView != null && mListView.getRefreshableView() != null) {
			int childCount = mListView.getRefreshableView().getChildCount();
			for (int index = 0; index < childCount; index++) {
				Object tag = mListView.getRefreshableView().getChildAt(index).getTag();
				if (tag instanceof Holder) {
					Holder holder = (Holder) tag;
					if (holder.videoItemData != null && holder.videoItemData.itemType == 2
							&& holder.videoItemData.position == position) {
						ViewGroup.LayoutParams layoutParams = holder.videoDesc.getLayoutParams();
						layoutParams.width = -2;
						holder.videoDesc.setMaxLine(-1);
						holder.videoDesc.setLayoutParams(layoutParams);
						holder.moreDescBtn.setVisibility(View.GONE);
						holder.videoItemData.isShowAllDesc = true;
					}
				}
			}
		}
	}

	/******** 计算列表末尾空白项的高度 ******/
	public void getLastEmptyViewHeight()
	{
		// With a single video (size 3), the last spacer grows so the rows fill the screen. The
		// remaining space is the screen height minus the summed recorded heights of indices 0 and
		// 1. For example, with a 1920 screen and heights 200 and 1200, 520 remains, and a 300
		// spacer gains 220 to become 520. Otherwise, or with no extra room, the spacer resets to
		// the constant height.
		if (mData.size() == 3) {
			int remainHeight = mScreenHeight - getItemTopInListview(2);
			int lastEmptyItemHeight = mAdapterLastEmptyItemHeight;
			int extraHeight = remainHeight - lastEmptyItemHeight;
			if (extraHeight > 0) {
				mAdapterLastEmptyItemHeight = extraHeight + lastEmptyItemHeight;
			} else {
				mAdapterLastEmptyItemHeight = ViewUtils.dpToPx(VideoRecommendConst.ADAPTER_LAST_ITEM_HEIGHT);
			}
		} else {
			mAdapterLastEmptyItemHeight = ViewUtils.dpToPx(VideoRecommendConst.ADAPTER_LAST_ITEM_HEIGHT);
		}
	}

	/******** 刷新可见条目的时间、描述、计数及操作按钮 ******/
	public void updateCellOperationInfo()
	{
		// Refreshes visible video rows from their current infos: date or ad label, statistics,
		// description, like state, action buttons, tag button and follow button. It follows
		// setHolderData's rules, except that a non-ad row here shows its play count even when it
		// is 0.
		if (mListView != null && mListView.getRefreshableView() != null) {
			int childCount = mListView.getRefreshableView().getChildCount();
			for (int index = 0; index < childCount; index++) {
				Object tag = mListView.getRefreshableView().getChildAt(index).getTag();
				if (tag instanceof Holder) {
					Holder holder = (Holder) tag;
					if (holder.videoItemData != null && holder.videoItemData.itemType == 2) {
						VideoRecommendInfo videoRecommendInfo = holder.videoItemData.videoRecommendInfo;
						if (videoRecommendInfo != null) {
							// Plain ads, and brand UGC ads from a feed other than ugcKey, show the
							// header's leftTitle or a default label. Other rows show the feed
							// time, or hide the date when the time is 0.
							if (videoRecommendInfo.isAdFeeds() && (!videoRecommendInfo.isBrandUgcAdvFeeds()
									|| !ugcKey.equals(videoRecommendInfo.mFeedCommInfo.ugckey))) {
								String headerTitle = videoRecommendInfo.mCellRecommHeader != null
										&& !StringUtil.isEmpty(videoRecommendInfo.mCellRecommHeader.leftTitle)
										? videoRecommendInfo.mCellRecommHeader.leftTitle : "\u5e7f\u544a";
								holder.feedDate.setText(headerTitle);
								holder.feedDate.setVisibility(View.VISIBLE);
							} else if (videoRecommendInfo.mFeedCommInfo != null) {
								if (videoRecommendInfo.mFeedCommInfo.getTime() != 0L) {
									holder.feedDate.setText(DateUtil.getDisplayTime(videoRecommendInfo.mFeedCommInfo.getTime()));
									holder.feedDate.setVisibility(View.VISIBLE);
								} else {
									holder.feedDate.setVisibility(View.INVISIBLE);
								}
							}
							// Statistics are hidden for plain ads; brand UGC ads keep them.
							if (videoRecommendInfo.isAdFeeds() && !videoRecommendInfo.isBrandUgcAdvFeeds()) {
								holder.operationDetailContainer.setVisibility(View.GONE);
							} else {
								holder.operationDetailContainer.setVisibility(View.VISIBLE);
							}
							if (videoRecommendInfo.mCellSummary != null
									&& !TextUtils.isEmpty(videoRecommendInfo.mCellSummary.summary)) {
								holder.descContainer.setVisibility(View.VISIBLE);
								// 去掉描述开头的全角冒号
								if (videoRecommendInfo.mCellSummary.summary.startsWith("\uff1a")) {
									videoRecommendInfo.mCellSummary.summary = videoRecommendInfo.mCellSummary.summary.replaceFirst("\uff1a", "");
								}
								holder.videoDesc.setRichText(videoRecommendInfo.mCellSummary.summary);
								if (videoRecommendInfo.isBrandUgcAdvFeeds()) {
									holder.videoDesc.setTextColorLink(BaseApplication.getContext().getResources().getColor(2131035285));
								}
								setVideoDesc(holder);
							} else {
								holder.videoDesc.setRichText("");
								holder.descContainer.setVisibility(View.GONE);
							}
							if (videoRecommendInfo.mCellVideoInfo != null) {
								// Ads without plays hide the count. Other rows show it through
								// convertNum; for example, 56,789 plays become 6 with the
								// ten-thousand suffix.
								if (videoRecommendInfo.mCellVideoInfo.videoplaycnt <= 0 && videoRecommendInfo.isAdFeeds()) {
									holder.browseNumText.setVisibility(View.INVISIBLE);
								} else {
									holder.browseNumText.setText("\u64ad\u653e" + convertNum(videoRecommendInfo.mCellVideoInfo.videoplaycnt, false));
									holder.browseNumText.setVisibility(View.VISIBLE);
								}
							} else if (!videoRecommendInfo.isAdFeeds()) {
								holder.browseNumText.setText("\u64ad\u653e0");
								holder.browseNumText.setVisibility(View.VISIBLE);
							} else {
								holder.browseNumText.setVisibility(View.INVISIBLE);
							}
							// A like count of 0 hides the praise text; isLiked drives the button's
							// selection and label.
							CellLikeInfo cellLikeInfo = videoRecommendInfo.mCellLikeInfo;
							boolean forwardContainerEnabled = true;
							if (cellLikeInfo != null) {
								int likeNum = videoRecommendInfo.mCellLikeInfo.likeNum;
								if (likeNum != 0) {
									holder.praiseNumText.setText("\u8d5e" + convertNum(likeNum, false));
									holder.praiseNumText.setVisibility(View.VISIBLE);
								} else {
									holder.praiseNumText.setVisibility(View.GONE);
								}
								if (videoRecommendInfo.mCellLikeInfo.isLiked) {
									holder.likeBtn.setSelected(true);
									holder.likeText.setText("\u5df2\u8d5e");
								} else {
									holder.likeBtn.setSelected(false);
									holder.likeText.setText("\u8d5e");
								}
								holder.likeBtn.invalidate();
							} else {
								holder.praiseNumText.setVisibility(View.GONE);
							}
							if (videoRecommendInfo.mCellRedBonus != null) {
								long payMenNum = videoRecommendInfo.mCellRedBonus.payMenNum;
								// Red-bonus and comment counts are hidden in every branch.
								holder.redBonusNumText.setVisibility(View.GONE);
							} else {
								holder.redBonusNumText.setVisibility(View.GONE);
							}
							if (videoRecommendInfo.mCellCommentInfo != null) {
								int commentNum = videoRecommendInfo.mCellCommentInfo.commentNum;
								holder.commentNumText.setVisibility(View.GONE);
							} else {
								holder.commentNumText.setVisibility(View.GONE);
							}
							if (videoRecommendInfo.mFeedCommInfo != null) {
								// Bits of operatemask: 0 enables like, 3 enables comment, and 1 or
								// 2 enables forward. Bit 3 of operatemask2 switches the comment
								// slot to rapid forward. For example, operatemask 0b1001 enables
								// like and comment but disables forward.
								int operatemask = videoRecommendInfo.mFeedCommInfo.operatemask;
								boolean likeEnabled = checkOperatemaskEnabled(operatemask, 0);
								boolean commentEnabled = checkOperatemaskEnabled(operatemask, 3);
								boolean forwardMask1Enabled = checkOperatemaskEnabled(operatemask, 1);
								boolean forwardMask2Enabled = checkOperatemaskEnabled(operatemask, 2);
								checkOperatemaskEnabled(operatemask, 27);
								boolean feedCommentRedPocket = videoRecommendInfo.mFeedCommInfo.isFeedCommentRedPocket();
								boolean feedCommentRedPocketEnable = videoRecommendInfo.mFeedCommInfo.isFeedCommentRedPocketEnable();
								boolean rapidForwardEnabled = checkOperatemaskEnabled(videoRecommendInfo.mFeedCommInfo.operatemask2, 3);
								holder.likeBtn.setEnabled(likeEnabled);
								holder.likeText.setEnabled(likeEnabled);
								holder.likeContainer.setEnabled(likeEnabled);
								// 快速转发、评论红包、评论三者只显示一个
								if (rapidForwardEnabled) {
									holder.redPocketContainer.setVisibility(View.GONE);
									holder.commentContainer.setVisibility(View.GONE);
									holder.rapidForwardContainer.setVisibility(View.VISIBLE);
									holder.rapidForwardBtn.setEnabled(forwardMask1Enabled || forwardMask2Enabled);
									holder.rapidForwardText.setEnabled(forwardMask1Enabled || forwardMask2Enabled);
									holder.rapidForwardContainer.setEnabled(forwardMask1Enabled || forwardMask2Enabled);
								} else if (feedCommentRedPocket) {
									holder.rapidForwardContainer.setVisibility(View.GONE);
									holder.commentContainer.setVisibility(View.GONE);
									holder.redPocketContainer.setVisibility(View.VISIBLE);
									holder.redPocketBtn.setEnabled(feedCommentRedPocketEnable);
									holder.redPocketText.setEnabled(feedCommentRedPocketEnable);
									holder.redPocketContainer.setEnabled(feedCommentRedPocketEnable);
								} else {
									holder.rapidForwardContainer.setVisibility(View.GONE);
									holder.redPocketContainer.setVisibility(View.GONE);
									holder.commentContainer.setVisibility(View.VISIBLE);
									holder.commentBtn.setEnabled(commentEnabled);
									holder.commentText.setEnabled(commentEnabled);
									holder.commentContainer.setEnabled(commentEnabled);
								}
								holder.forwardBtn.setEnabled(forwardMask1Enabled || forwardMask2Enabled);
								holder.forwardText.setEnabled(forwardMask1Enabled || forwardMask2Enabled);
								RelativeLayout forwardContainer = holder.forwardContainer;
								if (!forwardMask1Enabled && !forwardMask2Enabled) {
									forwardContainerEnabled = false;
								}
								forwardContainer.setEnabled(forwardContainerEnabled);
								// Any set bit shows the tag button, laid out at 39 x 37 dp with
								// rules 11 and 15 (RelativeLayout's ALIGN_PARENT_RIGHT, and
								// CENTER_VERTICAL with TRUE), the same layout setHolderData builds
								// with named constants.
								if (operatemask != 0) {
									holder.tagBtn.setVisibility(View.VISIBLE);
									RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(39.0F), ViewUtils.dpToPx(37.0F));
									params.addRule(11);
									params.addRule(15, -1);
									params.setMargins(0, 0, 0, 0);
									holder.tagBtn.setLayoutParams(params);
								} else {
									holder.tagBtn.setVisibility(View.GONE);
								}
								// Runs after the tag button's visibility is final, because the
								// follow button is placed left of the tag button only when that
								// button is visible.
								updateFollowBtnByHolder(holder);
							}
						}
					}
				}
			}
		}
	}

	/******** 恢复可见条目的快速转发按钮 ******/
	public void recoverQuickForwardBtn()
	{
		// Re-enables the rapid-forward slot on visible non-ad rows whose operatemask2 has bit 3,
		// undoing the disabling that onClick applies when it is tapped.
		if (mListView != null && mListView.getRefreshableView() != null) {
			int childCount = mListView.getRefreshableView().getChildCount();
			for (int index = 0; index < childCount; index++) {
				Object tag = mListView.getRefreshableView().getChildAt(index).getTag();
				if (tag instanceof Holder) {
					Holder holder = (Holder) tag;
					if (holder.videoItemData != null && holder.videoItemData.itemType == 2
							&& !holder.videoItemData.isVideoAdv) {
						VideoRecommendInfo videoRecommendInfo = holder.videoItemData.videoRecommendInfo;
						if (videoRecommendInfo != null
								&& checkOperatemaskEnabled(videoRecommendInfo.mFeedCommInfo.operatemask2, 3)) {
							holder.commentContainer.setVisibility(View.GONE);
							holder.redPocketContainer.setVisibility(View.GONE);
							holder.rapidForwardContainer.setVisibility(View.VISIBLE);
							holder.rapidForwardContainer.setEnabled(true);
							holder.rapidForwardText.setEnabled(true);
							holder.rapidForwardBtn.setEnabled(true);
							holder.rapidForwardContainer.invalidate();
						}
					}
				}
			}
		}
	}
	
	////////// View 管理 //////////
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Inflates and wires a row once and stores its Holder as the view tag; recycled views
		// reuse it. All row controls share this adapter as click listener, and onClick tells them
		// apart by view id and position tag.
		View resultView;
		Holder holder;
		if(convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(mContext);
			resultView = layoutInflater.inflate(2131429119, null);
			holder = new Holder();
			holder.rootContainer = (LinearLayout) resultView.findViewById(2131232787);
			holder.topContainer = (RelativeLayout) resultView.findViewById(2131240332);
			holder.bottomContainer = (RelativeLayout) resultView.findViewById(2131231828);
			holder.headImage = (AvatarImageView) resultView.findViewById(2131234630);
			holder.nickName = (CellTextView) resultView.findViewById(2131236272);
			holder.feedDate = (FeedDate) resultView.findViewById(2131233708);
			// The date text color is fixed at inflation; setHolderData changes only the text and
			// visibility.
			holder.feedDate.setTextColor(Color.parseColor("#666666"));
			holder.operationBtn = (Button) resultView.findViewById(2131232693);
			holder.videoYYTagsRootContainer = (LinearLayout)resultView.findViewById(2131241473);
			holder.tagBtn = (RelativeLayout) resultView.findViewById(2131239820);
			holder.videoViewContainer = (RelativeLayout) resultView.findViewById(2131241231);
			
			holder.descContainer = (LinearLayout) resultView.findViewById(2131233021);
			holder.videoDesc = (CellTextView) resultView.findViewById(2131241166);
			holder.moreDescBtn = (TextView) resultView.findViewById(2131236036);
			holder.operationDetailContainer = (LinearLayout) resultView.findViewById(2131241263);
			holder.browseNumText = (TextView) resultView.findViewById(2131240382);
			holder.praiseNumText= (TextView) resultView.findViewById(2131240384);
			holder.redBonusNumText= (TextView) resultView.findViewById(2131240385);
			holder.commentNumText = (TextView) resultView.findViewById(2131240383);
			
			holder.likeText=(TextView) resultView.findViewById(2131235461);
			holder.commentText=(TextView) resultView.findViewById(2131232589);
			holder.redPocketText=(TextView) resultView.findViewById(2131238680);
			holder.forwardText=(TextView) resultView.findViewById(2131234165);
			holder.rapidForwardText=(TextView) resultView.findViewById(2131238484);
			
			holder.operationContainer = (RelativeLayout) resultView.findViewById(2131236458);
			holder.commentContainer=(RelativeLayout) resultView.findViewById(2131232585);
			holder.redPocketContainer=(RelativeLayout) resultView.findViewById(2131238678);
			holder.commentBtn = (ImageView) resultView.findViewById(2131232584);
			holder.redPocketBtn = (ImageView) resultView.findViewById(2131238677);
			holder.likeContainer =(RelativeLayout) resultView.findViewById(2131235459);
			holder.likeBtn = (ImageView) resultView.findViewById(2131235458);
			holder.forwardContainer = (RelativeLayout) resultView.findViewById(2131234155);
			holder.forwardBtn = (ImageView) resultView.findViewById(2131234154);
			holder.rapidForwardContainer=(RelativeLayout) resultView.findViewById(2131238483);
			holder.rapidForwardBtn = (ImageView) resultView.findViewById(2131238482);
			holder.dividerLine = (CommonLine) resultView.findViewById(2131233177);
			
			holder.mask=  resultView.findViewById(2131235808);
			holder.advertiseBannerBelowVideo =  (RelativeLayout) resultView.findViewById(2131231003);
			holder.advertiseBannerButton =  (RecommActionButton) resultView.findViewById(2131231004);
			holder.advertiseBannerDesc =  (TextView) resultView.findViewById(2131231005);
			
			// getView, the visible-row scans and getCurrentHolder all find a row's Holder through
			// this tag.
			resultView.setTag(holder);
			holder.rootContainer.setOnClickListener(this);
			holder.operationBtn.setOnClickListener(this);
			holder.tagBtn.setOnClickListener(this);
			holder.moreDescBtn.setOnClickListener(this);
			holder.commentContainer.setOnClickListener(this);
			holder.redPocketContainer.setOnClickListener(this);
			holder.likeContainer.setOnClickListener(this);
			holder.forwardContainer.setOnClickListener(this);
			holder.rapidForwardContainer.setOnClickListener(this);
			
			holder.mask.setOnClickListener(this);
			holder.videoDesc.setOnCellClickListener(mOnCellClickListener);
			holder.videoDesc.setOnClickListener(this);
			holder.advertiseBannerBelowVideo.setOnClickListener(this);
			holder.advertiseBannerButton.setOnClickListener(this);
			holder.advertiseBannerDesc.setOnClickListener(this);
			holder.videoViewContainer.setOnClickListener(this);
			
		} else {
			resultView = convertView;
			holder = (Holder) resultView.getTag();
		}

		// After addData clears mIsCurrentVideoHolderNeedNotify, the next getView for the current
		// row's position returns the view without calling setHolderData, which would rebuild its
		// video view and play info. The flag is restored, so only that one call is skipped, and
		// only the divider is refreshed because the list may now hold more videos.
		if (!mIsCurrentVideoHolderNeedNotify && mIsFirstVideoHolderInited 
				&& (mCurrentHolder != null && mCurrentHolder.videoItemData != null && position==mCurrentHolder.videoItemData.position )) {
			mIsCurrentVideoHolderNeedNotify = true;
			setDividerLineVisible(holder);
			return resultView;
		}
		setHolderData(position, resultView, holder);
		
		// When no current row is set, the row bound at position 1 becomes current (index 0 is the
		// spacer). After a return from window play, any row qualifies, and the list is then moved
		// back by the first spacer height.
		if (mCurrentHolder == null && (position == 1 || isBackFromWindowPlay)) {
			mCurrentHolder = holder;
			onCurrentHolderInited();
			/******** 从小窗播放返回 ******/
			if (isBackFromWindowPlay) {
				isBackFromWindowPlay = false;
				handleBackFromWindowPlay();
			}
		}
		return resultView;
	}

    /**
     * Binds the item at position to holder: position tags, user, date, video view and play info,
     * ad hooks, statistics, action buttons, description, mask and listeners. Nothing is rebound
     * during full screen, so the full-screen row keeps its layout. Spacer items have no info:
     * their root is hidden, but mask height, layout listener and mask alpha are still set.
     */
    protected void setHolderData(final int position, View convertView, Holder holder) {
        final VideoItemData videoItemData = getItem(position);

        if (videoItemData == null || mIsFullScreen) {
            return;
        }

        // data type 2 marks a video advertisement item
        videoItemData.isVideoAdv = videoItemData.dataType == 2;

        // The holder now points at this item, and the item records the list position it was bound
        // at; many later lookups use this stored position.
        holder.videoItemData = videoItemData;
        holder.videoItemData.position = position;
        final VideoRecommendInfo videoRecommendInfo = videoItemData.videoRecommendInfo;
        if (videoRecommendInfo != null && videoRecommendInfo.isBrandUgcAdvFeeds()) {
            // Brand UGC ads are recorded for exposure reporting as soon as they are bound, not
            // only when they become current.
            mNeedReportExposeAdvMap.put(position, videoRecommendInfo);
        }

        if (videoRecommendInfo != null) {
            holder.rootContainer.setVisibility(View.VISIBLE);
            // Each clickable child carries the position under R.id.follow_game_icon_view so
            // onClick can find the item.
            holder.rootContainer.setTag(R.id.follow_game_icon_view, position);
            holder.operationBtn.setTag(R.id.follow_game_icon_view, position);
            holder.tagBtn.setTag(R.id.follow_game_icon_view, position);
            holder.moreDescBtn.setTag(R.id.follow_game_icon_view, position);
            holder.commentContainer.setTag(R.id.follow_game_icon_view, position);
            holder.redPocketContainer.setTag(R.id.follow_game_icon_view, position);
            holder.likeContainer.setTag(R.id.follow_game_icon_view, position);
            // The like container also carries its holder, which onClick's like branch uses to
            // update this row's button.
            holder.likeContainer.setTag(R.id.video_btn_like_new, holder);
            holder.forwardContainer.setTag(R.id.follow_game_icon_view, position);
            holder.rapidForwardContainer.setTag(R.id.follow_game_icon_view, position);
            holder.headImage.setTag(R.id.follow_game_icon_view, position);
            holder.nickName.setTag(R.id.follow_game_icon_view, position);

            holder.likeBtn.setTag(R.id.follow_game_icon_view, position);
            holder.commentBtn.setTag(R.id.follow_game_icon_view, position);
            holder.redPocketBtn.setTag(R.id.follow_game_icon_view, position);
            holder.forwardBtn.setTag(R.id.follow_game_icon_view, position);
            holder.rapidForwardBtn.setTag(R.id.follow_game_icon_view, position);

            holder.videoDesc.setTag(R.id.follow_game_icon_view, position);

            holder.mask.setTag(R.id.follow_game_icon_view, position);

            holder.advertiseBannerBelowVideo.setTag(R.id.follow_game_icon_view, position);
            holder.advertiseBannerButton.setTag(R.id.follow_game_icon_view, position);
            holder.advertiseBannerDesc.setTag(R.id.follow_game_icon_view, position);

            if (videoRecommendInfo.mCellUserInfo == null) {
                holder.headImage.loadDefaultAvatar();
                holder.nickName.setRichText("");
            } else {
                // Ads without a uin show the logo URL instead of a uin avatar.
                if (videoRecommendInfo.mCellUserInfo.getUser().uin == 0 && videoRecommendInfo.isAdFeeds()) {
                    holder.headImage.loadAvatar(videoRecommendInfo.mCellUserInfo.getUser().logo);
                } else {
                    holder.headImage.loadAvatar(videoRecommendInfo.mCellUserInfo.getUser().uin);
                }
                holder.nickName.setRichText(videoRecommendInfo.mCellUserInfo.getUser().nickName);
            }
            holder.nickName.setMaxWidth(DEFAULT_NICK_WIDTH);

            // The time is shown for non-ads and for brand UGC ads whose ugckey matches ugcKey;
            // other ads show the header's leftTitle or the default ad label.
            if (!videoRecommendInfo.isAdFeeds() || (videoRecommendInfo.isBrandUgcAdvFeeds() && ugcKey.equals(videoRecommendInfo.mFeedCommInfo.ugckey))) {
                if (videoRecommendInfo.mFeedCommInfo != null) {
                    if (videoRecommendInfo.mFeedCommInfo.getTime() != 0) {
                        holder.feedDate.setText(DateUtil.getDisplayTime(videoRecommendInfo.mFeedCommInfo.getTime()));
                        holder.feedDate.setVisibility(View.VISIBLE);
                    } else
                        holder.feedDate.setVisibility(View.INVISIBLE);
                }
            } else {
                String feedDateTxt = "广告";
                if (videoRecommendInfo.mCellRecommHeader != null && !StringUtil.isEmpty(videoRecommendInfo.mCellRecommHeader.leftTitle)) {
                    feedDateTxt = videoRecommendInfo.mCellRecommHeader.leftTitle;
                    holder.feedDate.setVisibility(View.VISIBLE);
                }
                holder.feedDate.setText(feedDateTxt);
            }

            holder.headImage.setOnClickListener(this);
            holder.nickName.setOnClickListener(this);
            // YY tags apply outside helper mode 5 when the user has tags. A control view is
            // created only if a tag has scene 3; once created, it is shown for later items too and
            // replaces the date. Without tags, the date shows and any control view is hidden.
            if (mHelper.getMode() != 5 && videoRecommendInfo.mCellUserInfo != null && videoRecommendInfo.mCellUserInfo.getUser() != null && videoRecommendInfo.mCellUserInfo.getUser().tagInfos != null && videoRecommendInfo.mCellUserInfo.getUser().tagInfos.size() > 0) {
                if (checkYYTagScene(videoRecommendInfo.mCellUserInfo.getUser().tagInfos, 3) && holder.videoYYTagControlView == null) {
                    getVideoYYTagControlView(holder);
                }

                if (holder.videoYYTagControlView != null) {
                    holder.videoYYTagControlView.setData(videoRecommendInfo, position);
                    holder.videoYYTagControlView.show();
                    holder.feedDate.setVisibility(View.GONE);
                }
            } else {
                holder.feedDate.setVisibility(View.VISIBLE);
                if (holder.videoYYTagControlView != null) {
                    holder.videoYYTagControlView.hide();
                }
            }

            // getVideoView reuses the holder's view or creates one, and places it first in the
            // container.
            holder.videoView = getVideoView(holder);
            // The container returns to match-parent width and wrap-content height, undoing
            // full-screen sizing left by an earlier item.
            if (holder.videoViewContainer != null) {
                ViewGroup.LayoutParams lp = holder.videoViewContainer.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.videoViewContainer.setLayoutParams(lp);
            }
            resetVideoViewLayout(holder);

            if (holder.videoViewController == null) {
                holder.videoViewController = getVideoControllerEventListener();
            }
            holder.videoView.setOnControllerEventListener(holder.videoViewController);
            // Created once per holder; it reports the adapter's live full-screen and landscape
            // flags, not values captured at bind time.
            if (holder.videoFullFunc == null) {
                holder.videoFullFunc = new FeedAutoVideoFullFunc() {

                    @Override
                    public boolean getIsFullScreen() {
                        return mIsFullScreen;
                    }

                    @Override
                    public boolean getIsLandscapeMode() {
                        return mIsLandscape;
                    }
                };
            }
            holder.videoView.setFeedAutoVideoFullFunc(holder.videoFullFunc);
            if (holder.videoDataOperationControl == null) {
                holder.videoDataOperationControl = getVideoDataOpertaionControl();
            }
            holder.videoView.setVideoDataOpertaionHelper(holder.videoItemData, holder.videoDataOperationControl);

            VideoInfo videoInfo = videoRecommendInfo.mCellVideoInfo;
            // With a cover, an empty play URL falls back to the high-bitrate URL, and ads and
            // brand UGC ads record their list position in the play info. The play-info listener is
            // made once per holder and registered with the manager on each bind.
            if (videoInfo != null && videoInfo.coverUrl != null) {
                if (videoInfo.videoUrl != null && TextUtils.isEmpty(videoInfo.videoUrl.url))
                    videoInfo.videoUrl = videoInfo.highBrUrl;

                VideoPlayInfo videoPlayInfo = VideoRecommendInfo.convertToVideoPlayInfo(videoRecommendInfo);
                if (videoRecommendInfo.isAdFeeds() || videoRecommendInfo.isBrandUgcAdvFeeds()) {
                    videoPlayInfo.adv_pos = position;
                }
                holder.videoView.setVideoPlayInfo(videoPlayInfo);
                if (holder.videoPlayInfoListener == null) {
                    holder.videoPlayInfoListener = getVideoPlayInfoListener(holder);
                }

                BaseVideoManager.getInstance().a(holder.videoPlayInfoListener);
                // advPriority strings become the ad play order; an empty result leaves advPlaySort
                // as it was.
                List<Integer> sort = VideoAdvPlaySort.convertStrsToInts(videoInfo.advPriority);

                if (videoInfo.advPriority == null || videoInfo.advPriority.length == 0) {
                    QZLog.d("QzoneVideoRecommendListAdapter", 4, "advPriority = null");
                } else {
                    QZLog.d("QzoneVideoRecommendListAdapter", 4, "advPriority = " +
                            videoInfo.advPriority);
                }
                if (sort != null && !sort.isEmpty()) {
                    holder.advPlaySort = new VideoAdvPlaySort(sort);
                    if (mGetPopAdvFailed) {
                        holder.advPlaySort.setAdvValue(2, false);
                    }
                }
            } else if (videoInfo != null && videoInfo.bigUrl != null) {
                videoInfo.width = videoInfo.bigUrl.width;
                videoInfo.height = videoInfo.bigUrl.height;
                if (videoInfo.width > 0 && videoInfo.height > 0) {
                    if (videoInfo.videoUrl != null && TextUtils.isEmpty(videoInfo.videoUrl.url))
                        videoInfo.videoUrl = videoInfo.highBrUrl;
                    VideoPlayInfo videoPlayInfo = VideoRecommendInfo.convertToVideoPlayInfo(videoRecommendInfo);
                    if (videoRecommendInfo.isAdFeeds() || videoRecommendInfo.isBrandUgcAdvFeeds()) {
                        videoPlayInfo.adv_pos = position;
                    }
                    holder.videoView.setVideoPlayInfo(videoPlayInfo);
                    if (holder.videoPlayInfoListener == null) {
                        holder.videoPlayInfoListener = getVideoPlayInfoListener(holder);
                    }

                    BaseVideoManager.getInstance().a(holder.videoPlayInfoListener);
                    List<Integer> sort = VideoAdvPlaySort.convertStrsToInts(videoInfo.advPriority);
                    if (sort != null && !sort.isEmpty()) {
                        holder.advPlaySort = new VideoAdvPlaySort(sort);
                        if (mGetPopAdvFailed) {
                            holder.advPlaySort.setAdvValue(2, false);
                        }
                    }
                } else {
                    QZLog.i("QzoneVideoRecommendListAdapter", 1, String.format("this" +
                            " should not happend!"));
                }
            }
            // Order type 1 prepares a paster view for this row. Type 2 checks whether a pop ad
            // should be requested, with start time 0 and the video length.
            if (holder.advPlaySort != null && holder.advPlaySort.allowGetPasterAdv(1)) {
                preparePasterVideoView(holder);
            }
            if (holder.advPlaySort != null && holder.advPlaySort.allowGetPasterAdv(2)) {
                if (holder.videoItemData != null && holder.videoItemData.videoRecommendInfo != null) {
                    VideoRecommendInfo recommendInfo = holder.videoItemData.videoRecommendInfo;
                    if (recommendInfo.mCellVideoInfo != null)
                        checkRequestVideoPopAdvInfo(holder, 0L, recommendInfo.mCellVideoInfo.videoTime, true);
                }
            }
            // Plain ads hide all statistics. Others show play counts only when positive and like
            // counts only when non-zero, and the comment count is always hidden.
            if (videoRecommendInfo.isAdFeeds()&&!videoRecommendInfo.isBrandUgcAdvFeeds()) {
                holder.operationDetailContainer.setVisibility(View.GONE);
                holder.browseNumText.setVisibility(View.GONE);
                holder.praiseNumText.setVisibility(View.GONE);
                holder.commentNumText.setVisibility(View.GONE);
            } else {
                holder.operationDetailContainer.setVisibility(View.VISIBLE);
                if (videoRecommendInfo.mCellVideoInfo != null && videoRecommendInfo.mCellVideoInfo.videoplaycnt > 0) {
                    holder.browseNumText.setText("播放" + convertNum(videoRecommendInfo.mCellVideoInfo.videoplaycnt, false));
                    holder.browseNumText.setVisibility(View.VISIBLE);
                } else {
                    holder.browseNumText.setVisibility(View.GONE);
                }
                if (videoRecommendInfo.mCellLikeInfo != null && videoRecommendInfo.mCellLikeInfo.likeNum != 0) {
                    holder.praiseNumText.setText("赞" + convertNum(videoRecommendInfo.mCellLikeInfo.likeNum, false));
                    holder.praiseNumText.setVisibility(View.VISIBLE);
                } else {
                    holder.praiseNumText.setVisibility(View.GONE);
                }
                holder.commentNumText.setVisibility(View.GONE);
            }

            if (videoRecommendInfo.mCellRedBonus != null) {
                long totleNum = videoRecommendInfo.mCellRedBonus.payMenNum;
                holder.redBonusNumText.setVisibility(View.GONE);
            } else {
                holder.redBonusNumText.setVisibility(View.GONE);
            }

            // mFeedCommInfo is read without a null check, so every bound video info needs one.
            // Bits follow updateCellOperationInfo: 0 like, 3 comment, 1 and 2 forward. Bit 3 of
            // operatemask2 selects rapid forward over red pocket and comment.
            int operatemask = videoRecommendInfo.mFeedCommInfo
                    .operatemask;
            boolean isYellowLikeEnabled = checkOperatemaskEnabled(operatemask,
                    0);
            boolean isCommentEnabled = checkOperatemaskEnabled(operatemask,
                    3);
            boolean isForwardEnabled = checkOperatemaskEnabled(operatemask,
                    1);
            boolean isRapidForwardEnabled = checkOperatemaskEnabled(operatemask,
                    2);
            checkOperatemaskEnabled(operatemask,
                    27);
            boolean isFeedCommentRedPocket = videoRecommendInfo
                    .mFeedCommInfo.isFeedCommentRedPocket();
            boolean isFeedCommentRedPocketEnable = videoRecommendInfo
                    .mFeedCommInfo.isFeedCommentRedPocketEnable();
            boolean isHideRaipdForward = checkOperatemaskEnabled(videoRecommendInfo
                            .mFeedCommInfo.operatemask2,
                    3);

            holder.likeBtn.setEnabled(isYellowLikeEnabled);
            holder.likeText.setEnabled(isYellowLikeEnabled);
            holder.likeContainer.setEnabled(isYellowLikeEnabled);
            // Exactly one of rapid forward, red pocket and comment is visible, in that order of
            // precedence.
            if (isHideRaipdForward) {
                holder.commentContainer.setVisibility(View.GONE);
                holder.redPocketContainer.setVisibility(View.GONE);
                holder.rapidForwardContainer.setVisibility(View.VISIBLE);
                holder.rapidForwardBtn.setEnabled(isForwardEnabled || isRapidForwardEnabled);
                holder.rapidForwardText.setEnabled(isForwardEnabled || isRapidForwardEnabled);
                holder.rapidForwardContainer.setEnabled(isForwardEnabled || isRapidForwardEnabled);
            } else if (isFeedCommentRedPocket) {
                holder.commentContainer.setVisibility(View.GONE);
                holder.rapidForwardContainer.setVisibility(View.GONE);
                holder.redPocketContainer.setVisibility(View.VISIBLE);
                holder.redPocketBtn.setEnabled(isFeedCommentRedPocketEnable);
                holder.redPocketText.setEnabled(isFeedCommentRedPocketEnable);
                holder.redPocketContainer.setEnabled(isFeedCommentRedPocketEnable);
            } else {
                holder.redPocketContainer.setVisibility(View.GONE);
                holder.rapidForwardContainer.setVisibility(View.GONE);
                holder.commentContainer.setVisibility(View.VISIBLE);
                holder.commentBtn.setEnabled(isCommentEnabled);
                holder.commentText.setEnabled(isCommentEnabled);
                holder.commentContainer.setEnabled(isCommentEnabled);
            }

            holder.forwardBtn.setEnabled(isForwardEnabled || isRapidForwardEnabled);
            holder.forwardText.setEnabled(isForwardEnabled || isRapidForwardEnabled);
            holder.forwardContainer.setEnabled(isForwardEnabled || isRapidForwardEnabled);


            // Non-ads need any operatemask bit set for the tag button; ads need a custom drop
            // list.
            if ((!videoItemData.isVideoAdv && operatemask != 0) || (videoItemData.isVideoAdv && videoRecommendInfo.hasCustomDropList())) {
                holder.tagBtn.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(39), ViewUtils.dpToPx(37));
                lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                holder.tagBtn.setLayoutParams(lp1);
            } else {
                holder.tagBtn.setVisibility(View.GONE);
            }

            // Placed after the tag button so the follow button is positioned against its final
            // visibility.
            updateFollowBtnByHolder(holder);

            if (videoRecommendInfo.mCellLikeInfo != null && videoRecommendInfo.mCellLikeInfo.isLiked) {
                holder.likeBtn.setSelected(true);
                holder.likeText.setText("已赞");
            } else {
                holder.likeBtn.setSelected(false);
                holder.likeText.setText("赞");
            }

            if (videoRecommendInfo.mCellSummary != null && !TextUtils.isEmpty(videoRecommendInfo.mCellSummary.summary)) {
                holder.descContainer.setVisibility(View.VISIBLE);
                // A leading full-width colon is removed once and stored back into the info.
                if (videoRecommendInfo.mCellSummary.summary.startsWith("：")) {
                    videoRecommendInfo.mCellSummary.summary = videoRecommendInfo.mCellSummary.summary.replaceFirst("：", "");
                }
                holder.videoDesc.setRichText(videoRecommendInfo.mCellSummary.summary);
                if (videoRecommendInfo.isBrandUgcAdvFeeds()) {
                    holder.videoDesc.setTextColorLink(BaseApplication.getContext().getResources().getColor(R.color.adv_default_title_text_color));
                }
                setVideoDesc(holder);
            } else {
                holder.videoDesc.setRichText("");
                holder.descContainer.setVisibility(View.GONE);
            }
            // Divider visibility depends on the list size as well as on this row.
            setDividerLineVisible(holder);
        } else {
            holder.rootContainer.setVisibility(View.GONE);
        }

        // 默认状态重置
        if (holder.maskSpring == null) {
            holder.maskSpring = getMaskSpring(holder);
        }
        // Both the current and end values are set to 0.95, so a rebound row starts dimmed with no
        // motion; doAnimation later fades the current row's mask to 0.
        holder.maskSpring.setCurrentValue(0.95f);
        holder.maskSpring.setEndValue(0.95f);
        // Video rows get MATCH_PARENT (-1) here and their real height from the layout listener;
        // spacers get their fixed heights.
        setMaskViewHeight(holder, false, -1);
        // The old listener is removed before a new one is added, so each root has one listener and
        // it refers to this holder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            holder.rootContainer.removeOnLayoutChangeListener(holder.rootContainerOnlayoutChangeListener);
            holder.rootContainerOnlayoutChangeListener = getRootContainerLayoutChangeListener(holder);
            holder.rootContainer.addOnLayoutChangeListener(holder.rootContainerOnlayoutChangeListener);
        }
        setMaskViewVisible(holder);

        // The banner below the video is filled only when the action has no tips icon; with an
        // icon, the banner is hidden.
        if (videoRecommendInfo != null && videoRecommendInfo.mCellRecommAction != null) {
            if (TextUtils.isEmpty(videoRecommendInfo.mCellRecommAction.tipsIconUrl)) {
                setAdvertiseBannerData(holder, videoRecommendInfo);
            } else {
                setViewVisibility(holder.advertiseBannerBelowVideo, View.GONE);
            }
        }
        if (holder.videoView != null) {
            holder.videoView.setFeedPos(position, position);
            // Replaced on each bind. feedPos comes from setFeedPos, so the item is looked up by
            // position. ADV_MICRO clicks go to the helper with click position 6. AUTO_VIDEO clicks
            // on video info whose actionType is 49 (own or original) open the top-ad landing page
            // and send advReport 5001 with click_scene 1 and click_pos 6.
            holder.videoView.onFeedVideoElementClickListener = new OnFeedVideoElementClickListener() {

                @Override
                public void onClick(View v, FeedVideoElement feedVideoElement, int feedPos, Object data) {
                    VideoItemData videoItemData = QzoneVideoRecommendListAdapter.this.getItem(feedPos);
                    if (videoItemData != null && videoItemData.videoRecommendInfo != null) {
                        if (feedVideoElement == FeedVideoElement.ADV_MICRO) {
                            if (videoItemData.videoRecommendInfo.mCellRecommAction != null)
                                mHelper.onNewAdvStyleButtonClick(v, videoItemData.videoRecommendInfo, feedPos, 1, 6, videoItemData.videoRecommendInfo.mCellRecommAction.actionType);
                        } else if (feedVideoElement == FeedVideoElement.AUTO_VIDEO) {
                            VideoRecommendInfo recommendInfo = videoItemData.videoRecommendInfo;
                            BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(recommendInfo);
                            VideoInfo videoInfo = feedData.getVideoInfo();
                            if (videoInfo == null && feedData.getOriginalInfo() != null) {
                                videoInfo = feedData.getOriginalInfo().getVideoInfo();
                            }
                            if (videoInfo != null && videoInfo.actionType == 49) {
                                //click video topAdv cell to watch the video.
                                FeedVideoHelper.playWithVideoTopAdvLandingPage((BaseActivity) mContext, recommendInfo.mCellVideoInfo, feedPos, BusinessFeedData.createBusinessFeedData(recommendInfo));
                                JSONObject reportInfo = new JSONObject();
                                try {
                                    reportInfo.put("click_scene", "1");
                                    reportInfo.put("click_pos", "6");
                                } catch (JSONException e) {
                                    QZLog.w("QzoneVideoRecommendListAdapter", "JSON err:" + e);
                                }
                                QZoneWriteOperationService.getInstance().advReport(BusinessFeedData.createBusinessFeedData(recommendInfo).getOperationInfo().cookie, 5001, 0, 0, 0, 0, false, false, null, null, 0L, false, false, reportInfo.toString(), false);
                            }
                        }
                    }
                }
            };
        }
        // The extended-animation data is refreshed for this item and the view is hidden and reset,
        // so an animation from the row's previous item does not carry over.
        setExtendedAnimationData(holder, videoRecommendInfo, position);

        if (holder != null && holder.videoExtendedAnimationView != null) {
            holder.videoExtendedAnimationView.setVisibility(View.GONE);
            holder.videoExtendedAnimationView.ebI();
        }
        // The seek listener is made once per holder and set on its video view each bind.
        if (holder.videoSeekBarChangeListener == null) {
            holder.videoSeekBarChangeListener = getVideoSeekBarChangeCallback(holder);
        }
        if (holder.videoView != null) {
            holder.videoView.setSeekBarChangeListener(holder.videoSeekBarChangeListener);
        }
    }

    /**
     * True when any non-null tag has scene equal to queryTag; a null or empty list gives false.
     */
    private boolean checkYYTagScene(ArrayList<YYTag> tags, int queryTag)
    {
        boolean ret = false;
        if(tags != null)
        {
            //只要视频流的tag里面有一个有状态
            for(YYTag tag: tags)
            {
                if(tag != null)
                {
                    if(tag.scene == queryTag)
                    {
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }
    /**
     * 设置关注按钮样式
     */
    private void setFollowBtnStyle(Holder h,Boolean isConcerned){
        // The follow button's width follows its label, 77 dp when followed and 60 dp otherwise, at
        // 28 dp high. It sits left of the tag button when that is visible, otherwise at the right
        // edge with a 12 dp margin, so the tag button's visibility must be set first.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPx(isConcerned?77.0f:60.0f),
                ViewUtils.dpToPx(28.0f)
        );
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        if(h.tagBtn.getVisibility()==View.VISIBLE){
            layoutParams.addRule(RelativeLayout.LEFT_OF,h.tagBtn.getId());
            layoutParams.setMargins(0,0,0,0);
        }else{
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0,0,ViewUtils.dpToPx(12.0f),0);
        }
        h.operationBtn.setLayoutParams(layoutParams);
    }

    //设置关注按钮状态
    private void setFollowBtn(VideoRecommendInfo data, Holder holder) {
        // The label comes from the cached concern state, not the feed's isFollowed; an uncached
        // uin shows the unfollowed label.
        BusinessFeedData.createBusinessFeedData(data);
        //已关注则显示已关注，否则显示关注
        if(data.mCellUserInfo!=null&&checkConcernState(data.mCellUserInfo.getUser().uin)){
            holder.operationBtn.setText("已关注");
            holder.operationBtn.setSelected(true);
            setFollowBtnStyle(holder,true);
        }else{
            holder.operationBtn.setText("关注");
            holder.operationBtn.setSelected(false);
            setFollowBtnStyle(holder,false);
        }
    }

    /**
     * True when the row's video view asks for the extended animation at the end of playback.
     */
    private static boolean isVideoExtendedAnimationNeadAppear(Holder holder){
        if(holder != null && holder.videoView != null && holder.videoView.isNeedVideoExtendedAnimation())
            return true;
        else
            return false;
    }

    /**
     * True when the row has a paster view and onListViewIdle has handed it to the player.
     */
    private static boolean isPasterVideoPlayExpected(Holder holder){
        if(holder != null && holder.videoPasterView != null && holder.isPreparePasterVideoPlay)
            return true;
        else
            return false;
    }

    /**
     * Fills the video view's extended-animation overlay for an item: avatar image, nickname,
     * action button text, countdowns, click handlers and the jump-to-next listener. It then stores
     * the overlay on the holder. Nothing happens without a holder, data or overlay.
     */
    private void setExtendedAnimationData(final Holder holder, final VideoRecommendInfo data, final int position) {
        if (holder == null || data == null) {
            return;
        }
        VideoExtendedAnimationView extendedAnimationView = this.getVideoExtendedAnimationView(holder.videoView);
        if (extendedAnimationView == null) {
            return;
        }
        AsyncImageView logo = new AsyncImageView(mContext);
        if (data.mCellUserInfo != null && data.mCellUserInfo.getUser() != null) {
            if (data.mCellUserInfo.getUser().uin == 0L && data.isAdFeeds()) {
                logo.setAsyncImage(data.mCellUserInfo.getUser().logo);
            }else {
                long uin = data.mCellUserInfo.getUser().uin;
                logo.setAsyncImage(uin > 0L ? "avatar://" + uin : null);
            }
            extendedAnimationView.setTv_user_name(data.mCellUserInfo.getUser().nickName);
        }
        LinearLayout container = extendedAnimationView.getContainer_user_portrait();
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params != null) {
            params.width = com.syteria.util.ViewUtils.dpToPx(57.0F);
            params.height = com.syteria.util.ViewUtils.dpToPx(57.0F);
        }

        // The portrait container is cleared first so rebinding never stacks avatars; the new image
        // is 57 x 57 dp when the container has layout params.
        container.removeAllViews();
        container.addView(logo, params);
        logo.setCornerRadius((int)com.syteria.util.ViewUtils.dpToPx(10.0F));
        // An installed app gets the open label; otherwise the button shows the recommend action's
        // button text, if any.
        if (data.mCellOperationInfo != null && SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), data.mCellOperationInfo.appid)) {
            extendedAnimationView.setBtn_jump_to_target("打开");
        } else if (data.mCellRecommAction != null) {
            extendedAnimationView.setBtn_jump_to_target(data.mCellRecommAction.buttonText);
        }

        // The wave-button countdown is 3 seconds; the main countdown is the item's advDelayTime.
        extendedAnimationView.setShowUpWaveBtnCountDownSecond(3);
        if (data.mCellVideoInfo != null) {
            extendedAnimationView.setCoutndown(data.mCellVideoInfo.advDelayTime);
        }
        // Clicks on head, name, button and empty area report click positions 15, 16, 17 and 18 to
        // the helper, each only when the item has a recommend action.
        extendedAnimationView.setOnExtendedAnimationClickedListener(new VideoExtendedAnimationView.OnExtendedAnimationClicked() {
            public void doClickOnHead() {
                if (data.mCellRecommAction != null) {
                    mHelper.onNewAdvStyleButtonClick(null, data, position, 1, 15, data.mCellRecommAction.actionType);
                }

            }

            public void doClickOnName() {
                if (data.mCellRecommAction != null) {
                    mHelper.onNewAdvStyleButtonClick(null, data, position, 1, 16, data.mCellRecommAction.actionType);
                }

            }

            public void doClickOnButton() {
                if (data.mCellRecommAction != null) {
                    mHelper.onNewAdvStyleButtonClick(null, data, position, 1, 17, data.mCellRecommAction.actionType);
                }

            }

            public void doClickOnEmptyArea() {
                if (data.mCellRecommAction != null) {
                    mHelper.onNewAdvStyleButtonClick(null, data, position, 1, 18, data.mCellRecommAction.actionType);
                }

            }
        });
        extendedAnimationView.setOnJumpToNextVideoListener(this.getOnJumpToNextVideoListener(holder));
        holder.videoExtendedAnimationView = extendedAnimationView;
    }


    /**
     * 视频重新布局为包裹内容，操作容器和提示容器恢复为撑满
     */
    private void resetVideoViewLayout(Holder holder){
        // Undoes full-screen sizing on a reused row: the video view wraps its content, the
        // dimension overrides are cleared, and the operation and tip containers fill the view
        // again.
        if(holder == null)
            return;
        if(holder.videoView != null)
        {
            ViewGroup.LayoutParams params = holder.videoView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.videoView.setLayoutParams(params);
            OperationContainer operationContainer =  holder.videoView.getOperationContainer();
            if(operationContainer != null){
                operationContainer.setContainerDimensionOverride(0, 0, false);
                ViewGroup.LayoutParams layoutParams = operationContainer.getLayoutParams();
                if(layoutParams != null){
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    operationContainer.setLayoutParams(layoutParams);
                }
            }
            TipFloatContainer tipFloatContainer =  holder.videoView.getTipFloatContainer();
            if(tipFloatContainer != null){
                tipFloatContainer.setContainerDimensionOverride(0, 0, false);
                ViewGroup.LayoutParams layoutParams = tipFloatContainer.getLayoutParams();
                if(layoutParams != null){
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    tipFloatContainer.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * 视频贴片下拉Banner带动画显示或隐藏，隐藏完成后显示小按钮
     */
    private static void setVideoPasterDropdownAdvBannerVisibilityWithAnimation(final FeedVideoPasterDropdownAdvBanner videoPasterDropdownAdvBanner, final ImageView videoPasterDropdownAdvBannerShow, int visibility){
        // Slides the dropdown banner by its own height over 300 ms. Showing animates it in and
        // makes it visible when the animation ends. Hiding makes it gone at once, animates it out
        // and then shows the small button. A banner already in the requested visibility, or any
        // other visibility value, changes nothing.
        if(videoPasterDropdownAdvBanner == null)
            return;
        int topMarginPx = videoPasterDropdownAdvBanner.getHeight();
        if(videoPasterDropdownAdvBanner.getVisibility() != visibility){
            if(visibility == View.VISIBLE){
                TranslateAnimation andIn = new TranslateAnimation(0, 0, -topMarginPx, 0);
                andIn.setDuration(300);
                andIn.setRepeatCount(0);
                videoPasterDropdownAdvBanner.setAnimation(andIn);
                andIn.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                    public void onAnimationEnd(Animation animation) {
                        setViewVisibility(videoPasterDropdownAdvBanner, View.VISIBLE );
                    }
                });
                andIn.start();
            }else if(visibility == View.GONE){
                //直接隐藏组件自己
                setViewVisibility(videoPasterDropdownAdvBanner,View.GONE);
                TranslateAnimation andOut = new TranslateAnimation(0, 0, 0, -topMarginPx);
                andOut.setDuration(300);
                andOut.setRepeatCount(0);
                videoPasterDropdownAdvBanner.setAnimation(andOut);
                andOut.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {

                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                    public void onAnimationEnd(Animation animation) {
                        //隐藏完成后再显示小按钮
                        setViewVisibility(videoPasterDropdownAdvBannerShow, View.VISIBLE );
                    }
                });
                andOut.start();
            }
        }
    }

    /**
     * A style of -1 (no A/B entry) means no banner.
     */
    private boolean needShowVideoAdvBanner(VideoRecommendInfo data){
        int advStyleType = getVideoAdvStyle(data);
        if(advStyleType == -1)
            return false;
        else{
            return true;
        }
    }

    /**
     * Reads A/B key 7 from the row's feed info; -1 when any link or the entry is missing.
     */
    private static int getVideoAdvStyle(Holder h){
        int advStyle = -1;
        if(h != null && h.videoItemData != null && h.videoItemData.videoRecommendInfo != null)
        {
            VideoRecommendInfo info = h.videoItemData.videoRecommendInfo;
            if(info.mFeedCommInfo != null && info.mFeedCommInfo.stMapABTest != null){
                Integer style = info.mFeedCommInfo.stMapABTest.get(7);
                if(style != null){
                    advStyle = style;
                }
            }
        }
        return advStyle;
    }

    public static int getVideoAdvStyle(VideoRecommendInfo info){
        int advStyle = -1;
        if(info != null && info.mFeedCommInfo != null && info.mFeedCommInfo.stMapABTest != null){
            Integer style = info.mFeedCommInfo.stMapABTest.get(7);
            if(style != null){
                advStyle = style;
            }
        }
        return advStyle;
    }

    /**
     * Fills the banner below the video from the recommend action: remark text, and a button that
     * is hidden without text, shows the open label for an installed app, follows download state
     * for direct-download ads, or shows its own text. The banner is visible only for non-brand-UGC
     * infos flagged hasAdvBannerBelowVideo. Once an icon, remark or button text sets that flag,
     * nothing here clears it.
     */
    private void setAdvertiseBannerData(Holder holder, VideoRecommendInfo data){
        if(data != null && data.mCellRecommAction != null)
        {
            if(holder.advertiseBannerDesc != null)
            {
                holder.advertiseBannerDesc.setText(data.mCellRecommAction.remark);
            }
            if(holder.advertiseBannerButton != null)
            {
                if(TextUtils.isEmpty(data.mCellRecommAction.buttonText))
                {
                    holder.advertiseBannerButton.setVisibility(View.GONE);
                }else
                {
                    //按钮文案刷新前，一般先进行重置
                    holder.advertiseBannerButton.setVisibility(View.VISIBLE);
                    holder.advertiseBannerButton.hidePercent();
                    holder.advertiseBannerButton.setUpdateStausListener(null);
                    //如果安装了应用的话优先显示打开
                    if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), data.mCellOperationInfo.appid)) {
                        holder.advertiseBannerButton.setText("打开");
                    }else if(DownloadImmediatelyService.isDownloadImmediately(data.mFeedCommInfo))//若配置的是直接下载，则判断下载状态
                    {
                        // Direct-download buttons with status 0, or with status 5 whose package is
                        // not found installed, are set to status 2 with progress 0 before
                        // FeedGlobalEnv syncs them with the action URL. A positive progress shows
                        // the percentage.
                        if (holder.advertiseBannerButton.getDownloadStatus() == 0) {
                            holder.advertiseBannerButton.updateDownloadStatus(2, 0);
                        }
                        //若已安装但是没有检测到，则更改成下载状态
                        if (holder.advertiseBannerButton.getDownloadStatus() == 5 && !FeedGlobalEnv.g().checkHasInstallPackage(mContext,data.mCellOperationInfo.appid)) {
                            holder.advertiseBannerButton.updateDownloadStatus(2, 0);
                        }
                        if (holder.advertiseBannerButton.getProgress() > 0) {
                            holder.advertiseBannerButton.showPercent();
                        }
                        FeedGlobalEnv.g().updateButtonStatus(data.mCellOperationInfo.actionUrl, holder.advertiseBannerButton);
                    }
                    else{
                        holder.advertiseBannerButton.setText(data.mCellRecommAction.buttonText);
                    }
                }
            }
            //有图标或文案时标记视频下方有广告banner
            if(!TextUtils.isEmpty(data.mCellRecommAction.tipsIconUrl) || !TextUtils.isEmpty(data.mCellRecommAction.remark) || !TextUtils.isEmpty(data.mCellRecommAction.buttonText))
            {
                data.hasAdvBannerBelowVideo = true;
            }
        }

        if(data != null && data.hasAdvBannerBelowVideo && !data.isBrandUgcAdvFeeds()){
            setViewVisibility(holder.advertiseBannerBelowVideo,View.VISIBLE);
        }else{
            setViewVisibility(holder.advertiseBannerBelowVideo,View.GONE);
        }
    }

    /**
     * 视频底部banner曝光上报，并累计曝光次数
     */
    public void reportVideoBannerExposeToGDT(VideoRecommendInfo data, int position){
        // Reports exposure first and then counts it, so exposureReport sees hasReportExposure > 0
        // on every later report for this info. mCellOperationInfo must be non-null.
        exposureReport(data, position);
        data.mCellOperationInfo.hasReportExposure++;
    }


    /**
     * Null-safe, and skips calls that would not change the visibility.
     */
    private static void setViewVisibility(View view, int visibility)
    {
        if(view == null)
            return;

        if(view.getVisibility() != visibility)
        {
            view.setVisibility(visibility);
        }
    }
    /**
     * Keeps the mask height in step with the row's laid-out height, and does nothing during full
     * screen or its spring. When the bounds change and the new height differs from the measured
     * height, the mask is resized to it. When they agree, the height is recorded and, if
     * checkItemHeightRight rejects the record, the mask is resized once more. Returns null for a
     * null holder.
     */
    private View.OnLayoutChangeListener getRootContainerLayoutChangeListener(final Holder holder)
    {
        if(holder != null)
        {
            return new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top,
                                           int right, int bottom, int oldLeft,
                                           int oldTop, int oldRight, int oldBottom) {

                    if(mIsFullScreen || mIsInFullScreenSpring)
                    {
                        return;
                    }

                    if(holder != null && holder.rootContainer != null)
                    {
                        if(left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom)
                        {
                            int newHeight = bottom - top;

                            if(newHeight != holder.rootContainer.getMeasuredHeight()){
                                //视频设置尺寸了，那么父容器必须重新设置尺寸
                                setMaskViewHeight(holder,true,newHeight);
                            }
                            else{
                                //尺寸一致时记录高度，记录有误再重新设置
                                if(holder.videoItemData != null){
                                    setItemHeightInMap(holder.videoItemData.position,newHeight,-1,-1);
                                    if(!checkItemHeightRight(holder.videoItemData.position)){
                                        setMaskViewHeight(holder,true,newHeight);//重新设置一次
                                    }
                                }
                            }
                        }
                    }
                }
            };
        }else
        {
            return null;
        }
    }

    /**
     * Sets the mask height by item type and records it. Spacers use their spacer heights, with the
     * last one recomputed first. Video rows use autoVideoHeight when isAutoVideo is set, or
     * MATCH_PARENT otherwise with -1 passed so the stored height is kept. A Holder's default item
     * has type 0, which matches no branch.
     */
    protected void setMaskViewHeight(Holder holder, boolean isAutoVideo, int autoVideoHeight){
        if(holder == null)
        {
            return;
        }
        ViewGroup.LayoutParams params = holder.mask.getLayoutParams();
        int itemType = holder.videoItemData.itemType;
        if(itemType == 1){
            params.height = mAdapterFirstEmptyItemHeight;
            holder.mask.setLayoutParams(params);
            setItemHeightInMap(holder.videoItemData.position,params.height,-1,-1);
        }else if(itemType == 3){
            getLastEmptyViewHeight();
            params.height = mAdapterLastEmptyItemHeight;
            holder.mask.setLayoutParams(params);
            setItemHeightInMap(holder.videoItemData.position,params.height,-1,-1);
        }else if(itemType == 2){
            if(isAutoVideo){
                params.height = autoVideoHeight;
            } else{
                params.height = -1;
            }
            holder.mask.setLayoutParams(params);
            setItemHeightInMap(holder.videoItemData.position,isAutoVideo?params.height:-1,-1,-1);
        }
    }

    /**
     * Spacer masks are transparent. Video masks are 0.95 opaque, except at position 1 before the
     * first row is initialised, where the mask stays clear.
     */
    protected void setMaskViewVisible(Holder holder){
        if(holder == null)
        {
            return;
        }
        holder.mask.getLayoutParams();
        int itemType = holder.videoItemData.itemType;
        if(itemType == 1){
            //头部
            ViewUtils.setAlpha(holder.mask,0.0f);
        }else if(itemType == 3){
            //尾部
            ViewUtils.setAlpha(holder.mask,0.0f);
        }
        else if(itemType == 2){
            if(holder.videoItemData.position == 1 && !mIsFirstVideoHolderInited){
                //首个视频的holder未初始化时不显示黑色背景遮罩
                ViewUtils.setAlpha(holder.mask,0.0f);
            }
            else{
                ViewUtils.setAlpha(holder.mask,0.95f);
            }

        }
    }

    /**
     * Chooses how much description to show; the line count is measured once with no line limit.
     * Brand UGC ads show one line at the fixed width with the more button, and other ads show two
     * lines at wrap width without it. Other rows collapse to one line with the more button unless
     * expanded or exactly one line long, so a three-line text collapses and a one-line text shows
     * in full.
     */
    protected void setVideoDesc(Holder holder){
        if(holder == null)
        {
            return;
        }

        if(!holder.videoItemData.isInitDescLineCount)
        {
            holder.videoDesc.setMaxLine(-1);
            // measure(0, 0) passes unspecified specs of size 0; the resulting getLineCount is
            // cached on the item.
            holder.videoDesc.measure(0,0);
            holder.videoItemData.isInitDescLineCount = true;
            holder.videoItemData.descLineCount = holder.videoDesc.getLineCount();
        }
        ViewGroup.LayoutParams params = holder.videoDesc.getLayoutParams();
        if(holder.videoItemData.isVideoAdv){
            if(holder.videoItemData.videoRecommendInfo.isBrandUgcAdvFeeds()){
                params.width = mVideoDescWidthPx;
                holder.moreDescBtn.setVisibility(View.VISIBLE);
                holder.videoDesc.setMaxLine(1);
            }
            else{
                params.width = -2;
                holder.moreDescBtn.setVisibility(View.GONE);
                holder.videoDesc.setMaxLine(2);
            }
            holder.videoDesc.setLayoutParams(params);
        }else if(!holder.videoItemData.isShowAllDesc && holder.videoItemData.descLineCount != 1)
        {
            params.width = mVideoDescWidthPx;
            holder.videoDesc.setMaxLine(1);
            holder.videoDesc.setLayoutParams(params);
            holder.moreDescBtn.setVisibility(View.VISIBLE);
        }else
        {
            params.width = -2;
            holder.videoDesc.setMaxLine(-1);
            holder.videoDesc.setLayoutParams(params);
            holder.moreDescBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Dividers show only on video rows, and only when the list holds more than one video (size
     * above 3).
     */
    protected void setDividerLineVisible(Holder holder){
        if(holder == null)
        {
            return;
        }
        if(holder.dividerLine != null){
            if((mData != null)&&(mData.size() > 3)&& (holder.videoItemData != null) && (holder.videoItemData.itemType == 2)){
                holder.dividerLine.setVisibility(View.VISIBLE);
            }else{
                holder.dividerLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Plays the out animation, then starts the in animation when it ends; the out animation is
     * loaded once and reused.
     */
    private void setLikeAnimation(final View v) {
        if (praiseAnimationOut == null) {
            praiseAnimationOut = AnimationUtils.loadAnimation(mContext,
                    R.anim.new_feeds_like_animation_out);
        }
        if (praiseAnimationOut != null) {
            praiseAnimationOut.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationEnd(Animation animation) {
                    Animation praiseAnimationIn = AnimationUtils.loadAnimation(mContext,
                            R.anim.new_feeds_like_animation_in);
                    v.startAnimation(praiseAnimationIn);
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }
            });
            v.startAnimation(praiseAnimationOut);
        }
    }

    /**
     * Tells the helper the list is at its top only when the current row is position 1 and its
     * screen top equals the first spacer height. The bottom flag is always reported false. Needs a
     * current row with item data.
     */
    public void checkListViewReachBorder(AbsListView absListView) {
        if (absListView == null) {
            return;
        }
        if ((mHelper != null) && (mCurrentHolder != null) && (mCurrentHolder.videoItemData != null)) {
            getCount();
            if (mCurrentHolder.videoItemData.position == 1) {
                int top = getViewLocationTop(1);
                if (top == mAdapterFirstEmptyItemHeight) {
                    mHelper.setListViewReachTop(true);
                } else {
                    mHelper.setListViewReachTop(false);
                }
            } else {
                mHelper.setListViewReachTop(false);
            }
            mHelper.setListViewReachBottom(false);
        }
    }

    /**
     * Screen Y of the current row's root, or 0 without one; the argument does not choose the row.
     */
    public int getViewLocationTop(int paramInt) {
        if ((this.mCurrentHolder == null) || (this.mCurrentHolder.rootContainer == null)) {
            return 0;
        }
        int location[] = new int[2];
        this.mCurrentHolder.rootContainer.getLocationOnScreen(location);
        int top = location[1];
        this.mCurrentHolder.rootContainer.getMeasuredHeight();
        return top;
    }

    /**
     * Screen Y of the current row's bottom edge (top plus measured height), or 0 without a current
     * row.
     */
    public int getViewLocationBottom(int paramInt) {
        if ((this.mCurrentHolder == null) || (this.mCurrentHolder.rootContainer == null)) {
            return 0;
        }
        int location[] = new int[2];
        this.mCurrentHolder.rootContainer.getLocationOnScreen(location);
        int top = location[1];
        int height = this.mCurrentHolder.rootContainer.getMeasuredHeight();
        return top + height;
    }

    /**
     * Picks which video view of the current holder goes to BaseVideoManager.getInstance().iq. The flag
     * admits the view even when FeedEnv does not allow auto play. Every path that passes the
     * mHelper check ends with preloadNextVideoCover.
     */
    public void onListViewIdle(boolean forcePlay) {
        // Without a helper, nothing is played or preloaded.
        if (this.mHelper == null) {
            QZLog.e("QzoneVideoRecommendListAdapter", "onListViewIdle mHelper == null !!!!!!");
            return;
        }
        // Normal path, taken unless cross-view playback has a result with zNV. A paster view whose
        // ad is cached enough takes precedence and is marked prepared; in that case iq is not
        // called at all when play is not allowed. Otherwise the paster view is removed and the
        // main video view is offered, added only when auto-play is allowed or forcePlay is set, so
        // iq may receive an empty list.
        if ((!(isCrossViewVideoPlayEnabled()))
                || (this.mChangeSurfaceResult == null)
                || (!this.mChangeSurfaceResult.zNV)) {
            List videoViews = new LinkedList<>();
            if ((this.mCurrentHolder != null) && (this.mCurrentHolder.videoPasterView != null) && (checkPasterVideoAdvState(mCurrentHolder))) {
                if ((FeedEnv.g().canVideoAutoPlay()) || (forcePlay)) {
                    mCurrentHolder.isPreparePasterVideoPlay = true;
                    videoViews.add(mCurrentHolder.videoPasterView);
                    BaseVideoManager.getInstance().iq(videoViews);
                }
            } else if (mCurrentHolder != null && mCurrentHolder.videoView != null) {
                skipPasterVideoView(mCurrentHolder);
                if ((FeedEnv.g().canVideoAutoPlay()) || (forcePlay)) {
                    videoViews.add(mCurrentHolder.videoView);
                }
                BaseVideoManager.getInstance().iq(videoViews);
            }
        } else {
            // Cross-view path after a zNV hand-over: the current video view is offered under the
            // same permission rule, with no paster handling.
            List videoViews = new LinkedList<>();
            if ((mCurrentHolder == null) || (mCurrentHolder.videoView == null)) {
                BaseVideoManager.getInstance().iq(videoViews);
            } else {
                if ((FeedEnv.g().canVideoAutoPlay()) || (forcePlay)) {
                    videoViews.add(this.mCurrentHolder.videoView);
                }
                BaseVideoManager.getInstance().iq(videoViews);
            }
        }
        preloadNextVideoCover();
    }

    /**
     * Tears down on destroy. Remaining ad monitors are dumped, each visible row's video view is
     * recycled and the timer stops. The adapter then drops its own references to the two
     * listeners, the current holder and the surface result.
     */
    public void onDestory() {
        if (mListView != null) {
            TcAdvVideoMonitor.getInstance().onDumpAllRemainAds();

            View view;
            ListView listView = mListView.getRefreshableView();
            if (listView != null) {
                int count = listView.getChildCount();

                for (int i = 0; i < count; i++) {
                    view = listView.getChildAt(i);
                    if (view != null) {
                        Object tag = view.getTag();

                        if ((tag != null) && (tag instanceof QzoneVideoRecommendListAdapter.Holder)) {
                            if (((QzoneVideoRecommendListAdapter.Holder) tag).videoView != null) {
                                ((QzoneVideoRecommendListAdapter.Holder) tag).videoView.onRecycled();
                            }

                        }
                    }
                }
            }

        }
        stopTimeTask();

        mScrollListener = null;
        mOnCellClickListener = null;
        mCurrentHolder = null;
        mChangeSurfaceResult = null;
    }

    /**
     * Passes network availability on to the shared video manager.
     */
    public void onNetWorkChange(boolean networkAvailable) {
        BaseVideoManager.getInstance().vA(networkAvailable);
    }

    /**
     * Dispatches clicks from row controls; fast repeat clicks and null views are ignored. The item
     * comes from the position tag. If it is the current row, its mask has faded out to within 0.05
     * of 0 and no item-out flag is set, the view id selects the action. A tap on another row
     * scrolls one step toward it.
     */
    @Override
    public void onClick(View v) {
        String mIsOriginalStr = "1";
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        Object tag = v.getTag(R.id.follow_game_icon_view);
        int id = v.getId();
        // The mask view's own clicks need a current holder whose mask spring is within 0.05 of 0;
        // otherwise they are dropped before the tag is read.
        if (id == R.id.video_mask_to_out) {
            // only handled while the mask spring is at rest
            if (mCurrentHolder == null || mCurrentHolder.maskSpring == null
                    || !(Math.abs(mCurrentHolder.maskSpring.getCurrentValue() - 0) < 0.05)) {
                return;
            }
        }
        if (tag instanceof Integer) {

            int position = (int) tag;
            QzoneVideoRecommendListAdapter.VideoItemData data = getItem(position);
            if (!(data == null || data.videoRecommendInfo == null)) {
                if (mCurrentHolder != null && mCurrentHolder.videoItemData != null
                        && data.position == mCurrentHolder.videoItemData.position) {

                    if ((Math.abs(mCurrentHolder.maskSpring.getCurrentValue() - 0) < 0.05)) {
                        if (!mIsActionDownJustSetItemOut) {


                            VideoRecommendInfo info = data.videoRecommendInfo;
                            // The tapped view is hidden and the description at this position is
                            // expanded.
                            if (id == R.id.up_up_video) {
                                if (mHelper != null) {

                                    v.setVisibility(View.GONE);
                                    updateVideoDesc(position);
                                }
                            } else if ((id == R.id.video_sharebar_arrow_container) || (id == R.id.video_sharebar_arrow_icon)) {
                                // Red pocket taps go to the helper.
                                if (mHelper != null) {
                                    mHelper.onRedPocketClick(v, info);
                                }
                            } else if ((id == R.id.video_forward_icon) || (id == R.id.video_forward)) {
                                // Ads update the banner button's UI before their own forward
                                // handler runs. Every forward is float-reported and click-reported
                                // with 1 for original videos and 2 otherwise.
                                if (mHelper != null) {
                                    if (!info.isAdFeeds()) {
                                        mHelper.onForwardClick(v, info);
                                    } else {
                                        AnimationViewHelper.updateUI(mCurrentHolder.advertiseBannerButton, mContext, -1, info.mFeedCommInfo);
                                        mHelper.onAdvForwardClick(v, info, position);
                                    }
                                    VideoFloatReport.VideoFloatForwardReport(info);
                                    ClickReport.report("584", "12", data.videoRecommendInfo.mIsOriginal ? "1" : "2", true);

                                }
                            } else if ((id == R.id.comment_to_body) || (id == R.id.comment_icon)) {
                                // Comments follow the same ad and reporting split as forwards.
                                if (mHelper != null) {
                                    if (!info.isAdFeeds()) {
                                        mHelper.onCommentClick(v, info);
                                    } else {
                                        AnimationViewHelper.updateUI(mCurrentHolder.advertiseBannerButton, mContext, -1, info.mFeedCommInfo);
                                        mHelper.onAdvCommentClick(v, info, position);
                                    }
                                    ClickReport.report("584", "11", data.videoRecommendInfo.mIsOriginal ? "1" : "2", true);
                                    VideoFloatReport.VideoFloatCommentReport(info);
                                }

                            } else if ((id == R.id.like_to_body) || (id == R.id.like_icon)) {
                                if (mHelper != null) {
                                    // The holder comes from the clicked view's own
                                    // R.id.video_btn_like_new tag, not from mCurrentHolder.
                                    Holder holder = (Holder) v.getTag(R.id.video_btn_like_new);
                                    if (info == null) {
                                        return;
                                    }
                                    if (info.mCellLikeInfo == null) {
                                        info.mCellLikeInfo = new CellLikeInfo();
                                    }
                                    // likehMargin is the change in likeNum: +1 when liking, -1
                                    // when unliking.
                                    int likehMargin = 0;
                                    if (!info.mCellLikeInfo.isLiked) {
                                        info.mCellLikeInfo.isLiked = true;
                                        // The topic flags track only the item at position 1 with
                                        // appid 7062.
                                        if (position == 1 && info.mFeedCommInfo != null && info.mFeedCommInfo.appid == 7062) {
                                            mTopicDataLiked = true;
                                            mTopicDataUnLiked = false;
                                        }
                                        likehMargin = 1;
                                        VideoFloatReport.VideoFloatLikeReport(info);

                                    } else {
                                        info.mCellLikeInfo.isLiked = false;
                                        if (position == 1 && info.mFeedCommInfo != null && info.mFeedCommInfo.appid == 7062) {
                                            mTopicDataUnLiked = true;
                                            mTopicDataLiked = false;
                                        }
                                        likehMargin = -1;

                                    }

                                    // Updates the tapped row's button through its own holder; the
                                    // animation plays only when moving to the selected state.
                                    ImageView likeBtn = holder.likeBtn;

                                    if (!likeBtn.isSelected()) {
                                        setLikeAnimation(likeBtn);
                                    }

                                    // Selection flips from the button's own state, which binding
                                    // set from isLiked, so the button and the data stay in step.
                                    likeBtn.setSelected(!likeBtn.isSelected());

                                    if (likeBtn.isSelected()) {
                                        holder.likeText.setText("已赞");

                                    } else {
                                        holder.likeText.setText("赞");

                                    }


                                    if (holder.praiseNumText != null) {

                                        // For example, 9999 likes plus 1 gives 10000, shown
                                        // through convertNum as 1 with the ten-thousand suffix; a
                                        // count of 0, or an ad, hides the text.
                                        int likeNum = info.mCellLikeInfo.likeNum;

                                        CellLikeInfo mCellLikeInfo = info.mCellLikeInfo;
                                        mCellLikeInfo.likeNum = likeNum + likehMargin;


                                        if (mCellLikeInfo.likeNum != 0 && !info.isAdFeeds()) {
                                            String likeNumStr = convertNum(mCellLikeInfo.likeNum, false);
                                            holder.praiseNumText.setText("赞" + likeNumStr);
                                            holder.praiseNumText.setVisibility(View.VISIBLE);
                                        } else {
                                            holder.praiseNumText.setVisibility(View.GONE);
                                        }
                                    }
                                    // The helper receives the click after the local state has
                                    // changed; ads go through the ad handler after the banner UI
                                    // update.
                                    if (!info.isAdFeeds()) {
                                        mHelper.onLikeClick(v, info);
                                    } else {
                                        AnimationViewHelper.updateUI(mCurrentHolder.advertiseBannerButton, mContext, -1, info.mFeedCommInfo);
                                        mHelper.onAdvLikeClick(v, info, position);
                                    }
                                    ClickReport.report("584", "10", data.videoRecommendInfo.mIsOriginal ? "1" : "2", true);
                                }


                            } else if (id == R.id.video_rapid_like_to_body || id == R.id.video_rapid_forward_text) {

                                // Rapid forward on the current row is disabled here and re-enabled
                                // by recoverQuickForwardBtn.
                                if (mHelper != null) {
                                    mCurrentHolder.rapidForwardContainer.setEnabled(false);
                                    mCurrentHolder.rapidForwardBtn.setEnabled(false);
                                    mCurrentHolder.rapidForwardText.setEnabled(false);
                                    mCurrentHolder.rapidForwardContainer.invalidate();
                                    if (!info.isAdFeeds()) {
                                        mHelper.onRapidForwardClick(v, info);
                                    } else {
                                        mHelper.onAdvRapidForwardClick(v, info, position);
                                    }
                                    VideoFloatReport.VideoFloatForwardReport(info);

                                    ClickReport.report("584", "18", data.videoRecommendInfo.mIsOriginal ? "1" : "2", true);

                                }

                            } else if (id == R.id.video_concern_button) {
                                // Ads route to the ad button handler; other items go to the
                                // concern handler with the current holder and a click report.
                                if (info.isAdFeeds()) {
                                    if (mHelper != null) {
                                        mHelper.onAdvButtonClick(v, info, position);
                                    }
                                } else {
                                    if (mHelper != null) {
                                        mHelper.onConcernClick(mCurrentHolder, info, position);
                                        ClickReport.report("584", "13", data.videoRecommendInfo.mIsOriginal ? "1" : "2", true);
                                    }
                                }
                            } else if (id == 2131239820) {
                                // This id is the tag button found in getView. For PGC authors, the
                                // cached follow state is copied into the feed before the popup
                                // reads it.
                                if (mHelper != null) {
                                    mHelper.hidePopAdv();
                                    // refresh the cached follow state before the popup shows it
                                    if (info.mCellUserInfo != null && info.mFeedCommInfo != null
                                            && checkIsPgcUser(info.mFeedCommInfo.feedsAttr)
                                            && checkHasConcernStateCache(info.mCellUserInfo.getUser().uin)) {
                                        info.mFeedCommInfo.isFollowed = checkConcernState(info.mCellUserInfo.getUser().uin);
                                    }
                                    mHelper.onTogglePopupWindowClick(v, data.videoRecommendInfo, position);
                                    ClickReport.report("584", "19", "1", true);
                                }
                            } else if (id == R.id.video_yangyitag || id == R.id.video_yangyicard_bg || id == R.id.video_yangyicard_icon) {
                                // YY tag views send click report 20.
                                mHelper.onYYTagClick(v, info);
                                ClickReport.report("584", "20", "2", true);
                            } else if (id == 2131231003) {
                                // This id is advertiseBannerBelowVideo from getView: click
                                // position 1000, with the feed's actiontype for ads and the
                                // recommend action's type otherwise.
                                if (info.isAdFeeds()) {
                                    if (info.mFeedCommInfo != null) {
                                        mHelper.onNewAdvStyleButtonClick(v, info, position, 1, 1000, info.mFeedCommInfo.actiontype);
                                    }
                                } else {
                                    if (info.mCellRecommAction != null) {
                                        mHelper.onNewAdvStyleButtonClick(v, info, position, 1, 1000, info.mCellRecommAction.actionType);
                                    }
                                }
                            } else if (id == 2131231004) {
                                // Banner button: click position 8, only with a recommend action.
                                if (info.mCellRecommAction != null) {
                                    mHelper.onNewAdvStyleButtonClick(v, info, position, 1, 8, info.mCellRecommAction.actionType);
                                }
                            } else if (id == 2131231005) {
                                // Banner description: click position 7 for ads, 4 otherwise.
                                int clickPos = info.isAdFeeds() ? 7 : 4;
                                if (info.isAdFeeds()) {
                                    if (info.mFeedCommInfo != null) {
                                        mHelper.onNewAdvStyleButtonClick(v, info, position, 1, clickPos, info.mFeedCommInfo.actiontype);
                                    }
                                } else {
                                    if (info.mCellRecommAction != null) {
                                        mHelper.onNewAdvStyleButtonClick(v, info, position, 1, clickPos, info.mCellRecommAction.actionType);
                                    }
                                }
                            } else if (id == 2131241166) {
                                // Description text (videoDesc's id): plain ads count as a blank
                                // click at 4; others open the detail page.
                                if (info.isAdFeeds() && !info.isBrandUgcAdvFeeds()) {
                                    if (mHelper != null) {
                                        mHelper.onAdvVideoBlankClick(v, info, position, 4);
                                    }
                                } else {
                                    goToDetailPage(info, 4);
                                }
                            } else if (id == R.id.video_float_icon || id == R.id.video_float_text) {
                                // Ignored in full screen. Plain ads go to the blank-click handler
                                // at 1000, and items whose appid is not 7062 open details. An
                                // appid 7062 item opens its action URL when actiontype is 2 and
                                // the URL is non-empty.
                                if (mIsFullScreen) {
                                    return;
                                }
                                if (info.isAdFeeds() && !info.isBrandUgcAdvFeeds()) {
                                    if (mHelper != null) {
                                        mHelper.onAdvVideoBlankClick(v, info, position, 1000);
                                    }
                                    VideoFloatReport.VideoFloatAdvBannerClickReport(info);
                                } else if (info.mFeedCommInfo != null && info.mFeedCommInfo.appid != 7062) {
                                    goToDetailPage(info, 1000);
                                } else if (info.mFeedCommInfo != null && info.mFeedCommInfo.actiontype == 2
                                        && !TextUtils.isEmpty(info.mFeedCommInfo.actionurl)) {
                                    // otherwise open the feed's action url
                                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(info);
                                    Map params = new HashMap<>();
                                    params.put("businessFeedData", feedData);
                                    QZoneSchemeManager.handleScheme(info.mFeedCommInfo.actionurl, mContext, null, params);
                                }
                            } else if (id == R.id.video_avatar || id == R.id.video_avatar_icon) {
                                // Pop ads are hidden first. Non-ads open the user, reporting 4 for
                                // the avatar and 5 for the icon; ads report avatar positions 2 and
                                // 3.
                                if (mHelper != null) {
                                    mHelper.hidePopAdv();
                                }
                                if (!info.isAdFeeds()) {
                                    mHelper.onAvatarClick(v, info);
                                    if (id == R.id.video_avatar) {
                                        if (data.videoRecommendInfo.mIsOriginal) {
                                            mIsOriginalStr = "1";
                                        } else {
                                            mIsOriginalStr = "2";
                                        }
                                        ClickReport.report("584", "4", mIsOriginalStr, true);
                                    } else {
                                        if (data.videoRecommendInfo.mIsOriginal) {
                                            mIsOriginalStr = "1";
                                        } else {
                                            mIsOriginalStr = "2";
                                        }
                                        ClickReport.report("584", "5", mIsOriginalStr, true);
                                    }
                                } else {
                                    if (id == R.id.video_avatar) {
                                        mHelper.onAdvAvatarClick(v, info, position, 2);
                                    } else {
                                        mHelper.onAdvAvatarClick(v, info, position, 3);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // a neighbouring item was tapped: move to it
                    if (mCurrentHolder != null && mCurrentHolder.videoItemData != null) {
                        if (data.position > mCurrentHolder.videoItemData.position) {
                            scrollToNextItem();
                        } else if (data.position < mCurrentHolder.videoItemData.position) {
                            scrollToPreviousItem();
                        }
                    }

                }
            }
        }
    }

    /**
     * On Wi-Fi with autoWifiDownload the image loads asynchronously; otherwise loadImageSync runs
     * on the calling thread.
     */
    private static void loadImage(Context context, final String url, ImageLoader.Options options, boolean autoWifiDownload) {
        boolean wifiDownload = autoWifiDownload && NetworkState.isWifiConn();
        if (wifiDownload) {
            ImageLoader.getInstance().loadImage(url, null, options);
        } else {
            ImageLoader.getInstance().loadImageSync(url, options);
        }
    }

    //channel列表预下载当前视频之后的视频封面

    private void preloadNextVideoCover() {
        // Preloads covers of the next one or two items, clipped to their cover sizes, through
        // loadImage with Wi-Fi asynchronous loading allowed.
        ArrayList<VideoPlayInfo> videoPlayInfos = getNextPreDownloadData();
        if (videoPlayInfos != null && videoPlayInfos.size() > 0) {
            for (VideoPlayInfo vpi : videoPlayInfos) {
                ImageLoader.Options coverOptions = (ImageLoader.Options) ImageLoader.Options.obtain();
                coverOptions.imageProcessor = vpi.processor;

                if (vpi.zUg != null) {
                    coverOptions.clipWidth = vpi.zUg.width;
                    coverOptions.clipHeight = vpi.zUg.height;
                    coverOptions.ifo = false;
                    coverOptions.ifp = false;
                    loadImage(mContext.getApplicationContext(), vpi.zUg.url, coverOptions, true);
                }
            }
        }
    }

    /**
     * Builds play infos for up to two items after the current one, never the trailing spacer: from
     * current + 1 up to but not including min(current + 3, size - 1). For example, current 1 in
     * size 6 yields items 2 and 3, size 4 yields item 2, and the last video yields nothing. Items
     * without video info are skipped.
     */
    private ArrayList<VideoPlayInfo> getNextPreDownloadData() {
        ArrayList<VideoPlayInfo> preDownloadDatas = new ArrayList<VideoPlayInfo>();
        if (mCurrentHolder != null) {
            int index = mCurrentHolder.videoItemData.position + 1;
            if (mData != null && index < mData.size()) {
                int lastEndIndex = index + 2;
                if (lastEndIndex >= mData.size()) {
                    lastEndIndex = mData.size() - 1;
                }
                for (int i = index; i < lastEndIndex; i ++) {
                    if (mData.get(i) != null && mData.get(i).videoRecommendInfo != null
                            && mData.get(i).videoRecommendInfo.mCellVideoInfo != null) {
                        preDownloadDatas.add(VideoRecommendInfo.convertToVideoPlayInfo(mData.get(i).videoRecommendInfo));
                    }
                }
            }
        }
        return preDownloadDatas;
    }

    /**
     * Fraction of the view's height inside screen rows 0 to mScreenHeight. For a height of 1000, a
     * top at -300 gives 0.7, a top at 1500 on a 1920 screen gives 0.42, and fully inside gives 1.
     * An unmeasured view or one entirely off screen gives 0.
     */
    private float cacluteViewablePercent(RelativeLayout view) {
        if (view == null) {
            return 0;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int locationY = location[1];
        int height = view.getMeasuredHeight();
        if (height <= 0) {
            return 0;
        }
        int visibleSizeAtTop = 0;
        int visibleSizeAtBottom = 0;
        if (locationY < 0) {
            visibleSizeAtTop = locationY + height;
            if (visibleSizeAtTop < 0) {
                return 0;
            }
            return (float) visibleSizeAtTop / (float) height;
        } else if (locationY >= 0 && (locationY + height) <= mScreenHeight) {
            return (float) 1;
        } else if (locationY > mScreenHeight) {
            return 0;
        } else {
            visibleSizeAtBottom = mScreenHeight - locationY;
            return (float) visibleSizeAtBottom / (float) height;
        }
    }

    /**
     * Chooses the current row. A video row that is fully on screen stays current: masks are
     * animated and a pending change is settled. Otherwise each visible video row is scored by
     * visible fraction, starting from the current row's score, so another row must be strictly
     * more visible to win. A winner at a different position becomes current and the old row
     * becomes mPreHolder.
     */
    public void getCurrentHolder(AbsListView listView) {
        int size = listView.getChildCount();
        float rate = 0;
        int index = 0;
        int[] location = new int[2];
        int[] listLocation = new int[2];
        if (listViewMarginTopOnScreen < 0) {
            listView.getLocationOnScreen(listLocation);
            listViewMarginTopOnScreen = listLocation[1];
        }
        if (mCurrentHolder != null && mCurrentHolder.videoViewContainer != null
                && mCurrentHolder.videoItemData != null && mCurrentHolder.videoItemData.itemType == 2) {
            mCurrentHolder.videoViewContainer.getLocationOnScreen(location);
            rate = cacluteViewablePercent(mCurrentHolder.videoViewContainer);
            // The current row's child index is the default pick, so it stays current when no other
            // row beats its score.
            for (int i = 0; i < size; ++i) {
                Object object = listView.getChildAt(i).getTag();
                if (object instanceof Holder) {
                    Holder holder = (Holder)object;
                    if (holder.videoItemData != null && holder.videoItemData.itemType == 2
                            && holder.videoItemData.position == mCurrentHolder.videoItemData.position) {
                        index = i;
                    }
                }
            }
            //当前视频完全可见,不需要重新轮询
            if (rate == 1) {
                if (mCurrentHolder != null) {
                    doAnimation();
                    if (mIsCurrentHolderChange) {
                        onCurrentHolderChange(false);
                    }
                    mIsCurrentHolderChange = false;
                }
                return;
            }
        }

        for (int i = 0; i < size; ++i) {
            Object object = listView.getChildAt(i).getTag();
            if (object instanceof Holder) {
                Holder holder = (Holder)object;
                if (holder.videoView != null) {
                    // Non-video rows are skipped, and rows without a video view are not scored.
                    if (holder.videoItemData != null && holder.videoItemData.itemType != 2)
                    {
                        continue;
                    }
                    float r = cacluteViewablePercent(holder.videoViewContainer);
                    if (r > rate) {
                        rate = r;
                        index = i;
                    }
                }
            }
        }
        // index stays 0 when no row scored above the starting score, and child 0 is then
        // considered.
        View listItem = listView.getChildAt(index);
        if (listItem == null) {
            return;
        }
        Object object = listItem.getTag();

        if (object != null && object instanceof Holder) {
            Holder holder = (Holder)object;
            if (mCurrentHolder != null && mCurrentHolder.videoItemData != null){
                if (holder.videoItemData.position != mCurrentHolder.videoItemData.position) {
                    mPreHolder = mCurrentHolder;
                    mCurrentHolder = (Holder) object;
                    // onCurrentHolderChange(true) runs once per switch; it records exposure and
                    // starts playback.
                    if (!mIsCurrentHolderChange) {
                        onCurrentHolderChange(true);
                    }
                    mIsCurrentHolderChange = true;
                } else {
                    if (mIsCurrentHolderChange) {
                        onCurrentHolderChange(false);
                    }
                    mIsCurrentHolderChange = false;
                }
            }
        }
        if (mCurrentHolder != null) {
            doAnimation();
        }
    }

    /**
     * Caches a follow state by uin; later lookups prefer it over feed data.
     */
    public void updateConcernState(long uin,boolean isAttention){
        if (mConcernStateMap == null){
            mConcernStateMap = new HashMap<>();
        }
        mConcernStateMap.put(uin, Boolean.valueOf(isAttention));
    }

    /**
     * False for uins never cached.
     */
    public boolean checkConcernState(long uin){
        if (mConcernStateMap == null){
            mConcernStateMap = new HashMap<>();
        }
        if (mConcernStateMap.containsKey(uin)){
            return mConcernStateMap.get(uin).booleanValue();
        }else {
            return false;
        }
    }
    public boolean checkHasConcernStateCache(long uin){
        if (mConcernStateMap != null) {
            return mConcernStateMap.containsKey(uin);
        }else {
            return false;
        }
    }

    private void setItemHeightInMap(int position, MaskHeightInfo heightInfo) {
        mItemHeightMap.put(position, heightInfo);
    }

    /**
     * 更新对应 position 的高度信息, 传 -1 的项保持不变
     */
    private void setItemHeightInMap(int position, int maskHeight, int topMaskHeight, int bottomMaskHeight) {
        // For example, (5, 900, -1, -1) on an empty map stores maskHeight 900 with top and bottom
        // at 0.
        if (mItemHeightMap.get(position) != null) {
            if (maskHeight != -1) {
                mItemHeightMap.get(position).maskHeight = maskHeight;
            }
            if (topMaskHeight != -1) {
                mItemHeightMap.get(position).topMaskHeight = topMaskHeight;
            }
            if (bottomMaskHeight != -1) {
                mItemHeightMap.get(position).bottomMaskHeight = bottomMaskHeight;
            }
        } else {
            MaskHeightInfo heightInfo = new MaskHeightInfo();
            if (maskHeight != -1) {
                heightInfo.maskHeight = maskHeight;
            }
            if (topMaskHeight != -1) {
                heightInfo.topMaskHeight = topMaskHeight;
            }
            if (bottomMaskHeight != -1) {
                heightInfo.bottomMaskHeight = bottomMaskHeight;
            }
            mItemHeightMap.put(position, heightInfo);
        }
    }

    /**
     * 获取item到ListView顶部的距离
     * @param nextVideoPosition 目标
     */

    private int getItemTopInListview(int nextVideoPosition) {
        // Sums maskHeight over recorded positions before nextVideoPosition, treating missing
        // records as 0. For example, heights 200, 1200 and 900 at positions 0, 1 and 2 put
        // position 3 at 2300. A record of 0 for the current row is first filled from its measured
        // height.
        int position = 0;
        for (int i = 0; i < nextVideoPosition; i ++){

            if (mItemHeightMap.get(i) != null) {

                // 高度未知时, 用当前 item 的实测高度补上
                if (mItemHeightMap.get(i).maskHeight == 0 && mCurrentHolder != null && mCurrentHolder.videoItemData != null
                        && mCurrentHolder.videoItemData.position == i) {
                    int realHeight = mCurrentHolder.rootContainer.getMeasuredHeight();
                    if (realHeight > 0) {
                        mItemHeightMap.get(i).maskHeight = realHeight;
                    }
                }


                position += mItemHeightMap.get(i).maskHeight;

            }
        }
        return position;
    }


    /**
     *  检验对应position 的 遮罩设置是否正确
     *  @param position  目标
     */
    private boolean checkItemHeightRight(int position){
        // True only for the first or last position when mask, top and bottom heights are all
        // positive.
        MaskHeightInfo heightInfo = mItemHeightMap.get(position);

        if (heightInfo != null &&  (position == 0
                || position == getCount() - 1)){
            if (heightInfo.maskHeight > 0 &&
                    heightInfo.topMaskHeight > 0 &&
                    heightInfo.bottomMaskHeight > 0){
                return true;
            }
        }
        return false;
    }

    /**
     * Skipped during flings. The previous row dims and the current row clears; onCurrentHolderHold
     * runs only when no switch is pending.
     */
    protected void doAnimation() {
        if (!mIsFastFling) {
            setMaskIn(mPreHolder);
            setMaskOut(mCurrentHolder);
            if (!mIsCurrentHolderChange) {
                onCurrentHolderHold();
            }

        }
    }


    /**
     * Snaps the current and previous video rows back to dimmed with no animation.
     */
    protected void clearAnimation() {
        if (mCurrentHolder != null && mCurrentHolder.videoItemData != null && mCurrentHolder.videoItemData.itemType == 2) {
            mCurrentHolder.maskSpring.setCurrentValue(0.95f);
            mCurrentHolder.maskSpring.setEndValue(0.95f);
        }
        if (mPreHolder != null && mPreHolder.videoItemData != null && mPreHolder.videoItemData.itemType == 2) {
            mPreHolder.maskSpring.setCurrentValue(0.95f);
            mPreHolder.maskSpring.setEndValue(0.95f);
        }
    }

    /**
     * For video rows not already at 0, starts fading the mask to 0 from its present value and
     * calls setItemOut.
     */
    protected void setMaskOut(Holder holder) {
        if (holder != null && holder.maskSpring != null && holder.videoItemData != null
                && holder.videoItemData.itemType == 2) {
            float currentValue = (float) holder.maskSpring.getCurrentValue();
            if (currentValue != 0.0f) {
                holder.maskSpring.setCurrentValue(currentValue);
                holder.maskSpring.setEndValue(0.0f);
                setItemOut(holder);
            }
        }
    }

    /**
     * Fades a video row's mask back to 0.95 unless it is already there. Null and non-video holders
     * are ignored, which covers mPreHolder before any switch.
     */
    protected void setMaskIn(Holder holder) {
        if (holder != null && holder.maskSpring != null && holder.videoItemData != null //mPreHolder最初为空
                && holder.videoItemData.itemType == 2) {
            float currentValue = (float) holder.maskSpring.getCurrentValue();
            if (currentValue != 0.95f) {
                holder.maskSpring.setCurrentValue(currentValue);
                holder.maskSpring.setEndValue(0.95f);
                setItemOut(holder);
            }
        }
    }

    /**
     * 检查是否可以滚动到下个item
     */

    public boolean checkCanScrollToNextItem() {
        // position < getCount() - 2 means the next entry is a video, not the trailing spacer; with
        // count 5 (videos at 1 to 3), scrolling works from 1 and 2 but not from 3. It also needs
        // no finger on screen and neither full screen nor its spring.
        return mListView != null
                && mCurrentHolder != null
                && mCurrentHolder.videoItemData != null
                && mCurrentHolder.videoItemData.position < getCount() - 2    //不让该item是最后一个可见item
                && !mHelper.getIsInTouch()  //用户手指不能在屏幕上
                && !mIsFullScreen
                && !mIsInFullScreenSpring;  //spring在工作;
    }

    /**
     * Runs the scroll after the delay on the main looper; negative delays become 0.
     */
    public void scrollToNextItem(long durationMillis) {
        if (durationMillis <= 0) {
            durationMillis = 0;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                scrollToNextItem();
            }
        }, durationMillis);
    }

    /**
     * Only the current row may trigger the jump.
     */
    void tryToJumpToNextVideo(int position) {
        if (mCurrentHolder != null && mCurrentHolder.videoItemData != null && position == mCurrentHolder.videoItemData.position) {
                scrollToNextItem();
        }
    }

    /**
     * Scrolls one row down with the scroll spring. The start value is the current row's list
     * offset minus its screen Y plus the first spacer height, and the end value is the next row's
     * list offset. The listener scrolls by each change, so the total scroll is end minus start.
     * With heights 200 and 1200 and current row 1 at screen Y 200 with a 200 spacer, the spring
     * runs 200 to 1400 and scrolls 1200.
     */
    public void scrollToNextItem() {
        if (checkCanScrollToNextItem()) {
            if (mHelper != null) {
                mHelper.onScrollToNextItem();
            }
            int currentTop = getItemTopInListview(mCurrentHolder.videoItemData.position);
            int targetTop = getItemTopInListview(mCurrentHolder.videoItemData.position + 1);

            int location[] = new int[2];
            mCurrentHolder.rootContainer.getLocationOnScreen(location);
            int topLocationInList = location[1];
            int distanceToGo = currentTop - topLocationInList + mAdapterFirstEmptyItemHeight;
            VideoItemData nextData = getItem(mCurrentHolder.videoItemData.position + 1);
            if (nextData != null && nextData.itemType == 2 && nextData.videoRecommendInfo != null
                    && nextData.videoRecommendInfo.mCellVideoInfo != null) {
                VideoInfo videoData = nextData.videoRecommendInfo.mCellVideoInfo;
                if (videoData != null && videoData.coverUrl != null) {
                    if (videoData.coverUrl.height > videoData.coverUrl.width && mListView != null) {
                        //竖屏封面留给屏幕的空间不足时, 额外减去首个空 item 高度和 67dp
                        float outHeight = mScreenHeight - ((float) videoData.coverUrl.height / videoData.coverUrl.width) * mScreenWidth;
                        // For example, at scale 3 with a 720 x 1280 next cover on a 1080 x 1920
                        // screen, 0 px is left, so the start drops by 201 px plus the spacer and
                        // the scroll grows by the same amount.
                        if (outHeight < ViewUtils.dpToPx(67) + mAdapterFirstEmptyItemHeight) {
                            distanceToGo = distanceToGo - mAdapterFirstEmptyItemHeight - ViewUtils.dpToPx(67);
                        }
                    }

                }
            }
            getScrollToNextItemSpring().setCurrentValue(distanceToGo);
            getScrollToNextItemSpring().setEndValue(targetTop);
            // Any extended animation on this row or the previous row is cancelled as the list
            // moves on.
            hideVideoExtendedAnimView();
        } else {
            clearScrollToNextItemSpring();
        }
    }

    /**
     * Hides, cancels and resets (ebI) the extended-animation overlays of the current and previous
     * rows.
     */
    public void hideVideoExtendedAnimView() {
        if (mCurrentHolder == null)
            return;
        VideoExtendedAnimationView currentExtendView = getVideoExtendedAnimationView(mCurrentHolder.videoView);
        if (currentExtendView != null) {
            currentExtendView.setVisibility(View.GONE);
            currentExtendView.setAnimationCancled(true);
            currentExtendView.ebI();
        }
        if (mPreHolder != null) {
            VideoExtendedAnimationView preExtendView = getVideoExtendedAnimationView(mPreHolder.videoView);
            if (preExtendView != null) {
                preExtendView.setVisibility(View.GONE);
                preExtendView.setAnimationCancled(true);
                preExtendView.ebI();
            }
        }

    }

    /**
     * Pauses (ebE) the visible overlays on the current and previous rows.
     */
    public void pauseVideoExtendedAnimView() {
        if (mCurrentHolder == null)
            return;
        VideoExtendedAnimationView currentExtendView = getVideoExtendedAnimationView(mCurrentHolder.videoView);
        if (currentExtendView != null && currentExtendView.getVisibility() == View.VISIBLE) {
            currentExtendView.ebE();
        }
        if (mPreHolder != null) {
            VideoExtendedAnimationView preExtendView = getVideoExtendedAnimationView( mPreHolder.videoView);
            if (preExtendView != null && preExtendView.getVisibility() == View.VISIBLE) {
                preExtendView.ebE();
            }
        }
    }

    /**
     * False while an extended-animation overlay is visible on the current or previous row; true
     * otherwise, including when there is no current row.
     */
    public boolean needResumeVideo(){
        if (mCurrentHolder == null)
            return true;
        VideoExtendedAnimationView currentExtendView = getVideoExtendedAnimationView( mCurrentHolder.videoView);
        if (currentExtendView != null && currentExtendView.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (mPreHolder != null) {
            VideoExtendedAnimationView preExtendView = getVideoExtendedAnimationView( mPreHolder.videoView);
            if (preExtendView != null && preExtendView.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }


    /**
     * Resumes (ebF) the visible overlays on the current and previous rows.
     */
    public void resumeVideoExtendedAnimView() {
        if (mCurrentHolder == null)
            return;
        VideoExtendedAnimationView currentExtendView = getVideoExtendedAnimationView(mCurrentHolder.videoView);
        if (currentExtendView != null && currentExtendView.getVisibility() == View.VISIBLE) {
            currentExtendView.ebF();
        }
        if (mPreHolder != null) {
            VideoExtendedAnimationView preExtendView = getVideoExtendedAnimationView( mPreHolder.videoView);
            if (preExtendView != null && preExtendView.getVisibility() == View.VISIBLE) {
                preExtendView.ebF();
            }
        }
    }

    /**
     * 检查是否可以滚动到前个item
     */
    public boolean checkCanScrollToPreviousItem() {
        // Needs a video before the current one (position above 1), no touch, auto-play enabled,
        // and neither full screen nor its spring.
        return mListView != null
                && mCurrentHolder != null
                && mCurrentHolder.videoItemData != null
                && mCurrentHolder.videoItemData.position > 1    //不让该item是第一个可见item
                && !mHelper.getIsInTouch()
                && FeedEnv.g().canVideoAutoPlay()
                && !mIsFullScreen
                && !mIsInFullScreenSpring;
    }


    /**
     * Mirror of scrollToNextItem toward position - 1: the spring ends at the previous row's list
     * offset, so the change and the scroll are negative. With heights 200 and 1200 and current row
     * 2 at screen Y 200 with a 200 spacer, the spring runs 1400 to 200 and scrolls -1200.
     */
    public void scrollToPreviousItem() {

        if (checkCanScrollToPreviousItem()) {
            int currentTop = getItemTopInListview(mCurrentHolder.videoItemData.position);
            int targetTop = getItemTopInListview(mCurrentHolder.videoItemData.position - 1);

            int location[] = new int[2];
            mCurrentHolder.rootContainer.getLocationOnScreen(location);
            int topLocationInList = location[1];
            int distanceToGo = currentTop - topLocationInList + mAdapterFirstEmptyItemHeight;
            VideoItemData previousData = getItem(mCurrentHolder.videoItemData.position - 1);

            if (previousData != null && previousData.itemType == 2 && previousData.videoRecommendInfo != null
                    && previousData.videoRecommendInfo.mCellVideoInfo != null) {
                VideoInfo videoData = previousData.videoRecommendInfo.mCellVideoInfo;
                if (videoData != null && videoData.coverUrl != null) {
                    if (videoData.coverUrl.height > videoData.coverUrl.width && mListView != null) {
                        //竖屏封面留给屏幕的空间不足时, 额外减去首个空 item 高度和 67dp
                        float outHeight = mScreenHeight - ((float) videoData.coverUrl.height / videoData.coverUrl.width) * mScreenWidth;
                        if (outHeight < ViewUtils.dpToPx(67) + mAdapterFirstEmptyItemHeight) {
                            distanceToGo = distanceToGo - mAdapterFirstEmptyItemHeight - ViewUtils.dpToPx(67);
                        }
                    }

                }
            }
            getScrollToNextItemSpring().setCurrentValue(distanceToGo);
            getScrollToNextItemSpring().setEndValue(targetTop);
        } else {
            clearScrollToNextItemSpring();
        }
    }
    /**
     * Posted to the list view so it runs after pending work; scrolls the inner list by minus the
     * first spacer height.
     */
    public void handleBackFromWindowPlay() {
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.getRefreshableView().smoothScrollBy(-mAdapterFirstEmptyItemHeight, 0);
            }
        });

    }
    public void setIsBackFromWindowPlay(){
        isBackFromWindowPlay = true;
    }

	/**
	 * Handles a current-row switch (true) or its settling (false). On a switch, the previous ad's
	 * stay time is reported, the follow button is refreshed and the row is registered for
	 * exposure; an ad row also starts stay timing. Both cases stop the timer, hide overlays, offer
	 * the row to the player without forcing, and set the title.
	 */
	public void onCurrentHolderChange(final boolean playerFirstStart) {
        if (playerFirstStart) {
            if (mCurrentHolder != null && mCurrentHolder.videoItemData != null) {

                if (mNeedReportStayTime && mNeedReportExposeAdvMap.containsKey(mAdvReportStayTimeIndex)) {
                    reportAdvStayTime(mNeedReportExposeAdvMap.get(mAdvReportStayTimeIndex), 26, mAdvReportStayTimeIndex, System.currentTimeMillis() - mAdvReportBeginTime);
                    mNeedReportStayTime = false;
                    mAdvReportBeginTime = 0L;
                }

                updateFollowBtnByHolder(mCurrentHolder);

				if (mCurrentHolder.videoItemData.dataType == 1) {
                    mNeedReportExposeMap.put(mCurrentHolder.videoItemData.position, mCurrentHolder.videoItemData.videoRecommendInfo);// 用于视频推荐list普通视频曝光
                } else if (mCurrentHolder.videoItemData.dataType == 2) {
                    mNeedReportExposeAdvMap.put(mCurrentHolder.videoItemData.position, mCurrentHolder.videoItemData.videoRecommendInfo);// 用于视频推荐list广告视频曝光
                    mNeedReportStayTime = true;
                    mAdvReportStayTimeIndex = mCurrentHolder.videoItemData.position;
                    mAdvReportBeginTime = System.currentTimeMillis();
                }
            }
        }

        stopTimeTask();
        hideVideoExtendedAnimView();
        onListViewIdle(false);
        setTopTitle();
    }

	/**
	 * Shows the follow button when the author is PGC with a cached follow state, or when
	 * operatemask bit 27 is set, and only for brand UGC ads or when the config flag allows. An
	 * uncached PGC author other than the user gets the feed's isFollowed cached, but the button
	 * stays hidden until the next refresh unless bit 27 is set. mFeedCommInfo must be non-null.
	 */
	private void updateFollowBtnByHolder(Holder vh) {
        if (vh == null || vh.videoItemData == null) {
            return;
        }
        boolean display = false;
        VideoRecommendInfo feedData = vh.videoItemData.videoRecommendInfo;
        if (feedData != null) {
            if (feedData.mCellUserInfo != null && checkIsPgcUser(feedData.mFeedCommInfo.feedsAttr)) {
                if (!checkHasConcernStateCache(feedData.mCellUserInfo.getUser().uin)) {
                    if (feedData.mCellUserInfo.getUser().uin != LoginData.getInstance().getUin()) {
                        updateConcernState(feedData.mCellUserInfo.getUser().uin, feedData.mFeedCommInfo.isFollowed);
                    }
                } else {
					VideoRecommendInfo videoRecommendInfo = feedData;
					videoRecommendInfo.mFeedCommInfo.isFollowed = checkConcernState(feedData.mCellUserInfo.getUser().uin);
                    display = true;
                }
            }
            display |= checkOperatemaskEnabled(feedData.mFeedCommInfo.operatemask, 27);
			if (display && (feedData.isBrandUgcAdvFeeds() || mDisplayFollowButtonInVideoLayer)) {
                vh.operationBtn.setVisibility(View.VISIBLE);
                setFollowBtn(feedData, vh);
            } else {
                vh.operationBtn.setVisibility(View.GONE);
            }
            vh.operationBtn.invalidate();
        }
    }

    /**
     * The title is empty on the first video and a fixed label further down; helper mode 5 uses the
     * YY tag title.
     */
    public void setTopTitle() {
        if (mHelper != null && mCurrentHolder != null && mCurrentHolder.videoItemData != null) {
            String title = mCurrentHolder.videoItemData.position == 1 ? "" : "更多视频";
            if (mHelper.getMode() == 5) {
                title = mHelper.getYYTagTitle();
            }
            mHelper.updateTitleText(title);
        }
    }

	/**
	 * Pauses the current row's paster video and main video.
	 */
	public void pauseVideoPlay() {

        if (mCurrentHolder != null && mCurrentHolder.videoPasterView != null) {
            mCurrentHolder.videoPasterView.onPause();
        }
        if (mCurrentHolder != null && mCurrentHolder.videoView != null) {
            mCurrentHolder.videoView.onPause();
        }

    }

    /**
     * Re-registers the row's play-info listener and re-reports exposure: the first video only
     * after the recommendation response has arrived, other rows through
     * doVideoRecommendExposeReport. It then offers the row to the player without forcing.
     */
    public void resumeVideoPlay() {
        if (mCurrentHolder != null) {
            // 添加播放信息回调
            if (mCurrentHolder.videoPlayInfoListener == null) {
                mCurrentHolder.videoPlayInfoListener = getVideoPlayInfoListener(mCurrentHolder);
            }
			BaseVideoManager.getInstance().a(mCurrentHolder.videoPlayInfoListener);
            if (mCurrentHolder.videoItemData != null) {
                if (mCurrentHolder.videoItemData.position == 1) {
                    if (mIsGetRecommendVideoResponse) {
						VideoItemData videoItemData = mCurrentHolder.videoItemData;
						if (videoItemData != null && videoItemData.videoRecommendInfo != null) {
                            VideoFloatReport.VideoFloatExpose(videoItemData.videoRecommendInfo);
                        }
                    }
                } else {
					doVideoRecommendExposeReport(mCurrentHolder.videoItemData.position);
                }
            }
        }
        onListViewIdle(false);
    }

    /**
     * Cancels and forgets the timer; with no timer, nothing happens.
     */
    public void stopTimeTask() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

	/**
	 * Mask spring (tension 60, friction 18) that writes its value as mask alpha whenever it moves
	 * more than 0.1 from the shared last-written value. At 0.45 or below the mask is gone. When
	 * the current row's value falls under 0.1, its exposure is reported once, and reaching exactly
	 * 0.95 while current re-arms the report. Fading from 0.95, the first write happens once the
	 * value drops below 0.85.
	 */
	protected Spring getMaskSpring(Holder holder) {
        return mSpringSystem.createSpring().setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(60, 18)).addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                if (holder != null && holder.mask != null) {
                    float maskAlphaValue = (float) spring.getCurrentValue();
                    if (Math.abs(mMaskSpringPreValue - maskAlphaValue) > 0.1f) {
                        ViewUtils.setAlpha(holder.mask, maskAlphaValue);
                        mMaskSpringPreValue = maskAlphaValue;
                    }

                    if (maskAlphaValue <= 0.45f) {

						holder.mask.setVisibility(View.GONE);
						if (mCurrentHolder != null && mCurrentHolder == holder && Math.abs(maskAlphaValue - 0.0f) < 0.1f) {
							if (mCurrentHolder.videoItemData != null && !mCurrentHolder.exposeReported) {
								mCurrentHolder.exposeReported = true;

								QZLog.i("VideoFloatReport",
										"really call doVideoRecommendExposeReport!" + "position：" + mCurrentHolder.videoItemData.position);

								doVideoRecommendExposeReport(mCurrentHolder.videoItemData.position);
                            }
                        }
                    } else {
                        if (holder.mask.getVisibility() != View.VISIBLE) {
                            holder.mask.setVisibility(View.VISIBLE);
                        }
						if (mCurrentHolder != null && mCurrentHolder == holder) {
							if (maskAlphaValue == 0.95f) {
								mCurrentHolder.exposeReported = false;
								QZLog.i("VideoFloatReport",
										"reset exposeReported=false!" + "position：" + mCurrentHolder.videoItemData.position);
                            }
                        }
                    }
                }
            }

            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
                // The shared last value is re-based when a spring starts and when it rests, so the
                // next threshold check compares against this spring.
                mMaskSpringPreValue = (float) spring.getCurrentValue();
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);
                mMaskSpringPreValue = (float) spring.getCurrentValue();
            }
        });
    }

    /**
     * Sends exposure reports for position. Ordinary videos come first, including banner exposure
     * when a non-ad has a banner below. Otherwise non-brand-UGC ads are reported, also with an ad
     * exposure report and a counter increment. Both kinds send float, TTT and click reports with
     * the position and video id. The browse-conversion report uses the current row whatever the
     * position.
     */
    private void doVideoRecommendExposeReport(int position) {
        VideoRecommendInfo videoRecommendInfo = mNeedReportExposeMap.get(position);
        if (videoRecommendInfo != null) {// 普通视频
            if (videoRecommendInfo.hasAdvBannerBelowVideo && !videoRecommendInfo.isVideoAdv()) {
                reportVideoBannerExposeToGDT(videoRecommendInfo, position);
            }
			VideoFloatReport.VideoFloatExpose(videoRecommendInfo);
            TTTReportManager.getInstance().doReport(5, 13, 6, System.currentTimeMillis(), null, BusinessFeedData.createBusinessFeedData(videoRecommendInfo), position, 0);
            ClickReport.report(Integer.valueOf("584"), Integer.valueOf("14"), "" + position, true,
                    new String[]{"", videoRecommendInfo.mCellVideoInfo == null ? "" : videoRecommendInfo.mCellVideoInfo.videoId});
        } else {
			videoRecommendInfo = mNeedReportExposeAdvMap.get(position);
			if (videoRecommendInfo != null && !videoRecommendInfo.isBrandUgcAdvFeeds()) {
                // 视频推荐层，品专合集不上报
                VideoFloatReport.VideoFloatExpose(videoRecommendInfo);
                exposureReport(videoRecommendInfo, position);
                TTTReportManager.getInstance().doReport(5, 13, 6, System.currentTimeMillis(), null, BusinessFeedData.createBusinessFeedData(videoRecommendInfo), position, 0);
				videoRecommendInfo.mCellOperationInfo.hasReportExposure++;
				mNeedReportExposeAdvMap.put(position, videoRecommendInfo);

                ClickReport.report(Integer.valueOf("584"), Integer.valueOf("14"), "" + position, true,
						new String[]{"", videoRecommendInfo.mCellVideoInfo == null ? "" : videoRecommendInfo.mCellVideoInfo.videoId});
            }
        }

        if (mCurrentHolder != null && mCurrentHolder.videoItemData != null) {
            if (mCurrentHolder.videoItemData.videoRecommendInfo != null) {
                // 广义视频浏览转化 上报
                BusinessFeedData videoLayerData = BusinessFeedData.createBusinessFeedData(mCurrentHolder.videoItemData.videoRecommendInfo);
                VideoTopicReport.videoLayerBrowseConversionReport(videoLayerData);
            }
        }
    }

    /**
     * The exposure flag argument is hasReportExposure > 0, so the first report of an info is
     * marked differently from later ones.
     */
    private void exposureReport(VideoRecommendInfo feedData, int position) {
        if (feedData != null && feedData.mCellOperationInfo != null) {
            QZoneWriteOperationService.getInstance().advReport(feedData.mCellOperationInfo.cookie,
                    0, 0, position,
                    0, 0, true, false, null, null, 0L, (feedData.mCellOperationInfo.hasReportExposure > 0), false, null, false);
        }
    }

    /**
     * Scroll spring (tension 18, friction 18). Each update scrolls the list by the change since
     * the last applied value; the first update only takes the base, and at rest the base resets to
     * 0. A finger on screen stops it.
     */
    public Spring getScrollToNextItemSpring() {
        if (mScrollToNextItemSpring == null) {
            mScrollToNextItemSpring = mSpringSystem.createSpring().setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(18, 18)).addListener(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {

                    if (mListView != null) {

                        if (mHelper.getIsInTouch()) {
                            clearScrollToNextItemSpring();
                        }

                        if (mScrollToNextItemPreValue == 0) {
                            mScrollToNextItemPreValue = (int) spring.getCurrentValue();
                        }

                        int value = (int) spring.getCurrentValue();

                        int new_delatation = value - mScrollToNextItemPreValue;

                        if (new_delatation != 0) {
                            mListView.getRefreshableView().smoothScrollBy(new_delatation, 0);
                        }

                        mScrollToNextItemPreValue = value;
                    }
                }

                @Override
                public void onSpringAtRest(Spring spring) {
                    super.onSpringAtRest(spring);
                    mScrollToNextItemPreValue = 0;
                }
            });
        }

        return mScrollToNextItemSpring;
    }

    public void clearScrollToNextItemSpring() {
        getScrollToNextItemSpring().setAtRest();
    }

	/**
	 * Returns a new callback on each call; setHolderData keeps one per holder.
	 */
	protected BaseVideoManager.VideoPlayInfoListener getVideoPlayInfoListener(Holder holder) {
        return new VideoPlayInfoCallback(this, holder);
    }

	protected SeekBar.OnSeekBarChangeListener getVideoSeekBarChangeCallback(Holder holder) {
        return new VideoSeekBarChangeCallback(this, holder);
    }

	/**
	 * Same callback class as the play-info listener, which also handles jump-to-next events.
	 */
	protected VideoExtendedAnimationView.OnJumpToNextVideoListener getOnJumpToNextVideoListener(Holder holder) {
        return new VideoPlayInfoCallback(this, holder);
    }

	/**
	 * Current row's video id, or null when the row lacks item, info, comment info or video id.
	 */
	private static String getCurrentAdapterVid(QzoneVideoRecommendListAdapter adapter) {
		if (adapter == null || adapter.mCurrentHolder == null || adapter.mCurrentHolder.videoItemData == null || adapter.mCurrentHolder.videoItemData.videoRecommendInfo == null) {
			return null;
		}
		VideoRecommendInfo videoRecommendInfo = adapter.mCurrentHolder.videoItemData.videoRecommendInfo;
		if (videoRecommendInfo != null && videoRecommendInfo.mCellCommentInfo != null && videoRecommendInfo.mCellVideoInfo != null
				&& videoRecommendInfo.mCellVideoInfo.videoId != null) {
			return videoRecommendInfo.mCellVideoInfo.videoId;
		}
		return null;
	}

	/**
	 * Requests safe URLs for the current item and the following items, up to sCheckVideoRecommend
	 * - 1 places on; indices past the end are skipped.
	 */
	public static void getRecommendVideoUrlList(QzoneVideoRecommendListAdapter adapter) {
		if (adapter == null || adapter.mCurrentHolder == null) {
			return;
		}
		List<VideoRecommendInfo> list = new ArrayList<>();
		VideoItemData currentVideoItemData = adapter.mCurrentHolder.videoItemData;
		if (currentVideoItemData != null) {
			list.add(currentVideoItemData.videoRecommendInfo);

			for (int i = 1; i < TencentVideoUtil.sCheckVideoRecommend; i++) {
				VideoItemData position = adapter.getItem(currentVideoItemData.position + i);
				if (position == null) {
					continue;
				}
				list.add(position.videoRecommendInfo);
			}
			if (list.size() > 0) {
				TencentVideoUtil.getInstance().getVideoRecommendSafeUrl(list, TencentVideoUtil.sRequestSafeUrlRecommend);
			}
		}
	}

    /**
     * Posts immediately unless the activity is finishing; the context must be a BaseActivity.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mContext != null) {
            BaseActivity activity = (BaseActivity) mContext;
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                runOnMainThread(runnable, 0);
            }
        }
    }

    /**
     * Queues on mHandler, so the runnable runs on the main thread after delayMillis whatever
     * thread calls this.
     */
    public void runOnMainThread(Runnable runnable, long delayMillis) {
        if (runnable != null && mHandler != null) {
            mHandler.postDelayed(runnable, delayMillis);
        }
    }

	/**
	 * Returns the row's video view, placed first in its container and centered. A holder lacking a
	 * view or a container gets a new view. Otherwise the view and its operation and tip containers
	 * are detached and resetHasOpertaionContainer is called before the view is re-added. Returns
	 * null only for a null holder.
	 */
	public QzoneVideoRecommendVideoView getVideoView(Holder holder) {
        QZLog.i("QzoneVideoRecommendListAdapter", 1, String.format("getVideoView() start"));

        if (holder == null) {
            return null;
        }

        if (holder != null) {
            if (holder.videoView == null || holder.videoViewContainer == null) {
                holder.videoView = new QzoneVideoRecommendVideoView(mContext);
            } else {
                holder.videoViewContainer.removeView(holder.videoView);
                holder.videoViewContainer.removeView(holder.videoView.getOperationContainer());
                holder.videoViewContainer.removeView(holder.videoView.getTipFloatContainer());
                holder.videoView.resetHasOpertaionContainer();
            }
        }

        if (holder.videoViewContainer != null) {
            holder.videoViewContainer.addView(holder.videoView, 0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.videoView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.videoView.setLayoutParams(layoutParams);
        }
        return holder.videoView;
    }

    /**
     * Prepares a paster view when the item allows one and the helper's rules permit it for this
     * video id. The view is re-added first and brought to front above the main video, and the
     * holder is registered for loadPasterVideoAdv before the helper is asked to preload. Otherwise
     * any existing paster view is detached.
     */
    public void preparePasterVideoView(Holder holder) {
        if (mContext != null && holder != null && holder.videoViewContainer != null) {
            if (holder.videoItemData != null && holder.videoItemData.videoRecommendInfo != null &&
					holder.videoItemData.videoRecommendInfo.mCellVideoInfo != null &&
					holder.videoItemData.videoRecommendInfo.allowShowPaster()) {
				VideoRecommendInfo videoRecommendInfo = holder.videoItemData.videoRecommendInfo;
				String video_id = videoRecommendInfo.mCellVideoInfo.videoId;
				if (PasterVideoAdvHelper.getInstance().canPreparePasterVideoView(video_id)) {
					if (holder.videoPasterView != null) {
						holder.videoViewContainer.removeView(holder.videoPasterView);
					} else {
						holder.videoPasterView = new FeedAutoVideoFullPaster(mContext);
					}
					holder.videoViewContainer.addView(holder.videoPasterView, 0);
					holder.videoPasterView.bringToFront();

					if (mHelper != null) {
						mPreloadPasterVideoMap.put(video_id, holder);
						mHelper.preLoadPasterVideoAdv(video_id);
					}
				} else {
					holder.videoViewContainer.removeView(holder.videoPasterView);
				}
			} else {
				holder.videoViewContainer.removeView(holder.videoPasterView);
            }
        }
    }

	/**
	 * Forwards a pop-ad request check, with the row's position, when the row's play order allows
	 * type 2.
	 */
	public void checkRequestVideoPopAdvInfo(Holder holder, long started_time, long duration, boolean needCheckRequest) {
		if (holder == null) {
            return;
        }
		if (mHelper != null && holder.videoItemData != null &&
				holder.videoItemData.videoRecommendInfo != null
				&& holder.videoItemData.videoRecommendInfo.mCellVideoInfo != null) {
			if (holder.advPlaySort != null && holder.advPlaySort.allowGetPasterAdv(2)) {
				String video_id = holder.videoItemData.videoRecommendInfo.mCellVideoInfo.videoId;
				mHelper.checkRequestVIdeoPopAdvInfo(video_id, holder, holder.videoItemData.position, started_time, duration, needCheckRequest);
			}
		}
    }

	/**
	 * Forwards to the helper with the row's position; a helper must be present.
	 */
	public void checkShowVideoPopAdv(Rect rect, Holder holder, long started_time, long lastedTime, String buttonDesc, String actionUrl, long orderId) {
		if (holder == null || holder.videoItemData == null) {
            return;
        }
		mHelper.checkShowVideoPopAdv(rect, holder, holder.videoItemData.position, started_time, lastedTime, buttonDesc, actionUrl, orderId);
    }

    /**
     * Pauses, detaches and drops the row's paster view and clears its prepared flag, so
     * onListViewIdle offers the main video next.
     */
    public void skipPasterVideoView(Holder holder) {
        if (mContext != null && holder != null && holder.videoViewContainer != null && holder.videoPasterView != null) {
            holder.videoPasterView.onPause();
            holder.videoViewContainer.removeView(holder.videoPasterView);
            holder.videoPasterView = null;
            holder.isPreparePasterVideoPlay = false;
        }
    }

	/**
	 * Made once per holder on its YY tag container, with clicks routed to onClick.
	 */
	public VideoYYTagControlView getVideoYYTagControlView(Holder holder) {
        if (holder == null) {
            return null;
        }
        if (holder.videoYYTagControlView == null) {
			holder.videoYYTagControlView = new VideoYYTagControlView(mContext, mHelper, holder.videoYYTagsRootContainer);
			holder.videoYYTagControlView.setOnClickListener(this);
        }
		return holder.videoYYTagControlView;
    }//全屏spring执行中

    /**
     * 计算videoContainer的位置信息（全屏时直接取缓存值）
     */
    public Rect getVideoContainerRect() {
        // Outside full screen, measures the container's screen rectangle and caches it on the
        // item. In full screen, returns that cache, which is null if nothing was cached. Without a
        // current row, an empty Rect is returned.
        Rect rect = new Rect();

        if (mCurrentHolder != null && mCurrentHolder.videoViewContainer != null) {
            if (!mIsFullScreen) {
                int[] location = new int[2];
                mCurrentHolder.videoViewContainer.getLocationOnScreen(location);

                int x = location[0];
                int y = location[1];
                int w = mCurrentHolder.videoViewContainer.getMeasuredWidth();
                int h = mCurrentHolder.videoViewContainer.getMeasuredHeight();

                rect.left = x;
                rect.right = rect.left + w;
                rect.top = y;
                rect.bottom = rect.top + h;

                //非全屏时缓存
                mCurrentHolder.videoItemData.rect = rect;
            } else { //全屏时直接取缓存值
                rect = mCurrentHolder.videoItemData.rect;
            }
        }

        return rect;
    }

    /**
     * 贴片视频本地资源可播放检查
     * 
     * @param vh
     *            当前视图HOLDER
     * @return true可播放状态，false不可播放状态
     */
    public boolean checkPasterVideoAdvState(Holder vh) {
        //1.数据有效性检查
        if (vh == null || vh.videoItemData == null || vh.videoItemData.videoRecommendInfo == null || vh.videoPasterView == null
                || vh.videoItemData.videoRecommendInfo.mCellVideoInfo == null) {
            QZLog.e("PasterVideo", "checkPasterVideoAdvState():data state wrong!");
            return false;
        }

        //2.贴片视频状态检查
        if (vh.videoItemData.videoRecommendInfo.allowShowPaster()) {

            // Playable only when the item allows a paster, the helper lets this video play one,
            // and the paster's file is cached enough; the duration is converted from seconds to
            // milliseconds.
            String currVid = vh.videoItemData.videoRecommendInfo.mCellVideoInfo.videoId;
            if (PasterVideoAdvHelper.getInstance().canPlayPasterVideoAdv(currVid)) {// 当前视频可播放贴片广告
                // 贴片视频信息
                PasterVideoInfo pasterVideoInfo = vh.videoItemData.videoRecommendInfo.getPasterVideoInfo();

                // 缓存数据检查
                if (pasterVideoInfo != null && isVideoCachedEnough(pasterVideoInfo.videourl, pasterVideoInfo.duration * 1000))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 可播放过可缓存检查
     * 
     * @return true可播放，false不可播放
     */
    public boolean isVideoCachedEnough(String videourl, long duration) {
        // True when the cached fraction times the duration in ms exceeds 5000. For a 15 s paster,
        // 0.4 cached gives 6000 and is playable; 0.3 gives 4500, is not playable, and reports a
        // skip with PLAY_STUCK for the current video. Empty URLs or negative durations return
        // false without a report.
        if (TextUtils.isEmpty(videourl) || duration < 0) {
            QZLog.e("PasterVideo", "isVideoCachedEnough():input data is invalid！");
            return false;
        }

        //当前状态
        QZoneVideoLoader loader = QZoneVideoLoader.getInstance();
        double cacheRate = loader.getCachedSizeRate(videourl);

        //已缓存时长超过5秒才认为可播放
        if ((cacheRate * duration) > 5000) {
            return true;
        } else {//缓存不足时上报跳过广告
            TcAdvVideoMonitor.getInstance().
                    onSkipAd(getCurrentAdapterVid(this), AdMonitorEvent.SkipCause.PLAY_STUCK);
            return false;
        }

    }

    /**
     * 检测是否有smartbar
     *
     */
    private boolean hasSmartBar() {
        // Only one manufacturer is checked. Reflection calls Build.hasSmartBar; if that fails, the
        // device name decides, with mx2 giving true and everything else false.
        if (!Build.MANUFACTURER.equals("Meizu")) {
            return false;
        }
        try {
            Class<?> ultimateDeviceClass = Class.forName("android.os.Build");
            Method method = ultimateDeviceClass.getMethod("hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
            //反射失败时按设备型号判断
            if (Build.DEVICE.equals("mx2")) {
                return true;
            } else if (Build.DEVICE.equals("mx")) {
                return false;
            } else if (Build.DEVICE.equals("m9")) {
                return false;
            }
        }
        //默认返回无
        return false;
    }

    /**
     * 判断设备型号是否支持全屏播放
     *
     */
    private boolean isNotSupportFullscreen() {
        //联想
        return Build.MODEL.equals("Lenovo A788T");
    }

    /**
     * 切换视频显示状态（0为非全屏，其余为全屏及其旋转方向）
     */
    public void excuteVideoViewDisplayState(int stateValue) {
        // 检测值有效性
        if (mCurrentHolder == null || mCurrentHolder.videoViewContainer == null || mCurrentHolder.videoView == null) {
            return;
        }
        if(!mCurrentHolder.videoView.isVideoReady() && !mIsFullScreen ){
            return;
        }
        if (mIsInFullScreenSpring) {
            return;
        }
        if(hasSmartBar()){
            return;
        }
        if(isNotSupportFullscreen()){
            return;
        }
        VideoExtendedAnimationView extendedAnimView = getVideoExtendedAnimationView(mCurrentHolder.videoView);
        if(extendedAnimView != null && !extendedAnimView.ebD()){
            return;
        }

        //重置mfullSpringXXXX变量
        resetFullScreenFlag();

        final Rect videoContainerRect = getVideoContainerRect();
        if(videoContainerRect == null){
            return;
        }

        // 横竖屏属性状态初始化
        mNextVideoState = stateValue;
        // 处理当前的视频相关属性
        switch (stateValue) {
            case 0: /* 恢复至非全屏状态 */
                switch (mCurVideoState) {
                    case 0:
                        // nothing to do
                        break;
                    case 1:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringDeltaWidth = videoContainerRect.width() - mScreenWidth;
                        mFullSpringDeltaHeight = videoContainerRect.height() - mScreenHeight;
                        mFullSpringNeedScroll = true;
                        mFullSpringScroll = 0 - videoContainerRect.top;
                        break;
                    case 2:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringDeltaWidth = videoContainerRect.width() - mScreenWidth;
                        mFullSpringDeltaHeight = videoContainerRect.height() - mScreenHeight;
                        mFullSpringNeedScroll = true;
                        mFullSpringScroll = 0 - videoContainerRect.top;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -180;
                        mFullSpringStartRotationValue = 180;
                        break;
                    case 3:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringDeltaWidth = videoContainerRect.width() - mScreenWidth;
                        mFullSpringDeltaHeight = videoContainerRect.height() - mScreenHeight;
                        mFullSpringNeedScroll = true;
                        mFullSpringScroll = 0 - videoContainerRect.top;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -90;
                        mFullSpringStartRotationValue = 90;
                        break;
                    case 4:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringDeltaWidth = videoContainerRect.width() - mScreenWidth;
                        mFullSpringDeltaHeight = videoContainerRect.height() - mScreenHeight;
                        mFullSpringNeedScroll = true;
                        mFullSpringScroll = 0 - videoContainerRect.top;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 90;
                        mFullSpringStartRotationValue = -90;
                        break;
                    default:
                        break;
                }
                break;
            case 1: /* 切换至不旋转的全屏状态 */
                switch (mCurVideoState) {
                    case 0:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = videoContainerRect.width();
                        mFullSpringStartHeight = videoContainerRect.height();
                        mFullSpringDeltaWidth = mScreenWidth - videoContainerRect.width();
                        mFullSpringDeltaHeight = mScreenHeight - videoContainerRect.height();
                        mFullSpringNeedScroll = true;
                        mFullSpringScroll = videoContainerRect.top;
                        break;
                    case 1:
                        // nothing to do
                        break;
                    case 2:
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -180;
                        mFullSpringStartRotationValue = 180;
                        break;
                    case 3:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -90;
                        mFullSpringStartRotationValue = 90;
                        break;
                    case 4:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 90;
                        mFullSpringStartRotationValue = -90;
                        break;
                    default:
                        break;
                }
                break;
            case 2: /* 切换至旋转180度的全屏状态 */
                switch (mCurVideoState) {
                    case 0:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = videoContainerRect.width();
                        mFullSpringStartHeight = videoContainerRect.height();
                        mFullSpringDeltaWidth = mScreenWidth - videoContainerRect.width();
                        mFullSpringDeltaHeight = mScreenHeight - videoContainerRect.height();
                        mFullSpringNeedScroll = true;
                        mFullSpringScroll = videoContainerRect.top;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 180;
                        mFullSpringStartRotationValue = 0;
                        break;
                    case 1:
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 180;
                        mFullSpringStartRotationValue = 0;
                        break;
                    case 2:
                        // nothing to do
                        break;
                    case 3:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 90;
                        mFullSpringStartRotationValue = 90;
                        break;
                    case 4:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -90;
                        mFullSpringStartRotationValue = -90;
                        break;
                    default:
                        break;
                }
                break;
            case 3: /* 切换至旋转90度的横屏状态 */
                switch (mCurVideoState) {
                    case 0:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = videoContainerRect.width();
                        mFullSpringStartHeight = videoContainerRect.height();
                        mFullSpringDeltaWidth = mScreenWidth - videoContainerRect.width();
                        mFullSpringDeltaHeight = mScreenHeight - videoContainerRect.height();
                        mFullSpringNeedScroll = true;
                        mFullSpringScroll = videoContainerRect.top;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 90;
                        mFullSpringStartRotationValue = 0;
                        break;
                    case 1:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 90;
                        mFullSpringStartRotationValue = 0;
                        break;
                    case 2:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -90;
                        mFullSpringStartRotationValue = 180;
                        break;
                    case 3:
                        // nothing to do
                        break;
                    case 4:
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 180;
                        mFullSpringStartRotationValue = -90;
                        break;
                    default:
                        break;
                }
                break;
            case 4: /* 切换至旋转-90度的横屏状态 */
                switch (mCurVideoState) {
                    case 0:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = videoContainerRect.width();
                        mFullSpringStartHeight = videoContainerRect.height();
                        mFullSpringDeltaWidth = mScreenWidth - videoContainerRect.width();
                        mFullSpringDeltaHeight = mScreenHeight - videoContainerRect.height();
                        mFullSpringNeedScroll = true;
                        mFullSpringScroll = videoContainerRect.top;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -90;
                        mFullSpringStartRotationValue = 0;
                        break;
                    case 1:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -90;
                        mFullSpringStartRotationValue = 0;
                        break;
                    case 2:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 90;
                        mFullSpringStartRotationValue = -180;
                        break;
                    case 3:
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -180;
                        mFullSpringStartRotationValue = 90;
                        break;
                    case 4:
                        // nothing to do
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        if(mFullSpringNeedScale || mFullSpringNeedScroll || mFullSpringNeedRotaion){

            //设置视频播放器为全屏
            if(mCurrentHolder.videoView != null && stateValue != 0){
                ViewGroup.LayoutParams videoviewLp = mCurrentHolder.videoView.getLayoutParams();
                videoviewLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoviewLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mCurrentHolder.videoView.setLayoutParams(videoviewLp);
            }

            mIsInFullScreenSpring = true;
            mCurVideoState = mNextVideoState;

            if(mCurVideoState != 0){
                mIsFullScreen = true;

                //全屏的时候更改mFullScreenHolder
                if(mCurrentHolder != null && mCurrentHolder.videoItemData != null){
                    if (mFullScreenHolder == null) {
                        mFullScreenHolder = mCurrentHolder;
                        mOrignalPosition = mFullScreenHolder.videoItemData.position; //全屏前的值
                        if(mFullScreenCurrentPosition == 0){
                            //未记录全屏位置时取全屏前的位置
                            mFullScreenCurrentPosition = mOrignalPosition;
                        }
                    }
                }

                if(mHelper != null) {
                    mHelper.disableGesture();
                }

                reportScreenOrientationChanged("6");

                if (mCurrentHolder != null) {
                    if (mCurrentHolder.videoView != null) {
                        if (mCurVideoState == 1) {
                            mCurrentHolder.videoView.switchController(true);
                            updateVideoDataOpertaionHelperFull();
                            LpReportInfo_dc00321.report(27, 1, 1);
                        } else {
                            mCurrentHolder.videoView.switchController(false);
                        }
                    }

                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mHelper) {
                                mHelper.hidePopAdv();
                            }
                        }
                    });
                }
            }
            else{
                mIsFullScreen = false;

                if(mFullScreenHolder != null && mFullScreenHolder.videoView != null){
                    mFullScreenHolder.videoView.clearAnimation();
                }

                mFullScreenHolder = null;

                if(mHelper != null) {
                    mHelper.enableGesture();
                }

                if (mCurrentHolder.videoView != null) {
                    mCurrentHolder.videoView.hideTipFloatContainerNow();
                    mCurrentHolder.videoView.switchController(false);
                    //全屏切换至非全屏需要进行一些与业务相关的数据类重新设置到view上面
                    if(mOrignalPosition != mFullScreenCurrentPosition){
                        VideoItemData videoItemData = mCurrentHolder.videoItemData;
                        if(videoItemData != null && videoItemData.videoRecommendInfo != null){
                            VideoPlayInfo info = VideoRecommendInfo.convertToVideoPlayInfo(videoItemData.videoRecommendInfo);
                            if(info != null){
                                mCurrentHolder.videoView.onPause();
                                if(mCurrentHolder.videoDataOperationControl == null){
                                    mCurrentHolder.videoDataOperationControl = getVideoDataOpertaionControl();
                                }
                                mCurrentHolder.videoView.setVideoDataOpertaionHelper(videoItemData, mCurrentHolder.videoDataOperationControl);
                                mCurrentHolder.videoView.setVideoPlayInfo(info);
                                BaseVideoManager.getInstance().d(mCurrentHolder.videoView);
                            }
                        }
                        //用户在全屏的时候切换选中cell进行全屏退出的时候需要进行extendedAnimView重置
                        hideVideoExtendedAnimView();
                        if(videoItemData != null){
                            setExtendedAnimationData(mCurrentHolder, videoItemData.videoRecommendInfo, mFullScreenCurrentPosition);
                        }
                    }

                }
                mOrignalPosition = 0;
                mFullScreenCurrentPosition = 0;
                reportScreenOrientationChanged("7");
                updateCellOperationInfo();
            }

            if(mHelper != null) {
                mHelper.toggleTopLayoutVisible(!mIsFullScreen);
            }

            //重置spring
            getFullScreenSpring().setCurrentValue(0);
            getFullScreenSpring().setEndValue(1);
            if (mCurVideoState == 3 || mCurVideoState == 4) {
                mIsLandscape = true;
            }
            else {
                mIsLandscape = false;
            }
        }

    }

    /**
     * 横竖屏切换spring所需的变量值重置
     *
     */
    public void resetFullScreenFlag() {

        mFullScreenPreScrollValue = 0;

        mFullSpringNeedRotaion = false;
        mFullSpringNeedScroll = false;
        mFullSpringNeedScale = false;
        mFullSpringDeltaRotationValue = 0;
        mFullSpringStartRotationValue = 0;
        mFullSpringStartWidth = 0;
        mFullSpringDeltaHeight = 0;
        mFullSpringDeltaWidth = 0;

        mFullSpringDeltaHeight = 0;
        mFullSpringScroll = 0;
    }

    public VideoExtendedAnimationView getVideoExtendedAnimationView(FeedAutoVideoFull videoView) {
        VideoExtendedAnimationView extendedAnimationView = null;
        if (videoView != null) {
            extendedAnimationView = videoView.getVideoExtendedAnimationViewContainer();
        }
        return extendedAnimationView;
    }

    protected Spring getFullScreenSpring() {

        if (mFullScreenSpring == null) {
            mFullScreenSpring = mSpringSystem.createSpring()
                                             .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(70.0, 20.0))
                                             .addListener(new SimpleSpringListener() {
                                                 @Override
                                                 public void onSpringUpdate(Spring spring) {
                                                     if (mCurrentHolder == null
                                                             || mCurrentHolder.videoViewContainer == null
                                                             || mCurrentHolder.videoView == null
                                                             || mCurrentHolder.videoView.getOperationContainer() == null) {
                                                         return;
                                                     }
                                                     float progress = (float) spring.getCurrentValue();
                                                     OperationContainer operationContainer = mCurrentHolder.videoView.getOperationContainer();
                                                     TipFloatContainer tipFloatContainer = mCurrentHolder.videoView.getTipFloatContainer();
                                                     if (mFullSpringNeedScale) {
                                                         int width = mFullSpringStartWidth + (int) (mFullSpringDeltaWidth * progress);
                                                         int height = mFullSpringStartHeight + (int) (mFullSpringDeltaHeight * progress);
                                                         ViewGroup.LayoutParams lp = mCurrentHolder.videoViewContainer.getLayoutParams();
                                                         lp.width = width;
                                                         lp.height = height;
                                                         mCurrentHolder.videoViewContainer.setLayoutParams(lp);
                                                         if (mFullSpringNeedRotaion && (Math.abs(mFullSpringStartRotationValue - mFullSpringDeltaRotationValue) == 90 || Math.abs(
                                                                 mFullSpringStartRotationValue - mFullSpringDeltaRotationValue) == 270)) {
                                                             mCurrentHolder.videoView.setContainerDimensionOverride(lp.height, lp.width, true);
                                                             operationContainer.setContainerDimensionOverride(lp.height, lp.width, true);
                                                             tipFloatContainer.setContainerDimensionOverride(lp.height, lp.width, true);
                                                         } else {
                                                             mCurrentHolder.videoView.setContainerDimensionOverride(lp.width, lp.height, true);
                                                             operationContainer.setContainerDimensionOverride(lp.width, lp.height, true);
                                                             tipFloatContainer.setContainerDimensionOverride(lp.width, lp.height, true);
                                                         }
                                                     }

                                                     if (mListView != null && mFullSpringNeedScroll) {
                                                         if (mFullSpringScroll < 0) {
                                                             int vscroll = (int) (mFullSpringScroll * progress);
                                                             int va = Math.abs(vscroll - mFullScreenPreScrollValue);
                                                             mListView.getRefreshableView()
                                                                      .smoothScrollBy(0 - va, 0);
                                                             mFullScreenPreScrollValue = vscroll;
                                                         } else {
                                                             int vscroll = (int) (mFullSpringScroll * progress);
                                                             int va = Math.abs(vscroll - mFullScreenPreScrollValue);
                                                             mListView.getRefreshableView()
                                                                      .smoothScrollBy(va, 0);
                                                             mFullScreenPreScrollValue = vscroll;
                                                         }
                                                     }

                                                     if (mFullSpringNeedRotaion) {
                                                         if (progress > 0.95f) {
                                                             ViewUtils.setRotation(operationContainer,
                                                                     mFullSpringStartRotationValue + mFullSpringDeltaRotationValue * progress);
                                                             //剩下5%时间，这里要矫正任务栏位置
                                                             fixContainerPosition(operationContainer);
                                                             ViewUtils.setRotation(tipFloatContainer,
                                                                     mFullSpringStartRotationValue + mFullSpringDeltaRotationValue * progress);
                                                             fixContainerPosition(tipFloatContainer);
                                                         } else if (progress == 0.0f) {
                                                             //在刚转动的时候，隐藏OperationContainer的动画
                                                             mCurrentHolder.videoView.hideOperationContainerNow();
                                                             mCurrentHolder.videoView.hideTipFloatContainerNow();
                                                         }

                                                         ViewUtils.setRotation(mCurrentHolder.videoView,
                                                                 mFullSpringStartRotationValue + progress * mFullSpringDeltaRotationValue);
                                                     } else {
                                                         mCurrentHolder.videoView.hideOperationContainerNow();
                                                         mCurrentHolder.videoView.hideTipFloatContainerNow();
                                                     }

                                                 }

                                                 @Override
                                                 public void onSpringAtRest(Spring spring) {
                                                     super.onSpringAtRest(spring);
                                                     mIsInFullScreenSpring = false;

                                                     if (mCurVideoState == 0) {
                                                         if (mCurrentHolder == null || mCurrentHolder.videoViewContainer == null
                                                                 || mCurrentHolder.videoView == null
                                                                 || mCurrentHolder.videoView.getOperationContainer() == null) {
                                                             return;
                                                         }
                                                         mCurrentHolder.videoView.getOperationContainer();
                                                         //回到普通态，取消覆盖宽高
                                                         mCurrentHolder.videoView.setContainerDimensionOverride(0, 0, false);
                                                     }

                                                 }

                                                 @Override
                                                 public void onSpringActivate(Spring spring) {
                                                     super.onSpringActivate(spring);
                                                 }
                                             });
        }
        return mFullScreenSpring;
    }

    //修复任务栏位置
    private void fixContainerPosition(View container) {
        if (container == null) {
            return;
        }
        int[] location = new int[2];
        ViewUtils.setTranslationX(container, 0);
        ViewUtils.setTranslationY(container, 0);
        container.getLocationOnScreen(location);
        int curX = location[0];
        int curY = location[1];
        int w = container.getMeasuredWidth();
        int h = container.getMeasuredHeight();
        if (mCurVideoState == 3) {
            int rightX = (mScreenWidth);
            if (curX != rightX) {
                ViewUtils.setTranslationX(container, rightX - curX);
            }
            if (curY != 0) {
                ViewUtils.setTranslationY(container, 0 - curY);
            }
        } else if (mCurVideoState == 4) {
            int bottomX = (mScreenHeight);
            if (curX != 0) {
                ViewUtils.setTranslationX(container, 0 - curX);
            }
            if (curY != bottomX) {
                ViewUtils.setTranslationY(container, bottomX - curY);
            }
        }
    }

    public VideoControllerView.OnControllerEventListener getVideoControllerEventListener() {
        return new VideoControllerView.OnControllerEventListener() {

            @Override
            public void onRequestToggleFullscreen(View v, boolean isToFullscreen) {
                if (mIsFullScreen) {
                    excuteVideoViewDisplayState(0);
                    // 输出全屏取消事件
                    if (mCurrentHolder != null && mCurrentHolder.videoItemData != null && mCurrentHolder.videoItemData.videoRecommendInfo != null) {
                        ClickReport.report("584", "2", mCurrentHolder.videoItemData.videoRecommendInfo.mIsOriginal ? "1" : "2", true);
                    }
                } else {
                    if (mCurrentHolder != null && mCurrentHolder.videoView != null) {
                        excuteVideoViewDisplayState(1);
                    }
                    // 输出全屏事件
                    if (mCurrentHolder != null && mCurrentHolder.videoItemData != null && mCurrentHolder.videoItemData.videoRecommendInfo != null) {
                        ClickReport.report("584", "1", mCurrentHolder.videoItemData.videoRecommendInfo.mIsOriginal ? "1" : "2", false);
                    }
                }
            }

            @Override
            public void onControllerHide(View v) {

            }

            @Override
            public void onRequestPlayVideo() {

                if (mCurrentHolder != null && mCurrentHolder.videoItemData != null && mCurrentHolder.videoItemData.videoRecommendInfo != null) {
                    ClickReport.report("584", "8", mCurrentHolder.videoItemData.videoRecommendInfo.mIsOriginal ? "1" : "2", true);
                }
            }

            @Override
            public void onRequestPauseVideo() {
                if (mCurrentHolder != null && mCurrentHolder.videoItemData != null && mCurrentHolder.videoItemData.videoRecommendInfo != null) {
                    ClickReport.report("584", "9", mCurrentHolder.videoItemData.videoRecommendInfo.mIsOriginal ? "1" : "2", true);

                    //广告上报
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(mCurrentHolder.videoItemData.videoRecommendInfo);
                    if (feedData != null) {
                        if (!ugcKey.equals(feedData.getFeedCommInfo().ugckey)) {
                            VideoTopicReport.clickReport(feedData, 1, 6);
                        } else {
                            VideoTopicReport.videoLayerClickConversionReport(feedData);
                        }
                    }
                }
            }

            @Override
            public void onRequestToggleLandscape(View v, boolean isToLandscape) {

            }

            @Override
            public void onGestureMoveUp() {
                if (mIsFullScreen) {
                    onFullScreenIdle(true);
                }
            }

            @Override
            public void onGestureMoveDown() {
                if (mIsFullScreen) {
                    onFullScreenIdle(false);
                }
            }

            @Override
            public void onRequestOriginalVideo() {

                if (mCurrentHolder != null && mCurrentHolder.videoItemData != null && mCurrentHolder.videoItemData.videoRecommendInfo != null) {
                    ClickReport.report("584", "3", mCurrentHolder.videoItemData.videoRecommendInfo.mIsOriginal ? "1" : "2", true);
                }
            }

            @Override
            public void onRequsetJumpAdvUrl() {

            }
        };
    }

    public VideoDataOperationHelperFull.VideoDataOperationControl getVideoDataOpertaionControl() {
        return new VideoDataOperationHelperFull.VideoDataOperationControl() {
            @Override
            public void onPraiseAction(VideoItemData videoItemData) {
                if (null == mHelper) {
                    return;
                }
                mHelper.onLikeClickFull(videoItemData);
            }

            @Override
            public void onCommentAction(VideoItemData videoItemData) {
                if (null == mHelper) {
                    return;
                }
                mHelper.onCommentClickFull(videoItemData);
            }

            @Override
            public void onForwardAction(VideoItemData videoItemData) {
                if (null == mHelper) {
                    return;
                }
                mHelper.onForwardClickFull(videoItemData);
            }

            @Override
            public void onJumpDetail(VideoItemData videoItemData, boolean showComment) {
                if (null == videoItemData) {
                    return;
                }
                goToDetailPage(videoItemData.videoRecommendInfo, 8);
            }

            @Override
            public void showMoreActionMenu(VideoItemData videoItemData) {
                if (null == mHelper) {
                    return;
                }
                if (videoItemData.videoRecommendInfo != null && videoItemData.videoRecommendInfo.mCellUserInfo != null && videoItemData.videoRecommendInfo.mFeedCommInfo != null &&
                        checkIsPgcUser(videoItemData.videoRecommendInfo.mFeedCommInfo.feedsAttr)) {
                    if (checkHasConcernStateCache(videoItemData.videoRecommendInfo.mCellUserInfo.getUser().uin)) {
                        videoItemData.videoRecommendInfo.mFeedCommInfo.isFollowed = checkConcernState(videoItemData.videoRecommendInfo.mCellUserInfo.getUser().uin);
                    }
                }
                mHelper.onMoreBtnClickFull(videoItemData);
            }

            @Override
            public void onYYTagClick(VideoItemData videoItemData, YYTag yyTag) {
                if (yyTag != null) {
                    VideoRecommendInfo videoRecommendInfo = videoItemData.videoRecommendInfo;
                    if (yyTag.actiontype == 2) {
                        String url = yyTag.actionurl;
                        BusinessRequestController.getInstance().toBrowser(mContext, videoRecommendInfo, url, null);
                    } else if (yyTag.actiontype == 14) {
                        if (BaseActivity.getTopActivity() != null) {
                            QzoneVideoRecommendActivity.show(BaseActivity.getTopActivity(),
                                    7, 0, videoRecommendInfo,
                                    yyTag.content);
                        }
                    }
                    if (videoRecommendInfo.mCellVideoInfo != null) {
                        HashMap map = new HashMap<>();
                        map.put("vid", videoRecommendInfo.mCellVideoInfo.videoId);
                        LpReportInfo_dc00321.report(33, 2, 0, map);
                    } else {
                        QZLog.e("QzoneVideoRecommendListAdapter", "onYYTagClick report error!vid is invalid!");
                    }
                }
            }

            @Override
            public boolean getConcernState(long uin) {
                return checkConcernState(uin);
            }

            @Override
            public void doFollowAction(VideoRecommendInfo videoRecommendInfo, int feedPos, boolean follow) {
                if (videoRecommendInfo != null && videoRecommendInfo.mFeedCommInfo != null && videoRecommendInfo.mCellOperationInfo != null) {
                    QZoneWriteOperationService.getInstance()
                                              .followFamous(videoRecommendInfo.mCellUserInfo.getUser().uin, follow,
                                                              2, getHandler(),
                                                              videoRecommendInfo.mFeedCommInfo.feedskey, feedPos,
                                                              videoRecommendInfo.mFeedCommInfo.needAdvReport(), videoRecommendInfo.mCellOperationInfo.cookie,
                                                              videoRecommendInfo.mFeedCommInfo.isInstalled, BusinessFeedData.createBusinessFeedData(videoRecommendInfo), false,
                                                              1);
                }
            }

            @Override
            public void enterMainPage(VideoItemData videoItemData) {
                if (null == mHelper) {
                    return;
                }
                mHelper.enterMainPage(videoItemData);
            }
        };
    }

    public FeedAutoVideoFullPaster.OnPasterVideoEventListener getPasterVideoEventListener() {
        return new FeedAutoVideoFullPaster.OnPasterVideoEventListener() {
            @Override
            public void onRequestJumpPasterAdvUrl() {

                if (mCurrentHolder == null || mCurrentHolder.videoItemData == null || !mCurrentHolder.isPreparePasterVideoPlay) {
                    QZLog.e("QzoneVideoRecommendListAdapter", "onRequestJumpPasterAdvUrl error!no data");
                    return;
                }

                if (mHelper != null) {
                    VideoRecommendInfo data = mCurrentHolder.videoItemData.videoRecommendInfo;
                    if (data != null) {
                        mHelper.onPasterDetailClick(data);
                    }
                } else {
                    QZLog.e("QzoneVideoRecommendListAdapter", "onRequestJumpPasterAdvUrl error!callback is null");
                }
            }

            @Override
            public void onRequestSkipPasterVideo() {
                if (mCurrentHolder == null || mCurrentHolder.videoItemData == null
                        || mCurrentHolder.videoItemData.videoRecommendInfo == null
                        || !mCurrentHolder.isPreparePasterVideoPlay) {
                    QZLog.e("QzoneVideoRecommendListAdapter", "onRequestSkipPasterVideo error!no data");
                    return;
                }
                String vid = getCurrentAdapterVid(QzoneVideoRecommendListAdapter.this);
                TcAdvVideoMonitor.getInstance().onSkipAd(vid);
                PasterVideoAdvHelper.getInstance().putPasterPlayRecord(vid, true);
                skipPasterVideoView(mCurrentHolder);
                if(mCurrentHolder.videoView != null){
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            List list = new LinkedList<>();
                            list.add(mCurrentHolder.videoView);
                            BaseVideoManager.getInstance().iq(list);
                        }
                    }, 200);

                }
            }
        };
    }


    private void onFullScreenIdle(boolean next) {
        // next: the page turning direction. The item to be shown is picked before the page turn starts.
        VideoItemData targetData;
        do {
            if (next) {
                if (mFullScreenCurrentPosition < getCount()) {
                    mFullScreenCurrentPosition++;
                } else {
                    if (mHelper != null) {
                        mHelper.reachEndLimit();
                    }
                    return;
                }
                targetData = getItem(mFullScreenCurrentPosition);
            } else {
                if (mFullScreenCurrentPosition > 1) {
                    mFullScreenCurrentPosition--;
                } else {
                    if (mHelper != null) {
                        mHelper.reachStartLimit();
                    }
                    return;
                }

                targetData = getItem(mFullScreenCurrentPosition);
            }
            // Ad micro videos are skipped.
            if (targetData != null && targetData.videoRecommendInfo != null
                    && targetData.videoRecommendInfo.mCellVideoInfo != null) {
                if (!targetData.videoRecommendInfo.mCellVideoInfo.isAdvMicroVideo()) {
                    break;
                }
            } else {
                break;
            }
        } while (true);
        if (targetData != null) {
            final VideoItemData finalTargetData = targetData;
            final VideoPlayInfo targetVideo = VideoRecommendInfo
                    .convertToVideoPlayInfo(finalTargetData.videoRecommendInfo);
            if (targetVideo != null && mFullScreenHolder != null && mFullScreenHolder.videoView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    Animation fadeout = new AlphaAnimation(1, 0);
                    fadeout.setDuration(200L);
                    final Animation fadein = new AlphaAnimation(0, 1);
                    fadein.setDuration(200L);
                    fadein.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                            if (mFullScreenHolder == null
                                    || mFullScreenHolder.videoView == null) {
                                return;
                            }
                            if (mFullScreenHolder.videoDataOperationControl == null) {
                                mFullScreenHolder.videoDataOperationControl = getVideoDataOpertaionControl();
                            }
                            mFullScreenHolder.videoView.setVideoDataOpertaionHelper(
                                    finalTargetData, mFullScreenHolder.videoDataOperationControl);

                            mFullScreenHolder.videoView.setVideoPlayInfo(targetVideo);
                            BaseVideoManager.getInstance().d(mFullScreenHolder.videoView);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }
                    });

                    fadeout.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (mFullScreenHolder == null
                                    || mFullScreenHolder.videoView == null) {
                                return;
                            }
                            mFullScreenHolder.videoView.clearAnimation();
                            mFullScreenHolder.videoView.onPause();

                            mFullScreenHolder.videoView.startAnimation(fadein);
                        }
                    });

                    AnimationSet animSet = new AnimationSet(true);
                    animSet.addAnimation(fadeout);
                    Animation flip = getFlipAnimation(next);
                    if (flip != null) {
                        animSet.addAnimation(flip);
                    }
                    mFullScreenHolder.videoView.startAnimation(animSet);
                } else {
                    mFullScreenHolder.videoView.onPause();
                    mFullScreenHolder.videoView.setVideoPlayInfo(targetVideo);
                    BaseVideoManager.getInstance().d(mFullScreenHolder.videoView);
                }
                LpReportInfo_dc00321.report(27, 1, 1);
                setExtendedAnimationData(mCurrentHolder, finalTargetData.videoRecommendInfo, mFullScreenCurrentPosition);
            }
        }
        // Load more videos when close to the end of the list.
        if (mFullScreenCurrentPosition >= getCount() - 2) {
            if (mHelper != null) {
                mHelper.onGetMoreVideo();
            }
        }
    }

    private Animation getFlipAnimation(boolean next) {
        Animation ret = null;
        boolean toPortrait = false;
        boolean reverse = false;
        switch (mCurVideoState) {
            case 1:
                toPortrait = true;
                break;
            case 2:
                toPortrait = true;
                reverse = true;
                break;
            case 3:
                reverse = true;
                break;
            case 4:
                break;
            default:
                return ret;
        }
        if (!toPortrait) {
            ret = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, (reverse ? 1 : -1) * (next ? 1 : -1) * 0.5f,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
        } else {
            ret = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.ABSOLUTE,
                    (reverse ? 1 : -1) * (next ? 1 : -1) * 0.5f * mScreenHeight);
        }
        ret.setDuration(200L);
        ret.setFillAfter(true);
        return ret;
    }

    private void switchBackSurface() {
        if(mCurrentHolder == null){
            return;
        }

        if(mCurrentHolder.videoView != null){
            if(mCurrentHolder.videoView != null){
                mCurrentHolder.videoView.setActivityWillDestroy(true);
            }
        }

        if(mCurrentHolder.videoView == null){
            return;
        }
        if (isCrossViewVideoPlayEnabled()) {
            BaseVideoManagerUtils.ChangeSurfaceResult result = mChangeSurfaceResult;
            if(result != null && result.zNX){
                if(mCurrentHolder.videoItemData.position == 1){
                    PlayerUtils.log(Log.INFO, "sample_tag", "switchBackSurface start");
                    BaseVideoManagerUtils.ebp();
                    BaseVideoManager.getInstance().eau();
                }
                PlayerUtils.log(Log.INFO, "sample_tag", "switchBackSurface end");
            }
        }
    }

    public void videoSwitchToFeeds() {
        switchBackSurface();
    }

    public void videoSwitchToWindowPlay(String pageSource, boolean shouldReturnLocation, Map<Integer, String> indexToPaidLevelMap) {
        if (mCurrentHolder == null || mCurrentHolder.videoView == null || mCurrentHolder.videoItemData == null) {
            return;
        }
        VideoItemData data = mCurrentHolder.videoItemData;
        BaseVideoManagerUtils.ebq();
        int[] rect = new int[2];
        mCurrentHolder.videoView.getLocationOnScreen(rect);
        if (isVideoExtendedAnimationNeadAppear(mCurrentHolder) && mCurrentHolder.videoView.getVideoExtendedAnimationViewContainer().getVisibility() == View.VISIBLE) {
            int position = mCurrentHolder.videoItemData.position + 1 >= mData.size() ? mCurrentHolder.videoItemData.position : mCurrentHolder.videoItemData.position + 1;
            VideoItemData itemData = getItem(position);
            if (itemData != null) {
                int picWidth = itemData.videoRecommendInfo.mCellVideoInfo.coverUrl.width;
                int picHeight = itemData.videoRecommendInfo.mCellVideoInfo.coverUrl.height;
                mCurrentHolder.videoView.onPause();
                QzoneVideoWindowPlayManager.showWindow(mData, position, pageSource, indexToPaidLevelMap, shouldReturnLocation, rect[0], rect[1], picWidth, picHeight);
            }
        }
        else {
            // State 3: the video is playing.
            if (mCurrentHolder.videoView.getState() == 3) {
                BaseVideoManagerUtils.ChangeSurfaceHolder holder = new BaseVideoManagerUtils.ChangeSurfaceHolder();
                holder.zNS = mCurrentHolder.videoView;
                BaseVideoManagerUtils.b(holder);
                mCurrentHolder.videoView.setActivityWillDestroy(true);
                mCurrentHolder.videoView.setWillSwitchToWindow(true);
            }
            QzoneVideoWindowPlayManager.showWindow(mData, data.position, pageSource, indexToPaidLevelMap, shouldReturnLocation, rect[0], rect[1], mCurrentHolder.videoView.getWidth(), mCurrentHolder.videoView.getHeight());
        }

        if (isPasterVideoPlayExpected(mCurrentHolder)) {
            String vid = getCurrentAdapterVid(this);
            if (!TextUtils.isEmpty(vid)) {
                TcAdvVideoMonitor.getInstance().onSkipAd(vid, AdMonitorEvent.SkipCause.PLAY_FAILED);
            }
        }
        else {
            QzoneVideoWindowPlayManager.report(10, 1, 1, QzoneVideoWindowPlayManager.getReportExtraInfo(data.getVideoId()));
        }
    }

    public void onFinish(TopicFeedData topicData, boolean sendCallback) {
        if (mCurrentHolder != null && mCurrentHolder.videoView != null) {
            if (mHelper != null) {
                BaseVideoManager.getInstance().h(mCurrentHolder.videoView);
            }
        }
        int id = topicData.tagId;
        int liked = mTopicDataLiked ? 1 : 0;
        int likeNum = topicData.likeNum;
        int commentNum = topicData.commentNum;
        if (mTopicDataUnLiked || mTopicDataLiked) {
            likeNum = mTopicDataLiked ? (topicData.likeType == 1 ? topicData.likeNum : topicData.likeNum + 1)
                    : (topicData.likeType == 0 ? topicData.likeNum : topicData.likeNum - 1);
        }
        if (sendCallback) {
            EventCenter.getInstance().post(new EventSource("video_float"),
                    1, new Object[]{id, liked, likeNum, commentNum}
            );
        }
    }

    public void onFinish() {
        if (mCurrentHolder != null && mCurrentHolder.videoView != null) {
            if (mHelper != null) {
                BaseVideoManager.getInstance().h(mCurrentHolder.videoView);
            }
        }
    }

    public Pair<String, Long> getFirstVideoProgress() {
        if (getCount() < 2) {
            return null;
        }
        VideoItemData data = getItem(1);
        Pair<String, Long> ret = null;
        if (data != null && data.videoRecommendInfo != null
                && data.videoRecommendInfo.mCellVideoInfo != null) {
            ret = new Pair<String, Long>(data.videoRecommendInfo.mCellVideoInfo.videoId,
                    BaseVideoManager.getInstance().amP(data.videoRecommendInfo.mCellVideoInfo.videoId));
        }
        return ret;
    }

    public void reportScreenOrientationChanged(String actionType) {
        if (mCurrentHolder != null
                && mCurrentHolder.videoItemData != null
                && mCurrentHolder.videoItemData.videoRecommendInfo != null) {
            ClickReport.report("584", actionType, mCurrentHolder.videoItemData.videoRecommendInfo.mIsOriginal ? "1" : "2", true);
        }
    }

    public void onSeekBarTouchMove(MotionEvent event) {
        if (mCurrentHolder != null
                && mCurrentHolder.videoView != null
                && mCurrentHolder.videoView.getRotationSeekBar() != null) {
            if (checkTouchOnSeekBar(event)) {
                mCurrentHolder
                        .videoView
                        .getRotationSeekBar().dispatchTouchEvent(event);
                mCurrentHolder.videoView
                        .getOperationContainer()
                        .setVisibility(View.VISIBLE);
                ViewUtils.setAlpha(mCurrentHolder.videoView.getOperationContainer(), 1.0f);
            }
        }
    }

    private boolean checkTouchOnSeekBar(MotionEvent event) {
        if (event == null || event.getAction() != MotionEvent.ACTION_MOVE) {
            return false;
        }

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        if (mCurrentHolder == null || mCurrentHolder.videoView == null) {
            return false;
        }

        RotationSeekBar seekBar = mCurrentHolder.videoView.getRotationSeekBar();
        if (seekBar == null) {
            return false;
        }
        int[] location = new int[2];
        Rect rect = new Rect();

        seekBar.getLocationOnScreen(location);
        int startX = location[0];
        int startY = location[1];
        int vh = seekBar.getMeasuredHeight();
        int vw = seekBar.getMeasuredWidth();
        // The view may be rotated, so the on-screen area depends on the video state.
        switch (mCurVideoState) {
            case 2:
                rect.left = startX - vw;
                rect.top = startY - vh;
                rect.right = startX;
                rect.bottom = startY;
                break;
            case 3:
                rect.left = startX - vh;
                rect.top = startY;
                rect.right = startX;
                rect.bottom = rect.top + vw;
                break;
            case 4:
                rect.left = startX;
                rect.top = startY - vw;
                rect.right = startX + vh;
                rect.bottom = startY;
                break;
            default:
                rect.left = startX;
                rect.top = startY;
                rect.right = rect.left + vw;
                rect.bottom = rect.top + vh;
                break;

        }
        if (rect.contains(x, y)) {
            return true;
        }
        return false;
    }

    private boolean checkTouchOnCommentListView(MotionEvent event) {
        if (event == null) {
            return false;
        }

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        if (mCurrentHolder == null || mCurrentHolder.videoView == null) {
            return false;
        }

        View commentlist = mCurrentHolder.videoView.mCommentListView;
        if (commentlist == null) {
            return false;
        }

        if (!mCurrentHolder.videoView.isCommmentListViewVisible()) {
            return false;
        }
        int[] location = new int[2];
        Rect rect = new Rect();

        commentlist.getLocationOnScreen(location);
        int startX = location[0];
        int startY = location[1];
        int vh = commentlist.getMeasuredHeight();
        int vw = commentlist.getMeasuredWidth();

        switch (mCurVideoState) {
            case 2:
                rect.left = startX - vw;
                rect.top = startY - vh;
                rect.right = startX;
                rect.bottom = startY;
                break;
            case 3:
                rect.left = startX - vh;
                rect.top = startY;
                rect.right = startX;
                rect.bottom = rect.top + vw;
                break;
            case 4:
                rect.left = startX;
                rect.top = startY - vw;
                rect.right = startX + vh;
                rect.bottom = startY;
                break;
            default:
                rect.left = startX;
                rect.top = startY;
                rect.right = rect.left + vw;
                rect.bottom = rect.top + vh;
                break;

        }
        if (rect.contains(x, y)) {
            event.offsetLocation(-startX, -startY);
            return true;
        }
        return false;
    }


    protected void goToDetailPage(VideoRecommendInfo videoData, int position) {
        mHelper.goToDetail(videoData, position);
        mHelper.hidePopAdv();
    }

    public static void reportAdvStayTime(VideoRecommendInfo info, int action, int stayTime,
                                           long position) {
        QZoneWriteOperationService.getInstance().advReport(
                info.mCellOperationInfo.cookie, action, 0, stayTime, 0, 0, false, false, null,
                null, position, false, false, null, false);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public void startTimeTask() {

    }
    public void onCurrentHolderHold() {

    }


    public void showCurrentHolderItem() {

    }

    protected void setItemIn(Holder holder) {

    }

    protected void setItemOut(Holder holder) {

    }

    public static class VideoSeekBarChangeCallback implements SeekBar.OnSeekBarChangeListener {

        WeakReference<QzoneVideoRecommendListAdapter> mAdapter;
        WeakReference<Holder> mHolder;

        public VideoSeekBarChangeCallback(QzoneVideoRecommendListAdapter adapter, Holder holder) {
            this.mAdapter = new WeakReference<>(adapter);
            this.mHolder = new WeakReference<>(holder);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            QzoneVideoRecommendListAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            adapter.needUpdatePopVideoTime = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            QzoneVideoRecommendListAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            adapter.needUpdatePopVideoTime = true;
        }
    }

    public static class VideoPlayInfoCallback implements BaseVideoManager.VideoPlayInfoListener, VideoExtendedAnimationView.OnJumpToNextVideoListener {

        WeakReference<QzoneVideoRecommendListAdapter> mAdapter;
        WeakReference<Holder> mHolder;

        public VideoPlayInfoCallback(QzoneVideoRecommendListAdapter adapter, Holder holder) {
            this.mAdapter = new WeakReference<>(adapter);
            this.mHolder = new WeakReference<>(holder);
        }

        /**
         * 视频开始播放
         *
         * @param holder
         */
        @Override
        public void onVideoPlayStart(VideoPlayInfoHolder holder) {
            final QzoneVideoRecommendListAdapter adapter = mAdapter.get();

            if (adapter == null) {
                return;
            }
            adapter.needUpdatePopVideoTime = true;
            adapter.isVideoPlayComplete = false;
            adapter.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    adapter.startTimeTask();
                    if (adapter.mHelper != null) {
                        adapter.mHelper.hideUpWave();
                    }
                    QzoneVideoRecommendListAdapter.getRecommendVideoUrlList(adapter);
                    String vid = getCurrentAdapterVid(adapter);
                    adapter.mCurrentPlayVideoId = vid;
                    if (isPasterVideoPlayExpected(adapter.mCurrentHolder)) {
                        TcAdvVideoMonitor.getInstance().onPlayAd(vid, 0);
                        TcAdvVideoMonitor.getInstance().onAdPlaying(vid, 100L);
                        if (!PasterVideoAdvHelper.getInstance().hasPasterVideoPlayed(vid)) {
                            PasterVideoAdvHelper.getInstance().reducePasterVideoAdvShowCount();
                        }
                        if (adapter.mCurrentHolder.videoItemData != null) {
                            reportAdvPasterPlay(adapter.mCurrentHolder.videoItemData.videoRecommendInfo,
                                    0,
                                    adapter.mCurrentHolder.videoItemData.position);
                        }

                    }
                }
            });
        }

        /**
         * 视频播放进度更新
         *
         * @param holder
         */
        @Override
        public void onVideoPlayProgressUpdate(VideoPlayInfoHolder holder) {
            final QzoneVideoRecommendListAdapter adapter = mAdapter.get();

            if (adapter == null) {
                return;
            }
            // 开始时间
            final long beginSec = holder.zUW;
            // 结束时间
            final long endSec = holder.zUZ;
            // 当前播放时间
            final long currentSec = holder.zUY;
            // 视频的总时间
            final long totalSec = holder.zVa;
            final String vid = getCurrentAdapterVid(adapter);

            // 播放进度到达广告按钮动画时间后更新广告按钮
            if (adapter.mCurrentHolder != null && adapter.mCurrentHolder.videoItemData != null
                    && adapter.mCurrentHolder.videoItemData.videoRecommendInfo != null
                    && adapter.mCurrentHolder.videoItemData.videoRecommendInfo.mFeedCommInfo != null) {
                int showButtonTime = AnimationViewHelper.getAdvButtonAnimation(adapter.mCurrentHolder.videoItemData.videoRecommendInfo.mFeedCommInfo);
                if (showButtonTime > 0 && currentSec >= showButtonTime) {
                    adapter.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                AnimationViewHelper.updateUI(adapter.mCurrentHolder.advertiseBannerButton, adapter.mContext, -1, adapter.mCurrentHolder.videoItemData.videoRecommendInfo.mFeedCommInfo);
                            }
                        }
                    });
                }
            }

            if (adapter.needUpdatePopVideoTime) {
                adapter.popVideoVid = getCurrentAdapterVid(adapter);
                adapter.popVideoStartTime = holder.zUY;
                adapter.needUpdatePopVideoTime = false;
            }

            if (isVideoExtendedAnimationNeadAppear(adapter.mCurrentHolder)) {

                if (currentSec < totalSec) {
                    long leftLeastPlayTime = totalSec - currentSec;
                    if (leftLeastPlayTime <= 1L) {
                        VideoExtendedAnimationView videoExtedAnimationView = adapter.mCurrentHolder.videoExtendedAnimationView;
                        if (videoExtedAnimationView != null) {
                            videoExtedAnimationView.setCanLandscape(false);
                        }
                    }
                }

                return;
            } else if (isPasterVideoPlayExpected(adapter.mCurrentHolder)) {
                if (!TextUtils.isEmpty(vid) && currentSec < totalSec && adapter.mCurrentHolder != null) {
                    if (adapter.mCurrentHolder.isPreparePasterVideoPlay) {
                        TcAdvVideoMonitor.getInstance().onAdPlaying(vid, currentSec * 1000);
                    }
                }
                return;
            }

            // 非全屏时检查并显示弹出广告
            adapter.checkRequestVideoPopAdvInfo(adapter.mCurrentHolder, currentSec, totalSec, false);
            adapter.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (!adapter.mIsFullScreen) {
                        adapter.checkShowVideoPopAdv(adapter.getVideoContainerRect(), adapter.mCurrentHolder, adapter.popVideoStartTime, currentSec, adapter.popVideoVid, vid, totalSec);
                    }

                }
            });
            adapter.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // 检查可以滑动到下一个且当前播放时间与视频总时间的差值不超过3秒时弹出信息浮层
                    if (adapter.checkCanScrollToNextItem()) {
                        if ((currentSec < totalSec) && (totalSec - currentSec) <= 3L) {
                            adapter.mHelper.hidePopAdv();//跳转视频引导出现之前先把广告隐藏
                            adapter.mHelper.showUpWave();
                            Holder holder = mHolder.get();
                            if (holder != null) {
                                adapter.setItemOut(holder);
                            }
                        } else {
                            adapter.mHelper.hideUpWave();
                        }
                    }
                }
            });
        }

        /**
         * 视频播放暂停
         *
         * @param holder
         */
        @Override
        public void onVideoPlayPause(VideoPlayInfoHolder holder) {

        }

        /**
         * 视频播放停止
         *
         * @param holder
         */
        @Override
        public void onVideoPlayStop(VideoPlayInfoHolder holder) {
            final QzoneVideoRecommendListAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            final String vid = getCurrentAdapterVid(adapter);

            if (!TextUtils.isEmpty(vid) && !vid.equals(adapter.mCurrentPlayVideoId) && !adapter.isVideoPlayComplete && adapter.mIsScrolling) {
                if (isPasterVideoPlayExpected(adapter.mPreHolder)) {
                    adapter.mPreHolder.isPreparePasterVideoPlay = false;
                    PasterVideoAdvHelper.getInstance().putPasterPlayRecord(adapter.mCurrentPlayVideoId);
                }
            } else if (!TextUtils.isEmpty(vid) && vid.equals(adapter.mCurrentPlayVideoId) && !adapter.isVideoPlayComplete) {
                if (isPasterVideoPlayExpected(adapter.mCurrentHolder)) {
                    PasterVideoAdvHelper.getInstance().putPasterPlayRecord(adapter.mCurrentPlayVideoId);
                }
            }

            adapter.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter.mHelper != null) {
                        adapter.mHelper.hideUpWave();
                    }
                }
            });
        }

        /**
         * 视频播放完毕
         *
         * @param holder
         */
        @Override
        public void onVideoPlayComplete(VideoPlayInfoHolder holder) {
            final QzoneVideoRecommendListAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            adapter.isVideoPlayComplete = true;
            adapter.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isVideoExtendedAnimationNeadAppear(adapter.mCurrentHolder)) {
                        FeedAutoVideoFull videoView = adapter.mCurrentHolder.videoView;
                        videoView.showVideoExtendedAnimationViewContainer();
                        videoView.getOperationContainer().setVisibility(View.GONE);
                        videoView.startExtendedAnimation();
                    } else if (isPasterVideoPlayExpected(adapter.mCurrentHolder)) {
                        final String vid = getCurrentAdapterVid(adapter);
                        TcAdvVideoMonitor.getInstance().onAdPlayFinish(vid);
                        PasterVideoAdvHelper.getInstance().putPasterPlayRecord(vid, true);
                        adapter.skipPasterVideoView(adapter.mCurrentHolder);
                        if (adapter.mCurrentHolder != null && adapter.mCurrentHolder.videoView != null) {
                            adapter.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    List arrayList = new LinkedList<>();
                                    arrayList.add(adapter.mCurrentHolder.videoView);
                                    //播放完前贴片广告就立即播放正片
                                    BaseVideoManager.getInstance().iq(arrayList);
                                }
                            }, 200);

                        }
                    } else {
                        adapter.scrollToNextItem(adapter.mAutoScrollToNextVideoDelayTime);
                    }
                    if (adapter.mHelper != null) {
                        adapter.mHelper.hideUpWave();
                    }
                }
            });
        }
        /**
         * 视频播放出错
         *
         * @param holder
         */
        @Override
        public void onVideoPlayError(VideoPlayInfoHolder holder) {
            final QzoneVideoRecommendListAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            adapter.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isPasterVideoPlayExpected(adapter.mCurrentHolder)) {
                        final String vid = getCurrentAdapterVid(adapter);
                        TcAdvVideoMonitor.getInstance()
                                .onSkipAd(vid, AdMonitorEvent.SkipCause.PLAY_FAILED);
                        adapter.skipPasterVideoView(adapter.mCurrentHolder);
                        if (adapter.mCurrentHolder != null && adapter.mCurrentHolder.videoView != null) {
                            adapter.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    List arrayList = new LinkedList<>();
                                    arrayList.add(adapter.mCurrentHolder.videoView);
                                    BaseVideoManager.getInstance().iq(arrayList);
                                }
                            }, 200);
                        }
                    }
                }
            });
        }

        /**
         * 展示跳转到下一视频按钮
         */
        @Override
        public void showJumpToNextVideoButton() {
            final QzoneVideoRecommendListAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            if (!isVideoExtendedAnimationNeadAppear(adapter.mCurrentHolder)) {
                return;
            }
            adapter.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter.checkCanScrollToNextItem()) {
                        adapter.mHelper.showUpWave();
                        Holder holder = mHolder.get();
                        if (holder != null) {
                            adapter.setItemOut(holder);
                        }
                    } else {
                        adapter.mHelper.hideUpWave();
                    }
                }
            });
        }

        @Override
        public void onExtendedAnimationComplete() {
            final QzoneVideoRecommendListAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            adapter.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter.mHelper != null) {
                        adapter.mHelper.hideUpWave();
                    }

                    Holder holder = mHolder.get();
                    if (holder == null) {
                        return;
                    }

                    if (adapter.mCurrentHolder != null && adapter.mCurrentHolder.videoItemData != null &&  holder.videoItemData.position ==  adapter.mCurrentHolder.videoItemData.position) {
                        adapter.scrollToNextItem();
                    }

                    FeedAutoVideoFull videoView = holder.videoView;
                    View videoExtedAnimationViewContainer = videoView.getVideoExtendedAnimationViewContainer();
                    if (videoExtedAnimationViewContainer.getVisibility() == View.VISIBLE) {
                        videoView.hideVideoExtendedAnimationViewNow();
                        videoView.showNextVideoTipAboveExtendedAnimView();
                        videoView.getVideoCover().setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
    public static void reportAdvPasterPlay(VideoRecommendInfo preRecommendData, int advertType, int eleType) {
        Map tempCookie = null;
        if (preRecommendData.getPasterVideoInfo() != null) {
            tempCookie = preRecommendData.getPasterVideoInfo().cookie;
        }
        QZoneWriteOperationService.getInstance().advReport(tempCookie, advertType, 0, eleType, 0, 0, false, false, null, null, 0, false, false, null, false);
    }

    public boolean isFullScreenAndPlayCompleteState() {
        return isVideoPlayComplete && mIsFullScreen;
    }
    private Handler getHandler() {
        return ((BaseActivity) mContext).getHandler();
    }

    private boolean checkIsPgcUser(long ope) {
        return (ope & 0x4000000) > 0;
    }

    private static boolean checkOperatemaskEnabled(int oper, int maskType) {
        return (oper & (1 << maskType)) != 0;
    }

    /**
     * Disable the operatemask bit and return the new result
     */
    private static int disableOperatemask(int oper, int maskType) {
        return oper & ~(1 << maskType);
    }

    /**
     * Enable the operatemask bit and return the new result
     */
    private static int enableOperatemask(int oper, int maskType) {
        return oper | (1 << maskType);
    }

    public class Holder {
        public boolean isPreparePasterVideoPlay;
        public VideoItemData videoItemData;
        public VideoControllerView.OnControllerEventListener videoViewController;
        public VideoAdvPlaySort advPlaySort;
        public boolean isPreloadPasterAdv = false;
        public boolean isShownPopAdv = false;
        public SeekBar.OnSeekBarChangeListener videoSeekBarChangeListener;
        public BaseVideoManager.VideoPlayInfoListener videoPlayInfoListener;
        public VideoDataOperationHelperFull.VideoDataOperationControl videoDataOperationControl;
        public AvatarImageView headImage;
        public View mask;
        public QzoneVideoRecommendVideoView videoView;
        public Spring maskSpring;
        public LinearLayout descContainer;
        public LinearLayout rootContainer;
        public TextView moreDescBtn;
        public TextView browseNumText;
        public TextView praiseNumText;
        public TextView redBonusNumText;
        public CellTextView nickName;
        public CellTextView videoDesc;
        public CommonLine dividerLine;
        public FeedAutoVideoFullFunc videoFullFunc;
        public FeedDate feedDate;
        public TextView advertiseBannerDesc;
        public RecommActionButton advertiseBannerButton;
        public RelativeLayout advertiseBannerBelowVideo;
        public LinearLayout operationDetailContainer;
        public View.OnLayoutChangeListener rootContainerOnlayoutChangeListener;
        public LinearLayout videoYYTagsRootContainer;
        public VideoYYTagControlView videoYYTagControlView;

        public RelativeLayout videoViewContainer;
        public RelativeLayout topContainer;
        public RelativeLayout bottomContainer;
        public RelativeLayout tagBtn;
        public RelativeLayout operationContainer;
        public RelativeLayout likeContainer;
        public RelativeLayout commentContainer;
        public RelativeLayout redPocketContainer;
        public RelativeLayout forwardContainer;
        public RelativeLayout rapidForwardContainer;
        public VideoExtendedAnimationView videoExtendedAnimationView;
        public TextView likeText;
        public ImageView likeBtn;
        public TextView commentText;
        public TextView commentNumText;
        public ImageView commentBtn;
        public FeedAutoVideoFullPaster videoPasterView;
        public TextView redPocketText;
        public ImageView redPocketBtn;
        public TextView rapidForwardText;
        public ImageView rapidForwardBtn;
        public Button operationBtn;
        public TextView forwardText;
        public ImageView forwardBtn;
        public AsyncImageView videoPasterBottomAdvIcon;
        public TextView videoPasterBottomAdvDesc;
        public ImageView videoPasterBottomAdvButton;
        public FeedVideoPasterBottomAdvBanner videoPasterBottomAdvBanner;
        public AsyncImageView videoPasterDropdownAdvBannerIcon;
        public TextView videoPasterDropdownAdvBannerDesc;
        public ImageView videoPasterDropdownAdvBannerShow;
        public ImageView videoPasterDropdownAdvBannerButton;
        public FeedVideoPasterDropdownAdvBanner videoPasterDropdownAdvBanner;


        public volatile boolean exposeReported;

        public Holder() {
            isPreparePasterVideoPlay = false;
            videoItemData = new VideoItemData();
            isPreloadPasterAdv = false;
            isShownPopAdv = false;
        }

        public void updateConcernState() {
            if (videoItemData != null && videoItemData.videoRecommendInfo != null) {

                VideoRecommendInfo mCellData = videoItemData.videoRecommendInfo;
                if (mCellData.isBrandUgcAdvFeeds() || mDisplayFollowButtonInVideoLayer) {
                    updateOperateBtn(videoItemData.videoRecommendInfo); // 关注信息更新，则更新关注按钮
                }
                if (mCellData.hasAdvBannerBelowVideo) {
                    updateBtn(videoItemData.videoRecommendInfo, advertiseBannerButton); // 关注信息更新，则更新关注按钮
                }
            }
        }

        private void updateBtn(VideoRecommendInfo rowData, TextView btn) {

            if (btn != null && btn.getText() != null) {
                if (!(btn.getText().equals("关注") || btn.getText().equals("已关注"))) {
                    return;
                }

                boolean bFollow = false;
                if (rowData.mCellUserInfo != null && checkConcernState(rowData.mCellUserInfo.getUser().uin)) {
                    bFollow = true;
                }
                btn.setSelected(bFollow);
                if (bFollow) {
                    btn.setText("已关注");
                    {//修改按钮大小
                        ViewGroup.LayoutParams para;
                        para = btn.getLayoutParams();
                        para.width = ViewUtils.dpToPx(77.0f);
                        para.height = ViewUtils.dpToPx(28.0f);
                        btn.setLayoutParams(para);
                    }

                } else {
                    btn.setText("关注");
                    ViewGroup.LayoutParams para;
                    {//修改按钮大小
                        para = btn.getLayoutParams();
                        para.width = ViewUtils.dpToPx(60.0f);
                        para.height = ViewUtils.dpToPx(28.0f);
                        btn.setLayoutParams(para);
                    }
                }
                btn.invalidate();
            }
        }

        private void updateOperateBtn(VideoRecommendInfo rowData) {

            if (operationBtn != null && operationBtn.getText() != null) {
                if (!(operationBtn.getText().equals("关注") || operationBtn.getText().equals("已关注"))) {
                    return;
                }

                boolean bFollow = false;
                if (rowData.mCellUserInfo != null && checkConcernState(rowData.mCellUserInfo.getUser().uin)) {
                    bFollow = true;
                }
                operationBtn.setSelected(bFollow);
                RelativeLayout.LayoutParams para;
                if (bFollow) {
                    operationBtn.setText("已关注");
                    // 修改按钮大小
                    para = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(77.0f), ViewUtils.dpToPx(28.0f));
                } else {
                    operationBtn.setText("关注");
                    para = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(60.0f), ViewUtils.dpToPx(28.0f));
                }

                if (tagBtn.getVisibility() != View.VISIBLE) {
                    para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    para.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    para.setMargins(0, 0, ViewUtils.dpToPx(12.0f), 0);
                } else {
                    para.addRule(RelativeLayout.LEFT_OF, tagBtn.getId());
                    para.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    para.setMargins(0, 0, 0, 0);
                }

                operationBtn.setVisibility(View.VISIBLE);
                operationBtn.setLayoutParams(para);

                operationBtn.invalidate();
            }
        }

        /**
         * 如果视频广告是关注型广告，刷新用户关注状态时需要同时修改操作屏蔽位。若是已经关注将操作屏蔽位置为1
         */
        public void updateConcernOpmask() {
            if (videoItemData != null
                    && videoItemData.itemType == 2
                    && videoItemData.videoRecommendInfo != null
                    && videoItemData.videoRecommendInfo.mCellUserInfo != null
                    && videoItemData.videoRecommendInfo.mFeedCommInfo != null
                    && QzoneVideoRecommendListAdapter.this.checkConcernState(videoItemData.videoRecommendInfo.mCellUserInfo.getUser().uin)) {
                //已经关注
                videoItemData.videoRecommendInfo.mFeedCommInfo.operatemask = disableOperatemask(
                        videoItemData.videoRecommendInfo.mFeedCommInfo.operatemask,
                        1);

            }
        }

    }
}
