package com.syteria.feed.business.protocol;

import NS_MOBILE_FEEDS.mobile_feeds_req;

import com.syteria.feed.business.service.QZoneFeedService;
import com.syteria.requestengine.request.WnsRequest;

import java.util.Map;

/**
 * Asks for one page of a feed list: mode 1 is a refresh, 2 the page after the attach info. The
 * feed type tells which list: the hot, relation and special-care lists have their own commands,
 * every other list is asked as the active feeds (getActiveFeeds), with its owner and search key.
 */
public class QZoneGetFriendFeedsRequest extends WnsRequest {
    public static final String CMD_ACTIVE_FEEDS = "getActiveFeeds";
    /** The special-care list (feed type 8) has its own command: the feeds of whom the account cares for specially. */
    public static final String CMD_SPECIAL_ACTIVE_FEEDS = "getSpecialActiveFeeds";
    /** The hot feeds (the protocol's CMD_GET_HOT_FEEDS). */
    public static final String CMD_HOT_FEEDS = "getHotFeeds";
    /** The feeds about the signed-in account: what others did with its feeds and space (CMD_GTE_RELATION_FEEDS). */
    public static final String CMD_RELATION_FEEDS = "getRelationFeeds";

    private final int feedType;

    public QZoneGetFriendFeedsRequest(int feedType, int mode, int relationType, String searchKey, int pageSize, long ownUin, boolean isSupportPiece, int searchType) {
        super(commandOf(feedType));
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

    static String commandOf(int feedType) {
        switch (feedType) {
            case QZoneFeedService.FEED_TYPE_SPECIAL_ACTIVE:
                return CMD_SPECIAL_ACTIVE_FEEDS;
            case QZoneFeedService.FEED_TYPE_HOT:
                return CMD_HOT_FEEDS;
            case QZoneFeedService.FEED_TYPE_RELATION:
                return CMD_RELATION_FEEDS;
            default:
                return CMD_ACTIVE_FEEDS;
        }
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
        feedsReq().tlv_attach_info = tlvAttachInfo;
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

    /** The business parameters of the feed the suggested list (feed type 4) follows. */
    public void setBusiParam(Map<Integer, String> busiParam) {
        feedsReq().busi_param = busiParam;
    }

    /** A space's timeline page: the feeds older (get method 1) or newer (2) than {@code time} (seconds). */
    public void setTimeLine(long time, int getMethod) {
        feedsReq().timeline_time = time;
        feedsReq().get_method = getMethod;
    }
}
