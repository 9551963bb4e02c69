// Stand-in for the host's Application base (com.tencent.qphone.base.util.BaseApplication): the
// process context that helpers reach statically.
package com.tencent.qphone.base.util;

import android.app.Application;

public class BaseApplication extends Application {
    static BaseApplication context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static BaseApplication getContext() {
        return context;
    }
}
