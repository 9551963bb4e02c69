/*
 * Passes the held phone-bill page to its static requestVerCode on each click; it keeps no state of
 * its own.
 */
package core;

import android.view.View;

import com.pay.ui.channel.APHFPayActivity;

/** Asks the server to send a code SMS. */
public class GetVerCodeClickListener implements View.OnClickListener {
    private final APHFPayActivity act;

    public GetVerCodeClickListener(APHFPayActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        APHFPayActivity.requestVerCode(act);
    }
}
