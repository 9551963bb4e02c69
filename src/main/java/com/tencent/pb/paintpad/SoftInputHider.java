/*
 * Runnable that dismisses the soft keyboard belonging to the static PadPaint.editText, using that
 * view's context for the service and its window token.
 */
package com.tencent.pb.paintpad;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.tencent.pb.paintpad.util.PadPaint;

/**
 * Hides the soft keyboard shown for the shared edit text.
 */
final class SoftInputHider implements Runnable {
    final PaintPad pad;

    SoftInputHider(PaintPad pad) {
        this.pad = pad;
    }

    /**
     * Flag 2 is HIDE_NOT_ALWAYS, so the hide request is ignored for a keyboard forced open by the
     * user.
     */
    @Override
    public final void run() {
        ((InputMethodManager) PadPaint.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(PadPaint.editText.getWindowToken(), 2);
    }
}
