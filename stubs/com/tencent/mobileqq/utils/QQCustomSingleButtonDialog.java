// Stand-in for the host's one-button dialog (com.tencent.mobileqq.utils.QQCustomSingleButtonDialog): title, message and one button.
package com.tencent.mobileqq.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QQCustomSingleButtonDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button button;

    public QQCustomSingleButtonDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        messageView = new TextView(context);
        button = new Button(context);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(button);
        super.setContentView(root);
    }

    // The host inflates its own frame from this layout; the frame here is built in code.
    @Override
    public void setContentView(int layoutResID) {
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public QQCustomSingleButtonDialog setMessage(int messageId) {
        messageView.setText(messageId);
        return this;
    }

    public QQCustomSingleButtonDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    // The host's optional second button; none is shown here.
    public QQCustomSingleButtonDialog setExtraButton(int textId, int colorId, DialogInterface.OnClickListener listener) {
        return this;
    }

    public QQCustomSingleButtonDialog setButton(int textId, final DialogInterface.OnClickListener listener) {
        button.setText(textId);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(QQCustomSingleButtonDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
            dismiss();
        });
        return this;
    }
}
