// Stand-in for the host's pop-up menu (com.tencent.widget.PopupMenuDialog): a list of menu items
// in a pop-up window; a click reports the item to the listener.
package com.tencent.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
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

    public static class MenuItem {
        public int id;
        public String title;
        public String contentDescription;
        public int iconId;
    }

    public interface OnClickActionListener {
        void onClickAction(MenuItem item);
    }
}
