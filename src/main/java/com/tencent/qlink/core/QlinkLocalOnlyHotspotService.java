/*
 * Keeps one app-wide Android local-only hotspot through a small state machine that turns system
 * callbacks, timers and close() into one result for a single Callback. create() either waits on a
 * pending delay, re-arms the timeout of an ongoing request, or releases any held reservation and
 * then starts the hotspot at once or after a 3 s delay. startHotspot() sets CREATING, asks
 * WifiManager for the hotspot and arms a 30 s timeout. The system callbacks, the timeout and the
 * delay timer all check the shared status and stopped fields, and end in onCreateResult(),
 * onDisable() or a quiet return to IDLE. These fields are read and written from Timer threads and
 * from the Handler's thread.
 */
package com.tencent.qlink.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.Timer;
import java.util.TimerTask;

public class QlinkLocalOnlyHotspotService {
    private static final String TAG = "QlinkLocalOnlyHotspotService";

    /**
     * 开启热点的状态。
     * 如果 3秒内出现开启->关闭->开启，则在开启前会延迟3秒（STATUS_DELAY_CREATE）
     */
    static final int STATUS_IDLE = 0;
    static final int STATUS_CREATING = 1;
    static final int STATUS_CREATED = 2;
    static final int STATUS_FAILED = 3;
    static final int STATUS_DISABLED = 4;  //系统禁用热点
    static final int STATUS_DELAY_CREATE = 5;


    /**
     * Created lazily by getInstance().
     */
    static QlinkLocalOnlyHotspotService instance;

    private int status = STATUS_IDLE; /** 当前状态 */
    private boolean stopped = true; /** 调用了 close() 或创建失败后为 true */
    private static long createTimeout = 30 * 1000;  /** 开启热点超时时间 */
    private Timer createTimer = null; /** 开启热点超时定时器 */
    private long createStartTime = 0; /** 开启热点的开始时间戳：用于 状态创建中时获取超时定时器超时时间 */
    private Timer delayCreateTimer = null;  /** 延迟启动定时器 */
    private long lastCloseTime = 0; /** 最后一次关闭热点的时间 */
    protected Callback callback; /** 回调对象 */
    /**
     * Taken once, when the single instance is built.
     */
    protected Context mContext = BaseApplication.getContext();
    protected String ssid;
    protected String password;
    /**
     * Held from a successful onStarted until close() or the next create() closes it; closing it
     * gives up this app's hold on the hotspot.
     */
    private WifiManager.LocalOnlyHotspotReservation reservation;

    /**
     * The constructor is private, so this synchronized lazy getter is the only way to get the
     * service.
     */
    public static synchronized QlinkLocalOnlyHotspotService getInstance() {
        if (instance == null) {
            instance = new QlinkLocalOnlyHotspotService();
        }
        return instance;
    }

    private QlinkLocalOnlyHotspotService() {
    }


    /**
     * Each failure this class reports uses errCode 6, and success uses 0; reason is the system's
     * onFailed reason, or 0 on every other path.
     */
    public static interface Callback {
        void onCreateResult(boolean success, String ssid, String passwd, int errCode, int reason);

        void onDisable();
    }


    /**
     * 创建热点。
     *
     * @return true-开始创建热点；false-不能创建热点
     */
    @TargetApi(Build.VERSION_CODES.O)
    public boolean create(Callback callback) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "create");
        // The callback is replaced and stopped cleared before any branch, so a pending delay or
        // request now reports to this caller.
        this.callback = callback;

        this.stopped = false;

        // The delay timer started earlier will call startHotspot(), so nothing more is needed.
        if (status == STATUS_DELAY_CREATE) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "delay creating");
            return true;
        }

        // 如果正在创建中，重新设置超时定时器
        if (status == STATUS_CREATING) {
            // This branch also covers create() called after close() while the system request is
            // still open: the same request is reused, and its result goes to the new callback.
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "is creating");
            long duration = createTimeout - (System.currentTimeMillis() - createStartTime);
            // The timer is rescheduled for the time remaining. For example, a start 10 s ago
            // gives a new 20 s timer. If the remaining time is zero or negative, or exceeds the
            // timeout because the clock moved back, the full 30 s is used.
            setTimeout(duration > createTimeout || duration <= 0 ? createTimeout : duration);
            return true;
        }

        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        try {
            // A reservation still held from an earlier session is released first, and its close
            // time is kept so the check below can apply the delay.
            if (reservation != null) {
                reservation.close();
                reservation = null;

                lastCloseTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            onCreateResult(false, "", "", 6, 0);
            e.printStackTrace();
            return false;
        }

        // lastCloseTime starts at 0, so a first create() starts at once. If a reservation closed
        // at t is followed by create() at t+1200 ms, 1200 < 3000 and the start waits a full 3000
        // ms, not the remaining 1800 ms.
        if (System.currentTimeMillis() - lastCloseTime < 3000) {
            // 延迟 3秒启动
            setStatus(STATUS_DELAY_CREATE);
            startDelayCreate(3000);
        } else {
            startHotspot();
        }

        return true;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void startHotspot() {
        // Set before the request so that late callbacks can tell, by comparing with CREATING,
        // whether the request is still the one in progress.
        setStatus(STATUS_CREATING);
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        try {
            // The Handler binds to the calling thread's Looper, or to the main Looper when the
            // calling thread has none, so these callbacks run on that thread.
            wifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                @Override
                public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation1) {
                    super.onStarted(reservation1);
                    QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "LocalOnlyHotspotCallback: onStarted. status: " + status + " stop:" + stopped);

                    // close() or a reported failure happened while the request was pending, so the
                    // new reservation is released at once and never stored.
                    if (stopped) {
                        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "had stop and close hotspot");
                        try {
                            reservation1.close();
                        } catch (Exception e) {
                        }

                        setStatus(STATUS_IDLE);
                        return;
                    }
                    
                    // 超时
                    if (status != STATUS_CREATING) {
                        return;
                    }

                    // Stored before the config check, so a later close() or create() still
                    // releases it when failure is reported for a null config.
                    reservation = reservation1;
                    WifiConfiguration config = reservation1.getWifiConfiguration();
                    if (config == null) {
                        QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "LocalOnlyHotspotCallback: config cannot be null.");
                        onCreateResult(false, "", "", 6, 0);
                        return;
                    }

                    // Kept in fields as well as passed to the callback.
                    ssid = config.SSID;
                    password = config.preSharedKey;
                    QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "LocalOnlyHotspotCallback: start suc.  ssid: " + ssid);
                    onCreateResult(true, config.SSID, config.preSharedKey, 0, 0);
                }

                @Override
                public void onFailed(int reason) {
                    super.onFailed(reason);
                    QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "LocalOnlyHotspotCallback: onFailed. reason: " + reason + " status:" + status + " stop:" + stopped);
                    // A failure after close() or after the timeout is not reported again; the
                    // state just returns to IDLE.
                    if (stopped) {
                        setStatus(STATUS_IDLE);
                        return;
                    }

                    // 超时
                    if (status != STATUS_CREATING) {
                        return;
                    }

                    // The system's failure reason is passed through to the callback.
                    onCreateResult(false, "", "", 6, reason);
                }

                @Override
                public void onStopped() {
                    super.onStopped();
                    QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "LocalOnlyHotspotCallback: onStopped status:" + status + " stop:" + stopped);
                    if (stopped) {
                        setStatus(STATUS_IDLE);
                        return;
                    }

                    if (status == STATUS_CREATING) {
                        // 此时 status 是正在创建的状态，将近似于 onFailed 处理
                        onCreateResult(false, "", "", 6, 0);
                    } else {
                        // The hotspot stopped after it had been reported as created, so the caller
                        // is told it was disabled; the reservation field stays set.
                        onDisable();
                    }
                }
            }, Looper.myLooper() != null ? new Handler() : new Handler(Looper.getMainLooper()));
            // The timeout starts only once the request is issued; if startLocalOnlyHotspot throws,
            // no timer is armed and failure is reported at once.
            setTimeout(createTimeout);
            // create() uses this start time to work out how much of the timeout is left.
            createStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            onCreateResult(false, "", "", 6, 0);
            e.printStackTrace();
        }
    }

    /**
     * The only place that writes status, so every transition is logged.
     */
    private void setStatus(int newStatus) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "setHotspotStatus: " + status + "->" + newStatus);
        status = newStatus;
    }

    /**
     * 关闭热点
     */
    public void close() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "close");

        // Set first so that any system callback or timer firing later ends in IDLE instead of
        // reporting a result.
        stopped = true; // 创建结果回调时直接进行关闭

        cancelCreateTimer();
        if (reservation != null) {
            try {
                reservation.close();
                reservation = null;
            } catch (Exception e) {
            }
            // Only CREATED moves to IDLE here; a CREATING request stays CREATING until its late
            // system callback sees stopped.
            if (status == STATUS_CREATED) {
                setStatus(STATUS_IDLE);

            }

            // Updated only when a reservation was really closed, so a create() within the next 3 s
            // is delayed.
            lastCloseTime = System.currentTimeMillis();
        } else {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "close but is not started, do nothing");
        }

        cancelDelayCreateTimer();
        if (status == STATUS_DELAY_CREATE) {
            setStatus(STATUS_IDLE);
        }

        // Cleared last, so no outcome arriving after close() reaches the caller.
        callback = null;
    }

    /**
     * Both timers are cancelled first, so a result can't be followed by a stray timeout or delayed
     * start.
     */
    private void onCreateResult(boolean success, String ssid, String preSharedKey, int errCode, int reason) {
        cancelCreateTimer();
        cancelDelayCreateTimer();

        if (success) {
            setStatus(STATUS_CREATED);
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "onCreateResult suc. ssid:" + ssid);
        } else {
            setStatus(STATUS_FAILED);
            // Failure also sets stopped, so later system callbacks for the same request only move
            // the state to IDLE.
            stopped = true;
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "onCreateResult fail. errCode:" + errCode);
        }

        if (callback != null) {
            callback.onCreateResult(success, ssid, preSharedKey, errCode, reason);
        }
    }

    /**
     * 通知回调热点被禁用
     */
    private void onDisable() {
        QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "onDisable");

        cancelCreateTimer();
        cancelDelayCreateTimer();

        setStatus(STATUS_DISABLED);
        stopped = true;

        if (callback != null) {
            callback.onDisable();
        }
    }

    /**
     * Any earlier timeout is cancelled first, so at most one create timer exists; each call starts
     * a new Timer thread.
     */
    private synchronized void setTimeout(long timeout) {
        cancelCreateTimer();
        QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "set create timer. interval:" + timeout);
        createTimer = new Timer();
        createTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "start LocalOnlyHotspot timer out ...");
                // Cancelling also ends this Timer's thread and clears the field.
                cancelCreateTimer();
                if (stopped) {
                    setStatus(STATUS_IDLE);
                    return;
                }

                onCreateResult(false, "", "", 6, 0);
            }
        }, timeout); // 如果 callback 一直不来，则按超时失败回调
    }

    private synchronized void cancelCreateTimer() {
        if (createTimer != null) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "cancel create timer");
            createTimer.cancel();
            createTimer = null;
        }
    }

    /**
     * Replaces any pending delay; when it fires it starts the hotspot only if close() or a failure
     * hasn't set stopped in the meantime.
     */
    private synchronized void startDelayCreate(long delay) {
        cancelDelayCreateTimer();
        QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "set DelayCreate timer. interval:" + delay);
        delayCreateTimer = new Timer();
        delayCreateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "start DelayCreate timer out ...");
                cancelDelayCreateTimer();
                if (stopped) {
                    setStatus(STATUS_IDLE);
                    return;
                }

                // Runs on the Timer thread, which has no Looper, so the system callbacks for this
                // request go to the main Looper.
                startHotspot();
            }
        }, delay);
    }

    private synchronized void cancelDelayCreateTimer() {
        if (delayCreateTimer != null) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "cancel DelayCreate timer");
            delayCreateTimer.cancel();
            delayCreateTimer = null;
        }
    }
}
