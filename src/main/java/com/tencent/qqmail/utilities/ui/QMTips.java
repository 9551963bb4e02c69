/*
 * Shows each tip as a short Toast, cancelling the previous one first, and remembers the last text
 * shown. The callback hears onShow after each show, onHide only when a shown toast is hidden, and
 * onCancel when cancel is called.
 */
package com.tencent.qqmail.utilities.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * A screen's tips: success, error and info texts; a callback hears when a tip shows, when it is
 * hidden, and when the user cancels a waiting tip.
 */
public class QMTips {
    public interface QMTipsCallback {
        /** The user cancels the waiting tip. */
        default void onCancel(QMTips qmTips) {
        }

        default void onShow(QMTips tips) {
        }

        default void onHide(QMTips tips) {
        }
    }

    private final Context context;
    private QMTipsCallback callback;
    private String lastText;
    private Toast toast;

    public QMTips(Context context) {
        this.context = context;
    }

    public void setCallback(QMTipsCallback callback) {
        this.callback = callback;
    }

    /** The user cancels the waiting tip. */
    public void cancel() {
        // Only notifies the callback; no toast is hidden here.
        if (callback != null) {
            callback.onCancel(this);
        }
    }

    public String getLastText() {
        // Holds the last text passed to a show method, even after hide.
        return lastText;
    }

    /** Shows a success text. */
    public void showSuccess(String msg) {
        // Success, error and info tips currently share one display path and differ only in the
        // caller's intent.
        show(msg);
    }

    /** Shows an error text. */
    public void showError(String msg) {
        show(msg);
    }

    public void showInfo(String msg) {
        show(msg);
    }

    /** Hides the tip shown. */
    public void hide() {
        // Without a shown toast this is a no-op and no onHide is sent.
        if (toast != null) {
            toast.cancel();
            toast = null;
            if (callback != null) {
                callback.onHide(this);
            }
        }
    }

    /** Hides the tip and lets go of the callback. */
    public void recycle() {
        // Hiding before clearing the callback means onHide still reaches the callback one last
        // time.
        hide();
        callback = null;
    }

    private void show(String msg) {
        // Cancels the previous toast first, so the callback hears onHide for it before onShow for
        // the new tip.
        hide();
        lastText = msg;
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
        if (callback != null) {
            callback.onShow(this);
        }
    }
}
