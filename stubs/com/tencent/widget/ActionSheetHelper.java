// Stand-in for the host's action-sheet helper (com.tencent.widget.ActionSheetHelper): builds,
// shows and dismisses ActionSheets for a screen.
package com.tencent.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.List;

public class ActionSheetHelper {
    public static Dialog createDialog(Context context, View view) {
        return ActionSheet.create(context);
    }

    public static ActionSheet createActionSheet(Context context, List<ActionMenuItem> items, ActionSheet.OnButtonClickListener listener) {
        ActionSheet sheet = ActionSheet.create(context);
        for (ActionMenuItem item : items) sheet.addButton(item);
        sheet.setOnButtonClickListener(listener);
        return sheet;
    }

    public static String getString(Context context, int textId) {
        return context.getString(textId);
    }

    public static String getMenuText(Context context, int textId) {
        return context.getString(textId);
    }

    public static String getMenuText(Context context, String text) {
        return text;
    }

    public static void showActionSheet(Activity activity, ActionSheet sheet) {
        if (sheet != null && activity != null && !activity.isFinishing() && !sheet.isShowing()) sheet.show();
    }

    public static void dismissActionSheet(Activity activity, ActionSheet sheet) {
        if (sheet != null && sheet.isShowing()) sheet.dismiss();
    }
}
