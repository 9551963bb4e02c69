/*
 * Sends detail, more-comment and pin requests as QZoneTasks on QZoneBusinessLooper, with this
 * service as the listener. onTaskResponse routes each answer by its task type. Detail answers also
 * update the service's shared state: the shown feed, hasMore and attachInfo. Because more-comment
 * answers are merged into the shown feed, a detail request has to come before getMoreComment.
 * Callers may use the lazily created shared instance or make their own, each with its own state.
 */
package com.syteria.detail.business.service;

import NS_MOBILE_FEEDS.mobile_detail_rsp;
import NS_MOBILE_OPERATION.operation_settop_req;

import android.os.Bundle;

import android.os.Handler;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.protocol.request.QZoneRequest;
import com.syteria.detail.business.protocol.QZoneGetFeedDetailRequest;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;
import java.util.HashMap;

import java.util.Map;

/**
 * The detail page's service: here, pinning one's own feed to the top of one's space (a VIP
 * right, checked by the screens) and unpinning it; the screen hears 1000106 (pinned) or 1000107
 * (unpinned).
 */
public class QZoneDetailService implements IQZoneServiceListener {
    public static final int WHAT_SET_FEED_TOP = 1000106;
    public static final int WHAT_CANCEL_FEED_TOP = 1000107;
    /**
     * Task types used only inside this service. onTaskResponse routes on them, so all four must
     * stay distinct.
     */
    private static final int TYPE_SET_FEED_TOP = 1;
    /** The detail's answers: the feed (first page of comments), the next comment page, the next essence page. */
    public static final int WHAT_GET_DETAIL = 999900;
    public static final int WHAT_GET_MORE_COMMENT = 999927;
    public static final int WHAT_GET_MORE_COMMENT_ESSENCE = 1000144;
    /**
     * The page size for the first detail request; later pages use the count their caller passes.
     */
    public static final int DETAIL_COMMENT_COUNT = 20;
    private static final int TYPE_GET_DETAIL = 2;
    private static final int TYPE_GET_MORE_COMMENT = 3;
    private static final int TYPE_GET_MORE_COMMENT_ESSENCE = 4;

    /**
     * Created on first use by getDetailService.
     */
    private static QZoneDetailService sInstance;

    /** The keys of the feed a comment or reply panel was opened for; they travel with the panel. */
    public static class DetailFeedDataKeys implements SmartParcelable {
        @NeedParcel
        public String ugcKey;
        @NeedParcel
        public String feedsKey;

        public DetailFeedDataKeys() {
        }

        public DetailFeedDataKeys(String ugcKey, String feedsKey) {
            this.ugcKey = ugcKey;
            this.feedsKey = feedsKey;
        }
    }

    /** Whether more comments (and more essence comments) wait on the server, after these attach infos. */
    public int hasMore;
    public int hasMoreEssence;
    public String attachInfo;
    public String attachEssenceInfo;
    /**
     * True from getMoreComment until its answer arrives, whether it succeeds or fails. Callers
     * check it to avoid asking for the same page twice.
     */
    public boolean isLoadingMoreComment;
    /**
     * Replaced by a detail answer and extended by more-comment answers; onDetailResponse changes
     * it under this object's lock.
     */
    private BusinessFeedData currentDetailData;
    private String currentUgcKey;
    private Map<Integer, String> extraCookie;

    /** The feed the detail page shows, under its ugc key. */
    public void setCurrentDetailData(BusinessFeedData data, String ugcKey) {
        this.currentDetailData = data;
        this.currentUgcKey = ugcKey;
    }

    public BusinessFeedData getCurrentDetailData() {
        return currentDetailData;
    }

    /**
     * Returns the same object as getCurrentDetailData.
     */
    public BusinessFeedData getCurrentMiniSizedDetailData() {
        return currentDetailData;
    }

    /** The shown feed when it is the one these keys name (by ugc key, else by feed key). */
    public BusinessFeedData getFeedDataByKey(String ugcKey, String feedsKey) {
        // Read once, so a concurrent replacement cannot change the feed between the checks below.
        BusinessFeedData data = currentDetailData;
        if (data == null || data.getFeedCommInfo() == null) {
            return null;
        }
        // A ugc key matches either the feed's own ugckey or the key it was stored under, which
        // setCurrentDetailData may have given differently.
        if (ugcKey != null && (ugcKey.equals(data.getFeedCommInfo().ugckey) || ugcKey.equals(currentUgcKey))) {
            return data;
        }
        // The feed key is checked only when the ugc key did not match. A null key never matches.
        return feedsKey != null && feedsKey.equals(data.getFeedCommInfo().feedskey) ? data : null;
    }

    /** The cookie the next detail request carries (the local-city list's), or null. */
    public void setExtraCookie(Map<Integer, String> cookie) {
        this.extraCookie = cookie;
    }

    /** Forgets the shown feed (it was deleted). */
    public void deleteDetailCache() {
        setCurrentDetailData(null, null);
    }

    /** The page closed: no comment page is loading or waiting any more. */
    public void close() {
        isLoadingMoreComment = false;
        hasMore = 0;
        hasMoreEssence = 0;
        attachInfo = null;
        attachEssenceInfo = null;
        extraCookie = null;
    }

    /**
     * Synchronized, so two threads calling first at the same time still get one instance.
     */
    public static synchronized QZoneDetailService getDetailService() {
        if (sInstance == null) {
            sInstance = new QZoneDetailService();
        }
        return sInstance;
    }

    /** Unpins the feed when it is on top ({@code isTop}), else pins it. */
    public void setFeedTop(String feedKey, boolean isTop, int feedsType, Handler handler) {
        operation_settop_req req = new operation_settop_req();
        req.uin = LoginData.getInstance().getUin();
        req.feedkey = feedKey;
        // isTop true sends action 2 (unpin), false sends action 1 (pin).
        req.action = isTop ? 2 : 1;
        req.feedstype = feedsType;
        QZoneRequest request = new QZoneRequest("setFeedTop");
        request.req = req;
        QZoneTask task = new QZoneTask(request, handler, this, TYPE_SET_FEED_TOP);
        // The task carries isTop so onTaskResponse knows which answer to report.
        task.addParameter("isTop", Boolean.valueOf(isTop));
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    public void getFeedDetailData(long uin, int appid, String cellid, String subid, Map<Integer, String> busiParam, Handler handler) {
        getFeedDetailData(uin, appid, cellid, subid, busiParam, handler, null, null);
    }

    /** Asks for the feed (cell {@code cellid} of the space of {@code uin}) with its first page of comments; the answer comes as WHAT_GET_DETAIL. */
    public void getFeedDetailData(long uin, int appid, String cellid, String subid, Map<Integer, String> busiParam, Handler handler,
            String refer, Map<String, String> extendInfo) {
        // A new detail request clears the flag, so an unanswered earlier page cannot block
        // getMoreComment on the new feed.
        isLoadingMoreComment = false;
        runDetailTask(new QZoneGetFeedDetailRequest(uin, appid, cellid, subid, QZoneGetFeedDetailRequest.TYPE_DETAIL, null,
                DETAIL_COMMENT_COUNT, busiParam, extendInfo), handler, TYPE_GET_DETAIL);
    }

    public void getFeedDetailDataFromMobileQQ(Map<String, String> params, Handler handler) {
        getFeedDetailDataFromMobileQQ(params, handler, null);
    }

    /** The host opens a detail with its own extras (uin, appid, cellid, subid as text). */
    public void getFeedDetailDataFromMobileQQ(Map<String, String> params, Handler handler, String refer) {
        // With null params no request is sent, and the handler hears nothing.
        if (params == null) {
            return;
        }
        long uin = 0;
        int appid = 0;
        try {
            // A missing extra becomes "null", which fails to parse. Parsing goes in order, so uin
            // "123" with appid "x" keeps uin 123 and leaves appid 0.
            uin = Long.parseLong(String.valueOf(params.get("uin")));
            appid = Integer.parseInt(String.valueOf(params.get("appid")));
        } catch (NumberFormatException e) {
            // an extra that is no number leaves its default
        }
        // A copy of the host's map goes along as extendInfo, so later changes to the caller's map
        // do not reach the request.
        getFeedDetailData(uin, appid, params.get("cellid"), params.get("subid"), null, handler, refer, new HashMap<String, String>(params));
    }

    /** The next page of the shown feed's comments (after {@code attachInfo}); the answer comes as WHAT_GET_MORE_COMMENT with all comments so far. */
    public void getMoreComment(long uin, int appid, String cellid, String subid, String attachInfo, int count, Map<Integer, String> busiParam,
            int flag, boolean forceRefresh, boolean needComment, Handler handler) {
        // Set before sending; onDetailResponse clears it whatever the outcome.
        isLoadingMoreComment = true;
        runDetailTask(new QZoneGetFeedDetailRequest(uin, appid, cellid, subid, QZoneGetFeedDetailRequest.TYPE_MORE_COMMENT, attachInfo,
                count, busiParam, null), handler, TYPE_GET_MORE_COMMENT);
    }

    /** The next page of the chosen ("essence") comments: the server keeps none here, so none come and there are no more. */
    public void getMoreCommentEssence(long uin, int appid, String cellid, String subid, String attachInfo, int count, Map<Integer, String> busiParam,
            int flag, boolean forceRefresh, boolean needComment, Handler handler) {
        // No request is sent: the answer goes straight to the handler, and hasMoreEssence 0 tells
        // callers to stop paging.
        hasMoreEssence = 0;
        QZoneResult result = new QZoneResult(WHAT_GET_MORE_COMMENT_ESSENCE);
        result.setSucceed(true);
        Bundle bundle = new Bundle();
        // The answer carries the shown feed when there is one, so listeners re-read unchanged
        // comments. With no feed, the bundle is empty.
        if (currentDetailData != null) {
            ParcelableWrapper.putDataToBundle(bundle, BusinessFeedData.STORE_KEY, currentDetailData);
        }
        result.setData(bundle);
        result.sendToHandler(handler);
    }

    /** Hides the shown feed from the lists (the write service's hide, not of all the owner's feeds). */
    public void hideSingleFeed(Handler handler, String feedsKey) {
        BusinessFeedData data = currentDetailData;
        // With no shown feed, the hide goes out with a null ugc key and owner 0.
        QZoneWriteOperationService.getInstance().hideFeed(handler, data == null ? null : data.getFeedCommInfo().ugckey, feedsKey,
                data == null ? 0 : data.getUser().uin, false);
    }

    private void runDetailTask(QZoneGetFeedDetailRequest request, Handler handler, int type) {
        // The type tag is what onTaskResponse uses to send the answer back to onDetailResponse.
        QZoneBusinessLooper.getInstance().runTask(new QZoneTask(request, handler, this, type));
    }

    private void onDetailResponse(QZoneTask task) {
        // Only TYPE_GET_MORE_COMMENT answers are merged; every other detail answer replaces the
        // shown feed.
        boolean more = task.mType == TYPE_GET_MORE_COMMENT;
        QZoneResult result = task.getResult(more ? WHAT_GET_MORE_COMMENT : WHAT_GET_DETAIL);
        // An answer of any other type is treated as no answer and fails below.
        mobile_detail_rsp rsp = task.mRequest.rsp instanceof mobile_detail_rsp ? (mobile_detail_rsp) task.mRequest.rsp : null;
        if (more) {
            // Cleared before any early return, so a failed page does not block later loading.
            isLoadingMoreComment = false;
        }
        BusinessFeedData page = rsp == null ? null : BusinessFeedData.createFrom(rsp.detail_data, 0);
        // On failure, hasMore, attachInfo and the shown feed keep their old values; the handler
        // only gets a failed result.
        if (!task.succeeded() || page == null) {
            result.setSucceed(false);
            task.sendResultMsg(result);
            return;
        }
        // Paging state comes from every successful answer, first page or later.
        hasMore = rsp.hasmore;
        attachInfo = rsp.attach_info;
        BusinessFeedData shown;
        synchronized (this) {
            // A more-comment answer that arrives with no shown feed, for example after
            // deleteDetailCache, becomes the shown feed.
            if (more && currentDetailData != null) {
                if (currentDetailData.getCommentInfo().commments == null) {
                    currentDetailData.getCommentInfo().commments = new ArrayList<com.syteria.proxy.feedcomponent.model.Comment>();
                }
                if (page.getCommentInfo().commments != null) {
                    // Comments are appended in arrival order. For example, a first page of 20 plus
                    // a page of 29 leaves 49 in the list.
                    currentDetailData.getCommentInfo().commments.addAll(page.getCommentInfo().commments);
                }
                // The count is the server's total, not the length of the merged list.
                currentDetailData.getCommentInfo().commentNum = page.getCommentInfo().commentNum;
            } else {
                setCurrentDetailData(page, page.getFeedCommInfo().ugckey);
            }
            // Captured inside the lock, so the bundle carries the feed this answer just produced.
            shown = currentDetailData;
        }
        Bundle bundle = new Bundle();
        // The whole feed goes in the bundle, so listeners rebuild from every comment loaded so
        // far.
        ParcelableWrapper.putDataToBundle(bundle, BusinessFeedData.STORE_KEY, shown);
        result.setData(bundle);
        task.sendResultMsg(result);
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        if (task.mType == TYPE_GET_DETAIL || task.mType == TYPE_GET_MORE_COMMENT) {
            onDetailResponse(task);
            return;
        }
        // Answers of any other type are dropped, and no message is sent.
        if (task.mType != TYPE_SET_FEED_TOP) {
            return;
        }
        // A missing parameter reads as false and is reported as a pin. For example, isTop true is
        // answered with WHAT_CANCEL_FEED_TOP (1000107).
        boolean wasTop = Boolean.TRUE.equals(task.getParameter("isTop"));
        QZoneResult result = task.getResult(wasTop ? WHAT_CANCEL_FEED_TOP : WHAT_SET_FEED_TOP);
        task.sendResultMsg(result);
    }
}
