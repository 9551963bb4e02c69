/*
 * Coordinates one Wi-Fi file-transfer session at a time by holding a single current processor
 * (send, receive from Android or iOS, create hotspot, or auto-discover) and forwarding every call
 * to it on one serial worker thread. Start methods stop any running processor, install a new one,
 * take a wake lock and post its configuration and start to the worker. Public operations post
 * tasks that check the field again when they run, because stop() clears it on the caller's thread
 * at once. Separately, the engine saves the phone's Wi-Fi and mobile-data state before a session
 * and restores it afterwards with a retrying timer. Progress reaches listeners through Observable
 * notifications shaped as {event code, argument array}, and static helpers send performance
 * reports.
 */
package com.tencent.qlink.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.app.QlinkLiveManager;
import com.tencent.qlink.core.QlinkAutoDiscoverProcessor;
import com.tencent.qlink.core.QlinkCreateAPSendProcessor;
import com.tencent.qlink.core.QlinkLogicProcessor;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.core.QlinkNetworkMgr;
import com.tencent.qlink.core.QlinkNormalSendProcessor;
import com.tencent.qlink.core.QlinkRecvFromAndroidProcessor;
import com.tencent.qlink.core.QlinkRecvFromIosProcessor;
import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.BaseApplication;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class QlinkLogicEngine extends Observable {

    private static final String TAG = "QlinkLogicEngine";
    /**
     * The one active session; null means idle. Start methods replace it, stop methods clear it,
     * and posted tasks read it again when they run.
     */
    private QlinkLogicProcessor processor;

    /**
     * Wi-Fi and mobile-data state captured by storeCurNetworkInfo and replayed by
     * restoreCurNetworkInfo.
     */
    private String savedWifiSsid;
    private boolean savedWifiEnabled = false;
    private boolean savedMobileDataEnabled = false;

    /**
     * True from restoreCurNetworkInfo until the restore timer's final tick; while set,
     * storeCurNetworkInfo keeps the earlier snapshot instead of recording the half-restored state.
     */
    private boolean restoring = false;
    /**
     * Reset to false when a restore begins; set by checkWifiEnabled so later timer ticks do not
     * re-enable Wi-Fi again.
     */
    private boolean wifiEnableSucceeded = false;

    private QlinkAppInterface appInterface;
    private Timer restoreTimer;
    /**
     * Created and cleared only inside tasks on the worker thread; a non-null value means a
     * periodic scan is running.
     */
    private Timer preScanTimer; //定时触发 scan

    private HandlerThread handlerThread;
    /**
     * Static, so each new engine replaces it, and the static postTask, removeTask and getThread
     * reach the thread of the engine built last.
     */
    private static Handler workHandler;
    /**
     * Taken in startProcessor and released by stop() or stopWithReason(); the field is not cleared
     * after release.
     */
    private QlinkLiveManager.KeepLock wakeLock;

    /** Seconds a Wi-Fi connection may take. */
    public static final int WIFI_CONNECT_TIMEOUT = 30;
    /**
     * Public, non-final tuning values shared by every engine; names ending in Ms are milliseconds.
     */
    public static int restorePeriodMs = 2000;
    public static int restoreRetryCount = 2;
    public static int connectRetryLimit = 50;
    public static int connectTimeoutMs = 5000;
    public static int sendTimeoutMs = 5 * 1000;
    public static int sendRetryCount = 2;
    public static int preScanPeriodMs = 1000;
    public static int wifiEnableLimit = 15;
    public static int wifiPollIntervalMs = 1000;
    public static int wifiPollLimit = 15;

    /**
     * Starts a dedicated looper thread right away, so the engine can take posted work as soon as
     * construction returns.
     */
    public QlinkLogicEngine(QlinkAppInterface appInterface) {
        this.appInterface = appInterface;
        handlerThread = new HandlerThread("QlinEngineThread");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    public QlinkAppInterface getAppInterface() {
        return appInterface;
    }

    /**
     * 将任务抛到工作线程，串行处理任务
     */
    public static boolean postTask(Runnable task) {
        // Returns false without posting when no engine has been built or the task is null;
        // otherwise returns Handler.post's result, which means queued and not run yet.
        if (workHandler != null && task != null) {
            return workHandler.post(task);
        }
        return false;
    }

    public static void removeTask(Runnable task) {
        if (workHandler != null && task != null) {
            // Removes only copies of this exact Runnable that are still waiting; a task already
            // running is not interrupted.
            workHandler.removeCallbacks(task);
        }
    }

    public static Thread getThread() {
        if (workHandler != null) {
            // The looper's thread, so callers can compare it with Thread.currentThread() to tell
            // whether they already run on the worker.
            return workHandler.getLooper().getThread();
        }
        return null;
    }

    public static Handler getWorkHandler() {
        return workHandler;
    }

    /**
     * Takes a new wake lock on every start; stop() and stopWithReason() release it. The processor
     * is configured and started on the worker thread. It is checked again there because stop()
     * may clear the field before the task runs.
     */
    private void startProcessor(final int pairKey, final String ssid, final String apCliperKey, final String wifiPwd) {
        // A new lock is made on each start; acquiring before posting keeps the device awake while
        // the start task is still queued.
        wakeLock = appInterface.getLiveManager().createLock(getClass().getSimpleName());
        wakeLock.acquire();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "start.... pairKey=" + pairKey + " ssid=" + ssid + " apCliperKey=" + (apCliperKey != null ? "***" : null));
                if (processor != null) {
                    processor.setPairKey(pairKey);
                    processor.setSsid(ssid);
                    processor.setApCliperKey(apCliperKey);
                    processor.setWifiPassword(wifiPwd);
                    processor.start();
                } else {
                    QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "start but mQlinkLogicProcessor is null, maybe stop");
                }
            }
        });
    }

    /**
     * Any old processor's stop task is posted before the new start task, and the worker runs them
     * in that order, so the old session shuts down before the new one starts.
     */
    public void startForSend(final int pairKey, final String apCliperKey) {
        if (processor != null) {
            //上一个任务没有结束就直接发起连接，说明处于异常状态
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "startForSend:but mQlinkLogicProcessor is not null, did not stop last?");
            stop();
        }

        processor = new QlinkNormalSendProcessor(this);
        // Send sessions get no SSID or Wi-Fi password, only the pair key and the other cipher key.
        startProcessor(pairKey, null, apCliperKey, null);
    }

    public void restartForSend(final int pairKey, final String apCliperKey) {
        // When no processor exists, a new one is started and the restart task below is still
        // posted, so the worker runs start and then restart on the same instance.
        if (processor == null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "restartForSend but mQlinkLogicProcessor is null");
            startForSend(pairKey, apCliperKey);
        }
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (processor != null) {
                    processor.setPairKey(pairKey);
                    processor.setApCliperKey(apCliperKey);
                    processor.restart();
                } else {
                    QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "restartForSend but mQlinkLogicProcessor is null, maybe stop");
                }
            }
        });
    }

    public void startForRecvFromAndroid(int pairKey, String ssid, String pwd) {
        if (processor != null) {
            //上一个任务没有结束就直接发起连接，说明处于异常状态
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "startForRecvFromAndroid mQlinkLogicProcessor is not null, did not stop last?");
            stop();
        }

        // The receiver needs the peer's SSID and password to join its network.
        processor = new QlinkRecvFromAndroidProcessor(this);
        startProcessor(pairKey, ssid, null, pwd);
    }

    public void startForRecvFromIos(int pairKey, String ssid) {
        if (processor != null) {
            //上一个任务没有结束就直接发起连接，说明处于异常状态
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "startForRecvFromIos mQlinkLogicProcessor is not null, did not stop last?");
            stop();
        }

        processor = new QlinkRecvFromIosProcessor(this);
        // An iOS receive gets an SSID but no password or cipher key.
        startProcessor(pairKey, ssid, null, null);
    }

    public void startForCreateAP(int pairKey, String ssid, String wifiPwd) {
        if (processor != null) {
            //上一个任务没有结束就直接发起连接，说明处于异常状态
            stop();
        }
        // Unlike the other start methods this path writes no log when it replaces an active
        // processor.
        processor = new QlinkCreateAPSendProcessor(this);
        startProcessor(pairKey, ssid, null, wifiPwd);
    }

    public void restartForCreateAP(final int pairKey, final String ssid, String wifiPwd) {
        // With no session it falls back to a full start, which passes the password; when
        // restarting an existing session wifiPwd is ignored and only the pair key and SSID are
        // updated.
        if (processor == null) {
            startForCreateAP(pairKey, ssid, wifiPwd);
        } else {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "start.... pairKey=" + pairKey + " ssid=" + ssid);
                    if (processor != null) {
                        processor.setPairKey(pairKey);
                        processor.setSsid(ssid);
                        processor.restart();
                    } else {
                        QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "start but mQlinkLogicProcessor is null, maybe stop");
                    }
                }
            });
        }
    }

    /**
     * Returns false only when no session exists or the post fails; true means the connect was
     * queued, not that it succeeded. A stop between post and run turns the call into a logged
     * no-op.
     */
    public boolean connect(final long uin) {
        if (processor == null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "connect: mQlinkLogicProcessor is null");
            return false;
        }
        return workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (processor != null) {
                    processor.connect(uin);
                } else {
                    QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "connect but mQlinkLogicProcessor is null, maybe stop");
                }
            }
        });
    }

    /**
     * Same queue-and-recheck pattern as connect; the outcome arrives later through observer
     * events, not through the return value.
     */
    public boolean sendFiles(final QlAndQQInterface.SendFileInfos sendFileInfos) {
        if (processor == null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "sendFiles: mQlinkLogicProcessor is null");
            return false;
        }
        return workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (processor != null) {
                    processor.sendFiles(sendFileInfos);
                } else {
                    QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "sendFiles but mQlinkLogicProcessor is null, maybe stop");
                }
            }
        });
    }

    /**
     * Forwards to the processor's cancelMessage, so fileId is the message id that processor uses.
     */
    public boolean cancelFile(final long fileId) {
        if (processor == null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "cancelFile: mQlinkLogicProcessor is null");
            return false;
        }
        return workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (processor != null) {
                    processor.cancelMessage(fileId);
                } else {
                    QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "cancelFile but mQlinkLogicProcessor is null, maybe stop");
                }
            }
        });
    }

    public boolean cancelAllFiles() {
        if (processor == null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "cancelAllFile: mQlinkLogicProcessor is null");
            return false;
        }
        return workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (processor != null) {
                    processor.cancelAllFiles();
                } else {
                    QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "cancelAllFile but mQlinkLogicProcessor is null, maybe stop");
                }
            }
        });
    }

    public void stop() {
        // Captured into a local so the posted task stops this instance even after the field is
        // cleared or a new session is installed.
        final QlinkLogicProcessor processor = this.processor;
        if (processor != null) {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    processor.stop();
                }
            });
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
        // Cleared at once on the caller's thread, so calls made after stop() fail their null check
        // before the worker has even run the stop task.
        this.processor = null;
    }

    /**************************Network 相关*****************************/

    public void storeCurNetworkInfo() {
        if (restoring) {
            QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "storeCurNetworkInfo: mRestoring, so not store current network state"
                    + " WifiEnabled[" + savedWifiEnabled + "], WifiSsid[" + savedWifiSsid + "], mbMobileDataEnabled[" + savedMobileDataEnabled + "]");
            return;
        }
        // When mobile-data switching is skipped, the previously saved mobile-data flag is kept
        // (false on a new engine) rather than read.
        if (!QlinkAppUtil.skipMobileDataSwitch()) {
            savedMobileDataEnabled = QlinkNetworkMgr.isMobileDataEnabled(BaseApplication.getContext());
        }
        savedWifiEnabled = QlinkWifiSupplicant.isWifiEnabled();
        savedWifiSsid = QlinkWifiSupplicant.getWifiSSID();

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "storeCurNetworkInfo: WifiEnabled[" + savedWifiEnabled + "], WifiSsid[" + savedWifiSsid
                + "], mbMobileDataEnabled[" + savedMobileDataEnabled + "]");
    }

    public void restoreCurNetworkInfo() {
        // Restore only turns mobile data back on; if it was off before, nothing here turns it off.
        if (!QlinkAppUtil.skipMobileDataSwitch() && savedMobileDataEnabled) {
            QlinkNetworkMgr.setMobileDataEnabled(BaseApplication.getContext(), true);
        }
        if (!savedWifiEnabled) {
            // Wi-Fi that was off before is switched off at once; Wi-Fi that was on is re-enabled
            // through the timer, because one attempt may fail while the radio is still changing
            // state.
            QlinkWifiSupplicant.disableWifi();
        } else {
            restoring = true;
            wifiEnableSucceeded = false;
            startRestoreTimer();
        }

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "restoreCurNetworkInfo: WifiEnabled[" + savedWifiEnabled + "], WifiSsid[" + savedWifiSsid
                + "], mbMobileDataEnabled[" + savedMobileDataEnabled + "]");
    }

    /**
     * Does nothing if Wi-Fi was off at save time or an earlier tick already succeeded. When
     * reconnecting is skipped it counts as success without calling enableWifi; otherwise it stores
     * whether enableWifi with the saved SSID succeeded.
     */
    private void checkWifiEnabled() {
        if (!savedWifiEnabled) {
            return;
        }

        if (wifiEnableSucceeded) {
            return;
        }

        if (QlinkAppUtil.skipWifiReconnect()) {
            wifiEnableSucceeded = true;
            return;
        }

        if (QlinkWifiSupplicant.enableWifi(savedWifiSsid)) {
            wifiEnableSucceeded = true;
        } else {
            wifiEnableSucceeded = false;
        }
    }

    public boolean isSavedWifiEnabled() { return savedWifiEnabled; }

    public boolean isSavedMobileDataEnabled() { return savedMobileDataEnabled; }

    /**
     * Synchronized with cancelRestoreTimer, so a second restore cancels the running timer before a
     * new one starts and only one timer exists.
     */
    private synchronized void startRestoreTimer() {
        cancelRestoreTimer();
        restoreTimer = new Timer();
        restoreTimer.schedule(new TimerTask() {
            // Per-timer counter. The first tick fires at 2 s and ticks repeat every 2 s, so runs 0
            // to 3 call checkWifiEnabled at 2, 4, 6 and 8 s, and the fifth tick at 10 s sees
            // runCount 4, cancels the timer and clears restoring.
            int runCount = 0;

            // Runs on the Timer's own thread, not on the worker handler.
            @Override
            public void run() {
                QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "RestoringTimer: WifiEnabled["
                        + savedWifiEnabled + "], WifiSsid[" + savedWifiSsid + "], enableWifiSuc[" + wifiEnableSucceeded + "] runCount[" + runCount + "]");
                if (runCount > 3) {
                    cancelRestoreTimer();
                    QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "storeCurNetworkInfo: mRestoring end");
                    restoring = false;
                } else {
                    runCount++;
                    checkWifiEnabled();
                }
            }
        }, 2000, 2000);
    }

    private synchronized void cancelRestoreTimer() {
        if (restoreTimer != null) {
            restoreTimer.cancel();
            restoreTimer = null;
        }
    }

    /**
     * Reports STATE_IDLE when no session exists, so callers can always treat the result as a State
     * code.
     */
    public int getState() {
        if (processor != null) {
            return processor.getState();
        }
        return QlinkLogicEngine.State.STATE_IDLE;
    }

    /**
     * Name, path and MD5 lookups return null when idle, so callers cannot tell "no session" apart
     * from "unknown uuid".
     */
    public String getFileName(long uuid) {
        if (processor != null) {
            return processor.getMessageName(uuid);
        }
        return null;
    }

    public String getFilePath(long uuid) {
        if (processor != null) {
            return processor.getMessagePath(uuid);
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when idle.
     */
    public List<QlinkMessage> getMessages() {
        if (processor == null) {
            return null;
        }
        return processor.getMessages();
    }

    /**
     * Counts, sizes, progress, speed and error code all fall back to 0 when idle, which looks the
     * same as a real zero.
     */
    public int getTransferingCount() {
        if (processor != null) {
            return processor.getPendingCount();
        }
        return 0;
    }

    public int getSuccessCount() {
        if (processor != null) {
            return processor.getSuccessCount();
        }
        return 0;
    }

    public int getTotalCount() {
        if (processor != null) {
            return processor.getTotalCount();
        }
        return 0;
    }

    public long getTransferId() {
        if (processor == null) {
            return 0;
        }
        return processor.getTransferId();
    }

    public int getProgress() {
        if (processor == null) {
            return 0;
        }
        return processor.getProgress();
    }

    public long getTotalSize() {
        if (processor == null) {
            return 0;
        }
        return processor.getTotalSize();
    }

    public int getAverageSpeed() {
        if (processor == null) {
            return 0;
        }
        return processor.getAverageSpeed();
    }

    public int getErrorCode() {
        if (processor == null) {
            return 0;
        }
        return processor.getErrorCode();
    }

    /**
     * Codes sent as the first element of each notification array; observers dispatch on the
     * number, so existing values must keep their meaning. There is no code 16.
     */
    public static class Event {

        public static final int EVENT_ADD_UINS = 1;
        public static final int EVENT_REMOVE_UINS = 2;
        public static final int EVENT_CONNECT_RESULT = 3;
        public static final int EVENT_CONNECT_ERROR = 4;
        public static final int EVENT_FILE_PROGRESS = 5;
        public static final int EVENT_FILE_DONE = 6;
        public static final int EVENT_SESSION_START = 7;
        public static final int EVENT_SESSION_END = 8;
        public static final int EVENT_STATE_CHANGED = 9;
        public static final int EVENT_FILE_CANCELLED = 10;
        public static final int EVENT_MESSAGE_LIST = 11;
        public static final int EVENT_UIN_REMOVED = 12;
        public static final int EVENT_WIFI_STATE = 13;
        public static final int EVENT_BUNDLE = 14;
        public static final int EVENT_FILE_INFO = 15;
        public static final int EVENT_FILE_NAME = 17;
        public static final int EVENT_FILE_PATH = 18;
        public static final int EVENT_STATUS_TEXT = 19;
        public static final int EVENT_PAIR_KEY = 20;
        public static final int EVENT_UIN_ADDED = 21;
        public static final int EVENT_FILE_SIZE = 22;
        public static final int EVENT_SCAN_DONE = 23;
    }

    /**
     * Numeric session states; 3 is not defined. reportSession treats CONNECTED, STATE_TRANSFERRING
     * and STATE_FINISHED as success.
     */
    public static class State {

        public static final int STATE_IDLE = 0;
        public static final int STATE_INIT = 1;
        public static final int STATE_CONNECTING = 2;
        public static final int STATE_WAITING = 4;
        public static final int CONNECTED = 5;
        public static final int STATE_TRANSFERRING = 6;
        public static final int STATE_FINISHED = 7;
        public static final int STATE_ERROR = 8;
    }

    /**
     * Reason codes; only REASON_NONE is given a meaning here.
     */
    public static class StateReason {
        public static final int REASON_NONE = 0;// 无
        public static final int REASON_1 = 1;
        public static final int REASON_2 = 2;
        public static final int REASON_3 = 3;
        public static final int REASON_4 = 4;
        public static final int REASON_5 = 5;
        public static final int REASON_6 = 6;
        public static final int REASON_7 = 7;
        public static final int REASON_8 = 8;
    }

    public void recordCurNetworkInfo() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "recordUserCurNetworkInfo");
        // 在工作线程处理
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                storeCurNetworkInfo();
            }
        });
    }

    public void recordUserCurNetworkInfo() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "recordUserCurNetworkInfo");
        // 在工作线程处理
        final QlinkLogicProcessor processor = this.processor;
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != processor) {
                    processor.recordUserCurNetworkInfo();
                }
            }
        });
    }

    public void startPreScan() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "startPreScan");
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the worker, so repeated startPreScan calls leave exactly one timer
                // running.
                if (null != preScanTimer) {
                    return;
                }
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "setPreScanTimer");
                // Wi-Fi is switched on before the timer starts; each tick scans only if Wi-Fi is
                // enabled by then, so early ticks may do nothing while the radio starts.
                QlinkWifiSupplicant.setWifiEnabled(true);
                preScanTimer = new Timer();
                preScanTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (QlinkWifiSupplicant.isWifiEnabled()) {
                            QlinkWifiSupplicant.startScan(BaseApplication.getContext());
                        }
                    }
                }, 0, 1000);
            }
        });
    }

    public void stopPreScan() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "stopPreScan");
        // Posted like the start, so a stop called after a start always runs after the timer has
        // been created.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != preScanTimer) {
                    QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "cancelPreScanTimer");
                    preScanTimer.cancel();
                    preScanTimer = null;
                }
            }
        });
    }

    /**
     * The app type a peer of the hotspot sender announced (27 Android, 29 iOS), 0 when unknown or
     * when this side does not send over its own hotspot.
     */
    public int getDeviceType(String peerUin) {
        QlinkLogicProcessor current = processor;
        // An instanceof check on null is false, so an idle engine also returns 0.
        return current instanceof QlinkCreateAPSendProcessor ? ((QlinkCreateAPSendProcessor) current).getSessionAppType(peerUin) : 0;
    }

    public int getPeerCount() {
        // Has no idle fallback like the other getters; needs an active processor.
        return processor.getPeerCount();
    }

    public int getCandidateCount(String peerUin) {
        // Needs an active processor, as getPeerCount does.
        return processor.getCandidateCount(peerUin);
    }

    public static void reportPreConnectHit(String fromUin, String toUin, boolean isPreConnSuc,
                                           String filePath, int pendingFileCount) {
        String eventName = "actFilePreConnectHit";
        // Sizes are always sent as 0; only the event name, success flag and parameter map carry
        // data.
        long succsize = 0;
        long failsize = 0;
        HashMap<String, String> hashMap = new HashMap<>();
        // The sender uin is the report's owner, and only the receiver uin goes into the map.
        hashMap.put("param_peerUin", toUin);
        hashMap.put("param_preConnect", filePath);
        String candiNum = String.valueOf(pendingFileCount);
        // Reported as the candidate count, taken from pendingFileCount.
        hashMap.put("param_candidatesnum", candiNum);
        QlinkProxyForQQ.getInstance().reportPerformance(fromUin, eventName, isPreConnSuc, succsize, failsize, hashMap);
    }

    public static void reportConnectWifi(String fromUin, String toUin, boolean isPreConnSuc,
                                         int errorCode, int costSeconds, boolean isMobileDataEnabled,
                                         boolean isSavedWifiEnabled) {
        String eventName = "actFileConnectWifi";
        long succsize = 0;
        long failsize = 0;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("param_peerUin", toUin);
        // Numbers and flags are turned into strings because the map holds only strings; for
        // example errorCode -1 and costSeconds 12 give "-1" and "12".
        String errcode = String.valueOf(errorCode);
        hashMap.put("param_errcode", errcode);
        String timeused = String.valueOf(costSeconds);
        hashMap.put("param_timeused", timeused);
        String mdenabled = String.valueOf(isMobileDataEnabled);
        hashMap.put("param_mdenabled", mdenabled);
        String wifienabled = String.valueOf(isSavedWifiEnabled);
        hashMap.put("param_wifienabled", wifienabled);
        QlinkProxyForQQ.getInstance().reportPerformance(fromUin, eventName, isPreConnSuc, succsize, failsize, hashMap);
    }

    public static void reportCreateAP(String fromUin, String toUin, boolean isPreConnSuc,
                                      int errorCode, int costSeconds, boolean isMobileDataEnabled,
                                      boolean isSavedWifiEnabled) {
        // Same parameter set as reportConnectWifi, only the event name differs, so both can be
        // compared side by side.
        String eventName = "actFileCreateAP";
        long succsize = 0;
        long failsize = 0;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("param_peerUin", toUin);
        String errcode = String.valueOf(errorCode);
        hashMap.put("param_errcode", errcode);
        String timeused = String.valueOf(costSeconds);
        hashMap.put("param_timeused", timeused);
        String mdenabled = String.valueOf(isMobileDataEnabled);
        hashMap.put("param_mdenabled", mdenabled);
        String wifienabled = String.valueOf(isSavedWifiEnabled);
        hashMap.put("param_wifienabled", wifienabled);
        QlinkProxyForQQ.getInstance().reportPerformance(fromUin, eventName, isPreConnSuc, succsize, failsize, hashMap);
    }

    public static void reportFileTransfer(String fromUin, String toUin, int peerOS, boolean isSend,
                                          int status, String fileName, long filesize, String fileMD5) {
        String eventName = "actFileQlinkFileTransfer";
        long succsize = 0;
        long failsize = 0;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("param_peerUin", toUin);
        String peeros = String.valueOf(peerOS);
        hashMap.put("param_peer_os", peeros);
        String issend = String.valueOf(isSend);
        hashMap.put("param_issend", issend);
        String statusStr = String.valueOf(status);
        hashMap.put("param_status", statusStr);
        hashMap.put("param_filename", fileName);
        String filesizeStr = String.valueOf(filesize);
        hashMap.put("param_filesize", filesizeStr);
        hashMap.put("param_fmd5", fileMD5);
        // Success is true only when status is exactly 103; any other status is reported as a
        // failure, with the raw value still in param_status.
        boolean isSuccess = (103 == status);
        QlinkProxyForQQ.getInstance().reportPerformance(fromUin, eventName, isSuccess, succsize, failsize, hashMap);
    }

    public static void reportSession(String fromUin, String toUin, boolean isSend, int endStatus,
                                     int statusReason, long totledSize, int costSeconds, int aveSpeed) {
        String eventName = "actFileQlinkSession";
        long succsize = 0;
        long failsize = 0;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("param_peerUin", toUin);
        String issend = String.valueOf(isSend);
        hashMap.put("param_issend", issend);
        String endStatusStr = String.valueOf(endStatus);
        hashMap.put("param_endstatus", endStatusStr);
        String statusReasonStr = String.valueOf(statusReason);
        hashMap.put("param_statusreason", statusReasonStr);
        String transedsize = String.valueOf(totledSize);
        hashMap.put("param_transedsize", transedsize);
        String timeused = String.valueOf(costSeconds);
        hashMap.put("param_timeused", timeused);
        String avespeed = String.valueOf(aveSpeed);
        hashMap.put("param_avespeed", avespeed);
        // For example a session ending in STATE_ERROR (8) or STATE_WAITING (4) reports failure,
        // and one ending in STATE_TRANSFERRING (6) reports success.
        boolean isSuccess = ((State.CONNECTED == endStatus) || (State.STATE_FINISHED == endStatus) || (State.STATE_TRANSFERRING == endStatus));
        QlinkProxyForQQ.getInstance().reportPerformance(fromUin, eventName, isSuccess, succsize, failsize, hashMap);
    }

    public void startForAutoDiscover() {
        if (processor != null) {
            //上一个任务没有结束就直接发起连接，说明处于异常状态
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "startForAutoDiscover mQlinkLogicProcessor is not null, did not stop last?");
            stop();
        }
        // Unlike startProcessor this takes no wake lock and sets no pair key, SSID or keys before
        // starting.
        processor = new QlinkAutoDiscoverProcessor(this);
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // A stop() issued after this start can clear the field before the task runs, in
                // which case the start is skipped.
                if (null == processor) {
                    QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "startForAutoDiscover failed null value");
                    return;
                }
                processor.start();
            }
        });
    }

    /*
    * 结束传输
    * */
    public void stopWithReason(final long reason) {
        // Same capture and cleanup as stop(), except the processor gets the reason so it can
        // report why the session ended.
        final QlinkLogicProcessor processor = this.processor;
        if (processor != null) {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    processor.stopWithReason(reason);
                }
            });
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
        this.processor = null;
    }

    /**
     * Unlike the other forwarding methods this returns nothing, so the caller cannot tell whether
     * the list was queued.
     */
    public void sendFileList(final long peerUin, final String fileList) {
        if (processor == null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "startSendFiles: mQlinkLogicProcessor is null");
            return;
        } else {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (processor != null) {
                        processor.sendFileList(peerUin, fileList);
                    } else {
                        QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "connect but mQlinkLogicProcessor is null, maybe stop");
                    }
                }
            });
        }
    }

    /**
     * Returns null when idle, like the name and path lookups.
     */
    public String getFileMd5(long mUuid) {
        if (processor != null) {
            return processor.getFileMd5(mUuid);
        }
        return null;
    }

    public void notifyUinsAdded(Set<Long> peersUinSet) {
        // setChanged is needed before each notifyObservers, otherwise Observable sends nothing;
        // observers are called on the calling thread before this returns.
        setChanged();
        // Every notification is an Object array holding the Integer event code and then an array
        // of arguments, with primitives boxed.
        notifyObservers(new Object[]{Event.EVENT_ADD_UINS, new Object[]{peersUinSet}});
    }

    public void notifyUinsRemoved(Set<Long> peersUin) {
        setChanged();
        notifyObservers(new Object[]{Event.EVENT_REMOVE_UINS, new Object[]{peersUin}});
    }

    public void notifyStatusText(String statusText) {
        setChanged();
        notifyObservers(new Object[]{Event.EVENT_STATUS_TEXT, new Object[]{statusText}});
    }

    public void notifyConnectResult(boolean success, String ssid, String password, int errorCode) {
        // One changed flag covers either branch; success sends SSID and password under
        // EVENT_CONNECT_RESULT, failure sends only the error code under EVENT_CONNECT_ERROR.
        setChanged();
        if (success) {
            notifyObservers(new Object[]{Event.EVENT_CONNECT_RESULT, new Object[]{ssid, password}});
        } else {
            notifyObservers(new Object[]{Event.EVENT_CONNECT_ERROR, new Object[]{errorCode}});
        }
    }

    public void notifyWifiState(boolean enabledOrDisabled) {
        setChanged();
        notifyObservers(new Object[]{Event.EVENT_WIFI_STATE, new Object[]{enabledOrDisabled}});
    }

    public void notifyFileProgress(String filePath, int progressRatio) {
        setChanged();
        notifyObservers(new Object[]{Event.EVENT_FILE_PROGRESS, new Object[]{filePath, progressRatio}});
    }

    public void notifyFileDone(long transmissionId) {
        setChanged();
        notifyObservers(new Object[]{Event.EVENT_FILE_DONE, new Object[]{transmissionId}});
    }

    public void notifySessionStart() {
        setChanged();
        // Events with no data still send an empty argument array, not null, so observers can read
        // the second element without a null check.
        notifyObservers(new Object[]{Event.EVENT_SESSION_START, new Object[0]});
    }

    public void notifySessionEnd() {
        setChanged();
        notifyObservers(new Object[]{Event.EVENT_SESSION_END, new Object[0]});
    }

    public void notifyFileInfo(long uuid, int result, Bundle bundle) {
        setChanged();
        // Arguments are in uuid, result, bundle order; observers read them by position.
        notifyObservers(new Object[]{Event.EVENT_FILE_INFO, new Object[]{uuid, result, bundle}});
    }

    public void notifyFileName(long uuid, String filename) {
        setChanged();
        notifyObservers(new Object[]{Event.EVENT_FILE_NAME, new Object[]{uuid, filename}});
    }

    public void notifyFilePath(long uuid, String filepath) {
        setChanged();
        notifyObservers(new Object[]{Event.EVENT_FILE_PATH, new Object[]{uuid, filepath}});
    }

    public void notifyPairKey(int res) {
        setChanged();
        notifyObservers(new Object[]{Event.EVENT_PAIR_KEY, new Object[]{res}});
    }

    public void notifyUinAdded(long peerUin) {
        setChanged();
        notifyObservers(new Object[]{Event.EVENT_UIN_ADDED, new Object[]{peerUin}});
    }

    public void notifyFileSize(long uuid, String filesize) {
        setChanged();
        notifyObservers(new Object[]{Event.EVENT_FILE_SIZE, new Object[]{uuid, filesize}});
    }

    public void notifyScanDone() {
        setChanged();
        notifyObservers(new Object[]{Event.EVENT_SCAN_DONE, new Object[0]});
    }

    public void notifyStateChanged(int state) {
        setChanged();
        notifyObservers(new Object[]{Event.EVENT_STATE_CHANGED, new Object[]{state}});
    }

    public void notifyFileCancelled(long transmissionId) {
        setChanged();
        notifyObservers(new Object[]{Event.EVENT_FILE_CANCELLED, new Object[]{transmissionId}});
    }

    public void notifyMessages(boolean isLocal, ArrayList<QlinkMessage> messages) {
        setChanged();
        // The isLocal flag comes first and the list second.
        notifyObservers(new Object[]{Event.EVENT_MESSAGE_LIST, new Object[]{isLocal, messages}});
    }

    public void notifyUinRemoved(long peerUin) {
        setChanged();
        notifyObservers(new Object[]{Event.EVENT_UIN_REMOVED, new Object[]{peerUin}});
    }

    public void notifyBundle(Bundle result) {
        setChanged();
        notifyObservers(new Object[]{Event.EVENT_BUNDLE, new Object[]{result}});
    }

}
