/*
 * Dialog with the given theme that lays out a progress bar and a message side by side, built in
 * code.
 */
package com.gardatec.android.qqplugin.control;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinning wheel with a message.
 */
public class CircleProgressDialog extends Dialog {
    /**
     * The message view is empty until setMessage is called, and the text can change while the
     * dialog shows.
     */
    private final TextView message;

    public CircleProgressDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout content = new LinearLayout(context);
        content.addView(new ProgressBar(context));
        message = new TextView(context);
        content.addView(message);
        setContentView(content);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
