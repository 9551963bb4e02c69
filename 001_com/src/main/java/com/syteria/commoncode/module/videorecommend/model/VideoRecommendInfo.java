package com.syteria.commoncode.module.videorecommend.model;

import NS_MOBILE_FEEDS.single_feed;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

/**
 * A recommended video as the video float and its list show it.
 */
public class VideoRecommendInfo implements SmartParcelable {
    /** The feed the video belongs to. */
    public BusinessFeedData mFeedData;

    /** The video itself. */
    public VideoInfo mCellVideoInfo;

    /** The videos of the server's feeds; a feed without a video is left out. */
    public static ArrayList<VideoRecommendInfo> convertFromJceDataList(ArrayList<single_feed> feeds) {
        ArrayList<VideoRecommendInfo> list = new ArrayList<VideoRecommendInfo>();
        if (feeds == null) {
            return list;
        }
        for (single_feed feed : feeds) {
            BusinessFeedData data = BusinessFeedData.createFrom(feed, 0);
            if (data == null || data.getVideoInfo() == null) {
                continue;
            }
            VideoRecommendInfo info = new VideoRecommendInfo();
            info.mFeedData = data;
            info.mCellVideoInfo = data.getVideoInfo();
            list.add(info);
        }
        return list;
    }
}
