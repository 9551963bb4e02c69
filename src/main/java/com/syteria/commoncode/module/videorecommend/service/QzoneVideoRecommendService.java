/*
 * Requests recommended-video lists, paster and pop video ads, and video legality checks from the
 * server, and turns each reply into a Bundle or message for the caller. Requests take one of two
 * paths: a WnsRequest handed to RequestEngine with a QZoneServiceCallback, whose reply comes back
 * through onTransFinished, or a QZoneTask run on QZoneBusinessLooper with a Handler, whose reply
 * comes back through onTaskResponse keyed by the task type. Outgoing ad and recommend requests
 * carry the cookie held in GdtPreferencesForQZone, and some replies write a new cookie back, so
 * later requests see the latest value. Each recommend reply replaces the shared busi_param map and
 * then feeds its video ids into the legality check, whose results are cached in QZoneVideoLoader
 * and optionally sent to a Handler.
 */
package com.syteria.commoncode.module.videorecommend.service;

import NS_MOBILE_FEEDS.feeds_context_info;
import NS_MOBILE_FEEDS.mobile_video_layer_adv_rsp;
import NS_MOBILE_FEEDS.single_feed;

import NS_MOBILE_VIDEO.UrlInput;
import NS_MOBILE_VIDEO.UrlRsp;
import NS_MOBILE_VIDEO.check_video_illegal_rsp;
import NS_MOBILE_VIDEO.get_video_float_layer_req;
import NS_MOBILE_VIDEO.get_video_float_layer_rsp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QzoneBaseDataService;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.commoncode.module.gdt.GdtPreferencesForQZone;
import com.syteria.commoncode.module.videorecommend.model.FloatPopVideoAdvRequest;
import com.syteria.commoncode.module.videorecommend.model.PasterVideoAdvRequest;
import com.syteria.commoncode.module.videorecommend.model.PasterVideoInfo;
import com.syteria.commoncode.module.videorecommend.model.QZoneVideoLegalityRequest;
import com.syteria.commoncode.module.videorecommend.model.RecommendVideoListRequest;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.widget.TcAdvVideoMonitor;
import com.syteria.proxy.feedcomponent.manager.QZoneVideoLoader;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.TencentVideoUtil;
import com.syteria.proxy.feedcomponent.model.VideoDataWraper;
import com.syteria.proxy.feedcomponent.model.VideoIllegalInfo;
import com.syteria.requestengine.RequestEngine;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;
import com.syteria.requestengine.request.Request;
import com.syteria.requestengine.request.WnsRequest;
import com.syteria.util.QZLog;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;
import com.tencent.mobileqq.qzoneplayer.video.onVideoIllegalCallback;
import com.tencent.mobileqq.utils.DeviceInfoUtil;

import cooperation.qzone.PlatformInfor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * One shared instance, reached through getInstance, is set as the listener on every task and
 * WnsRequest it creates, so all replies come back into its response handlers.
 */
public class QzoneVideoRecommendService extends QzoneBaseDataService implements IQZoneServiceListener {
    /**
     * Task types. onTaskResponse and the QZoneTask constructors below use the same numbers as
     * literals, for example 4 for paster ads and 5 for pop ads.
     */
    private static final int ACTION_CHECK_VIDEO_ILLEGAL = 3;
    private static final int ACTION_DO_REPORT_VIDEO_DISPLAY = 2;
    private static final int ACTION_GET_PASTER_VIDEO_ADV = 4;
    private static final int ACTION_GET_POP_VIDEO_ADV = 5;
    private static final int ACTION_GET_RECOMMEND_VIDEO_LIST = 1;
    /**
     * Bundle and task-parameter keys shared with callers. The paster handler writes the
     * KEY_PASTER_VIDEO_MAP_* entries using the same strings as literals.
     */
    public static final String KEY_PASTER_VIDEO_ADV_LIST = "key_paster_video_adv_list";
    public static final String KEY_PASTER_VIDEO_ADV_SHOW_COUNT = "key_paster_video_adv_show_count";
    public static final String KEY_PASTER_VIDEO_ADV_UUID = "key_paster_video_adv_uuid";
    public static final String KEY_PASTER_VIDEO_MAP_APPVERSION = "key_paster_video_map_appversion";
    public static final String KEY_PASTER_VIDEO_MAP_COOKIE = "key_paster_video_map_cookie";
    public static final String KEY_PASTER_VIDEO_MAP_ORIGINAL_ID = "key_paster_video_map_original_id";
    public static final String KEY_PASTER_VIDEO_MAP_ORIGINAL_XML = "key_paster_video_map_original_xml";
    public static final String KEY_POP_VIDEO_ADV_INFO_BUNDLE_ID = "key_pop_video_adv_info_bundle_id";
    public static final String KEY_POP_VIDEO_ADV_INFO_IS_PRELOAD = "key_pop_video_adv_info_is_preload";
    public static final String KEY_REPORT_VIDEO_DISPLAY_CODE = "key_video_display_report_code";
    public static final String KEY_REPORT_VIDEO_DISPLAY_MSG = "key_video_display_report_msg";
    public static final String KEY_VIDEO_DATA_WRAPER_PARAM = "key_video_data_wraper_param";
    public static final String KEY_VIDEO_RECOMMEND_ATTACH_INFO = "key_video_recommend_attach_info";
    public static final String KEY_VIDEO_RECOMMEND_BUSI_PARAM = "key_video_recommend_busi_param";
    public static final String KEY_VIDEO_RECOMMEND_HASMORE = "key_video_recommend_hasmore";
    public static final String KEY_VIDEO_RECOMMEND_INFO_LIST = "key_video_recommend_info_list";
    private static final String TAG = "QzoneVideoRecommendService";
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile QzoneVideoRecommendService sInstance = null;
    private String mVid;
    /**
     * Command name sent with the WnsRequest built by the callback overloads of
     * getRecommendVideoList.
     */
    private final String GET_RECOMMEDN_VIDEO_LIST_CMD_STRING = "asy_photo.getRecommVideoList";
    private final String GET_LOG_VIDEO_DISPLAY_CMD_STRING = "asy_photo.logVideoDisplay";
    private final String GET_CHECK_VIDEO_ILLEGAL_CMD_STRING = "asy_photo.checkVideoIllegal";
    /**
     * Holds the busi_param of the latest recommend reply only, because each reply clears it before
     * copying. It is the map handed out under KEY_VIDEO_RECOMMEND_BUSI_PARAM.
     */
    private HashMap<Integer, String> mBuisParamMap = new HashMap();
    private onVideoIllegalCallback mVideoIllegalCallback;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static QzoneVideoRecommendService getInstance() {
        if (sInstance == null) {
            synchronized (QzoneVideoRecommendService.class) {
                if (sInstance == null) {
                    sInstance = new QzoneVideoRecommendService();
                }
            }
        }
        return sInstance;
    }

    /**
     * Routes a finished QZoneTask to its handler by mType: 1 recommend list, 2 display report, 3
     * legality check, 4 paster ad, 5 pop ad. Any other type is dropped silently.
     */
    @Override
    public void onTaskResponse(QZoneTask task) {
        if (QZLog.isColorLevel()) {
            QZLog.d(TAG, 2, "QzoneVideoRecommendService\t onTaskResponse() task.mType:" + task.mType);
        }
        int type = task.mType;
        // Type 5 is handled after the switch instead of as a case. For example, mType 5 skips the
        // switch and reaches onGetPopVideoAdvResponse, while mType 7 returns from the default
        // branch.
        if (type != 5) {
            switch (type) {
                case 1:
                    onGetRecommendVideoListResponse(task);
                    return;
                case 2:
                    onVideoDisplayReported(task);
                    return;
                case 3:
                    onGetCheckVideoIllegal(task);
                    return;
                case 4:
                    onGetPasterVideoAdvResponse(task);
                    return;
                default:
                    return;
            }
        }
        onGetPopVideoAdvResponse(task);
    }

    /**
     * Only requests built with what 1 are handled, and every WnsRequest in this class uses 1.
     * Other values are logged and ignored.
     */
    @Override
    public void onTransFinished(Request request) {
        if (QZLog.isColorLevel()) {
            QZLog.d(TAG, 2, "QzoneVideoRecommendService\t transFinished() request.getWhat()=:" + request.getWhat());
        }
        int what = request.getWhat();
        if (what == 1) {
            onGetRecommendVideoListResponse((WnsRequest) request);
        }
    }

    /**
     * Stores the list through ParcelableWrapper under KEY_VIDEO_RECOMMEND_INFO_LIST, where
     * receivers on both recommend paths read it.
     */
    private static void initVideoListBundleData(Bundle bundle, ArrayList<VideoRecommendInfo> videoRecommendInfos) {
        ParcelableWrapper.putArrayListToBundle(bundle, KEY_VIDEO_RECOMMEND_INFO_LIST, videoRecommendInfos);
    }

    /**
     * Callback overload that keeps the entries the caller supplies in extendInfo. scene is fixed
     * at 2 in every callback overload.
     */
    public void getRecommendVideoList(long uin, int appId, String ugcKey, String videoUrl, Map<String, String> extendInfo, String attachInfo, QZoneServiceCallback callback, Map<Integer, String> busiParam) {
        String logMessage = "getRecommendVideoList() uin=" + uin + " appid=" + appId + " ugckey=" + ugcKey + " video_url=" + videoUrl;
        if (QZLog.isDevelopLevel()) {
            QZLog.d(TAG, 4, logMessage);
        }
        get_video_float_layer_req req = new get_video_float_layer_req();
        req.uin = uin;
        req.scene = 2;
        req.appid = appId;
        req.ugckey = ugcKey;
        req.video_url = videoUrl;
        req.busi_param = busiParam;
        req.extend_info = extendInfo;
        req.attach_info = attachInfo;
        // A map passed by the caller is used directly, so the entries added below also land in the
        // caller's own map. Only a null extendInfo gets a fresh HashMap.
        if (req.extend_info == null) {
            req.extend_info = new HashMap<>();
        }
        // mobile_detail_info is always set, overwriting any value the caller put under that key.
        req.extend_info.put("mobile_detail_info", PlayerUtils.dZI());
        String cookie = GdtPreferencesForQZone.getCookie();
        // The cookie entry is sent only when a non-empty cookie is stored. Otherwise the request
        // has no gdt_adv_cookie key.
        if (!TextUtils.isEmpty(cookie)) {
            req.extend_info.put("gdt_adv_cookie", cookie);
        }
        QZLog.i("h265debug get_video_float_layer_req", (String) req.extend_info.get("mobile_detail_info"));
        // what 1 makes the reply come back through onTransFinished to the WnsRequest overload of
        // onGetRecommendVideoListResponse, which reports to callback.
        WnsRequest request = new WnsRequest(GET_RECOMMEDN_VIDEO_LIST_CMD_STRING, req, 1, this, callback);
        RequestEngine.getsInstance().addRequest(request);
    }

    /**
     * Same as the overload above, except extend_info always starts empty, so it carries only
     * mobile_detail_info and the cookie.
     */
    public void getRecommendVideoList(long uin, int appId, String ugcKey, String videoUrl, String attachInfo, QZoneServiceCallback callback, Map<Integer, String> busiParam) {
        String logMessage = "getRecommendVideoList() uin=" + uin + " appid=" + appId + " ugckey=" + ugcKey + " video_url=" + videoUrl;
        if (QZLog.isDevelopLevel()) {
            QZLog.d(TAG, 4, logMessage);
        }
        get_video_float_layer_req req = new get_video_float_layer_req();
        req.uin = uin;
        req.scene = 2;
        req.appid = appId;
        req.ugckey = ugcKey;
        req.video_url = videoUrl;
        req.busi_param = busiParam;
        req.attach_info = attachInfo;
        req.extend_info = new HashMap<>();
        req.extend_info.put("mobile_detail_info", PlayerUtils.dZI());
        String cookie = GdtPreferencesForQZone.getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            req.extend_info.put("gdt_adv_cookie", cookie);
        }
        QZLog.i("h265debug get_video_float_layer_req", (String) req.extend_info.get("mobile_detail_info"));
        WnsRequest request = new WnsRequest(GET_RECOMMEDN_VIDEO_LIST_CMD_STRING, req, 1, this, callback);
        RequestEngine.getsInstance().addRequest(request);
    }

    /**
     * Puts the paster ad list under KEY_PASTER_VIDEO_ADV_LIST for the Bundle built in
     * onGetPasterVideoAdvResponse.
     */
    private static void initPasterVideoListBundleData(Bundle bundle, ArrayList<PasterVideoInfo> pasterVideoInfos) {
        ParcelableWrapper.putArrayListToBundle(bundle, KEY_PASTER_VIDEO_ADV_LIST, pasterVideoInfos);
    }

    /**
     * Handler overload. The request goes through QZoneBusinessLooper as task type 1, and the
     * Bundle reaches handler in the task result message.
     */
    public void getRecommendVideoList(long uin, int appId, String ugcKey, String videoUrl, String attachInfo, Handler handler, Map<Integer, String> busiParam) {
        String logMessage = "getRecommendVideoList() uin=" + uin + " appid=" + appId + " ugckey=" + ugcKey + " video_url=" + videoUrl;
        if (QZLog.isDevelopLevel()) {
            QZLog.d(TAG, 4, logMessage);
        }
        // The stored cookie is passed as read, possibly null or empty. Unlike the callback
        // overloads, no emptiness check is done here.
        RecommendVideoListRequest request = new RecommendVideoListRequest(uin, appId, ugcKey, videoUrl, attachInfo, busiParam, GdtPreferencesForQZone.getCookie());
        QZoneTask task = new QZoneTask(request, handler, this, 1);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /**
     * Same as the Handler overload above, but adds a scene chosen by the caller to the request.
     */
    public void getRecommendVideoList(long uin, int appId, String ugcKey, String videoUrl, String attachInfo, Handler handler, int scene, Map<Integer, String> busiParam) {
        String logMessage = "getRecommendVideoList() uin=" + uin + " appid=" + appId + " ugckey=" + ugcKey + " video_url=" + videoUrl;
        if (QZLog.isDevelopLevel()) {
            QZLog.d(TAG, 4, logMessage);
        }
        RecommendVideoListRequest request = new RecommendVideoListRequest(uin, appId, ugcKey, videoUrl, attachInfo, busiParam, scene, GdtPreferencesForQZone.getCookie());
        QZoneTask task = new QZoneTask(request, handler, this, 1);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /**
     * dataWraper must be non-null because its count is read here. The wrapper also rides along as
     * a task parameter, so the reply handler can return its handler, feed data and count.
     */
    public void getRecommendVideoList(long uin, int appId, String ugcKey, String videoUrl, String attachInfo, Handler handler, Map<Integer, String> busiParam, VideoDataWraper dataWraper) {
        String logMessage = "getRecommendVideoList() uin=" + uin + " appid=" + appId + " ugckey=" + ugcKey + " video_url=" + videoUrl;
        if (QZLog.isDevelopLevel()) {
            QZLog.d(TAG, 4, logMessage);
        }
        RecommendVideoListRequest request = new RecommendVideoListRequest(uin, appId, ugcKey, videoUrl, attachInfo, busiParam, 1, dataWraper.getCount(), GdtPreferencesForQZone.getCookie());
        QZoneTask task = new QZoneTask(request, handler, this, 1);
        task.addParameter(KEY_VIDEO_DATA_WRAPER_PARAM, dataWraper);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /**
     * Asks for paster ads for one video identified by originalId. If busiParam is null a new map
     * is used; otherwise the caller's map gains the entries below.
     */
    public void getPasterVideoAdv(Context context, long hostUin, String originalId, String materialIdStr, String busiParamStr, Map<Integer, String> busiParam, Handler handler) {
        if (busiParam == null) {
            busiParam = new HashMap<>();
        }
        // Keys 113 and 115 are set only for non-empty strings, so an empty materialIdStr leaves
        // any earlier value under 113 in place.
        if (!TextUtils.isEmpty(materialIdStr)) {
            busiParam.put(113, materialIdStr);
        }
        if (!TextUtils.isEmpty(busiParamStr)) {
            busiParam.put(115, busiParamStr);
        }
        // device info travels as a "key=value&key=value" string
        String busiParamMsg = convertVideoAdvDeviceInfo(getVideoAdvDeviceInfo(context));
        // Key 114 is always set, replacing any value the caller put there.
        busiParam.put(114, busiParamMsg);
        // The request carries exactly one context entry, whose last constructor argument is
        // originalId.
        feeds_context_info mContextInfo = new feeds_context_info(0, null, null, null, originalId);
        ArrayList<feeds_context_info> vidsArr = new ArrayList<>(Arrays.asList(new feeds_context_info[]{mContextInfo}));
        PasterVideoAdvRequest request = new PasterVideoAdvRequest(hostUin, vidsArr, busiParam, null);
        // The monitor is told about the ad request before the task is queued.
        TcAdvVideoMonitor.getInstance().requestAd(originalId);
        QZoneTask task = new QZoneTask(request, handler, this, 4);
        // originalId is stored on the task so the reply handler can put it in the result Bundle
        // for matching.
        task.addParameter(KEY_PASTER_VIDEO_MAP_ORIGINAL_ID, originalId);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /**
     * Asks for a pop video ad. Unlike the paster request, device info is sent as a Map with the
     * cookie added, not as a joined string inside busiParam.
     */
    public void getVideoPopAdv(Context context, long hostUin, String originalId, Map<Integer, String> busiParam, Handler handler, boolean isPreload) {
        feeds_context_info contextInfo = new feeds_context_info(0, null, null, null, originalId);
        ArrayList<feeds_context_info> vidsArr = new ArrayList<>(Arrays.asList(new feeds_context_info[]{contextInfo}));
        Map<String, String> busiParamMsg = getPopAdvDeviceInfo(context);
        FloatPopVideoAdvRequest request = new FloatPopVideoAdvRequest(hostUin, vidsArr, busiParam, busiParamMsg);
        QZoneTask task = new QZoneTask(request, handler, this, 5);
        task.addParameter(KEY_PASTER_VIDEO_MAP_ORIGINAL_ID, originalId);
        // isPreload is boxed and stored on the task so every branch of onGetPopVideoAdvResponse
        // can echo it back.
        task.addParameter(KEY_POP_VIDEO_ADV_INFO_IS_PRELOAD, Boolean.valueOf(isPreload));
        QZoneBusinessLooper.getInstance().runTask(task);
        QZLog.d("video_float_pop_adv", 4, "send getVideoPopAdv request");
    }

    /**
     * handler may be null, in which case the results only reach the QZoneVideoLoader cache.
     */
    public void getVideoIllegal(ArrayList<String> vids, Handler handler) {
        if (QZLog.isDevelopLevel()) {
            QZLog.d(TAG, 4, "getVideoIllegal()");
        }
        // QZoneVideoLoader filters out vids that need no check. If the result is null or empty, no
        // request is sent and handler hears nothing.
        ArrayList<String> vidArrList = QZoneVideoLoader.getInstance().isNeedCheckIllegal(vids);
        if (vidArrList != null && vidArrList.size() > 0) {
            ArrayList<UrlInput> urlInputs = new ArrayList<>();
            for (String vid : vidArrList) {
                // Each remaining vid becomes one UrlInput with url_type 0 and the vid as
                // url_detail.
                UrlInput urlInput = new UrlInput();
                urlInput.url_type = 0;
                urlInput.url_detail = vid;
                urlInputs.add(urlInput);
            }
            QZoneVideoLegalityRequest request = new QZoneVideoLegalityRequest(urlInputs);
            QZoneTask task = new QZoneTask(request, handler, this, 3);
            QZoneBusinessLooper.getInstance().runTask(task);
        }
    }

    /**
     * Reply handler for the callback path. It reports through notifyCallback rather than a Handler
     * message.
     */
    private void onGetRecommendVideoListResponse(WnsRequest request) {
        // Uses result id 1000124, the same as the task path, so receivers can handle both paths
        // alike.
        QZoneResult result = request.getResponse().createQzoneResult(1000124);
        get_video_float_layer_rsp rsp = (get_video_float_layer_rsp) request.rsp;
        // A null rsp is reported as a failure with no data.
        if (rsp == null) {
            result.setSucceed(false);
            QZLog.e(TAG, "onGetRecommendVideoListResponse():rsp.all_videolist_data is Fail!");
            notifyCallback(request, result);
            return;
        }
        ArrayList<VideoRecommendInfo> videoInfoList = null;
        // When all_videolist_data is null, the result is reported as created, with no Bundle set.
        if (rsp.all_videolist_data != null) {
            if (rsp.all_videolist_data.size() >= 0) {
                videoInfoList = VideoRecommendInfo.convertFromJceDataList(rsp.all_videolist_data);
                Bundle bundle = new Bundle();
                initVideoListBundleData(bundle, videoInfoList);
                bundle.putString(KEY_VIDEO_RECOMMEND_ATTACH_INFO, rsp.attach_info);
                bundle.putInt(KEY_VIDEO_RECOMMEND_HASMORE, rsp.hasmore);
                if (rsp.extend_info != null) {
                    // Each extend_info value is parsed with Integer.valueOf. For example, "3"
                    // under GDT_POP_AFTER_N is stored as int 3, while a non-numeric value throws
                    // NumberFormatException before any result is sent.
                    if (rsp.extend_info.get("GDT_POP_AFTER_N") != null) {
                        bundle.putInt("GDT_POP_AFTER_N", Integer.valueOf(rsp.extend_info.get("GDT_POP_AFTER_N")).intValue());
                    }
                    if (rsp.extend_info.get("GDT_POP_VIDEO_LENGTH_EXCEED") != null) {
                        bundle.putInt("GDT_POP_VIDEO_LENGTH_EXCEED", Integer.valueOf(rsp.extend_info.get("GDT_POP_VIDEO_LENGTH_EXCEED")).intValue());
                    }
                    if (rsp.extend_info.get("GDT_POP_VIDEO_PLAY_LONGER_THAN") != null) {
                        bundle.putInt("GDT_POP_VIDEO_PLAY_LONGER_THAN", Integer.valueOf(rsp.extend_info.get("GDT_POP_VIDEO_PLAY_LONGER_THAN")).intValue());
                    }
                    if (rsp.extend_info.get("GDT_POP_FIRST_VIDEO_PLAY_LONGER_THAN") != null) {
                        bundle.putInt("GDT_POP_FIRST_VIDEO_PLAY_LONGER_THAN", Integer.valueOf(rsp.extend_info.get("GDT_POP_FIRST_VIDEO_PLAY_LONGER_THAN")).intValue());
                    }
                    // TX_PREMOVIE_ADV_SHOW_COUNT is stored under KEY_PASTER_VIDEO_ADV_SHOW_COUNT,
                    // not under its own name.
                    if (rsp.extend_info.get("TX_PREMOVIE_ADV_SHOW_COUNT") != null) {
                        bundle.putInt(KEY_PASTER_VIDEO_ADV_SHOW_COUNT, Integer.valueOf(rsp.extend_info.get("TX_PREMOVIE_ADV_SHOW_COUNT")).intValue());
                    }
                    // The stored cookie is replaced with whatever the reply holds, including null
                    // when the key is absent. The task path does not store the cookie from
                    // extend_info.
                    GdtPreferencesForQZone.setCookie(rsp.extend_info.get("gdt_adv_cookie"));
                }
                // Present only when the request carried a VideoDataWraper under this key.
                Object object = request.getParameter(KEY_VIDEO_DATA_WRAPER_PARAM);
                if (object != null && (object instanceof VideoDataWraper)) {
                    VideoDataWraper dataWraper = (VideoDataWraper) object;
                    // Packed as a list in a fixed order (handler, then feed data, then count), so
                    // readers take the items at index 0, 1 and 2.
                    ArrayList<Object> wraperobj = new ArrayList<>();
                    wraperobj.add(dataWraper.getHandler());
                    wraperobj.add(dataWraper.getFeedData());
                    wraperobj.add(Integer.valueOf(dataWraper.getCount()));
                    bundle.putSerializable(KEY_VIDEO_DATA_WRAPER_PARAM, wraperobj);
                }
                // Cleared first so keys from an older reply never survive into this one.
                this.mBuisParamMap.clear();
                if (rsp.busi_param != null) {
                    this.mBuisParamMap.putAll(rsp.busi_param);
                }
                // The value under key 113 in the reply's busi_param is also offered on its own
                // under KEY_PASTER_VIDEO_ADV_UUID.
                if (!(rsp.busi_param == null || rsp.busi_param.get(113) == null)) {
                    bundle.putString(KEY_PASTER_VIDEO_ADV_UUID, rsp.busi_param.get(113));
                }
                bundle.putSerializable(KEY_VIDEO_RECOMMEND_BUSI_PARAM, this.mBuisParamMap);
                result.setData(bundle);
                QZLog.e(TAG, "onGetRecommendVideoListResponse():rsp.all_videolist_data size!" + rsp.all_videolist_data.size());
                // The legality check and the safe URL request run after the Bundle is set but
                // before the callback is notified.
                checkVideoRecommendIllegal(videoInfoList);
                TencentVideoUtil.getInstance().getVideoRecommendSafeUrl(videoInfoList, TencentVideoUtil.sRequestSafeUrlResponseRecommend);
            } else {
                result.setSucceed(false);
                QZLog.e(TAG, "onGetRecommendVideoListResponse():rsp.all_videolist_data is Empty!");
            }
        }
        notifyCallback(request, result);
    }

    /** The screen that asked hears the outcome through its callback (which takes it to its main thread). */
    private static void notifyCallback(WnsRequest request, QZoneResult result) {
        // Does nothing when the request has no main-thread callback, so in that case the result is
        // dropped.
        if (request.getOnResponseMainThread() != null) {
            request.getOnResponseMainThread().onResult(result);
        }
    }

    /**
     * Task-path counterpart of the handler above. It builds the same Bundle but sends it as the
     * task result message.
     */
    private void onGetRecommendVideoListResponse(QZoneTask task) {
        ArrayList<VideoRecommendInfo> videoInfoList;
        Bundle bundle;
        QZoneResult result = task.getResult(1000124);
        // The cast relies on type-1 tasks wrapping a RecommendVideoListRequest, which every
        // Handler overload of getRecommendVideoList creates.
        get_video_float_layer_rsp rsp = (get_video_float_layer_rsp) ((RecommendVideoListRequest) task.mRequest).rsp;
        if (rsp == null) {
            result.setSucceed(false);
            QZLog.e(TAG, "onGetRecommendVideoListResponse():rsp.all_videolist_data is Fail!");
            task.sendResultMsg(result);
            return;
        }
        // If all_videolist_data is null, no result message is sent at all, so the Handler never
        // hears back.
        if (rsp.all_videolist_data != null) {
            if (rsp.all_videolist_data.size() >= 0) {
                videoInfoList = VideoRecommendInfo.convertFromJceDataList(rsp.all_videolist_data);
                bundle = new Bundle();
                initVideoListBundleData(bundle, videoInfoList);
                bundle.putString(KEY_VIDEO_RECOMMEND_ATTACH_INFO, rsp.attach_info);
                bundle.putInt(KEY_VIDEO_RECOMMEND_HASMORE, rsp.hasmore);
                // Same integer parsing as the callback path, but the cookie in extend_info is not
                // stored here.
                if (rsp.extend_info != null) {
                    if (rsp.extend_info.get("GDT_POP_AFTER_N") != null) {
                        bundle.putInt("GDT_POP_AFTER_N", Integer.valueOf(rsp.extend_info.get("GDT_POP_AFTER_N")).intValue());
                    }
                    if (rsp.extend_info.get("GDT_POP_VIDEO_LENGTH_EXCEED") != null) {
                        bundle.putInt("GDT_POP_VIDEO_LENGTH_EXCEED", Integer.valueOf(rsp.extend_info.get("GDT_POP_VIDEO_LENGTH_EXCEED")).intValue());
                    }
                    if (rsp.extend_info.get("GDT_POP_VIDEO_PLAY_LONGER_THAN") != null) {
                        bundle.putInt("GDT_POP_VIDEO_PLAY_LONGER_THAN", Integer.valueOf(rsp.extend_info.get("GDT_POP_VIDEO_PLAY_LONGER_THAN")).intValue());
                    }
                    if (rsp.extend_info.get("GDT_POP_FIRST_VIDEO_PLAY_LONGER_THAN") != null) {
                        bundle.putInt("GDT_POP_FIRST_VIDEO_PLAY_LONGER_THAN", Integer.valueOf(rsp.extend_info.get("GDT_POP_FIRST_VIDEO_PLAY_LONGER_THAN")).intValue());
                    }
                    if (rsp.extend_info.get("TX_PREMOVIE_ADV_SHOW_COUNT") != null) {
                        bundle.putInt(KEY_PASTER_VIDEO_ADV_SHOW_COUNT, Integer.valueOf(rsp.extend_info.get("TX_PREMOVIE_ADV_SHOW_COUNT")).intValue());
                    }
                }
                // The wrapper comes from the task parameter set by the VideoDataWraper overload.
                Object wraperParam = task.getParameter(KEY_VIDEO_DATA_WRAPER_PARAM);
                if (wraperParam != null && (wraperParam instanceof VideoDataWraper)) {
                    VideoDataWraper dataWraper = (VideoDataWraper) wraperParam;
                    ArrayList<Object> wraperobj = new ArrayList<>();
                    wraperobj.add(dataWraper.getHandler());
                    wraperobj.add(dataWraper.getFeedData());
                    wraperobj.add(Integer.valueOf(dataWraper.getCount()));
                    bundle.putSerializable(KEY_VIDEO_DATA_WRAPER_PARAM, wraperobj);
                }
                this.mBuisParamMap.clear();
                if (rsp.busi_param != null) {
                    this.mBuisParamMap.putAll(rsp.busi_param);
                }
                if (!(rsp.busi_param == null || rsp.busi_param.get(113) == null)) {
                    bundle.putString(KEY_PASTER_VIDEO_ADV_UUID, rsp.busi_param.get(113));
                }
                bundle.putSerializable(KEY_VIDEO_RECOMMEND_BUSI_PARAM, this.mBuisParamMap);
                result.setData(bundle);
                QZLog.e(TAG, "onGetRecommendVideoListResponse():rsp.all_videolist_data size!" + rsp.all_videolist_data.size());
                // The result is sent before the legality check starts, so the receiver gets the
                // list without waiting. No safe URL request is made on this path.
                task.sendResultMsg(result);
                checkVideoRecommendIllegal(videoInfoList);
            } else {
                result.setSucceed(false);
                QZLog.e(TAG, "onGetRecommendVideoListResponse():rsp.all_videolist_data is Empty!");
                task.sendResultMsg(result);
            }
        }
    }

    /**
     * Builds the paster ad Bundle from a type-4 task, with result id 1000150.
     */
    private void onGetPasterVideoAdvResponse(QZoneTask task) {
        String xmlMap;
        QZoneResult result = task.getResult(1000150);
        mobile_video_layer_adv_rsp rsp = (mobile_video_layer_adv_rsp) ((PasterVideoAdvRequest) task.mRequest).rsp;
        if (rsp == null) {
            result.setSucceed(false);
            QZLog.e(TAG, "advPriority, onGetPasterVideoAdvResponse() fail!");
            task.sendResultMsg(result);
            return;
        }
        // When all_premovie_adv is null nothing is sent, so the handler gets no message.
        if (rsp.all_premovie_adv != null) {
            if (rsp.all_premovie_adv.size() >= 0) {
                ArrayList<PasterVideoInfo> pasterVideoInfoList = PasterVideoInfo.convertFromJceDataList(rsp.all_premovie_adv);
                Bundle bundle = new Bundle();
                initPasterVideoListBundleData(bundle, pasterVideoInfoList);
                // Each of the three mapExt values is read only if the map exists and has the key.
                // Otherwise null is stored under its Bundle key.
                if (rsp.mapExt == null || !rsp.mapExt.containsKey("tx_premovie_rsp")) {
                    xmlMap = null;
                } else {
                    xmlMap = rsp.mapExt.get("tx_premovie_rsp");
                }
                String cookie = null;
                if (rsp.mapExt != null && rsp.mapExt.containsKey("tx_adv_cookie")) {
                    cookie = rsp.mapExt.get("tx_adv_cookie");
                }
                String appversion = null;
                if (rsp.mapExt != null && rsp.mapExt.containsKey("tx_adv_appversion")) {
                    appversion = rsp.mapExt.get("tx_adv_appversion");
                }
                bundle.putString("key_paster_video_map_original_xml", xmlMap);
                bundle.putString("key_paster_video_map_cookie", cookie);
                bundle.putString("key_paster_video_map_appversion", appversion);
                // The originalId set by getPasterVideoAdv is copied back so the receiver can tell
                // which video the ads belong to.
                Object object = task.getParameter("key_paster_video_map_original_id");
                if (object != null && (object instanceof String)) {
                    bundle.putString("key_paster_video_map_original_id", (String) object);
                }
                result.setData(bundle);
                QZLog.e(TAG, "advPriority, onGetPasterVideoAdvResponse():rsp.all_premovie_adv size!" + rsp.all_premovie_adv.size());
                task.sendResultMsg(result);
                return;
            }
            result.setSucceed(false);
            QZLog.e(TAG, "advPriority, onGetPasterVideoAdvResponse():rsp.all_premovie_adv is Empty!");
            task.sendResultMsg(result);
        }
    }

    /**
     * Builds the pop ad result from a type-5 task, with result id 1000151. Every branch copies
     * back originalId and isPreload so the receiver can match the reply to its request.
     */
    private void onGetPopVideoAdvResponse(QZoneTask task) {
        QZoneResult result = task.getResult(1000151);
        mobile_video_layer_adv_rsp rsp = (mobile_video_layer_adv_rsp) ((FloatPopVideoAdvRequest) task.mRequest).rsp;
        // A null rsp is a failure, but the result still carries the echoed originalId and
        // isPreload values.
        if (rsp == null) {
            Bundle bundle = new Bundle();
            Object object = task.getParameter("key_paster_video_map_original_id");
            Object isPreloadParam = task.getParameter(KEY_POP_VIDEO_ADV_INFO_IS_PRELOAD);
            if (object != null && (object instanceof String)) {
                bundle.putString("key_paster_video_map_original_id", (String) object);
            }
            if (isPreloadParam != null && (isPreloadParam instanceof Boolean)) {
                bundle.putBoolean(KEY_POP_VIDEO_ADV_INFO_IS_PRELOAD, ((Boolean) isPreloadParam).booleanValue());
            }
            result.setData(bundle);
            result.setSucceed(false);
            QZLog.e(TAG, "advPriority, onGetPopVideoAdvResponse() fail!");
            task.sendResultMsg(result);
        } else {
            if (rsp.all_pop_adv != null) {
                // Only the first pop ad is used; later entries are ignored.
                if (rsp.all_pop_adv.size() > 0) {
                    // Converted into a BusinessFeedData and wrapped in ParcelableWrapper so it can
                    // travel in the Bundle.
                    BusinessFeedData popVideoInfo = BusinessFeedData.createFrom((single_feed) rsp.all_pop_adv.get(0), 0);
                    Bundle resultData = new Bundle();
                    resultData.putParcelable(KEY_POP_VIDEO_ADV_INFO_BUNDLE_ID, new ParcelableWrapper(popVideoInfo));
                    Object object = task.getParameter("key_paster_video_map_original_id");
                    Object isPreloadParam = task.getParameter(KEY_POP_VIDEO_ADV_INFO_IS_PRELOAD);
                    if (object != null && (object instanceof String)) {
                        resultData.putString("key_paster_video_map_original_id", (String) object);
                    }
                    if (isPreloadParam != null && (isPreloadParam instanceof Boolean)) {
                        resultData.putBoolean(KEY_POP_VIDEO_ADV_INFO_IS_PRELOAD, ((Boolean) isPreloadParam).booleanValue());
                    }
                    result.setData(resultData);
                    QZLog.e(TAG, "advPriority, onGetPopVideoAdvResponse():rsp.all_pop_adv size!" + rsp.all_pop_adv.size());
                } else {
                    // An empty list yields a Bundle with the echoed values but no
                    // KEY_POP_VIDEO_ADV_INFO_BUNDLE_ID entry, while the result is still marked as
                    // a success below.
                    Bundle resultData = new Bundle();
                    Object object = task.getParameter("key_paster_video_map_original_id");
                    Object isPreloadParam = task.getParameter(KEY_POP_VIDEO_ADV_INFO_IS_PRELOAD);
                    if (object != null && (object instanceof String)) {
                        resultData.putString("key_paster_video_map_original_id", (String) object);
                    }
                    if (isPreloadParam != null && (isPreloadParam instanceof Boolean)) {
                        resultData.putBoolean(KEY_POP_VIDEO_ADV_INFO_IS_PRELOAD, ((Boolean) isPreloadParam).booleanValue());
                    }
                    result.setData(resultData);
                    QZLog.e(TAG, "advPriority, onGetPopVideoAdvResponse():rsp.all_pop_adv is Empty!");
                }
            }
            // The cookie is replaced from mapExt whenever mapExt exists, even when the ad list is
            // empty or null.
            if (rsp.mapExt != null) {
                GdtPreferencesForQZone.setCookie(rsp.mapExt.get("gdt_adv_cookie"));
            }
            // A non-null rsp always counts as success. When all_pop_adv is null, no data is set.
            result.setSucceed(true);
            task.sendResultMsg(result);
        }
    }

    /**
     * Handles a type-3 task. It turns each per-vid code into a VideoIllegalInfo, caches them in
     * QZoneVideoLoader, then tells the task's Handler if there is one.
     */
    public void onGetCheckVideoIllegal(QZoneTask task) {
        // A missing task, request or response, or a failed task, ends with only a log line.
        if (task != null && task.mRequest != null && task.mRequest.rsp != null && task.succeeded()) {
            check_video_illegal_rsp rsp = (check_video_illegal_rsp) task.mRequest.rsp;
            // An empty video_urls map sends nothing, not even an empty list to the Handler.
            if (rsp != null && rsp.video_urls != null && !rsp.video_urls.isEmpty()) {
                if (QZLog.isDevelopLevel()) {
                    QZLog.d(TAG, 4, "return code = " + rsp.ret + ", map = " + rsp.video_urls + ", illegal msg = " + rsp.illegal_msg);
                }
                Set<Map.Entry<String, UrlRsp>> entrySet = rsp.video_urls.entrySet();
                Iterator iterator = entrySet.iterator();
                ArrayList<VideoIllegalInfo> videoInfoArrayList = new ArrayList<>();
                while (iterator.hasNext()) {
                    Map.Entry<String, UrlRsp> entry = (Map.Entry) iterator.next();
                    UrlRsp urlRsp = entry.getValue();
                    if (QZLog.isDevelopLevel() && urlRsp != null) {
                        QZLog.d(TAG, 4, "video url code = " + urlRsp.code);
                    }
                    // Entries with a null UrlRsp are skipped. Every entry built from this reply
                    // shares the same illegal_msg.
                    if (entry.getValue() != null) {
                        videoInfoArrayList.add(new VideoIllegalInfo(entry.getKey(), entry.getValue().code, rsp.illegal_msg));
                    }
                }
                if (videoInfoArrayList.size() > 0) {
                    QZoneVideoLoader.getInstance().addVideoIllegalMap(videoInfoArrayList);
                }
                Handler handler = task.getHandler();
                if (handler != null) {
                    // Message what 1000125 carries the built list as obj. The list is empty if
                    // every entry was null.
                    Message message = handler.obtainMessage(1000125);
                    message.obj = videoInfoArrayList;
                    handler.sendMessage(message);
                }
            }
        } else {
            QZLog.i(TAG, 1, "failed to get response from server");
        }
    }

    /**
     * Gathers the video ids of a fresh recommend list and starts a legality check with no Handler,
     * so the results only update QZoneVideoLoader.
     */
    private void checkVideoRecommendIllegal(ArrayList<VideoRecommendInfo> mData) {
        if (mData != null && mData.size() > 0) {
            ArrayList<String> videoIdList = new ArrayList<>();
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                VideoRecommendInfo info = mData.get(i);
                // One null entry or null mCellVideoInfo ends the whole method, so no id from that
                // list is checked.
                if (info == null || info.mCellVideoInfo == null) {
                    return;
                }
                String vid = info.mCellVideoInfo.videoId;
                // Empty vids are skipped, so ["a", "", "b"] yields ["a", "b"].
                if (!TextUtils.isEmpty(vid)) {
                    videoIdList.add(vid);
                }
            }
            // The ids are filtered here only to decide whether to call getVideoIllegal, which
            // receives the unfiltered list and filters it again itself.
            ArrayList<String> vidArrList = QZoneVideoLoader.getInstance().isNeedCheckIllegal(videoIdList);
            if (vidArrList != null && vidArrList.size() > 0) {
                getVideoIllegal(videoIdList, null);
            }
        }
    }

    public void reportVideoDisplay(long uin, int appid, String video_url, String vid, Handler handler) {
    }

    private void onVideoDisplayReported(QZoneTask task) {
    }

    /**
     * Device info for the pop ad request, with the stored cookie added under gdt_adv_cookie when
     * it is non-empty.
     */
    public Map<String, String> getPopAdvDeviceInfo(Context c) {
        Map<String, String> busiParam = getVideoAdvDeviceInfo(c);
        if (busiParam == null) {
            busiParam = new HashMap<>();
        }
        String cookie = GdtPreferencesForQZone.getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            busiParam.put("gdt_adv_cookie", cookie);
        }
        return busiParam;
    }

    /**
     * Builds a fresh map of device and account values on each call. Both ad requests use it.
     */
    public Map<String, String> getVideoAdvDeviceInfo(Context c) {
        String mobile_code;
        String iccid = DeviceInfoUtil.eJC();
        // first five characters, or empty when the value is too short
        if (TextUtils.isEmpty(iccid) || iccid.length() < 5) {
            mobile_code = "";
        } else {
            mobile_code = iccid.substring(0, 5);
        }
        Map<String, String> busiParam = new HashMap<>();
        // openudid is a new random UUID on each call, so no two requests share it.
        busiParam.put("openudid", UUID.randomUUID().toString());
        busiParam.put("macaddress", DeviceInfoUtil.kd(c));
        busiParam.put("hwmodel", DeviceInfoUtil.getModel());
        busiParam.put("hwmachine", DeviceInfoUtil.eJJ());
        busiParam.put("timestamp", String.valueOf(System.currentTimeMillis()));
        busiParam.put("osversion", DeviceInfoUtil.eJE());
        busiParam.put("appname", getApplicationName(c));
        busiParam.put("imei", DeviceInfoUtil.eJA());
        // Two values joined with "*", so for example 1080 and 2340 give "1080*2340".
        busiParam.put("resolution", DeviceInfoUtil.eJR() + "*" + DeviceInfoUtil.eJS());
        // Formatted to one decimal with String.format, which uses the default locale: 5.46 becomes
        // "5.5", or "5,5" in locales with a decimal comma. screen and screenSize hold the same
        // value.
        busiParam.put("screen", String.format("%.1f", Double.valueOf(DeviceInfoUtil.eJB())));
        busiParam.put("screenSize", String.format("%.1f", Double.valueOf(DeviceInfoUtil.eJB())));
        busiParam.put("brands", DeviceInfoUtil.getManufacturer());
        // The uin string of the logged-in account, read from LoginData.
        busiParam.put("qq", LoginData.getInstance().getUinString());
        busiParam.put("netstatus", PlatformInfor.hBF().getNetworkType());
        busiParam.put("sdkversion", "123");
        // Read from Settings.Secure through the context's ContentResolver.
        busiParam.put("androidid", Settings.Secure.getString(c.getContentResolver(), "android_id"));
        busiParam.put("mid", "mid");
        busiParam.put("mobileNetworkCode", mobile_code);
        busiParam.put("chid", "37");
        // timestamp is put again here, so the value sent is the time at the end of the build.
        busiParam.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return busiParam;
    }

    /**
     * Joins entries as key=value pairs separated by "&", so {a=1, b=2} gives "a=1&b=2". Order
     * follows the map's iteration order, which for a HashMap is not insertion order.
     */
    public String convertVideoAdvDeviceInfo(Map<String, String> deviceInfo) {
        String result = "";
        // A null or empty map gives an empty string. Keys and values are written as they are, and
        // a null value becomes the text "null".
        if (deviceInfo != null) {
            for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
                String kv = entry.getKey() + "=" + entry.getValue();
                StringBuilder append = new StringBuilder().append(result);
                // A separator goes before every pair except the first, because result is empty
                // only until the first pair is appended.
                if (!TextUtils.isEmpty(result)) {
                    kv = "&" + kv;
                }
                result = append.append(kv).toString();
            }
        }
        return result;
    }

    /**
     * Looks up this app's own ApplicationInfo with flags 0 and returns its label from
     * PackageManager, which fills the appname entry.
     */
    private String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
}
