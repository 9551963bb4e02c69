/*
 * Turns the bank choice's banks into plain text rows, one bank name per row, for the list that
 * BankItemClickListener reads back by position.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The banks of the bank choice, one name a row, in the pay server's order.
 */
public class BankListAdapter extends BaseAdapter {
    private final Context context;
    final List<BankEntry> entries;

    public BankListAdapter(Context context, TenpayPluginSelectBankActivity activity) {
        this.context = context;
        // The map's values are copied once, in that collection's iteration order. Banks added to
        // the activity afterwards do not appear.
        this.entries = new ArrayList<BankEntry>(activity.banks.values());
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public BankEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id stays valid only while entries is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; otherwise a new one is built from
        // the stored context.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // setPadding takes pixels, so the on-screen spacing varies with screen density.
        row.setPadding(32, 32, 32, 32);
        row.setText(getItem(position).bankName);
        return row;
    }
}
