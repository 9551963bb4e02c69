package com.syteria.common.business.service;

import NS_MOBILE_OPERATION.operation_addcomment_req;
import NS_MOBILE_OPERATION.operation_addcomment_rsp;
import NS_MOBILE_OPERATION.operation_like_req;
import NS_MOBILE_OPERATION.operation_like_rsp;

import android.os.Bundle;
import android.os.Handler;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.event.Observable;
import com.syteria.common.protocol.request.QZoneAddCommentRequest;
import com.syteria.common.protocol.request.QZoneRequest;
import com.syteria.proxy.feedcomponent.model.CustomPraiseData;

import java.util.Map;

/**
 * Sends what a user does to a feed (like, comment) to the server on the business thread. The
 * screen hears the outcome on its handler (999906 like, 999905 comment); a done operation is also
 * posted under "WriteOperation" (7 like, 4 comment) for the other screens showing the feed.
 */
public class QZoneWriteOperationService extends Observable implements IQZoneServiceListener {
    public static final int WHAT_COMMENT_FEED = 999905;
    public static final int WHAT_LIKE_FEED = 999906;
    public static final int EVENT_COMMENT_FEED = 4;
    public static final int EVENT_LIKE_FEED = 7;
    private static final int TYPE_LIKE_FEED = 1;
    private static final int TYPE_COMMENT_FEED = 2;
    private static final String PARAM_PARAMS = "params";

    /** A like or unlike of a feed. */
    public static class LikeParams {
        public String ugckey;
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
        public int comboCount;
        public int syn;
        public CustomPraiseData customPraiseData;
    }

    /** A comment on a feed. */
    public static class CommentParams {
        public String ugckey;
        public String feedkey;
        public String fakeUnikey;
        public int appid;
        public long ownuin;
        public String srcId;
        public String content;
        public Map<Integer, String> busi_param;
        public int isverified;
        public int clickScene;
    }

    private static QZoneWriteOperationService sInstance;

    private QZoneWriteOperationService() {
        super("WriteOperation");
    }

    public static synchronized QZoneWriteOperationService getInstance() {
        if (sInstance == null) {
            sInstance = new QZoneWriteOperationService();
        }
        return sInstance;
    }

    public void likeFeed(Handler handler, LikeParams params) {
        operation_like_req req = new operation_like_req();
        req.uin = LoginData.getInstance().getUin();
        req.curkey = params.curkey;
        req.unikey = params.unikey;
        req.action = params.like ? 0 : 1;
        req.appid = params.appid;
        req.like_type = params.likeType;
        req.busi_param = params.busi_param;
        QZoneRequest request = new QZoneRequest("like");
        request.req = req;
        QZoneTask task = new QZoneTask(request, handler, this, TYPE_LIKE_FEED);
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
        QZoneTask task = new QZoneTask(new QZoneAddCommentRequest(req), handler, this, TYPE_COMMENT_FEED);
        task.addParameter(PARAM_PARAMS, params);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        switch (task.mType) {
            case TYPE_LIKE_FEED:
                onLikeFeedResponse(task, (LikeParams) task.getParameter(PARAM_PARAMS));
                break;
            case TYPE_COMMENT_FEED:
                onCommentFeedResponse(task, (CommentParams) task.getParameter(PARAM_PARAMS));
                break;
            default:
                break;
        }
    }

    private void onLikeFeedResponse(QZoneTask task, LikeParams params) {
        QZoneResult result = task.getResult(WHAT_LIKE_FEED);
        Bundle data = new Bundle();
        data.putString("ugckey", params.ugckey);
        data.putBoolean("isLike", params.like);
        if (result.getSucceed() && task.mRequest.rsp instanceof operation_like_rsp) {
            int likeNum = ((operation_like_rsp) task.mRequest.rsp).num;
            data.putInt("likeNum", likeNum);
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
            notify(EVENT_COMMENT_FEED, params.ugckey, params.fakeUnikey, Boolean.TRUE, rsp.commentid, params.content, Integer.valueOf(params.appid), Integer.valueOf(rsp.num), Integer.valueOf(params.clickScene));
        } else {
            result.setSucceed(false);
        }
        result.setData(data);
        task.sendResultMsg(result);
    }
}
