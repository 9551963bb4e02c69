package com.tencent.qqmail.utilities.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * A screen's tips: success and error texts; a callback hears when the user cancels a waiting tip.
 */
public class QMTips {
    public interface QMTipsCallback {
        void a(QMTips qmTips);
    }

    private final Context context;
    private QMTipsCallback callback;
    private String lastText;

    public QMTips(Context context) {
        this.context = context;
    }

    public void setCallback(QMTipsCallback callback) {
        this.callback = callback;
    }

    /** The user cancels the waiting tip. */
    public void cancel() {
        if (callback != null) {
            callback.a(this);
        }
    }

    public String getLastText() {
        return lastText;
    }

    /** Shows a success text. */
    public void aRK(String msg) {
        show(msg);
    }

    /** Shows an error text. */
    public void aRL(String msg) {
        show(msg);
    }

    private void show(String msg) {
        lastText = msg;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
