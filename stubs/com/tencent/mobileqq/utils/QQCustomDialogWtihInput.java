// Stand-in for the host's dialog with a text field (com.tencent.mobileqq.utils.QQCustomDialogWtihInput):
// a custom dialog whose message area is one text field (id 0x7f0810df).
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

public class QQCustomDialogWtihInput extends QQCustomDialog {
    public static final int INPUT_ID = 0x7f0810df;
    private final EditText input;

    public QQCustomDialogWtihInput(Context context, int theme) {
        super(context, theme);
        input = new EditText(context);
        input.setId(INPUT_ID);
        ((ViewGroup) text.getParent()).addView(input, 2);
    }

    public EditText getInput() {
        return input;
    }

    public String getInputValue() {
        return input.getText().toString();
    }
}
