/*
 * Works in two steps. getRecommendVideoList sends the feed's uin, app id, ugc key, video url,
 * business parameters and the caller's handler to the recommendation service. When the screen
 * later receives the service's result, it passes it to onRecommendVideoListResult. That method
 * takes the handler back out of the result bundle and posts the video list to it. No state is kept
 * here; the handler is expected back as the first element of the bundle's wrapper list.
 */
package com.syteria.common.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.service.QzoneVideoRecommendService;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.VideoDataWraper;

import com.tencent.component.app.common.ParcelableWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more videos" a feed video asks for at its end: the screen asks the recommended-video
 * service for the feed's video (answer 1000124 to the screen's handler), then hands the listed
 * videos to the handler that asked ({@link #WHAT_RECOMMEND_VIDEO_LIST}, the list as obj).
 */
public class VideoRecommendUtil {
    public static final int WHAT_RECOMMEND_VIDEO_LIST = 1000124;

    public static void getRecommendVideoList(VideoDataWraper dataWraper, Handler handler) {
        // Without a wrapper or a feed nothing is requested, so the handler never gets an answer.
        if (dataWraper == null || dataWraper.getFeedData() == null) {
            return;
        }
        BusinessFeedData feed = dataWraper.getFeedData();
        // A feed with no video info or no video url sends a null url.
        String videoUrl = feed.getVideoInfo() == null || feed.getVideoInfo().videoUrl == null ? null : feed.getVideoInfo().videoUrl.url;
        QzoneVideoRecommendService.getInstance().getRecommendVideoList(LoginData.getInstance().getUin(), feed.getFeedCommInfo().appid,
                feed.getFeedCommInfo().ugckey, videoUrl, null, handler,
                feed.getOperationInfo() == null ? null : feed.getOperationInfo().busiParam, dataWraper);
    }

    /** The answer the screen heard: its videos go to the handler of the request (first in the wrapper's list). */
    public static void onRecommendVideoListResult(QZoneResult result) {
        // A failed result, or data that is not a Bundle, is dropped without notice.
        if (result == null || !result.getSucceed() || !(result.getData() instanceof Bundle)) {
            return;
        }
        Bundle bundle = (Bundle) result.getData();
        Object wraper = bundle.getSerializable(QzoneVideoRecommendService.KEY_VIDEO_DATA_WRAPER_PARAM);
        // The asking handler must come back as the first element of a list stored under the
        // wrapper key; anything else drops the result.
        if (!(wraper instanceof List) || ((List<?>) wraper).isEmpty() || !(((List<?>) wraper).get(0) instanceof Handler)) {
            return;
        }
        ArrayList<VideoRecommendInfo> videos = ParcelableWrapper.getArrayListFromBundle(bundle, QzoneVideoRecommendService.KEY_VIDEO_RECOMMEND_INFO_LIST);
        Handler asker = (Handler) ((List<?>) wraper).get(0);
        // A missing list is sent as an empty one, so the handler's message always carries a
        // non-null ArrayList as obj. sendToTarget delivers the message on the handler's own
        // thread.
        Message.obtain(asker, WHAT_RECOMMEND_VIDEO_LIST, videos == null ? new ArrayList<VideoRecommendInfo>() : videos).sendToTarget();
    }
}
