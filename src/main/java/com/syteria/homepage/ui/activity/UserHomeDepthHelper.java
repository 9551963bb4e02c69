/*
 * Process-wide counter of nested user home pages, kept in static state shared by all callers and
 * capped at MAX_DEPTH. Callers pair tryIncreaseDepth with tryDecreaseDepth; a false result from
 * increase means the cap is reached, and showErrorMsg then shows a toast that includes MAX_DEPTH.
 * Through these two methods the count stays within 0..MAX_DEPTH.
 */
package com.syteria.homepage.ui.activity;

import com.syteria.util.ToastUtil;

public class UserHomeDepthHelper {
    public static final int MAX_DEPTH = 5;
    private static int mDepth = 0;
    public static final String Tag = "UserHomeDepthHelper";

    public static int getDepth() {
        return mDepth;
    }

    public static void resetDepth() {
        mDepth = 0;
    }

    public static boolean isDepthReachMax() {
        return mDepth == MAX_DEPTH;
    }

    public static boolean isDepthExceedMax() {
        return mDepth >= MAX_DEPTH;
    }

    public static void showErrorMsg() {
        ToastUtil.showToast(String.format("你已经同时打开%d个好友主页了，无法继续打开更多，请返回。", MAX_DEPTH));
    }

    public static boolean tryIncreaseDepth() {
        if (isDepthExceedMax()) {
            return false;
        }
        mDepth++;

        return true;
    }

    public static boolean tryDecreaseDepth() {
        if (mDepth <= 0) {
            return false;
        }
        mDepth--;

        return true;
    }
}
