/*
 * Process-wide singleton that holds tunable batch sizes for checking videos and looking up their
 * urls.
 */
package com.syteria.proxy.feedcomponent.model;

import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;

import java.util.ArrayList;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import java.util.List;

/**
 * Videos hosted by the video site: how many of a list are checked or resolved at once. Their play
 * urls come with the feeds here, so no separate safe-url lookup is made.
 */
public class TencentVideoUtil {
    /**
     * Public mutable statics shared by every caller, so a change made anywhere applies to all
     * later reads; the check counts default to 5 and the safe-url counts to 3.
     */
    public static int sCheckVideoFeeds = 5;
    public static int sCheckVideoRecommend = 5;
    public static int sRequestSafeUrlFeeds = 3;
    public static int sRequestSafeUrlRecommend = 3;
    public static int sRequestSafeUrlResponseRecommend = 3;

    /**
     * Created when the class loads, so getInstance always returns the same object without locking.
     */
    private static final TencentVideoUtil sInstance = new TencentVideoUtil();

    public static TencentVideoUtil getInstance() {
        return sInstance;
    }

    /** The first {@code count} videos keep the play urls their feeds gave. */
    public void getVideoRecommendSafeUrl(List<VideoRecommendInfo> videos, int count) {
    }

    /** The feeds' videos keep the play urls their feeds gave. */
    public void getVideoPlayInfoSafeUrl(List<VideoPlayInfo> videos) {
    }
}
