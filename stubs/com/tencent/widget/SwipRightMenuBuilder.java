// Stand-in for the host's swipe-menu row builder (com.tencent.widget.SwipRightMenuBuilder): wraps
// a row's content view with a strip of menu views on its right, shown by scrolling the row.
package com.tencent.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class SwipRightMenuBuilder {
    protected final int menuCount;
    protected final int[] menuWidths;
    protected final int menuHeight;

    protected SwipRightMenuBuilder(int menuCount, int[] menuWidths, int menuHeight) {
        this.menuCount = menuCount;
        this.menuWidths = menuWidths;
        this.menuHeight = menuHeight;
    }

    /** Fills each item's type, index and state for the row's data; type -1 hides an item. */
    public abstract void updateRightMenuItem(int type, Object userData, SwipRightMenuItem[] items);

    protected abstract View createRightMenuView(Context context, int index);

    protected abstract void bindRightMenuView(View menuView, SwipRightMenuItem item);

    public View createView(Context context, View contentView, SwipItemBaseHolder holder, int type) {
        LinearLayout row = new LinearLayout(context);
        row.addView(contentView, new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.contentView = contentView;
        holder.menuViews = new View[menuCount];
        for (int i = 0; i < menuCount; i++) {
            holder.menuViews[i] = createRightMenuView(context, i);
            row.addView(holder.menuViews[i], new LinearLayout.LayoutParams(menuWidths[i], menuHeight));
        }
        return row;
    }

    /** Binds the row's menu for its data and returns the width of the menu items shown. */
    public int updateRightMenuView(Context context, View view, int position, Object data, SwipItemBaseHolder holder, View.OnClickListener click) {
        SwipRightMenuItem[] items = new SwipRightMenuItem[menuCount];
        for (int i = 0; i < menuCount; i++) items[i] = new SwipRightMenuItem();
        updateRightMenuItem(0, data, items);
        int width = 0;
        for (int i = 0; i < menuCount && holder.menuViews != null; i++) {
            View menu = holder.menuViews[i];
            if (items[i].menuType < 0) {
                menu.setVisibility(View.GONE);
                continue;
            }
            menu.setVisibility(View.VISIBLE);
            bindRightMenuView(menu, items[i]);
            menu.setTag(-1, position);
            menu.setOnClickListener(click);
            width += menuWidths[i];
        }
        return width;
    }

    public static class SwipItemBaseHolder {
        public View contentView;
        public View menuView;
        public View[] menuViews;
    }

    public static class SwipRightMenuItem {
        public int menuType;
        public int menuIndex;
        public int menuState;
    }
}
