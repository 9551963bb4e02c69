package com.syteria.detail.business.service;

import NS_MOBILE_OPERATION.operation_settop_req;

import android.os.Handler;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.protocol.request.QZoneRequest;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.Map;

/**
 * The detail page's service: here, pinning one's own feed to the top of one's space (a VIP
 * right, checked by the screens) and unpinning it; the screen hears 1000106 (pinned) or 1000107
 * (unpinned).
 */
public class QZoneDetailService implements IQZoneServiceListener {
    public static final int WHAT_SET_FEED_TOP = 1000106;
    public static final int WHAT_CANCEL_FEED_TOP = 1000107;
    private static final int TYPE_SET_FEED_TOP = 1;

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
    public boolean isLoadingMoreComment;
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

    public BusinessFeedData getCurrentMiniSizedDetailData() {
        return currentDetailData;
    }

    /** The shown feed when it is the one these keys name (by ugc key, else by feed key). */
    public BusinessFeedData getFeedDataByKey(String ugcKey, String feedsKey) {
        BusinessFeedData data = currentDetailData;
        if (data == null || data.getFeedCommInfo() == null) {
            return null;
        }
        if (ugcKey != null && (ugcKey.equals(data.getFeedCommInfo().ugckey) || ugcKey.equals(currentUgcKey))) {
            return data;
        }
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
        req.action = isTop ? 2 : 1;
        req.feedstype = feedsType;
        QZoneRequest request = new QZoneRequest("setFeedTop");
        request.req = req;
        QZoneTask task = new QZoneTask(request, handler, this, TYPE_SET_FEED_TOP);
        task.addParameter("isTop", Boolean.valueOf(isTop));
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        if (task.mType != TYPE_SET_FEED_TOP) {
            return;
        }
        boolean wasTop = Boolean.TRUE.equals(task.getParameter("isTop"));
        QZoneResult result = task.getResult(wasTop ? WHAT_CANCEL_FEED_TOP : WHAT_SET_FEED_TOP);
        task.sendResultMsg(result);
    }
}
