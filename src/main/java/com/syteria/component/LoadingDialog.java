package com.syteria.component;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, String title) {
        super(context, 2131690598);
        setContentView(2131429177);
        ((TextView) findViewById(2131240218)).setText(title);
        // Only bit 1024 is set. Because 2048 is the mask, that bit is cleared and bit 1024 is left
        // unchanged.
        getWindow().setFlags(1024, 2048);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(2131240218)).setText(title);
    }
}
