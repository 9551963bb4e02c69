package com.syteria.proxy.albumcomponent.env.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.syteria.proxy.albumcomponent.model.QQFriendBriefInfo;

import java.util.ArrayList;

/**
 * Service locator for the album component: callers reach the host app only through the single
 * instance set by init, so the component holds no direct host dependency.
 */
public abstract class AlbumEnvCommon {
    private static AlbumEnvCommon imp;

    public abstract void LogD(String str, String str2);

    public abstract void LogI(String str, String str2);

    public abstract void PublishLocalAntishakeGifPictureMood(Context context, ArrayList<String> arrayList, ArrayList<String> arrayList2, int i);

    public abstract void PublishLocalGifPictureMood(Context context, ArrayList<String> arrayList, int i);

    public abstract boolean canGifAutoPlay();

    public abstract void checkUserInfo();

    public abstract Context getApplicationContext(Activity activity);

    public abstract Handler getBackgroundHandler();

    public abstract boolean getBooleanToSharePreferences(String str, boolean z);

    public abstract float getDensity();

    public abstract ArrayList<QQFriendBriefInfo> getFriendsInfoFromIntent(Intent intent);

    public abstract long getLoginUin();

    public abstract int getQzoneConfig(String str, String str2, int i);

    public abstract Handler getRealTimeHandler();

    public abstract int getScreenHeight();

    public abstract int getScreenWidth();

    public abstract int getStatusBarHeight(Context context);

    public abstract int getUserGender(long j);

    public abstract String getUserNickname(long j);

    public abstract void gotoSelectFriendsPage(Activity activity, int i, int i2, int i3, int i4);

    public abstract void gotoSelectSingleFriendsPage(Activity activity, int i, int i2);

    public abstract boolean isMQ();

    public abstract boolean isNetworkAvailable();

    public abstract boolean isQZ();

    public abstract boolean isSharePreferencesContainsKey(String str);

    public abstract void jumpToPersonalMainPage(Activity activity, long j);

    public abstract void postOnBackGroundThread(Runnable runnable);

    public abstract void postOnNormalThread(Runnable runnable);

    public abstract void postOnRealTimeThread(Runnable runnable);

    public abstract void preloadFriendListFromQQ();

    public abstract void putBooleanToSharePreferences(String str, boolean z);

    public abstract void putLongToMultiProcessSharePreferences(String str, long j);

    public abstract void report(int i, int i2, String str, boolean z, String... strArr);

    public abstract void report(int i, String str, int... iArr);

    public abstract void report(String str, String str2, String str3);

    public abstract void showToast(int i);

    public abstract void showToast(String str);

    public abstract void showToast(String str, int i);

    /**
     * Fails fast with a RuntimeException instead of returning null when init has not run yet, so
     * every caller may assume a non-null result.
     */
    public static AlbumEnvCommon getInstance() {
        if (imp != null) {
            return imp;
        }
        throw new RuntimeException("AlbumEnvCommon has not been initialized");
    }

    /**
     * Replaces any earlier instance without a check; a null argument makes later getInstance calls
     * throw again. The field is not volatile, so init should run before other threads read it.
     */
    public static void init(AlbumEnvCommon albumEnv) {
        imp = albumEnv;
    }
}
