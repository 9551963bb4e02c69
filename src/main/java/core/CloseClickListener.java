/*
 * Finishes the purchase screen and reports result 2 with an empty message to the caller.
 */
package core;

import android.app.Activity;
import android.view.View;

/**
 * The close button of a purchase screen: the purchase is cancelled.
 */
public class CloseClickListener implements View.OnClickListener {
    private final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        ResUtil.callBackError(2, "");
    }
}
