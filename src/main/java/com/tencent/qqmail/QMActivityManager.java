/*
 * Singleton registered as the application's lifecycle callback. It keeps a creation-ordered list
 * of live activities and the last resumed one, with every read and update under the instance lock.
 */
package com.tencent.qqmail;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the mail screens: those created and not destroyed yet, and the one on top (the last
 * activity resumed that is not destroyed yet).
 */
public final class QMActivityManager implements Application.ActivityLifecycleCallbacks {
    private static QMActivityManager instance;
    private Application application;
    private Activity topActivity;
    private final List<Activity> activities = new ArrayList<>();

    private QMActivityManager() {
    }

    /** The shared manager; it starts following the application's activities on its first use. */
    public static synchronized QMActivityManager shareInstance() {
        // A new manager is made and registered whenever the host application differs from the one
        // last registered, so callers on a new application never see the old list.
        Application current = (Application) QMApplicationContext.sharedInstance().getApplicationContext();
        if (instance == null || instance.application != current) {
            instance = new QMActivityManager();
            instance.application = current;
            current.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /** The activity on top, or null. */
    public synchronized Activity getTopActivity() {
        return topActivity;
    }

    public synchronized int getActivityCount() {
        return activities.size();
    }

    /** Whether a screen of this class is open. */
    public synchronized boolean hasActivity(Class<? extends Activity> clazz) {
        for (Activity activity : activities) {
            // isInstance also matches subclasses of clazz.
            if (clazz.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    public void finishAllActivities() {
        List<Activity> current;
        synchronized (this) {
            // Copied under the lock and finished outside it, so lifecycle callbacks that edit the
            // list neither disturb the loop nor wait on this lock.
            current = new ArrayList<>(activities);
        }
        for (Activity activity : current) {
            activity.finish();
        }
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        // Cleared only when the top activity itself is destroyed; destroying a lower one leaves
        // top unchanged, and top stays null until the next resume.
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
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
