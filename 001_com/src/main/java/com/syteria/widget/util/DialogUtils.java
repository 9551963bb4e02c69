package com.syteria.widget.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Dialogs the plug-in's screens share.
 */
public class DialogUtils {

    /** A cancelable dialog with a spinning bar, its title shown beside the bar. */
    public static LoadingDialog createLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    public static class LoadingDialog extends Dialog {
        private final TextView titleView;

        public LoadingDialog(Context context) {
            super(context);
            LinearLayout content = new LinearLayout(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);
            content.addView(new ProgressBar(context));
            titleView = new TextView(context);
            titleView.setPadding(padding, 0, 0, 0);
            content.addView(titleView);
            setContentView(content);
            setCancelable(true);
        }

        @Override
        public void setTitle(CharSequence title) {
            titleView.setText(title);
        }
    }
}
