/*
 * Gives these plugin screens a translucent status bar on their first resume, with a tinted
 * system-bar background created once per instance. It also shows a network-error toast placed
 * using the title bar height, and reports the plugin apk name as its module id.
 */
package com.belnonor.activity.component;

import android.view.WindowManager;
import android.widget.Toast;

import com.belnonor.R;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.plugin.PluginBaseActivity;

/**
 * 同步助手相关activity的基类
 */
public class BelnoNorPluginBaseActivity extends PluginBaseActivity {
    /**
     * Stays null until a resume on a device that supports immersive mode, so callers must check
     * before use.
     */
    public SystemBarCompact mSystemBarComp;
    private boolean immersiveApplied = false;

    @Override
    public void onResume() {
        super.onResume();

        // Applied only once per instance, although onResume runs many times.
        if (!immersiveApplied && ImmersiveUtils.isSupporImmersive() == 1) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusbarcolor = getResources().getColor(2131035462);
            // White is used when dark status bar icons were set, since they stay readable on it;
            // otherwise the other color is kept.
            if (ImmersiveUtils.setStatusBarDarkMode(this.getWindow(), true)) {
                statusbarcolor = getResources().getColor(R.color.standard_white);
            }

            // The color chosen above is passed in and init applies it.
            mSystemBarComp = new SystemBarCompact(this, true, statusbarcolor);
            mSystemBarComp.init();

            immersiveApplied = true;
        }
    }

    /**
     * 取得ToastY的偏移值
     */
    public int getToastYOffset(){
         return getTitleBarHeight();
    }

    private int dip2px(float dipValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 10 dip at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public void showNetworkError() {
        QQToast.makeText(this, "网络连接不可用，请稍后再试", Toast.LENGTH_SHORT).showWithYOffset(getToastYOffset());
    }

    public String getModuleId() {
        return "belnonor_plugin.apk";
    }
}
