/*
 * Runs the favourites plug-in's per-account runtime inside the host process. onCreate sets up the
 * shared image cache if it is missing, configures the web SDK and the info provider, and registers
 * receivers for account switch, logout and process exit. Helper services are created on their
 * first get and kept in fields, and uin lookups go to infoProvider. Exit runs through exitHandler:
 * an exit broadcast with a matching hash starts checks at growing intervals until the favourite
 * service has nothing pending, then the runtime is destroyed and the process killed; logout or the
 * package's exit action kills at once.
 */
package com.belbebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Time;

import androidx.core.content.ContextCompat;

import com.belbebex.data.QfavEntityManagerFactory;
import com.belbebex.file.QfavFileManager;
import com.belbebex.file.QfavFilePreviewManager;
import com.belbebex.ipc.QQRemoteProxyForQfav;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.commonsdk.cache.MQLruCache;
import com.tencent.mobileqq.app.MemoryManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.startup.step.Step;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.transfile.OldHttpEngine;
import com.tencent.mobileqq.utils.httputils.HttpCommunicator;
import com.tencent.mobileqq.utils.httputils.IHttpCommunicatorFlowCount;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.QfavInfoProvider;

public class QfavAppInterface extends AppInterface implements IHttpCommunicatorFlowCount {
    private static final String TAG;
    public static final int ENGINE_DEFAULT = 0;
    public static final int ENGINE_SECONDARY = 1;
    /**
     * The handler in onCreate compares msg.what with the literal 1, so this constant must stay 1
     * or the exit checks are ignored.
     */
    private static final int MSG_CHECK_EXIT = 1;
    private static final int EXIT_CHECK_STEP_MILLIS = 1000;
    /**
     * The n-th exit check waits n * 1000 ms, capped at this value, so the cap first applies at the
     * 65th check.
     */
    private static final int MAX_EXIT_CHECK_DELAY_MILLIS = 64000;
    private static final String ACTION_PROCESS_EXIT = "com.tencent.tim.process.exit";
    /**
     * Static, so every runtime in the process shares these engines; getNetEngine creates each one
     * at most once, with the runtime that first asked as its flow counter.
     */
    private static OldHttpEngine sDefaultHttpEngine = null;
    private static OldHttpEngine sSecondaryHttpEngine = null;
    private EntityManagerFactory emFactory;
    private FavoriteService favoriteService = null;
    private QfavMusicPlayer musicPlayer = null;
    private Handler exitHandler = null;
    /**
     * Only onCreate resets this; cancelExitCheck and later exit requests keep counting, so a
     * second wait starts at a longer delay than the first.
     */
    private int exitCheckCount = 0;
    private QQRemoteProxyForQfav remoteProxy = null;
    private QfavFileManager fileManager = null;
    private QfavFilePreviewManager filePreviewManager = null;
    private QfavNetManager netManager = null;
    private QfavInfoProvider infoProvider;
    private boolean audioPlayFlag = false;

    /** The plug-in's id in the host's plug-in table. */
    public static final String PLUGIN_ID = "belbebex.apk";

    /**
     * The favourites runtime of the signed-in account: the plug-in's runtime under the host's, made
     * when first asked for.
     */
    public static QfavAppInterface getPluginRuntime() {
        return (QfavAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime(PLUGIN_ID);
    }

    public QfavAppInterface(BaseApplicationImpl paramBaseApplicationImpl,
                            String paramString) {
        super(paramBaseApplicationImpl, paramString);
    }

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Only the first runtime in the process builds the cache. It gets one eighth of the figure
        // MemoryManager reports, so 80,000,000 gives a cache size of 10,000,000, and the same size
        // is stored in sImageCacheSize.
        if (BaseApplicationImpl.sImageCache == null) {
            Step.AmStepFactory
                    .createStep(11, BaseApplicationImpl.sDirector, null).execute();
            int i = (int) (MemoryManager.getAvailableMemory() / 8L);
            BaseApplicationImpl.sImageCache = new MQLruCache(i);
            BaseApplicationImpl.sImageCacheSize = i;
        }
        HashMap tbsSettings = new HashMap();
        // The SDK reads its settings from this map, so the flag is stored as a boxed Boolean.
        tbsSettings.put("use_private_classloader", true);
        QbSdk.initTbsSettings(tbsSettings);
        infoProvider = new QfavInfoProvider(this, getAccount(),
                BaseApplicationImpl.getContext());
        QLog.d("belbebex", 1, TAG + ".onCreate: creating FavoriteService");
        registerAccountReceiver();
        registerProcessExitReceiver();
        QfavSrvAddrManager.getInstance().registerReceiver2();
        this.exitCheckCount = 0;
        // Bound to the main looper, so exit checks, onDestroy and the kill run on the main thread
        // whichever thread called exitProcess2.
        this.exitHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message paramAnonymousMessage) {
                super.handleMessage(paramAnonymousMessage);
                if (paramAnonymousMessage.what == 1) {
                    // Each message either ends the process or queues the next check with a longer
                    // delay; the loop stops only when isReadyToExit is true or cancelExitCheck
                    // removes the message.
                    if (QfavAppInterface.this.isReadyToExit()) {
                        QfavAppInterface.this.onDestroy();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } else {
                        QfavAppInterface.this.scheduleExitCheck();
                    }
                }
            }
        };
    }

    public void onDestroy() {
        super.onDestroy();
        // An exception from any step skips the steps after it and is swallowed, so the order
        // decides what is released when, for example, unregistering the account receiver fails.
        try {
            infoProvider.onDestroy();
            if (favoriteService != null) {
                favoriteService.onDestroy();
            }
            app.unregisterReceiver(accountReceiver);
            app.unregisterReceiver(qqExitBroadcastReceiver);
            QfavSrvAddrManager.getInstance().unregisterReceiver2();
        } catch (Exception localException) {
        }
    }

    /** Whether the favourites list was playing a voice favourite when it was left. */
    public boolean getAudioPlayFlag() {
        return audioPlayFlag;
    }

    public void setAudioPlayFlag(boolean playing) {
        audioPlayFlag = playing;
    }

    /** Voice favourites play on the speaker, else on the earpiece; kept per account. */
    public boolean isSpeakerOn() {
        // Preferences are kept per account in a file named after the uin, and a null account
        // yields a file ending in "null". Speaker is the default until setSpeakerOn writes a
        // value.
        return app.getSharedPreferences("qfav_audio_" + getAccount(), Context.MODE_PRIVATE).getBoolean("speaker_on", true);
    }

    public void setSpeakerOn(boolean on) {
        // apply() writes in the background, unlike the commit() in setFeatureEnabled.
        app.getSharedPreferences("qfav_audio_" + getAccount(), Context.MODE_PRIVATE).edit().putBoolean("speaker_on", on).apply();
    }

    public FavoriteService getFavoriteService() {
        // Created without locking, unlike the managers below. isReadyToExit treats a service that
        // was never created as idle.
        if (favoriteService == null) {
            favoriteService = new FavoriteService(this);
        }
        return favoriteService;
    }

    public QfavMusicPlayer getMusicPlayer() {
        if (musicPlayer == null) {
            musicPlayer = new QfavMusicPlayer(BaseApplicationImpl.getContext());
        }
        return musicPlayer;
    }

    public QQRemoteProxyForQfav getRemoteProxy() {
        if (remoteProxy == null) {
            // The lock is the class object, so it is shared by every runtime in the process, while
            // the field it guards belongs to this instance.
            synchronized (QQRemoteProxyForQfav.class) {
                if (remoteProxy == null)
                    remoteProxy = new QQRemoteProxyForQfav(
                            BaseApplication.getContext());
            }
        }
        return remoteProxy;
    }

    public QfavFileManager getFileManager() {
        if (fileManager == null) {
            synchronized (QfavFileManager.class) {
                if (fileManager == null)
                    fileManager = new QfavFileManager(this);
            }
        }
        return fileManager;
    }

    public QfavFilePreviewManager getFilePreviewManager() {
        if (filePreviewManager == null) {
            synchronized (QfavFilePreviewManager.class) {
                if (filePreviewManager == null) {
                    filePreviewManager = new QfavFilePreviewManager(this);
                }
            }
        }
        return filePreviewManager;
    }

    public QfavNetManager getNetManager() {
        if (netManager == null) {
            synchronized (QfavNetManager.class) {
                if (netManager == null)
                    netManager = new QfavNetManager(this);
            }
        }
        return netManager;
    }

    public EntityManagerFactory getEntityManagerFactory() {
        String accountUin = getAccount();
        // A missing account maps to an empty name, so the factory is always given a non-null
        // string.
        if (accountUin == null)
            accountUin = "";
        // Locking on this ensures a single factory per runtime. verifyAuthentication runs before
        // the field is set, so other callers never get a factory that skipped it. The factory is
        // bound to the account read on the first call, and later calls reuse it.
        synchronized (this) {
            if (emFactory == null) {
                QfavEntityManagerFactory factory = new QfavEntityManagerFactory(
                        accountUin);
                factory.verifyAuthentication();
                emFactory = factory;
            }
        }
        return emFactory;
    }

    public EntityManagerFactory getEntityManagerFactory(
            String paramString) {
        // The argument is ignored; every caller gets the one factory of this runtime.
        return getEntityManagerFactory();
    }

    public BaseApplication getApp() {
        return this.app;
    }

    public String getCurrentAccountUin() {
        return super.getAccount();
    }

    public int getAppid() {
        return 30272;
    }

    /**
     * 创建数据库EntityManager
     */
    public EntityManager createEntityManager() {
        return getEntityManagerFactory().createEntityManager();
    }

    public boolean isUserLoggedIn() {
        return super.isLogin();
    }

    public String getFriendNick(String uin) {
        // This and the lookups down to getFaceBitmap forward to infoProvider, which onCreate
        // creates, so they need onCreate to have run first.
        return infoProvider.getFriendNick(uin);
    }

    public String getCurrentNickname() {
        return infoProvider.getCurrentNickname();
    }

    public String getSelfInfo() {
        return infoProvider.getSelfInfo();
    }

    public String getTroopMemberName(String troopUin, String memberUin) {
        return infoProvider.getTroopMemberName(troopUin, memberUin);
    }

    public String getDiscussionMemberName(String discussionUin,
                                    String memberUin) {
        return infoProvider.getDiscussionMemberName(discussionUin, memberUin);
    }

    public String getTroopName(String troopUin) {
        return infoProvider.getTroopName(troopUin);
    }

    public String getDiscussionName(String discussionUin) {
        return infoProvider.getDiscussionName(discussionUin);
    }

    public String getDisplayName(String uin) {
        return infoProvider.getDisplayName(uin);
    }

    public Bitmap getFaceBitmap(String uin) {
        return infoProvider.getFaceBitmap(uin);
    }

    public INetEngine getNetEngine(int engineIndex) {
        // Index 0 and index 1 each get their own communicator and engine, started before being
        // wrapped; any other index returns null.
        if (engineIndex == 0) {
            if (sDefaultHttpEngine == null) {
                HttpCommunicator _httpCommunicator = new HttpCommunicator(
                        this, 128);
                _httpCommunicator.start();
                sDefaultHttpEngine = new OldHttpEngine(_httpCommunicator,
                        true);
            }
            return sDefaultHttpEngine;
        }
        if (1 == engineIndex) {
            if (sSecondaryHttpEngine == null) {
                HttpCommunicator _httpCommunicator = new HttpCommunicator(
                        this, 128);
                _httpCommunicator.start();
                sSecondaryHttpEngine = new OldHttpEngine(_httpCommunicator,
                        true);
            }
            return sSecondaryHttpEngine;
        }
        return null;
    }

    public boolean isFeatureEnabled() {
        @SuppressWarnings("deprecation")
        int mode;
        // On API levels above 10 the file is opened in multi-process mode, so values written by
        // other processes are seen here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            mode = Context.MODE_MULTI_PROCESS;
        } else {
            mode = Context.MODE_PRIVATE;
        }
        SharedPreferences spref = BaseApplicationImpl.getApplication()
                .getSharedPreferences("mobileQQ", mode);
        String key = BaseApplication.getContext().getString(
                2131628717);
        // The key is the text of a string resource followed by the uin, so with resource text "K"
        // and uin "100" the key is "K100". A missing key reads as enabled.
        key = key + getCurrentAccountUin();
        return spref.getBoolean(key, true);
    }

    public void setFeatureEnabled(boolean enabled) {
        SharedPreferences.Editor localEditor = BaseApplicationImpl
                .getApplication().getSharedPreferences(
                        "mobileQQ",
                        Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE)
                .edit();
        String prefKey = BaseApplication.getContext().getString(
                2131628717)
                + getCurrentAccountUin();
        localEditor.putBoolean(prefKey, enabled);
        // commit() writes synchronously before returning, so a read in another process right after
        // sees the new value.
        localEditor.commit();
    }

    public void countFlow(boolean paramBoolean1, int paramInt1,
                          int paramInt2, int paramInt3, long paramLong) {
        // Traffic reported by the HTTP communicators is forwarded to the host tagged with the
        // current account.
        sendAppDataIncerment(getAccount(), paramBoolean1, paramInt1, paramInt2,
                paramInt3, paramLong);
    }

    public void exitProcess2(boolean exitNow) {
        QLog.i("belbebex", 1, "exitProcess(" + exitNow
                + ") called, readyToExit is " + isReadyToExit());
        // With exitNow the process is killed at once, even if the favourite service still has
        // pending requests. Otherwise a check loop starts, but only if none is queued, so repeated
        // exit broadcasts do not run parallel loops.
        if (exitNow) {
            exitHandler.removeMessages(MSG_CHECK_EXIT);
            onDestroy();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (!exitHandler.hasMessages(MSG_CHECK_EXIT)) {
            scheduleExitCheck();
        }
    }

    public void cancelExitCheck() {
        exitHandler.removeMessages(MSG_CHECK_EXIT);
    }

    private boolean isReadyToExit() {
        // Ready when the favourite service was never created or has no pending requests.
        return (this.favoriteService == null)
                || (!this.favoriteService.hasPendingRequests());
    }

    private BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if ((intent == null) || (intent.getAction() == null))
                return;
            // Only the uin from the extra is passed to switchAccount; the SimpleAccount object
            // serves just to carry it.
            if ("com.tencent.tim.account.ACCOUNT_CHANGED"
                    .equals(intent.getAction())) {
                String account = intent.getStringExtra("account");
                SimpleAccount acc = new SimpleAccount();
                acc.setUin(account);
                acc.setAttribute("is_logined", "true");
                QLog.i("belbebex", 1, "switching account");
                switchAccount(acc.getUin(), null);
                return;
            }
            // A logout, or the exit action built from this package's name, ends the process
            // immediately without waiting for pending requests.
            if (("com.tencent.tim.account.LOGOUT".equals(intent
                    .getAction()))
                    || (("com.tencent.tim.account.EXIT_"
                    + app.getPackageName()).equals(intent
                    .getAction()))) {
                QLog.i("belbebex", 1, "receive broacast action="
                        + intent.getAction());
                exitProcess2(true);
            }
        }
    };

    private BroadcastReceiver qqExitBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // The broadcast must carry extras, its verify token must match the hash for this or
            // the previous minute, and its process list must name this process or be empty. Only
            // then does the waiting exit begin.
            if ((intent == null) || (!"com.tencent.tim.process.exit".equals(intent.getAction()))) {
                return;
            }
            if (intent.getExtras() == null) {
                return;
            }
            ArrayList list = intent.getExtras().getStringArrayList("procNameList");
            String verifyToken = intent.getExtras().getString("verify");
            if ((isLegalBroadcast(verifyToken, list)) &&
                    (isContainsProc(list))) {
                QLog.i("belbebex", 1, "exiting, action=" + intent.getAction());
                QfavAppInterface.this.exitProcess2(false);
            }
        }
    };

    private void scheduleExitCheck() {
        this.exitCheckCount += 1;
        // For example, the third call sets the count to 3 and waits 3000 ms, while the 70th would
        // compute 70000 and wait 64000.
        long delayMillis = this.exitCheckCount * EXIT_CHECK_STEP_MILLIS;
        if (delayMillis > MAX_EXIT_CHECK_DELAY_MILLIS) {
            delayMillis = MAX_EXIT_CHECK_DELAY_MILLIS;
        }
        this.exitHandler.sendEmptyMessageDelayed(MSG_CHECK_EXIT, delayMillis);
        QLog.d("belbebex", 1, "continue waiting to exit:check times=" +
                this.exitCheckCount + "delay millis=" + delayMillis);
    }

    private void registerAccountReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.tim.account.ACCOUNT_CHANGED");
        filter.addAction("com.tencent.tim.account.LOGOUT");
        filter.addAction("com.tencent.tim.account.EXIT_" + this.app.getPackageName());
        // Registered as not exported, so broadcasts from other apps do not reach it; the three
        // actions match the branches in accountReceiver.
        ContextCompat.registerReceiver(this.app, this.accountReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void registerProcessExitReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.tim.process.exit");
        ContextCompat.registerReceiver(this.app, this.qqExitBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    // Double MD5 over the action, the current time down to the minute and the process list
    private String getLocalVerify(ArrayList<String> procNameList, boolean isLast) {
        // Sender and receiver must build the same text from their clocks, so this check only
        // passes while both devices agree to the minute.
        Time localTime = new Time();
        localTime.setToNow();
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("com.tencent.tim.process.exit");
        localStringBuilder.append(localTime.year);
        // Time.month counts from 0, so adding 1 gives the calendar month; the fields are appended
        // without padding or separators.
        localStringBuilder.append(localTime.month + 1);
        localStringBuilder.append(localTime.monthDay);
        localStringBuilder.append(localTime.hour);
        // The isLast variant uses the previous minute, which lets a token made just before a
        // minute boundary still pass.
        if (isLast) {
            localStringBuilder.append(localTime.minute - 1);
        } else {
            localStringBuilder.append(localTime.minute);
        }
        // The list is appended in its toString form, so ["a","b"] adds "[a, b]" and a null list
        // adds "null"; the order of names therefore matters.
        localStringBuilder.append(procNameList == null ? "null" : procNameList.toString());
        // The hex digest of the text is put in front of the text, and the result is hashed again.
        return MD5.toMD5(MD5.toMD5(localStringBuilder.toString()) + localStringBuilder.toString());
    }

    private boolean isLegalBroadcast(String verify, ArrayList<String> procNameList)
    {
        // A missing or empty token is rejected before any hash is computed.
        if ((verify == null) || (verify.length() == 0)) {
            return false;
        }
        // At 10:05, for example, tokens made for minute 5 or minute 4 of hour 10 are accepted.
        return (verify.equals(getLocalVerify(procNameList, false))) || (verify.equals(getLocalVerify(procNameList, true)));
    }

    private boolean isContainsProc(ArrayList<String> procNameList)
    {
        // A null or empty list means the exit applies to every process, so it counts as a match.
        if ((procNameList == null) || (procNameList.size() == 0)) {
            return true;
        }
        // Matches when the list holds this process's name as reported by the application.
        return procNameList.contains(getApplication().getTIMProcessName());
    }

    static {
        // The simple class name, "QfavAppInterface", prefixes the log line in onCreate.
        TAG = QfavAppInterface.class.getSimpleName();
    }
}
