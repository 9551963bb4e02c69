package com.syteria.common.activities.base;

import android.app.Activity;

public class BaseActivity extends Activity {
    private int curSkinId;
    private Handler handler;
    private static Activity topActivity;

    public int getCurSkinId() {
        return curSkinId;
    }

    public Handler getHandler() {
        return handler;
    }

    public static Activity getTopActivity() {
        return topActivity;
    }

    public static void toast(String arg0, int arg1) {
    }

    public static void toast(int arg0) {
    }
}
