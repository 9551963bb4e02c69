/*
 * A guide Dialog with only a confirm button, created by createStoreGuide with the inner dialog
 * style and its own layout. setConfirmListener returns early if the confirm view is missing.
 * Errors from registering the click handler are caught so building the dialog does not fail: a
 * NoSuchMethodError is logged and any other Exception is dropped.
 */
package com.tencent.qlink.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.tencent.qlink.util.QlinkAppUtil;

public class QlinkRecvStoreGuideDialog extends Dialog {

    private TextView confirmButton;

    protected QlinkRecvStoreGuideDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public QlinkRecvStoreGuideDialog(Context context, int theme) {
        super(context, theme);
    }

    public QlinkRecvStoreGuideDialog(Context context) {
        super(context);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        confirmButton = (TextView) findViewById(R.id.confirm);
    }

    public void setConfirmListener(final DialogInterface.OnClickListener confirmListener) {
        // confirmButton is null until setContentView has run with a layout holding R.id.confirm.
        // In that case no listener is attached and confirmListener can never fire.
        if(confirmButton == null)
            return;
        try {
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (confirmListener != null) {
                        // The caller's listener runs first with which set to 1, then the dialog
                        // dismisses itself and swallows any Exception from that.
                        confirmListener.onClick(QlinkRecvStoreGuideDialog.this, 1);
                    }

                    try {
                        if (isShowing()) {
                            dismiss();
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }catch(NoSuchMethodError e) {
            QlinkAppUtil.Log.e("QlinkRecvStoreGuideDialog", QlinkAppUtil.Log.USR, "ikonw set click listener failed");
        }catch(Exception e) {

        }
    }


    public static QlinkRecvStoreGuideDialog createStoreGuide(
            Context context,
            final DialogInterface.OnClickListener confirmListener) {
        QlinkRecvStoreGuideDialog dialog = new QlinkRecvStoreGuideDialog(context, R.style.QQCustomDialogInner);
        dialog.setContentView(R.layout.metoo_custom_dialog_store_guide);

        dialog.setConfirmListener(confirmListener);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
