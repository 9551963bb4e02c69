/*
 * A plain Dialog guide with a confirm button, a description and a hint, built by createIosGuide.
 * The factory applies the inner dialog style and inflates the layout, which binds the three views
 * through the setContentView override. It then wires the confirm listener and texts and stops
 * outside touches from closing the dialog. The setters dereference the bound views without checks,
 * so they must be called after setContentView.
 */
package com.tencent.qlink.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public class QlinkRecvIosGuideDialog extends Dialog {
    private TextView confirmButton;
    private TextView descriptionView;
    private TextView hintView;

    protected QlinkRecvIosGuideDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public QlinkRecvIosGuideDialog(Context context, int theme) {
        super(context, theme);
    }

    public QlinkRecvIosGuideDialog(Context context) {
        super(context);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        confirmButton = (TextView) findViewById(R.id.confirm);
        descriptionView = (TextView) findViewById(R.id.description);
        hintView = (TextView) findViewById(R.id.hint);
    }

    public void setConfirmListener(
            final DialogInterface.OnClickListener confirmListener) {
        // This replaces any earlier click handler on the confirm view, so only the last listener
        // passed is called.
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    // The caller's listener runs first with which set to 1, and then the dialog
                    // closes itself, so the listener does not need to dismiss it.
                    confirmListener.onClick(QlinkRecvIosGuideDialog.this, 1);
                }

                // An Exception thrown while dismissing is caught and dropped rather than leaving
                // the click handler.
                try {
                    if (isShowing()) {
                        dismiss();
                    }
                }catch (Exception e) {

                }
            }
        });
    }

    public void setDescription(String  text) {
        descriptionView.setText(text);
    }

    public void setHint(String  text) {
        // Null or empty hint text is replaced by the fixed text 无, so the hint view is not left
        // blank.
        if (null == text || text.length() <= 0) {
            hintView.setText("无");
        } else {
            hintView.setText(text);
        }
    }

    public static QlinkRecvIosGuideDialog createIosGuide(
            Context context,
            String description,
            String hint,
            final DialogInterface.OnClickListener confirmListener) {
        QlinkRecvIosGuideDialog dialog = new QlinkRecvIosGuideDialog(context, R.style.QQCustomDialogInner);
        dialog.setContentView(R.layout.metoo_custom_dialog_ios_guide);

        dialog.setConfirmListener(confirmListener);
        dialog.setDescription(description);
        dialog.setHint(hint);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
