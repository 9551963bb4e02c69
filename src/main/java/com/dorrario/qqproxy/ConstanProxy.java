/*
 * Static helpers that forward status-bar height, network availability and app version queries to
 * host utilities, plus a debug switch. getIsDevelop checks once for a marker file and caches the
 * result. isColorLevel and QFuncProxy's log helpers both read that cached flag.
 */
package com.dorrario.qqproxy;

import android.content.Context;

import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.io.File;

public class ConstanProxy {

    /**
     * 支付通道
     */
    public final static int PAY_TYPE_QRCODE = 8;//扫码支付
    /**
     * 抢红包action
     */
    public final static String GRAP_IDIOM_HB_RESULT_ACTION = "grap_idiom_hb_result_action";

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context){
        return ImmersiveUtils.getStatusBarHeight(context);
    }

    /**
     * 判断是否输出详细日志（QLog彩色级别或本地调试模式）
     */
    public static boolean isColorLevel(){
        // Returns true as soon as QLog allows colour-level output, and only otherwise falls back
        // to the cached develop flag.
        if (QLog.isColorLevel()) {
            return true;
        }
        return getIsDevelop();
    }

    /**
     * Both flags are set once by the first getIsDevelop call and never reset, so creating or
     * deleting the marker file later has no effect within the same process.
     */
    private static boolean developChecked = false;
    private static boolean developEnabled = false;
    // 存在/sdcard/debug_local文件时为调试模式，只检查一次
    public static boolean getIsDevelop() {
        if(developChecked){
            return developEnabled;
        } else {
            developChecked = true;
            if (new File("/sdcard/debug_local").exists()){
                developEnabled = true;
            }
        }
        return developEnabled;
    }

    public static String getQQVersion() {
        String version = null;
        try {
            // Any exception from the host lookup is printed and swallowed, so callers must handle
            // a null return.
            version = DeviceInfoUtil.getQQVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetSupport(Context context) {
        return NetworkUtil.isNetSupport(context);
    }
}
