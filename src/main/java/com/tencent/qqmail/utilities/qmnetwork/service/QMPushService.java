/*
 * Keeps a mail push long connection alive as an Android service. onStartCommand turns intent
 * commands into actions, and startPush starts a send thread and a receive thread that share one
 * socket. The send thread waits for network, a vid and a session key, then connects and writes the
 * login packet, replies to server detects and sends heartbeats at an interval tuned per network.
 * The receive thread reads packets and handlePacket dispatches them by cmd, matching replies
 * against ackArray, tracking mail sequence ids and forwarding packets to QMNotifyService.
 * Unanswered requests come back as CMD_ACK_TIMEOUT commands from an alarm, and every failure goes
 * through dispose, which drops the socket so the send thread reconnects.
 */
package com.tencent.qqmail.utilities.qmnetwork.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tencent.androidqqmail.R;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.protocol.CloudProtocolHelper;
import com.tencent.qqmail.protocol.CloudProtocolInfo;
import com.tencent.qqmail.protocol.CloudProtocolResult;
import com.tencent.qqmail.protocol.CloudProtocolService;
import com.tencent.qqmail.protocol.DataCollector;
import com.tencent.qqmail.protocol.SimpleOnProtocolListener;
import com.tencent.qqmail.protocol.UMA.RspBase;
import com.tencent.qqmail.trd.safecomponent.SafeIntent;
import com.tencent.qqmail.utilities.AppStatusUtil;
import com.tencent.qqmail.utilities.CrashGuard;
import com.tencent.qqmail.utilities.aidl.INotifyService;
import com.tencent.qqmail.utilities.aidl.IPushService;
import com.tencent.qqmail.utilities.json.JSONReader;
import com.tencent.qqmail.utilities.keepalive.KeepAliveManager;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.osslog.QMOssClient;
import com.tencent.qqmail.utilities.qmbroadcastreceiver.QMAlarmBroadCast;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkUtils;
import com.tencent.qqmail.utilities.qmnetwork.QMSocketUtils;
import com.tencent.qqmail.utilities.qmnetwork.QMUMAError;
import com.tencent.qqmail.utilities.report.QMPushReportManager;
import com.tencent.qqmail.utilities.schedule.QMScheduledJobs;
import com.tencent.qqmail.utilities.services.QMNotifyService;
import com.tencent.qqmail.utilities.sharedpreference.SPManager;
import com.tencent.qqmail.utilities.thread.Threads;
import com.tencent.qqmail.utilities.timer.QMAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.FileLock;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.SocketFactory;

// 长连接server service.
public class QMPushService extends BaseService {
    /**
     * Preference key prefixes for heartbeat tuning; each is suffixed with
     * QMNetworkUtils.getNetworkName(), so every network keeps its own fail count, last good
     * interval, status, result and detection counters.
     */
    private static final String SUCCESS_ACK_INTERVAL_KEY = "success_ack_interval_";
    private static final String FAIL_ACK_TIMES_KEY = "fail_ack_times_";
    private static final String ACK_RESULT_KEY = "ack_result_";
    private static final String ACK_RESULT_TIME_KEY = "ack_result_time_";
    private static final String ACK_STATUS_KEY = "ack_status_";
    private static final String ACK_DETECT_START_TIME_KEY = "ack_detect_start_time_";
    private static final String ACK_DETECT_TIMES_KEY = "ack_detect_times_";

    /**
     * Values stored under the ack status key. NONE, and any value not handled explicitly, steps
     * the interval up by one minute. DETECT steps it by ten seconds, and RESULT reuses a stored
     * result minus ten seconds.
     */
    private static final int ACK_STATE_NONE = 0;
    private static final int ACK_STATE_DETECT = 1;
    private static final int ACK_STATE_RESULT = 2;
    private static final int ACK_STATE_FIXED = 3;
    private static final int ACK_STATE_FAILED = 5;

    /**
     * Age after which a stored detection result is no longer reused and detection resumes; see
     * updateAckIntervalByResult.
     */
    private static final long ONE_WEEK_MS = 7 * 24 * 3600 * 1000L;
    private static final String APPMSG_HOST = "push.service.example";
    /**
     * Reply timeout for login packets and for heartbeats sent after at most 16 minutes idle;
     * SHORT_TIMEOUT_MS applies to idles between 16 and 30 minutes.
     */
    private static final long REPLY_TIMEOUT_MS = 30 * 1000L;
    private static final long SHORT_TIMEOUT_MS = 5 * 1000L;
    /**
     * Heartbeat interval every new connection starts with, and the fallback whenever a stored
     * interval is missing or reset.
     */
    private static final long DEFAULT_ACK_INTERVAL_MS = 4 * 60 * 1000L;
    private static final long DETECT_INTERVAL_MS = 1 * 60 * 1000L;
    private static final long ACK_ADJUST_MS = 10 * 1000L;
    /**
     * Intent extras read by onStartCommand: the command code, which defaults to CMD_START, and the
     * ordinal of a PushStartUpReason.
     */
    private static final String ARG_PUSHSERVICE_COMMAND = "arg_pushservice_command";
    private static final String ARG_STARTUP_PUSH_V2 = "arg_startup_push_v2";
    /**
     * Command codes carried in ARG_PUSHSERVICE_COMMAND; each has a matching static build*Intent
     * factory at the end of the class.
     */
    private static final int CMD_START = 1;
    private static final int CMD_STOP = 2;
    private static final int CMD_NETWORK_ON = 4;
    private static final int CMD_RELOGIN = 5;
    private static final int CMD_HEARTBEAT_TEST = 6;
    private static final int CMD_PUSH_ALARM = 7;
    private static final int CMD_NETWORK_OFF = 8;
    private static final int CMD_ACK_TIMEOUT = 9;
    private static final int CMD_CLEAR_LIFE = 10;
    /**
     * Base for the doubling wait while offline in getNetworkWaitTime: 10, 20, 40 minutes and so
     * on.
     */
    private static final long NETWORK_WAIT_BASE_MS = 10 * DateUtils.MINUTE_IN_MILLIS;
    /**
     * Base of the connect backoff, doubled per quick reconnect (10 s, 20 s, 40 s), and also the
     * pull throttle used when a sequence gap is seen.
     */
    private static final long RETRY_BASE_MS = 10 * 1000L;
    /**
     * Idle limit past which sendHeartbeat stops using the socket and throws, forcing a reconnect.
     */
    private static final long LONG_IDLE_MS = 30 * DateUtils.MINUTE_IN_MILLIS;

    /**
     * The one SharedPreferences file that getPrefs and getEditor open for every value this class
     * persists.
     */
    public static final String WEBPUSH_PREF_NAME = "webpush_push_info";
    private static final String KEY_LAST_START_UP_TIME = "last_start_up_time";
    private static final String KEY_LAST_RECORD_TIME = "last_record_time";
    private static final String KEY_LIFE_BEGIN_TIME = "life_begin_time";
    private static final String KEY_LIFE_EXIST_TIME = "life_exist_time";
    private static final String KEY_LAST_SEQID = "last_seqid";
    private static final String KEY_LAST_PULL_MAIL_TIME = "last_pull_mail_time";
    private static final String KEY_LAST_CHECK_SEQID = "last_check_seqid";
    private static final String KEY_LAST_SCHEDULED_JOBS_TIME = "last_scheduled_jobs_time";
    private static final String KEY_LAST_UMA_LOGIN_TIME = "last_uma_login_time";
    public static final int CONNECT_TIMEOUT_MS = 15 * 1000;
    public static final String TAG = "QMPushService";
    /**
     * Default ports for resolveAddress; portIndex picks one and passes it to
     * QMServiceManager.getPushPort as the default.
     */
    private static final int[] PUSH_PORTS = {80, 8080, 443};

    /**
     * Why the service was started. It travels by ordinal through ARG_STARTUP_PUSH_V2 and is
     * reported once per process by StartUpReporter.
     */
    public enum PushStartUpReason {
        OTHER, CLICK, PUSH_ALARM, NETWORK_CHANGED, BOOT, READ_MAIL, WATCHDOG,
        MTT, PB, SYNC_ADAPTER, JOB_SCHEDULER, WIDGET_UPDATE, SCREEN, BATTERY, MEDIA, RECEIVERS,
        SCHEDULE_ALARM, SYNC_ALARM, TILE_SERVICE
    }

    /**
     * Fixed notification id that foreground() passes to startForeground.
     */
    public static int foregroundNotificationId() {
        return Integer.MAX_VALUE;
    }

    /**
     * One request awaiting its reply, held in ackArray under msgId from sending until the reply
     * arrives or the ack-timeout alarm fires. interval is the idle time before a heartbeat and is
     * reported with its result.
     */
    private static class AckInfo {
        int msgId; // requestId
        int cmd;
        long sendTime;
        long timeout;
        boolean isHeartbeatTest;
        long interval;

        @Override
        public String toString() {
            return "[msgId: " + msgId + ", cmd: " + cmd + ", sendTime: " + sendTime + ", interval: " + interval + ", timeout: " + timeout + "]";
        }
    }

    /**
     * Why a connection attempt is made. getConnectReason settles it and reportConnect sends
     * getName(); the network-transition values exempt the attempt from backoff in connect.
     */
    public enum PushConnectReason {
        FIRST("first"),
        LOGIN_TIMEOUT("login_timeout"),
        SESSION_EXPIRED("session_expired"),
        HB_TIMEOUT("hb_timeout"),
        CONNECT_TIMEOUT("connect_timeout"),
        CONNECT_EXCEPTION("connect_exception"),
        SEND_LOGIN_EXCEPTION("login_exception"),
        SEND_HB_EXCEPTION("hb_exception"),
        REPLY_DETECT_EXCEPTION("reply_exception"),
        RECV_EXCEPTION("recv_exception"),
        NETWORK_CHANGED("network_changed"),
        WIFI_TO_WIFI("wifi_to_wifi"),
        MOBILE_TO_MOBILE("mobile_to_mobile"),
        MOBILE_TO_WIFI("mobile_to_wifi"),
        WIFI_TO_MOBILE("wifi_to_mobile"),
        DISCONNECT_TO_WIFI("disconnect_to_wifi"),
        DISCONNECT_TO_MOBILE("disconnect_to_mobile"),
        OTHER_EXCEPTION("other_exception");

        private String mName;
        PushConnectReason(String name) {
            this.mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * True while no push threads should run, and both thread loops exit when they see it. It
     * starts true, so isPushRunning is false until startPush.
     */
    private volatile boolean pushStopped = true;
    private Thread sendThread;
    private Thread receiveThread;
    /**
     * Current connection shared by both threads. Null means the send thread must connect on its
     * next pass; closeConnection resets it to null.
     */
    private volatile Socket socket;
    private volatile InputStream socketInput;
    private volatile OutputStream socketOutput;
    /**
     * Monitors the threads park on: networkLock while offline, connectLock during backoff, vidLock
     * until a vid exists, sendLock until the next heartbeat, recvLock until a connection exists,
     * and notifyLock while binding QMNotifyService.
     */
    private final Object networkLock = new Object();
    private final Object connectLock = new Object();
    private final Object vidLock = new Object();
    private final Object sendLock = new Object();
    private final Object recvLock = new Object();
    private final Object notifyLock = new Object();
    /**
     * Login packet built by connect and consumed once by sendLoginPacket, so login is the first
     * write on each new socket.
     */
    private SendPacket pendingLoginPacket;
    private volatile INotifyService notifyService;
    /**
     * Account identity read from QMApplicationContext. Zero makes the send thread wait on vidLock
     * and makes pullMail and the packet builders do nothing.
     */
    private volatile long vid;
    private volatile String vidPwd;
    private volatile String deviceId;
    /**
     * Session handler created in onStartCommand on first start; the send thread and handlePacket
     * each read a local copy of it.
     */
    private volatile PushLogin<?> login;
    /**
     * Elapsed realtime of the last packet sent or received. Heartbeat scheduling and alarmRunnable
     * count from here, so inbound traffic also postpones the next heartbeat.
     */
    private volatile long lastSendTime;
    /**
     * Backing counter for nextMsgId, which is called by connect and the packet builders.
     */
    private int msgIdCounter;
    /**
     * Requests awaiting replies. Every access synchronizes on the array itself, because the send
     * thread adds, the receive thread and ack timeouts remove, and closeConnection clears.
     */
    private final SparseArray<AckInfo> ackArray = new SparseArray<>(); // msgid -> ackInfo
    /**
     * Exponent for getNetworkWaitTime; wakeAll(true) sets it back to zero.
     */
    private int waitTryTimes;
    /**
     * Network name seen at the previous connect and network type seen at the last disconnect
     * command; getConnectReason compares them with the current network to classify transitions.
     */
    private String lastNetworkName;
    private QMNetworkUtils.NetworkType lastNetworkType;
    /**
     * Elapsed realtime of the last server detect (cmd 103) received; zero means none yet, which is
     * reported as -1.
     */
    private long lastPushTime;
    /**
     * Set when the server sends a detect; sendDetectReply clears it with getAndSet when it writes
     * the reply.
     */
    private AtomicBoolean detectReplyPending = new AtomicBoolean();
    /**
     * Set by CMD_HEARTBEAT_TEST to force one heartbeat regardless of the interval; that heartbeat
     * is marked so its outcome is toasted.
     */
    private AtomicBoolean heartbeatTestPending = new AtomicBoolean();
    /**
     * True from a successful socket connect until dispose; the receive thread only reads while it
     * is set.
     */
    private AtomicBoolean longConnEstablished = new AtomicBoolean();
    /**
     * Failure cause recorded where an error happens; getConnectReason consumes and clears it at
     * the next connect.
     */
    private volatile PushConnectReason connectReason;
    /**
     * Elapsed realtime of the previous connect attempt, used to spot reconnects within 15 minutes.
     */
    private long lastConnectTime = Long.MIN_VALUE;
    /**
     * Exponent of the connect backoff. It grows with each quick reconnect and is zeroed by
     * wakeAll(true) or after 15 quiet minutes.
     */
    private int backoffFreq;
    /**
     * Kept open for the life of the process, because the FileLock taken in startWatchFile lasts
     * only while its channel stays open.
     */
    private FileOutputStream watchFileStream;
    /**
     * Pending start-up report. It is non-null only until it runs, so commands arriving in that
     * window can replace an OTHER reason.
     */
    private StartUpReporter startUpReporter;
    /**
     * firstStart gates the once-per-process setup in onStartCommand; firstConnect makes the first
     * connect report FIRST.
     */
    private boolean firstStart = true;
    private boolean firstConnect = true;
    /**
     * Set when login is rejected as an expired session, so the next successful login pulls mail
     * without throttling.
     */
    private boolean sessionExpired;
    /**
     * Successful heartbeats on the current connection; onHeartbeatResult touches the stored tuning
     * only after three of them.
     */
    private long stableCount;
    /**
     * Index into PUSH_PORTS for the next connect, chosen in resolveAddress.
     */
    private volatile int portIndex = PUSH_PORTS.length - 1;
    /**
     * Last resolved address, the ip:port string used in every report, and the address that last
     * produced a login reply; resolveAddress clears the last of these on every resolve.
     */
    private volatile String currentIp;
    private volatile String ipPort;
    private volatile String lastSuccessIp;
    /**
     * True until the first tuned heartbeat result on a connection; that first result loads the
     * stored interval instead of keeping the default.
     */
    private boolean firstAck;
    /**
     * Connect attempts since the last login reply. -1 marks the first resolve in this process, and
     * attempts counted at 3, 6, 9 and so on move to the next port.
     */
    private int tryConnectTimes = -1;
    /**
     * Whether the current connection was caused by a network change; if so, the login reply pulls
     * mail without throttling.
     */
    private volatile boolean reconnecting;

    /**
     * Returns 1, 2, 3 and so on from msgIdCounter; once the counter reaches Integer.MAX_VALUE it
     * stays there and 1 is returned.
     */
    private int nextMsgId() {
        int result = 1;
        if (msgIdCounter != Integer.MAX_VALUE) {
            msgIdCounter++;
            result = msgIdCounter;
        }
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "QMPushService. onBind");
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent, as on a sticky restart, the command counts as CMD_START.
        Intent realIntent = SafeIntent.wrap(intent);
        int command = realIntent == null ? CMD_START : realIntent.getIntExtra(ARG_PUSHSERVICE_COMMAND, CMD_START);
        // Any disable flag turns every command into a stop, so an alarm or network event cannot
        // revive a disabled push.
        if (!QMServiceManager.isPushEnabled() || !QMServiceManager.isPushAllowed() || QMPushManager.isPushDisabled()) {
            command = CMD_STOP;
        }
        PushStartUpReason reason = PushStartUpReason.OTHER;
        int reasonIndex = reason.ordinal();
        if (realIntent != null) {
            reasonIndex = realIntent.getIntExtra(ARG_STARTUP_PUSH_V2, reasonIndex);
        }
        reason = PushStartUpReason.OTHER;
        // The reason arrives as an ordinal; out-of-range values such as -1 or 99 fall back to
        // OTHER instead of throwing.
        if (reasonIndex >= 0 && reasonIndex < PushStartUpReason.values().length) {
            reason = PushStartUpReason.values()[reasonIndex];
        }
        // A report still queued with OTHER takes the first specific reason that arrives within its
        // three-second delay.
        if (startUpReporter != null && startUpReporter.reason == PushStartUpReason.OTHER && reason != PushStartUpReason.OTHER) {
            startUpReporter.reason = reason;
        }
        // Once per process: measures how long ago the previous start was and how long that process
        // stayed alive. For example, last start 10:00, last record 10:40 and now 12:00 give an
        // interval of 2 h and a lastLife of 40 min; -1 means unknown.
        if (firstStart) {
            firstStart = false;
            SharedPreferences prefs = getPrefs();
            long lastStartUpTime = prefs.getLong(KEY_LAST_START_UP_TIME, 0);
            long lastLiveTime = prefs.getLong(KEY_LAST_RECORD_TIME, 0);
            long now = System.currentTimeMillis();
            long interval = lastStartUpTime == 0 ? -1 : now - lastStartUpTime;
            long lastLife = lastLiveTime != 0 ? lastLiveTime - lastStartUpTime : -1;
            SharedPreferences.Editor editor = getEditor();
            // Both keys restart from now, so the next start measures this process.
            editor.putLong(KEY_LAST_START_UP_TIME, now);
            editor.putLong(KEY_LAST_RECORD_TIME, now);
            editor.apply();

            startUpReporter = new StartUpReporter(reason, interval, lastLife);
            // Delayed three seconds so the reason can still be upgraded.
            Threads.runOnMainThread(startUpReporter, 3000);
            // login must exist before startPush, because the send thread dereferences it on its
            // first pass.
            this.login = new PushLoginV2(prefs);
            if (command != CMD_STOP) {
                startPush();
            }
        }
        QMLog.log(Log.INFO, TAG, "QMPushService onStartCommand, startEvent: " + reason + ", command: " + command +
                ", network: " + QMNetworkUtils.getNetworkName() +
                ", operater: " + QMNetworkUtils.getOperator());

        // Fills vid only while it is still zero and notifies vidLock, releasing a send thread
        // parked in waitForever. wakeAllAndReset then cuts short any network or backoff wait.
        if (command == CMD_START) {
            if (vid == 0) {
                synchronized (vidLock) {
                    vid = QMApplicationContext.sharedInstance().getVid();
                    vidPwd = QMApplicationContext.sharedInstance().getVidPwd();
                    deviceId = CloudProtocolHelper.getDeviceId();
                    vidLock.notifyAll();
                }
            }
            wakeAllAndReset();
        } else if (command == CMD_STOP) {
            stopPush();
        } else if (command == CMD_NETWORK_ON) {
            // Network-on and network-off cancel each other and are debounced by two seconds, so a
            // quick flap ends with whichever came last.
            Threads.removeCallbackOnMain(disconnectRunnable);
            Threads.rerunOnMainThread(startRunnable, 2000);
        } else if (command == CMD_RELOGIN) {
            // Forces a new session key request regardless of when the last login happened.
            login.requestSessionKey(vid, vidPwd, deviceId, true, false);
        } else if (command == CMD_HEARTBEAT_TEST) {
            // Marks a test heartbeat and wakes the send thread so it goes out at once.
            triggerHeartbeatTest();
            wakeAllAndReset();
        } else if (command == CMD_PUSH_ALARM) {
            QMLog.log(Log.DEBUG, TAG, "QMPushService push alarm");
            wakeAllAndReset();
        } else if (command == CMD_NETWORK_OFF) {
            Threads.removeCallbackOnMain(startRunnable);
            Threads.rerunOnMainThread(disconnectRunnable, 2000);
        } else if (command == CMD_ACK_TIMEOUT) {
            // Sent by the alarm from scheduleAckTimeout; the msgId extra selects which pending
            // request to check.
            checkAckTimeout(realIntent.getIntExtra("msgId", 0));
        } else if (command == CMD_CLEAR_LIFE) {
            // Clears the lifetime counters that recordRunnable accumulates.
            getEditor().remove(KEY_LIFE_BEGIN_TIME).remove(KEY_LIFE_EXIST_TIME).apply();
        }

        // At most once every six hours, measured in wall-clock time stored in prefs, the service
        // also schedules QMScheduledJobs.
        if (System.currentTimeMillis() - getPrefs().getLong(KEY_LAST_SCHEDULED_JOBS_TIME, 0) >= 6 * 3600 * 1000) {
            getEditor().putLong(KEY_LAST_SCHEDULED_JOBS_TIME, System.currentTimeMillis()).apply();
            Bundle args = new Bundle();
            args.putSerializable("from", QMScheduledJobs.FromType.PUSH);
            QMScheduledJobs.schedule(args);
        }

        // A reconnect request from QMServiceManager is honoured once and cleared; startPush does
        // nothing more than its setup if the threads still run.
        if (!firstStart && command != CMD_STOP && QMServiceManager.needReconnect()) {
            QMLog.log(Log.INFO, TAG, "UMA Push reconnect!");
            QMServiceManager.clearReconnect();
            startPush();
        }

        // Restarts the threads if they have died while push is still wanted.
        if (command != CMD_STOP && !isPushRunning() && !QMPushManager.isPushDisabled()) {
            startPush();
        }

        scheduleRecordLife();
        // START_STICKY asks Android to recreate the service after it is killed; the restart
        // arrives here with a null intent.
        return START_STICKY;
    }

    /**
     * Called on each successful connect: the new connection starts at the default interval and
     * must earn three successes before stored tuning applies.
     */
    private void resetAckState() {
        stableCount = 0;
        ackInterval = DEFAULT_ACK_INTERVAL_MS;
        firstAck = true;
    }

    /**
     * Detection step for the NONE and DETECT states. The first tuned result on a connection loads
     * this network's last good interval, and values of 30 minutes or more are reset to the
     * default. A success stores the current interval as good and raises it by adjustTime. A
     * failure counts against the network, and the fifth failure ends the phase by storing the last
     * good interval as the result and moving to nextStatus.
     */
    private void updateAckInterval(boolean success, long adjustTime, int nextStatus) {
        String networkName = QMNetworkUtils.getNetworkName();
        String ackResultKey = ACK_RESULT_KEY + networkName;
        String ackResultTimeKey = ACK_RESULT_TIME_KEY + networkName;
        String failAckTimesKey = FAIL_ACK_TIMES_KEY + networkName;
        String successAckIntervalKey = SUCCESS_ACK_INTERVAL_KEY + networkName;
        String ackStatusKey = ACK_STATUS_KEY + networkName;
        String ackDetectTimesKey = ACK_DETECT_TIMES_KEY + networkName;

        SharedPreferences.Editor editor = getEditor();

        // first is read before clearing, so only one call per connection reloads from prefs.
        boolean first = firstAck;
        firstAck = false;
        if (first) {
            ackInterval = getPrefs().getLong(successAckIntervalKey, DEFAULT_ACK_INTERVAL_MS);
            if (ackInterval >= 30 * 60 * 1000) {
                QMLog.log(Log.WARN, TAG, "Inappropriate ack interval: " + ackInterval + "ms, try to restore");
                ackInterval = DEFAULT_ACK_INTERVAL_MS;
                editor.putLong(successAckIntervalKey, ackInterval)
                        .putInt(ackStatusKey, ACK_STATE_NONE).remove(ackDetectTimesKey);
            }
            QMLog.log(Log.INFO, TAG, "updateAckInterval, last success ack interval: " + ackInterval + "ms");
        }

        // Example with adjustTime of one minute: a stored good value of 5 min is saved again, and
        // the next heartbeat waits 6 min.
        if (success) {
            // 成功收到回复则清空失败的回复次数
            if (!first) {
                editor.remove(failAckTimesKey);
            }
            // 当前探测状态为收到回复则记录这次成功回复的时间间隔
            editor.putLong(successAckIntervalKey, ackInterval);
            ackInterval += adjustTime;
            QMLog.log(Log.INFO, TAG, "updateAckInterval, new ack interval: " + ackInterval + "ms");
        } else {
            // 没收到回复则记录回复失败的次数
            int failTimes = getPrefs().getInt(failAckTimesKey, 0) + 1;
            editor.putInt(failAckTimesKey, failTimes);
            QMLog.log(Log.WARN, TAG, "updateAckInterval, ack failed with new interval"
                    + ", times: " + failTimes + ", interval: " + ackInterval + "ms");
            // The fail count lives in prefs, so it survives reconnects. Five failures on one
            // network finish the phase unless a success in between cleared the count.
            if (failTimes >= 5) {
                // 该探测间隔的失败回复超过阈值则保存该状态下最新成功回复的时间间隔
                long resultInterval = getPrefs().getLong(successAckIntervalKey, DEFAULT_ACK_INTERVAL_MS);
                editor.putInt(ackStatusKey, nextStatus)
                        .putLong(ackResultKey, resultInterval)
                        .putLong(ackResultTimeKey, System.currentTimeMillis())
                        .remove(failAckTimesKey);
                QMLog.log(Log.INFO, TAG, "updateAckInterval, detect finish, result interval: " + resultInterval + "ms, nextStatus: " + nextStatus);
                // Only the end of the ten-second detection is reported, with the time spent since
                // detection began and the number of heartbeats it took.
                if (nextStatus == ACK_STATE_RESULT) {
                    // 得到心跳检测结果
                    String ackDetectStartTimeKey = ACK_DETECT_START_TIME_KEY + networkName;
                    long detectSpendTime = System.currentTimeMillis()
                            - getPrefs().getLong(ackDetectStartTimeKey, System.currentTimeMillis());
                    int detectTimes = getPrefs().getInt(ackDetectTimesKey, 0);
                    QMPushReportManager.reportAckDetectResult(resultInterval, detectSpendTime, detectTimes,
                            nextStatus, QMNetworkUtils.getNetworkType().getTypeName());
                }
            }
        }
        // Commits the edits above, including the reset made in the first-result branch.
        editor.apply();
    }

    /**
     * RESULT state. While the stored result is under a week old, each success sets the interval to
     * that result minus ten seconds; for example, 9 min becomes 8 min 50 s. An older result
     * switches the network back to DETECT. Five failures wipe the stored result and good interval
     * and return to NONE, restarting detection from the default.
     */
    private void updateAckIntervalByResult(boolean success) {
        String networkName = QMNetworkUtils.getNetworkName();
        String ackResultKey = ACK_RESULT_KEY + networkName;
        String ackResultTimeKey = ACK_RESULT_TIME_KEY + networkName;
        String failAckTimesKey = FAIL_ACK_TIMES_KEY + networkName;
        String successAckIntervalKey = SUCCESS_ACK_INTERVAL_KEY + networkName;
        String ackStatusKey = ACK_STATUS_KEY + networkName;

        SharedPreferences.Editor editor = getEditor();
        long lastAckResultTime = getPrefs().getLong(ackResultTimeKey, 0);
        long ri = System.currentTimeMillis() - lastAckResultTime;
        // A missing result time reads as 0, which also makes ri huge, so an absent result resumes
        // detection.
        if (ri > ONE_WEEK_MS) {
            QMLog.log(Log.WARN, TAG, "updateAckInterval, try continue detect, ri: " + ri + "ms");
            editor.putInt(ackStatusKey, ACK_STATE_DETECT);
        } else if (success) {
            boolean first = firstAck;
            firstAck = false;
            // The first success on a connection leaves the fail count in place, matching
            // updateAckInterval.
            if (!first && getPrefs().contains(failAckTimesKey)) {
                editor.remove(failAckTimesKey);
            }
            ackInterval = getPrefs().getLong(ackResultKey, DEFAULT_ACK_INTERVAL_MS);
            ackInterval -= ACK_ADJUST_MS;
            QMLog.log(Log.INFO, TAG, "updateAckInterval, remain result interval: " + ackInterval + "ms");
        } else {
            int failTimes = getPrefs().getInt(failAckTimesKey, 0) + 1;
            editor.putInt(failAckTimesKey, failTimes);
            QMLog.log(Log.WARN, TAG, "updateAckInterval, ack failed with result interval"
                    + ", times: " + failTimes + ", interval: " + ackInterval + "ms");
            // Recording a fresh detection start here lets the next detection report measure its
            // full duration.
            if (failTimes >= 5) {
                String ackDetectStartTimeKey = ACK_DETECT_START_TIME_KEY + networkName;
                String ackDetectTimesKey = ACK_DETECT_TIMES_KEY + networkName;
                editor.putInt(ackStatusKey, ACK_STATE_NONE)
                        .putLong(ackDetectStartTimeKey, System.currentTimeMillis())
                        .remove(ackDetectTimesKey)
                        .remove(failAckTimesKey)
                        .remove(ackResultKey)
                        .remove(lastAckResultTime != 0 ? ackResultTimeKey : ackResultTimeKey)
                        .remove(successAckIntervalKey);
            }
        }
        editor.apply();
    }

    /**
     * Single entry point for heartbeat outcomes: successes come from a cmd 104 reply, failures
     * from checkAckTimeout. Every outcome raises this network's detect count. Until three
     * successes are seen on the connection, the interval stays at the default and no tuning is
     * stored. After that, the stored status picks the step: DETECT, RESULT, or anything else
     * handled as NONE.
     */
    private void onHeartbeatResult(boolean success) {
        String networkName = QMNetworkUtils.getNetworkName();
        String ackStatusKey = ACK_STATUS_KEY + networkName;
        String ackDetectTimesKey = ACK_DETECT_TIMES_KEY + networkName;
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(ackDetectTimesKey, getPrefs().getInt(ackDetectTimesKey, 0) + 1);
        if (success) {
            stableCount ++;
        }
        // Failures do not advance stableCount, so a failure early on a fresh connection never
        // counts toward the stored fail total.
        if (stableCount < 3) {
            ackInterval = DEFAULT_ACK_INTERVAL_MS;
            QMLog.log(success ? Log.INFO : Log.WARN, TAG, "updateAckInterval, ensure network stable, success: " + success + ", times: " + stableCount);
        } else {
            // 当前状态
            int ackStatus = getPrefs().getInt(ackStatusKey, ACK_STATE_NONE);
            QMLog.log(success ? Log.INFO : Log.WARN, TAG, "updateAckInterval, success: " + success + ", status: " + ackStatus + ", times: " + stableCount);
            if (ackStatus == ACK_STATE_DETECT) {
                updateAckInterval(success, ACK_ADJUST_MS, ACK_STATE_RESULT);
            } else if (ackStatus == ACK_STATE_RESULT) {
                updateAckIntervalByResult(success);
            } else {
                String ackDetectStartTimeKey = ACK_DETECT_START_TIME_KEY + networkName;
                // Set only once, so the start time spans the whole detection across reconnects.
                if (!getPrefs().contains(ackDetectStartTimeKey)) {
                    editor.putLong(ackDetectStartTimeKey, System.currentTimeMillis());
                }
                updateAckInterval(success, DETECT_INTERVAL_MS, ACK_STATE_DETECT);
            }
        }
        // Rearms the wake-up alarm for the interval just computed.
        if (success) {
            scheduleAlarmCheck();
        }
        editor.apply();
    }

    /**
     * Cancels the pending system alarm and, three seconds later on the main thread, lets
     * alarmRunnable work out when the next heartbeat is due. Calls repeated within that window
     * collapse, because alarmRunnable removes its other queued copies when it runs.
     */
    private void scheduleAlarmCheck() {
        QMAlarmBroadCast.cancelNextAlarm();
        Threads.runOnMainThread(alarmRunnable, 3000);
    }

    /**
     * Unregisters alarms, drops the notify binding, stops the threads and the socket, then stops
     * the service.
     */
    private void stopPush() {
        QMAlarmBroadCast.unregister();
        unbindNotifyService();
        if (notifyService != null) {
            try {
                notifyService.stopService();
            } catch (Exception e) {
                QMLog.logWithThrowable(Log.WARN, TAG, "stopService", e);
            }
        }
        stopPushThreads();
        stopSelf();
    }

    /**
     * Creates dataDir/watchfile/push.watch if needed and takes an exclusive lock through a stream
     * kept in watchFileStream. The logged value is true when tryLock returned null, meaning
     * another process holds the lock. Errors are logged and ignored, so start-up goes on either
     * way.
     */
    private void startWatchFile() {
        try {
            File file = new File(QMApplicationContext.sharedInstance().getApplicationInfo().dataDir
                    + "/watchfile/push.watch");
            if (!file.exists()) {
                File parentDirs = file.getParentFile();
                if (!parentDirs.mkdirs() && !parentDirs.exists()) {
                    QMLog.log(Log.ERROR, QMPushService.TAG, "create push.watch parentdirs err.");
                }
                if (!file.createNewFile()) {
                    QMLog.log(Log.ERROR, QMPushService.TAG, "create push.watch err.");
                }
            }
            if (watchFileStream == null) {
                watchFileStream = new FileOutputStream(file);
            }
            FileLock lock = watchFileStream.getChannel().tryLock();
            QMLog.log(Log.DEBUG, QMPushService.TAG, "get watchfile lock result:" + (lock == null));
        } catch (Exception ex) {
            QMLog.log(Log.ERROR, QMPushService.TAG, "QMPushService onCreate. start watch push.watch err:"
                    + ex.toString());
        }
    }

    @Override
    public void onCreate() {
        QMLog.log(Log.INFO, TAG, "QMPushService onCreate");
        // Starts out of the foreground; foreground() sets it when push starts on older Android
        // versions.
        stopForeground(true);
        startWatchFile();
        // Sets the standard Java networking properties that prefer IPv4 for sockets and lookups
        // made afterwards in this process.
        System.setProperty("java.net.preferIPv4Stack", "true");
        System.setProperty("java.net.preferIPv6Addresses", "false");

        // Read here so a recreated service can connect before any CMD_START arrives.
        vid = QMApplicationContext.sharedInstance().getVid();
        vidPwd = QMApplicationContext.sharedInstance().getVidPwd();
        deviceId = CloudProtocolHelper.getDeviceId();
    }

    /**
     * Runs only below Android N. Under CrashGuard, when it reports isSafe, it promotes this
     * service with the invisible notification and starts QMGuardPushService. If that start returns
     * null, the foreground state is dropped again.
     */
    private void foreground() {
        // 前台进程
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }
        CrashGuard guard = new CrashGuard(CrashGuard.Key.FOREGROUND_SERVICE, 2);
        guard.open();
        if (guard.isSafe()) {
            try {
                startForeground(foregroundNotificationId(), buildForegroundNotification());
            } catch (Throwable e) {
                QMLog.logWithThrowable(Log.WARN, TAG, "startForegournd failed", e);
            }
            if (startService(new Intent(this, QMGuardPushService.class)) == null) {
                QMLog.log(Log.WARN, TAG, "start QMGuardPushService failed, stop foregound service");
                stopForeground(true);
            }
        }
        guard.closeDelayed(1000);
    }

    /**
     * Every call registers the alarm receiver, applies foreground() and starts keep-alive work.
     * Only when isPushRunning is false does it also create fresh send and receive threads and
     * start the memory reporter.
     */
    private void startPush() {
        QMAlarmBroadCast.register();
        foreground();

        KeepAliveManager.start();
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Background keep-alive runs only when the screen is off and the app is not in the
                // foreground.
                if (!AppStatusUtil.isScreenOn()) {
                    if (!AppStatusUtil.isInForeground()) {
                        KeepAliveManager.keepAliveInBackground();
                    }
                }
            }
        });
        boolean exist = isPushRunning();
        QMLog.log(Log.INFO, TAG, "start push, exist: " + exist);
        if (exist) {
            return;
        }

        // 启动发送和接收线程
        pushStopped = false;
        // pushStopped was set false just above, so the new threads don't exit their loops at once.
        sendThread = new SendThread();
        receiveThread = new ReceiveThread();
        sendThread.start();
        receiveThread.start();
        // memoryReporter reposts itself every two hours after this first run.
        Threads.runInBackground(memoryReporter);
    }

    /**
     * Sets pushStopped first, then wakes every waiter, so both loops see the flag and exit;
     * closeConnection then breaks any blocking read.
     */
    private void stopPushThreads() {
        QMLog.log(Log.INFO, TAG, "stop push");
        pushStopped = true;
        wakeAllAndReset();
        notifyRecvWaiter();
        closeConnection();
    }

    /**
     * True only when pushStopped is false and at least one of the two threads is alive.
     */
    private boolean isPushRunning() {
        return pushStopped || (sendThread == null || !sendThread.isAlive())
                && (receiveThread == null || !receiveThread.isAlive()) ? false : true;
    }

    /**
     * Resolves the push host on each call and picks a port. On the first call in the process the
     * port is random. At attempt counts 3, 6 and so on it steps to the next port with wraparound,
     * e.g. index 2 (443) to 0 (80). Otherwise it is re-randomised unless the host resolves to the
     * IP that last got a login reply, so the reconnect right after a login keeps its port. Returns
     * null if the lookup fails.
     */
    private InetSocketAddress resolveAddress() {
        try {
            InetAddress inetAddress = InetAddress.getByName(QMServiceManager.getPushHost());
            currentIp = inetAddress.getHostAddress();
            int curFreq = tryConnectTimes;
            if (curFreq == -1) {
                portIndex = new Random().nextInt(PUSH_PORTS.length);
                tryConnectTimes = 0;
            }  else if (curFreq != 0 && curFreq % 3 == 0){
                // 每连续尝试3次换下一个端口
                portIndex = ++portIndex != PUSH_PORTS.length ? portIndex : 0;
            } else {
                if (!currentIp.equals(lastSuccessIp)) {
                    portIndex = new Random().nextInt(PUSH_PORTS.length);
                }
            }
            int port = QMServiceManager.getPushPort(PUSH_PORTS[portIndex]);
            ipPort = currentIp + ":" + port;
            QMLog.log(Log.INFO, TAG, "getSocketAddressV2"
                    + ", ip_port: " + ipPort
                    + ", tryConnectTimes: " + tryConnectTimes
                    + ", lastSuccessIp: " + lastSuccessIp);
            tryConnectTimes++;
            // Cleared so the keep-port rule only covers the attempt right after a login reply;
            // handlePacket sets it again on the next one.
            lastSuccessIp = null;
            return new InetSocketAddress(inetAddress, port);
        } catch (Throwable t) {
            QMLog.logWithThrowable(Log.WARN, TAG, "getSocketAddressV2, dns error", t);
        }
        return null;
    }

    /**
     * Builds the login packet first, so it is the first thing sendRequest writes. Then it creates
     * the socket, applies backoff, resolves the address and connects with a 15-second timeout. A
     * failure records CONNECT_TIMEOUT or CONNECT_EXCEPTION as the next reason and is rethrown to
     * the send thread. Success resets heartbeat tuning for the new connection and releases the
     * receive thread.
     */
    private void connect(PushLogin<?> login) throws IOException {
        PushConnectReason reason = getConnectReason();
        pendingLoginPacket = login.buildLoginPacket(vid, deviceId, nextMsgId());
        Socket socket = SocketFactory.getDefault().createSocket();
        // Published before connecting, so closeConnection can close a socket that is still
        // connecting.
        this.socket = socket;
        try {
            // The reflection only logs the socket implementation class; any failure is ignored.
            Field field = Socket.class.getDeclaredField("impl");
            field.setAccessible(true);
            Object obj = field.get(socket);
            QMLog.log(Log.INFO, TAG, "create socket"
                    + ", socket: " + socket.getClass()
                    + ", impl: " + obj.getClass());
        }catch (Exception e) {
        }
        socket.setTcpNoDelay(true);
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastConnectTime;
        // Reconnects caused by a network change skip the backoff below.
        reconnecting = isReconnectReason(reason);
        // 短时间内非网络变化引起的重连，按指数退避等待
        if (interval < 15 * 60 * 1000 && !reconnecting) {
            // Within 15 minutes of the previous attempt, each reconnect waits 10 s, 20 s, 40 s and
            // so on, doubling each time. wakeAll(true) both interrupts the wait and zeroes the
            // exponent.
            long backoffTime = (long) Math.scalb((float) RETRY_BASE_MS, backoffFreq);
            backoffFreq ++;
            synchronized (connectLock) {
                if (backoffFreq > 0) {
                    QMLog.log(Log.WARN, TAG, "connect backoff, freq: " + backoffFreq + ", backoff: " + backoffTime + "ms");
                    Threads.waitFor(connectLock, backoffTime);
                }
            }
        } else {
            backoffFreq = 0;
        }
        lastConnectTime = now;
        // A null address from a failed lookup makes the connect call fail, and the failure is
        // reported as CONNECT_EXCEPTION.
        InetSocketAddress address = resolveAddress();
        try {
            socket.connect(address, CONNECT_TIMEOUT_MS);
        } catch (IOException e) {
            connectReason = PushConnectReason.CONNECT_TIMEOUT;
            QMPushReportManager.reportConnect(reason, ipPort, interval, SystemClock.elapsedRealtime() - now, false, e);
            throw e;
        } catch (Exception e) {
            connectReason = PushConnectReason.CONNECT_EXCEPTION;
            QMPushReportManager.reportConnect(reason, ipPort, interval, SystemClock.elapsedRealtime() - now, false, e);
            throw e;
        }
        QMPushReportManager.reportConnect(reason, ipPort, interval, SystemClock.elapsedRealtime() - now, true, null);
        resetAckState();
        // The receive thread starts reading only after this flag is set and the notify below.
        longConnEstablished.getAndSet(true);
        notifyRecvWaiter(); // 通知init recv
    }

    /**
     * One send pass in a fixed order: the pending login, then a pending detect reply, then a
     * heartbeat if one is due. A socket that is not connected or has its output shut down is
     * disposed instead.
     */
    private void sendRequest(PushLogin<?> login, Socket socket) throws IOException {
        if (socket.isConnected() && !socket.isOutputShutdown()) {
            OutputStream output = socket.getOutputStream();
            // Stored so closeConnection can close it.
            socketOutput = output;
            sendLoginPacket(output);
            sendDetectReply(login, output);
            sendHeartbeat(login, output);
        } else {
            QMLog.log(Log.WARN, TAG, "QMPushService sendRequest error"
                    + ", socketConnected: " + socket.isConnected()
                    + ", socketClosed: " + socket.isClosed()
                    + ", outputShutdown: " + socket.isOutputShutdown());
            dispose(new Exception("socket error when send request"));
        }
    }

    /**
     * Consumes the pending login packet at most once and tracks it in ackArray with the 30-second
     * reply timeout. The timeout alarm is armed only after a successful write. A write error
     * records SEND_LOGIN_EXCEPTION and propagates to the send thread, which disposes the
     * connection.
     */
    private void sendLoginPacket(OutputStream output) throws IOException {
        SendPacket packet = pendingLoginPacket;
        if (packet != null) {
            pendingLoginPacket = null;
            long now = SystemClock.elapsedRealtime();
            lastSendTime = now;
            scheduleAlarmCheck();

            final AckInfo ackInfo = new AckInfo();
            ackInfo.timeout = REPLY_TIMEOUT_MS;
            ackInfo.msgId = packet.msgId;
            ackInfo.cmd = packet.cmd;
            ackInfo.sendTime = now;
            // Registered before writing, so a reply that arrives quickly still finds its entry.
            synchronized (ackArray) {
                ackArray.append(ackInfo.msgId, ackInfo);
            }
            try {
                QMSocketUtils.writePacket(packet, output);
            } catch (IOException e) {
                connectReason = PushConnectReason.SEND_LOGIN_EXCEPTION;
                long spendTime = SystemClock.elapsedRealtime() - ackInfo.sendTime;
                QMPushReportManager.reportLogin(ipPort, spendTime, false, "exception", null, e);
                throw e;
            }
            QMLog.log(Log.INFO, TAG, "send login");
            scheduleAckTimeout(packet.msgId, ackInfo.timeout);
        }
    }

    /**
     * Answers a server detect with a cmd 104 packet, once per pending flag; no ack is tracked for
     * it. Without a session key the flag is still consumed and nothing is sent.
     */
    private void sendDetectReply(PushLogin<?> login, OutputStream output) throws IOException {
        if (detectReplyPending.getAndSet(false)) {
            SendPacket packet = buildDetectReplyPacket(login);
            if (packet != null) {
                lastSendTime = SystemClock.elapsedRealtime();
                scheduleAlarmCheck();
                try {
                    QMSocketUtils.writePacket(packet, output);
                } catch (IOException e) {
                    connectReason = PushConnectReason.REPLY_DETECT_EXCEPTION;
                    QMPushReportManager.reportDetectReply(ipPort, false, e);
                    throw e;
                }
                QMLog.log(Log.INFO, TAG, "send detect reply");
                QMPushReportManager.reportDetectReply(ipPort, true, null);
            }
        }
    }

    /**
     * Sends when idle time exceeds ackInterval or a test is pending, and the reply timeout depends
     * on the idle time. Up to 16 minutes idle waits 30 s for the reply, and up to 30 minutes waits
     * only 5 s. Beyond that the socket is taken as dead, and an IOException forces a reconnect
     * before anything is written. For example, after 20 minutes asleep the heartbeat must be
     * answered within 5 s.
     */
    private void sendHeartbeat(PushLogin<?> login, OutputStream output) throws IOException {
        long now = SystemClock.elapsedRealtime();
        long sendInterval = now - lastSendTime;
        // The test flag is consumed even when no packet can be built.
        boolean isSendHeartBeatForTest = heartbeatTestPending.getAndSet(false);
        boolean reachTime = sendInterval > ackInterval;
        boolean isNeedSend = reachTime || isSendHeartBeatForTest;
        QMLog.log(Log.DEBUG, TAG, "HeartBeat, isNeedSend: " + isNeedSend + ", reachTime: " + reachTime + ", hbTest: " + isSendHeartBeatForTest);
        if (isNeedSend) {
            SendPacket packet = buildHeartbeatPacket(login);
            if (packet != null) {
                lastSendTime = now;
                scheduleAlarmCheck();

                final AckInfo ackInfo = new AckInfo();
                ackInfo.msgId = packet.msgId;
                ackInfo.cmd = packet.cmd;
                ackInfo.sendTime = now;
                ackInfo.interval = sendInterval;
                if (sendInterval <= 16 * DateUtils.MINUTE_IN_MILLIS) {
                    ackInfo.timeout = REPLY_TIMEOUT_MS;
                } else if (sendInterval <= LONG_IDLE_MS) {
                    ackInfo.timeout = SHORT_TIMEOUT_MS;
                } else {
                    throw new IOException("connection may be invalid due to inactive for " + sendInterval + "ms");
                }
                if (isSendHeartBeatForTest) {
                    ackInfo.isHeartbeatTest = true;
                    QMLog.log(Log.DEBUG, TAG, "send heartbeat for test");
                }
                synchronized (ackArray) {
                    ackArray.append(ackInfo.msgId, ackInfo);
                }
                try {
                    QMSocketUtils.writePacket(packet, output);
                } catch (IOException e) {
                    connectReason = PushConnectReason.SEND_HB_EXCEPTION;
                    long spendTime = SystemClock.elapsedRealtime() - ackInfo.sendTime;
                    QMPushReportManager.reportHeartbeat(ipPort, sendInterval, spendTime, false, "exception", e);
                    throw e;
                }
                QMLog.log(Log.INFO, TAG, "send heartbeat, msgId: " + packet.msgId + ", interval: " + sendInterval + "ms, specified: " + ackInterval + "ms");
                scheduleAckTimeout(packet.msgId, ackInfo.timeout);
            }
        }
    }

    /**
     * The alarm starts this service with CMD_ACK_TIMEOUT for msgId. The request code and target
     * are constant and extras don't make PendingIntents distinct, so only one such alarm exists at
     * a time; FLAG_UPDATE_CURRENT swaps in the newest msgId.
     */
    private void scheduleAckTimeout(int msgId, long timeout) {
        PendingIntent intent = PendingIntent.getService(getApplicationContext(),
                16042547, buildAckTimeoutIntent(msgId), PendingIntent.FLAG_UPDATE_CURRENT);
        QMAlarmManager.setAlarm(timeout, intent);
    }

    /**
     * Builds the same PendingIntent, so it cancels the one pending ack alarm whatever msgId is
     * passed.
     */
    private void cancelAckTimeout(int msgId) {
        PendingIntent intent = PendingIntent.getService(getApplicationContext(),
                16042547, buildAckTimeoutIntent(msgId), PendingIntent.FLAG_UPDATE_CURRENT);
        QMAlarmManager.cancelAlarm(intent);
    }

    /**
     * Runs when the ack alarm fires; if the request is still in ackArray, it was never answered.
     * The entry is removed and a reason is set for the next connect: login timeout for cmd 21 or
     * 22, heartbeat timeout for cmd 103, which also counts as a failed heartbeat. The connection
     * is then disposed. An absent entry means the reply already came, and nothing happens.
     */
    private void checkAckTimeout(int msgId) {
        synchronized (ackArray) {
            // ack has not been return in specific time
            AckInfo ackInfo = ackArray.get(msgId);
            ackArray.delete(msgId);
            if (ackInfo != null) {
                int cmd = ackInfo.cmd;
                QMLog.log(Log.WARN, TAG, "checkAckConnected, no ack return in " + ackInfo.timeout / 1000
                        + "s, cmdId: " + cmd
                        + ", msgId: " + msgId
                        + ", ackInfo: " + ackInfo
                        + ", ackArray: " + ackArray);
                if (ackInfo.isHeartbeatTest) {
                    Toast.makeText(getApplicationContext(), "" + ackInfo.timeout / 1000 + "s超时没有收到心跳回复，链路断开，重新连接", Toast.LENGTH_SHORT).show();
                }
                long spendTime = SystemClock.elapsedRealtime() - ackInfo.sendTime;
                if (cmd == 21 || cmd == 22) {
                    connectReason = PushConnectReason.LOGIN_TIMEOUT;
                    QMPushReportManager.reportLogin(ipPort, spendTime, false, "timeout", null, null);
                } else if (cmd == 103) {
                    connectReason = PushConnectReason.HB_TIMEOUT;
                    QMPushReportManager.reportHeartbeat(ipPort, ackInfo.interval, spendTime, false, "timeout", null);
                    onHeartbeatResult(false);
                }
                // Called from onStartCommand on the main thread, so dispose skips its five-second
                // sleep here.
                dispose(new Exception("ack_no_return"));
            }
        }
    }

    /**
     * Asks the server for pending tips past the stored sequence id, throttled by interval. It
     * skips if the last successful pull was less than interval ago, so 0 always pulls and a clock
     * set backwards also pulls. On success it records the sequence id and time read before the
     * request; errors are only wrapped in QMUMAError and logged.
     */
    private void pullMail(long interval) { // 多处调用，按实际需求传正确参数
        // Read before the request; the callback stores this value, not one saved later.
        int seqId = getLastSeqId();
        if (vid == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        long timeSinceLastPull = now - getLastPullMailTime();
        if (timeSinceLastPull < interval && timeSinceLastPull >= 0) {
            QMLog.log(Log.INFO, TAG, "no need to pull mail, interval: " + timeSinceLastPull + "ms, limit: " + interval + "ms");
            return;
        }

        QMLog.log(Log.INFO, TAG, "pull mail, sedId: " + seqId);
        CloudProtocolInfo cpi = new CloudProtocolInfo();
        cpi.device_id_ = deviceId;
        cpi.uma_id_ = vid;
        cpi.uma_psw_md5_sum_ = vidPwd;
        cpi.cmd_unique_id_ = "";
        cpi.latest_tip_seq_ = seqId;
        CloudProtocolService.CheckPendingTips(cpi, new SimpleOnProtocolListener() {
            @Override
            public void onCloudResult(CloudProtocolResult result) {
                if (result.error_code_ == 0) {
                    saveLastCheckedSeqId(seqId);
                    saveLastPullMailTime(now);
                } else {
                    new QMUMAError(result.error_code_, "CloudProtocolService.CheckPendingTips");
                }
                QMLog.log(Log.INFO, TAG, "pullMail_tips:" + result.error_code_);
            }
        });
    }

    /**
     * Decides and consumes the reason for this connect; the first connect is FIRST. A specific
     * recorded failure is kept. None, or a receive error, is refined by comparing the current
     * network with the last one: disconnected to Wi-Fi or mobile, mobile to Wi-Fi and back,
     * another Wi-Fi name, another mobile generation, then any name change. Otherwise a missing
     * reason becomes OTHER_EXCEPTION and a receive error stays as it is.
     */
    private PushConnectReason getConnectReason() {
        String currentNetwork = QMNetworkUtils.getNetworkName();
        QMNetworkUtils.NetworkType currentNetworkType = QMNetworkUtils.getNetworkType();
        StringBuilder log = new StringBuilder().append("getAndResetConnectReason")
                .append(", first: ").append(firstConnect)
                .append(", lastType: ").append(lastNetworkName)
                .append(", curType: ").append(currentNetwork)
                .append(", reason: ").append(connectReason);
        if (firstConnect) {
            firstConnect = false;
            connectReason = PushConnectReason.FIRST;
        } else if (connectReason == null || connectReason == PushConnectReason.RECV_EXCEPTION) {
            if (currentNetworkType == QMNetworkUtils.NetworkType.WIFI
                    && lastNetworkType == QMNetworkUtils.NetworkType.DISCONNECTED) {
                connectReason = PushConnectReason.DISCONNECT_TO_WIFI;
            } else if ((currentNetworkType == QMNetworkUtils.NetworkType.MOBILE
                    || currentNetworkType == QMNetworkUtils.NetworkType.MOBILE_2G
                    || currentNetworkType == QMNetworkUtils.NetworkType.MOBILE_3G
                    || currentNetworkType == QMNetworkUtils.NetworkType.MOBILE_4G)
                    && lastNetworkType == QMNetworkUtils.NetworkType.DISCONNECTED) {
                connectReason = PushConnectReason.DISCONNECT_TO_MOBILE;
            } else if (currentNetworkType == QMNetworkUtils.NetworkType.WIFI
                    && (lastNetworkType == QMNetworkUtils.NetworkType.MOBILE
                    || lastNetworkType == QMNetworkUtils.NetworkType.MOBILE_2G
                    || lastNetworkType == QMNetworkUtils.NetworkType.MOBILE_3G
                    || lastNetworkType == QMNetworkUtils.NetworkType.MOBILE_4G)) {
                connectReason = PushConnectReason.MOBILE_TO_WIFI;
            } else if ((currentNetworkType == QMNetworkUtils.NetworkType.MOBILE
                    || currentNetworkType == QMNetworkUtils.NetworkType.MOBILE_2G
                    || currentNetworkType == QMNetworkUtils.NetworkType.MOBILE_3G
                    || currentNetworkType == QMNetworkUtils.NetworkType.MOBILE_4G)
                    && lastNetworkType == QMNetworkUtils.NetworkType.WIFI) {
                connectReason = PushConnectReason.WIFI_TO_MOBILE;
            } else if (currentNetworkType == QMNetworkUtils.NetworkType.WIFI
                    && currentNetworkType == lastNetworkType
                    && !currentNetwork.equals(lastNetworkName)) {
                connectReason = PushConnectReason.WIFI_TO_WIFI;
            } else if ((currentNetworkType == QMNetworkUtils.NetworkType.MOBILE
                    || currentNetworkType == QMNetworkUtils.NetworkType.MOBILE_2G
                    || currentNetworkType == QMNetworkUtils.NetworkType.MOBILE_3G
                    || currentNetworkType == QMNetworkUtils.NetworkType.MOBILE_4G)
                    && (lastNetworkType == QMNetworkUtils.NetworkType.MOBILE
                    || lastNetworkType == QMNetworkUtils.NetworkType.MOBILE_2G
                    || lastNetworkType == QMNetworkUtils.NetworkType.MOBILE_3G
                    || lastNetworkType == QMNetworkUtils.NetworkType.MOBILE_4G)
                    && currentNetworkType != lastNetworkType) {
                connectReason = PushConnectReason.MOBILE_TO_MOBILE;
            } else if (!currentNetwork.equals(lastNetworkName)) {
                connectReason = PushConnectReason.NETWORK_CHANGED;
            } else {
                if (connectReason == null) {
                    connectReason = PushConnectReason.OTHER_EXCEPTION;
                }
            }
        }
        log.append(", realReason: ").append(connectReason);
        QMLog.log(Log.INFO, TAG, log.toString());

        // Only the name is updated here; lastNetworkType changes only in disconnectRunnable.
        lastNetworkName = currentNetwork;
        PushConnectReason realReason = connectReason;
        connectReason = null;
        return realReason;
    }

    /**
     * True for the network-transition reasons. connect uses it to skip backoff, and the flag it
     * sets makes the login reply pull mail at once.
     */
    private boolean isReconnectReason(PushConnectReason reason) {
        if (reason == null) {
            return false;
        }
        switch (reason) {
            case DISCONNECT_TO_MOBILE:
            case DISCONNECT_TO_WIFI:
            case MOBILE_TO_WIFI:
            case WIFI_TO_MOBILE:
            case MOBILE_TO_MOBILE:
            case WIFI_TO_WIFI:
            case NETWORK_CHANGED:
                return true;
        }
        return false;
    }

    /**
     * A heartbeat is cmd 103 with a fresh msgId. It returns null without a vid or session key, and
     * the caller then sends nothing.
     */
    private SendPacket buildHeartbeatPacket(PushLogin<?> login) {
        if (vid != 0 && login != null && login.hasSessionKey()) {
            SendPacket packet = new SendPacket(deviceId);
            packet.uin = vid;
            packet.msgId = nextMsgId();
            packet.cmd = 103;
            packet.flag = 0;
            return packet;
        }
        return null;
    }

    /**
     * The detect reply is cmd 104, the same cmd handlePacket treats as a heartbeat reply; it
     * returns null under the same conditions as the heartbeat builder.
     */
    private SendPacket buildDetectReplyPacket(PushLogin<?> login) {
        if (vid != 0 && login.hasSessionKey()) {
            SendPacket packet = new SendPacket(deviceId);
            packet.uin = vid;
            packet.msgId = nextMsgId();
            packet.cmd = 104;
            packet.flag = 0;
            return packet;
        }
        return null;
    }

    /**
     * Main connection loop. Each pass checks, in order: network (wait with a doubling timeout),
     * vid (wait until CMD_START), session key (request it and loop), socket (connect). It then
     * waits until the next heartbeat is due unless something is pending, and runs one sendRequest.
     * An IOException disposes the connection; other throwables are logged and the loop continues.
     */
    private class SendThread extends Thread {
        @Override
        public void run() {
            while (!pushStopped) {
                if (!QMNetworkUtils.isNetworkConnected()) { // 网络断开
                    synchronized (networkLock) {
                        // Rechecked under the lock, so a wake-up between the check and the wait is
                        // not lost.
                        if (!QMNetworkUtils.isNetworkConnected()) {
                            QMLog.log(Log.WARN, TAG, "network is disconnected!! wait to check again");
                            Threads.waitFor(networkLock, getNetworkWaitTime());
                            QMLog.log(Log.DEBUG, TAG, "network waiter has been waked up");
                            continue;
                        }
                    }
                }

                if (vid == 0) {
                    synchronized (vidLock) {
                        if (vid == 0) {
                            QMLog.log(Log.WARN, TAG, "vid is 0, wait to init");
                            Threads.waitForever(vidLock);
                            QMLog.log(Log.DEBUG, TAG, "vid waiter has been waked up, vid: " + vid);
                            continue;
                        }
                    }
                }

                PushLogin<?> curLogin = login;
                if (!curLogin.hasSessionKey()) { // 没有sessionKey，请求sessionKey
                    QMLog.log(Log.DEBUG, TAG, "start to request sessionkey");
                    // reLogin is true if the last full login was over five days ago or the clock
                    // went backwards; only then is the login time refreshed.
                    long interval = System.currentTimeMillis() - getPrefs().getLong(KEY_LAST_UMA_LOGIN_TIME, 0);
                    boolean reLogin = interval > 5 * 24 * 3600 * 1000 || interval < 0;
                    if (reLogin) {
                        getEditor().putLong(KEY_LAST_UMA_LOGIN_TIME, System.currentTimeMillis()).apply();
                    }
                    curLogin.requestSessionKey(vid, vidPwd, deviceId, reLogin, true);
                    QMLog.log(Log.DEBUG, TAG, "request sessionkey done");
                    // Loops back so every precondition is checked again before connecting.
                    continue;
                }

                // 连接
                try {
                    if (socket == null) {
                        connect(curLogin);
                    }

                    Socket curSocket = socket;
                    if (curSocket != null) {
                        // 尝试发送心跳包、心跳探测相应包
                        long waitTime = ackInterval - (SystemClock.elapsedRealtime() - lastSendTime);
                        // waitTime is the time left until idle exceeds ackInterval; for example,
                        // an interval of 4 min with activity 1 min ago leaves 3 min. No wait
                        // happens when a login, test heartbeat or detect reply must go out now,
                        // and the flags are rechecked under sendLock before sleeping.
                        if (pendingLoginPacket == null && !heartbeatTestPending.get() && !detectReplyPending.get()
                                && waitTime > 0) {
                            synchronized (sendLock) {
                                if (socket != null && !heartbeatTestPending.get() && !detectReplyPending.get()) {
                                    QMLog.log(Log.DEBUG, TAG, "wait to send request, waitTime: " + waitTime + "ms");
                                    scheduleAlarmCheck();
                                    // Records liveness before and after the long wait, so the
                                    // lifetime counters stay current.
                                    scheduleRecordLife();
                                    Threads.waitFor(sendLock, waitTime);
                                    scheduleRecordLife();
                                    QMLog.log(Log.DEBUG, TAG, "wake up to send request");
                                }
                            }
                        }
                        sendRequest(curLogin, curSocket);
                    }
                } catch (IOException e) {
                    QMLog.log(Log.WARN, TAG, "send thread IOException");
                    dispose(e);
                } catch (Throwable e) {
                    QMLog.logWithThrowable(Log.ERROR, TAG, "send thread error!!", e);
                }
            }
        }
    }

    /**
     * Blocks on recvLock until connect marks the connection established, then reads one packet per
     * loop from the current socket. An IOException records RECV_EXCEPTION unless a reason is
     * already set, then disposes. After dispose the flag is false again, so the thread goes back
     * to waiting.
     */
    private class ReceiveThread extends Thread {
        @Override
        public void run() {
            while (!pushStopped) {
                try {
                    InputStream input = null;
                    if (!longConnEstablished.get()) {
                        synchronized (recvLock) {
                            if (!longConnEstablished.get()) {
                                QMLog.log(Log.WARN, TAG, "send thread long conn has not yet established, wait until done");
                                Threads.waitForever(recvLock);
                                QMLog.log(Log.DEBUG, TAG, "wake up to start recv");
                            }
                            // continue after waking re-evaluates pushStopped and the established
                            // flag.
                            continue;
                        }
                    }
                    Socket curSocket = socket;
                    if (curSocket == socket && curSocket != null && curSocket.isConnected() && !curSocket.isInputShutdown()) {
                        input = socketInput = curSocket.getInputStream();
                    }
                    if (input != null) {
                        receive(input);
                    }
                } catch (IOException e) {
                    QMLog.log(Log.WARN, TAG, "recv thread IOException, network: " + QMNetworkUtils.getNetworkName());
                    if (connectReason == null) {
                        connectReason = PushConnectReason.RECV_EXCEPTION;
                    }
                    dispose(e);
                } catch (Throwable e) {
                    QMLog.logWithThrowable(Log.ERROR, TAG, "recv thread error!!", e);
                }
            }
        }
    }

    /**
     * Reads one packet, blocking until it arrives, and hands it to handlePacket.
     */
    private void receive(InputStream input) throws IOException {
        ReceivePacket receivePacket = QMSocketUtils.readPacket(input);
        handlePacket(receivePacket);
    }

    /**
     * Current heartbeat interval in ms, shared by sendHeartbeat, the send thread's wait and
     * alarmRunnable. resetAckState restores the default for each connection, and the tuning
     * methods change it.
     */
    private long ackInterval = DEFAULT_ACK_INTERVAL_MS;
    /**
     * Dispatches one packet by cmd. 22 is handled as the login reply, 148 and 168 carry mail
     * sequence ids, 104 answers a heartbeat, and 103 is a server detect that needs a reply. Any
     * packet counts as activity and postpones the next heartbeat. Afterwards, packets that
     * QMServiceManager.shouldNotify accepts go to the notify service on a background thread.
     */
    private void handlePacket(final ReceivePacket receivePacket) throws IOException {
        scheduleRecordLife();
        if (receivePacket == null) {
            return;
        }
        QMLog.log(Log.INFO, TAG, "handleReceivePush, packet: " + receivePacket);

        lastSendTime = SystemClock.elapsedRealtime();
        scheduleAlarmCheck();
        QMPushReportManager.reportReceiveCmd(receivePacket.cmd);
        if (receivePacket.cmd == 22) {
            long spendTime = -1;
            // A login reply resets the attempt counter and remembers this IP, so resolveAddress
            // keeps the same port next time.
            tryConnectTimes = 0;
            lastSuccessIp = currentIp;
            synchronized (ackArray) {
                AckInfo ackInfo = ackArray.get(receivePacket.msgId);
                if (ackInfo != null) {
                    spendTime = SystemClock.elapsedRealtime() - ackInfo.sendTime;
                }
                ackArray.delete(receivePacket.msgId);
                cancelAckTimeout(receivePacket.msgId);
                QMLog.log(Log.INFO, TAG, "long connection established, elapse: " + spendTime + "ms, ip: "+ ipPort + ", ackInterval: " + ackInterval + "ms");
            }
            if (receivePacket.retcode == 0) {
                QMPushReportManager.reportLogin(ipPort, spendTime, true, null, null, null);
                // Pulling is throttled to 10 minutes normally; after an expired session or a
                // network-change reconnect, mail is pulled at once.
                pullMail(!sessionExpired && !reconnecting ? 10 * DateUtils.MINUTE_IN_MILLIS : 0L);
                sessionExpired = false;
                reconnecting = false;
            } else {
                RspBase error = new RspBase();
                try {
                    if (receivePacket.body != null) {
                        error.parseFrom(receivePacket.body);
                    }
                } catch (Exception e) {
                }
                if (error.ret == -10005) {
                    // 会话过期，重新请求sessionKey，发送登陆包
                    connectReason = PushConnectReason.SESSION_EXPIRED;
                    sessionExpired = true;
                    PushLogin<?> curLogin = login;
                    if (curLogin != null) {
                        curLogin.requestSessionKey(vid, vidPwd, deviceId, true, true);
                    }
                    dispose(new Exception("invalid_session"));
                }
                // Reported for every non-zero retcode, including the expired-session case.
                QMPushReportManager.reportLogin(ipPort, spendTime, false, "error", "code: " + receivePacket.retcode + ", ret: " + error.ret, null);
            }
        } else if (receivePacket.cmd == 148) { // 新邮件推送信令
            JSONObject parser = (JSONObject) JSONReader.parse(receivePacket.getBodyString());
            if (parser == null) {
                QMLog.log(Log.ERROR, TAG, "handlePushMsgTypeMail: json_null");
                return;
            }

            // Sequence rule: the next id in order (diff 1) or a set rcp is saved. A gap, e.g.
            // stored 10 and new 13, pulls mail with only a 10-second throttle. Ids at or below the
            // stored one are ignored.
            if (parser.containsKey("z")) {
                try {
                    int seqId = parser.getIntValue("z");
                    int lastSeqId = getLastSeqId();
                    int lastCheckSeqId = getLastCheckSeqId();
                    int diff = seqId - lastSeqId;

                    long rcpData = 0L;
                    // Any non-zero rcp counts as set.
                    if(parser.getLongValue("rcp") != 0){
                        rcpData = 1L;
                    }

                    QMLog.log(Log.INFO, TAG, "receive mail push, seqId: " + seqId
                            + ", rcp: " + (rcpData == 0L ? false : true)
                            + ", diff: " + diff
                            + ", lastSeqId: " + lastSeqId
                            + ", lastCheckSeqId: " + lastCheckSeqId
                            + ", subject: " + parser.getString("u"));

                    if (rcpData != 0L || diff == 1) {
                        saveLastSeqId(seqId);
                    } else if (diff > 0) {
                        QMLog.log(Log.WARN, TAG, "lost mail, diff: " + diff + ", seqId: " + seqId + ", lastSeqId: " + lastSeqId);
                        pullMail(RETRY_BASE_MS);
                    }
                } catch (Exception ignored) {
                }
            }
        } else if (receivePacket.cmd == 104) {
            synchronized (ackArray) {
                // ack has returned
                AckInfo ackInfo = ackArray.get(receivePacket.msgId);
                ackArray.delete(receivePacket.msgId);
                cancelAckTimeout(receivePacket.msgId);
                long spendTime = ackInfo == null ? -1 : SystemClock.elapsedRealtime() - ackInfo.sendTime;
                if (ackInfo != null && ackInfo.isHeartbeatTest) {
                    Threads.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "收到104心跳回复，耗时：" + spendTime + "ms, msgId: " + ackInfo.msgId + ", cmd: " + ackInfo.cmd, Toast.LENGTH_LONG).show();
                        }
                    });
                }
                QMPushReportManager.reportHeartbeat(ipPort, ackInfo == null ? -1 : ackInfo.interval, spendTime, true, null, null);
            }
            // A successful heartbeat feeds the interval tuning; mail is then pulled if the last
            // pull is over 30 minutes old.
            onHeartbeatResult(true);
            pullMail(30 * DateUtils.MINUTE_IN_MILLIS);
        } else if (receivePacket.cmd == 103) { // 心跳探测信令
            // 请求收信接口
            long now = SystemClock.elapsedRealtime();
            // Gap between consecutive server detects; -1 for the first in this process.
            final long pushInterval = lastPushTime == 0 ? -1 : now - lastPushTime;
            lastPushTime = now;
            // 回复心跳探测信令
            detectReplyPending.getAndSet(true);
            // Wakes the send thread so the reply goes out without waiting for the heartbeat timer.
            wakeAllAndReset();
            QMPushReportManager.reportPushInterval(pushInterval);
            pullMail(30 * DateUtils.MINUTE_IN_MILLIS);
        } else if (receivePacket.cmd == 168) {
            // Same sequence rule as cmd 148, but an id is also saved when the stored id equals the
            // last checked id, and rcp counts as set whenever the key exists. A missing body or
            // field raises, and the error is logged.
            try {
                // 解析数据并保存
                JSONObject parser = (JSONObject) JSONReader.parse(receivePacket.getBodyString());
                int seqId = parser.getIntValue("z");
                String pushId = parser.getString("e");
                String pushParams = parser.getString("u");
                long rcpData = parser.containsKey("rcp") ? 1 : 0;

                int lastSeqId = getLastSeqId();
                int lastCheckSeqId = getLastCheckSeqId();
                int diff = seqId - lastSeqId;
                QMLog.log(Log.INFO, TAG, "reach test, seqId: " + seqId + ", rcp: " + (rcpData == 0L ? false : true) + ", diff: " + diff + ", id: " + pushId + ", param: " + pushParams);
                if (rcpData != 0 || diff == 1 || lastSeqId == lastCheckSeqId) {
                    saveLastSeqId(seqId);
                } else if (diff > 0) {
                    QMLog.log(Log.WARN, TAG, "lost mail, diff: " + diff + ", seqId: " + seqId + ", lastSeqId: " + lastSeqId);
                    pullMail(RETRY_BASE_MS);
                }

                QMPushReportManager.reportPushTest(pushId, pushParams, rcpData != 0 ? true : false);
            } catch (Exception e) {
                QMLog.logWithThrowable(Log.WARN, TAG, "push test parse json failed: " + receivePacket, e);
            }
        }
        if (QMServiceManager.shouldNotify(receivePacket.cmd)) {
            Threads.runInBackground(new Runnable() {
                @Override
                public void run() {
                    callNotifyService(receivePacket, 0);
                }
            });
        }
    }

    /**
     * Common failure path for both threads and the ack alarm. It logs the socket state, stops the
     * receive loop from reading and schedules closeConnection two seconds later in the background.
     * On any thread but main it then sleeps five seconds, which slows the send and receive loops
     * after a failure.
     */
    private void dispose(Exception e) {
        Socket curSocket = socket;
        if (curSocket != null) {
            boolean isClosed = curSocket.isClosed();
            boolean isConnected = curSocket.isConnected();
            boolean isOSShutdown = curSocket.isOutputShutdown();
            boolean isISShutdown = curSocket.isInputShutdown();
            QMLog.logWithThrowable(Log.WARN, TAG, "dispose, socket: " + curSocket
                    + ", isConnected: " + isConnected
                    + ", isClosed: " + isClosed
                    + ", isOSShutdown: " + isOSShutdown
                    + ", isISShutdown: " + isISShutdown
                    + ", network: " + QMNetworkUtils.getNetworkName()
                    + ", operater: " + QMNetworkUtils.getOperator()
                    , e);
        } else {
            QMLog.logWithThrowable(Log.WARN, TAG, "dispose, socket is null", e);
        }
        longConnEstablished.getAndSet(false);
        Threads.rerunInBackground(disposeRunnable, 2000);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            SystemClock.sleep(5000);
        }
    }

    /**
     * Closes input, output and socket, ignoring errors including nulls, then clears them so the
     * send thread connects again. Pending acks are dropped with their connection. Waiters are
     * woken without resetting the backoff exponents, so the next connect still backs off.
     */
    private void closeConnection() {
        try {
            socketInput.close();
        } catch (Exception e) {
        }
        try {
            socketOutput.close();
        } catch (Exception e) {
        }
        try {
            socket.close();
        } catch (Exception e) {
        }
        socketInput = null;
        socketOutput = null;
        socket = null;
        synchronized (ackArray) {
            ackArray.clear();
        }
        wakeAll(false);
        scheduleRecordLife();
    }

    private volatile boolean serviceDisconnected; // NotifyService bind断开标记
    /**
     * Delivers a packet to QMNotifyService, binding first if needed; each bind attempt waits up to
     * five seconds for onServiceConnected, with at most six attempts. A return equal to the
     * packet's cmd means it was handled, and the binding is released 30 seconds after the last
     * delivery. Any other result unbinds and retries with a higher count. A non-remote exception
     * while still connected abandons the packet.
     */
    private void callNotifyService(ReceivePacket receivePacket, int tryTimes) {
        QMLog.log(Log.INFO, TAG, "callNotifyService"
                + ", isRunning: " + isNotifyServiceRunning()
                + ", isBounded: " + (notifyService != null)
                + ", retry: " + tryTimes);
        // Cancels the pending delayed unbind, so the binding is not dropped during this delivery.
        Threads.removeCallbackInBackground(bindNotifyRunnable);
        while (notifyService == null) {
            if (tryTimes > 5) {
                return;
            } else {
                tryTimes ++;
            }
            boolean result = bindNotifyService();
            QMLog.log(Log.INFO, TAG, "bind NotifyService success: " + result);
            if (result && notifyService == null) {
              synchronized (notifyLock) {
                  if (notifyService == null) {
                      QMLog.log(Log.DEBUG, TAG, "wait connecting to NotifyService");
                      Threads.waitFor(notifyLock, 5000);
                  }
              }
            }
        }
        int ret = 0;
        try {
            ret = notifyService.handlePacket(receivePacket);
        } catch (RemoteException e) {
            QMLog.logWithThrowable(Log.WARN, TAG, "call NotifyService RemoteException!!", e);
        } catch (Exception e) {
            QMLog.logWithThrowable(Log.WARN, TAG, "call NotifyService Exception!! service disconnect: " + serviceDisconnected, e);
            if (!serviceDisconnected) {
                return;
            }
        }
        if (ret == receivePacket.cmd) {
            Threads.runInBackground(bindNotifyRunnable, 30 * DateUtils.SECOND_IN_MILLIS);
            return;
        }
        QMLog.log(Log.WARN, TAG, "call NotifyService not success!!" + " ret: " + ret + ", cmd: " + receivePacket.cmd);
        unbindNotifyService();
        callNotifyService(receivePacket, tryTimes + 1);
    }

    /**
     * Both callbacks update notifyService under notifyLock and notify, ending callNotifyService's
     * bounded wait either way.
     */
    private ServiceConnection notifyConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            QMLog.log(Log.INFO, TAG, "onServiceDisconnected, isBounded: " + (notifyService != null));
            scheduleRecordLife();
            synchronized (notifyLock) {
                serviceDisconnected = true;
                notifyService = null;
                notifyLock.notifyAll();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            QMLog.log(Log.INFO, TAG, "onServiceConnected, name: " + name);
            synchronized (notifyLock) {
                notifyService = INotifyService.Stub.asInterface(service);
                serviceDisconnected = false;
                notifyLock.notifyAll();
            }
        }
    };

    private boolean bindNotifyService() {
        Intent intent = new Intent(this, QMNotifyService.class);
        boolean result = false;
        try {
            result = bindService(intent, notifyConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            QMLog.logWithThrowable(Log.WARN, TAG, "bind NotifyService error!!", e);
        }
        return result;
    }

    /**
     * Calls unbindService only while a proxy is held; the field is cleared and waiters are
     * notified in every case.
     */
    private void unbindNotifyService() {
        QMLog.log(Log.INFO, TAG, "unBind NotifyService, isBounded: " + (notifyService != null));
        try {
            if(notifyService != null){
                unbindService(notifyConnection);
            }
        } catch (Exception e){
        }
        synchronized (notifyLock) {
            notifyService = null;
            notifyLock.notifyAll();
        }
    }

    /**
     * Used for the log line in callNotifyService; it scans running services for QMNotifyService by
     * class name.
     */
    private boolean isNotifyServiceRunning() {
        ActivityManager manager = (ActivityManager) QMApplicationContext.sharedInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> reservedService = manager.getRunningServices(Integer.MAX_VALUE);
        if (reservedService != null && reservedService.size() > 0) {
            for (ActivityManager.RunningServiceInfo info : reservedService) {
                if (QMNotifyService.class.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void wakeAllAndReset() {
        wakeAll(true);
    }

    /**
     * Wakes the send thread wherever it waits: network, backoff or the heartbeat wait. With
     * shouldReset, the network wait and connect backoff start again from their base; vidLock and
     * recvLock are not notified here.
     */
    private void wakeAll(boolean shouldReset) { // 通知sendThread继续处理逻辑
        synchronized (networkLock) {
            if (shouldReset) {
                waitTryTimes = 0;
            }
            networkLock.notifyAll();
        }
        synchronized (connectLock) {
            if (shouldReset) {
                backoffFreq = 0;
            }
            connectLock.notifyAll();
        }
        synchronized (sendLock) {
            sendLock.notifyAll();
        }
    }

    private void notifyRecvWaiter() {
        synchronized (recvLock) {
            recvLock.notifyAll();
        }
    }

    /**
     * Returns 10 min times 2 to the power waitTryTimes and advances the exponent: 10, 20, 40, 80
     * minutes. The float scaling grows to infinity instead of wrapping, and wakeAll(true) restarts
     * it from 10 minutes.
     */
    private long getNetworkWaitTime() {
        long networkWaitTime = (long) Math.scalb((float) NETWORK_WAIT_BASE_MS, waitTryTimes);
        if (waitTryTimes != Integer.MAX_VALUE) {
            waitTryTimes ++;
        } else {
            waitTryTimes = 0;
        }
        QMLog.log(Log.INFO, TAG, "getNerworkWaitTime, time: " + networkWaitTime + "ms, tryTimes: " + waitTryTimes);
        return networkWaitTime;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QMLog.log(Log.INFO, TAG, "QMPushService onDestroy");
        unbindNotifyService();
        scheduleRecordLife();
        Threads.removeCallbackInBackground(memoryReporter);
        KeepAliveManager.stop();
        QMLog.flush();
        QMOssClient.getInstance().flush();
        DataCollector.flush();
    }

    /**
     * Notification with an invisible small icon, used by startForeground.
     */
    public static Notification buildForegroundNotification() {
        Notification.Builder builder = new Notification.Builder(QMApplicationContext.sharedInstance());
        builder.setSmallIcon(R.drawable.invisible_icon);
        return builder.build();
    }

    /**
     * Reports this process's private dirty and PSS memory, then reposts itself two hours later
     * even if reporting failed.
     */
    private Runnable memoryReporter = new Runnable() {
        @Override
        public void run() {
            try {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                Debug.MemoryInfo[] del = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                QMPushReportManager.reportMemory(del[0].getTotalPrivateDirty(), del[0].getTotalPss());
            } catch (Throwable e) {
                QMLog.logWithThrowable(Log.WARN, TAG, "report push memory failed!!", e);
            }
            Threads.runInBackground(memoryReporter, 2 * DateUtils.HOUR_IN_MILLIS);
        }
    };

    /**
     * Only sets the flag; callers wake the send thread to act on it.
     */
    private void triggerHeartbeatTest() {
        boolean pushBefore = heartbeatTestPending.getAndSet(true);
        QMLog.log(Log.DEBUG, TAG, "triggerSendHeartbeatForTest, pushBefore: " + pushBefore);
    }

    /**
     * Debounced network-on action: wakes every waiter and resets the backoff.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            wakeAllAndReset();
        }
    };

    /**
     * Debounced network-off action: drops the connection and records the network name and type
     * that getConnectReason compares against. It runs on the main thread, so dispose does not
     * sleep.
     */
    private Runnable disconnectRunnable = new Runnable() {
        @Override
        public void run() {
            dispose(new Exception("disconnect"));
            lastNetworkName = QMNetworkUtils.getNetworkName();
            lastNetworkType = QMNetworkUtils.getNetworkType();
            QMAlarmBroadCast.cancelNextAlarm(); //close关闭ack alarm监听
        }
    };

    class PushBinder extends IPushService.Stub {
    }

    private PushBinder binder = new PushBinder();

    /**
     * The reason travels as an ordinal, which onStartCommand bounds-checks.
     */
    public static Intent buildStartIntent(PushStartUpReason startReason) {
        Intent intent = new Intent(QMApplicationContext.sharedInstance(), QMPushService.class);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra(ARG_PUSHSERVICE_COMMAND, CMD_START);
        intent.putExtra(ARG_STARTUP_PUSH_V2, startReason.ordinal());
        return intent;
    }

    public static Intent buildStopIntent() {
        Intent intent = new Intent(QMApplicationContext.sharedInstance(), QMPushService.class);
        intent.putExtra(ARG_PUSHSERVICE_COMMAND, CMD_STOP);
        return intent;
    }

    /**
     * Both directions carry NETWORK_CHANGED; onStartCommand debounces them against each other.
     */
    public static Intent buildNetworkIntent(boolean isNetworkOn) {
        Intent intent = new Intent(QMApplicationContext.sharedInstance(), QMPushService.class);
        intent.putExtra(ARG_STARTUP_PUSH_V2, PushStartUpReason.NETWORK_CHANGED.ordinal());
        intent.putExtra(ARG_PUSHSERVICE_COMMAND, isNetworkOn ? CMD_NETWORK_ON : CMD_NETWORK_OFF);
        return intent;
    }

    public static Intent buildReloginIntent() {
        Intent intent = new Intent(QMApplicationContext.sharedInstance(), QMPushService.class);
        intent.putExtra(ARG_PUSHSERVICE_COMMAND, CMD_RELOGIN);
        return intent;
    }

    public static Intent buildHeartbeatTestIntent() {
        Intent intent = new Intent(QMApplicationContext.sharedInstance(), QMPushService.class);
        intent.putExtra(ARG_PUSHSERVICE_COMMAND, CMD_HEARTBEAT_TEST);
        return intent;
    }

    public static Intent buildPushAlarmIntent() {
        Intent intent = new Intent(QMApplicationContext.sharedInstance(), QMPushService.class);
        intent.putExtra(ARG_PUSHSERVICE_COMMAND, CMD_PUSH_ALARM);
        intent.putExtra(ARG_STARTUP_PUSH_V2, PushStartUpReason.PUSH_ALARM.ordinal());
        return intent;
    }

    /**
     * Used as a PendingIntent target; extras that differ by msgId do not make separate
     * PendingIntents.
     */
    public static Intent buildAckTimeoutIntent(int msgId) {
        Intent intent = new Intent(QMApplicationContext.sharedInstance(), QMPushService.class);
        intent.putExtra(ARG_PUSHSERVICE_COMMAND, CMD_ACK_TIMEOUT);
        intent.putExtra("msgId", msgId);
        return intent;
    }

    public static Intent buildClearLifeIntent() {
        Intent intent = new Intent(QMApplicationContext.sharedInstance(), QMPushService.class);
        intent.putExtra(ARG_PUSHSERVICE_COMMAND, CMD_CLEAR_LIFE);
        return intent;
    }

    /**
     * The stored id only moves forward; lower or equal values are logged and dropped.
     */
    private void saveLastSeqId(int seqId) {
        int curSeqId = getLastSeqId();
        QMLog.log(Log.INFO, TAG, "saveLastSeqId"
                + ", curSeqId: " + seqId
                + ", lastSeqId: " + curSeqId);
        if (seqId > curSeqId) {
            getEditor().putInt(KEY_LAST_SEQID, seqId).apply();
        }
    }

    /**
     * Written on each successful pull, even when lower than the previous value.
     */
    private void saveLastCheckedSeqId(int checkSeqId) {
        QMLog.log(Log.INFO, TAG, "saveLastCheckedSeqId"
                + ", curCheckedSeqId: " + checkSeqId
                + ", lastCheckedSeqId: " + getPrefs().getInt(KEY_LAST_CHECK_SEQID, 0));
        getEditor().putInt(KEY_LAST_CHECK_SEQID, checkSeqId).apply();
    }

    private int getLastSeqId() {
        return getPrefs().getInt(KEY_LAST_SEQID, 0);
    }

    /**
     * Defaults to -1 while getLastSeqId defaults to 0, so on empty prefs the two never match and
     * cmd 168's equality rule does not apply.
     */
    private int getLastCheckSeqId() {
        return getPrefs().getInt(KEY_LAST_CHECK_SEQID, -1);
    }

    private void saveLastPullMailTime(long time) {
        getEditor().putLong(KEY_LAST_PULL_MAIL_TIME, time).apply();
        QMLog.log(Log.DEBUG, TAG, "saveLastPullMailTime:" + time);
    }

    private long getLastPullMailTime() {
        return getPrefs().getLong(KEY_LAST_PULL_MAIL_TIME, 0);
    }

    private static SharedPreferences getPrefs() {
        return SPManager.getSharedPreferences(WEBPUSH_PREF_NAME);
    }

    private static SharedPreferences.Editor getEditor() {
        return SPManager.getEditor(WEBPUSH_PREF_NAME);
    }

    /**
     * Delayed report of why and when this process started. It clears startUpReporter when it runs,
     * so onStartCommand stops changing its reason.
     */
    class StartUpReporter implements Runnable {
        PushStartUpReason reason;
        long interval;
        long lastLifeTime;

        private StartUpReporter(PushStartUpReason reason, long interval, long lastLifeTime) {
            this.reason = reason;
            this.interval = interval;
            this.lastLifeTime = lastLifeTime;
        }

        @Override
        public void run() {
            QMLog.log(Log.INFO, TAG, "startUp"
                    + ", reason: " + reason
                    + ", interval: " + interval + "ms"
                    + ", lastLiftTime: " + lastLifeTime);
            QMPushReportManager.reportStartUp(reason, interval, lastLifeTime);
            startUpReporter = null;
        }
    }

    /**
     * Defers the lifetime record by one second; recordRunnable removes its other queued copies, so
     * bursts of calls collapse.
     */
    private void scheduleRecordLife() {
        Threads.rerunInBackground(recordRunnable, DateUtils.SECOND_IN_MILLIS);
    }

    /**
     * Computes the time until the next heartbeat from ackInterval and lastSendTime. If it is
     * already due, the send thread is woken. Otherwise the system alarm is set one second after
     * the due time; for example, an interval of 4 min with 1 min idle sets it 3 min 1 s ahead.
     */
    private Runnable alarmRunnable = new Runnable() {
        @Override
        public void run() {
            Threads.removeCallbackOnMain(this);
            long next = ackInterval - (SystemClock.elapsedRealtime() - lastSendTime);
            QMLog.log(Log.INFO, TAG, "updateNextAlarmTime, next: " + next + "ms");
            if (next <= 0) {
                wakeAllAndReset();
            } else {
                QMAlarmBroadCast.setNextAlarm(next + 1000);
            }
        }
    };

    /**
     * Runs two seconds after dispose posts it.
     */
    private Runnable disposeRunnable = new Runnable() {
        @Override
        public void run() {
            closeConnection();
        }
    };

    /**
     * Delayed unbind after a successful delivery; callNotifyService cancels it on each new
     * delivery.
     */
    private Runnable bindNotifyRunnable = new Runnable() {
        @Override
        public void run() {
            unbindNotifyService();
        }
    };

    /**
     * Persists a liveness timestamp. If the previous one is less than a day old, the gap counts as
     * alive time: it is reported, added to the exist time, and the begin time is set on first use.
     * For example, two records five seconds apart add 5 s, while a gap of a day or more adds
     * nothing.
     */
    private Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            Threads.removeCallbackInBackground(this);
            long now = System.currentTimeMillis();
            SharedPreferences prefs = getPrefs();
            SharedPreferences.Editor editor = getEditor();
            long lastRecordTime = prefs.getLong(KEY_LAST_RECORD_TIME, 0);
            editor.putLong(KEY_LAST_RECORD_TIME, now);
            long timeSinceLastRecord = now - lastRecordTime;
            if (timeSinceLastRecord < DateUtils.DAY_IN_MILLIS) {
                QMPushReportManager.reportLifeTime(timeSinceLastRecord);
                if (prefs.getLong(KEY_LIFE_BEGIN_TIME, -1L) == -1L) {
                    editor.putLong(KEY_LIFE_BEGIN_TIME, System.currentTimeMillis());
                }
                editor.putLong(KEY_LIFE_EXIST_TIME, prefs.getLong(KEY_LIFE_EXIST_TIME, 0L) + timeSinceLastRecord);
            }
            editor.apply();
        }
    };
}
