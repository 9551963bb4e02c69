/*
 * Wraps RPC-style calls from a plugin that runs outside the host process. Commands go through a
 * PluginInterface that PluginInterfaceHelper loads asynchronously, and asynchronous commands
 * issued before it arrives are queued. sendNow either forwards a command with transferAsync or
 * queues a PendingRequest and calls connect. The load listener then drains the queue through
 * onConnected, or, when the interface comes back null or disconnect runs, onDisconnected hands
 * each queued request back to its callback on the main thread. Asynchronous sends always run on
 * the main looper, while the synchronous send just returns null when not connected.
 */
package com.sydatra.ipc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sydatra.base.DingdongThreadService;
import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;
import com.tencent.qphone.base.util.QLog;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 对于非MQQ进程的插件，以RPC调用形式向MQQ进程发送请求，调用额外的一层封装
 * 封装提供：等待MQQ进程启动，缓存发送请求
 */
public class DingdongIpcSender {
    public final String TAG = "DingdongIpcSender";

    // 构造函数传入
    private final Context mContext;
    // 是否处于连接中
    private boolean connecting = false;

    /**
     * Null until the load listener delivers an interface, and reset to null by disconnect. Both
     * send paths copy it to a local first, so the reference they check is the one they call.
     */
    private PluginInterface pluginInterface = null;
    /**
     * Requests waiting for a connection, in arrival order. sendNow fills it; onConnected,
     * onDisconnected and cancelPending empty it.
     */
    private ConcurrentLinkedQueue<PendingRequest> pendingQueue = new ConcurrentLinkedQueue();
    /**
     * The completion point of connect. It clears connecting so a later connect can try again,
     * stores the result, then resends the queued requests when the interface is non-null or fails
     * them when it is null.
     */
    private PluginInterfaceHelper.OnPluginInterfaceLoadedListener pluginLoadedListener = new PluginInterfaceHelper.OnPluginInterfaceLoadedListener() {
        public void onPluginInterfaceLoaded(PluginInterface pi) {
            connecting = false;
            pluginInterface = pi;
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "onPluginInterfaceLoaded:" + (pluginInterface != null ? "connected." : "disconnected"));
            }
            if (pluginInterface != null) {
                onConnected();
                return;
            }
            onDisconnected();
        }
    };

    public DingdongIpcSender(Context context) {
        mContext = context;
    }

    /***************************************************************************
     功能:连接MQQ进程
     参数:无
     返回:无
     ***************************************************************************/
    public void connect(){
        // Starts at most one load at a time. It is skipped while connected or while an earlier
        // load is still outstanding, so repeated sendNow calls during the wait start no extra
        // loads.
        if ((pluginInterface == null) && (!connecting)){
            PluginInterfaceHelper.getPluginInterface(mContext, pluginLoadedListener);
            connecting = true;
            if (QLog.isColorLevel()){
                QLog.i(TAG, 2, "start connect to mqq process ...");
            }
        }
    }

    /***************************************************************************
     功能:是否已经连接
     参数:无
     返回:已经连接返回true,否则返回false
     ***************************************************************************/
    public boolean isConnected(){
        return (pluginInterface != null);
    }

    /***************************************************************************
     功能:断开连接
     参数:无
     返回:无
     ***************************************************************************/
    public void disconnect() {
        // Acts only when connected; onDisconnected then fails whatever is still queued.
        if (pluginInterface != null)
        {
            pluginInterface = null;
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "disconnect from mqq process.");
            }
            onDisconnected();
        }
    }
    
    /***************************************************************************
     功能:发送命令(同步方式)
     参数:bundle-命令参数，必须包含_inner_cmd_指明命令编号
     返回:失败返回NULL,否则返回命令执行结果
     ***************************************************************************/
    public Bundle sendCommandSync(Bundle bundle){
        // The synchronous path neither queues nor connects, so with no interface the caller gets
        // null at once.
        PluginInterface pi = pluginInterface;
        if (pi != null) {
            return pi.transfer("dingDongRemoteCmd", bundle);
        }
        return null;
    }

    /***************************************************************************
     功能:发送命令(异步方式)
     参数:bundle-命令参数，必须包含_inner_cmd_指明命令编号
     params-执行结果回调
     返回:无
     ***************************************************************************/
    public void sendCommand(final Bundle bundle, final RemoteResultCallback params){
        // Pins every asynchronous send to the main thread. Called there, it sends at once; from
        // any other thread it is posted, so the call returns before the request is sent or queued.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            sendNow(bundle, params);
            return;
        }
        dispatchOnMainThread(bundle, params);
    }

    /***************************************************************************
     功能:取消发送命令
     参数:发送命令时的命令参数
     返回:成功取消返回true,否则返回false
     ***************************************************************************/
    public boolean cancelPending(Bundle bundle) {
        // Matches by reference, so only the very Bundle instance passed to sendCommand cancels its
        // request; an equal but different Bundle does not. It returns false once the request has
        // been sent or drained.
        synchronized (this.pendingQueue) {
            Iterator iterator = this.pendingQueue.iterator();
            while (iterator.hasNext()) {
                PendingRequest request = (PendingRequest)iterator.next();
                if (request.bundle == bundle) {
                    this.pendingQueue.remove(request);
                    return true;
                }
            }
            return false;
        }
    }

    private void dispatchOnMainThread(final Bundle bundle, final RemoteResultCallback params) {
        // Posts through a new Handler on the main looper, so sendNow runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DingdongIpcSender.this.sendNow(bundle, params);
            }
        });
    }

    private void sendNow(Bundle bundle, RemoteResultCallback params) {
        PluginInterface pi = pluginInterface;
        if (pi != null) {
            pi.transferAsync("dingDongRemoteCmd", bundle, params);
            return;
        }
        // Not connected: queue the request and start a connection, or keep waiting on one. The
        // callback fires later, either from the resend in onConnected or from onDisconnected.
        DingdongIpcSender.PendingRequest request = new DingdongIpcSender.PendingRequest(bundle, params);
        pendingQueue.add(request);
        connect();
    }

    protected void onConnected() {
        // Drains the queue in a background task. Each request goes back through sendCommand, which
        // posts it to the main thread in queue order; if the interface is gone by then, sendNow
        // queues it again and reconnects.
        DingdongThreadService.executeTask(new Runnable() {
            @Override
            public void run() {
                while (!pendingQueue.isEmpty()) {
                    DingdongIpcSender.PendingRequest request = (DingdongIpcSender.PendingRequest)pendingQueue.poll();
                    if (request != null) {
                        sendCommand(request.bundle, request.callback);
                    }
                }
            }
        }, 5, null, true);
    }

    protected void onDisconnected() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DingdongIpcSender.PendingRequest[] requests;
                int j;
                // Takes a snapshot of the queue and clears it under the lock, then runs the
                // callbacks outside it. A callback that sends again therefore adds to the emptied
                // queue, not to the array being walked.
                synchronized (DingdongIpcSender.this) {
                    if (!pendingQueue.isEmpty()){
                        requests = new DingdongIpcSender.PendingRequest[pendingQueue.size()];
                        pendingQueue.toArray(requests);
                        pendingQueue.clear();
                    } else {
                        requests = null;
                    }
                }
                if (requests != null){
                    int i = 0;
                    j = requests.length;
                    while (i < j) {
                        DingdongIpcSender.PendingRequest request = requests[i];
                        // Failure is reported by calling onResult with the request's own input
                        // bundle, not with a response.
                        request.callback.onResult(request.bundle);
                        i += 1;
                    }
                }
            }
        });
    }
    
    /**
     * Pairs a queued command with its callback. The bundle's identity is what cancelPending
     * matches on.
     */
    class PendingRequest {
        public final Bundle bundle;
        public final RemoteResultCallback callback;

        PendingRequest(Bundle bundle, RemoteResultCallback callback)
        {
            this.bundle = bundle;
            this.callback = callback;
        }
    }
}
