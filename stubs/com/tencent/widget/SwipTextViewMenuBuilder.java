// Stand-in for the host's text swipe-menu builder (com.tencent.widget.SwipTextViewMenuBuilder):
// each menu item is a TextView with the id, title and colour (or icon) that its type picks.
package com.tencent.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public abstract class SwipTextViewMenuBuilder extends SwipRightMenuBuilder {
    private final int[] menuIds;
    private final int[] menuTitles;
    private final int[] menuColors;

    public SwipTextViewMenuBuilder(int menuTypeCount, int menuCount, int[] menuWidths, int menuHeight, int[] menuIds, int[] menuTitles, int[] menuColors) {
        super(menuCount, menuWidths, menuHeight);
        this.menuIds = menuIds;
        this.menuTitles = menuTitles;
        this.menuColors = menuColors;
    }

    @Override
    protected View createRightMenuView(Context context, int index) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    protected void bindRightMenuView(View menuView, SwipRightMenuItem item) {
        int i = item.menuType;
        if (i < 0 || i >= menuTitles.length) return;
        TextView view = (TextView) menuView;
        view.setId(menuIds[i]);
        view.setText(menuTitles[i]);
        view.setBackgroundResource(menuColors[i]);
    }
}
