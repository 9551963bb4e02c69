/*
 * Each operation that reaches the server builds a request object from its arguments and wraps it
 * in a QZoneTask of a private TYPE code. The task carries whatever parameters the answer will need
 * and runs on QZoneBusinessLooper with this singleton as listener. onTaskResponse dispatches on
 * the task type: it builds a result under the message id the screen knows, marks it failed unless
 * the answer has the expected response type, fills it from the saved parameters and sends it to
 * the task's handler. On success most types also notify this service's observers with an event
 * code and its arguments. Several methods reach no server: they only log a click report, read a
 * config value or answer at once.
 */
package com.syteria.common.business.service;

import NS_MOBILE_FEEDS.mobile_detail_actshuoshuo_rsp;
import NS_MOBILE_OPERATION.operation_addcomment_req;
import NS_MOBILE_OPERATION.operation_addcomment_rsp;
import NS_MOBILE_OPERATION.operation_delcomment_req;
import NS_MOBILE_OPERATION.operation_delugc_req;
import NS_MOBILE_OPERATION.operation_follow_req;
import NS_MOBILE_OPERATION.operation_forward_req;
import NS_MOBILE_OPERATION.operation_hidefeed_req;
import NS_MOBILE_OPERATION.operation_report_req;
import NS_MOBILE_OPERATION.operation_like_req;
import NS_MOBILE_OPERATION.operation_like_rsp;
import NS_MOBILE_OPERATION.operation_message_req;
import NS_MOBILE_OPERATION.operation_publishmood_req;
import NS_MOBILE_OPERATION.operation_publishmood_rsp;
import NS_MOBILE_OPERATION.operation_share_req;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observable;
import com.syteria.common.protocol.request.QZoneAddCommentRequest;
import com.syteria.common.protocol.request.QZoneForwardRequest;
import com.syteria.common.protocol.request.QZoneRequest;
import com.syteria.feed.business.service.QZoneFeedService;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.Reply;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.model.CustomPraiseData;
import com.syteria.event.ui.model.PublishEventTag;
import com.syteria.proxy.feedcomponent.model.ShuoshuoVideoInfo;
import com.syteria.publish.business.QZonePreUploadInfo;
import com.syteria.publish.business.protocol.QZoneGetActShuoshuoRequest;
import com.syteria.publish.business.protocol.QZonePublishMoodRequest;
import com.syteria.util.ToastUtil;
import com.syteria.widget.RapidCommentExpressionInfo;
import com.syteria.widget.model.DropMenuListener;

import common.config.service.QzoneConfig;
import cooperation.qzone.LbsDataV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends what a user does to a feed to the server on the business thread. The screen hears the
 * outcome on its handler (999906 like, 999905 comment, 999907 comment deleted, 999908 forward,
 * 999909 feed deleted, 999911 feed hidden, 999912 feed reported, 1000112 follow); a done operation is also posted under
 * "WriteOperation" (7 like, 4 comment, 5 comment deleted, 8 feed deleted, 37 follow, 38 feed hidden,
 * 39 forward) for the other
 * screens and lists showing the feed.
 */
public class QZoneWriteOperationService extends Observable implements IQZoneServiceListener {
    public static final int WHAT_COMMENT_FEED = 999905;
    public static final int WHAT_LIKE_FEED = 999906;
    public static final int WHAT_DELETE_COMMENT = 999907;
    public static final int WHAT_FORWARD_FEED = 999908;
    public static final int WHAT_DELETE_FEED = 999909;
    public static final int WHAT_FOLLOW = 1000112;
    public static final int WHAT_HIDE_FEED = 999911;
    public static final int WHAT_REPORT_FEED = 999912;
    public static final int EVENT_COMMENT_FEED = 4;
    public static final int EVENT_DELETE_COMMENT = 5;
    public static final int EVENT_LIKE_FEED = 7;
    public static final int EVENT_DELETE_FEED = 8;
    public static final int EVENT_FOLLOW = 37;
    public static final int EVENT_FORWARD_FEED = 39;
    /** A hidden feed (feed key), the same event the screens post when they drop a feed. */
    public static final int EVENT_HIDE_FEED = 38;
    /**
     * Private task type codes; each needs a case in onTaskResponse, or its answer is dropped with
     * no message to the screen.
     */
    private static final int TYPE_LIKE_FEED = 1;
    private static final int TYPE_COMMENT_FEED = 2;
    private static final int TYPE_DELETE_FEED = 3;
    private static final int TYPE_DELETE_COMMENT = 4;
    private static final int TYPE_FOLLOW = 5;
    private static final int TYPE_FORWARD_FEED = 6;
    private static final int TYPE_HIDE_FEED = 7;
    private static final int TYPE_REPORT_FEED = 8;
    public static final int MSG_PUBLISH_MOOD = 1000074;
    public static final int MSG_QBOSS_OPEN_CAMERA_ANIM = 1000210;
    public static final int MSG_PUBLISH_MESSAGE = 1000211;
    public static final int MSG_DELETE_MESSAGE = 1000212;
    private static final int TYPE_PUBLISH_MESSAGE = 22;
    private static final int TYPE_DELETE_MESSAGE = 23;
    public static final int MSG_LIKE_COMMENT = 1000213;
    private static final int TYPE_LIKE_COMMENT = 24;
    public static final int MSG_THIRD_PART_SHARE = 1000214;
    private static final int TYPE_THIRD_PART_SHARE = 25;
    public static final int MSG_GET_OPERATE_MOOD_CONTENT = 1000075;
    private static final int TYPE_PUBLISH_MOOD = 20;
    private static final int TYPE_GET_OPERATE_MOOD_CONTENT = 21;
    /**
     * Key under which the whole params object is saved on like and comment tasks.
     */
    private static final String PARAM_PARAMS = "params";

    /** A like or unlike of a feed. */
    public static class LikeParams {
        public String ugckey;
        /**
         * curkey and unikey go to the server; ugckey only identifies the feed in the answer and
         * the event.
         */
        public String curkey;
        public String unikey;
        public boolean like;
        public int likeType;
        public int appid;
        public Map<Integer, String> busi_param;
        public int index;
        public boolean isTodayInHisFeed;
        public int sceneType;
        public int clickScene;
        /**
         * Passed through to the like event's observers; it is not sent to the server.
         */
        public int comboCount;
        public int syn;
        public CustomPraiseData customPraiseData;
    }

    /** A comment on a feed. */
    public static class CommentParams {
        public String ugckey;
        public String feedkey;
        /**
         * Returned in the comment event beside the server's comment id, so observers can pair the
         * two.
         */
        public String fakeUnikey;
        public int appid;
        public long ownuin;
        public String srcId;
        public String content;
        public Map<Integer, String> busi_param;
        public int isverified;
        public int clickScene;
        /** Where the comment goes and how it shows while it is sent. */
        public String clientKey;
        public String contentCacheUnikey;
        public boolean isPrivateComment;
        public boolean isTodayInHisFeed;
        public Object item;
        public int postion;
        public String refer;
        public String relativeUgcKey;
        public int syn;
        public ArrayList<String> localPhotos;
        public int srcRefer;
        public String lloc;
        public Map<String, String> extendInfo;
        /** A comment written when a red packet of the feed is grabbed. */
        public boolean isFromRedPocket;
        public long hb_uin;
        public short hb_type;
        public String hb_id;
        public String feeds_id;
        public long hb_channel;
        public int requestCode;
        public String hb_comment;
    }

    /** A like or unlike of a comment of a feed. */
    public static class CommentLikeParams {
        public int appid;
        public Map<Integer, String> busi_param;
        public String feedkey;
        public String ugckey;
        public String unikey;
        public long ownuin;
        public String commkey;
        public String commentid;
        public boolean like;
        public User user;
        public int clickScene;
        public CustomPraiseData customPraiseData;
        public int comboCount;
    }

    /** A red packet given to a feed: the feed's keys and the packet's pay key. */
    public static class RedPocketParams {
        public String ugckey;
        public String curkey;
        public String unikey;
        public String payKey;
        public int appid;
    }

    /** A tip red packet given to a feed, with the feed's tip total after it. */
    public static class RedBonusParams extends RedPocketParams {
        public long payMoney;
    }

    private static QZoneWriteOperationService sInstance;

    private QZoneWriteOperationService() {
        super("WriteOperation");
    }

    /**
     * Lazily made singleton; every task of this service uses it as listener, so all answers land
     * in the one onTaskResponse.
     */
    public static synchronized QZoneWriteOperationService getInstance() {
        if (sInstance == null) {
            sInstance = new QZoneWriteOperationService();
        }
        return sInstance;
    }

    public void likeFeed(Handler handler, LikeParams params) {
        operation_like_req req = new operation_like_req();
        // The acting account is always the signed-in uin, not one taken from params.
        req.uin = LoginData.getInstance().getUin();
        req.curkey = params.curkey;
        req.unikey = params.unikey;
        // Action 0 likes and 1 unlikes; the like event later carries the same 0 or 1.
        req.action = params.like ? 0 : 1;
        req.appid = params.appid;
        req.like_type = params.likeType;
        req.busi_param = params.busi_param;
        QZoneRequest request = new QZoneRequest("like");
        request.req = req;
        QZoneTask task = new QZoneTask(request, handler, this, TYPE_LIKE_FEED);
        // The whole params object rides on the task, so the answer can echo ugckey, like and
        // comboCount without the server returning them.
        task.addParameter(PARAM_PARAMS, params);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    public void commentFeed(Handler handler, CommentParams params) {
        operation_addcomment_req req = new operation_addcomment_req();
        req.uin = LoginData.getInstance().getUin();
        req.ownuin = params.ownuin;
        req.appid = params.appid;
        req.srcId = params.srcId;
        req.content = params.content;
        req.ugckey = params.ugckey;
        req.isverified = params.isverified;
        req.busi_param = params.busi_param;
        // QZoneAddCommentRequest wraps the request here, where most methods use the generic
        // QZoneRequest with a command name.
        QZoneTask task = new QZoneTask(new QZoneAddCommentRequest(req), handler, this, TYPE_COMMENT_FEED);
        // Saved for the answer: the comment event needs ugckey, fakeUnikey, content, appid and
        // clickScene from params.
        task.addParameter(PARAM_PARAMS, params);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /** Deletes one's own feed; the lists showing it drop it (event 8 with the ugc key and feed key). */
    public void deleteFeed(Handler handler, String ugckey, String feedskey, String clientKey, int appid, long uin, String cellid, String extra, int flag, Map<Integer, String> busiParam, int reportType, String lloc) {
        operation_delugc_req req = new operation_delugc_req();
        req.uin = LoginData.getInstance().getUin();
        req.ugckey = ugckey;
        req.appid = appid;
        req.srcId = cellid;
        req.busi_param = busiParam;
        QZoneRequest request = new QZoneRequest("delUgc");
        request.req = req;
        QZoneTask task = new QZoneTask(request, handler, this, TYPE_DELETE_FEED);
        // Both keys are kept for onDone, which puts them in the screen's bundle and passes them as
        // the arguments of event 8.
        task.addParameter("ugckey", ugckey);
        task.addParameter("feedskey", feedskey);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    public void deleteComment(Handler handler, String ugckey, int appid, long feedUin, String cellid, long commentUin, String commentid, int flag, Map<Integer, String> busiParam, boolean isFake, int source, int position) {
        operation_delcomment_req req = new operation_delcomment_req();
        req.uin = LoginData.getInstance().getUin();
        req.ugckey = ugckey;
        req.ownuin = feedUin;
        req.appid = appid;
        req.srcId = cellid;
        req.commentid = commentid;
        req.busi_param = busiParam;
        QZoneRequest request = new QZoneRequest("delComment");
        request.req = req;
        QZoneTask task = new QZoneTask(request, handler, this, TYPE_DELETE_COMMENT);
        // ugckey and commentid are kept for the bundle and for event 5.
        task.addParameter("ugckey", ugckey);
        task.addParameter("commentid", commentid);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /**
     * Replies to comment {@code commentid} of a feed: the reply goes as a comment of the feed that
     * names whom it answers ({@code content} starts with the @ of {@code targetUser}).
     */
    public void replyFeed(Handler handler, String ugckey, String feedskey, String fakeUnikey, int appid, long ownUin, long alertUin,
            User targetUser, String commentCellid, String commentid, String content, String extraContent, String cacheKey, int flag,
            Map<Integer, String> busiParam, String refer, boolean isTodayInHisFeed, int replyIndex, int clickScene, Map<String, String> extendInfo) {
        CommentParams params = new CommentParams();
        params.ugckey = ugckey;
        params.feedkey = feedskey;
        params.fakeUnikey = fakeUnikey;
        params.appid = appid;
        params.ownuin = ownUin;
        params.srcId = commentCellid;
        params.content = content;
        params.contentCacheUnikey = cacheKey;
        params.busi_param = busiParam;
        params.refer = refer;
        params.isTodayInHisFeed = isTodayInHisFeed;
        params.clickScene = clickScene;
        params.extendInfo = extendInfo;
        // A reply is an ordinary comment request, so its answer arrives as WHAT_COMMENT_FEED and
        // event 4.
        commentFeed(handler, params);
    }

    /** Likes or unlikes a comment (likeComment); the answer (the comment's like count) comes as MSG_LIKE_COMMENT. */
    public void likeComment(Handler handler, CommentLikeParams params) {
        operation_like_req req = new operation_like_req();
        req.uin = LoginData.getInstance().getUin();
        // The comment is addressed by the feed's ugckey as curkey and the comment id as unikey,
        // reusing the request type of the feed like.
        req.curkey = params.ugckey;
        req.unikey = params.commentid;
        // true goes as action 0 and false as 1, as for feeds.
        req.action = params.like ? 0 : 1;
        req.appid = params.appid;
        req.busi_param = params.busi_param;
        QZoneRequest request = new QZoneRequest("likeComment");
        request.req = req;
        QZoneTask task = new QZoneTask(request, handler, this, TYPE_LIKE_COMMENT);
        task.addParameter("ugckey", params.ugckey);
        task.addParameter("commentid", params.commentid);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /** Deletes a comment of the shown feed. */
    public void deleteComment(Handler handler, BusinessFeedData data, Comment comment) {
        if (data == null || comment == null) {
            return;
        }
        // A missing id info or operation info becomes a null argument, and a comment without a
        // user gives uin 0; the feed's common info and user are read without a check, so both must
        // be set.
        deleteComment(handler, data.getFeedCommInfo().ugckey, data.getFeedCommInfo().appid, data.getUser().uin,
                data.getIdInfo() == null ? null : data.getIdInfo().cellId, comment.user == null ? 0 : comment.user.uin, comment.commentid, 0,
                data.getOperationInfo() == null ? null : data.getOperationInfo().busiParam, comment.isFake, 0, 0);
    }

    /**
     * Deletes a reply: a reply is sent as a comment that names whom it answers (see the feed
     * presenter's doReply), so it goes as that comment's delete.
     */
    public void deleteReply(Handler handler, String ugckey, int appid, long feedUin, String cellid, long commentUin, String commentid, int flag,
            long replyUin, String replyId, Map<Integer, String> busiParam, boolean isFake, int position) {
        // The reply's uin and id take the comment's place in the delete, so the server is asked to
        // delete the reply's own comment entry.
        deleteComment(handler, ugckey, appid, feedUin, cellid, replyUin, replyId, flag, busiParam, isFake, 0, position);
    }

    public void deleteReply(Handler handler, BusinessFeedData data, Reply reply, Comment comment, int position) {
        if (data == null || reply == null) {
            return;
        }
        // Only the feed and the reply are required; a missing comment or user gives 0 or null for
        // its fields.
        deleteReply(handler, data.getFeedCommInfo().ugckey, data.getFeedCommInfo().appid, data.getUser().uin,
                data.getIdInfo() == null ? null : data.getIdInfo().cellId, comment == null || comment.user == null ? 0 : comment.user.uin,
                comment == null ? null : comment.commentid, 0, reply.user == null ? 0 : reply.user.uin, reply.replyId,
                data.getOperationInfo() == null ? null : data.getOperationInfo().busiParam, reply.isFake, position);
    }

    /** A group album feed's comment: the group and album go with the feed's business parameters. */
    public void deleteQunComment(Handler handler, long feedUin, String ugckey, String qunId, String albumId, Map<Integer, String> busiParam,
            String commentid, boolean isFake, int position) {
        // Sent as a plain comment delete with appid 0 and the album id in the cell-id slot.
        deleteComment(handler, ugckey, 0, feedUin, albumId, 0, commentid, 0, busiParam, isFake, 0, position);
    }

    public void deleteQunReply(Handler handler, long feedUin, String ugckey, String qunId, String albumId, Map<Integer, String> busiParam,
            String replyId, String commentid, boolean isFake) {
        // The reply id goes as the comment id, as deleteReply does.
        deleteComment(handler, ugckey, 0, feedUin, albumId, 0, replyId, 0, busiParam, isFake, 0, 0);
    }

    /** A comment with a quick expression: its picture's url goes with the words. */
    public void rapidCommentFeed(Handler handler, CommentParams params, RapidCommentExpressionInfo expressionInfo) {
        // Extras are added only for a non-empty commit url; the extendInfo map is created first
        // when it is absent, so put never hits null.
        if (params != null && expressionInfo != null && expressionInfo.rcCommitUrl != null && expressionInfo.rcCommitUrl.length() > 0) {
            if (params.extendInfo == null) {
                params.extendInfo = new HashMap<String, String>();
            }
            params.extendInfo.put("rapid_comment_url", expressionInfo.rcCommitUrl);
            params.extendInfo.put("rapid_comment_id", String.valueOf(expressionInfo.rcExpressionId));
        }
        commentFeed(handler, params);
    }

    /** Tells the lists at once that a space is followed or not (the server's answer comes as event 37 too). */
    public void updateFollowInfo(long uin, boolean isFollow, Context context) {
        // Observers get event 37 with a null feed key, then the flag and the uin: the same order
        // as the follow answer's event, so one observer handles both.
        notify(EVENT_FOLLOW, null, Boolean.valueOf(isFollow), Long.valueOf(uin));
    }

    /** A card of the special-care container shown (its index), counted as a client report. */
    public void reportCardExposureSpecialCareInContainer(int index, BusinessFeedData data, BusinessFeedData parentData) {
        String key = data == null || data.getFeedCommInfo() == null ? "" : data.getFeedCommInfo().feedskey;
        ClickReport.report("special_care", "exposure", key + ":" + index);
    }

    /** Whether a fling to the left of the friends' feed opens the camera ("QZoneSetting"/"OpenCamera", on unless 0). */
    public boolean getOpenCameraWNS() {
        return QzoneConfig.getInstance().getConfig("QZoneSetting", "OpenCamera", 1) != 0;
    }

    /** Whether the friends' feed shows the camera's slide-in animation ("QZoneSetting"/"OpenCameraAnim", off unless 1). */
    public boolean getOpenCameraAnimWNS() {
        return QzoneConfig.getInstance().getConfig("QZoneSetting", "OpenCameraAnim", 0) == 1;
    }

    /** How long (ms) the animation's resources are not asked for again (a day unless set). */
    public long getOpenCameraAnimReqDelayWNS() {
        // 24 * 60 * 60 * 1000 = 86400000 ms.
        return QzoneConfig.getInstance().getConfig("QZoneSetting", "OpenCameraAnimReqDelay", 24 * 60 * 60 * 1000);
    }

    /**
     * Asks the operations server (qboss) for the camera animation's resources: no such server is
     * reached here, so the screen hears that nothing came (MSG_QBOSS_OPEN_CAMERA_ANIM, failed).
     */
    public void requestQbossOpenCameraAnimRes(Handler handler) {
        // A null handler means nothing is sent; the result rides as the message's obj, so
        // QZoneResult.unpack can read it.
        if (handler != null) {
            QZoneResult result = new QZoneResult(MSG_QBOSS_OPEN_CAMERA_ANIM);
            result.setSucceed(false);
            handler.obtainMessage(MSG_QBOSS_OPEN_CAMERA_ANIM, result).sendToTarget();
        }
    }

    /**
     * The red-packet mood the account just sent ({@code feedkey}) is on the server: the friends'
     * feed asks for its list again, so the mood shows at its top.
     */
    public void publishSpaceRedPocketMood(String feedkey) {
        QZoneFeedService.getActiveFeedService().refreshFeed(null, feedkey);
    }

    /** Leaves a message on the message board of {@code hostUin}; the answer comes as MSG_PUBLISH_MESSAGE. */
    public void publisMessage(long uin, long hostUin, String content, int msgType, Handler handler) {
        operation_message_req req = new operation_message_req();
        // The uin comes from the caller here, whereas deleteMessage uses the signed-in account.
        req.uin = uin;
        req.hostuin = hostUin;
        req.content = content;
        req.msgtype = msgType;
        QZoneRequest request = new QZoneRequest("addMessage");
        request.req = req;
        // No parameters are saved, so onDone's bundle holds none of its keys and no event is
        // posted.
        QZoneBusinessLooper.getInstance().runTask(new QZoneTask(request, handler, this, TYPE_PUBLISH_MESSAGE));
    }

    /** Deletes message {@code cellid} of the message board of {@code uin}; the answer comes as MSG_DELETE_MESSAGE. */
    public void deleteMessage(Handler handler, int appid, long uin, String cellid, String subid, int flag, Map<Integer, String> busiParam) {
        operation_message_req req = new operation_message_req();
        req.uin = LoginData.getInstance().getUin();
        req.hostuin = uin;
        req.msgid = cellid;
        QZoneRequest request = new QZoneRequest("delMessage");
        request.req = req;
        QZoneBusinessLooper.getInstance().runTask(new QZoneTask(request, handler, this, TYPE_DELETE_MESSAGE));
    }

    public void followFamous(long uin, boolean follow, int source, Handler handler, String feedskey, int feedPos, boolean needAdvReport, Map<Integer, String> cookie, boolean isInstalled, BusinessFeedData data, boolean useOriginal) {
        // The full form with from set to 0.
        followFamous(uin, follow, source, handler, feedskey, feedPos, needAdvReport, cookie, isInstalled, data, useOriginal, 0);
    }

    /** Follows or unfollows a space; the screens showing its feeds hear event 37 (feed key, follow, uin). */
    public void followFamous(long uin, boolean follow, int source, Handler handler, String feedskey, int feedPos, boolean needAdvReport, Map<Integer, String> cookie, boolean isInstalled, BusinessFeedData data, boolean useOriginal, int from) {
        operation_follow_req req = new operation_follow_req();
        req.uin = LoginData.getInstance().getUin();
        req.followuin = uin;
        // Action 1 follows and 2 unfollows.
        req.action = follow ? 1 : 2;
        req.source = source;
        QZoneRequest request = new QZoneRequest("follow");
        request.req = req;
        QZoneTask task = new QZoneTask(request, handler, this, TYPE_FOLLOW);
        // onDone reads isFollow whenever uin is a Long, so the two are always saved together.
        task.addParameter("uin", Long.valueOf(uin));
        task.addParameter("isFollow", Boolean.valueOf(follow));
        task.addParameter("feedskey", feedskey);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /** A red packet given to a feed puts its giver among the feed's likes (answer 999906, event 7). */
    public void redPocketFeed(Handler handler, RedPocketParams params) {
        // Only the keys and appid are copied; likeType, busi_param and comboCount keep their
        // defaults, so the like event carries a combo of 0.
        LikeParams like = new LikeParams();
        like.ugckey = params.ugckey;
        like.curkey = params.curkey;
        like.unikey = params.unikey;
        like.appid = params.appid;
        like.like = true;
        likeFeed(handler, like);
    }

    /** A tip red packet, as {@link #redPocketFeed}; {@code requestType} names the screen it came from. */
    public void redBonusFeed(Handler handler, RedBonusParams params, int requestType) {
        // Runs exactly as redPocketFeed, so its answer is a like answer.
        redPocketFeed(handler, params);
    }

    /** Forwards a feed to one's own space with {@code content}. */
    public void forwardFeed(Handler handler, String ugckey, long ownuin, int appid, String srcId, String content, Map<Integer, String> busiParam) {
        operation_forward_req req = new operation_forward_req();
        req.uin = LoginData.getInstance().getUin();
        req.ugckey = ugckey;
        req.ownuin = ownuin;
        req.appid = appid;
        req.srcId = srcId;
        req.content = content;
        req.busi_param = busiParam;
        // Wrapped in QZoneForwardRequest; the saved ugckey feeds both the bundle and event 39.
        QZoneTask task = new QZoneTask(new QZoneForwardRequest(req), handler, this, TYPE_FORWARD_FEED);
        task.addParameter("ugckey", ugckey);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /**
     * Shares a page (the event-tag page: link, title, summary, pictures) into one's own space with
     * {@code content}, as app {@code appid} (command "share"); the answer is MSG_THIRD_PART_SHARE.
     */
    public void doThirdPartShare(Map<Integer, String> busiParam, String url, int appid, long uin, String title, String summary,
            String content, ArrayList<String> imageUrls, String cacheKey, Handler handler) {
        operation_share_req req = new operation_share_req();
        // The uin comes from the caller, not from the signed-in account.
        req.uin = uin;
        req.appid = appid;
        req.url = url;
        req.title = title;
        req.summary = summary;
        req.content = content;
        req.images = imageUrls;
        req.busi_param = busiParam;
        QZoneRequest request = new QZoneRequest("share");
        request.req = req;
        // No parameters are saved: the answer is only success and message under
        // MSG_THIRD_PART_SHARE, and no event is posted.
        QZoneTask task = new QZoneTask(request, handler, this, TYPE_THIRD_PART_SHARE);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /** Hides the feed from one's friends' feeds, or all feeds of its owner ({@code allOfOwner}). */
    public void hideFeed(Handler handler, String ugckey, String feedskey, long ownerUin, boolean allOfOwner) {
        operation_hidefeed_req req = new operation_hidefeed_req();
        req.uin = LoginData.getInstance().getUin();
        req.ugckey = ugckey;
        req.owneruin = ownerUin;
        // Action 1 hides this feed, 2 hides every feed of the owner.
        req.action = allOfOwner ? 2 : 1;
        QZoneRequest request = new QZoneRequest("hideFeed");
        request.req = req;
        QZoneTask task = new QZoneTask(request, handler, this, TYPE_HIDE_FEED);
        task.addParameter("ugckey", ugckey);
        // feedskey becomes the only argument of event 38; ugckey reaches only the screen's bundle.
        task.addParameter("feedskey", feedskey);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /** Reports a feed to the server with the reason. */
    public void reportFeed(Handler handler, String ugckey, long ownerUin, String reason) {
        operation_report_req req = new operation_report_req();
        req.uin = LoginData.getInstance().getUin();
        req.ugckey = ugckey;
        req.owneruin = ownerUin;
        // The reason text is sent as given: the menu passes a fixed word, and a secret feed passes
        // its summary.
        req.reason = reason;
        QZoneRequest request = new QZoneRequest("reportFeed");
        request.req = req;
        QZoneTask task = new QZoneTask(request, handler, this, TYPE_REPORT_FEED);
        task.addParameter("ugckey", ugckey);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /** A secret feed has no owner to name: it is reported with its words. */
    public void reportSecretFeed(Handler handler, String ugckey, String summary) {
        reportFeed(handler, ugckey, 0, summary);
    }

    /**
     * Sends a mood: its text, pictures (the pre-uploaded ones first), place, who may see it, the
     * time to show and to delete it, and the event tag it joins. The answer goes to {@code handler}
     * when one is given; a failure without a handler is told with a toast.
     */
    public void publishMood(String content, ArrayList<String> imagePaths, ArrayList<String> videoPaths, String musicId,
            HashMap<String, String> selectMap, ShuoshuoVideoInfo videoInfo, HashMap<String, String> eggsUrlMap,
            LbsDataV2.PoiInfo poiInfo, boolean syncToWeibo, boolean isAnonymous, int recentPhotoCount,
            QZonePreUploadInfo preUploadInfo, HashMap<String, String> photoShootParams, int imageUploadQuality,
            long schedualPublishTime, long schedualDeleteTime, int priv, ArrayList<String> privUinList, String extParam,
            PublishEventTag eventTag, String busiParam, int source, Handler handler) {
        // Pre-uploaded paths come first, in their order, then the local paths not already present,
        // so a picture listed in both is sent once; pre {a,b} and local {b,c} give {a,b,c}.
        ArrayList<String> pictures = new ArrayList<String>();
        if (preUploadInfo != null && preUploadInfo.preUploadedPaths != null) {
            for (String path : preUploadInfo.preUploadedPaths) {
                pictures.add(path);
            }
        }
        if (imagePaths != null) {
            for (String path : imagePaths) {
                if (!pictures.contains(path)) {
                    pictures.add(path);
                }
            }
        }
        // The place goes by its poi name, and the event tag by its protocol and picture url; a
        // null poi or tag sends nulls.
        operation_publishmood_req req = QZonePublishMoodRequest.createReq(content, pictures, priv, privUinList,
                poiInfo == null ? null : poiInfo.poiName, eventTag == null ? null : eventTag.protocol,
                eventTag == null ? null : eventTag.picUrl, busiParam, schedualPublishTime, schedualDeleteTime, source,
                syncToWeibo);
        // The handler may be null; onPublishMoodResponse then shows a failure itself.
        QZoneTask task = new QZoneTask(new QZonePublishMoodRequest(req), handler, this, TYPE_PUBLISH_MOOD);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /** Asks for the content of campaign {@code id}; the answer comes as MSG_GET_OPERATE_MOOD_CONTENT. */
    public void requestOperateMoodContent(Handler handler, String id, String busiParam) {
        QZoneTask task = new QZoneTask(new QZoneGetActShuoshuoRequest(id, busiParam), handler, this, TYPE_GET_OPERATE_MOOD_CONTENT);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /** An ad's exposure or click, counted as a click report of action type "ad". */
    public void advReport(Map<Integer, String> cookie, int actionType, int subType, int index, int actionId, int extra,
            boolean isImmediately, boolean isInstalled, String attach, String url, long time, boolean isFeedback,
            boolean isAutoPlay, String attachInfo, boolean needReportInstalled) {
        // The parts are joined with colons: subType 1, index 2, actionId 3, extra 4 and no cookie
        // give "1:2:3:4:", and an attachInfo of "x" adds ":x".
        ClickReport.report("ad", String.valueOf(actionType), subType + ":" + index + ":" + actionId + ":" + extra + ":" + (cookie == null ? "" : cookie.toString())
                + (attachInfo == null ? "" : ":" + attachInfo));
    }

    /** The same report with the time the ad took to load. */
    public void advReport(Map<Integer, String> cookie, int actionType, int subType, int index, int actionId, int extra,
            boolean isImmediately, boolean isInstalled, String attach, String url, long time, boolean isFeedback,
            boolean isAutoPlay, String attachInfo, boolean needReportInstalled, long loadTime) {
        advReport(cookie, actionType, subType, index, actionId, extra, isImmediately, isInstalled, attach, url, time, isFeedback,
                isAutoPlay, attachInfo, needReportInstalled);
    }

    /** "Not interested" in an ad card of a container (its index), counted as an ad report. */
    public void advFeedBack(int index, BusinessFeedData data, int reason) {
        String key = data == null || data.getFeedCommInfo() == null ? "" : data.getFeedCommInfo().feedskey;
        // Feed key "k", index 1 and reason 2 give "k:1:2".
        ClickReport.report("ad", "feedback", key + ":" + index + ":" + reason);
    }

    public void advFeedBack(int index, BusinessFeedData data) {
        // Reason 0 when none is given.
        advFeedBack(index, data, 0);
    }

    /** A server-given "more" menu row chosen (its report type and the feed's menu cookie): counted, then told to the row's listener. */
    public void clickDropMenuItem(Handler handler, long uin, int reportType, String cookie, DropMenuListener listener) {
        // The report goes out before the listener is told, and the listener always hears true,
        // since no server request is made.
        ClickReport.report("dropmenu", String.valueOf(reportType), uin + ":" + (cookie == null ? "" : cookie));
        if (listener != null) {
            listener.onResult(true);
        }
    }

    /** What the user did in the client (a card closed, a guide dismissed), counted as a click report. */
    public void reportMobileClientAction(int actionType, long subType, int count, HashMap<String, String> extendInfo) {
        // The map's toString is the last part: subType 5, count 1 and no map give "5:1:".
        ClickReport.report("client", String.valueOf(actionType), subType + ":" + count + ":" + (extendInfo == null ? "" : extendInfo.toString()));
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        // mType picks the handler, and each branch fixes the message id the screen receives; an
        // unknown type sends nothing back.
        switch (task.mType) {
            case TYPE_LIKE_FEED:
                onLikeFeedResponse(task, (LikeParams) task.getParameter(PARAM_PARAMS));
                break;
            case TYPE_COMMENT_FEED:
                onCommentFeedResponse(task, (CommentParams) task.getParameter(PARAM_PARAMS));
                break;
            case TYPE_DELETE_FEED:
                // The saved keys go both into the bundle, through onDone, and into the event's
                // arguments.
                onDone(task, WHAT_DELETE_FEED, EVENT_DELETE_FEED, task.getParameter("ugckey"), task.getParameter("feedskey"));
                break;
            case TYPE_DELETE_COMMENT:
                onDone(task, WHAT_DELETE_COMMENT, EVENT_DELETE_COMMENT, task.getParameter("ugckey"), task.getParameter("commentid"));
                break;
            case TYPE_FOLLOW:
                onDone(task, WHAT_FOLLOW, EVENT_FOLLOW, task.getParameter("feedskey"), task.getParameter("isFollow"), task.getParameter("uin"));
                break;
            case TYPE_FORWARD_FEED:
                onDone(task, WHAT_FORWARD_FEED, EVENT_FORWARD_FEED, task.getParameter("ugckey"));
                break;
            case TYPE_REPORT_FEED:
                // Event 0 means the screen hears the result but no observer is notified.
                onDone(task, WHAT_REPORT_FEED, 0);
                break;
            case TYPE_THIRD_PART_SHARE:
                onDone(task, MSG_THIRD_PART_SHARE, 0);
                break;
            case TYPE_HIDE_FEED:
                onDone(task, WHAT_HIDE_FEED, EVENT_HIDE_FEED, task.getParameter("feedskey"));
                break;
            case TYPE_PUBLISH_MOOD:
                onPublishMoodResponse(task);
                break;
            case TYPE_GET_OPERATE_MOOD_CONTENT:
                onOperateMoodContentResponse(task);
                break;
            case TYPE_PUBLISH_MESSAGE:
                onDone(task, MSG_PUBLISH_MESSAGE, 0);
                break;
            case TYPE_DELETE_MESSAGE:
                onDone(task, MSG_DELETE_MESSAGE, 0);
                break;
            case TYPE_LIKE_COMMENT: {
                // A failed answer, or one of the wrong type, is still sent, without the count or
                // the comment id.
                QZoneResult result = task.getResult(MSG_LIKE_COMMENT);
                if (result.getSucceed() && task.mRequest.rsp instanceof operation_like_rsp) {
                    result.getBundle().putInt("num", ((operation_like_rsp) task.mRequest.rsp).num);
                    result.getBundle().putString("commentid", (String) task.getParameter("commentid"));
                    // setData with the result's own bundle keeps bundle and data the same object.
                    result.setData(result.getBundle());
                }
                task.sendResultMsg(result);
                break;
            }
            default:
                break;
        }
    }

    /** Hands the outcome to the screen (its bundle holds the task's parameters) and, when done, tells the other screens. */
    private void onDone(QZoneTask task, int what, int event, Object... eventParams) {
        QZoneResult result = task.getResult(what);
        Bundle data = result.getBundle();
        // Only these three keys are copied, and only when they hold Strings; a Long uin is handled
        // below.
        for (String key : new String[]{"ugckey", "feedskey", "commentid"}) {
            Object value = task.getParameter(key);
            if (value instanceof String) {
                data.putString(key, (String) value);
            }
        }
        // Only follow tasks save uin as a Long, and isFollow is cast without a check, so it must
        // be saved with it.
        if (task.getParameter("uin") instanceof Long) {
            data.putLong("uin", (Long) task.getParameter("uin"));
            data.putBoolean("isFollow", (Boolean) task.getParameter("isFollow"));
        }
        result.setData(data);
        // Failures notify no one, so observers only see operations the server completed.
        if (result.getSucceed() && event != 0) {
            notify(event, eventParams);
        }
        task.sendResultMsg(result);
    }

    private void onLikeFeedResponse(QZoneTask task, LikeParams params) {
        QZoneResult result = task.getResult(WHAT_LIKE_FEED);
        // A fresh bundle; setData below makes it the result's bundle too.
        Bundle data = new Bundle();
        data.putString("ugckey", params.ugckey);
        data.putBoolean("isLike", params.like);
        // Both success and the right response type are required; otherwise success is forced
        // false, and the bundle still carries ugckey and isLike.
        if (result.getSucceed() && task.mRequest.rsp instanceof operation_like_rsp) {
            int likeNum = ((operation_like_rsp) task.mRequest.rsp).num;
            data.putInt("likeNum", likeNum);
            // Event 7 arguments: ugckey, like, curkey, action (0 like, 1 unlike), the server's new
            // count, and combo.
            notify(EVENT_LIKE_FEED, params.ugckey, Boolean.valueOf(params.like), params.curkey, Integer.valueOf(params.like ? 0 : 1), Integer.valueOf(likeNum), Integer.valueOf(params.comboCount));
        } else {
            result.setSucceed(false);
        }
        result.setData(data);
        task.sendResultMsg(result);
    }

    private void onCommentFeedResponse(QZoneTask task, CommentParams params) {
        QZoneResult result = task.getResult(WHAT_COMMENT_FEED);
        Bundle data = new Bundle();
        data.putString("ugckey", params.ugckey);
        if (result.getSucceed() && task.mRequest.rsp instanceof operation_addcomment_rsp) {
            operation_addcomment_rsp rsp = (operation_addcomment_rsp) task.mRequest.rsp;
            data.putString("commentid", rsp.commentid);
            // The server's count rsp.num goes into the event but not into the screen's bundle.
            notify(EVENT_COMMENT_FEED, params.ugckey, params.fakeUnikey, Boolean.TRUE, rsp.commentid, params.content, Integer.valueOf(params.appid), Integer.valueOf(rsp.num), Integer.valueOf(params.clickScene));
        } else {
            result.setSucceed(false);
        }
        result.setData(data);
        task.sendResultMsg(result);
    }

    private void onPublishMoodResponse(QZoneTask task) {
        QZoneResult result = task.getResult(MSG_PUBLISH_MOOD);
        if (result.getSucceed() && task.mRequest.rsp instanceof operation_publishmood_rsp) {
            // The data is the new mood's tid, not a bundle, so getBundle stays a separate object.
            result.setData(((operation_publishmood_rsp) task.mRequest.rsp).tid);
            // The feeds show the new mood.
            EventCenter.getInstance().post("Feed", 25);
        } else {
            result.setSucceed(false);
            // With a handler, showing the failure is left to the screen.
            if (task.getHandler() == null) {
                ToastUtil.showToast("发表失败：" + result.getMessage());
            }
        }
        task.sendResultMsg(result);
    }

    private void onOperateMoodContentResponse(QZoneTask task) {
        QZoneResult result = task.getResult(MSG_GET_OPERATE_MOOD_CONTENT);
        if (result.getSucceed() && task.mRequest.rsp instanceof mobile_detail_actshuoshuo_rsp) {
            // The raw response object becomes the data, and the screen casts it itself.
            result.setData(task.mRequest.rsp);
        } else {
            result.setSucceed(false);
        }
        task.sendResultMsg(result);
    }
}
