/*
 * Builds and owns the runtime pieces of one backup session: a single-worker executor, two
 * HandlerThreads, the sender, config, Wi-Fi and battery monitors, job manager, state owner and UI
 * facade. The constructor order matters: the loopers exist before the monitors that are bound to
 * them, and the executor exists before both job managers. The state owner and UI facade are
 * created last because they receive this context. destroy cancels and clears the state,
 * unregisters the monitors and quits both threads. pause and resume only toggle monitor
 * registration and forward to the state owner. The class also builds the disk-user-info request
 * sent on the TransCmd channel.
 */
package com.tencent.weiyun.albumbackup;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.monitor.BatteryMonitor;
import com.tencent.weiyun.albumbackup.monitor.WifiMonitor;
import com.tencent.weiyun.albumbackup.process.AlbumBackupStateOwner;
import com.tencent.weiyun.albumbackup.store.AlbumBackupConfig;
import com.tencent.weiyun.albumbackup.uifacade.AlbumBackupUIFacade;
import com.tencent.weiyun.albumbackup.upload.AlbumBackupJobManager;
import com.tencent.weiyun.albumbackup.upload.schedule.VelneliaJobManager;
import com.tencent.weiyun.app.WeiyunRuntime;
import com.tencent.weiyun.channel.PBSerialization;
import com.tencent.weiyun.channel.WeiyunSender;
import com.tencent.weiyun.pb.WeiyunPB;
import com.velnelia.sdk.channel.ISender;
import com.velnelia.sdk.channel.SenderHelper;
import com.velnelia.sdk.job.schedule.WyTaskManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AlbumBackupPluginContext {
    private static final String TAG = "AlbumBackupPluginContext";
    private final HandlerThread backgroundThread;
    public final Looper backgroundLooper;
    public final AlbumBackupConfig config;
    private final ThreadPoolExecutor executor;
    public final BatteryMonitor batteryMonitor;

    public final Looper handlerLooper;
    private final HandlerThread mHandlerThread;
    public final Context mContext;
    public final Handler mHandler;
    public final AlbumBackupJobManager jobManager;
    public final ISender sender;
    public final AlbumBackupStateOwner stateOwner;
    public final AlbumBackupUIFacade uiFacade;
    public final WifiMonitor wifiMonitor;

    public AlbumBackupPluginContext() {
        this.mContext = ((WeiyunRuntime) PluginRuntime.getRuntime()).getApplication();
        // Zero core threads, at most one worker and an unbounded queue, so submitted jobs run one
        // at a time in submission order. The lone worker thread ends after 15000 ms idle and is
        // recreated on the next submit.
        this.executor = new ThreadPoolExecutor(0, 1, 15000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new WyTaskManager.DefaultThreadFactory("album-backup"));
        this.sender = new SenderHelper(new WeiyunSender());
        this.mHandlerThread = new HandlerThread("album_backup");
        // start must come before getLooper, which waits until the thread has prepared its looper.
        this.mHandlerThread.start();
        this.handlerLooper = this.mHandlerThread.getLooper();
        this.mHandler = new Handler(this.handlerLooper);
        this.backgroundThread = new HandlerThread("background_collect");
        this.backgroundThread.start();
        this.backgroundLooper = this.backgroundThread.getLooper();
        this.config = new AlbumBackupConfig();
        // Both monitors are bound to the album_backup looper, not the background_collect one.
        this.wifiMonitor = new WifiMonitor(this.mContext, this.handlerLooper);
        this.batteryMonitor = new BatteryMonitor(this.mContext, this.handlerLooper);
        // Monitors are registered as soon as the context exists; pause unregisters them and resume
        // registers them again.
        this.wifiMonitor.register();
        this.batteryMonitor.register();
        // VelneliaJobManager and AlbumBackupJobManager share the same single-worker executor, so
        // their work is serialised together.
        VelneliaJobManager manager = new VelneliaJobManager(this.executor);
        this.jobManager = new AlbumBackupJobManager(this, manager, this.executor);
        this.stateOwner = new AlbumBackupStateOwner(this);
        this.uiFacade = new AlbumBackupUIFacade(this);
    }

    /**
     * Reads the runtime on every call, so it reflects whichever account is current at that moment.
     */
    public long getUin() {
        return ((WeiyunRuntime) PluginRuntime.getRuntime()).getLongAccountUin();
    }

    public void destroy() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "AlbumBackup:destroy AlbumBackupContext.");
        }
        // State is cancelled, then cleared. The monitors, which were given handlerLooper, are
        // unregistered before that thread quits.
        this.stateOwner.cancel();
        this.stateOwner.clear();
        this.batteryMonitor.unregister();
        this.wifiMonitor.unregister();
        // Looper quit drops any messages still pending on each thread; the executor is not shut
        // down here.
        this.mHandlerThread.quit();
        this.backgroundThread.quit();
    }

    /**
     * Pause leaves the threads, executor and sender running; only monitor events and the state
     * owner are affected.
     */
    public void pause() {
        this.batteryMonitor.unregister();
        this.wifiMonitor.unregister();
        this.stateOwner.pause();
    }

    public void resume() {
        this.batteryMonitor.register();
        this.wifiMonitor.register();
        this.stateOwner.resume();
    }

    /**
     * The battery condition as every state and the status screen read it: true lets the backup
     * run; false, when the battery is low and the setting pauses backup on low battery, pauses it.
     */
    public boolean shouldSuspend() {
        if (this.batteryMonitor.isLowBattery() && this.config.canAutoPause()) {
            return false;
        }
        return true;
    }

    public boolean isWifiAvailable() {
        return this.wifiMonitor.isWifiConnected();
    }

    /**
     * Sends asynchronously and delivers the reply to callback. Any exception while building or
     * sending is swallowed, and if it happens before send, this method never passes the request
     * on.
     */
    public void requestDiskUserInfo(ISender.ICallback callback) {
        try {
            ISender sender2 = this.sender;
            WeiyunPB.DiskUserInfoGetMsgReq req = new WeiyunPB.DiskUserInfoGetMsgReq();
            req.dev_name.set(Build.MODEL);
            req.is_get_velnelia_flag.set(true);
            req.is_get_tag_flag.set(true);
            try {
                // The MAC lookup is best effort: an exception is logged, and a null info or empty
                // address leaves local_mac unset; the request is still sent.
                WifiInfo connectionInfo = ((WifiManager) ((Context) ((WeiyunRuntime) PluginRuntime.getRuntime()).getApplication()).getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                if (connectionInfo != null) {
                    String macAddress = connectionInfo.getMacAddress();
                    if (!TextUtils.isEmpty(macAddress)) {
                        req.local_mac.set(macAddress);
                    }
                }
            } catch (Exception e) {
                QLog.i(TAG, 1, e.getMessage(), e);
            }
            WeiyunPB.ReqMsgBody body = new WeiyunPB.ReqMsgBody();
            body.DiskUserInfoGetMsgReq_body.set(req);
            // Serialized under command 2201, the same command reportDeviceInfo uses.
            sender2.send("VelneliaV2Svc.TransCmd", PBSerialization.serialize(2201, body), callback);
        } catch (Exception e2) {
        }
    }

    /**
     * Fire-and-forget variant with a new sender and no callback; unlike the call above it does not
     * set the velnelia or tag flags.
     */
    public static void reportDeviceInfo() {
        // Uses a new WeiyunSender instead of the context's sender, so it can be called statically
        // with no started plugin. Unlike requestDiskUserInfo, only the MAC lookup is guarded; an
        // exception from serialize or sendRequest reaches the caller.
        WeiyunSender sender2 = new WeiyunSender();
        WeiyunPB.DiskUserInfoGetMsgReq req = new WeiyunPB.DiskUserInfoGetMsgReq();
        req.dev_name.set(Build.MODEL);
        try {
            WifiInfo connectionInfo = ((WifiManager) ((Context) ((WeiyunRuntime) PluginRuntime.getRuntime()).getApplication()).getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if (connectionInfo != null) {
                String macAddress = connectionInfo.getMacAddress();
                if (!TextUtils.isEmpty(macAddress)) {
                    req.local_mac.set(macAddress);
                }
            }
        } catch (Exception e) {
            QLog.i(TAG, 1, e.getMessage(), e);
        }
        WeiyunPB.ReqMsgBody body = new WeiyunPB.ReqMsgBody();
        body.DiskUserInfoGetMsgReq_body.set(req);
        sender2.sendRequest(-1, "VelneliaV2Svc.TransCmd", PBSerialization.serialize(2201, body));
    }
}
