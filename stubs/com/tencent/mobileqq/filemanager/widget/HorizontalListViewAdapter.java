// Stand-in for the host's action row entries (com.tencent.mobileqq.filemanager.widget.HorizontalListViewAdapter):
// an entry has an icon, a label and what a tap does.
package com.tencent.mobileqq.filemanager.widget;

import android.view.View;

public class HorizontalListViewAdapter {
    public static class MenuData {
        public int icon;
        public String label;
        public View.OnClickListener listener;
    }

    public static MenuData createMenuData(int icon, String label, View.OnClickListener listener) {
        MenuData data = new MenuData();
        data.icon = icon;
        data.label = label;
        data.listener = listener;
        return data;
    }
}
