/*
 * Base for this module's plugin activities. It drops the title bar and records screen density. On
 * the first resume it makes the status bar translucent and draws it through a bar helper, using a
 * dark-mode color when dark status icons are accepted. In multi-window mode the bar height is
 * refreshed on resume, or on the first focus gain if that comes first. It also resolves the app
 * runtime registered under the module id and lazily builds one shared web interface.
 */
package com.dorrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dorrario.activity.web.DorraRioWebAppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.plugin.PluginBaseActivity;

public abstract class BaseActivity  extends PluginBaseActivity  {

    protected float mDensity;
    public SystemBarCompact mSystemBarComp;

    protected DorraRioWebAppInterface webAppInterface;

    /**
     * Set once the status bar is configured, so later resumes neither add the flag again nor build
     * a second bar helper.
     */
    private boolean statusBarSet = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDensity = getResources().getDisplayMetrics().density;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 设置沉浸式statusbar
        if (!statusBarSet && mNeedStatusTrans && ImmersiveUtils.isSupporImmersive() == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int defaultStatusColor = getResources().getColor(R.color.dorrario_incomming_route_title);
            int statusColor = defaultStatusColor;
            if (ImmersiveUtils.setStatusBarDarkMode(getWindow(), true)) {
                statusColor = getResources().getColor(R.color.dorrario_common_dark_status_bar_color);
            }

            mSystemBarComp = new SystemBarCompact(this, true, statusColor);
            mSystemBarComp.init();
            statusBarSet = true;
        }

        // Runs only after a focus callback has marked the window attached; before that,
        // onWindowFocusChanged does this update instead.
        if (mIsAttachedToWindow && isInMultiWindow() && mSystemBarComp != null) {
            int stateBarHeight = ImmersiveUtils.getStatusBarHeight(getWindow(), this);
            mSystemBarComp.updateStatusBarHeight(stateBarHeight, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //首次显示的时候才执行
        if (hasFocus && !mIsAttachedToWindow && isInMultiWindow() && mSystemBarComp != null) {
            int stateBarHeight = ImmersiveUtils.getStatusBarHeight(getWindow(), this);
            mSystemBarComp.updateStatusBarHeight(stateBarHeight, 0);
        }
        // Set on every focus change, gained or lost, so the first-focus branch above runs at most
        // once.
        mIsAttachedToWindow = true;
    }

    public void startActivity(Intent intent) {
        // A negative request code asks for no result, so this acts as a plain start routed through
        // startActivityForResult.
        startActivityForResult(intent, -1);
    }

    public DorraRioAppInterface getAppInterface() {
        return (DorraRioAppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null).getAppRuntime("dorrario_plugin.apk");
    }

    /**
     * Synchronized so concurrent first calls create one instance, which later calls reuse.
     */
    public synchronized DorraRioWebAppInterface getWebAppInterface(){
        if (webAppInterface == null){
            webAppInterface = new DorraRioWebAppInterface(BaseApplicationImpl.getApplication(), "tool");
        }
        return webAppInterface;
    }

    public String getModuleId() {
        return "dorrario_plugin.apk";
    }
}
