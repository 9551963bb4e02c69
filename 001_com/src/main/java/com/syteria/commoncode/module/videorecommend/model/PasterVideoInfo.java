package com.syteria.commoncode.module.videorecommend.model;

import NS_MOBILE_FEEDS.single_feed;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

/** A pre-roll video ad played before a recommended video. */
public class PasterVideoInfo implements SmartParcelable {
    /** The ad as a feed: its video and its report cookie. */
    public BusinessFeedData mFeedData;

    public static ArrayList<PasterVideoInfo> convertFromJceDataList(ArrayList<single_feed> feeds) {
        ArrayList<PasterVideoInfo> list = new ArrayList<PasterVideoInfo>();
        if (feeds == null) {
            return list;
        }
        for (single_feed feed : feeds) {
            BusinessFeedData data = BusinessFeedData.createFrom(feed, 0);
            if (data != null) {
                PasterVideoInfo info = new PasterVideoInfo();
                info.mFeedData = data;
                list.add(info);
            }
        }
        return list;
    }
}
