/*
 * Hands row building to a CooperationSpaceItemBuildFactory created with 0 and pointed back at this
 * adapter. View types come from the same factory, so the list recycles a row only into an item of
 * its kind. setData copies the items and redraws. openedMenuPosition and swipEnabled are public
 * state kept here for others to read and set.
 */
package com.tencent.mobileqq.cooperationspace;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The team list: each item (a Team, or a String section title) gets its row from the builder the
 * factory picks for it. Only the row at openedMenuPosition keeps its swipe menu open.
 */
public class CooperationSpaceAdapter extends BaseAdapter {
    /**
     * Starts at NO_POSITION, so at first no row is marked as having its menu open.
     */
    public int openedMenuPosition = CooperationSpaceItemBaseBuilder.NO_POSITION;
    private final Context context;
    private final CooperationSpaceIconManager iconManager;
    private final CooperationSpaceItemBuildFactory factory;
    private final View.OnClickListener click;
    private final View.OnLongClickListener longClick;
    private final List<Object> items = new ArrayList<>();
    private boolean swipEnabled = true;

    public CooperationSpaceAdapter(Context context, CooperationSpaceIconManager iconManager, View.OnClickListener click,
            View.OnLongClickListener longClick) {
        this.context = context;
        this.iconManager = iconManager;
        this.click = click;
        this.longClick = longClick;
        this.factory = new CooperationSpaceItemBuildFactory(0);
        this.factory.setAdapter(this);
    }

    public void setData(List<?> data) {
        items.clear();
        // A null list throws NullPointerException from addAll.
        items.addAll(data);
        notifyDataSetChanged();
    }

    public boolean isSwipEnabled() {
        return swipEnabled;
    }

    public void setSwipEnabled(boolean enabled) {
        swipEnabled = enabled;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay constant for the adapter's whole life, because ListView reads it once when the
        // adapter is set.
        return factory.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return factory.getViewType(items.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = items.get(position);
        // Every row gets the same click and long-click listeners, so the listeners must tell rows
        // apart by what the builder attaches to the view.
        return factory.getBuilder(item).createView(position, item, convertView, parent, context, iconManager, click, longClick);
    }
}
