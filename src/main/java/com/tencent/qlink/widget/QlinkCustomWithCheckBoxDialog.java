/*
 * A dialog that adds a checkbox and a separate message view to QQCustomDialog, built from a layout
 * that holds both. createWithCheckBox applies the inner dialog style and inflates that layout, and
 * the setContentView override binds the two views. setup then fills in the title, text, buttons
 * and touch behaviour, and callers read the checkbox state through isCheckBoxChecked.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.mobileqq.utils.QQCustomDialog;

public class QlinkCustomWithCheckBoxDialog extends QQCustomDialog {
    private CheckBox checkBox;
    private TextView messageView;

    protected QlinkCustomWithCheckBoxDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public QlinkCustomWithCheckBoxDialog(Context context, int theme) {
        super(context, theme);
    }

    public QlinkCustomWithCheckBoxDialog(Context context) {
        super(context);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // The two views are bound only here, so the other methods depend on setContentView having
        // run with a layout that contains R.id.checkbox and R.id.message. A missing id leaves its
        // field null, which turns the message setters into no-ops and makes isCheckBoxChecked
        // return false.
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        messageView = (TextView) findViewById(R.id.message);
    }

    public void setMessageText(String  text) {
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    public void setMessageResId(int resId) {
        if(messageView != null) {
            messageView.setText(resId);
        }
    }

    public boolean isCheckBoxChecked() {
        if (checkBox != null) {
            return checkBox.isChecked();
        } else {
            return false;
        }
    }

    public void setup(String title,
                      String message,
                      int negativeButtonTextId,
                      int positiveButtonTextId,
                      int messageTextId,
                      DialogInterface.OnClickListener positiveButtonClickListener,
                      DialogInterface.OnClickListener negativeButtonClickListener) {
        setTitle(title);
        setMessage(message);
        // This runs after setMessage, so when a message view is bound its final text is the string
        // for messageTextId.
        setMessageResId(messageTextId);
        setNegativeButton(negativeButtonTextId, negativeButtonClickListener);
        setPositiveButton(positiveButtonTextId, positiveButtonClickListener);
        setCanceledOnTouchOutside(false);
    }

    public static QlinkCustomWithCheckBoxDialog createWithCheckBox(Context context) {
        QlinkCustomWithCheckBoxDialog dialog = new QlinkCustomWithCheckBoxDialog(context, R.style.QQCustomDialogInner);
        dialog.setContentView(R.layout.metoo_custom_dialog_with_checkbox);
        return dialog;
     }
}
