/*
 * Runs the plugin-side runtime for troop features. It lazily creates and caches troop handlers and
 * managers, each built with this object as owner, and gives them a per-account entity store for
 * reading and saving TroopInfo records. onCreate must run first: it creates the main-looper exit
 * handler, registers the exit receiver and sets up the shared image cache. The plugin interface
 * arrives later and is pushed into remote handlers that already exist. An exit broadcast that
 * passes a time-based token check and a process-list check makes exitProcess schedule a delayed
 * message, whose handler destroys the runtime and kills the process.
 */
package com.ralrevel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.text.format.Time;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.commonsdk.cache.MQLruCache;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.MemoryManager;
import com.tencent.mobileqq.data.QQEntityManagerFactory;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.mobileqq.startup.step.Step;
import com.tencent.mobileqq.util.TroopSystemMsgUtil;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;
import com.ralrevel.manager.base.TroopManagerHandler;
import com.ralrevel.manager.ipc.TroopManageRemoteHandler;
import com.ralrevel.member.base.BizTroopHandler;
import com.ralrevel.member.base.TroopGagManager;
import com.ralrevel.member.base.TroopMemberHandler;
import com.ralrevel.member.base.TroopMemberManager;
import com.ralrevel.member.ipc.TroopMemberCardRemoteHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import mqq.app.Foreground;
import mqq.util.WeakReference;

public class TroopAppInterface extends PluginRuntime implements PluginInterfaceHelper.OnPluginInterfaceLoadedListener {
    private static final String ACTION_PROCESS_EXIT = "com.tencent.tim.process.exit";
    private static final int CHECK_EXIT_MESSAGE = 1;
    /**
     * Upper bound on the exit delay; scheduleExitCheck caps its growing delay here.
     */
    private static final int EXIT_DELAY_MAX_MILLIS = 64000;
    private static final int EXIT_DELAY_STEP_MILLIS = 1000;
    protected static final String TAG = "TroopAppInterface";
    private EntityManagerFactory entityManagerFactory;
    /**
     * Incremented by every scheduleExitCheck call and never reset, so each new schedule waits
     * longer than the one before.
     */
    private int exitCheckCount = 0;
    private Handler exitHandler = null;
    private BizTroopHandler bizTroopHandler = null;
    private TroopGagManager gagManager = null;
    private Object lock = new Object();
    private TroopManageRemoteHandler manageRemoteHandler;
    private TroopManagerHandler managerHandler = null;
    private TroopMemberCardRemoteHandler memberCardRemoteHandler;
    private TroopMemberHandler memberHandler = null;
    private TroopMemberManager memberManager = null;
    /**
     * Observers are kept in insertion order; addObserver skips one that is already present, so
     * each observer appears at most once.
     */
    public List<BusinessObserver> observers = new Vector();
    private PluginInterface pluginInterface;
    private BroadcastReceiver qqExitBroadcastReceiver = new ProcessExitReceiver();

    /**
     * Holds its owner through a weak reference so a pending delayed exit message does not keep the
     * runtime reachable; if the owner has been collected, the message is dropped.
     */
    static class ExitHandler extends Handler {
        private final WeakReference<TroopAppInterface> ownerRef;

        public ExitHandler(Looper looper, TroopAppInterface entity) {
            super(looper);
            this.ownerRef = new WeakReference(entity);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TroopAppInterface entity = (TroopAppInterface) this.ownerRef.get();
            if (entity != null) {
                switch (msg.what) {
                    // Case 1 is CHECK_EXIT_MESSAGE: release the runtime's resources first, then
                    // end this process.
                    case 1:
                        entity.onDestroy();
                        Process.killProcess(Process.myPid());
                        return;
                    default:
                        return;
                }
            }
        }
    }

    class ProcessExitReceiver extends BroadcastReceiver {
        ProcessExitReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            // The process list and token come from the extras. The process exits only when the
            // token matches and the list either names this process or is empty.
            if (intent != null && TroopAppInterface.ACTION_PROCESS_EXIT.equals(intent.getAction())) {
                ArrayList<String> procNameList = intent.getExtras().getStringArrayList("procNameList");
                String verify = intent.getExtras().getString("verify");
                if (TroopAppInterface.this.isLegalBroadcast(verify, procNameList) && TroopAppInterface.this.isContainsProc(procNameList)) {
                    QLog.i(TroopAppInterface.TAG, 1, "exiting, action=" + intent.getAction());
                    TroopAppInterface.this.exitProcess(false);
                }
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must exist before any exit broadcast arrives, because exitProcess uses it without a null
        // check.
        this.exitHandler = new ExitHandler(Looper.getMainLooper(), this);
        // The interface is delivered asynchronously to onPluginInterfaceLoaded, so
        // getPluginInterface can return null until that callback has run.
        PluginInterfaceHelper.getPluginInterface(BaseApplicationImpl.getApplication(), this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PROCESS_EXIT);
        BaseApplicationImpl.getApplication().registerReceiver(this.qqExitBroadcastReceiver, filter);
        // The image cache is a static shared by the process, so it is sized and built only once,
        // at one eighth of the value MemoryManager reports.
        if (BaseApplicationImpl.sImageCache == null) {
            BaseApplicationImpl.sImageCacheSize = (int) (MemoryManager.getMemorySize() / 8);
            BaseApplicationImpl.sImageCache = new MQLruCache(BaseApplicationImpl.sImageCacheSize);
            Step.AmStepFactory.createStep(11, BaseApplicationImpl.sDirector, null).step();
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, String.format("Image cache allocated, size: %d...", new Object[]{Integer.valueOf(BaseApplicationImpl.sImageCacheSize)}));
            }
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Android throws if the receiver is not registered, for example when destroy runs twice;
        // the catch keeps that from escaping.
        try {
            BaseApplicationImpl.getApplication().unregisterReceiver(this.qqExitBroadcastReceiver);
            if (this.manageRemoteHandler != null) {
                this.manageRemoteHandler.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPluginInterfaceLoaded(PluginInterface pluginInterface) {
        this.pluginInterface = pluginInterface;
        // Only remote handlers already created receive the interface here; a handler created later
        // does not get it from this method.
        if (this.manageRemoteHandler != null) {
            this.manageRemoteHandler.setPluginInterface(this.pluginInterface);
        }
        if (this.memberCardRemoteHandler != null) {
            this.memberCardRemoteHandler.setPluginInterface(this.pluginInterface);
        }
    }

    public PluginInterface getPluginInterface() {
        return this.pluginInterface;
    }

    public String getCurrentAccountUin() {
        return getAccount();
    }

    public void addObserver(BusinessObserver observer) {
        if (!this.observers.contains(observer)) {
            this.observers.add(observer);
        }
    }

    public void removeObserver(BusinessObserver observer) {
        this.observers.remove(observer);
    }

    public EntityManagerFactory getEntityManagerFactory() {
        // An account is required because the factory is keyed by it; without one the method throws
        // rather than returning null.
        String vuin = getAccount();
        if (vuin == null) {
            throw new IllegalStateException("Can not create a entity factory, the account is null.");
        }
        // Creation is guarded by this object's monitor, so concurrent callers get one factory, and
        // it is authenticated before it is stored.
        synchronized (this) {
            if (this.entityManagerFactory == null) {
                QQEntityManagerFactory factory = new QQEntityManagerFactory(vuin);
                factory.verifyAuthentication();
                this.entityManagerFactory = factory;
            }
        }
        return this.entityManagerFactory;
    }

    /**
     * Returns false without touching storage when the troop or its uin is missing. A status of
     * 1000 goes through persistOrReplace and reports true; any other status returns the result of
     * update. The entity manager is closed on every path that reaches storage.
     */
    public boolean saveTroopInfo(TroopInfo troop) {
        if (troop == null || TextUtils.isEmpty(troop.troopuin)) {
            return false;
        }
        boolean result = true;
        EntityManager entityMng = getEntityManagerFactory().createEntityManager();
        if (troop.getStatus() == 1000) {
            entityMng.persistOrReplace(troop);
        } else {
            result = entityMng.update(troop);
        }
        entityMng.close();
        return result;
    }

    /**
     * Never returns null. A stored record is returned as found; otherwise a fresh TroopInfo is
     * filled from TroopSystemMsgUtil. An empty uin skips the lookup entirely.
     */
    public TroopInfo getTroopInfo2(String troopUin) {
        TroopInfo troop = new TroopInfo();
        if (!(troopUin == null || "".equals(troopUin))) {
            EntityManager entityMng = getEntityManagerFactory().createEntityManager();
            TroopInfo troopRet = (TroopInfo) entityMng.find(TroopInfo.class, troopUin);
            entityMng.close();
            if (troopRet != null) {
                troop = troopRet;
            } else {
                troop.troopname = TroopSystemMsgUtil.dg(BaseApplicationImpl.getApplication(), troopUin);
                troop.dwGroupFlagExt = TroopSystemMsgUtil.dh(BaseApplicationImpl.getApplication(), troopUin);
                if (!isNonEmpty(troop.troopname)) {
                    troop.troopname = troopUin;
                }
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, StringUtil.ac(new Object[]{"getTroopInfo()", troopUin, Long.valueOf(troop.dwGroupFlagExt)}));
        }
        // Also covers stored records with an empty name, so the uin is the fallback display name;
        // for an empty or null uin the name becomes that same value.
        if (!isNonEmpty(troop.troopname)) {
            troop.troopname = troopUin;
        }
        return troop;
    }

    private boolean isNonEmpty(String str) {
        return (str == null || "".equals(str)) ? false : true;
    }

    public void exitProcess(boolean isExitTogether) {
        // An immediate exit cancels any pending delayed exit first, so the handler cannot run
        // onDestroy a second time.
        if (isExitTogether) {
            this.exitHandler.removeMessages(1);
            onDestroy();
            Process.killProcess(Process.myPid());
            return;
        }
        // An exit already scheduled absorbs repeated requests, so several broadcasts produce only
        // one pending message.
        if (this.exitHandler.hasMessages(1)) {
            return;
        }
        scheduleExitCheck();
    }

    // Each check waits one second longer than the last, up to the maximum delay.
    private void scheduleExitCheck() {
        this.exitCheckCount++;
        // The first call waits 1000 ms and the fifth 5000 ms; from the 64th call on, the delay
        // stays at 64000 ms, for example 70 × 1000 is capped to 64000.
        long delay = (long) (this.exitCheckCount * 1000);
        if (delay > 64000) {
            delay = 64000;
        }
        this.exitHandler.sendEmptyMessageDelayed(1, delay);
        QLog.d(TAG, 1, "continue waiting to exit:check times=" + this.exitCheckCount + "delay millis=" + delay);
    }

    private boolean isContainsProc(ArrayList<String> param) {
        // A missing or empty list counts as addressed to every process, so it matches this one.
        if (param == null || param.size() == 0) {
            return true;
        }
        return param.contains(getApplication().getTIMProcessName());
    }

    // Token built from the action, the current time to the minute and the process list.
    private String getLocalVerify(ArrayList<String> procNameList, boolean isPreviousMinute) {
        Time nowTime = new Time();
        nowTime.setToNow();
        StringBuilder temp = new StringBuilder();
        temp.append(ACTION_PROCESS_EXIT);
        temp.append(nowTime.year);
        // Time.month is zero-based, so one is added. Fields are appended without padding: hour 14,
        // minute 7 gives "147", and the previous-minute variant gives "146".
        temp.append(nowTime.month + 1);
        temp.append(nowTime.monthDay);
        temp.append(nowTime.hour);
        if (isPreviousMinute) {
            temp.append(nowTime.minute - 1);
        } else {
            temp.append(nowTime.minute);
        }
        temp.append(procNameList == null ? "null" : procNameList.toString());
        // The final token is the MD5 of the first MD5 digest concatenated with the plain string.
        String md5 = MD5.toMD5(temp.toString());
        return MD5.toMD5(md5 + temp.toString());
    }

    private boolean isLegalBroadcast(String verify, ArrayList<String> procNameList) {
        // Exit broadcasts are ignored while the Foreground activity counter is above zero, so a
        // visible process is not killed.
        if (Foreground.sCountActivity > 0) {
            return false;
        }
        if (verify == null || verify.length() == 0) {
            return false;
        }
        // Both the current and the previous minute are accepted, so a broadcast sent just before a
        // minute changes still verifies when it is received.
        if (verify.equals(getLocalVerify(procNameList, false)) || verify.equals(getLocalVerify(procNameList, true))) {
            return true;
        }
        return false;
    }

    /**
     * This getter and getEntityManagerFactory share this object's monitor; the other lazy getters
     * below are not synchronized.
     */
    public synchronized TroopManageRemoteHandler getManageRemoteHandler() {
        if (this.manageRemoteHandler == null) {
            this.manageRemoteHandler = new TroopManageRemoteHandler(BaseApplicationImpl.getApplication(), this);
        }
        return this.manageRemoteHandler;
    }

    /**
     * Created on first use with the application context and this runtime, then reused;
     * onPluginInterfaceLoaded sets its plugin interface only if it already exists.
     */
    public TroopMemberCardRemoteHandler getMemberCardRemoteHandler() {
        if (this.memberCardRemoteHandler == null) {
            this.memberCardRemoteHandler = new TroopMemberCardRemoteHandler(BaseApplicationImpl.getApplication(), this);
        }
        return this.memberCardRemoteHandler;
    }

    /**
     * The handlers and managers below are each created on first call with this runtime as owner
     * and reused afterwards.
     */
    public TroopManagerHandler getManagerHandler() {
        if (this.managerHandler == null) {
            this.managerHandler = new TroopManagerHandler(this);
        }
        return this.managerHandler;
    }

    public BizTroopHandler getBizTroopHandler() {
        if (this.bizTroopHandler == null) {
            this.bizTroopHandler = new BizTroopHandler(this);
        }
        return this.bizTroopHandler;
    }

    public TroopMemberHandler getMemberHandler() {
        if (this.memberHandler == null) {
            this.memberHandler = new TroopMemberHandler(this);
        }
        return this.memberHandler;
    }

    public TroopGagManager getGagManager() {
        if (this.gagManager == null) {
            this.gagManager = new TroopGagManager(this);
        }
        return this.gagManager;
    }

    public TroopMemberManager getMemberManager() {
        if (this.memberManager == null) {
            this.memberManager = new TroopMemberManager(this);
        }
        return this.memberManager;
    }
}
