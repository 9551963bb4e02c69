/*
 * Shows tips from string resources as short Toasts, with at most one toast at a time from this
 * object.
 */
package com.tencent.qqmail.utilities.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Short tips over a screen: success, error and loading texts.
 */
public class TipsView {
    private final Context context;
    private Toast toast;

    public TipsView(Context context) {
        this.context = context;
    }

    public void showSuccess(int resId) {
        show(context.getString(resId));
    }

    public void showError(int resId) {
        show(context.getString(resId));
    }

    /**
     * A loading tip is also a short Toast, so it disappears on its own and does not wait for hide.
     */
    public void showLoading(int resId) {
        show(context.getString(resId));
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private void show(String text) {
        // Cancels the previous toast before showing the next, so quick calls replace each other
        // instead of queuing.
        hide();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
