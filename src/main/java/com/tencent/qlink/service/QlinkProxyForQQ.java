/*
 * Carries events from this process to the QQ process through a plugin interface, and holds them
 * back until that interface has loaded. Each public method packs its arguments into a Bundle and
 * calls dispatchEvent. dispatchEvent hands an {event number, Bundle} pair to the
 * ServiceCallObserver that the constructor registers. The observer moves the work onto the main
 * thread. It then forwards the pair through transfer("qlink.notify"), or, while no interface is
 * held, queues it and starts one load. When the load callback delivers an interface, a background
 * thread replays the queue. init must supply a Context before the first load starts.
 */
package com.tencent.qlink.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import cooperation.qlink.QlAndQQInterface;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentLinkedQueue;

//这个类用来作为图钉和QQ进程交互的通道  主要提供如下能力：
//1.  缓存发往QQ的各种消息，在插件接口加载以后，再补发这些缓存的消息
//2.  可任意向QQ发送消息
public class QlinkProxyForQQ extends Observable implements QlAndQQInterface.Ql2QQ {
    private static final String TAG = "QlinkProxyForQQ";


    /**
     * Created lazily by the synchronized getInstance, so at most one instance is made.
     */
    private static QlinkProxyForQQ instance;

    /**
     * Passed to PluginInterfaceHelper when a load starts, and null until init is called.
     */
    private Context mContext;


    /**
     * Set only when the load callback gets a non-null interface; while it is null, every
     * dispatched call is queued instead of sent.
     */
    private PluginInterface pluginInterface = null;

    /**
     * True from startQQService until the callback runs, so calls made in between are queued
     * without starting a second load.
     */
    private boolean pluginLoading = false;
    private PluginInterfaceHelper.OnPluginInterfaceLoadedListener pluginLoadedListener
            = new PluginInterfaceHelper.OnPluginInterfaceLoadedListener() {
        @Override
        public void onPluginInterfaceLoaded(PluginInterface inter) {
            // Cleared first, so that after a failed load the next dispatched call can start a new
            // one.
            pluginLoading = false;
            if (inter != null) {
                pluginInterface = inter;
                Log.d(TAG, Log.USR, "onPluginInterfaceLoaded called, QQService connected");

                drainPendingCalls();
            } else {
                Log.w(TAG, Log.USR, "onPluginInterfaceLoaded called, but Interface is null");

                // With no interface the queued calls are dropped, not kept for a later load.
                pendingCalls.clear();
            }
        }
    };
    /**
     * Holds the {event, Bundle} arrays built by dispatchEvent; a concurrent queue because the
     * drain thread polls it while dispatchCall may run on the main thread.
     */
    private ConcurrentLinkedQueue<Object> pendingCalls = new ConcurrentLinkedQueue<>();
    private ServiceCallObserver callObserver = new ServiceCallObserver();

    private QlinkProxyForQQ() {
        // Registering here makes every dispatchEvent reach ServiceCallObserver.update.
        this.addObserver(callObserver);
    }

    public void init(Context context){
        mContext = context;
    }

    public synchronized static QlinkProxyForQQ getInstance() {
        if (instance == null) {
            instance = new QlinkProxyForQQ();
        }
        return instance;
    }

    public void reportPerformance(final String source, final String identifier, final boolean result,
                                  final long time, final long cpuTime, final HashMap<String, String> params) {
        // The info is wrapped in a ReportInfo and stored under KEY_DATA, then sent as event 19.
        QlAndQQInterface.ReportPerformanceInfo info = new QlAndQQInterface.ReportPerformanceInfo(source,
                identifier, result, time, cpuTime, params);
        QlAndQQInterface.ReportInfo reportInfo = new QlAndQQInterface.ReportInfo();
        reportInfo.data = info;
        Bundle bundle = new Bundle();
        bundle.putSerializable(QlAndQQInterface.KEY_DATA, reportInfo);

        dispatchEvent(19, bundle);
    }

    @Override
    public void notifyEvent20() {
        dispatchEvent(20, null);
    }

    @Override
    public void notifyEvent21() {
        dispatchEvent(21, null);
    }

    public void reportAction(final String action, final int count) {
        Bundle bundle = new Bundle();
        bundle.putString("action_name", action);
        // The count goes under KEY_DATA next to "action_name"; both end up as top-level keys of
        // the bundle passed to transfer.
        bundle.putInt(QlAndQQInterface.KEY_DATA, count);

        dispatchEvent(18, bundle);
    }


    // --------【图钉向QQ发送】--------

    public void insertFileInfo(QlAndQQInterface.InsertFMFileInfo info) {
        // The local observer is told synchronously, before the event is sent or queued for QQ.
        QlinkAppInterface.sInstance.getLoyalObs().onFileTransferSuccess(info);

        Bundle bundle = new Bundle();
        bundle.putSerializable(QlAndQQInterface.KEY_DATA, info);

        dispatchEvent(15, bundle);
    }



    public void notifyEvent16(int exitTag) {
        Bundle bundle = new Bundle();
        bundle.putInt(QlAndQQInterface.KEY_DATA, exitTag);

        dispatchEvent(16, bundle);
    }

    public void requestUserInfo(String uniqueId) {
        Log.i(TAG, Log.USR, "UI_LOG: getUserInfo of " + uniqueId);
        Bundle bundle = new Bundle();
        bundle.putString(QlAndQQInterface.KEY_DATA, uniqueId);

        dispatchEvent(17, bundle);
    }

    public void notifyQlinkStart() {
        Log.i(TAG, Log.USR, "nofityQlinkStart ");
        dispatchEvent(22, null);
    }

    public void notifyBundleEvent23(Bundle bundle) {
        Bundle data = new Bundle();
        data.putBundle(QlAndQQInterface.KEY_DATA,bundle);
        dispatchEvent(23, data);
    }

    @Override
    public void sendWorkState(Bundle bundle) {
        Bundle data = new Bundle();
        data.putBundle(QlAndQQInterface.KEY_DATA,bundle);
        dispatchEvent(24, data);
    }

    @Override
    public void notifyEvent25(int reason) {
        Bundle bundle = new Bundle();
        bundle.putInt(QlAndQQInterface.KEY_DATA, reason);
        dispatchEvent(25, bundle);
    }

    private void dispatchEvent(int event, Bundle data) {
        // Observable.notifyObservers does nothing unless the changed flag is set, and it clears
        // the flag again. The payload is the boxed event number followed by a Bundle that may be
        // null.
        setChanged();
        notifyObservers(new Object[]{event, data});
    }


    // --------【Plugin相关】--------
    private void startQQService() {
        Log.d(TAG, Log.USR, "startQQService...");
        // Set before the request, so a callback that runs synchronously inside getPluginInterface
        // clears it and is not overwritten afterwards.
        pluginLoading = true;
        PluginInterfaceHelper.getPluginInterface(mContext, pluginLoadedListener);
    }

    private void enqueuePendingCall(Object call) {
        pendingCalls.add(call);
    }

    private void drainPendingCalls() {
        // Queued events are sent from this named thread, off the main thread, unlike live calls;
        // the null check covers poll finding the queue already emptied.
        Thread drainThread = new Thread() {
            @Override
            public void run() {
                while (!pendingCalls.isEmpty()) {
                    Object call = pendingCalls.poll();
                    if (call != null) {
                        callObserver.dispatchCall(call);
                    }
                }
            }
        };
        drainThread.setName("QlinkQQCacheCallThread");
        drainThread.start();
    }

    // --------【内部类】--------

    class ServiceCallObserver implements Observer {

        @Override
        public final void update(final Observable observable, final Object data) {
            Looper mainLooper = Looper.getMainLooper();
            // update can run on any thread, so dispatchCall is posted to the main Looper; on the
            // main thread it runs inline and keeps its order relative to other inline calls.
            if (Thread.currentThread() != mainLooper.getThread()) {
                new Handler(mainLooper).post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchCall(data);
                    }
                });
            } else {
                dispatchCall(data);
            }
        }

        public final void dispatchCall(Object data) {
            // When the interface is absent, the first call starts the load. Every call, including
            // the first, is queued for replay before the load starts, so a load that answers at
            // once still finds it in the queue.
            if (pluginInterface == null) {
                enqueuePendingCall(data);//丢到缓冲队列，在onPluginInterfaceLoaded后补发
                if (!pluginLoading) {//插件未加载时发起加载
                    startQQService();
                }
            } else {
                if (data == null) {
                    return;
                }
                // The casts rely on the two-element array shape that dispatchEvent builds.
                Object[] array = (Object[]) data;
                int msg = (Integer) array[0];
                Bundle data1 = (Bundle) array[1];

                if (Log.isDevelopLevel()) {
                    Log.i(TAG, Log.USR, "call QQ method:" + msg);
                }

                if (pluginInterface == null) {
                    Log.e(TAG, Log.USR,
                            "dispatchCall: but mPluginInterface is null " +
                                    "event:" + msg);
                    return;
                }

                // The outgoing bundle carries the event number under "Event", plus every key of
                // the event bundle. Example: reportAction("x", 3) sends Event=18, action_name="x"
                // and KEY_DATA=3.
                Bundle bundle = new Bundle();
                bundle.putInt("Event", msg);
                if (data1 != null) {
                    bundle.putAll(data1);
                }
                // A failing transfer is printed and not retried or queued again.
                try {
                    pluginInterface.transfer("qlink.notify", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }


}
