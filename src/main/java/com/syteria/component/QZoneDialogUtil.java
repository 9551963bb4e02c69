/*
 * Builds and shows alert dialogs through DialogUtil.createCustomDialog. It wraps the caller's
 * confirm and cancel listeners so each one forwards the click and then dismisses the dialog. The
 * button-type argument decides which wrapped listener is passed on: 232 drops the cancel one, 233
 * drops the confirm one, and any other value keeps both. The remaining public methods are
 * shortcuts that fill in button texts from string resources, or that lift the single-line limit on
 * the title and message views after showing. A single confirmed flag on the instance is shared by
 * every dialog it opens.
 */
package com.syteria.component;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.syteria.util.QZLog;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;

public class QZoneDialogUtil
{
    /**
     * Set by the first confirm click so that later confirm clicks do nothing; it is cleared after
     * each successful show, so a newly shown dialog from this instance starts unconfirmed.
     */
    private boolean isDialogConfirmed = false;

    public QZoneDialogUtil() {
        this.isDialogConfirmed = false;
    }

    public QQCustomDialog showCustomAlertDialog(Context context, int dialogBtnType, String title, String msg, String cancelBtnText,
            String submitBtnText, DialogInterface.OnClickListener confirmClickListener,
            DialogInterface.OnClickListener cancelClickListener) {
        // The confirm wrapper runs the caller's listener at most once per shown dialog and then
        // dismisses it.
        DialogInterface.OnClickListener tempConfirmCl = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A quick second tap returns here instead of invoking the caller's listener twice.
                if (isDialogConfirmed)
                    return;
                isDialogConfirmed = true;
                if (confirmClickListener != null)
                    confirmClickListener.onClick(dialog, which);
                dialog.dismiss();
            }
        };

        // The cancel wrapper has no guard, so every cancel click reaches the caller's listener
        // before dismissing.
        DialogInterface.OnClickListener tempCancelCl = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cancelClickListener != null)
                    cancelClickListener.onClick(dialog, which);
                dialog.dismiss();
            }
        };

        // 按按钮类型去掉对应按钮的回调
        switch (dialogBtnType) {
            // With 233, as used by showFailTipsDialog, the confirm wrapper is dropped instead, so
            // that dialog gets no confirm handler and a null cancel text.
            case 232:
                tempCancelCl = null;
                break;
            case 233:
                tempConfirmCl = null;
                break;
        }

        QQCustomDialog dlg;
        try {
            // The dialog is always created with type 230; dialogBtnType only changes which
            // listeners are passed here.
            dlg = DialogUtil.createCustomDialog(context, 230, title, msg,
                    cancelBtnText, submitBtnText, tempConfirmCl, tempCancelCl);
            dlg.show();
            isDialogConfirmed = false;
        } catch (Exception e) {
            // Any exception while creating or showing the dialog is logged as a warning and yields
            // null, so callers must null-check the result.
            dlg = null;
            QZLog.w(e);
        }

        return dlg;
    }

    public void showMutiLineAlertDialog(Context context, String title, String msg, String cancelBtnText, String submitBtnText, DialogInterface.OnClickListener confirmClickListener, DialogInterface.OnClickListener cancelClickListener) {
        // Type 230 keeps both wrapped listeners, and a null result from a failed show ends the
        // method early.
        QQCustomDialog dlg = showCustomAlertDialog(context, 230, title, msg, cancelBtnText, submitBtnText, confirmClickListener, cancelClickListener);
        if (dlg == null) {
            return;
        }
        // title允许多行
        TextView titleTextView = dlg.getTitleTextView();
        // Each view getter result is checked separately, so a dialog lacking one of the views
        // still gets the other made multi-line.
        if (titleTextView != null) {
            titleTextView.setSingleLine(false);
        }
        // 内容允许多行
        TextView contentTextView = dlg.getMessageTextView();
        if (contentTextView != null) {
            contentTextView.setSingleLine(false);
        }
    }

    /**
     * 显示包含一条文本的对话框
     *
     * @param activity 对话框的持有者
     * @param title    标题文字
     * @param msg      对话框的文字
     */
    public void showFailTipsDialog(Context activity, String title, String msg) {
        showCustomAlertDialog(activity, 233, title, msg, null, activity.getResources().getString(2131624944), null, null);
    }

    /**
     * 显示一个自定义的Alert对话框
     *
     * @param activity  对话框的持有者
     * @param title     标题文字
     * @param msg       对话框的文字
     * @param confirmListener      确认按钮的回调函数
     * @param cancelListener      取消按钮的回调函数
     */
    public void showCustomAlertDialog(Context activity, String title, String msg, android.content.DialogInterface.OnClickListener confirmListener, android.content.DialogInterface.OnClickListener cancelListener) {
        // Same texts and listeners as showShieldAlertDialog; both fill the cancel and submit
        // buttons from the same two string resources.
        showCustomAlertDialog(activity, 230, title, msg, activity.getResources().getString(2131625636), activity.getResources().getString(2131624944), confirmListener, cancelListener);
    }

    /**
     * 显示一个自定义的Alert对话框
     *
     * @param activity  对话框的持有者
     * @param title     标题文字
     * @param msg       对话框的文字
     * @param confirmListener      确认按钮的回调函数
     * @param cancelListener      取消按钮的回调函数
     */
    public void showShieldAlertDialog(Context activity, String title, String msg, android.content.DialogInterface.OnClickListener confirmListener, android.content.DialogInterface.OnClickListener cancelListener) {
        showCustomAlertDialog(activity, 230, title, msg, activity.getResources().getString(2131625636), activity.getResources().getString(2131624944), confirmListener, cancelListener);
    }

    /**
     * 显示一个删除确认的Alert对话框
     *
     * @param activity 对话框的持有者
     * @param confirmListener     确认按钮的回调函数
     * @param cancelListener     取消按钮的回调函数
     */
    public void showDeleteAlertDialog(Context activity, android.content.DialogInterface.OnClickListener confirmListener, android.content.DialogInterface.OnClickListener cancelListener) {
        // Title and message come from string resources too, so callers supply only the two
        // listeners.
        showCustomAlertDialog(activity, 230, activity.getString(2131632368), activity.getString(2131632367), activity.getResources().getString(2131625636), activity.getResources().getString(2131624944), confirmListener, cancelListener);
    }
}
