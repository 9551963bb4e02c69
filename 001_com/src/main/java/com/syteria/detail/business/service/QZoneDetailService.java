package com.syteria.detail.business.service;

import NS_MOBILE_OPERATION.operation_settop_req;

import android.os.Handler;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.protocol.request.QZoneRequest;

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
