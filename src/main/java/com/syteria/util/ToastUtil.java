package com.syteria.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.common.app.BaseApplicationImpl;

/**
 * Shows the plug-in's toasts on the main thread.
 */
public class ToastUtil {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(int resId) {
        showToast(BaseApplicationImpl.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId, int duration) {
        showToast(BaseApplicationImpl.getContext().getString(resId), duration);
    }

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(final String text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToastDirectly(text, duration);
            return;
        }
        sMainHandler.post(new Runnable() {
            public void run() {
                showToastDirectly(text, duration);
            }
        });
    }

    public static void showToastDirectly(String text, int duration) {
        if (text == null || text.length() == 0) {
            return;
        }
        Toast.makeText(BaseApplicationImpl.getContext(), text,
                duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
