/*
 * Builds a dialog that asks for a locked folder's password and checks the typed text against the
 * value kept in the app's preferences. Each outcome goes to the watcher with the account and
 * folder ids. showDialog creates the views, so it must run before check, hideLoading, clearInput
 * or showErrorTips, which use them. After a wrong password the dialog stays open with the confirm
 * button disabled; re-enabling it, clearing the field and showing the error text are left to
 * separate calls.
 */
package com.tencent.qqmail.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.model.mail.watcher.QMUnlockFolderPwdWatcher;

/**
 * Asks for the password of a locked folder (settings file "qm_folder_lock", "pwd_FID"); the
 * watcher hears whether it was right, cancelled or dismissed.
 */
public class FolderLockDialog {
    private static final String PREFS = "qm_folder_lock";

    private final Context context;
    private final int folderId;
    private final int accountId;
    private final QMUnlockFolderPwdWatcher watcher;
    private int lockType;
    private boolean cancelableOutside = true;
    private Dialog dialog;
    private EditText input;
    private TextView errorTips;
    private Button confirm;

    public FolderLockDialog(Context context, int folderId, int accountId, QMUnlockFolderPwdWatcher watcher) {
        this.context = context;
        this.folderId = folderId;
        this.accountId = accountId;
        this.watcher = watcher;
    }

    public static boolean isFolderLocked(int folderId) {
        // Any stored value, even an empty one, counts as locked; it reads through the application
        // context, so no dialog is needed.
        return QMApplicationContext.sharedInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString("pwd_" + folderId, null) != null;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public void setCancelableOutside(boolean cancelableOutside) {
        // Read only in showDialog, so it must be set before that call to take effect.
        this.cancelableOutside = cancelableOutside;
    }

    public void showDialog() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText("请输入独立密码");
        layout.addView(title);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(input);
        errorTips = new TextView(context);
        errorTips.setText("密码错误");
        errorTips.setVisibility(View.GONE);
        layout.addView(errorTips);
        confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> check());
        layout.addView(confirm);
        Button cancel = new Button(context);
        cancel.setText("取消");
        // Dismissing here also fires the dismiss listener, so the watcher hears onDismiss besides
        // onCancel.
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            watcher.onCancel(accountId, folderId);
        });
        layout.addView(cancel);
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        // Runs on every dismissal: after a right password, after the cancel button, and when the
        // dialog is touched outside or backed out of.
        dialog.setOnDismissListener(d -> watcher.onDismiss(accountId, folderId));
        dialog.show();
    }

    private void check() {
        // Disabled first so a second tap can't check again; on a wrong password nothing here
        // enables it again, hideLoading does.
        confirm.setEnabled(false);
        String password = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("pwd_" + folderId, null);
        // An exact comparison without trimming: with "1234" stored, "1234 " fails, and a folder
        // with no stored password always fails.
        if (password != null && password.equals(input.getText().toString())) {
            dialog.dismiss();
            watcher.onSuccess(accountId, folderId);
        } else {
            watcher.onError(accountId, folderId);
        }
    }

    public void hideLoading() {
        confirm.setEnabled(true);
    }

    public void clearInput() {
        input.setText("");
    }

    public void showErrorTips() {
        errorTips.setVisibility(View.VISIBLE);
    }
}
