/*
 * Forwards a tap to the pay activity's static onNextClicked, passing the activity this listener
 * was built with.
 */
package core;

import android.view.View;

import com.pay.ui.channel.APHFPayActivity;

/** The page's one button; what it does depends on the page state. */
public class NextClickListener implements View.OnClickListener {
    private final APHFPayActivity act;

    public NextClickListener(APHFPayActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        APHFPayActivity.onNextClicked(act);
    }
}
