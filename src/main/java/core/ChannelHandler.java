/*
 * Runs the channel choice's screen updates on the main thread. Message 1 redraws the channel list
 * and message 2 refreshes the card channels; other codes are ignored.
 */
package core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pay.ui.channel.APChannelActivity;

/**
 * The channel choice's main-thread work: the channels came (1), the cards came (2).
 */
public class ChannelHandler extends Handler {
    private final APChannelActivity activity;

    public ChannelHandler(APChannelActivity activity) {
        // Bound to the main looper, so messages sent from worker threads update views safely.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the page has started finishing are dropped.
        if (activity.isFinishing()) {
            return;
        }
        if (msg.what == 1) {
            APChannelActivity.updateChannel(activity);
        } else if (msg.what == 2) {
            APChannelActivity.refreshCardChannels(activity);
        }
    }
}
