/*
 * Holder around one VideoRecommendInfo; the field is public and mutable, and nothing here checks
 * it for null.
 */
package com.syteria.proxy.feedcomponent.model;

import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;

/** A recommended video tapped under a feed's video: the video to play in the recommend stream. */
public class FeedVideoRecommendInfo {
    public VideoRecommendInfo videoInfo;

    public FeedVideoRecommendInfo(VideoRecommendInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
