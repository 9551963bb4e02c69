/*
 * Adds no behaviour to AlertDialog; its one constructor uses the default dialog theme of the given
 * context.
 */
package com.gardatec.android.qqplugin.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The pay screens' dialog with an icon (the fingerprint check).
 */
public class PayDialog extends AlertDialog {
    public PayDialog(Context context) {
        super(context);
    }
}
