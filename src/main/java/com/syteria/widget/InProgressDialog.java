/*
 * Lazily builds one loading dialog with a spinner and a message, then reuses it on every later
 * show call. Back presses and outside touches cannot cancel it, but any key event dismisses it.
 * hide dismisses it only while it is showing.
 */
package com.syteria.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class InProgressDialog {
    private ImageView mLoadingDialogImg = null;
    private TextView mLoadingDialogText = null;
    private ProgressBar mLoadingDialogPb = null;
    private Dialog mLoadingDialog = null;

    public void show(Context context, String msg) {
        // While the dialog is already showing the call does nothing, including not updating the
        // message.
        if (this.mLoadingDialog == null || !this.mLoadingDialog.isShowing()) {
            // The dialog is bound to the context of the first call; later calls reuse it whatever
            // context they pass.
            if (this.mLoadingDialog == null) {
                this.mLoadingDialog = new Dialog(context, R.style.f10);
                this.mLoadingDialog.setContentView(R.layout.fb);
                this.mLoadingDialogText = (TextView) this.mLoadingDialog.findViewById(R.id.iii);
                this.mLoadingDialogImg = (ImageView) this.mLoadingDialog.findViewById(R.id.sq);
                this.mLoadingDialogPb = (ProgressBar) this.mLoadingDialog.findViewById(R.id.iui);
                this.mLoadingDialog.setCancelable(false);
                this.mLoadingDialog.setCanceledOnTouchOutside(false);
                // Any key event, up or down, dismisses a showing dialog and is consumed; otherwise
                // the event is passed on.
                this.mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (InProgressDialog.this.mLoadingDialog != null && InProgressDialog.this.mLoadingDialog.isShowing()) {
                            InProgressDialog.this.mLoadingDialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                // Set once at creation: the image stays hidden and the spinner visible for the
                // dialog's lifetime.
                this.mLoadingDialogImg.setVisibility(View.GONE);
                this.mLoadingDialogPb.setVisibility(View.VISIBLE);
            }
            this.mLoadingDialogText.setText(msg);
            if (this.mLoadingDialog != null) {
                // Any exception from Dialog.show is printed and swallowed, so the caller sees no
                // failure and the dialog just does not appear.
                try {
                    this.mLoadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void hide() {
        if (this.mLoadingDialog != null && this.mLoadingDialog.isShowing()) {
            this.mLoadingDialog.dismiss();
        }
    }
}
