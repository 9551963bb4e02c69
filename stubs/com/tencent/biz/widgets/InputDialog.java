// Stand-in for the host's one-line input dialog (com.tencent.biz.widgets.InputDialog): a title, an
// input field, an inline message line and a left (cancel) and right (confirm) button.
package com.tencent.biz.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InputDialog extends Dialog {
    private final EditText editText;
    private final TextView message;
    private final TextView leftButton;
    private final TextView rightButton;

    private InputDialog(Context context, String title) {
        super(context, android.R.style.Theme_Material_Light_Dialog);
        setTitle(title);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(context);
        root.addView(editText);
        message = new TextView(context);
        message.setVisibility(View.GONE);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        leftButton = new TextView(context);
        rightButton = new TextView(context);
        buttons.addView(leftButton);
        buttons.addView(rightButton);
        root.addView(buttons);
        setContentView(root);
    }

    /** The dialog: title, a message line (shown when not empty), the buttons' texts and what each does. */
    public static InputDialog a(Context context, String title, String msg, int leftText, int rightText,
            final DialogInterface.OnClickListener rightListener, final DialogInterface.OnClickListener leftListener) {
        final InputDialog dialog = new InputDialog(context, title);
        if (msg != null && msg.length() > 0) dialog.aZ(msg, dialog.message.getCurrentTextColor());
        dialog.leftButton.setText(leftText);
        dialog.rightButton.setText(rightText);
        dialog.leftButton.setOnClickListener(v -> {
            if (leftListener != null) leftListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        });
        dialog.rightButton.setOnClickListener(v -> {
            if (rightListener != null) rightListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        });
        return dialog;
    }

    public String getInputValue() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }

    /** The confirm button. */
    public TextView getBtnight() {
        return rightButton;
    }

    /** Shows text in the message line in the color. */
    public void aZ(String text, int color) {
        message.setText(text);
        message.setTextColor(color);
        message.setVisibility(View.VISIBLE);
    }

    public String getMessage() {
        return message.getText().toString();
    }
}
