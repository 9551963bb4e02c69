/*
 * Focus listener for an APEditText that reaches its inner field and clear button through static
 * accessors.
 */
package core;

import android.view.View;

import com.pay.ui.common.APEditText;

/** The clear button shows only while the field has focus and text. */
public class EditFocusListener implements View.OnFocusChangeListener {
    private final APEditText edit;

    public EditFocusListener(APEditText edit) {
        this.edit = edit;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus always hides the button, and gaining focus shows it only when the field is
        // non-empty; INVISIBLE keeps the button's space in the layout.
        boolean show = hasFocus && APEditText.editTextOf(edit).getText().length() > 0;
        APEditText.imageButtonOf(edit).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
