/*
 * Defines the host-environment contract the album component relies on for logging, toasts, handler
 * threads, preferences, screen metrics, friend pickers, user info, reporting and GIF publishing,
 * plus one static holder for the active implementation. The host installs a concrete subclass once
 * with init, and every caller then reaches it through getInstance. No method here has a body, so
 * all behavior comes from whichever subclass was installed.
 */
package com.syteria.proxy.albumcomponent.env.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.syteria.proxy.albumcomponent.model.QQFriendBriefInfo;

import java.util.ArrayList;

public abstract class AlbumEnvCommon {
    /**
     * Holds whatever object was last passed to init; it stays null until init runs, and init(null)
     * returns it to that state.
     */
    private static AlbumEnvCommon imp;

    /**
     * Tag and message are passed straight to the implementation, which chooses the log level and
     * whether the line is written.
     */
    public abstract void LogD(String tag, String msg);

    public abstract void LogI(String tag, String msg);

    public abstract void PublishLocalAntishakeGifPictureMood(Context context, ArrayList<String> photoPaths, ArrayList<String> antishakePhotoPaths, int type);

    public abstract void PublishLocalGifPictureMood(Context context, ArrayList<String> photoPaths, int type);

    public abstract boolean canGifAutoPlay();

    public abstract void checkUserInfo();

    public abstract Context getApplicationContext(Activity activity);

    public abstract Handler getBackgroundHandler();

    public abstract boolean getBooleanToSharePreferences(String key, boolean defValue);

    public abstract float getDensity();

    public abstract ArrayList<QQFriendBriefInfo> getFriendsInfoFromIntent(Intent intent);

    public abstract long getLoginUin();

    public abstract int getQzoneConfig(String nameSpaceConfig, String name, int set);

    public abstract Handler getRealTimeHandler();

    public abstract int getScreenHeight();

    public abstract int getScreenWidth();

    public abstract int getStatusBarHeight(Context context);

    public abstract int getUserGender(long uid);

    public abstract String getUserNickname(long uid);

    /**
     * Implementations start a picker from the given activity; requestCode is how that activity
     * later recognises the result.
     */
    public abstract void gotoSelectFriendsPage(Activity activity, int limitCount, int leastCount, int albumAuthType, int requestCode);

    public abstract void gotoSelectSingleFriendsPage(Activity activity, int albumAuthType, int requestCode);

    public abstract boolean isMQ();

    public abstract boolean isNetworkAvailable();

    public abstract boolean isQZ();

    public abstract boolean isSharePreferencesContainsKey(String key);

    public abstract void jumpToPersonalMainPage(Activity activity, long uin);

    public abstract void postOnBackGroundThread(Runnable runnable);

    public abstract void postOnNormalThread(Runnable runnable);

    public abstract void postOnRealTimeThread(Runnable runnable);

    public abstract void preloadFriendListFromQQ();

    public abstract void putBooleanToSharePreferences(String key, boolean value);

    public abstract void putLongToMultiProcessSharePreferences(String key, long value);

    public abstract void report(int type, int subType, String hostUin, boolean isAnonymous, String... reserves);

    public abstract void report(int type, String reserves, int... ids);

    public abstract void report(String actionType, String subActionType, String reserves);

    public abstract void showToast(int messageRes);

    public abstract void showToast(String message);

    public abstract void showToast(String message, int duration);

    /**
     * Throws a RuntimeException instead of returning null, so any call before init, or after
     * init(null), fails at the point of access rather than later at a null dereference.
     */
    public static AlbumEnvCommon getInstance() {
        if (imp != null) {
            return imp;
        }
        throw new RuntimeException("AlbumEnvCommon has not been initialized");
    }

    /**
     * Each call replaces the previous implementation outright, and getInstance returns the newest
     * one from then on.
     */
    public static void init(AlbumEnvCommon albumEnv) {
        imp = albumEnv;
    }
}
