// Stand-in for the host's Application (com.tencent.common.app.BaseApplicationImpl): the
// process-wide context and the runtime (QQAppInterface) that screens and plug-ins share.
package com.tencent.common.app;

import android.content.Context;

import com.tencent.mobileqq.app.QQAppInterface;

import mqq.app.AppRuntime;
import mqq.app.MobileQQ;

public class BaseApplicationImpl extends MobileQQ {
    public static BaseApplicationImpl sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }

    @Override
    public AppRuntime createRuntime(String processName) {
        return new QQAppInterface(this, processName);
    }

    public static BaseApplicationImpl getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication;
    }
}
