/*
 * Supplies the feed component's environment from the plug-in: the account from LoginData, network
 * state from ConnectivityManager, settings from LocalConfig, skins from FeedSkinDataManager and
 * screen values from FeedGlobalEnv. Some state lives in the instance: the auto-play choice loaded
 * by initAutoVideoSetting and read by canVideoAutoPlay and isAutoVideoPlayOnce, the list flags
 * written by setListState and read by isListViewScrollIdle and getCurrentLoadingImgStatus, a
 * video-info cache under its own lock, trace start times and a real-time thread started when first
 * asked for. Values with no local source come back as fixed numbers, nulls or the caller's own
 * default.
 */
package com.syteria.proxy.feedcomponent;

import com.syteria.personalize.business.FeedSkinData;
import com.syteria.personalize.business.FeedSkinDataManager;
import com.syteria.proxy.feedcomponent.service.QzoneCustomPraiseService;
import ADV_REPORT.s_anti_cheat;

import NS_MOBILE_FEEDS.s_join_list;
import NS_MOBILE_FEEDS.stPhotoTag;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.IDbManager;
import com.syteria.adapter.feedcomponent.IFeedActionReportTool;
import com.syteria.adapter.feedcomponent.IResult;
import com.syteria.adapter.feedcomponent.ISinglePicTagTool;
import com.syteria.adapter.feedcomponent.ResultWrapper;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.config.BaseConfig;
import com.syteria.config.LocalConfig;
import com.syteria.network.report.ClickReport;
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
import com.syteria.proxy.feedcomponent.util.FeedDataConvertHelper;
import com.syteria.util.QZLog;
import com.syteria.util.StringUtil;
import com.syteria.util.ViewUtils;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.qzoneplayer.proxy.HttpRetryLogic;
import com.tencent.mobileqq.qzoneplayer.video.OnVideoUrlCallback;
import com.tencent.mobileqq.qzoneplayer.video.onVideoIllegalCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The plug-in's feed environment: account, network, settings, caches and reports for the feed
 * component. Reports are counted in {@link ClickReport}; live rooms, VIP pages, the ad server and
 * video pre-loading belong to host services that are not here, so those calls do nothing.
 */
public class FeedEnvImpl extends FeedEnv {
    private static final String TAG = "FeedEnvImpl";
    /**
     * LocalConfig key under which each account's auto-play choice is stored; initAutoVideoSetting
     * reads it with the signed-in uin.
     */
    public static final String KEY_AUTO_VIDEO = "feed_auto_video";
    /**
     * LocalConfig key of the ad cookie; it is written and read without a uin, unlike the auto-play
     * key.
     */
    public static final String KEY_AD_COOKIE = "feed_ad_cookie";
    /**
     * Auto-play choices: ALWAYS plays on any network, WIFI plays only on Wi-Fi, and ONCE is
     * reported by isAutoVideoPlayOnce but meets neither branch of canVideoAutoPlay, so with it
     * canVideoAutoPlay is false.
     */
    public static final int AUTO_VIDEO_ALWAYS = 0;
    public static final int AUTO_VIDEO_WIFI = 1;
    public static final int AUTO_VIDEO_ONCE = 2;
    /**
     * A photo mode value from getCurrentPhotoMode: this one means big pictures, while 0 means
     * automatic (isPicAutoMode).
     */
    public static final int PHOTO_MODE_BIG = 1;
    /**
     * A feed whose common info carries this appid counts as a group feed in isQunFeed.
     */
    public static final int APPID_QUN = 4;

    /**
     * Wi-Fi-only until initAutoVideoSetting loads the account's stored choice.
     */
    private int autoVideoSetting = AUTO_VIDEO_WIFI;
    /**
     * Both list flags start true, so before the first setListState the list counts as idle and
     * loading images; volatile makes a write in setListState visible to readers on other threads.
     */
    private volatile boolean loadingImages = true;
    private volatile boolean listIdle = true;
    /**
     * Written by setFeedVideoPlay and read by getFeedVideoPlay; volatile for the same visibility
     * across threads.
     */
    private volatile boolean feedVideoPlay;
    /**
     * Created and started on the first getRealTimeThread call, then returned to every later
     * caller.
     */
    private HandlerThread realTimeThread;
    /**
     * One retry policy shared by every caller of getHttpRetryLogic.
     */
    private final HttpRetryLogic httpRetryLogic = new HttpRetryLogic();
    /**
     * Video info by video id; every read and write locks the map itself, and entries stay until
     * removeVideoInfoInCache drops them.
     */
    private final Map<String, VideoInfo> videoCache = new HashMap<String, VideoInfo>();
    /**
     * Start times in milliseconds by tag, held from traceStart until traceEnd removes them.
     */
    private final Map<String, Long> traceTimes = new HashMap<String, Long>();

    /**
     * Every counted report comes here with its own method name, under the feed category and with
     * an empty extra; the call's other arguments go no further.
     */
    private static void count(String report) {
        ClickReport.report("feed", report, "");
    }

    /**
     * Matches on the simple class name, so a null context, a subclass or any class with another
     * name gives false.
     */
    private static boolean isActivity(Context context, String simpleName) {
        return context != null && context.getClass().getSimpleName().equals(simpleName);
    }

    /**
     * The active network, or null when the connectivity service is missing or no network is
     * active; the three network checks read null as disconnected.
     */
    private static NetworkInfo network() {
        ConnectivityManager manager = (ConnectivityManager) FeedGlobalEnv.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }


    /** Whether the feed list is scrolling fast (images wait) or idle. */
    public void setListState(boolean idle, boolean loadingImages) {
        // The feed list reports here as it scrolls; both values are read back without locking,
        // through the volatile fields.
        this.listIdle = idle;
        this.loadingImages = loadingImages;
    }

    @Override
    public String getLoginUserNickName() {
        return LoginData.getInstance().getNickName("");
    }

    @Override
    public long getLoginUin() {
        return LoginData.getInstance().getUin();
    }

    @Override
    public void initAutoVideoSetting(Context context) {
        // Reads the choice stored for the uin signed in at this moment, so it must run again after
        // an account switch; with nothing stored the choice stays Wi-Fi-only.
        autoVideoSetting = LocalConfig.getInt4Uin(KEY_AUTO_VIDEO, AUTO_VIDEO_WIFI, getLoginUin());
    }

    @Override
    public boolean isAutoVideoPlayOnce() {
        // True only for a stored ONCE choice; a setting that was never loaded stays WIFI, so this
        // gives false.
        return autoVideoSetting == AUTO_VIDEO_ONCE;
    }

    @Override
    public boolean isPicBigMode() {
        // Big mode only when the global photo mode equals PHOTO_MODE_BIG; the automatic mode 0 is
        // not big.
        return getCurrentPhotoMode() == PHOTO_MODE_BIG;
    }

    @Override
    public boolean isQunFeed(BusinessFeedData feed) {
        // A null feed or missing common info gives false rather than throwing.
        return feed != null && feed.getFeedCommInfo() != null && feed.getFeedCommInfo().appid == APPID_QUN;
    }

    @Override
    public boolean isUserHomeactivity(Context context) {
        return isActivity(context, "QZoneUserHomeActivity");
    }

    @Override
    public boolean isQzoneTabActivity(Context context) {
        return isActivity(context, "QZoneTabActivity");
    }

    @Override
    public boolean isQZoneFriendFeedActivity(Context context) {
        return isActivity(context, "QZoneFriendFeedActivity");
    }

    @Override
    public String getDeviceInfo() {
        // A query-style string, for example screen_width=1080&screen_height=1920 on a screen of
        // that size.
        return "screen_width=" + FeedGlobalEnv.g().getScreenWidth() + "&screen_height=" + FeedGlobalEnv.g().getScreenHeight();
    }

    @Override
    public boolean isMobileConnected() {
        NetworkInfo info = network();
        // Needs a connected network of mobile type; a connected Wi-Fi network gives false here and
        // true in isWifiConnected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    @Override
    public boolean isWifiConnected() {
        NetworkInfo info = network();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public boolean isNetworkAvailable() {
        NetworkInfo info = network();
        // Any connected network, whatever its type.
        return info != null && info.isConnected();
    }

    @Override
    public boolean isAccessibilityEnable() {
        return BaseConfig.isAccessibilityEnable();
    }

    @Override
    public void toBrowser(Context context, String url) {
        Intent intent = new Intent(context, QQBrowserActivity.class);
        intent.putExtra("url", url);
        // Android refuses to start an activity from a context that is not an activity unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void toBrowser(String url, BusinessFeedData feed, Context context) {
        // The feed plays no part; the call goes to the two-argument form with the context first.
        toBrowser(context, url);
    }

    @Override
    public void updateCertificationJumpInfo(User user) {
    }

    @Override
    public Drawable getStandaloneIcon(User user) {
        return null;
    }

    @Override
    public Drawable getVipIcon(User user) {
        return null;
    }

    @Override
    public Drawable getVipIcon(User user, FeedVipResourceListener feedvipresourcelistener) {
        return null;
    }

    @Override
    public Drawable getMedalDrawable(UserMedal usermedal) {
        return null;
    }

    @Override
    public Drawable getStarVipIcon(User user) {
        return null;
    }

    @Override
    public Drawable getStarVipIcon(User user, FeedVipResourceListener feedvipresourcelistener) {
        return null;
    }

    @Override
    public int getVipLevel() {
        return LoginData.getInstance().getVipLevel();
    }

    @Override
    public int getVipType() {
        // 1 for a space VIP, otherwise 0.
        return LoginData.getInstance().isQzoneVip() ? 1 : 0;
    }

    @Override
    public void addReportRecord(BusinessFeedData feed, int card_version) {
        count("addReportRecord");
    }

    @Override
    public String getAvatarUrl(Long uin) {
        return getAvatarUrl(uin == null ? 0L : uin.longValue(), (short) 100, null);
    }

    @Override
    public String getAvatarUrl(long uin, short size, String extra) {
        // Built from the uin and size only; extra does not enter the string.
        return "avatar://" + uin + "/" + size;
    }

    @Override
    public String getPhoneLabel() {
        return android.os.Build.MODEL;
    }

    @Override
    public boolean isCardApplyPreviewAct() {
        return false;
    }

    @Override
    public int getEnterLiveRoomAfterSeconds(int type) {
        return 3;
    }

    @Override
    public void getLiveRoomSimpleInfo(String uin, String roomId, int type, Handler handler) {
    }

    @Override
    public int getIconDrawableFromFeed(int feedType) {
        return 0;
    }

    @Override
    public boolean isLiveFeedNewMode() {
        return true;
    }

    @Override
    public String buildFaceString(CellPictureInfo pictureInfo) {
        return null;
    }

    @Override
    public CellPictureInfo getCellPictureInfo(BusinessFeedData feed) {
        return feed == null ? null : feed.getPictureInfo();
    }

    @Override
    public String buildLikeString(List<User> list, String s) {
        // Joins each user's nickname form with the separator, placed only between entries; a null
        // separator takes a fixed default. Users 1 named A and 2 with no name, with a comma as
        // separator, give {uin:1,nick:A},{uin:2,nick:}; a null or empty list gives an empty
        // string.
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (User user : list) {
                if (builder.length() > 0) {
                    builder.append(s == null ? "\u3001" : s);
                }
                builder.append(buildNicknameString(user.uin, user.nickName));
            }
        }
        return builder.toString();
    }

    @Override
    public String buildNicknameString(long user, String nickname) {
        // A null nickname prints as empty, never as the word null.
        return "{uin:" + user + ",nick:" + (nickname == null ? "" : nickname) + "}";
    }

    @Override
    public VideoInfo getVideoInfoFromCache(String vid) {
        // Null when the id is not cached; it takes the same lock as putVideoInfoToCache and
        // removeVideoInfoInCache.
        synchronized (videoCache) {
            return videoCache.get(vid);
        }
    }

    @Override
    public List<String> getPublishListClientKeys() {
        return new ArrayList<String>();
    }

    @Override
    public void setAdCookie(String cookie) {
        LocalConfig.putString(KEY_AD_COOKIE, cookie);
    }

    @Override
    public String getAdCookie() {
        // An empty string until setAdCookie has stored a cookie.
        return LocalConfig.getString(KEY_AD_COOKIE, "");
    }

    @Override
    public List<String> getUgcVideoIp(String vid) {
        return new ArrayList<String>();
    }

    @Override
    public void reportVideoSuccessRate(Context context, boolean success, String vid, String playurl, int downLoadcgiSecond, int playSecond, int errorCode, int httpCode) {
        count("reportVideoSuccessRate");
    }

    @Override
    public void AdvLog(BusinessFeedData feed) {
        count("AdvLog");
    }

    @Override
    public void advReport(Map<Integer, String> extras, int action, int subAction, int position, s_anti_cheat antiCheat, int value1, int value2, boolean flag1, boolean flag2) {
        count("advReport");
    }

    @Override
    public float getPicMaxSizeCM() {
        return 6.0f;
    }

    @Override
    public float getVideoMaxSizeCM() {
        return 6.0f;
    }

    @Override
    public float getVideoMediaFrameWidthRate() {
        return 1.0f;
    }

    @Override
    public float getVideoMediaFrameHeightRate(BusinessFeedData feed) {
        return 0.75f;
    }

    @Override
    public float getPicMediaFrameWidthRate() {
        return 1.0f;
    }

    @Override
    public float getPicMediaFrameHeightRate() {
        return 0.75f;
    }

    @Override
    public Rect getGifCropRect() {
        // A square whose side is the screen width, anchored at the top left; the screen height
        // does not enter it.
        return new Rect(0, 0, FeedGlobalEnv.g().getScreenWidth(), FeedGlobalEnv.g().getScreenWidth());
    }

    @Override
    public boolean getCurrentLoadingImgStatus() {
        // The loading flag from the last setListState call; true before any call.
        return loadingImages;
    }

    @Override
    public String getAvatarRedPocketIconUrl() {
        return null;
    }

    @Override
    public void preDownloadFeedsPernalizeDiamondImage(Context context, BusinessFeedData data, boolean status) {
    }

    @Override
    public void preDownloadFeedsPernalizePassivePraise(Context context, BusinessFeedData data, boolean status) {
    }

    @Override
    public int preDecodeFeedsLocalImage(Context context, BusinessFeedData data, boolean status) {
        return 0;
    }

    @Override
    public void doTTTReport(int actionType, int subActionType, int reserves, long uin, Map<Integer, String> extras, BusinessFeedData feed, int position, int version) {
        count("doTTTReport");
    }

    @Override
    public void doTTTReport(int actionType, int subActionType, int reserves, long uin, Map<Integer, String> extras, BusinessFeedData feed, int position, int version, Object extraData, boolean flag) {
        count("doTTTReport");
    }

    @Override
    public String getTruncatedStringWithMaxWidth(Paint paint, String text, int maxWidth, int extraWidth) {
        // Text that fits together with its extra width comes back whole, and null comes back as
        // null. Example: maxWidth 100, extraWidth 10 and text 120 wide must be cut; if the
        // ellipsis measures 9, breakText counts the characters that fit in 81, that count goes
        // through StringUtil.getIndexByCodePoint, and the ellipsis is appended. Math.max keeps the
        // width given to breakText from going below zero when little room is left.
        if (text == null || paint.measureText(text) + extraWidth <= maxWidth) {
            return text;
        }
        int end = paint.breakText(text, true, Math.max(0, maxWidth - extraWidth - paint.measureText("...")), null);
        return text.substring(0, StringUtil.getIndexByCodePoint(text, end)) + "...";
    }

    @Override
    public void livePlayReportToDC00321(String key, HashMap<String, String> map) {
        count("livePlayReportToDC00321");
    }

    @Override
    public int getLiveFeedDelayPlayMillSeconds(int type) {
        return 1000;
    }

    @Override
    public boolean getNeedDrawalbeRecycel() {
        return false;
    }

    @Override
    public boolean isListViewScrollIdle() {
        // The idle flag from the last setListState call; true before any call.
        return listIdle;
    }

    @Override
    public int getCommentWidth_Rec() {
        // Screen width minus 24dp: on a 1080-pixel screen at density 3 that is 1080 minus 72, or
        // 1008 pixels.
        return FeedGlobalEnv.g().getScreenWidth() - ViewUtils.dpToPx(24);
    }

    @Override
    public void doTTTRealTimeReport(int actionType, int subActionType, int reserves, long uin, Map<Integer, String> extras, BusinessFeedData feed, int position, int version) {
        count("doTTTRealTimeReport");
    }

    @Override
    public boolean reportAdvExposure(BusinessFeedData feed, int version) {
        count("reportAdvExposure");
        // Counts the exposure and always reports success to the caller.
        return true;
    }

    @Override
    public void reportAppInstalled(BusinessFeedData feed, boolean installed) {
        count("reportAppInstalled");
    }

    @Override
    public void reportBizRecomFeed(int action, BusinessFeedData feed) {
        count("reportBizRecomFeed");
    }

    @Override
    public void reportPF00064TopAdvFeed(int action, int subAction, int position, String feedKey) {
        count("reportPF00064TopAdvFeed");
    }

    @Override
    public void setFeedVideoPlay(boolean isPlay) {
        feedVideoPlay = isPlay;
    }

    @Override
    public boolean getFeedVideoPlay() {
        return feedVideoPlay;
    }

    @Override
    public String getPlayingMusicUrl() {
        return null;
    }

    @Override
    public boolean isAudioPlaying(PicText picText) {
        return false;
    }

    @Override
    public void copyTextToClipboard(String url) {
        ClipboardManager clipboard = (ClipboardManager) FeedGlobalEnv.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with a plain-text clip labelled url.
        clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
    }

    @Override
    public void reportFeedVideoRecommend(String curVid, String recommendedVids) {
        count("reportFeedVideoRecommend");
    }

    @Override
    public void reportCanvasVideoPlay(String vid, int videoType, int videoOrigPosType, boolean userEnable, boolean userEnableVolumeControl, boolean userEnableSubliminal, int isGestureOpen, Map<Integer, String> gestureInfo, int mIsFeedsRealFullScreen) {
        count("reportCanvasVideoPlay");
    }

    @Override
    public <T extends JceStruct> T decodeWup(T out, byte[] data) {
        // Decodes into the object passed in and returns that same object; a null argument gives
        // null. The server encoding is set to UTF-8 before readFrom, so the struct's strings
        // decode with it. A RuntimeException during decoding is logged and turned into null, and
        // out may then be partly filled, so callers should rely only on the returned value.
        if (out == null || data == null) {
            return null;
        }
        try {
            JceInputStream in = new JceInputStream(data);
            in.setServerEncoding("utf8");
            out.readFrom(in);
            return out;
        } catch (RuntimeException e) {
            QZLog.e(TAG, "decodeWup " + out.getClass().getSimpleName(), e);
            return null;
        }
    }

    @Override
    public <T extends JceStruct> T decodeWup(Class<T> clz, byte[] data) {
        try {
            // Needs a public no-argument constructor; when reflection cannot create the struct,
            // the error is logged and null is returned, otherwise decoding follows the instance
            // form.
            return decodeWup(clz.newInstance(), data);
        } catch (ReflectiveOperationException e) {
            QZLog.e(TAG, "decodeWup " + clz.getName(), e);
            return null;
        }
    }

    @Override
    public void preDownLoadVideo(VideoInfo videoInfo) {
    }

    @Override
    public void preDownLoadVideo(List<VideoInfo> videoInfoList) {
    }

    @Override
    public IResult obtainQzoneResult(int code) {
        // Each call wraps a new QZoneResult around the given code.
        return new QZoneResult(code);
    }

    @Override
    public IFeedActionReportTool obtainFeedActionReportTool() {
        return null;
    }

    @Override
    public ResultWrapper obtainResultWrapper(int code) {
        // Wraps a fresh result from obtainQzoneResult, so the code passes through both.
        return ResultWrapper.obtain(obtainQzoneResult(code));
    }

    @Override
    public IDbManager obtainDbManager(Class clazz, long uin, String accountId) {
        // Database managers come from FeedGlobalEnv, per class, uin and account id.
        return FeedGlobalEnv.g().obtainDbManager(clazz, uin, accountId);
    }

    @Override
    public void doTTTReport(int actionType, int subActionType, int reserves, long uin, BusinessFeedData feed, int position, int version) {
        count("doTTTReport");
    }

    @Override
    public void doTTTReport(int actionType, int subActionType, int reserves, long uin, boolean flag) {
        count("doTTTReport");
    }

    @Override
    public void feedListVideoClickStartPlay(BusinessFeedData feed) {
        count("feedListVideoClickStartPlay");
    }

    @Override
    public void feedListVideoAutoStartPlay(BusinessFeedData feed) {
        count("feedListVideoAutoStartPlay");
    }

    @Override
    public void feedListVideoExpose(BusinessFeedData feed, int mVideoOrig) {
        count("feedListVideoExpose");
    }

    @Override
    public void onLiveVideoFeedListIdle(List<BusinessFeedData> feed) {
    }

    @Override
    public boolean showDropdownButton(BusinessFeedData feed) {
        // True for a feed with its own drop list or one posted by the signed-in user; the
        // drop-list check comes first, so getUser is consulted only when there is no such list.
        return feed != null && (feed.hasCustomDropList() || feed.getUser().uin == getLoginUin());
    }

    @Override
    public void putVideoFakeInfo(String key, VideoInfo videoInfo) {
        // Uses the same video-info cache, so a later entry under the same key replaces this one.
        putVideoInfoToCache(key, videoInfo);
    }

    @Override
    public int getFeedRealSize(int size) {
        return size;
    }

    @Override
    public void reportBusinessPhotoFeed(int type, String feed_type) {
        count("reportBusinessPhotoFeed");
    }

    @Override
    public void reportStayScreen(AbsFeedView feedView) {
        count("reportStayScreen");
    }

    @Override
    public void reportVistorData(BusinessFeedData feed, long startTime, long endTime, int position) {
        count("reportVistorData");
    }

    @Override
    public void reportClick(String action, String key, String report) {
        count("reportClick");
    }

    @Override
    public void reportClick(String action, String key, String report, int position, String extra) {
        count("reportClick");
    }

    @Override
    public void reportClick(String action, String feedKey, String report, boolean isSingle) {
        count("reportClick");
    }

    @Override
    public String EmoCode2Text(String text) {
        return text;
    }

    @Override
    public void putFeedSkinData(long uin, String skinId, long timestamp, int type, String picUrl) {
        // Copies the five values into a new skin record and hands it to the manager; the begin and
        // end calls around a batch add nothing to this.
        FeedSkinData skin = new FeedSkinData();
        skin.lUin = uin;
        skin.sSkinId = skinId;
        skin.lTime = timestamp;
        skin.nSkinType = type;
        skin.strPicUrl = picUrl;
        FeedSkinDataManager.getInstance().putFeedSkinData(skin);
    }

    @Override
    public void beginPutFeedSkinData() {
    }

    @Override
    public void endPutFeedSkinData(boolean isSuccess) {
    }

    @Override
    public String getSkinIdByUin(long uin) {
        // The three skin getters read the same manager record: no record gives null for the id and
        // URL and 0 for the type.
        FeedSkinData skin = FeedSkinDataManager.getInstance().getFeddSkinDataByUin(uin);
        return skin == null ? null : skin.sSkinId;
    }

    @Override
    public int getSkinTypeByUin(long uin) {
        FeedSkinData skin = FeedSkinDataManager.getInstance().getFeddSkinDataByUin(uin);
        return skin == null ? 0 : skin.nSkinType;
    }

    @Override
    public String getSkinUrlByUin(long uin) {
        FeedSkinData skin = FeedSkinDataManager.getInstance().getFeddSkinDataByUin(uin);
        return skin == null ? null : skin.strPicUrl;
    }

    @Override
    public Object[] getJoinListString(s_join_list joinList) {
        // Returns a two-element array: the joined user string and the join count. No list, or no
        // users, gives an empty string and 0. Each entry is cast to s_user and converted by
        // FeedDataConvertHelper, then joined by buildLikeString with its default separator.
        if (joinList == null || joinList.users == null) {
            return new Object[]{"", 0};
        }
        List<User> users = new ArrayList<User>();
        for (Object user : joinList.users) {
            users.add(FeedDataConvertHelper.getUser((NS_MOBILE_FEEDS.s_user) user));
        }
        return new Object[]{buildLikeString(users, null), joinList.num};
    }

    @Override
    public Object generateCommentPicData(CellPictureInfo picinfo, int type) {
        return null;
    }

    @Override
    public Object generatePicData(CellPictureInfo picinfo, int type) {
        return null;
    }

    @Override
    public boolean isNightMode() {
        return false;
    }

    @Override
    public void judgeTsStatus(String url, Handler handler, int what) {
    }

    @Override
    public boolean enableDifferentPhotoAutoMode() {
        return false;
    }

    @Override
    public int getCurrentPhotoMode() {
        return FeedGlobalEnv.g().getCurrentPhotoMode();
    }

    @Override
    public void setCountViewStyle(Context context, int count, TextView textView) {
        // Caps the shown count at two digits: 99 shows as 99, while 100 and above show as 99+.
        textView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void setBackEnabled(Context context, boolean enabled) {
    }

    @Override
    public int getDevicePerformanceLevel() {
        // Level 2 with four or more processors, else 1; the same threshold as
        // CoverEnv.isBestPerformanceDevice.
        return Runtime.getRuntime().availableProcessors() >= 4 ? 2 : 1;
    }

    @Override
    public void reportPlayBarClick(int position, List<PicText> picTexts, BusinessFeedData feed) {
        count("reportPlayBarClick");
    }

    @Override
    public void reportUrl(String url) {
        count("reportUrl");
    }

    @Override
    public void putVideoInfoToCache(BusinessFeedData feed) {
        // Keys the feed's video info by its video id; a feed without video info adds nothing.
        if (feed != null && feed.getVideoInfo() != null) {
            putVideoInfoToCache(feed.getVideoInfo().videoId, feed.getVideoInfo());
        }
    }

    @Override
    public void putVideoInfoToCache(String vid, VideoInfo videoInfo) {
        // A null id or info is skipped, so the map never holds null keys or values, and a null
        // from getVideoInfoFromCache always means the id is absent.
        if (vid != null && videoInfo != null) {
            synchronized (videoCache) {
                videoCache.put(vid, videoInfo);
            }
        }
    }

    @Override
    public void removeVideoInfoInCache(String vid) {
        synchronized (videoCache) {
            videoCache.remove(vid);
        }
    }

    @Override
    public void cancelPreLoadVideo() {
    }

    @Override
    public void getSafeUrl(String vid, String url, String uin, String type, OnVideoUrlCallback callback) {
    }

    @Override
    public void clickYellowDiamondIcon(Context context) {
    }

    @Override
    public void clickYellowDiamondIcon(Context context, BusinessFeedData feed) {
    }

    @Override
    public void clickReportFeedSpecialCareInContainer(String action, String subAction, String reserves, String feedKey) {
        count("clickReportFeedSpecialCareInContainer");
    }

    @Override
    public void JumpVideoDuli(Activity activity, int requestCode) {
    }

    @Override
    public void clickLiveVipIcon(Context context, BusinessFeedData feed) {
    }

    @Override
    public void clickStarVipIcon(Context context) {
    }

    @Override
    public void reportYellowDiamondShow(int position, boolean flag) {
        count("reportYellowDiamondShow");
    }

    @Override
    public void reportYellowDiamondShow(int position) {
        count("reportYellowDiamondShow");
    }

    @Override
    public void reportYellowDiamondShow() {
        count("reportYellowDiamondShow");
    }

    @Override
    public void gotoVideoSetting(Context context) {
    }

    @Override
    public void showPlayTips(Context context, Object tips) {
    }

    @Override
    public String getSkinUrlByCoverId(String coverId) {
        return null;
    }

    @Override
    public void clickLoverDiamondIcon(Context context, BusinessFeedData feed) {
    }

    @Override
    public void clickLoverDiamondIcon(Context context) {
    }

    @Override
    public void reportLoverDiamondShow(int position) {
        count("reportLoverDiamondShow");
    }

    @Override
    public void reportStarVipShow() {
        count("reportStarVipShow");
    }

    @Override
    public String getLoverZoneUrl(User user) {
        return null;
    }

    @Override
    public void traceStart(String tag) {
        // Calling again with the same tag before traceEnd replaces the earlier start time.
        traceTimes.put(tag, System.currentTimeMillis());
    }

    @Override
    public void traceEnd(String tag) {
        // Removing the tag lets it be timed again; an end without a start is ignored, and the cost
        // is logged only at develop level, so a start at 1000 and an end at 1250 log tag cost 250.
        Long start = traceTimes.remove(tag);
        if (start != null && QZLog.isDevelopLevel()) {
            QZLog.d(TAG, 4, tag + " cost " + (System.currentTimeMillis() - start));
        }
    }

    @Override
    public void reportFeedOpenShortVideoSoundClick() {
        count("reportFeedOpenShortVideoSoundClick");
    }

    @Override
    public void enterLiveRoom(String uin, long mLiveShowId, int mLiveShowType, int mLiveShowRoomType, Handler mMainHandler) {
    }

    @Override
    public int getShowEnterLiveSeconds(int index) {
        return 3;
    }

    @Override
    public int getStartShowEnterLiveHint(int index) {
        return 5;
    }

    @Override
    public String getFeedPicTextCardViewPhotoArrowUrl() {
        return null;
    }

    @Override
    public String getFeedPicTextCardViewPhotoBabyUrl() {
        return null;
    }

    @Override
    public String getFeedPicTextCardViewPhotoLoverUrl() {
        return null;
    }

    @Override
    public String getFeedPicTextCardViewPhotoNormalUrl() {
        return null;
    }

    @Override
    public String getFeedPicTextCardViewPhotoTravelUrl() {
        return null;
    }

    @Override
    public void reportThemeAlbumFeedExposure() {
        count("reportThemeAlbumFeedExposure");
    }

    @Override
    public boolean isFeedsScrollPerformanceAutoMonitorOpen() {
        return false;
    }

    @Override
    public void reportCommentClick(int feedPosition) {
        count("reportCommentClick");
    }

    @Override
    public void reportGoodClick(int feedPosition) {
        count("reportGoodClick");
    }

    @Override
    public HttpRetryLogic getHttpRetryLogic() {
        return httpRetryLogic;
    }

    @Override
    public boolean canGifAutoPlay() {
        // GIFs play by themselves only on Wi-Fi, whatever the video auto-play choice.
        return isWifiConnected();
    }

    @Override
    public void cancelAllPreloadAsync(boolean isRemoveALLPreloadData) {
    }

    @Override
    public Bitmap getScaleBitmapFromDrawble(Drawable mDrawable, int mPicWidth, int mPicHeight) {
        // createScaledBitmap rejects a width or height below 1, so Math.max lifts a 0 by 0 request
        // to 1 by 1; a drawable that cannot become a bitmap gives null. The true flag filters
        // while scaling.
        Bitmap bitmap = FeedGlobalEnv.g().drawableToBitmap(mDrawable);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, Math.max(1, mPicWidth), Math.max(1, mPicHeight), true);
    }

    @Override
    public Drawable getScaleDrawbleFromDrawble(Context context, Drawable drawable, int picWidth, int picHeight) {
        Bitmap bitmap = getScaleBitmapFromDrawble(drawable, picWidth, picHeight);
        // When no bitmap can be made, the original drawable comes back unscaled rather than null.
        return bitmap == null ? drawable : new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public HandlerThread getRealTimeThread() {
        // The thread is started before it is returned, so a caller can take its looper at once;
        // later calls get the same thread.
        if (realTimeThread == null) {
            realTimeThread = new HandlerThread("FeedRealTime");
            realTimeThread.start();
        }
        return realTimeThread;
    }

    @Override
    public boolean canVideoAutoPlay() {
        // ALWAYS plays on any network, WIFI needs a connected Wi-Fi network, and ONCE or any other
        // value never plays by itself here. Example: WIFI while on mobile data gives false.
        return autoVideoSetting == AUTO_VIDEO_ALWAYS || (autoVideoSetting == AUTO_VIDEO_WIFI && isWifiConnected());
    }

    @Override
    public void notifyImageLoaded(String url, boolean success, long useTime) {
        // Only failures are logged, and only at develop level; success and time taken are not
        // kept.
        if (!success && QZLog.isDevelopLevel()) {
            QZLog.d(TAG, 4, "image failed " + url);
        }
    }

    @Override
    public void checkFeedsVideoIllegal(String vid) {
    }

    @Override
    public void reportTcVideoCgiAccessSuccessRate(Context context, boolean success, String vid, int time, int code) {
        count("reportTcVideoCgiAccessSuccessRate");
    }

    @Override
    public void reportVideoSuccessRate(boolean success, String vid) {
        count("reportVideoSuccessRate");
    }

    @Override
    public void reportVideoDownloadSuccessRate(boolean success, String vid) {
        count("reportVideoDownloadSuccessRate");
    }

    @Override
    public void checkVideoIllegal(String vid, onVideoIllegalCallback callback) {
    }

    @Override
    public void reportVideoPlay(int videoType, boolean flag1, boolean flag2, boolean flag3, int playType, Map<Integer, String> extras, int position) {
        count("reportVideoPlay");
    }

    @Override
    public int checkM3U8TimesLimit(int defaultValue) {
        // The M3U8 and replay limits have no local setting and return the caller's default
        // unchanged.
        return defaultValue;
    }

    @Override
    public int getCheckM3U8Interval(int defaultValue) {
        return defaultValue;
    }

    @Override
    public int getCheckM3U8TimesToShowLeave(int defaultValue) {
        return defaultValue;
    }

    @Override
    public int getCheckM3U8ReplayDiff(int defaultValue) {
        return defaultValue;
    }

    @Override
    public void reportVideoPlay(int videoType, int videoOrigPosType, boolean flag1, boolean flag2, boolean flag3, int playType, Map<Integer, String> extras, int position) {
        count("reportVideoPlay");
    }

    @Override
    public String getInterestingMessagePictureDir() {
        return FeedGlobalEnv.getContext().getCacheDir() + "/interesting_message";
    }

    @Override
    public String getAudioFileDir(long uin, String fileName) {
        // Files sit per account under the cache directory: uin 12345 and file a.amr give the cache
        // directory followed by /audio/12345/a.amr.
        return FeedGlobalEnv.getContext().getCacheDir() + "/audio/" + uin + "/" + fileName;
    }

    @Override
    public Drawable getFamousSpaceIcon() {
        return null;
    }

    @Override
    public String getConfig(String mainKey, String secondKey, String defaultValue) {
        // No config lookup happens here: both getConfig forms return the default passed in.
        return defaultValue;
    }

    @Override
    public int getConfig(String mainKey, String secondKey, int defaultValue) {
        return defaultValue;
    }

    @Override
    public int getFeedsSinglePictureBigPictureModeCoefficient() {
        return 1;
    }

    @Override
    public int getSuperCoverTrans() {
        return 0;
    }

    @Override
    public ViewGroup.LayoutParams getListViewLayoutParams(int width, int height) {
        return new ViewGroup.LayoutParams(width, height);
    }

    @Override
    public ILoadFileTask getLoadFileTask(String url, String path, Context context) {
        return null;
    }

    @Override
    public float getCurrentFontLevel() {
        // The system font scale: 1.0 at the normal text size, and larger when the user enlarges
        // text.
        return FeedGlobalEnv.getContext().getResources().getConfiguration().fontScale;
    }

    @Override
    public boolean isPicAutoMode() {
        // Automatic mode is 0, so big mode and automatic mode never hold at the same time.
        return getCurrentPhotoMode() == 0;
    }

    @Override
    public long getFakeFeedInvalidTime() {
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        return 24L * 60 * 60 * 1000;
    }

    @Override
    public int getReplayCheckInterval(int defaultValue) {
        return defaultValue;
    }

    @Override
    public int getReplayCheckMaxTimes(int defaultValue) {
        return defaultValue;
    }

    @Override
    public int getLiveInfoInterval(int defaultValue) {
        return defaultValue;
    }

    @Override
    public void doGifloadReport(String url, long time, HashMap<String, String> params) {
    }

    @Override
    public long getPlayingMusicId() {
        return 0;
    }

    @Override
    public ISinglePicTagTool obtainSinglePicTagTool(ArrayList<stPhotoTag> tags, int width, int height) {
        return null;
    }

    @Override
    public int getRedPocketMediaFrameWidth(int size) {
        // The red packet frame keeps the size it is given, in both width and height.
        return size;
    }

    @Override
    public int getRedPocketMediaFrameHeight(int size) {
        return size;
    }

    @Override
    public CustomPraiseData getCustomPraiseData() {
        // Read from the shared QzoneCustomPraiseService instance.
        return QzoneCustomPraiseService.getInstance().getCustomPraiseData();
    }
}
