// Stand-in for the host's one-view list adapter (com.tencent.widget.XSimpleListAdapter): a list
// whose only row is the given view.
package com.tencent.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class XSimpleListAdapter extends BaseAdapter {
    private final View view;

    public XSimpleListAdapter(View view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return view;
    }
}
