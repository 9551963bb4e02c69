/*
 * Touch listener for an APEditText that can reveal the clear button but never hides it.
 */
package core;

import android.view.MotionEvent;
import android.view.View;

import com.pay.ui.common.APEditText;

/** Touching the field shows its clear button when it has text; the touch goes on as usual. */
public class EditTouchListener implements View.OnTouchListener {
    private final APEditText edit;

    public EditTouchListener(APEditText edit) {
        this.edit = edit;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger-up of a touch checks the text, so a gesture shows the button at most
        // once, when it ends.
        if (event.getAction() == MotionEvent.ACTION_UP && APEditText.editTextOf(edit).getText().length() > 0) {
            APEditText.imageButtonOf(edit).setVisibility(View.VISIBLE);
        }
        // Returning false leaves the touch to the field, so focus and cursor placement still
        // happen.
        return false;
    }
}
