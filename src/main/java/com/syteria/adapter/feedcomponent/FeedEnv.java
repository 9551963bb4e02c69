/*
 * Gives the feed component one host-supplied service object plus process-wide static UI flags and
 * shared event codes. The host subclasses FeedEnv and registers the subclass through init; feed
 * code then reaches it through g() or getInstance(), which throw while nothing is registered.
 * Every abstract method is a service the host must provide, from account queries and reporting to
 * video caching and image scaling. The static flags and their setters are plain static fields, so
 * they work before init and are shared by every caller in the process. The integer and string
 * constants are a common numbering that both sides use for video, share, dropdown, input and
 * report events.
 */
package com.syteria.adapter.feedcomponent;

import ADV_REPORT.s_anti_cheat;

import NS_MOBILE_FEEDS.s_join_list;
import NS_MOBILE_FEEDS.stPhotoTag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.taf.jce.JceStruct;
import com.syteria.proxy.feedcomponent.adapter.FeedVipResourceListener;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.CustomPraiseData;
import com.syteria.proxy.feedcomponent.model.PicText;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.model.UserMedal;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.proxy.feedcomponent.widget.ILoadFileTask;
import com.tencent.mobileqq.qzoneplayer.proxy.HttpRetryLogic;
import com.tencent.mobileqq.qzoneplayer.video.OnVideoUrlCallback;
import com.tencent.mobileqq.qzoneplayer.video.onVideoIllegalCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single host-supplied environment for the feed component: static flags plus abstract services
 * that the hosting app implements. Call init once before any g() call, or every access through g()
 * throws.
 */
public abstract class FeedEnv {

	/**
	 * Video event codes 1 to 5; the ACTION_VIDEO_* constants below alias these exact values, so
	 * renumbering one set changes the other.
	 */
	public static final int VIDEO_START_PLAY = 1;	// 视频开始播放
	public static final int VIDEO_STOP_PLAY = 2; // 视频停止播放
	public static final int VIDEO_CLICK_FLOAT_PLAY = 3; // 悬浮播放
	public static final int VIDEO_CLICK_REPLAY = 4; // 视频重播
	public static final int VIDEO_CLICK_MORE = 5; // 视频更多，针对广告视频而言

    /**
     * Play types start at 0, unlike the video event codes, so 0 here is a real value (in-list
     * playback) rather than an unset marker.
     */
    public static final int PLAY_TYPE_FEEDS = 0;    //流畅播放，在列表中播放
    public static final int PLAY_TYPE_FLOAT = 1;    //悬浮播放

    /**
     * Same numbers as VIDEO_START_PLAY and the others, not a separate range like ACTION_SHARE_*,
     * so a receiver cannot tell the two naming sets apart by value.
     */
    public static final int ACTION_VIDEO_START_PLAY = VIDEO_START_PLAY;
    public static final int ACTION_VIDEO_STOP_PLAY = VIDEO_STOP_PLAY; // 视频停止播放
    public static final int ACTION_VIDEO_CLICK_FLOAT_PLAY = VIDEO_CLICK_FLOAT_PLAY; // 悬浮播放
    public static final int ACTION_VIDEO_CLICK_REPLAY = VIDEO_CLICK_REPLAY; // 视频重播
    public static final int ACTION_VIDEO_CLICK_MORE = VIDEO_CLICK_MORE; // 视频更多，针对广告视频而言

	/**
	 * Share results 1 to 5 overlap the video codes and INPUT_* codes numerically; only the context
	 * of the callback distinguishes them.
	 */
	public static final int SHARE_CANCEL = 1;			// 用户取消
    /**
     * Each ACTION_SHARE_* code is its SHARE_* counterpart plus 5, for example SHARE_TO_QZONE 2
     * maps to ACTION_SHARE_TO_QZONE 7 and SHARE_TO_WXMONENTS 5 maps to 10; keep that offset if
     * either set changes.
     */
    public static final int SHARE_TO_QZONE = 2;			// 分享到QQ空间
    public static final int SHARE_TO_QQ = 3;			// 分享到QQ好友
    public static final int SHARE_TO_WEIXIN = 4; 		// 分享到微信好友
	public static final int SHARE_TO_WXMONENTS = 5; 	// 分享到微信朋友圈

    // Action
    public static final int ACTION_SHARE_CANCEL = 6;
    /**
     * Action codes run 6 to 27 without gaps across share, dropdown and input groups; a new code
     * inserted mid-range would shift meaning for anything that stores or compares these numbers.
     */
    public static final int ACTION_SHARE_TO_QZONE = 7;
    public static final int ACTION_SHARE_TO_QQ = 8;
    public static final int ACTION_SHARE_TO_WEIXIN = 9;
    public static final int ACTION_SHARE_TO_WXMONENTS = 10;

    /**
     * The dropdown share codes have no Qzone entry, so their offset from SHARE_* is 9 (SHARE_TO_QQ
     * 3 to 12, SHARE_TO_WEIXIN 4 to 13, SHARE_TO_WXMONENTS 5 to 14), while cancel uses 10
     * (SHARE_CANCEL 1 to 11). No single offset converts the whole group.
     */
    public static final int ACTION_DROPDOWN_CANCEL = 11;			// 取消
    public static final int ACTION_DROPDOWN_SHARE_TO_QQ = 12;			// 分享给好友
    public static final int ACTION_DROPDOWN_SHARE_TO_WEIXIN = 13; 		// 分享到微信好友
    public static final int ACTION_DROPDOWN_SHARE_TO_WXMONENTS = 14; 	// 分享到微信朋友圈
    /**
     * Toggle pairs sit on adjacent numbers with the undo action one above: collect 15 and its
     * cancel 16, and subscribe 23 and unsubscribe 24.
     */
    public static final int ACTION_DROPDOWN_COLLECT = 15;			// 收藏
    public static final int ACTION_DROPDOWN_COLLECT_CANCEL = 16; 	// 取消收藏
    public static final int ACTION_DROPDOWN_REPRINTED = 17;			// 转载
    public static final int ACTION_DROPDOWN_HIDE_SINGLE_FEED = 18; 	// 隐藏单条动态
    public static final int ACTION_DROPDOWN_HIDE_FRIEND_FEEDS = 19;	// 不看该好友动态
    public static final int ACTION_DROPDOWN_EDIT = 20;	// 编辑
    public static final int ACTION_DROPDOWN_DELETE = 21;	// 删除
    public static final int ACTION_DROPDOWN_REPORT = 22;	// 举报
    public static final int ACTION_DROPDOWN_SUBSCRIBE = 23; // 关注
    public static final int ACTION_DROPDOWN_UNSUBSCRIBE = 24; // 取消关注

    public static final int ACTION_INPUT_BEGIN = 25; //评论：返回、评论按钮、长按评论、点赞数字 ... 点击键盘、插入表情等
    public static final int ACTION_INPUT_CANCEL = 26; //评论：取消
    public static final int ACTION_INPUT_FINISH = 27; //评论：完成

    /**
     * Negative so it cannot collide with a real list position, which starts at 0.
     */
    public static final int ACTION_FLOAT_VIDEO_FEEDPOS = -2;//悬浮视频使用的 feedPos 值

	/**
	 * Input events 1 to 3 parallel ACTION_INPUT_BEGIN to ACTION_INPUT_FINISH (25 to 27) with
	 * offset 24, but nothing here ties the two sets together.
	 */
	public static final int INPUT_BEGIN = 1; //评论：返回、评论按钮、长按评论、点赞数字 ... 点击键盘、插入表情等
    public static final int INPUT_CANCEL = 2; //评论：取消
    public static final int INPUT_FINISH = 3; //评论：完成

	/**
	 * Normal video is 0, so a zero-initialised int field reads as a normal video until it is set.
	 */
	public static final int VIDEO_TYPE_NORMAL = 0; //  普通
	public static final int VIDEO_TYPE_ADVERTISE = 1;//广告
	/**
	 * Value 2 is unused; unknown is 3, not the next number after advertise.
	 */
	public static final int VIDEO_TYPE_UNKOWN = 3; //  未知

	/**
	 * The values rise with capability, so a threshold test such as level >=
	 * PERFORMANCE_LEVEL_MIDDLE matches both middle (2) and high (3). Any other number, 0 included,
	 * matches none of the three.
	 */
	public static final int PERFORMANCE_LEVEL_LOW = 1;
	public static final int PERFORMANCE_LEVEL_MIDDLE = 2;
	public static final int PERFORMANCE_LEVEL_HIGH = 3;
	
    /**
     * Package-visible and set only through init; no synchronization, so init must happen before
     * other threads read it.
     */
    static FeedEnv sInstance = null;
    /**
     * Private and reachable only through hasBanner and setHasBanner. It stays false until a setter
     * call changes it.
     */
    private static boolean sHasBanner = false;
	/**
	 * Starts as null and stays null until setAdvFeedTopFeedkeyAfter runs, so readers must handle a
	 * null key.
	 */
	private static String advFeedTopFeedkeyAfter;

	/**
	 * Report codes kept as strings; the numeric order differs from declaration order (expose 1,
	 * share 2, feedlike 3, click 4, detail 5).
	 */
	public static final String PHOTO_EXPOSE_REVERSES = "1";
    public static final String PHOTO_CLICK_REVERSES = "4";
    public static final String PHOTO_SHARE_REVERSES = "2";
    public static final String PHOTO_FEEDLIKE_REVERSES = "3";
    public static final String PHOTO_FEED_DETAIL_REVERSES = "5";
    /**
     * Package-private, unlike the other tags, so only classes in this package can refer to it.
     */
    static final String TAG_PRE_DOWNLOAD_VIDEO = "preDownLoadVedio";
    public static final String TAG_QZONE_FEED_SINGLEPIC_DRAW_INFO_LOG = "qzone_feed_singlepic_specification_log";
    public static final String TAG_QZONE_VIDEOSUCCESS_RATE = "qzone_video_success_rate";
	/**
	 * All of these codes are strings, so callers must compare them with equals; == on two
	 * separately built strings such as "1" can fail.
	 */
	public static final String BUSINESS_PHOTO_FEED_ACTION = "456";
	public static final String FIRST_BUSINESS_PHOTO_FEED = "1";
	public static final String SECOND_BUSINESS_PHOTO_FEED = "2";
	public static final String THIRD_BUSINESS_PHOTO_FEED = "3";
	public static final String FOURTH_BUSINESS_PHOTO_FEED = "4";
	public static final String FIFTH_BUSINESS_PHOTO_FEED = "5";
	/**
	 * 255 is fully opaque for an 8-bit alpha channel; setFeedTitleGapAlpha stores any int without
	 * clamping to 0 to 255.
	 */
	public static int feedTitleGapAlpha = 255;
	/**
	 * Public and also wrapped by isAdvFeedTop and setIsAdvFeedTop. The setter only assigns, so
	 * writing the field directly has the same effect except for the setter's null unboxing.
	 */
	public static boolean advFeedTop = false;
	/**
	 * Volatile, unlike the other static flags, so writes from one thread are seen by readers on
	 * others; the remaining flags give no such guarantee.
	 */
	public static volatile boolean isEnterVideoRecommendActivityOccurred = false;
	/**
	 * These public flags default to false. Their setters do nothing but assign, so a direct write
	 * and a setter call behave alike, with no notification to anyone.
	 */
	public static boolean isFeedFakeGapShowing=false;
	public static boolean isFeedViewTop=false;
	public static boolean isFromFriendFeedActivity = false;
	/**
	 * Starts off, and no method here sets it; only a direct write changes it.
	 */
	public static boolean isOpen_QZONE_FEED_SINGLEPIC_SPECIFICATION_LOG = false;
	public static boolean passiveFeedBubbleShowing = false;

	/**
	 * Replaces any earlier instance without a check; passing null makes later g() calls throw
	 * again.
	 */
	public static void init(FeedEnv feedEnv)
	{
        sInstance = feedEnv;
	}

	/**
	 * Plain assignment with no notification; readers see the new value on their next read of
	 * isFeedViewTop.
	 */
	public static void setFeedViewTop(boolean isTop)
	{
		isFeedViewTop = isTop;
    }

	public static void setFeedTitleGapAlpha(int alpha)
	{
		feedTitleGapAlpha = alpha;
	}

	public static void setIsFeedFakeGapShowing(boolean isShowing)
	{
        isFeedFakeGapShowing = isShowing;
	}

	/**
	 * Writes isFromFriendFeedActivity despite the different method name. It has no link to the
	 * abstract isQZoneFriendFeedActivity(Context), which the host answers separately.
	 */
	public static void setIsFromQZoneFriendFeedActivity(boolean isFromFriendFeed)
	{
		isFromFriendFeedActivity = isFromFriendFeed;
    }

	/**
	 * Reads the plain static field, so before any setter call it returns the default false.
	 */
	public static boolean isPassiveFeedBubbleShowing()
	{
		return passiveFeedBubbleShowing;
	}

	/**
	 * Takes a boxed Boolean and unboxes on assignment, so passing null throws a
	 * NullPointerException.
	 */
	public static void setPassiveFeedBubbleShowing(Boolean showing)
	{
		passiveFeedBubbleShowing = showing;
	}

	/**
	 * Returns the advFeedTop field directly, which is false until set.
	 */
	public static boolean isAdvFeedTop()
	{
		return advFeedTop;
	}

	/**
	 * Same unboxing as setPassiveFeedBubbleShowing: a null argument throws.
	 */
	public static void setIsAdvFeedTop(Boolean isTop)
	{
		advFeedTop = isTop;
	}
	
	/**
	 * Stores the key unvalidated; null is accepted and returned as is by the getter.
	 */
	public static void setAdvFeedTopFeedkeyAfter(String feedKey)
	{
		advFeedTopFeedkeyAfter = feedKey;
	}
	
	/**
	 * Returns exactly what the last setter call stored, or null if it was never called.
	 */
	public static String getAdvFeedTopFeedkeyAfter()
	{
		return advFeedTopFeedkeyAfter;
	}

    /**
     * Works without init because it reads only the static field.
     */
    public static boolean hasBanner()
    {
        return sHasBanner;
    }

    public static void setHasBanner(boolean hasBanner)
    {
        sHasBanner = hasBanner;
    }

    /**
     * Fails fast with a RuntimeException rather than returning null when init has not run.
     */
    public static FeedEnv g()
    {
        // Null covers both cases: init never ran, or init was called with null.
        if (sInstance == null)
            throw new RuntimeException("FeedGlobalEnv does not init");
    
        return sInstance;
    }

    /** The plain name of {@link #g()} that the feed screens use. */
    public static FeedEnv getInstance()
    {
        // Delegates to g(), so it throws the same RuntimeException when nothing is registered.
        return g();
    }

	/**
	 * The abstract methods from here on run only on the registered subclass, reached through g().
	 * An implementation that throws or returns null passes that result straight to the feed code.
	 */
	public abstract String getLoginUserNickName();
    public abstract long getLoginUin();
    public abstract void initAutoVideoSetting(Context context);
    public abstract boolean isAutoVideoPlayOnce();
    public abstract boolean isPicBigMode();
    /**
     * Classification is up to the host; the static isFeed* helpers below, by contrast, decide by
     * type number alone.
     */
    public abstract boolean isQunFeed(BusinessFeedData feed);
    public abstract boolean isUserHomeactivity(Context context);
	public abstract boolean isQzoneTabActivity(Context context);
	public abstract boolean isQZoneFriendFeedActivity(Context context);
    public abstract String getDeviceInfo();
    /**
     * These three network queries are separate methods, so a host can report, for example, a
     * mobile connection while isWifiConnected is false.
     */
    public abstract boolean isMobileConnected();
    public abstract boolean isWifiConnected();
    public abstract boolean isNetworkAvailable();
    public abstract boolean isAccessibilityEnable();
    /**
     * The two toBrowser overloads order their arguments differently: the Context comes first here
     * and last in the feed-aware overload.
     */
    public abstract void toBrowser(Context context, String url);
    public abstract void toBrowser(String url, BusinessFeedData feed, Context context);
    public abstract void updateCertificationJumpInfo(User user);

    /**
     * Each icon lookup returns a Drawable. The overloads that take a FeedVipResourceListener give
     * the implementation a callback object, and the plain overloads give it none.
     */
    public abstract Drawable getStandaloneIcon(User user);
    public abstract Drawable getVipIcon(User user);
    public abstract Drawable getVipIcon(User user, FeedVipResourceListener feedvipresourcelistener);
    public abstract Drawable getMedalDrawable(UserMedal usermedal);
    public abstract Drawable getStarVipIcon(User user);
    public abstract Drawable getStarVipIcon(User user, FeedVipResourceListener feedvipresourcelistener);

    // 按动态类型判断：2 为日志，4 为相册，311 为说说
    public static boolean isFeedBlog(int feedType) {
        // Feed type 2 only; the other type numbers map to the checks below.
        return 2 == feedType;
    }
    /**
     * Static and independent of init, so these feed-type checks work before g() is usable. Any
     * type number other than 2, 4 or 311 makes all three return false.
     */
    public static boolean isFeedPhoto(int feedType) {
        // Feed type 4.
        return 4 == feedType;
    }
    public static boolean isFeedShuoShuo(int feedType) {
        // Feed type 311.
        return 311 == feedType;
    }
    public abstract int getVipLevel();
    public abstract int getVipType();
    
    
    public abstract void addReportRecord(BusinessFeedData feed, int card_version);
    /**
     * The single-argument overload takes a boxed Long, so a primitive uin is autoboxed to reach
     * it. The three-argument overload takes a primitive long plus a size and an extra string.
     */
    public abstract String getAvatarUrl(Long uin);
    public abstract String getAvatarUrl(long uin, short size, String extra);
    public abstract String getPhoneLabel();

    public abstract boolean isCardApplyPreviewAct();
    public abstract int getEnterLiveRoomAfterSeconds(int type);
    /**
     * Returns nothing and receives a Handler, so the Handler is the only channel it is given to
     * deliver the room information.
     */
    public abstract void getLiveRoomSimpleInfo(String uin, String roomId, int type, Handler handler);
    public abstract int getIconDrawableFromFeed(int feedType);
    public abstract boolean isLiveFeedNewMode();
    public abstract String buildFaceString(CellPictureInfo pictureInfo);
    public abstract CellPictureInfo getCellPictureInfo(BusinessFeedData feed);
    public abstract String buildLikeString(List<User> list, String s);
    public abstract String buildNicknameString(long user, String nickname);

    /**
     * Part of a video cache keyed by vid, together with the put and remove methods further down.
     * Whether an unknown vid yields null is left to the host.
     */
    public abstract VideoInfo getVideoInfoFromCache(String vid);
    public abstract List<String> getPublishListClientKeys();
    /**
     * The setter and getter pair keep the ad cookie in the host instance, not in a static field of
     * this class.
     */
    public abstract void setAdCookie(String cookie);
    public abstract String getAdCookie();
    public abstract List<String> getUgcVideoIp(String vid);
    /**
     * Longer of two reportVideoSuccessRate overloads; the other takes only the success flag and
     * the vid.
     */
    public abstract void reportVideoSuccessRate(Context context, boolean success, String vid, String playurl, int downLoadcgiSecond, int playSecond,int errorCode, int httpCode);
    public abstract void AdvLog(BusinessFeedData feed);
    public abstract void advReport(Map<Integer, String> extras, int action, int subAction, int position, s_anti_cheat antiCheat, int value1, int value2, boolean flag1, boolean flag2);
    /**
     * The size limits are given in centimetres as floats. The frame rates are separate floats for
     * width and height, and only the video height rate looks at the feed.
     */
    public abstract float getPicMaxSizeCM();
    public abstract float getVideoMaxSizeCM();
    public abstract float getVideoMediaFrameWidthRate();
    public abstract float getVideoMediaFrameHeightRate(BusinessFeedData feed);
    public abstract float getPicMediaFrameWidthRate();
    public abstract float getPicMediaFrameHeightRate();
    public abstract Rect getGifCropRect();
    public abstract boolean getCurrentLoadingImgStatus();
    public abstract String getAvatarRedPocketIconUrl();
    public abstract void preDownloadFeedsPernalizeDiamondImage(Context context ,BusinessFeedData data,boolean status);
    public abstract void preDownloadFeedsPernalizePassivePraise(Context context ,BusinessFeedData data,boolean status);
    /**
     * Unlike the two void pre-download methods above, this one returns an int from the host.
     */
    public abstract int preDecodeFeedsLocalImage(Context context ,BusinessFeedData data,boolean status);
    /**
     * One of four doTTTReport overloads. They differ by extras map, feed, position, version, an
     * extra Object and a trailing flag, so overload resolution depends on the exact argument types
     * passed.
     */
    public abstract void doTTTReport(int actionType, int subActionType, int reserves, long uin, Map<Integer, String> extras, BusinessFeedData feed, int position, int version);
    public abstract void doTTTReport(int actionType, int subActionType, int reserves, long uin, Map<Integer, String> extras, BusinessFeedData feed, int position, int version, Object extraData, boolean flag);
    public abstract String getTruncatedStringWithMaxWidth(Paint paint, String text, int maxWidth, int extraWidth);
    public abstract void livePlayReportToDC00321(String key,HashMap<String,String> map);
    public abstract int getLiveFeedDelayPlayMillSeconds(int type);
    public abstract boolean getNeedDrawalbeRecycel();
    public abstract boolean isListViewScrollIdle();
    public abstract int getCommentWidth_Rec();
    /**
     * Same parameters as the first doTTTReport overload, under a separate real-time name.
     */
    public abstract void doTTTRealTimeReport(int actionType, int subActionType, int reserves, long uin, Map<Integer, String> extras, BusinessFeedData feed, int position, int version);

    public abstract boolean reportAdvExposure(BusinessFeedData feed, int version);
    public abstract void reportAppInstalled(BusinessFeedData feed, boolean installed);
    public abstract void reportBizRecomFeed(int action, BusinessFeedData feed);
    public abstract void reportPF00064TopAdvFeed(int action, int subAction, int position, String feedKey);
    /**
     * The play flag lives in the host instance through this setter and getter pair, not in the
     * static flags above.
     */
    public abstract void setFeedVideoPlay(boolean isPlay);
    public abstract boolean getFeedVideoPlay();
    public abstract String getPlayingMusicUrl();
    public abstract boolean isAudioPlaying(PicText picText);
    public abstract void copyTextToClipboard(String url);
    public abstract void reportFeedVideoRecommend(String curVid, String recommendedVids);
    public abstract void reportCanvasVideoPlay(String vid, int videoType, int videoOrigPosType, boolean userEnable, boolean userEnableVolumeControl, boolean userEnableSubliminal, int isGestureOpen, Map<Integer, String> gestureInfo, int mIsFeedsRealFullScreen);

    /**
     * Fills the passed struct instance; the overload below takes a class instead.
     */
    public abstract <T extends JceStruct> T decodeWup(T out, byte[] data);
    /**
     * Builds the result from the struct class rather than filling an instance the caller passes
     * in.
     */
    public abstract <T extends JceStruct> T decodeWup(Class<T> clz, byte[] data);

    /**
     * Video pre-download takes either one VideoInfo or a list; cancelPreLoadVideo further down is
     * its counterpart.
     */
    public abstract void preDownLoadVideo(VideoInfo videoInfo);
    public abstract void preDownLoadVideo(List<VideoInfo> videoInfoList);

    /**
     * Factory methods let the feed component obtain host objects without depending on their
     * concrete classes.
     */
    public abstract IResult obtainQzoneResult(int code);
    
    /**
     * These factories return interface-typed host objects; obtainDbManager is keyed by class, uin
     * and account id.
     */
    public abstract IFeedActionReportTool obtainFeedActionReportTool();
    
    public abstract ResultWrapper obtainResultWrapper(int code);
    public abstract IDbManager obtainDbManager(Class clazz, long uin, String accountId);

    public abstract void doTTTReport(int actionType, int subActionType, int reserves, long uin, BusinessFeedData feed, int position, int version);
    public abstract void doTTTReport(int actionType, int subActionType, int reserves, long uin, boolean flag);
    /**
     * The list video callbacks separate a click start, an auto start and an exposure; exposure
     * also carries an origin int.
     */
    public abstract void feedListVideoClickStartPlay(BusinessFeedData feed);
    public abstract void feedListVideoAutoStartPlay(BusinessFeedData feed);
    public abstract void feedListVideoExpose(BusinessFeedData feed, int mVideoOrig);
    public abstract void onLiveVideoFeedListIdle(List<BusinessFeedData> feed);
    public abstract boolean showDropdownButton(BusinessFeedData feed);
    public abstract void putVideoFakeInfo(String key, VideoInfo videoInfo);
    public abstract int getFeedRealSize(int size);
    public abstract void reportBusinessPhotoFeed(int type, String feed_type);
    public abstract void reportStayScreen(AbsFeedView feedView);
    public abstract void reportVistorData(BusinessFeedData feed, long startTime, long endTime, int position);
    public abstract void reportClick(String action, String key, String report);
    public abstract void reportClick(String action, String key, String report, int position, String extra);
    public abstract void reportClick(String action, String feedKey, String report, boolean isSingle);
    public abstract String EmoCode2Text(String text);
    /**
     * A begin, put and end trio for skin data; only the end call carries a success flag.
     */
    public abstract void putFeedSkinData(long uin, String skinId, long timestamp, int type, String picUrl);
    public abstract void beginPutFeedSkinData();
    public abstract void endPutFeedSkinData(boolean isSuccess);
    /**
     * The three skin lookups are each keyed by uin and return id, type and URL separately.
     */
    public abstract String getSkinIdByUin(long uin);
    public abstract int getSkinTypeByUin(long uin);
    public abstract String getSkinUrlByUin(long uin);
    /**
     * Returns an untyped Object array, so callers must know the element types the host puts in it.
     */
    public abstract Object[] getJoinListString(s_join_list joinList);
    public abstract Object generateCommentPicData(CellPictureInfo picinfo, int type);
    public abstract Object generatePicData(CellPictureInfo picinfo, int type);
    public abstract boolean isNightMode();
    /**
     * Returns nothing and takes a Handler plus a message code what, so any outcome has to come
     * back through that Handler.
     */
    public abstract void judgeTsStatus(String url, Handler handler, int what);
    public abstract boolean enableDifferentPhotoAutoMode();
    public abstract int getCurrentPhotoMode();
    public abstract void setCountViewStyle(Context context, int count, TextView textView);
    public abstract void setBackEnabled(Context context, boolean enabled);
    public abstract int getDevicePerformanceLevel();
    public abstract void reportPlayBarClick(int position, List<PicText> picTexts, BusinessFeedData feed);
    public abstract void reportUrl(String url);

    public abstract void putVideoInfoToCache(BusinessFeedData feed);
    public abstract void putVideoInfoToCache(String vid, VideoInfo videoInfo);
    public abstract void removeVideoInfoInCache(String vid);

    public abstract void cancelPreLoadVideo();
    /**
     * Delivers its result through the OnVideoUrlCallback rather than a return value.
     */
    public abstract void getSafeUrl(String vid, String url, String uin, String type, OnVideoUrlCallback callback);

    /**
     * Kept for callers without a feed; prefer the overload that also takes a BusinessFeedData.
     */
    @Deprecated
    public abstract void clickYellowDiamondIcon(Context context);

    /**
     * Feed-aware overload that new callers use in place of the deprecated one above.
     */
    public abstract void clickYellowDiamondIcon(Context context, BusinessFeedData feed);
    public abstract void clickReportFeedSpecialCareInContainer(String action, String subAction, String reserves, String feedKey);
    public abstract void JumpVideoDuli(Activity activity, int requestCode);
    public abstract void clickLiveVipIcon(Context context, BusinessFeedData feed);
    public abstract void clickStarVipIcon(Context context);

    /**
     * Three reportYellowDiamondShow overloads: with position and flag, with position only, and
     * with no arguments.
     */
    public abstract void reportYellowDiamondShow(int position, boolean flag);
    public abstract void reportYellowDiamondShow(int position);
    public abstract void reportYellowDiamondShow();
    public abstract void gotoVideoSetting(Context context);
    public abstract void showPlayTips(Context context, Object tips);
    public abstract String getSkinUrlByCoverId(String coverId);
    public abstract void clickLoverDiamondIcon(Context context, BusinessFeedData feed);
    public abstract void clickLoverDiamondIcon(Context context);
    public abstract void reportLoverDiamondShow(int position);
    public abstract void reportStarVipShow();
    public abstract String getLoverZoneUrl(User user);

    /**
     * Takes a tag in both calls, so each traceStart needs a traceEnd with the same tag.
     */
    public abstract void traceStart(String tag);
    public abstract void traceEnd(String tag);
    public abstract void reportFeedOpenShortVideoSoundClick();

    /**
     * The live show id is a long, while the uin is a String here, unlike the long uin used
     * elsewhere.
     */
    public abstract void enterLiveRoom(String uin, long mLiveShowId, int mLiveShowType, int mLiveShowRoomType, Handler mMainHandler);

    public abstract int getShowEnterLiveSeconds(int index);
    public abstract int getStartShowEnterLiveHint(int index);

    public abstract String getFeedPicTextCardViewPhotoArrowUrl();
    public abstract String getFeedPicTextCardViewPhotoBabyUrl();
    public abstract String getFeedPicTextCardViewPhotoLoverUrl();
    public abstract String getFeedPicTextCardViewPhotoNormalUrl();
    public abstract String getFeedPicTextCardViewPhotoTravelUrl();
    public abstract void reportThemeAlbumFeedExposure();

    public abstract boolean isFeedsScrollPerformanceAutoMonitorOpen();

    public abstract void reportCommentClick(int feedPosition);
    public abstract void reportGoodClick(int feedPosition);
    public abstract HttpRetryLogic getHttpRetryLogic();
    public abstract boolean canGifAutoPlay();
    /**
     * The boolean chooses whether all preload data is removed as well as cancelled.
     */
    public abstract void cancelAllPreloadAsync(boolean isRemoveALLPreloadData);
    /**
     * Two scaling paths: this one gives a Bitmap from a Drawable, and the next gives a Drawable
     * and also needs a Context.
     */
    public abstract Bitmap getScaleBitmapFromDrawble(Drawable mDrawable, int mPicWidth, int mPicHeight);

    public abstract Drawable getScaleDrawbleFromDrawble(Context context, Drawable drawable, int picWidth, int picHeight);
    /**
     * Hands out a host-owned HandlerThread; this class does not start or stop it.
     */
    public abstract HandlerThread getRealTimeThread();
    public abstract boolean canVideoAutoPlay();
	public  abstract void notifyImageLoaded(String url, boolean success, long useTime);
	public  abstract void checkFeedsVideoIllegal(String vid);
	public  abstract  void reportTcVideoCgiAccessSuccessRate(Context context, boolean success, String vid, int time, int code);
	public  abstract  void reportVideoSuccessRate(boolean success, String vid);
	public  abstract  void reportVideoDownloadSuccessRate(boolean success, String vid);
	/**
	 * Takes a callback for the outcome, while checkFeedsVideoIllegal above has no callback and
	 * returns nothing.
	 */
	public  abstract  void checkVideoIllegal(String vid, onVideoIllegalCallback callback);
	public  abstract  void reportVideoPlay(int videoType, boolean flag1, boolean flag2, boolean flag3, int playType, Map<Integer, String> extras, int position);
	/**
	 * This and the following M3U8 getters take a default, returned by implementations when no host
	 * value applies.
	 */
	public  abstract int checkM3U8TimesLimit(int defaultValue);

	public  abstract int getCheckM3U8Interval(int defaultValue);

	public  abstract int getCheckM3U8TimesToShowLeave(int defaultValue);

	public  abstract int getCheckM3U8ReplayDiff(int defaultValue);
	/**
	 * Differs from the earlier reportVideoPlay overload only by the extra videoOrigPosType int
	 * after videoType.
	 */
	public  abstract void reportVideoPlay(int videoType, int videoOrigPosType, boolean flag1, boolean flag2, boolean flag3, int playType, Map<Integer, String> extras, int position);
	public  abstract String getInterestingMessagePictureDir();

	/**
	 * Builds a directory from a uin and a file name; the layout is up to the host.
	 */
	public  abstract String getAudioFileDir(long uin, String fileName);

	public  abstract Drawable getFamousSpaceIcon();

	/**
	 * Config lookup by main and secondary key, with the caller's default as fallback; an int
	 * overload follows.
	 */
	public  abstract String getConfig(String mainKey, String secondKey, String defaultValue);

	/**
	 * Int counterpart of the String getConfig, with the same key pair and its own default.
	 */
	public  abstract int getConfig(String mainKey, String secondKey, int defaultValue);
	public  abstract int getFeedsSinglePictureBigPictureModeCoefficient();

	public  abstract int getSuperCoverTrans();
	/**
	 * Host-built layout params, so feed views get sizing from the host for the given width and
	 * height.
	 */
	public  abstract ViewGroup.LayoutParams getListViewLayoutParams(int width, int height);
	public  abstract ILoadFileTask getLoadFileTask(String url, String path, Context context);

	public  abstract float getCurrentFontLevel();

	public  abstract boolean isPicAutoMode();
	public  abstract long getFakeFeedInvalidTime();
	/**
	 * Like the M3U8 getters, these interval and count lookups take the caller's default as
	 * fallback.
	 */
	public  abstract int getReplayCheckInterval(int defaultValue);

	public  abstract int getReplayCheckMaxTimes(int defaultValue);
	public  abstract int getLiveInfoInterval(int defaultValue);
	public  abstract void doGifloadReport(String url, long time, HashMap<String, String> params);
	public  abstract long getPlayingMusicId();
	/**
	 * Receives the tag list and the picture dimensions together, so a tag tool is built for one
	 * picture size.
	 */
	public  abstract ISinglePicTagTool obtainSinglePicTagTool(ArrayList<stPhotoTag> tags, int width, int height);
	/**
	 * Red pocket frame width and height are separate lookups, each taking a size argument.
	 */
	public  abstract int getRedPocketMediaFrameWidth(int size);
	public  abstract int getRedPocketMediaFrameHeight(int size);
	public  abstract CustomPraiseData getCustomPraiseData();
	
}
