package com.syteria.commoncode.module.videorecommend.model;

import NS_MOBILE_FEEDS.single_feed;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellFeedCommInfo;
import com.syteria.proxy.feedcomponent.model.CellIdInfo;
import com.syteria.proxy.feedcomponent.model.CellOperationInfo;
import com.syteria.proxy.feedcomponent.model.CellUserInfo;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

/**
 * A recommended video as the video float and its list show it.
 */
public class VideoRecommendInfo implements SmartParcelable {
    public CellFeedCommInfo mFeedCommInfo;

    public CellUserInfo mCellUserInfo;

    public CellIdInfo mCellIdInfo;

    public CellOperationInfo mCellOperationInfo;

    /** The video itself. */
    public VideoInfo mCellVideoInfo;

    /** The videos of the server's feeds, each with its feed's cells; a feed without a video is left out. */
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
            info.mFeedCommInfo = data.getFeedCommInfo();
            info.mCellUserInfo = data.getCellUserInfo();
            info.mCellIdInfo = data.getIdInfo();
            info.mCellOperationInfo = data.getOperationInfo();
            info.mCellVideoInfo = data.getVideoInfo();
            list.add(info);
        }
        return list;
    }
}
