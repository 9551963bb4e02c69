/*
 * Turns server feed records into pre-roll ad entries. Each single_feed becomes a BusinessFeedData,
 * and the fields that playback and click handling need are taken from its video and operation
 * cells, while the whole feed stays in mFeedData.
 */
package com.syteria.commoncode.module.videorecommend.model;

import NS_MOBILE_FEEDS.single_feed;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;
import java.util.Map;

/** A pre-roll video ad played before a recommended video. */
public class PasterVideoInfo implements SmartParcelable {
    /** The ad as a feed: its video and its report cookie. */
    public BusinessFeedData mFeedData;

    /** The ad video's url and length (seconds). */
    public String videourl;
    public int duration;

    /** The ad's report cookie and the page a click opens. */
    public Map<Integer, String> cookie;
    public String jumpurl;
    /** What a click on the ad does (2 opens its link). */
    public int actiontype;

    /**
     * Never returns null. A null input gives an empty list, and a feed that createFrom cannot
     * convert is skipped, so the result may be shorter than the input.
     */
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
                // A feed without a video still yields an entry, with videourl null and duration 0.
                if (data.getVideoInfo() != null) {
                    info.videourl = data.getVideoInfo().videoUrl == null ? null : data.getVideoInfo().videoUrl.url;
                    // videoTime is in milliseconds, and integer division drops the remainder, so
                    // 15999 ms becomes 15 seconds.
                    info.duration = (int) (data.getVideoInfo().videoTime / 1000);
                }
                // Without an operation cell, cookie and jumpurl stay null and actiontype stays 0.
                if (data.getOperationInfo() != null) {
                    info.cookie = data.getOperationInfo().cookie;
                    info.jumpurl = data.getOperationInfo().actionUrl;
                    info.actiontype = data.getOperationInfo().actionType;
                }
                list.add(info);
            }
        }
        return list;
    }
}
