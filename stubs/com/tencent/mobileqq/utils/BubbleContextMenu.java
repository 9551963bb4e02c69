// Stand-in for the host's bubble menu (com.tencent.mobileqq.utils.BubbleContextMenu): the menu's
// items in a popup at a point of a view; a tap hands the item's id to the click listener.
package com.tencent.mobileqq.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;

public class BubbleContextMenu {
    public static PopupWindow show(View anchor, int x, int y, QQCustomMenu menu, final View.OnClickListener listener) {
        LinearLayout bar = new LinearLayout(anchor.getContext());
        final PopupWindow popup = new PopupWindow(bar, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < menu.ids.size(); i++) {
            TextView item = new TextView(anchor.getContext());
            item.setId(menu.ids.get(i));
            item.setText(menu.titles.get(i));
            item.setPadding(24, 12, 24, 12);
            item.setOnClickListener(v -> {
                popup.dismiss();
                if (listener != null) listener.onClick(v);
            });
            bar.addView(item);
        }
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        return popup;
    }
}
