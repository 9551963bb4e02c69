/*
 * Builds small dialogs: a loading dialog whose title sits next to a spinner, and a long-press text
 * menu offering copy, or copy and delete. showCopyAlert and showDeleteAlert both go through
 * showTextMenu, where a null delete handler gives the copy-only list. The menu tracks whether a
 * row was chosen, so a dismissal without a choice reports a cancel to the text operater.
 */
package com.syteria.widget.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import com.syteria.proxy.feedcomponent.text.CellTextView;

/**
 * Dialogs the plug-in's screens share.
 */
public class DialogUtils {

    /** A cancelable dialog with a spinning bar, its title shown beside the bar. */
    public static LoadingDialog createLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    public static class LoadingDialog extends Dialog {
        /**
         * Holds the title; setTitle writes here instead of to the dialog's own title bar.
         */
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
            // The overridden title shows beside the spinner, not above it.
            titleView.setText(title);
        }
    }

    /** What a delete choice does once chosen. */
    public interface OnDelComfirm {
        void onDel();
    }

    /** The long-press menu of a text: copy it; closing the menu any other way is a cancel. */
    public static Dialog showCopyAlert(Activity activity, CellTextView.OnTextOperater operater) {
        return showTextMenu(activity, operater, null);
    }

    /** The long-press menu of the user's own text: copy or delete it. */
    public static Dialog showDeleteAlert(Activity activity, CellTextView.OnTextOperater operater, OnDelComfirm delComfirm) {
        return showTextMenu(activity, operater, delComfirm);
    }

    private static Dialog showTextMenu(Activity activity, final CellTextView.OnTextOperater operater,
            final OnDelComfirm delComfirm) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // Copy is always the first row, so which 0 is copy and 1 is delete.
        CharSequence[] items = delComfirm == null ? new CharSequence[]{"复制"} : new CharSequence[]{"复制", "删除"};
        // A one-element array so the click listener can set it and the dismiss listener can read
        // it.
        final boolean[] chosen = new boolean[1];
        AlertDialog dialog = new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chosen[0] = true;
                if (which == 0) {
                    if (operater != null) {
                        operater.onCopy();
                    }
                } else {
                    // Reached only with the two-row list, which exists only when delComfirm is
                    // non-null.
                    delComfirm.onDel();
                }
            }
        }).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Choosing a row also dismisses the dialog, so the flag stops onCancle from
                // following a copy or delete; closing by back or by a touch outside arrives here
                // with the flag unset.
                if (!chosen[0] && operater != null) {
                    operater.onCancle();
                }
            }
        });
        dialog.show();
        return dialog;
    }
}
