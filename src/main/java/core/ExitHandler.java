/*
 * Handler on the main looper that reports how the user left the phone-bill page, with the page's
 * state.
 */
package core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pay.ui.channel.APHFPayActivity;

/** Leaving the phone-bill page: 0 = no code was asked for, 1 = at least one; both are reported. */
public class ExitHandler extends Handler {
    private final APHFPayActivity act;

    public ExitHandler(APHFPayActivity act) {
        super(Looper.getMainLooper());
        this.act = act;
    }

    @Override
    public void handleMessage(Message msg) {
        // A what of 0 reports sdk.hf.exit and any other value reports sdk.hf.exit.code, in both
        // cases with the state from getPageState.
        StatReporter.getInstance().report(msg.what == 0 ? "sdk.hf.exit" : "sdk.hf.exit.code",
                APHFPayActivity.getPageState(act));
    }
}
