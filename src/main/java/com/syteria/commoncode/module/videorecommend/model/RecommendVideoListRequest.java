/*
 * Builds a get_video_float_layer_req field by field from the arguments. The shorter constructor
 * fixes scene 2, and the count constructor adds one more extend_info entry after the main
 * constructor has filled the body. Every request carries mobile_detail_info, even when no cookie
 * or count is given.
 */
package com.syteria.commoncode.module.videorecommend.model;

import NS_MOBILE_VIDEO.get_video_float_layer_req;

import android.text.TextUtils;

import com.syteria.common.protocol.request.QZoneRequest;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for the getRecommVideoList command: the videos recommended after the one of {@code ugcKey}
 * (scene 2 the video float), the next page after {@code attachInfo}; the device facts and the ad
 * cookie go in extend_info.
 */
public class RecommendVideoListRequest extends QZoneRequest {
    private static final String CMD_STRING = "getRecommVideoList";

    public RecommendVideoListRequest(long uin, int appId, String ugcKey, String videoUrl, String attachInfo,
                                     Map<Integer, String> busiParam, String cookie) {
        // Scene 2 is filled in here for callers that do not choose a scene.
        this(uin, appId, ugcKey, videoUrl, attachInfo, busiParam, 2, cookie);
    }

    public RecommendVideoListRequest(long uin, int appId, String ugcKey, String videoUrl, String attachInfo,
                                     Map<Integer, String> busiParam, int scene, String cookie) {
        super(CMD_STRING);
        get_video_float_layer_req req = new get_video_float_layer_req();
        req.uin = uin;
        req.scene = scene;
        req.appid = appId;
        req.ugckey = ugcKey;
        req.video_url = videoUrl;
        req.attach_info = attachInfo;
        req.busi_param = busiParam;
        // A new map for each request, so one request's entries never show up in another.
        req.extend_info = new HashMap<String, String>();
        req.extend_info.put("mobile_detail_info", PlayerUtils.dZI());
        // A null or empty cookie is left out rather than sent as an empty entry.
        if (!TextUtils.isEmpty(cookie)) {
            req.extend_info.put("gdt_adv_cookie", cookie);
        }
        this.req = req;
    }

    /** {@code count} videos are already shown before this page; the server answers the ones after them. */
    public RecommendVideoListRequest(long uin, int appId, String ugcKey, String videoUrl, String attachInfo,
                                     Map<Integer, String> busiParam, int scene, int count, String cookie) {
        // Runs the full constructor first so that req and its extend_info exist before count is
        // added. A count of 12 is sent as the string "12".
        this(uin, appId, ugcKey, videoUrl, attachInfo, busiParam, scene, cookie);
        ((get_video_float_layer_req) this.req).extend_info.put("count", String.valueOf(count));
    }
}
