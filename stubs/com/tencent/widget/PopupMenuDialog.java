// Stand-in for the host's pop-up menu (com.tencent.widget.PopupMenuDialog): a list of menu items
// in a pop-up window; a click reports the item to the listener.
package com.tencent.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public class PopupMenuDialog extends PopupWindow {
    private PopupMenuDialog(View content) {
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public static PopupMenuDialog create(Activity activity, List<MenuItem> items, OnClickActionListener listener) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        PopupMenuDialog dialog = new PopupMenuDialog(list);
        for (MenuItem item : items) {
            TextView view = new TextView(activity);
            view.setText(item.title);
            view.setContentDescription(item.contentDescription);
            view.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onClickAction(item);
            });
            list.addView(view);
        }
        return dialog;
    }

    /**
     * A menu as wide as width: each row an icon, the title and a check mark (the item's itemView
     * and checkView); dismissListener hears when it closes; animated or not.
     */
    public static PopupMenuDialog create(Activity activity, List<MenuItem> items, OnClickActionListener listener,
            OnDismissListener dismissListener, int width, boolean animated) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        PopupMenuDialog dialog = new PopupMenuDialog(list);
        dialog.setWidth(width);
        dialog.setOnDismissListener(dismissListener);
        if (!animated) dialog.setAnimationStyle(0);
        for (MenuItem item : items) {
            LinearLayout row = new LinearLayout(activity);
            ImageView icon = new ImageView(activity);
            if (item.iconId != 0) icon.setImageResource(item.iconId);
            row.addView(icon);
            TextView title = new TextView(activity);
            title.setText(item.title);
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView check = new TextView(activity);
            check.setText("✓");
            row.addView(check);
            row.setContentDescription(item.contentDescription);
            row.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onClickAction(item);
            });
            item.itemView = row;
            item.checkView = check;
            list.addView(row);
        }
        return dialog;
    }

    public static class MenuItem {
        public View itemView;
        public View checkView;
        public int id;
        public String title;
        public String contentDescription;
        public int iconId;
    }

    public interface OnClickActionListener {
        void onClickAction(MenuItem item);
    }
}
