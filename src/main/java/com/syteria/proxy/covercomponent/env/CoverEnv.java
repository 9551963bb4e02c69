/*
 * Answers the cover component's questions about its surroundings through static helpers: the
 * signed-in account, which page an activity is, how strong the device is, the top padding and
 * toasts. Pages are told apart by their class's simple name.
 */
package com.syteria.proxy.covercomponent.env;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.syteria.common.account.LoginData;
import com.syteria.util.ToastUtil;
import com.syteria.util.ViewUtils;

import cooperation.qzone.RDMEtraMsgCollector;

/**
 * What the cover component needs from the plug-in: the account, the screen it sits in, its
 * padding, click records and web page pre-loading.
 */
public class CoverEnv {
    /** Records the clicks on cover views in the host's crash trail. */
    public static class RDMCollector {
        public static void addNoramlClickAction(String page, View view) {
            RDMEtraMsgCollector.getInstance().addNoramlClickAction(page, view);
        }
    }

    /** Pre-loads the web pages that covers open; the host's web cache is not here. */
    public static class Webso {
        public static void startWebSoRequestWithCheck(String url, Object callback) {
        }
    }

    public static String getContentTypeFamousSpaceBgUrl(long uin) {
        return null;
    }

    public static int getCoverPaddingTop() {
        // 44dp in pixels, so the result grows with screen density: 132 pixels at a density of 3.
        return ViewUtils.dpToPx(44);
    }

    public static long getLoginUin() {
        return LoginData.getInstance().getUin();
    }

    public static boolean isBestPerformanceDevice() {
        // Four or more processors count as a strong device.
        return Runtime.getRuntime().availableProcessors() >= 4;
    }

    public static boolean isFriendFeedActivity(Activity activity) {
        // Compares the simple class name, so a subclass or a renamed activity does not match; a
        // null activity gives false.
        return activity != null && activity.getClass().getSimpleName().equals("QZoneFriendFeedActivity");
    }

    public static boolean isUserHomeActivity(Activity activity) {
        return activity != null && activity.getClass().getSimpleName().equals("QZoneUserHomeActivity");
    }

    public static boolean isSupprtWebviewCover() {
        // Always false, whatever the device or account.
        return false;
    }

    public static void showToastWithErrorIcon(String text) {
        ToastUtil.showToast(text, Toast.LENGTH_SHORT);
    }
}
