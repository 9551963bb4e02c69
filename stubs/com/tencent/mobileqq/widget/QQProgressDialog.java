// Stand-in for the host's progress dialog (com.tencent.mobileqq.widget.QQProgressDialog).
package com.tencent.mobileqq.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QQProgressDialog extends Dialog {
    /** Told when back is pressed while the dialog shows. */
    public interface Callback {
        void onBackPressed();
    }

    private final TextView message;
    private Callback callback;

    public QQProgressDialog(Context context) {
        this(context, 0);
    }

    public QQProgressDialog(Context context, int offsetY) {
        super(context, android.R.style.Theme_Material_Light_Dialog);
        LinearLayout root = new LinearLayout(context);
        root.addView(new ProgressBar(context));
        message = new TextView(context);
        root.addView(message);
        setContentView(root);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setMessage(int textId) {
        message.setText(textId);
    }

    /** Places the dialog below the title bar; the stand-in shows it centred. */
    public void ahd(int offsetY) {
    }

    /** Whether the back key closes the dialog. */
    public void zM(boolean cancelable) {
        setCancelable(cancelable);
    }

    public String getMessage() {
        return message.getText().toString();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onBackPressed() {
        if (callback != null) callback.onBackPressed();
        super.onBackPressed();
    }
}
