/*
 * Keeps one process-wide controller that the detail screen fills through initData with its handler
 * and feed context, and empties through releaseData. Feed elements call sendRequest, which maps
 * the element's operation type to a screen message and posts it to that handler with the first
 * argument as payload. The static onFeedClickReport overloads build a click report from a feed's
 * key, position and extra info, and toBrowser starts the browser activity for a link. What one
 * screen sets stays until the next initData or releaseData overwrites it.
 */
package com.syteria.detail2.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.detail.common.QZoneDetailConstants;
import com.syteria.detail2.ui.FeedElementOperationType;
import com.syteria.detail2.ui.QzoneFeedElement;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.mobileqq.activity.QQBrowserDelegationActivity;

/**
 * The detail page's request hub: the feed elements of detail2 send each click here, and it hands
 * it on to the open detail screen's handler as that screen's message (QZoneDetailConstants.MessageCnt).
 */
public class BusinessRequestController {
    /**
     * Created lazily under the class lock and never cleared, so releaseData only wipes its fields.
     */
    private static BusinessRequestController instance;

    private Context context;
    private Handler handler;
    public long uin;
    public String qunId;
    public boolean isFavorDetail;
    public int source;
    public String cellid;
    public String subid;
    public long onwerUin;
    public BusinessFeedData feedData;

    /** What an album click carries to the detail screen. */
    public static class AlbumInfoTag {
        public String albumId;
        public long uin;
    }

    public static synchronized BusinessRequestController getInstance() {
        if (instance == null) {
            instance = new BusinessRequestController();
        }
        return instance;
    }

    public void initData(Context context, Handler handler, long uin, String qunId, boolean isFavorDetail, int source, String cellid, String subid, long onwerUin, BusinessFeedData feedData) {
        this.context = context;
        // This handler receives every request message, and while it is null sendRequest drops
        // requests.
        this.handler = handler;
        this.uin = uin;
        this.qunId = qunId;
        this.isFavorDetail = isFavorDetail;
        this.source = source;
        this.cellid = cellid;
        this.subid = subid;
        this.onwerUin = onwerUin;
        this.feedData = feedData;
    }

    public void releaseData() {
        // Resets every field to null, false or 0, dropping the context, handler and feed so that
        // later requests are ignored.
        initData(null, null, 0L, null, false, 0, null, null, 0L, null);
    }

    /** The screen message of an element's request, or -1 when the screen takes none. */
    static int messageOf(int requestType) {
        // Several element types share one message: the four user-info clicks all become
        // OPEN_USERINFO, both VIP pages become OPEN_VIP_PAGE and both delete types become
        // DELETE_FEED.
        switch (requestType) {
            case FeedElementOperationType.OPEN_URL:
                return QZoneDetailConstants.MessageCnt.OPEN_URL;
            case FeedElementOperationType.OPEN_USERINFO:
            case FeedElementOperationType.CLICK_USERLOGO:
            case FeedElementOperationType.CLICK_NICKNAME:
            case FeedElementOperationType.CLICK_FRIEND_NICK:
                return QZoneDetailConstants.MessageCnt.OPEN_USERINFO;
            case FeedElementOperationType.OPEN_ALBUM:
                return QZoneDetailConstants.MessageCnt.OPEN_ALBUM;
            case FeedElementOperationType.OPEN_PICTURE_VIEWER:
                return QZoneDetailConstants.MessageCnt.OPEN_PICTURE_VIEWER;
            case FeedElementOperationType.OPEN_VIDEO:
                return QZoneDetailConstants.MessageCnt.OPEN_VIDEO;
            case FeedElementOperationType.OPEN_VIP_PAGE:
            case FeedElementOperationType.OPEN_STAR_VIP_PAGE:
                return QZoneDetailConstants.MessageCnt.OPEN_VIP_PAGE;
            case FeedElementOperationType.DELETE_FEED:
            case FeedElementOperationType.DELETE_OLD_VIDEO_FEED:
                return QZoneDetailConstants.MessageCnt.DELETE_FEED;
            case FeedElementOperationType.REPLY_LEAVE_MESSAGE:
                return QZoneDetailConstants.MessageCnt.REPLAY_MSG;
            case FeedElementOperationType.DO_AS_SCHEMA_FROM_SUMMARY:
                return QZoneDetailConstants.MessageCnt.DO_AS_SCHEMA_FROM_SUMMARY;
            // Unlisted types map to -1, which sendRequest treats as nothing to send.
            default:
                return -1;
        }
    }

    /** Hands an element's request to the screen: the first argument rides as the message's object. */
    public void sendRequest(QzoneFeedElement element, int requestType, Object... args) {
        int what = messageOf(requestType);
        if (handler == null || what == -1) {
            return;
        }
        // Message.obtain reuses a pooled message whose target is already set to the handler.
        Message message = Message.obtain(handler, what);
        // Only args[0] is carried and further arguments are dropped; with no arguments the object
        // stays null.
        if (args != null && args.length > 0) {
            message.obj = args[0];
        }
        handler.sendMessage(message);
    }

    /** Opens a video's link in the host browser. */
    public void toBrowser(Context context, VideoRecommendInfo info, String url, Bundle extras) {
        Intent intent = new Intent(context, QQBrowserDelegationActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("fromQZone", true);
        if (extras != null) {
            // Extras are added after the url and flag, so an extra named url or fromQZone replaces
            // them.
            intent.putExtras(extras);
        }
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK; without it Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void onFeedClickReport(BusinessFeedData feed, int action, int actionType, int subAction) {
        // Shortcut with position 0 and no attach info.
        onFeedClickReport(feed, action, actionType, subAction, 0, null);
    }

    public static void onFeedClickReport(BusinessFeedData feed, int action, int actionType, int subAction, String attachInfo) {
        onFeedClickReport(feed, action, actionType, subAction, 0, attachInfo);
    }

    /** A click on a feed of the list or the detail page: what was clicked, the feed and its place. */
    public static void onFeedClickReport(BusinessFeedData feed, int action, int actionType, int subAction, int position, String attachInfo) {
        // A null feed, or one without common info, reports an empty key.
        String key = feed == null || feed.getFeedCommInfo() == null ? "" : feed.getFeedCommInfo().feedskey;
        // Sends action as the first field, actionType:subAction as the second, and key:position
        // with an optional :attachInfo as the third. For key k, position 3 and attach x the third
        // field is k:3:x, and with no attach info it is k:3.
        ClickReport.report(String.valueOf(action), actionType + ":" + subAction, key + ":" + position + (attachInfo == null ? "" : ":" + attachInfo));
    }
}
