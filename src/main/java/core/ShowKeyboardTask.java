/*
 * A TimerTask that, when its timer fires on the timer's own thread, posts to the activity's UI
 * thread to focus the view and request the soft keyboard for it.
 */
package core;

import java.util.TimerTask;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Opens the system keyboard on a view, on the main thread. */
public class ShowKeyboardTask extends TimerTask {
    private final Activity activity;
    private final InputMethodManager imm;
    private final View view;

    public ShowKeyboardTask(Activity activity, InputMethodManager imm, View view) {
        this.activity = activity;
        this.imm = imm;
        this.view = view;
    }

    @Override
    public void run() {
        // Views must not be touched from the timer thread, hence the switch to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null manager or a null view makes the task do nothing.
                if (imm != null && view != null) {
                    view.requestFocus();
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }
}
