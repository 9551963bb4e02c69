/*
 * Base activity shared by the Qlink screens. It binds to the QlinkAppInterface runtime, acquires a
 * keep-alive lock on create and releases it on destroy, and builds a translucent status bar once,
 * on the first qualifying resume. The static currentActivity field links instances to one
 * process-wide shake listener: turnOnShake and onResume point it at this instance, and onDestroy
 * unregisters the listener only while this instance is still current. Activity launches are
 * wrapped so exceptions are logged, not thrown. It also offers a shortcut prompt dialog, limited
 * by counters kept in QlinkSharedPref.
 */
package com.tencent.qlink.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.ScreenShot;
import com.tencent.mobileqq.app.ShakeListener;
import com.tencent.mobileqq.msf.sdk.SettingCloneUtil;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.app.QlinkLiveManager;
import com.tencent.qlink.data.QlinkSharedPref;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qlink.widget.QlinkCustomWithCheckBoxDialog;
import com.tencent.theme.SkinnableActivityProcesser;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.plugin.PluginIphoneTitleBarActivity;

/**
 * Qlink 界面的基类
 */
public abstract class QlinkBaseActivity extends PluginIphoneTitleBarActivity {

    /**
     * Built from the runtime class, so log lines from a subclass carry the subclass name rather
     * than this base class's name.
     */
    private final String TAG = getClass().getSimpleName();
    
    public QlinkAppInterface appInterface;
    public SystemBarCompact mSystemBarComp;

    /**
     * Static and process-wide, so it can outlive the activity. It is set by onResume and
     * turnOnShake, read by shakeListener at callback time, and cleared by turnOffShake.
     */
    static QlinkBaseActivity currentActivity = null;

    private SkinnableActivityProcesser processer;
    ScreenShot screenShot;
    boolean isMoveToBG;

    private RelativeLayout titleRoot;

    /**
     * Created and acquired in onCreate by setupLiveKeepLock, then released in onDestroy. onDestroy
     * calls release directly, so onCreate must have set it.
     */
    private QlinkLiveManager.KeepLock keepLock = null;
    private boolean inQQPage = false;
    /**
     * Makes onResume build the translucent status bar and its SystemBarCompact only once per
     * instance, not on every resume.
     */
    private boolean statusBarSetup = false;
    protected boolean mFinished = false;
    
    /**
     * One listener object serves every instance. It finds its activity through currentActivity
     * when a shake arrives, so it logs against the current instance and returns at once when there
     * is none.
     */
    private static final ShakeListener shakeListener = new ShakeListener() {
        public void onTurnShake() {
            QlinkBaseActivity localActivity = QlinkBaseActivity.currentActivity;
            if (localActivity == null) {
                return;
            }
            QlinkAppUtil.Log.i(localActivity.TAG, QlinkAppUtil.Log.USR, "@@Shaking, activity is " + localActivity.getClass().getSimpleName());
            return;
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // appInterface stays null when the runtime is of another type. setupLiveKeepLock, called
        // next, reads it.
        if(getAppRuntime() instanceof QlinkAppInterface) {
            appInterface = (QlinkAppInterface) getAppRuntime();
        }
        // Order matters: appInterface must be assigned before the keep lock is created from its
        // live manager.
        setupLiveKeepLock();
        setShake();

    }

    @Override
    public void setContentViewNoTitle(int res) {
        // When immersive status is requested and supported, the layout is inflated here and set
        // directly, so content is padded below the translucent status bar. Otherwise the parent's
        // title-bar path is used.
        if (this.mNeedStatusTrans && (ImmersiveUtils.isSupporImmersive() == 1)) {
            this.mDensity = getResources().getDisplayMetrics().density;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View v = LayoutInflater.from(this).inflate(res, null, false);
            // setFitsSystemWindows only exists from API 14, which is why the version is checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                v.setFitsSystemWindows(true);
            }
            setContentViewOriginal(v);
            init(getIntent());
        } else { //未能支持沉浸式处理
            super.setContentViewNoTitle(res);
        }
    }

    private void setShake() {
        // Reads a stored boolean, default false, for the screenshot-on-shake setting. The
        // accelerometer listener is registered only when that setting is on.
        boolean screenshotShakeOn = SettingCloneUtil.readValue(BaseApplicationImpl.getContext(), null, getString(2131628713),
                "qqsetting_screenshot_key", false);
        if (screenshotShakeOn) {
            turnOnShake();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(!statusBarSetup && mNeedStatusTrans && (ImmersiveUtils.isSupporImmersive() == 1)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Starts from one color resource and switches to the second only if
            // setStatusBarDarkMode reports that dark status-bar mode could be applied.
            int statusBarColor = getResources().getColor(2131035462);
            boolean setStatusColorSuc = ImmersiveUtils.setStatusBarDarkMode(getWindow(), true);
            if(setStatusColorSuc) {
                statusBarColor = getResources().getColor(2131035589);
            }

            this.mSystemBarComp = new SystemBarCompact(this, true, statusBarColor);
            this.mSystemBarComp.init();
            statusBarSetup = true;
        }

        // In multi-window mode the status bar height can change, so the compact bar's height is
        // refreshed on each resume once the window is attached. onWindowFocusChanged covers the
        // first focus, before attachment.
        if(mIsAttachedToWindow && this.isInMultiWindow()) {
            if(this.mSystemBarComp != null) {
                int statusBarHeight = ImmersiveUtils.getStatusBarHeight(getWindow(), this);
                this.mSystemBarComp.updateStatusBarHeight(statusBarHeight ,0);
            }

        }

        // Makes this instance the target of the shared shake listener, even if this instance never
        // called turnOnShake.
        currentActivity = this;
        
        isMoveToBG = false;
        // Records the foreground activity's class name in the "screen_shot" preferences.
        // MODE_MULTI_PROCESS is used above API 10 so other processes read fresh values. apply is
        // used above API 8 and commit otherwise, because apply exists only from API 9.
        SharedPreferences.Editor editor = getSharedPreferences("screen_shot", Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE).edit();
        editor.putString("currentactivity", getClass().getName());
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only a focus gain that comes before mIsAttachedToWindow is first set refreshes the
        // height here. After that, onResume does the refresh.
        if(hasFocus && !mIsAttachedToWindow && this.isInMultiWindow()) {
            if(this.mSystemBarComp != null) {
                int statusBarHeight = ImmersiveUtils.getStatusBarHeight(getWindow(), this);
                this.mSystemBarComp.updateStatusBarHeight(statusBarHeight ,0);
            }
        }
        this.mIsAttachedToWindow = true;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Released on both pause and stop. cleanScreenShot nulls the field, so the second call
        // does nothing.
        cleanScreenShot();
        
        // Set true here and back to false in onResume, so it is true only while the activity is
        // paused.
        isMoveToBG = true;
        return;
    }

    @Override
    public void onStop() {
        super.onStop();
        
        cleanScreenShot();
        return;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish(){
        // Set before super.finish, so subclasses can tell a finishing activity apart from one that
        // is only pausing.
        mFinished = true;
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (this.processer != null) {
            this.processer.destory();
        }
        dismissCheckBoxDialog();
        // Unregisters only if this instance is still the shake target. Destroying an activity that
        // a newer one has replaced as current leaves the shared listener registered for the newer
        // one.
        if (currentActivity == this) {
            turnOffShake();
        }
        
        // Releases the lock acquired in onCreate. This happens after the dialog is dismissed and
        // before super.onDestroy.
        this.keepLock.release();
        super.onDestroy();

        return;
    }
    
    private void cleanScreenShot() {
        if (screenShot != null) {
            screenShot.release();
            screenShot = null;
        }
    }

    /**
     * 根据intent的组件情况，判断是否需要移动到后台
     */
    public static boolean isMoveTaskToBack(Intent intent) {
        // Returns true for an implicit intent or one aimed at another package. For example, an
        // intent with no component gives true, and an explicit intent to an activity in this
        // application's package gives false.
        return ((intent.getComponent() == null) || (!intent.getComponent().getPackageName().equals(BaseApplicationImpl.getContext().getPackageName())));
    }
    
    @Override
    public void startActivity(Intent intent) {
        // Launch failures are printed and swallowed, so callers never see an exception from
        // starting an activity.
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle bundle) {
        try {
            super.startActivity(intent, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int param) {
        // Intents that stay inside this application get FLAG_ACTIVITY_NO_USER_ACTION, which keeps
        // the platform from calling onUserLeaveHint on this activity for that launch.
        if (!isMoveTaskToBack(intent)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        }
        // Attaches the string from setLastActivityName as the "leftViewText" extra. Subclasses can
        // override that method to change the label.
        intent.putExtra("leftViewText", setLastActivityName());
        try {
            super.startActivityForResult(intent, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String setLastActivityName() {
        return getString(2131624943);
    }
    
    public void turnOnShake() {
        // Registration happens on a new thread, while currentActivity is assigned at once on the
        // calling thread. The listener can therefore fire only after registration finishes, at the
        // fastest accelerometer rate.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                SensorManager localSensorManager = (SensorManager) QlinkBaseActivity.this
                        .getSystemService(android.content.Context.SENSOR_SERVICE);
                localSensorManager.registerListener(shakeListener,
                        localSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_FASTEST);
                return;
            }
        });
        thread.start();
        currentActivity = this;
    }

    /**
     * Unregisters the shared listener from all sensors and clears currentActivity, whichever
     * instance set it.
     */
    public void turnOffShake() {
        ((SensorManager) getSystemService(android.content.Context.SENSOR_SERVICE)).unregisterListener(shakeListener);
        currentActivity = null;
    }
    
    /**
     * 当监听到系统消息 回退的时候
     * 
     * @return true,自行处理，不走默认的回退功能， false, 走默认的回退功能
     */
    public boolean onBackEvent() {
        // Always finishes and returns false, so the default back handling still runs as well.
        finish();
        return false;
    }
    
    /**
     * 初始化 快传文件使用
     */
    protected ImageView fileRecordView;
    private ImageView fileRecordTip;
    /**
     * Must run after a content view that holds both image views has been set. The click handler
     * uses fileRecordTip, which is looked up after the listener is attached but before any click
     * can arrive.
     */
    public void initFileRecordView() {
        fileRecordView = (ImageView) findViewById(2131237649);
        fileRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: click filerecord:");
                // Marks the move to the file manager before the tip is hidden, the action is
                // reported and the file manager is opened.
                setInQQPage(true);
                fileRecordTip.setVisibility(View.GONE);
                QlinkProxyForQQ.getInstance().reportAction("0X8004750", 1);
                QlinkUIUtil.exitFileManager(appInterface, getOutActivity(), true);
            }
        });
        fileRecordTip = (ImageView) findViewById(2131237650);

    }

    public void hideFileRecordTip(boolean isRead) {
        // Relies on initFileRecordView having run, because fileRecordTip is only assigned there.
        fileRecordTip.setVisibility(View.GONE);
    }
    
    protected void setInQQPage(boolean state) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setInQQPage:" + inQQPage + " -> " + state);
        inQQPage = state;
    }

    public boolean isInQQPage() {
        return inQQPage;
    }

    /**
     * 创建并获取保活锁
     */
    private void setupLiveKeepLock() {
        // The lock is named after the runtime subclass and acquired at once. The matching release
        // is in onDestroy.
        keepLock = appInterface.getLiveManager().createLock(getClass().getSimpleName());
        keepLock.acquire();

    }
    
    /**
     * 子类可以自己去做相应的初始化
     */
    protected void onInitDone(){
        
    }
    
    protected QlinkCustomWithCheckBoxDialog checkBoxDialog;
    /**
     * 显示添加快捷方式弹窗
     */
    public boolean showCheckBoxDialog(DialogInterface.OnDismissListener dismissListener){
        // Prompts only if no shortcut has been added, the user has not opted out, at least one
        // transfer has happened, and fewer than 3 prompts have been shown. For example, with
        // askCount 2 the dialog shows and the count becomes 3, so no later call prompts.
        if(!QlinkSharedPref.getInstance().isShortcutAdded() && !QlinkSharedPref.getInstance().isNotTipsCreateShortcut()
                && QlinkSharedPref.getInstance().getTransCount() > 0  
                && QlinkSharedPref.getInstance().getAskCount() < 3) {
            
            // An open dialog makes this return false without using up an ask, so two prompts never
            // stack.
            if (checkBoxDialog != null) {
                return false;
            }
            
            // The count goes up before the dialog is shown, so each prompt counts once even if it
            // is dismissed without a choice.
            QlinkSharedPref.getInstance().incrementAskCount();
            
            checkBoxDialog = QlinkCustomWithCheckBoxDialog.createWithCheckBox(this);
            checkBoxDialog.setup(getString(2131631350), 
                    getString(2131631349), 
                    2131631351,
                    2131631352, 
                    2131631388, 
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            QlinkProxyForQQ.getInstance().reportAction("0X8004AF6", 1);
                            // Confirm path: saves the opt-out checkbox, adds the launcher shortcut
                            // and marks it added, so the gate above fails from then on.
                            boolean checked = checkBoxDialog.isCheckBoxChecked();
                            // 如果用户钩选了"不再提示",则上报
                            if (checked) {
                                QlinkProxyForQQ.getInstance().reportAction("0X8004AF7", 1);
                            }
                            
                            QlinkSharedPref.getInstance().setNotTipsCreateShortcut(checked);
                            QlinkUtil.addLauncherShortcut(appInterface.getApp());
                            QlinkSharedPref.getInstance().setShortcutAdded(true);
                            dismissCheckBoxDialog();
                        }
                    }, 
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel path: saves only the opt-out state. Without opting out, the
                            // user can be asked again until the count reaches 3.
                            boolean checked = checkBoxDialog.isCheckBoxChecked();
                            QlinkProxyForQQ.getInstance().reportAction("0X8004AF5", 1);
                            // 如果用户钩选了"不再提示",则上报
                            if (checked) {
                                QlinkProxyForQQ.getInstance().reportAction("0X8004AF7", 1);
                            }
                            
                            QlinkSharedPref.getInstance().setNotTipsCreateShortcut(checked);
                            dismissCheckBoxDialog();
                        }
                    });
            
            // The caller's listener runs on every dismissal, including the one
            // dismissCheckBoxDialog makes from onDestroy.
            checkBoxDialog.setOnDismissListener(dismissListener);
            
            checkBoxDialog.show();
            QlinkProxyForQQ.getInstance().reportAction("0X8004AF4", 1);
            
            return true;
        }
        return false;
    }
    
    /**
     * Nulling the reference lets a later showCheckBoxDialog create a new dialog.
     */
    public void dismissCheckBoxDialog(){
        if (checkBoxDialog != null) {
            checkBoxDialog.dismiss();
            checkBoxDialog = null;
        }
    }
    
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    
    /**
     * Sends the action through the application context, so any receiver registered for it reacts,
     * not just this activity.
     */
    public void sendDestroyBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.tencent.tim.qlink.destory.fmactivity");
        appInterface.getApp().sendBroadcast(intent);
    }
}
