/*
 * Passes a tap on the channel choice's back button to APChannelActivity.clickBack, together with
 * the activity this listener was built for.
 */
package core;

import android.view.View;

import com.pay.ui.channel.APChannelActivity;

/**
 * The back button of the channel choice.
 */
public class BackClickListener implements View.OnClickListener {
    private final APChannelActivity activity;

    public BackClickListener(APChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        APChannelActivity.clickBack(activity);
    }
}
