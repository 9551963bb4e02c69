// Stand-in for the host's dialog (com.tencent.mobileqq.utils.QQCustomDialog): a title, a
// message and up to two buttons, on android.app.Dialog.
package com.tencent.mobileqq.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QQCustomDialog extends Dialog {
    /** The host's dialogs tell the left button as 0 and the right one as 1. */
    public static final int BUTTON_POSITIVE = 1;
    public static final int BUTTON_NEGATIVE = 0;

    protected final TextView title;
    protected final TextView text;
    protected final Button lBtn;
    protected final Button rBtn;

    public QQCustomDialog(Context context) {
        this(context, 0);
    }

    protected QQCustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        this(context, 0);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    public QQCustomDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        text = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        lBtn = new Button(context);
        rBtn = new Button(context);
        lBtn.setVisibility(View.GONE);
        rBtn.setVisibility(View.GONE);
        buttons.addView(lBtn);
        buttons.addView(rBtn);
        // Title and message sit in one RelativeLayout, as the host's dialog lays them out.
        android.widget.RelativeLayout body = new android.widget.RelativeLayout(context);
        title.setId(View.generateViewId());
        body.addView(title, new android.widget.RelativeLayout.LayoutParams(-1, -2));
        android.widget.RelativeLayout.LayoutParams textParams = new android.widget.RelativeLayout.LayoutParams(-1, -2);
        textParams.addRule(android.widget.RelativeLayout.BELOW, title.getId());
        body.addView(text, textParams);
        root.addView(body);
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence t) {
        title.setText(t);
    }

    // Offers the app's settings page for a refused permission, under the given title.
    public static QQCustomDialog showPermissionSettingDialog(android.app.Activity activity, String title, String message) {
        QQCustomDialog dialog = DialogUtil.showPermissionSettingDialog(activity, message);
        dialog.setTitle(title);
        return dialog;
    }

    public QQCustomDialog setTitle(String t) {
        title.setText(t);
        return this;
    }

    public QQCustomDialog setMessage(int messageId) {
        return setMessage(getContext().getString(messageId));
    }

    public QQCustomDialog setMessage(CharSequence message) {
        text.setText(message);
        return this;
    }

    /** The right (positive) button. */
    public Button getBtnight() {
        return rBtn;
    }

    public TextView getTitleTextView() {
        return title;
    }

    public TextView getMessageTextView() {
        return text;
    }

    private QQCustomDialog bind(Button button, String label, DialogInterface.OnClickListener listener, int which) {
        button.setText(label);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick(this, which);
            if (isShowing()) dismiss();
        });
        return this;
    }

    public QQCustomDialog setPositiveButton(String label, DialogInterface.OnClickListener listener) {
        return bind(rBtn, label, listener, BUTTON_POSITIVE);
    }

    public QQCustomDialog setPositiveButton(int labelId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(getContext().getString(labelId), listener);
    }

    public QQCustomDialog setNegativeButton(String label, DialogInterface.OnClickListener listener) {
        return bind(lBtn, label, listener, BUTTON_NEGATIVE);
    }

    public QQCustomDialog setNegativeButton(int labelId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(getContext().getString(labelId), listener);
    }

    public void setPositiveButtonContentDescription(String description) {
        rBtn.setContentDescription(description);
    }

    public void setNegativeButtonContentDescription(String description) {
        lBtn.setContentDescription(description);
    }

    /** The count shown beside the message (none when null). */
    public void setMessageCount(String count) {
        if (count != null) text.append(" (" + count + ")");
    }

    public void setMessageMaxLine(int lines) {
        text.setMaxLines(lines);
    }

    /** The message, its emoticon codes shown as they are. */
    public void setMessageWithEmo(String message, float textSize) {
        text.setText(message);
        if (textSize > 0) text.setTextSize(textSize);
    }
}
