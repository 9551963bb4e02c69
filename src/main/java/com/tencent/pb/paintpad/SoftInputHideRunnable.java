/*
 * Runnable that hides the soft keyboard of the static PadPaint.editText, reaching the input method
 * service through that view's context and window token.
 */
package com.tencent.pb.paintpad;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.tencent.pb.paintpad.util.PadPaint;

/**
 * Same keyboard hiding as SoftInputHider.
 */
final class SoftInputHideRunnable implements Runnable {
    final PaintPad pad;

    SoftInputHideRunnable(PaintPad pad) {
        this.pad = pad;
    }

    /**
     * Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly stays
     * up.
     */
    @Override
    public final void run() {
        ((InputMethodManager) PadPaint.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(PadPaint.editText.getWindowToken(), 2);
    }
}
