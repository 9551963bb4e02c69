/*
 * Drives the comment list of the picture viewer on top of CommentListBaseController. Each write
 * action (comment, quick comment, reply, delete) first runs the base class step and then sends the
 * matching request through PictureManager's sender, with results delivered to a Handler. Paging
 * loads regular comments before the essence list. After the base class handles a result, a
 * successful result for a fixed set of result codes makes it push the current detail data back
 * into the detail service.
 */
package com.syteria.detail.ui.comment;

import android.os.Handler;

import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.preview.service.PictureManager;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.Reply;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.widget.RapidCommentExpressionInfo;

import cooperation.qzone.report.lp.LpReportInfo_dc00321;

import java.util.Map;

import mqq.app.BaseActivity;

public class PictureViewerCommentListController extends CommentListBaseController {
    protected PictureViewerCommentListController(BaseActivity activity) {
        super(activity);
    }

    public void doRefresh() {
        // Fetches the first page of comments; results come back through handler.
        PictureManager.getInstance().getSender().getFeedComment(handler, uin, appid, cellid, subid, busiParam);
    }

    public void doGetMore() {
        // Regular comments are paged first. The essence list is asked for only once hasMore is
        // zero or less, and neither request is sent while isLoadingMoreComment is set.
        if ((getDetailService().hasMore > 0) && (!getDetailService().isLoadingMoreComment)) {
            PictureManager.getInstance().getSender().getMoreComment(handler, uin, appid, cellid, subid, getDetailService().attachInfo, 29, busiParam, 1048578, false, true);
        } else if ((getDetailService().hasMoreEssence > 0) && (!getDetailService().isLoadingMoreComment)) {
            PictureManager.getInstance().getSender().getMoreCommentEssence(handler, uin, appid, cellid, subid, getDetailService().attachEssenceInfo, 29, busiParam, 1048579, false, true);
        }
    }

    protected void doCommentFeed(QZoneWriteOperationService.CommentParams params) {
        super.doCommentFeed(params);
        PictureManager.getInstance().getSender().commentFeed(handler, params);
    }

    protected void doRapidCommentFeed(QZoneWriteOperationService.CommentParams params, RapidCommentExpressionInfo expressionInfo) {
        // The base class receives a new params object holding only the fields copied below, while
        // the sender gets the original params. The copy is shallow, so reference fields such as
        // item, localPhotos and extendInfo still point to the same objects.
        QZoneWriteOperationService.CommentParams realCommentParams = new QZoneWriteOperationService.CommentParams();
        realCommentParams.appid = params.appid;
        realCommentParams.busi_param = params.busi_param;
        realCommentParams.content = params.content;
        realCommentParams.contentCacheUnikey = params.contentCacheUnikey;
        realCommentParams.fakeUnikey = params.fakeUnikey;
        realCommentParams.feedkey = params.feedkey;
        realCommentParams.clientKey = params.clientKey;
        realCommentParams.isPrivateComment = params.isPrivateComment;
        realCommentParams.isTodayInHisFeed = params.isTodayInHisFeed;
        realCommentParams.item = params.item;
        realCommentParams.ownuin = params.ownuin;
        realCommentParams.relativeUgcKey = params.relativeUgcKey;
        realCommentParams.srcId = params.srcId;
        realCommentParams.ugckey = params.ugckey;
        realCommentParams.localPhotos = params.localPhotos;
        realCommentParams.clickScene = params.clickScene;
        realCommentParams.postion = params.postion;
        realCommentParams.extendInfo = params.extendInfo;
        realCommentParams.lloc = params.lloc;
        super.doRapidCommentFeed(realCommentParams, expressionInfo);
        PictureManager.getInstance().getSender().rapidCommentFeed(handler, params, expressionInfo);
    }

    protected void doReplyFeed(Handler mHandler, String mUin, String mAppid, String mCellid, String mSubid, int mCurrentPickedCommentPos, long currentMapKey, long currentFeedTime, User currentUser, String content, String richBuffer, String commentUgcKey, String commentBusiParam, int priv, Map<Integer, String> map, String commentFakeUgcKey, boolean isBackDoor, int from, int clickScene, Map<String, String> localPhotos) {
        // The base class step runs before the request is sent, with the arguments unchanged.
        super.doReplyFeed(mHandler, mUin, mAppid, mCellid, mSubid, mCurrentPickedCommentPos, currentMapKey, currentFeedTime, currentUser, content, richBuffer, commentUgcKey, commentBusiParam, priv, map, commentFakeUgcKey, isBackDoor, from, clickScene, localPhotos);
        PictureManager.getInstance().getSender().replyFeed(mHandler, mUin, mAppid, mCellid, mSubid, mCurrentPickedCommentPos, currentMapKey, currentFeedTime, currentUser, content, richBuffer, commentUgcKey, commentBusiParam, priv, map, commentFakeUgcKey, isBackDoor, from, clickScene, localPhotos);
    }

    protected void doDeleteComment(Handler mHandler, BusinessFeedData mCurrentFeedData, Comment mCurrentPickedComment) {
        super.doDeleteComment(mHandler, mCurrentFeedData, mCurrentPickedComment);
        // The same ordering applies to deletes: local base handling first, then the request
        // through PictureManager's sender.
        PictureManager.getInstance().getSender().deleteComment(mHandler, mCurrentFeedData, mCurrentPickedComment);
    }

    protected void doDeleteReply(Handler mHandler, BusinessFeedData mCurrentFeedData, Reply mCurrentPickedReply, Comment mCurrentPickedComment, int mCurrentPickedCommentPos) {
        super.doDeleteReply(mHandler, mCurrentFeedData, mCurrentPickedReply, mCurrentPickedComment, mCurrentPickedCommentPos);
        PictureManager.getInstance().getSender().deleteReply(mHandler, mCurrentFeedData, mCurrentPickedReply, mCurrentPickedComment, mCurrentPickedCommentPos);
    }

    protected void onServiceResult(QZoneResult result) {
        super.onServiceResult(result);
        // The null check comes after super, so the base class sees every result, including null.
        if (result == null) {
            return;
        }
        switch (result.what) {
            case 999905:
            case 999907:
            case 999909:
            case 999978:
            case 1000087:
                // For these result codes, only a successful result re-applies the service's
                // current detail data together with ugcKey; failures leave it as it is.
                if (result.getSucceed()) {
                    getDetailService().setCurrentDetailData(getDetailService().getCurrentDetailData(), ugcKey);
                }
                break;
        }
    }

    protected void report_dc00321(int currentClickedPos, int commentsNum) {
        // Sends the clicked position and comment count along with the constant 1 for this viewer.
        LpReportInfo_dc00321.report(currentClickedPos, commentsNum, 1);
    }
}
