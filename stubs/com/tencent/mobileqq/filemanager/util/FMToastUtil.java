// Stand-in for the host's file-manager toasts (com.tencent.mobileqq.filemanager.util.FMToastUtil): short toasts on the main thread.
package com.tencent.mobileqq.filemanager.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import mqq.app.MobileQQ;

/**
 * Posts short toasts on the main thread, and does nothing while the app object is null.
 */
public class FMToastUtil {
    public static void showToast(final CharSequence text) {
        if (MobileQQ.sMobileQQ == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(MobileQQ.sMobileQQ, text, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(int textId) {
        if (MobileQQ.sMobileQQ != null) {
            showToast(MobileQQ.sMobileQQ.getString(textId));
        }
    }
}
