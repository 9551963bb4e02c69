/*
 * Shows a message dialog with a single OK action that explains why a permission is needed, and
 * passes its dismissal on to the caller.
 */
package com.tencent.qqmail.permission;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.qqmail.qmui.dialog.QMUIDialog;
import com.tencent.qqmail.qmui.dialog.QMUIDialogAction;

/**
 * Tells the user a permission is needed for what was asked.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * messageRes is a string resource id for the dialog's message.
     */
    public static void showPermissionDialog(Activity activity, int messageRes, final DialogInterface.OnDismissListener onDismiss) {
        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("需要权限")
                .setMessageRes(messageRes)
                .addAction(android.R.string.ok, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create();
        // Set on the dialog rather than the action, so onDismiss runs whenever the dialog is
        // dismissed, the OK action's dismiss() included.
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }
}
