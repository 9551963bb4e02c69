/*
 * Empties the field wrapped by the given APEditText and hides its clear button.
 */
package core;

import android.view.View;

import com.pay.ui.common.APEditText;

/** The field's clear button empties it and hides itself. */
public class ClearClickListener implements View.OnClickListener {
    private final APEditText edit;

    public ClearClickListener(APEditText edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(View v) {
        APEditText.editTextOf(edit).setText("");
        // INVISIBLE rather than GONE keeps the button's space, so the field's layout does not
        // shift.
        APEditText.imageButtonOf(edit).setVisibility(View.INVISIBLE);
    }
}
