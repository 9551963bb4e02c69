/*
 * Click listener that shows the pay keyboard and, when the clicked view is a text field, aims the
 * keyboard at it.
 */
package core;

import android.view.View;
import android.widget.EditText;

import com.gardatec.android.qqplugin.control.MyKeyboardWindow;

/** Tapping a field shows the pay keyboard for it. */
public class InputClickListener implements View.OnClickListener {
    private final android.app.Activity act;
    private final MyKeyboardWindow keyboard;

    public InputClickListener(android.app.Activity act, MyKeyboardWindow keyboard) {
        this.act = act;
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        // Without a keyboard the click does nothing.
        if (keyboard == null) {
            return;
        }
        // Only an EditText becomes the keyboard's target; any other view just shows the keyboard
        // with its previous target.
        if (v instanceof EditText) {
            keyboard.setInputEditText((EditText) v);
        }
        keyboard.setVisibility(View.VISIBLE);
    }
}
