/*
 * Sends plug-in requests to the server through the host's message channel on behalf of the
 * signed-in account. createToServiceMsg addresses a message to the account current at the time, or
 * to a null uin when there is no runtime. sendMsg gets the answer from the channel on the calling
 * thread and then, only for messages marked as needing a callback, posts it to the main thread.
 */
package com.sydatra.base;

import android.os.Handler;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ServerRegistry;
import com.tencent.qphone.base.remote.ToServiceMsg;

import mqq.app.AppRuntime;

/**
 * The plug-in's way to its servers: a request of the signed-in account goes through the host's
 * message channel, and its answer comes back to the callback on the main thread.
 */
public class DingdongMSFService {
    public interface MsgCallback {
        void onReceive(ToServiceMsg request, FromServiceMsg response);
    }

    public static ToServiceMsg createToServiceMsg(String cmd, boolean needCallback) {
        // Either the application or its runtime may be missing, for example before sign-in; the
        // message is then built with a null uin.
        AppRuntime runtime = BaseApplicationImpl.getApplication() == null ? null : BaseApplicationImpl.getApplication().getRuntime();
        String uin = runtime == null ? null : runtime.getAccount();
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, cmd);
        msg.setNeedCallback(needCallback);
        return msg;
    }

    public static void sendMsg(final ToServiceMsg msg, final MsgCallback callback) {
        // The answer is taken on the caller's thread before any callback is scheduled.
        final FromServiceMsg response = ServerRegistry.send(msg);
        if (!msg.isNeedCallback() || callback == null) {
            return;
        }
        // The callback runs later on the main thread, so it may touch views even when sendMsg was
        // called from a worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onReceive(msg, response);
            }
        });
    }
}
