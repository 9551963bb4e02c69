/*
 * Shows a dialog with a fixed layout whose title text can be changed after creation through
 * setTitle.
 */
package com.syteria.component;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;
import android.view.WindowManager;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, String title) {
        super(context, 2131690598);
        setContentView(2131429177);
        ((TextView) findViewById(2131240218)).setText(title);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Updates the same text view the constructor filled, not the window title bar.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(2131240218)).setText(title);
    }
}
