// Stand-in for the host's runtime with services (com.tencent.common.app.AppInterface).
package com.tencent.common.app;

import mqq.app.AppRuntime;

public class AppInterface extends AppRuntime {
    public BaseApplicationImpl getApp() {
        return (BaseApplicationImpl) getApplication();
    }
}
