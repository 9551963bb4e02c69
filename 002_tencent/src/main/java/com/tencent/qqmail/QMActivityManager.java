package com.tencent.qqmail;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows the screen on top: the last activity resumed that is not destroyed yet.
 */
public final class QMActivityManager implements Application.ActivityLifecycleCallbacks {
    private static QMActivityManager instance;
    private Application application;
    private Activity topActivity;

    private QMActivityManager() {
    }

    /** The shared manager; it starts following the application's activities on its first use. */
    public static synchronized QMActivityManager fjy() {
        Application current = (Application) QMApplicationContext.sharedInstance().getApplicationContext();
        if (instance == null || instance.application != current) {
            instance = new QMActivityManager();
            instance.application = current;
            current.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /** The activity on top, or null. */
    public synchronized Activity fjz() {
        return topActivity;
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
