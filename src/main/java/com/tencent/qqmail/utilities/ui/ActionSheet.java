/*
 * A plain Dialog whose content and bottom placement are set by ActionSheetBuilder.
 */
package com.tencent.qqmail.utilities.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * A sheet of items shown from the bottom of a screen.
 */
public class ActionSheet extends Dialog {
    public ActionSheet(Context context) {
        super(context);
    }
}
