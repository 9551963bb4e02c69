package com.syteria.common.activities.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import com.syteria.common.business.result.QZoneResult;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;
import com.syteria.util.ToastUtil;

import mqq.app.AppRuntime;
import mqq.app.MobileQQ;

/**
 * Base of the plug-in's screens: a main-thread handler whose messages reach onHandleMessage, the
 * screen in front, and toasts.
 */
public class BaseActivity extends Activity implements QZoneServiceCallback {
    private static Activity topActivity;
    protected String TAG = getClass().getSimpleName();
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }
    };
    /** The skin the screen shows (none here: the default look); handed on to the screens it opens. */
    private String curSkinId;
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The plug-in's first screen sets up the feed component's environment (once a process).
        FeedInitialize.initFeedEnv(getApplicationContext(), getApplication());
        orientation = getResources().getConfiguration().orientation;
    }

    @Override
    protected void onResume() {
        super.onResume();
        topActivity = this;
        resumed = true;
        isTopExceptInputPanel = true;
    }

    /** Still seen by the user: only an input panel (a screen that does not cover this one) may lie over it. */
    public boolean isTopExceptInputPanel;

    @Override
    protected void onStop() {
        isTopExceptInputPanel = false;
        super.onStop();
    }

    private int orientation = -1;

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (orientation != -1 && newConfig.orientation != orientation) {
            onScreenOrientationChange();
        }
        orientation = newConfig.orientation;
    }

    /** The screen turned between portrait and landscape; a screen that lays out by orientation redraws. */
    public void onScreenOrientationChange() {
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    /** Whether the screen is in front (between onResume and onPause). */
    public boolean isResume() {
        return resumed;
    }

    @Override
    protected void onDestroy() {
        if (topActivity == this) {
            topActivity = null;
        }
        super.onDestroy();
    }

    public String getCurSkinId() {
        return curSkinId;
    }

    public Handler getHandler() {
        return handler;
    }

    /** Each message sent to {@link #getHandler()} (a service's result) comes here. */
    public void onHandleMessage(Message msg) {
    }

    /** Asks for the permissions; the answer comes to onRequestPermissionsResult. */
    public void requestPermissions(Object caller, int requestCode, String... permissions) {
        requestPermissions(permissions, requestCode);
    }

    public static Activity getTopActivity() {
        return topActivity;
    }

    public static void toast(String text, int duration) {
        ToastUtil.showToast(text, duration);
    }

    public static void toast(String text) {
        ToastUtil.showToast(text);
    }

    public static void toast(int resId) {
        ToastUtil.showToast(resId);
    }

    public static void toast(int resId, int duration) {
        ToastUtil.showToast(resId, duration);
    }

    /** The runtime of the signed-in account (made when first asked for). */
    public AppRuntime getAppRuntime() {
        return MobileQQ.getMobileQQ().waitAppRuntime(null);
    }

    public AppRuntime waitAppRuntime() {
        return getAppRuntime();
    }

    /** Whether the account runtime has been made yet. */
    public boolean isRumtimeReady() {
        return MobileQQ.getMobileQQ() != null && MobileQQ.getMobileQQ().isRuntimeReady();
    }

    /** A service's result handed to the screen; a screen that asks services reads it here. */
    public void onServiceResult(QZoneResult result) {
    }

    /** A service called with the screen as its callback hands its result on to onServiceResult. */
    @Override
    public void onResult(QZoneResult result) {
        onServiceResult(result);
    }

    /** The view with the given id, as the type the caller takes it. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    /** Runs the action on the main thread after delay milliseconds. */
    public void runOnUiThread(Runnable action, long delay) {
        handler.postDelayed(action, delay);
    }

    /** Tells the adapter that its data changed, on the main thread. */
    public void notifyAdapter(final BaseAdapter adapter) {
        if (adapter == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
