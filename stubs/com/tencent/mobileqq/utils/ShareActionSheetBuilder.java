// Stand-in for the host's share sheet (com.tencent.mobileqq.utils.ShareActionSheetBuilder): a dialog with a title and rows of icon items.
package com.tencent.mobileqq.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ShareActionSheetBuilder {
    public static class ActionSheetItem {
        public int action;
        public String label;
        public int icon;
        public boolean iconNeedBg;
        public View.OnClickListener listener;
        public String fTx;
    }

    public static class ActionSheetItemViewHolder {
        public ActionSheetItem sheetItem;
        public TextView labelView;
    }

    private final Context context;
    private final Dialog dialog;
    private final LinearLayout root;
    private final TextView titleView;
    private List<ActionSheetItem>[] items;
    private AdapterView.OnItemClickListener itemClickListener;

    public ShareActionSheetBuilder(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
        this.root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        root.addView(titleView);
        dialog.setContentView(root);
    }

    public void setActionSheetTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setActionSheetItems(List<ActionSheetItem>[] items) {
        this.items = items;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    // One grid a row of items; a tap hands the cell (its tag is the ActionSheetItemViewHolder) to the click listener.
    public void show() {
        while (root.getChildCount() > 1) {
            root.removeViewAt(1);
        }
        if (items != null) {
            for (List<ActionSheetItem> row : items) {
                final List<ActionSheetItem> list = row == null ? new ArrayList<>() : row;
                GridView grid = new GridView(context);
                grid.setNumColumns(4);
                grid.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return list.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return list.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        ActionSheetItem item = list.get(position);
                        TextView view = new TextView(context);
                        if (item.icon != 0) {
                            view.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
                        }
                        view.setText(item.label);
                        ActionSheetItemViewHolder holder = new ActionSheetItemViewHolder();
                        holder.sheetItem = item;
                        holder.labelView = view;
                        view.setTag(holder);
                        return view;
                    }
                });
                grid.setOnItemClickListener(itemClickListener);
                root.addView(grid);
            }
        }
        dialog.show();
    }
}
