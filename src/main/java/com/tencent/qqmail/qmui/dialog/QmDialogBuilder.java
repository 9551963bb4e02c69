/*
 * Collects a title, a message and buttons. create then builds a vertical layout of the title, the
 * message and a button row into the dialog that newDialog supplies. Subclasses override newDialog
 * to change the dialog class while reusing the layout. Each create makes a new dialog and new
 * views from the current settings, so the builder can be used again.
 */
package com.tencent.qqmail.qmui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a dialog with a title, a message and a row of buttons in the order they are added.
 */
public class QmDialogBuilder {
    private final Context context;
    private String title;
    private String message;
    /**
     * Button texts and listeners are kept in parallel lists. The same index in both gives one
     * button, and that index is the value passed as which.
     */
    private final List<String> actionTexts = new ArrayList<>();
    private final List<DialogClickListener> actionListeners = new ArrayList<>();

    public QmDialogBuilder(Context context) {
        this.context = context;
    }

    public QmDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public QmDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public QmDialogBuilder addAction(String text, DialogClickListener listener) {
        actionTexts.add(text);
        actionListeners.add(listener);
        return this;
    }

    /** The dialog create() fills. */
    protected QMDialog newDialog(Context context) {
        return new QMDialog(context);
    }

    public QMDialog create() {
        // The title and message views are added even when unset, and then show empty text.
        final QMDialog dialog = newDialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        root.addView(titleView);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        for (int i = 0; i < actionTexts.size(); i++) {
            final int which = i;
            final DialogClickListener listener = actionListeners.get(i);
            Button button = new Button(context);
            button.setText(actionTexts.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A button added without a listener just dismisses the dialog; one with a
                    // listener leaves dismissing to the listener.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            buttons.addView(button);
        }
        root.addView(buttons);
        dialog.setContentView(root);
        return dialog;
    }
}
