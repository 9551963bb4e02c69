/*
 * Sends hide-feed and follow requests as QZoneTasks on the business looper, registering itself as
 * each task's listener. The task's type (1 hide, 2 follow) tells onTaskResponse which result code
 * to build. Parameters stored on the task at send time carry the uin, follow flag, source, feed
 * key and position through to the answer. onTaskResponse fills the result's bundle, posts the
 * event after a successful follow change and passes the result to the task's sendResultMsg.
 */
package com.syteria.permissionsetting.business;

import NS_MOBILE_OPERATION.operation_follow_req;
import NS_MOBILE_OPERATION.operation_hidefeed_req;

import android.os.Bundle;
import android.os.Handler;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.protocol.request.QZoneRequest;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.event.EventCenter;
import com.syteria.util.Singleton;

/**
 * The account's rights over other users' feeds: follow or unfollow a user's space, and stop seeing a
 * user's feeds. The screen hears the outcome on its handler: 999984 for an excluded user; for a
 * follow change 1000001 on the detail screen (source 1), 1000112 elsewhere (the result's bundle
 * holds "uin" and "isFollow"; a done change is posted as "Permission" event 3 with the uin).
 */
public class QZonePermissionService implements IQZoneServiceListener {
    public static final int WHAT_EXCLUDE_USER = 999984;
    public static final int WHAT_AUTHER_DETAIL = 1000001;
    public static final int WHAT_AUTHER = 1000112;
    public static final int SOURCE_DETAIL = 1;
    /**
     * Stored as the task's mType; onTaskResponse treats any type other than TYPE_AUTHER as an
     * exclude.
     */
    static final int TYPE_EXCLUDE_USER = 1;
    static final int TYPE_AUTHER = 2;

    /**
     * The instance comes from this Singleton's create method, and the private constructor keeps
     * other code from making another.
     */
    private static final Singleton<QZonePermissionService, Void> sSingleton = new Singleton<QZonePermissionService, Void>() {
        @Override
        protected QZonePermissionService create(Void useless) {
            return new QZonePermissionService();
        }
    };

    public static QZonePermissionService getInstance() {
        return sSingleton.get(null);
    }

    private QZonePermissionService() {
    }

    /** Stops showing {@code user}'s feeds to {@code selfUin}. */
    public void addExcludeUser(long selfUin, BusinessSimpleUserData user, Handler handler) {
        // user must not be null: its uin is read both for the request and for the task.
        operation_hidefeed_req req = new operation_hidefeed_req();
        req.uin = selfUin;
        req.owneruin = user.uin;
        req.action = 2;
        QZoneRequest request = new QZoneRequest("hideFeed");
        request.req = req;
        QZoneTask task = new QZoneTask(request, handler, this, TYPE_EXCLUDE_USER);
        // onTaskResponse unboxes "uin" for every task type, so this parameter must be set or
        // handling the answer fails.
        task.addParameter("uin", Long.valueOf(user.uin));
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /** Follows ({@code follow}) or unfollows {@code uin}'s space. */
    public void dealAuther(long uin, boolean follow, int source, Handler handler, String feedskey, int feedPos) {
        operation_follow_req req = new operation_follow_req();
        req.uin = LoginData.getInstance().getUin();
        req.followuin = uin;
        // 1 follows and 2 unfollows.
        req.action = follow ? 1 : 2;
        req.source = source;
        QZoneRequest request = new QZoneRequest("follow");
        request.req = req;
        QZoneTask task = new QZoneTask(request, handler, this, TYPE_AUTHER);
        // Each parameter set here is read back and unboxed in onTaskResponse, so none may be left
        // out; only feedskey may be null.
        task.addParameter("uin", Long.valueOf(uin));
        task.addParameter("isFollow", Boolean.valueOf(follow));
        task.addParameter("source", Integer.valueOf(source));
        task.addParameter("feedskey", feedskey);
        task.addParameter("feedPos", Integer.valueOf(feedPos));
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        long uin = (Long) task.getParameter("uin");
        QZoneResult result;
        // A follow from source 1 gives code 1000001; from any other source it gives 1000112.
        if (task.mType == TYPE_AUTHER) {
            boolean detail = ((Integer) task.getParameter("source")).intValue() == SOURCE_DETAIL;
            result = task.getResult(detail ? WHAT_AUTHER_DETAIL : WHAT_AUTHER);
            Bundle data = new Bundle();
            data.putLong("uin", uin);
            data.putBoolean("isFollow", (Boolean) task.getParameter("isFollow"));
            data.putString("feedskey", (String) task.getParameter("feedskey"));
            data.putInt("feedPos", (Integer) task.getParameter("feedPos"));
            result.setData(data);
            // The event goes out before the result message, and only on success; excludes never
            // post it.
            if (result.getSucceed()) {
                EventCenter.getInstance().post("Permission", 3, new Object[]{uin});
            }
        } else {
            // Exclude results carry no bundle.
            result = task.getResult(WHAT_EXCLUDE_USER);
        }
        // Both branches end here, so each task's result goes out through the same call.
        task.sendResultMsg(result);
    }
}
