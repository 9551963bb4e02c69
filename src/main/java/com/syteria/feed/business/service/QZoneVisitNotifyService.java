/*
 * Asks for the visitors of a space through the business looper and keeps two numbers from the last
 * good answer. getVisitors queues one request of type 0; onTaskResponse, called when the looper
 * answers, stores the visit count and next interval, puts the visitor list into the result and
 * sends it to the handler given to getVisitors. One instance is shared through a lazily created
 * singleton.
 */
package com.syteria.feed.business.service;

import NS_MOBILE_MAIN_PAGE.mobile_get_visitor_notify_rsp;
import NS_MOBILE_MAIN_PAGE.s_user;

import android.os.Handler;

import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.feed.business.protocol.QZoneGetVisitorNotifyRequest;
import com.syteria.util.Singleton;

import java.util.ArrayList;

/**
 * The visitors of the signed-in account's space, asked for now and then by the friends' feed: the
 * new visitors come to the screen as message 1000097 (the list of {@link s_user}); the visit count
 * and when to ask again are kept from the last answer.
 */
public class QZoneVisitNotifyService implements IQZoneServiceListener {
    public static final int WHAT_GET_VISITORS = 1000097;
    private static final int TYPE_GET_VISITORS = 0;

    /**
     * Built on the first getInstance; the private constructor leaves this as the only way to get
     * an instance.
     */
    private static final Singleton<QZoneVisitNotifyService, Void> sSingleton = new Singleton<QZoneVisitNotifyService, Void>() {
        @Override
        protected QZoneVisitNotifyService create(Void useless) {
            return new QZoneVisitNotifyService();
        }
    };

    /**
     * Written on the answer's thread and read from the screen, hence volatile; both stay 0 until a
     * good answer arrives and keep their values after a failure.
     */
    private volatile int visitNum;
    private volatile int nextTimeInterval;

    public static QZoneVisitNotifyService getInstance() {
        return sSingleton.get(null);
    }

    private QZoneVisitNotifyService() {
    }

    public void getVisitors(long uin, Handler handler) {
        QZoneTask task = new QZoneTask(new QZoneGetVisitorNotifyRequest(uin), handler, this, TYPE_GET_VISITORS);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /** How many visits the space has had, as last answered. */
    public int getVisitNum() {
        return visitNum;
    }

    /** Seconds until the visitors are asked again; 0 asks no more. */
    public int getNextTimeInterval() {
        return nextTimeInterval;
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        // Answers of any other task type are ignored and send no message.
        if (task == null || task.mType != TYPE_GET_VISITORS) {
            return;
        }
        QZoneResult result = task.getResult(WHAT_GET_VISITORS);
        // A succeeded task whose response is of another class counts as a failure.
        if (result.getSucceed() && task.mRequest.rsp instanceof mobile_get_visitor_notify_rsp) {
            mobile_get_visitor_notify_rsp rsp = (mobile_get_visitor_notify_rsp) task.mRequest.rsp;
            visitNum = rsp.total_visit_num;
            nextTimeInterval = rsp.next_time_interval;
            // A missing visitor list becomes an empty one, so a successful result always carries a
            // list.
            result.setData(rsp.visitors == null ? new ArrayList<s_user>() : rsp.visitors);
        } else {
            result.setSucceed(false);
        }
        task.sendResultMsg(result);
    }
}
