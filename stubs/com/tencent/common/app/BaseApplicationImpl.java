// Stand-in for the host's Application (com.tencent.common.app.BaseApplicationImpl): the
// process-wide context, the runtime (QQAppInterface) that screens and plug-ins share, and the
// shared image cache the plug-in runtimes set up.
package com.tencent.common.app;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

import com.tencent.commonsdk.cache.MQLruCache;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pluginsdk.PluginBroadcastReceiver;

import mqq.app.AppRuntime;
import mqq.app.MobileQQ;

public class BaseApplicationImpl extends MobileQQ {
    public static BaseApplicationImpl sApplication;
    public static BaseApplicationImpl instance;
    public static MQLruCache<String, Object> sImageCache;
    public static int sImageCacheSize;
    /** The host's start-up director; the start-up steps run without one here. */
    public static Object sDirector;
    public static String processName;
    public static int sProcessId;
    public static long sLaunchTime;

    @Override
    public void onCreate() {
        sLaunchTime = System.currentTimeMillis();
        super.onCreate();
        sApplication = this;
        instance = this;
        processName = getTIMProcessName();
        sProcessId = Process.myPid();
        // the host process serves the IPC modules its web pages call
        com.tencent.mobileqq.qipc.QIPCClientHelper.getInstance().register(
                com.tencent.mobileqq.activity.timfiletab.plugin.TimApiPlugin.TimSpaceServiceQIPCModule.getInstance());
        // and the PC files plug-in's calls into the host
        cooperation.qqdataline.ipc.DatalineRemoteCommand.register();
        // and the schedules plug-in's
        cooperation.dingdong.DingdongRemoteCommand.register();
        // the image engine's URL schemes
        com.tencent.image.URLDrawable.registerSchemes();
    }

    @Override
    public AppRuntime createRuntime(String processName) {
        return new QQAppInterface(this, processName);
    }

    /** A plug-in's receiver gets its broadcasts on a handler that loads the plug-in first. */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return super.registerReceiver(receiver, filter, null, PluginBroadcastReceiver.handlerOf(receiver));
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return super.registerReceiver(receiver, filter, null, PluginBroadcastReceiver.handlerOf(receiver), flags);
    }

    public static BaseApplicationImpl getApplication() {
        return sApplication;
    }

    public static BaseApplicationImpl getInstance() {
        return sApplication;
    }
}
