package com.syteria.proxy.feedcomponent.ui;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;

/** Turns a feed's video into what the host video player is given to play. */
public class FeedVideoHelper {

    /** The video's id, url, size, cover and length, with the feed's author, keys and report facts. */
    public static VideoPlayInfo convertToVideoPlayInfo(BusinessFeedData feedData, VideoInfo videoInfo) {
        VideoPlayInfo info = new VideoPlayInfo();
        if (videoInfo == null) {
            return info;
        }
        info.videoId = videoInfo.videoId;
        info.videoUrl = new VideoPlayInfo.VideoUrl(videoInfo.videoUrl == null ? null : videoInfo.videoUrl.url);
        info.width = videoInfo.width;
        info.height = videoInfo.height;
        info.videoTime = videoInfo.videoTime;
        info.originVideoSize = videoInfo.originVideoSize;
        info.videoStatus = videoInfo.videoStatus;
        info.videoSource = videoInfo.videoSource;
        info.isCircle = videoInfo.isCircle;
        info.processor = videoInfo.processor;
        info.videoFloatReportParam = videoInfo.videoFloatReportParam;
        if (videoInfo.coverUrl != null) {
            info.zUg = new VideoPlayInfo.Picture();
            info.zUg.url = videoInfo.coverUrl.url;
            info.zUg.width = videoInfo.coverUrl.width;
            info.zUg.height = videoInfo.coverUrl.height;
        }
        if (feedData != null) {
            if (feedData.getUser() != null) {
                info.authorUin = feedData.getUser().uin;
            }
            if (feedData.getIdInfo() != null) {
                info.cellId = feedData.getIdInfo().cellId;
            }
            if (feedData.getFeedCommInfo() != null) {
                info.feedKey = feedData.getFeedCommInfo().feedskey;
            }
            if (feedData.getOperationInfoV2() != null) {
                info.feedReportCookie = feedData.getOperationInfoV2().feedReportCookie;
            }
        }
        return info;
    }
}
