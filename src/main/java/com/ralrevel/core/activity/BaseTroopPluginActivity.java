/*
 * Base activity for plugin screens that wires up skin processing, fling gestures, an immersive
 * status bar and a title bar wrapped around the content. onCreate and onDestroy hand off to the
 * overridable doOnCreate and doOnDestroy. The translucent status bar is set up only after
 * doOnCreate returns, so a subclass that builds its UI there does so first. Content goes in either
 * through the window's custom-title feature or, when mNeedStatusTrans is set, inside an inflated
 * title layout, and init(getIntent()) follows when a title bar is shown. A static name list tracks
 * instances, and delayed refresh requests are merged into a single onRefresh call.
 */
package com.ralrevel.core.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.fling.FlingAllowProvider;
import com.tencent.mobileqq.activity.fling.FlingGestureHandler;
import com.tencent.mobileqq.activity.fling.FlingHandler;
import com.tencent.mobileqq.activity.fling.FlingTrackerHandler;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ScreenShot;
import com.tencent.mobileqq.app.proxy.ProxyObserver;
import com.tencent.mobileqq.transfile.TransFileController;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.qphone.base.util.QLog;
import com.tencent.theme.SkinnableActivityProcesser;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.plugin.PluginIphoneTitleBarActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import mqq.app.BaseActivity;

/**
 * Passes itself as the callback of the SkinnableActivityProcesser built in doOnCreate, which is
 * why the theme-change hooks below exist.
 */
public class BaseTroopPluginActivity extends PluginIphoneTitleBarActivity implements SkinnableActivityProcesser.Callback {

    public static boolean unusedFlag = false;
    final static String TAG = "qqBaseActivity";
    public static boolean mAppForground = true;
    public static BaseActivity topActivity;
    public static BaseActivity foregroundActivity;
    private static boolean prefChecked = false;
    /**
     * Concurrent because finalize, which removes entries, runs on the finalizer thread rather than
     * the UI thread. It holds one entry per live instance, so two instances of the same class add
     * the name twice.
     */
    private static final Collection<String> activityNames = new ConcurrentLinkedQueue<String>(new ArrayList<String>());
    private long createdTime;
    private String className;
    private boolean titleBarHidden;
    public QQAppInterface app;
    boolean isMoveToBG;
    public FlingHandler mFlingHandler;
    SkinnableActivityProcesser processer;
    protected int mStopFlag = 0;
    /**
     * Static, so every instance shares the multi-window state written by the system UI visibility
     * listener.
     */
    public static boolean mIsInMultiScreen = false;
    protected boolean mCanLock = true;
    ScreenShot screenShot;
    public boolean mActNeedImmersive = true;

    public BaseTroopPluginActivity() {


        // Cached once here and used both in log lines and to match this instance's entry in
        // activityNames during finalize.
        className = getClass().getSimpleName();
        titleBarHidden = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Subclass setup runs before the status-bar code below, so a layout built in doOnCreate
        // exists before mSystemBarComp is created.
        doOnCreate(savedInstanceState);

        if (mNeedStatusTrans && ImmersiveUtils.isSupporImmersive() == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (mActNeedImmersive) {
                int color = getResources().getColor(R.color.trans);
                // The status bar colour stays transparent unless the window accepts dark-mode
                // status bar icons, in which case the action bar background colour is used
                // instead.
                boolean supportDarkModeStatusBar = ImmersiveUtils.setStatusBarDarkMode(getWindow(), true);
                if (supportDarkModeStatusBar) {
                    color = getResources().getColor(R.color.skin_action_bar_bg_phone);
                }
                mSystemBarComp = new SystemBarCompact(this, true, color);
            }

        }
    }

    /**
     * Hook for subclasses. onCreate ignores the returned value, so returning true or false changes
     * nothing here.
     */
    protected boolean doOnCreate(Bundle savedInstanceState) {
        this.processer = new SkinnableActivityProcesser(this, this);
        activityNames.add(getClass().getSimpleName());
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "[" + hashCode() + "]" + className + " process id =" + (Process.myPid()) + " onCreate task : " + getTaskId());
        }
        if (getAppRuntime() instanceof QQAppInterface) {
            this.app = (QQAppInterface) getAppRuntime();
        }
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The static flag limits this preference read to the first activity created in the
        // process.
        if (!prefChecked) {
            SharedPreferences pref_self = PreferenceManager.getDefaultSharedPreferences(this);
            pref_self.getBoolean(getString(R.string.aio_encount_pref_load_image), false);
            prefChecked = true;
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt yields 0 when the key is absent, so no fling handler is made. Type 1 with an
            // allowed account gives a tracker handler, and any other non-zero type gives a gesture
            // handler. For example, type 2 always gets FlingGestureHandler.
            int flingType = bundle.getInt("fling_action_key");
            if (0 != flingType && isWrapContent()) {
                if (1 == flingType && null != app
                        && FlingAllowProvider.contain(app.getCurrentAccountUin())) {
                    mFlingHandler = new FlingTrackerHandler(this);
                } else {
                    mFlingHandler = new FlingGestureHandler(this);
                }
            }
        }
        setOnMultiScreenChangeListener();
        return false;
    }


    /**
     * Nulling the field after release makes a second call do nothing.
     */
    private void cleanScreenShot() {
        if (screenShot != null) {
            screenShot.release();
            screenShot = null;
        }
    }

    public void onDestroy() {
        super.onDestroy();
        doOnDestroy();
    }

    /**
     * Removes the handlers registered under this class, so subclasses that override this must
     * still call super.
     */
    protected void doOnDestroy() {
        if (this.processer != null) {
            this.processer.destory();
        }
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "[" + hashCode() + "]" + className + " process id =" + (Process.myPid()) + " onDestroy task : " + getTaskId());
        }
        if (app != null) {
            app.removeHandler(getClass());
        }
    }

    @Override
    public boolean onBackEvent() {
        return super.onBackEvent();
    }


    /**
     * Returns true when the intent has no explicit component or targets another package. For
     * example, an implicit browser intent gives true, while an explicit intent for one of this
     * app's own activities gives false.
     */
    public static boolean isMoveTaskToBack(Context context, Intent intent) {
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(context.getPackageName())) {
            return true;
        }
        return false;
    }


    public String setLastActivityName() {
        return getString(R.string.app_name);
    }

    public TransFileController getTransFileController() {
        if (app == null) {
            return null;
        }
        return app.getTransFileController();
    }

    /**
     * Dropping any pending message first merges bursts of calls. refresh(1) at 0 ms followed by
     * refresh(2) at 300 ms yields a single onRefresh(2) at about 800 ms.
     */
    public void refresh(int type) {
        handler.removeMessages(MSG_REFRESH);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_REFRESH, type, 0), 500);
    }

    static final int MSG_REFRESH = 0;

    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * activity. removeMessages in refresh affects only this instance's queue.
     */
    private android.os.Handler handler = new android.os.Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                onRefresh(msg.arg1);
            }
        }


    };

    /**
     * Empty hook, called on the handler's thread with the type from the most recent refresh call.
     */
    protected void onRefresh(int type) {
    }


    @Override
    public void onResume() {
        super.onResume();

        // The status bar helper is re-initialised on every resume. After the window has been
        // attached once, the multi-window height correction is made here rather than in
        // onWindowFocusChanged.
        if (mSystemBarComp != null) {
            mSystemBarComp.init();
        }
        if (mIsAttachedToWindow && isInMultiWindow() && mSystemBarComp != null) {
            int flag = ImmersiveUtils.getStatusBarHeight(getWindow(), BaseTroopPluginActivity.this);
            mSystemBarComp.updateStatusBarHeight(flag, 0);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Covers the first focus gain before attachment. Because the flag is set to true
        // afterwards, later corrections come only from onResume.
        if (hasFocus && !mIsAttachedToWindow && isInMultiWindow() && mSystemBarComp != null) {
            int flag = ImmersiveUtils.getStatusBarHeight(getWindow(), BaseTroopPluginActivity.this);
            mSystemBarComp.updateStatusBarHeight(flag, 0);
        }
        mIsAttachedToWindow = true;
    }

    /**
     * Does nothing when app is null, which happens when the runtime was not a QQAppInterface.
     */
    public void addObserver(BusinessObserver observer) {
        if (app != null) {
            app.addObserver(observer);
        }
    }

    public void removeObserver(BusinessObserver observer) {
        if (app != null) {
            app.removeObserver(observer);

        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "[" + hashCode() + "]" + className + " finalize ");
        }
        // Removes only the first matching name, so other live instances of the same class keep
        // their entries.
        for (Iterator<String> i = activityNames.iterator(); i.hasNext(); ) {
            String n = i.next();
            if (className.equals(n)) {
                i.remove();
                break;
            }
        }
    }

    public static String getActivityNames() {
        // Returns the collection's string form, for example "[TroopAppActivity, OtherActivity]".
        return activityNames.toString();
    }

    /**
     * Requires app to be non-null. The same holds for the remove, add-proxy and remove-proxy
     * methods below.
     */
    public void addTransProcessorHandler(TransProcessorHandler handler) {
        app.getTransFileController().addProcessorHandler(handler);
    }

    public void removeTransProcessorHandler(TransProcessorHandler handler) {
        app.getTransFileController().removeProcessorHandler(handler);
    }

    public void addProxyObserver(ProxyObserver observer) {
        if (app.getProxyManager() != null) {
            app.getProxyManager().addProxyObserver(observer);
        }
    }

    public void removeProxyObserver(ProxyObserver observer) {
        if (app.getProxyManager() != null) {
            app.getProxyManager().removeProxyObserver(observer);

        }
    }

    /**
     * Subclasses return false to stop doOnCreate from creating a fling handler.
     */
    protected boolean isWrapContent() {
        return true;
    }

    public void setTitleBarHidden(boolean v) {
        this.titleBarHidden = v;
    }

    public void vibrateOnLongPress() {
        if (app == null || app.getApp() == null) {
            return;
        }
        // Missing settings count as enabled, because the default passed is 1.
        if (Settings.System.getInt(app.getApp().getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) == 1) {
            int[] pattern = null;
            Object arrayVal = null;
            // The framework resource id is looked up by reflection. If the lookup fails, arrayVal
            // stays null and no vibration happens.
            try {
                Class<?> arrayClazz = Class.forName("com.android.internal.R$array");
                Field arrayField = arrayClazz.getField("config_longPressVibePattern");
                arrayVal = arrayField.get(null);
            } catch (Exception e) {
            }
            if (arrayVal != null && arrayVal instanceof Integer) {
                pattern = app.getApp().getResources().getIntArray((Integer) arrayVal);
                // Falls back to the app's own pattern when the framework array is empty.
                if (pattern == null || pattern.length == 0) {
                    pattern = app.getApp().getResources().getIntArray(R.array.config_longPressVibePattern);
                }
                if (pattern != null && pattern.length > 0) {
                    // Vibrator.vibrate takes long[], so each int duration is widened. A repeat
                    // index of -1 plays the pattern once.
                    long[] longpattern = new long[pattern.length];
                    for (int i = 0; i < pattern.length; ++i) {
                        longpattern[i] = pattern[i];
                    }
                    Vibrator vib = (Vibrator) app.getApp().getSystemService(Context.VIBRATOR_SERVICE);
                    vib.vibrate(longpattern, -1);
                }
            }
        }
    }

    @Override
    public void onAccountChanged() {
        super.onAccountChanged();
        if (app != null) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onAccountChanged " + (app == null));
            }
            // Resets the account time with 0 whenever the account changes while a runtime is
            // present.
            app.updateAccountTime(0);
        }
    }

    @Override
    public void onPreThemeChanged() {
    }

    @Override
    public void onPostThemeChanged() {

    }

    /**
     * Expects the content view to exist, so call this after setContentView.
     */
    protected void setContentBackgroundResource(int res) {
        View content = this.findViewById(android.R.id.content);
        content.setBackgroundResource(res);
    }


    @Override
    public void setContentView(int layoutResID) {
        // The title bar is shown unless the launching intent passes showTitleBar=false.
        Intent it = getIntent();
        boolean showTitleBar = true;
        if (it != null) {
            showTitleBar = it.getBooleanExtra("showTitleBar", true);
        }
        if (!mNeedStatusTrans) {
            if (showTitleBar == true)
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            super.setContentView(layoutResID);
            if (showTitleBar == true)
                getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.iphone_title_bar);

        } else {
            if (showTitleBar == true) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View rootVeiw = inflater.inflate(R.layout.plugin_title_bar_layout_for_immersive, null);

                View content = null;
                try {
                    // Inflated against rootVeiw only to obtain layout params, without attaching. A
                    // layout with a merge root throws here because it needs attachToRoot set to
                    // true.
                    content = inflater.inflate(layoutResID, (ViewGroup) rootVeiw, false);
                } catch (InflateException e) {
                    if (QLog.isColorLevel()) {
                        QLog.e("PluginIphoneTitleBarActivity2", 2, "layout with merge ,use framelayout to immersive" + String.valueOf(getComponentName()));
                    }
                    // The fallback returns early, so mDensity and init(...) below are not run for
                    // layouts with a merge root.
                    super.setContentView(layoutResID);
                    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.iphone_title_bar);
                    return;
                }

                titleRoot = (RelativeLayout) rootVeiw.findViewById(R.id.plugin_title_root);
                if (ImmersiveUtils.isSupporImmersive() == 1) {
                    titleRoot.setFitsSystemWindows(true);
                    // Pads by the status bar height so the title is not drawn under the
                    // translucent status bar.
                    titleRoot.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Places the content below the view with id fullscreen inside the title root.
                lp.addRule(RelativeLayout.BELOW, R.id.fullscreen);
                titleRoot.addView(content, lp);
                super.setContentViewCallSuper(titleRoot);
            } else {
                super.setContentView(layoutResID);
            }
        }
        // mDensity is set on every path that reaches here. init only runs when a title bar is
        // shown.
        mDensity = getResources().getDisplayMetrics().density;
        if (showTitleBar == true)
            init(getIntent());
    }


    public RelativeLayout titleRoot;

    /**
     * View-based counterpart of setContentView. Here the title choice comes from the parameter
     * rather than the intent, and the no-title case requests FEATURE_NO_TITLE explicitly.
     */
    public void setContentViewWithTitle(View view, boolean showTitleBar) {
        mDensity = getResources().getDisplayMetrics().density;
        if (!mNeedStatusTrans) {
            if (showTitleBar) {
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                super.setContentViewCallSuper(view);
                getWindow().setFeatureInt(
                        Window.FEATURE_CUSTOM_TITLE,
                        R.layout.iphone_title_bar);
                init(getIntent());
            } else {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                super.setContentViewCallSuper(view);
            }
        } else {
            if (showTitleBar) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View rootVeiw = inflater.inflate(R.layout.plugin_title_bar_layout_for_immersive, null);
                titleRoot = (RelativeLayout) rootVeiw.findViewById(R.id.plugin_title_root);
                if (ImmersiveUtils.isSupporImmersive() == 1) {
                    titleRoot.setFitsSystemWindows(true);
                    titleRoot.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.BELOW, R.id.fullscreen);
                titleRoot.addView(view, lp);
                super.setContentViewCallSuper(titleRoot);
                init(getIntent());
            } else {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                super.setContentViewCallSuper(view);
            }

        }
    }


    public SystemBarCompact mSystemBarComp;

    /**
     * 设置多窗模式切换的监听
     */
    @TargetApi(21)
    public void setOnMultiScreenChangeListener() {
        // Listener setup runs only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            View.OnSystemUiVisibilityChangeListener onSystemUiVisibilityChangeListener = new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Any visibility value other than SYSTEM_UI_FLAG_VISIBLE counts as
                    // multi-screen and hides the status bar through the helper.
                    mIsInMultiScreen = (visibility != View.SYSTEM_UI_FLAG_VISIBLE);
                    if (mSystemBarComp != null) {
                        mSystemBarComp.setStatusBarVisible(!mIsInMultiScreen, 0);
                    }
                    if (QLog.isDevelopLevel()) {
                        QLog.d(TAG, 4, "onSystemUiVisibilityChange:" + visibility + ",Activity name:" + BaseTroopPluginActivity.this.getClass().getName());
                    }

                }
            };

            View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(onSystemUiVisibilityChangeListener);
            // The listener reports only later changes, so a non-visible state that already exists
            // is applied at once.
            if (decorView.getSystemUiVisibility() != View.SYSTEM_UI_FLAG_VISIBLE) {
                onSystemUiVisibilityChangeListener.onSystemUiVisibilityChange(decorView.getSystemUiVisibility());
            }
            if (QLog.isDevelopLevel()) {
                QLog.d(TAG, 4,
                        "setOnMultiScreenChangeListener:" + decorView.getSystemUiVisibility() + ",Activity name:" + getClass().getName());
            }
        }
    }


}
