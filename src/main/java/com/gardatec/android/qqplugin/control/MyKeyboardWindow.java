/*
 * Number pad of twelve buttons in a grid that edits whichever EditText was set last. A press
 * appends the key's label or removes the last character, and nothing happens until a field is set.
 */
package com.gardatec.android.qqplugin.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;

/**
 * The plug-in's number keyboard for pay fields: digits, an extra key (X mode 1: ".", 2: "X",
 * 0: none) and delete, typed into the field it serves.
 */
public class MyKeyboardWindow extends GridLayout implements View.OnClickListener {
    private EditText input;
    private int xMode;
    private final Button extraKey;

    public MyKeyboardWindow(Context context) {
        this(context, null);
    }

    public MyKeyboardWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three columns give rows 1-2-3, 4-5-6, 7-8-9, then the extra key, 0 and delete, in the
        // order the keys are added.
        setColumnCount(3);
        for (int i = 1; i <= 9; i++) {
            addKey(String.valueOf(i));
        }
        // The extra key starts blank and types nothing until setXMode gives it a label.
        extraKey = addKey("");
        addKey("0");
        addKey("⌫");
    }

    private Button addKey(String text) {
        Button key = new Button(getContext());
        key.setText(text);
        key.setOnClickListener(this);
        addView(key);
        return key;
    }

    public void setInputEditText(EditText editText) {
        input = editText;
    }

    public void setXMode(int mode) {
        xMode = mode;
        extraKey.setText(mode == 1 ? "." : mode == 2 ? "X" : "");
    }

    @Override
    public void onClick(View v) {
        if (input == null) {
            return;
        }
        // Keys are told apart by their label text, so delete is recognised by its symbol.
        String key = ((Button) v).getText().toString();
        android.text.Editable text = input.getText();
        if ("⌫".equals(key)) {
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        } else if (!key.isEmpty() && (v != extraKey || xMode != 0)) {
            text.append(key);
        }
    }
}
