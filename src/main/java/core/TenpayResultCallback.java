/*
 * When data is ready and the channel screen is not finishing, this stops the screen's header
 * animation and then sends empty message 1 to the screen's handler.
 */
package core;

import com.pay.ui.channel.APChannelActivity;

/**
 * The wallet's channels came: the channel choice shows them.
 */
public class TenpayResultCallback {
    private final APChannelActivity activity;

    public TenpayResultCallback(APChannelActivity activity) {
        this.activity = activity;
    }

    public void onDataReady(int resultCode) {
        if (!activity.isFinishing()) {
            APChannelActivity.getHead(activity).stopAnimation();
            activity.handler.sendEmptyMessage(1);
        }
    }
}
