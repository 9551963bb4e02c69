package com.syteria.feed.business.protocol;

import NS_MOBILE_FEEDS.mobile_feeds_req;

import com.syteria.feed.business.service.QZoneFeedService;
import com.syteria.requestengine.request.WnsRequest;

/**
 * Asks for one page of a feed list (getActiveFeeds): mode 1 is a refresh, 2 the page after the
 * attach info; the feed type tells which list the answer fills.
 */
public class QZoneGetFriendFeedsRequest extends WnsRequest {
    public static final String CMD_ACTIVE_FEEDS = "getActiveFeeds";
    /** The special-care list (feed type 8) has its own command: the feeds of whom the account cares for specially. */
    public static final String CMD_SPECIAL_ACTIVE_FEEDS = "getSpecialActiveFeeds";

    private final int feedType;
    private byte[] tlvAttachInfo;

    public QZoneGetFriendFeedsRequest(int feedType, int mode, int relationType, String searchKey, int pageSize, long ownUin, boolean isSupportPiece, int searchType) {
        super(feedType == QZoneFeedService.FEED_TYPE_SPECIAL_ACTIVE ? CMD_SPECIAL_ACTIVE_FEEDS : CMD_ACTIVE_FEEDS);
        this.feedType = feedType;
        mobile_feeds_req feedsReq = new mobile_feeds_req();
        feedsReq.refresh_type = mode;
        feedsReq.count = pageSize;
        feedsReq.owner_uin = ownUin;
        feedsReq.relation_type = relationType;
        feedsReq.search_key = searchKey;
        feedsReq.search_type = searchType;
        this.req = feedsReq;
    }

    public int getFeedType() {
        return feedType;
    }

    private mobile_feeds_req feedsReq() {
        return (mobile_feeds_req) this.req;
    }

    public void setAttachInfo(String attachInfo) {
        feedsReq().attach_info = attachInfo;
    }

    public void setTlvAttachInfo(byte[] tlvAttachInfo) {
        this.tlvAttachInfo = tlvAttachInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        feedsReq().device_info = deviceInfo;
    }

    public void setFeedInfos(String feedInfos) {
        feedsReq().feed_infos = feedInfos;
    }

    public void setForceRefresh(boolean force) {
        feedsReq().force_refresh = force;
    }

    /** Asks for the feeds that joined the event tag ("uin_time_title") instead. */
    public void setEventTag(String eventTag) {
        feedsReq().event_tag = eventTag;
    }

    /** A space's timeline page: the feeds older (get method 1) or newer (2) than {@code time} (seconds). */
    public void setTimeLine(long time, int getMethod) {
        feedsReq().timeline_time = time;
        feedsReq().get_method = getMethod;
    }
}
