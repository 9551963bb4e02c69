/*
 * Keeps process-wide state for the feed component in static fields that init fills and the static
 * getters read back. Subclasses supply the platform work: UI-thread checks, thread posting, screen
 * metrics, resource and color tables, database access and recommendation-button updates. The only
 * concrete instance method is the installed-package check. Nothing here guards the order of calls,
 * so code that calls g(), getContext(), getApplication() or getLog() before init receives null.
 */
package com.syteria.proxy.feedcomponent;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.syteria.adapter.feedcomponent.IDbManager;
import com.syteria.module.feedcomponent.ui.button.RecommActionButton;

/**
 * The environment the feed component runs in, installed once by {@link FeedInitialize}: the
 * application, the screen figures, threads, resources and cache tables.
 */
public abstract class FeedGlobalEnv {
    /**
     * Static, so all four values are shared by every caller in the process and replaced as a group
     * by each init call.
     */
    private static Context sContext;
    private static Application sApplication;
    private static FeedGlobalEnv sEnv;
    private static Log sLog;

    /**
     * Stores its arguments as given, with no null checks. A second call overwrites every earlier
     * value, including any left as null.
     */
    public static void init(Context context, Application application, FeedGlobalEnv env, Log log) {
        sContext = context;
        sApplication = application;
        sEnv = env;
        sLog = log;
    }

    /**
     * Returns the subclass instance passed to init. All abstract methods are reached through this
     * static field.
     */
    public static FeedGlobalEnv g() {
        return sEnv;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Log getLog() {
        return sLog;
    }

    public abstract void assertUiThread();

    public abstract Bitmap drawableToBitmap(Drawable drawable);

    public abstract Handler getAsyncRenderHandler();

    public abstract int getColorId(int index);

    public abstract int getDrawableId(int index);

    public abstract int getCurrentPhotoMode();

    public abstract float getDensity();

    public abstract float getScaledDensity();

    public abstract int getScreenWidth();

    public abstract int getScreenHeight();

    public abstract float getSpValue(float sp);

    public abstract boolean isDebug();

    public abstract IDbManager obtainDbManager(Class<?> clazz, long uin, String table);

    public abstract void updateButtonStatus(String url, RecommActionButton button);

    public abstract void removeButton(RecommActionButton button);

    public abstract void postRunnableToBackgroundThread(Runnable runnable);

    public abstract void postRunnableToNormalThread(Runnable runnable);

    /** Whether the app named by {@code packageName} is installed. */
    public boolean checkHasInstallPackage(Context context, String packageName) {
        // A null context or a null or empty name answers false at once, without asking the package
        // manager.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flag 0 asks for no extra package details. Only existence matters: a missing package
            // throws NameNotFoundException, which is mapped to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
