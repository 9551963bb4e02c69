/*
 * Focus listener that ties one text field to the pay keyboard and to its clear button.
 */
package core;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.gardatec.android.qqplugin.control.MyKeyboardWindow;

/** A field got focus: the keyboard types into it and its clear button shows when it has text. */
public class InputFocusChangeListener implements View.OnFocusChangeListener {
    private final MyKeyboardWindow keyboard;
    private final EditText editText;
    private final ImageButton clear;

    public InputFocusChangeListener(android.app.Activity act, MyKeyboardWindow keyboard, EditText editText, ImageButton clear) {
        this.keyboard = keyboard;
        this.editText = editText;
        this.clear = clear;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The keyboard is only retargeted and shown on gaining focus; losing focus leaves it
        // visible and aimed at this field. A null keyboard skips this step.
        if (hasFocus && keyboard != null) {
            keyboard.setInputEditText(editText);
            keyboard.setVisibility(View.VISIBLE);
        }
        if (clear != null) {
            // The clear button shows only while the field is focused and non-empty, and INVISIBLE
            // keeps its layout space; a null button skips this step.
            clear.setVisibility(hasFocus && editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
