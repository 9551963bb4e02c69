/*
 * Acts as the application-runtime object for the Qlink process. The constructor publishes itself
 * in sInstance and runs a startup step; onCreate sizes the shared image cache, registers the
 * account and process-exit receivers, initialises QlinkProxyForQQ and the loyal observer, then
 * reports the start. The logic engine, live manager and loyal observer are created lazily under
 * one lock and shared. Account broadcasts and verified exit broadcasts both end in exitProcess,
 * which reports an exit state and kills the process a second later. An exit broadcast is obeyed
 * only while the live manager holds no keep locks.
 */
package com.tencent.qlink.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.format.Time;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.commonsdk.cache.MQLruCache;
import com.tencent.mobileqq.app.MemoryManager;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.startup.director.StartupDirector;
import com.tencent.mobileqq.startup.step.Step;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import mqq.app.Constants;
import mqq.app.MobileQQ;

public class QlinkAppInterface extends AppInterface {
    private static final String TAG = "QlinkAppInterface";
    
    /**
     * Assigned in the constructor, so it refers to the most recently constructed instance and is
     * null before any exists.
     */
    public static QlinkAppInterface sInstance;

    /**
     * Guards lazy creation of the three helpers, so concurrent callers each get one shared
     * instance.
     */
    private Object mInstanceLock = new Object();
    private QlinkLogicEngine logicEngine = null;
    private QlinkLiveManager liveManager = null;
    private QlinkLoyalObs loyalObs;
    private static final String ACTION_PROCESS_EXIT = "com.tencent.tim.process.exit";

    private boolean mRunningOnBackground;

    /**
     * Created on first call; later callers, including the LOGIN branch of accountReceiver, reuse
     * the same engine.
     */
    public QlinkLogicEngine getLogicEngine() {
        synchronized (mInstanceLock) {
            if (logicEngine == null) {
                logicEngine = new QlinkLogicEngine(this);
            }
            return logicEngine;
        }
    }

    /**
     * This is the manager consulted by qqExitBroadcastReceiver; creating it does not arm its
     * release timer, which only its start() does.
     */
    public QlinkLiveManager getLiveManager() {
        synchronized (mInstanceLock) {
            if(liveManager == null) {
                liveManager = new QlinkLiveManager(this);
            }
            return liveManager;
        }
    }

    public QlinkLoyalObs getLoyalObs() {
        synchronized (mInstanceLock) {
            if (loyalObs == null) {
                loyalObs = new QlinkLoyalObs(this);
            }
            return loyalObs;
        }
    }
    
    /**
     * sInstance is assigned before runStartupDirector, so it is already set while the startup step
     * runs.
     */
    public QlinkAppInterface(BaseApplicationImpl application, String processName) {
        super(application, processName);
        sInstance = this;
        runStartupDirector();
    }
    public int getAppid(){
        return AppSetting.APP_ID;
    }
    private void runStartupDirector() {
        // Builds the step with a fresh StartupDirector and runs it synchronously on the
        // constructing thread.
        Step step = Step.AmStepFactory.createStep(11, new StartupDirector(), null);
        step.step();
    }
    
    /**
     * 初始化图片内存缓存buffer
     */
    private void initImageCache() {
        // The cache is static on BaseApplicationImpl, so an existing one is kept as is and never
        // resized here.
        if (BaseApplicationImpl.sImageCache != null) {
            return;
        }
        try {
            // 缓存大小取 MemoryManager 给出内存的十分之一
            BaseApplicationImpl.sImageCacheSize = (int) (MemoryManager.getMemorySize() / 10);
            if (BaseApplicationImpl.sImageCacheSize <= 2 * 1024 * 1024) {
                // 最少2M
                BaseApplicationImpl.sImageCacheSize = 2 * 1024 * 1024;
            }
            BaseApplicationImpl.sImageCache = new MQLruCache<String, Object>(BaseApplicationImpl.sImageCacheSize) {

                @Override
                public int sizeOf(String key, Object value) {
                    if (value instanceof Bitmap) {
                        // A Bitmap is weighed by its pixel bytes, e.g. 400 row bytes times 300
                        // rows is 120000; any other value gets the cache's default weight.
                        return ((Bitmap) value).getRowBytes() * ((Bitmap) value).getHeight();
                    } else {
                        return super.sizeOf(key, value);
                    }
                }
            };

        } catch (Exception e) {
            // On failure sImageCache stays null, so a later initImageCache call tries again.
            e.printStackTrace();
        }
    }

    private String version = "Qlink_1.0";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "QlinkApp  onCreate Ver[" + version + "]");
        initImageCache();
        super.onCreate(savedInstanceState);
        TimeFormatterUtils.init();
        // The receivers are registered before QlinkProxyForQQ is initialised, so exit and account
        // broadcasts can already arrive during the rest of onCreate.
        registerAccountReceiver();
        registerProcessExitReceiver();
        QlinkProxyForQQ.getInstance().init(getApp().getApplicationContext());
        // Creates the loyal observer if needed and initialises it before the start notification
        // goes out.
        getLoyalObs().init();
        QlinkProxyForQQ.getInstance().notifyQlinkStart();
    }

    public String getCurrentAccountUin() {
        return getAccount();
    }

    public BaseApplication getApp() {
        return app;
    }

    @Override
    public void onRunningBackground() {
        super.onRunningBackground();
        mRunningOnBackground = true;
        getLoyalObs().notifyRunningBackground();
    }

    @Override
    public void onRunningForeground() {
        super.onRunningForeground();
        mRunningOnBackground = false;
        getLoyalObs().notifyRunningForeground();
    }

    public boolean isBackgroundRuning() {
        return mRunningOnBackground;
    }
    public EntityManagerFactory getEntityManagerFactory(String currentAccountUin) {
        return null;
    }

    /**
     * Reads the property stored under the nickName key followed by the uin; a missing or empty
     * value falls back to the uin itself, so only a null uin yields null.
     */
    public String getNickName(String uin) {
        if (uin == null) {
            return null;
        }
        String nickname = getApplication().getProperty(Constants.PropertiesKey.nickName.toString() + uin);
        if(nickname == null || nickname.length() == 0){
            nickname = uin;
        }
        return nickname;
    }

    /**
     * Builds the expected exit token from the action, year, one-based month (Time.month counts
     * from 0), day, hour, minute and the process list, or the text null. The MD5 of that string is
     * put in front of it, and the whole is hashed again. With isTmp the minute is one less, giving
     * the token made during the previous minute.
     */
    private static String getLocalVerify(ArrayList<String> procNames, boolean isTmp) {
        Time time = new Time();
        time.setToNow();
        StringBuilder sb = new StringBuilder();
        sb.append(ACTION_PROCESS_EXIT);
        sb.append(time.year);
        sb.append(time.month+1);
        sb.append(time.monthDay);
        sb.append(time.hour);
        if(!isTmp){
        	sb.append(time.minute); 
        }else{
        	sb.append(time.minute - 1); 
        }
        sb.append(procNames == null ? "null" : procNames.toString());
        String innerDigest = MD5.toMD5(sb.toString());
        sb.insert(0, innerDigest);
        return MD5.toMD5(sb.toString());
    }
    /**
     * Accepts a token matching either the current or the previous minute for the same process
     * list, so a token stays valid for roughly one to two minutes after it is made; null or empty
     * tokens are refused.
     */
    private static boolean isLegalBroadcast(String verify, ArrayList<String> procNames) {
        if(verify == null || verify.length() == 0)
            return false;
        else 
        	return verify.equals(getLocalVerify(procNames, false)) || verify.equals(getLocalVerify(procNames, true));
    }
    
    /**
     * A null or empty list addresses every process; otherwise this process's own name must appear
     * in the list.
     */
    private boolean isContainsProc(ArrayList<String> procNames) {
        if(procNames == null || procNames.size() == 0) {
            return true;
        }
        return procNames.contains(getApplication().getTIMProcessName());
    }
    
    /**
     * Unregisters both receivers first so they cause no further exits; any exception here is only
     * printed.
     */
    public void exitProcess() {
        try{
            app.unregisterReceiver(accountReceiver);
            app.unregisterReceiver(qqExitBroadcastReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
        Bundle data = new Bundle();
        data.putBoolean("qlinkexit", true);
        // The qlinkexit flag is sent through QlinkProxyForQQ, and the kill is posted one second
        // later on the sub-thread handler, leaving time for that report to go out.
        QlinkProxyForQQ.getInstance().sendWorkState(data);
        ThreadManager.getSubThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 1000);
    }
    
    /**
     * Acts only when the token verifies, the list names this process or is empty, and no keep lock
     * is held; while a lock is held the broadcast is dropped, not deferred.
     */
    private BroadcastReceiver qqExitBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action == null) return ;
            if(ACTION_PROCESS_EXIT.equals(action)) {
                //如果存在包含当前进程的验证没有过期的广播，且没有保活锁，则退出当前进程
                ArrayList<String> procNames = intent.getExtras().getStringArrayList("procNameList");
                String verify = intent.getExtras().getString("verify");
                if(isLegalBroadcast(verify, procNames) && isContainsProc(procNames)) {
                    if (getLiveManager().hasNoLocks()){
                        if (QLog.isColorLevel()) {
                            QLog.e(TAG, 2, "***exitProcexx*** receive broacast action=" + intent.getAction());
                        }
                        exitProcess();
                    }
                }
            }
        }
    };
    
    private void registerProcessExitReceiver() {
        IntentFilter fliter = new IntentFilter();
        fliter.addAction(ACTION_PROCESS_EXIT);
        app.registerReceiver(qqExitBroadcastReceiver, fliter);
    }
    
    /**
     * 注册帐号信息变更、踢，过期广播的接收者
     */
    private void registerAccountReceiver() {
        // The EXIT action carries this app's package name as a suffix, and accountReceiver
        // compares against the same suffix built from MobileQQ's context.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.tim.account.ACCOUNT_KICKED");
        //退出
        filter.addAction("com.tencent.tim.account.EXIT_" + app.getPackageName());
        //帐号信息变更
        filter.addAction("com.tencent.tim.account.ACCOUNT_CHANGED");
        // 帐号过期
        filter.addAction("com.tencent.tim.account.ACCOUNT_EXPIRED");

        filter.addAction("com.tencent.tim.account.LOGOUT");
        filter.addAction("com.tencent.tim.account.LOGIN");
        app.registerReceiver(accountReceiver, filter);
    }
    /**
     * Kick, expiry, logout, account change and package exit all end the process at once without
     * consulting the live manager; LOGIN only stops the logic engine, creating it first if needed.
     */
    private BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals("com.tencent.tim.account.ACCOUNT_CHANGED")
                    || action.equals("com.tencent.tim.account.ACCOUNT_KICKED")
                    || action.equals("com.tencent.tim.account.ACCOUNT_EXPIRED")
                    || action.equals("com.tencent.tim.account.LOGOUT")
                    || action.equals("com.tencent.tim.account.EXIT_" + MobileQQ.getContext().getPackageName())) {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "***exitProcexx*** receive broacast action=" + intent.getAction());
                }
                exitProcess();
            } else if(action.equals("com.tencent.tim.account.LOGIN")) {
                getLogicEngine().stop();
            }
        }
    };

    @Override
    public void onDestroy() {
        try {
            // exitProcess may already have unregistered this receiver, in which case Android
            // throws IllegalArgumentException, which is logged and ignored.
            app.unregisterReceiver(qqExitBroadcastReceiver);
        } catch (IllegalArgumentException exeption) {
            if(QLog.isColorLevel()){
                QLog.d(TAG, 2, "unregisterReceiver: ",exeption);
            }
        }
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "QlinkApp  onDestroy");
        getLoyalObs().unregisterAvatarReceiver();
        super.onDestroy();
    }
}
