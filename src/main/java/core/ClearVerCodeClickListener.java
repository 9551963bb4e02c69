/*
 * Empties the verification code field of the phone-bill page.
 */
package core;

import android.view.View;

import com.pay.ui.channel.APHFPayActivity;

/** Empties the code field. */
public class ClearVerCodeClickListener implements View.OnClickListener {
    private final APHFPayActivity act;

    public ClearVerCodeClickListener(APHFPayActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        // The field may be null, for example before the page has built it, and then the tap does
        // nothing.
        if (APHFPayActivity.getVerCodeEdit(act) != null) {
            APHFPayActivity.getVerCodeEdit(act).setText("");
        }
    }
}
