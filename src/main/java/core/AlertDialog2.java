/*
 * Builds an Android AlertDialog through a builder: title and message are public fields set
 * directly, the two setters supply the buttons, and create copies everything into a new dialog
 * without showing it.
 */
package core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The pay screens' message dialog with up to two buttons.
 */
public class AlertDialog2 extends AlertDialog {

    /**
     * Protected, so dialogs come from the Builder, this package or subclasses.
     */
    protected AlertDialog2(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        public String message;
        public String title;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positive;
        private DialogInterface.OnClickListener negative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            // A second call replaces the earlier text and listener.
            positive = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negative = listener;
            return this;
        }

        /**
         * Each call makes a fresh dialog from the builder's current values, so one builder can
         * produce several.
         */
        public AlertDialog2 create() {
            AlertDialog2 dialog = new AlertDialog2(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // A button is added only when its text was set; with a null listener the button still
            // closes the dialog.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positive);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negative);
            }
            return dialog;
        }
    }
}
