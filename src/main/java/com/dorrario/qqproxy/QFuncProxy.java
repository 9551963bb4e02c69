/*
 * Thin static forwarders to the host's immersive status-bar utilities and to logging. The three
 * log helpers write through Android's Log, dropping the level argument, when
 * ConstanProxy.getIsDevelop reports the debug marker. Otherwise they pass tag, level and message
 * to QLog.
 */
package com.dorrario.qqproxy;

import android.app.Activity;
import android.util.Log;
import android.view.Window;

import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

public class QFuncProxy {

    public static int isSupporImmersive(){
        return ImmersiveUtils.isSupporImmersive();
    }

    public static boolean setStatusBarDarkMode(Window log, boolean dark){
        return ImmersiveUtils.setStatusBarDarkMode(log, dark);
    }

    public static void initSystemBarCompact(Activity activity, boolean transform, int mFlag){
        // The compact helper is built and initialised here, but no reference to it is kept after
        // the call.
        SystemBarCompact systemBarCompact = new SystemBarCompact(activity, transform, mFlag);
        systemBarCompact.init();
    }

    public static void QLogi(String tag, int level, String msg) {
        // The develop flag is cached after its first check, so this branch choice stays fixed for
        // the life of the process.
        if (ConstanProxy.getIsDevelop()) {
            Log.i(tag, msg);
        } else {
            QLog.i(tag, level, msg);
        }
    }

    public static void QLogd(String tag, int level, String msg) {
        if (ConstanProxy.getIsDevelop()) {
            Log.d(tag, msg);
        } else {
            QLog.d(tag, level, msg);
        }
    }

    public static void QLoge(String tag, int level, String msg) {
        if (ConstanProxy.getIsDevelop()) {
            Log.e(tag, msg);
        } else {
            QLog.e(tag, level, msg);
        }
    }
}
