// Stand-in for the host's runtime with services (com.tencent.common.app.AppInterface).
package com.tencent.common.app;

import com.tencent.qphone.base.util.BaseApplication;

import mqq.app.AppRuntime;

public class AppInterface extends AppRuntime {
    public AppInterface() {
    }

    public AppInterface(BaseApplicationImpl application, String processName) {
    }

    public BaseApplication getApp() {
        return getApplication();
    }
}
