/*
 * Base activity that ties each screen to the app runtime and to an immersive title-bar layout. On
 * create it attaches itself to the runtime when that runtime is a DatalineAppInterface and records
 * itself as that interface's topActivity. On destroy it clears topActivity only if it is still the
 * recorded one. The content is either wrapped in a title template, when mNeedStatusTrans is set,
 * or set with a custom window title. Both content paths store the screen density and then call
 * init with the launch intent. On resume it sets up a translucent status bar with a
 * SystemBarCompact, and it re-syncs the status-bar height in multi-window mode.
 */
package com.dranonia.activity;

import android.view.WindowManager;
import android.view.Window;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dranonia.app.DatalineAppInterface;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.plugin.PluginIphoneTitleBarActivity;

public class DranoNiaBaseActivity extends PluginIphoneTitleBarActivity {
    private static final String TAG = "[MPFile]DranoNiaBaseActivity";
    public SystemBarCompact mSystemBarComp;
    /**
     * Stays null when the runtime is not a DatalineAppInterface; onCreate only logs that case, so
     * subclasses that dereference it assume the cast succeeded.
     */
    public DatalineAppInterface appInterface;
    private RelativeLayout titleRoot;
    /**
     * Set only by setContentViewNoTitle; onResume then skips building the SystemBarCompact, so a
     * screen without a title bar gets a translucent status bar but no tinted bar.
     */
    private boolean noTitleBar = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getAppRuntime() instanceof DatalineAppInterface) {
            this.appInterface = (DatalineAppInterface) this.getAppRuntime();
            // Registering here lets onDestroy clear the reference, and only when no later activity
            // has replaced it.
            this.appInterface.topActivity = this;
        }
        if (this.appInterface == null) {
            QLog.e(TAG, 1, "app is null!!!");
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (this.mNeedStatusTrans && ImmersiveUtils.isSupporImmersive() == 1) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (!this.noTitleBar) {
                // The default status colour is swapped for a second colour only when
                // setStatusBarDarkMode reports that dark status icons were applied.
                int statusColor = this.getResources().getColor(2131035462);
                if (ImmersiveUtils.setStatusBarDarkMode(this.getWindow(), true)) {
                    statusColor = this.getResources().getColor(2131035589);
                }
                this.mSystemBarComp = new SystemBarCompact(this, true, statusColor);
                this.mSystemBarComp.init();
            }
        }
        
        // mIsAttachedToWindow turns true on the first focus change, so this branch only runs on
        // resumes after the window has been shown once.
        if (this.mIsAttachedToWindow && this.isInMultiWindow() && this.mSystemBarComp != null) {
            int titleHeight = ImmersiveUtils.getStatusBarHeight(this.getWindow(), this);
            this.mSystemBarComp.updateStatusBarHeight(titleHeight, 0);
        }
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus gain, before the attached flag is set, does the multi-window height sync
        // that onResume could not do yet; setting the flag afterwards hands later syncs over to
        // onResume.
        if (hasFocus && !this.mIsAttachedToWindow && this.isInMultiWindow() && this.mSystemBarComp != null) {
            int titleHeight = ImmersiveUtils.getStatusBarHeight(this.getWindow(), this);
            this.mSystemBarComp.updateStatusBarHeight(titleHeight, 0);
        }
        
        this.mIsAttachedToWindow = true;
    }
    
    @Override
    public void setContentView(int resId) {
        // Without a translucent status bar, the layout is used as is and the custom title feature
        // supplies the title bar.
        if (!this.mNeedStatusTrans) {
            super.setContentView(resId);
            this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, 2131427749);
        } else {
            // Android requires window features to be requested before the content view is set, so
            // this comes first.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            View titleTemplateView = inflater.inflate(2131427750, null);
            // Inflating against the template but with attachToRoot false gives the body layout
            // parameters from the template type without adding it yet; it is added below with
            // explicit parameters.
            View mainBodyView = inflater.inflate(resId, (ViewGroup) titleTemplateView, false);
            this.titleRoot = (RelativeLayout) titleTemplateView.findViewById(2131240278);
            if (this.mNeedStatusTrans && ImmersiveUtils.isSupporImmersive() == 1) {
                this.titleRoot.setFitsSystemWindows(true);
            }
            
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Places the body below the sibling view with this id in the template, filling the
            // rest of the screen.
            params.addRule(RelativeLayout.BELOW, 2131238862);
            
            this.titleRoot.addView(mainBodyView, params);
            // Calls the parent's setContentViewOriginal with the assembled root instead of going
            // back through this override.
            super.setContentViewOriginal(this.titleRoot);
        }
        
        this.mDensity = this.getResources().getDisplayMetrics().density;
        // init runs after the content is set, so views looked up from it already exist.
        this.init(this.getIntent());
    }
    
    public void setContentViewNoTitle(int resId) {
        this.mDensity = this.getResources().getDisplayMetrics().density;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentViewOriginal(LayoutInflater.from(this).inflate(resId, null, false));
        this.init(this.getIntent());
        // The flag is set after init, so code that init runs sees it as still false.
        this.noTitleBar = true;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check avoids clearing a topActivity that a newer activity has already
        // claimed.
        if (this.appInterface != null && this.appInterface.topActivity == this) {
            this.appInterface.topActivity = null;
        }
    }
}
