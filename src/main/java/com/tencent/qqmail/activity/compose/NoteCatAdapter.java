/*
 * Feeds a single-choice list of note catalogs, one row per catalog in list order. Each row shows
 * the catalog's name, and the row whose catalog id equals the selected id is checked. Changing the
 * selection redraws the list at once.
 */
package com.tencent.qqmail.activity.compose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.tencent.qqmail.model.qmdomain.QMNNoteCategory;

import java.util.ArrayList;

/**
 * The note catalogs to pick from, the selected one checked.
 */
public class NoteCatAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<QMNNoteCategory> categories;
    /**
     * May be null or match no catalog; then no row is checked.
     */
    private String selectedCatalogId;

    public NoteCatAdapter(Context context, ArrayList<QMNNoteCategory> categories, String selectedCatalogId) {
        this.context = context;
        this.categories = categories;
        this.selectedCatalogId = selectedCatalogId;
    }

    public void setSelectedCatalogId(String selectedCatalogId) {
        this.selectedCatalogId = selectedCatalogId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list is held, not copied, so changes to it show after the next notify.
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) View.inflate(context, android.R.layout.simple_list_item_single_choice, null);
        QMNNoteCategory category = categories.get(position);
        view.setText(category.getCatalogName());
        // Compared from the catalog's side, so a null selected id just gives false; each catalog's
        // id must be non-null.
        view.setChecked(category.getCatalogId().equals(selectedCatalogId));
        return view;
    }
}
