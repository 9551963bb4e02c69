/*
 * Adapts a feed page's answer, from either a WnsResponse or a finished QZoneTask, to the
 * BaseResponseWrapper fields. The feed list, the has-more flag and the attach info are then read
 * from the payload when it is a mobile_feeds_rsp. Any other payload, or none, makes those readers
 * return null or 0, and the other counters answer 0 or null for every page.
 */
package com.syteria.proxy.feedcomponent.adapter;

import NS_MOBILE_FEEDS.mobile_feeds_rsp;
import NS_MOBILE_FEEDS.single_feed;

import com.qq.taf.jce.JceStruct;
import com.syteria.adapter.feedcomponent.BaseResponseWrapper;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.requestengine.request.WnsResponse;

import java.util.ArrayList;

/**
 * A feed page's answer as the feed manager reads it: the server's feed list, whether more pages
 * follow and the attach info that asks for the next one.
 */
public class FeedRepsponseWrapper extends BaseResponseWrapper {
    private FeedRepsponseWrapper() {
    }

    public static FeedRepsponseWrapper obtain(WnsResponse response) {
        FeedRepsponseWrapper wrapper = new FeedRepsponseWrapper();
        wrapper.mProtocolResp = response;
        wrapper.mRealRsp = response == null ? null : response.getBusiRsp();
        // Success means result code 0; a null response counts as a failure with no payload.
        wrapper.succed = response != null && response.getResultCode() == 0;
        return wrapper;
    }

    public static FeedRepsponseWrapper obtain(QZoneTask task) {
        FeedRepsponseWrapper wrapper = new FeedRepsponseWrapper();
        wrapper.mProtocolResp = task;
        // A task without a request gives no payload, yet its success still comes from succeeded().
        wrapper.mRealRsp = task == null || task.mRequest == null ? null : task.mRequest.rsp;
        wrapper.succed = task != null && task.succeeded();
        return wrapper;
    }

    private mobile_feeds_rsp feedsRsp() {
        JceStruct rsp = mRealRsp;
        return rsp instanceof mobile_feeds_rsp ? (mobile_feeds_rsp) rsp : null;
    }

    public int newCount() {
        ArrayList<single_feed> feeds = getAllFeedsData();
        return feeds == null ? 0 : feeds.size();
    }

    /**
     * Counts the page's feeds, the same figure as newCount: a page of 10 feeds gives 10 to both.
     */
    public int reqCount() {
        return newCount();
    }

    public int noUpdate() {
        return 0;
    }

    public int hasMore() {
        mobile_feeds_rsp rsp = feedsRsp();
        return rsp == null ? 0 : rsp.hasmore;
    }

    public int autoLoad() {
        return 0;
    }

    public String userSid() {
        return null;
    }

    public int getVideoCheckingNum() {
        return 0;
    }

    public ArrayList<single_feed> getAllFeedsData() {
        mobile_feeds_rsp rsp = feedsRsp();
        return rsp == null ? null : rsp.all_feeds_data;
    }

    public String getAttachInfo() {
        mobile_feeds_rsp rsp = feedsRsp();
        return rsp == null ? null : rsp.attach_info;
    }

    public int getSoftCtrl() {
        return 0;
    }
}
