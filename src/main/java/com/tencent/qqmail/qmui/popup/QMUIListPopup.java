/*
 * Wraps a PopupWindow holding a ListView over the given adapter. create must run before show,
 * because show uses the window that create makes; setOffsetX takes effect at the next show.
 * isShowing and dismiss check for a missing window, so they can be called before create.
 */
package com.tencent.qqmail.qmui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A list that pops up under a view; a tap on an item goes to the listener given to create.
 */
public class QMUIListPopup {
    public static final int DIRECTION_BOTTOM = 1;

    private final Context context;
    private final int direction;
    private final BaseAdapter adapter;
    private PopupWindow window;
    private int animStyle;
    private int offsetX;

    public QMUIListPopup(Context context, int direction, BaseAdapter adapter) {
        this.context = context;
        this.direction = direction;
        this.adapter = adapter;
    }

    public void setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void create(int width, int height, AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        // The popup is focusable (the last argument) and is dismissed by touches outside it.
        window = new PopupWindow(listView, width, height, true);
        window.setBackgroundDrawable(new ColorDrawable(0xfff5f5f5));
        window.setOutsideTouchable(true);
    }

    /** Shows the list under the anchor (above it when the direction is not bottom). */
    public void show(View parent, View anchor) {
        if (direction == DIRECTION_BOTTOM) {
            window.showAsDropDown(anchor, offsetX, 0, Gravity.START);
        } else {
            // Any direction other than bottom centres the popup in the parent's window, shifted
            // sideways by offsetX.
            window.showAtLocation(parent, Gravity.CENTER, offsetX, 0);
        }
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
