/*
 * Runs every request on one background HandlerThread made with the singleton, so requests go out
 * one at a time in the order they were posted. runTask posts the task. send makes the server call
 * on that thread and stores the answer on the request. It ends with task.onResponse whether the
 * call succeeded or threw QZoneServer.Failure, passing the failure's code and message in the
 * latter case.
 */
package com.syteria.common.business;

import android.os.Handler;
import android.os.HandlerThread;

import com.qq.taf.jce.JceStruct;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.protocol.request.QZoneRequest;
import com.syteria.util.QZLog;

import cooperation.qzone.server.QZoneServer;

/**
 * Sends each task's request on the plug-in's business thread and hands the answered task to its
 * service.
 */
public class QZoneBusinessLooper {
    private static final String TAG = "QZoneBusinessLooper";
    private static QZoneBusinessLooper sInstance;

    private final Handler mHandler;

    private QZoneBusinessLooper() {
        // The thread is started here and never quit, so it lives as long as the singleton.
        HandlerThread thread = new HandlerThread("QZoneBusinessLooper");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized, so two threads asking at once cannot each build a looper and its thread.
     */
    public static synchronized QZoneBusinessLooper getInstance() {
        if (sInstance == null) {
            sInstance = new QZoneBusinessLooper();
        }
        return sInstance;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void runTask(final QZoneTask task) {
        // A task without a request is dropped silently, and its listener never hears of it.
        if (task == null || task.mRequest == null) {
            return;
        }
        mHandler.post(new Runnable() {
            public void run() {
                send(task);
            }
        });
    }

    /** Sends the request and hands the answer (or the failure) to the task. */
    static void send(QZoneTask task) {
        QZoneRequest request = task.mRequest;
        int code = 0;
        String message = null;
        try {
            JceStruct rsp = QZoneServer.send(request.getRequestCmd(), LoginData.getInstance().getUin(), request.req);
            // The answer is put on the request before onResponse; the services read it there as
            // task.mRequest.rsp.
            request.rsp = rsp;
            // Attributes are fetched only after a successful send, so a failure leaves mUniAttr as
            // it was.
            task.mUniAttr = QZoneServer.attributes(request.getRequestCmd(), LoginData.getInstance().getUin(), request.req);
        } catch (QZoneServer.Failure failure) {
            // On failure rsp is not set here, and the services check both success and the type of
            // rsp before using it.
            code = failure.code;
            message = failure.getMessage();
            QZLog.w(TAG, "request " + request.getCmdString() + " failed: " + code + " " + message);
        }
        // Code stays 0 and message stays null when the send succeeded.
        task.onResponse(code, message);
    }
}
