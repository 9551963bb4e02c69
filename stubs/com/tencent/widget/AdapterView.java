// Stand-in for the host's adapter view (com.tencent.widget.AdapterView): the face of the host's
// list widgets that item listeners see; com.tencent.widget.ListView, an android.widget.ListView, has it.
package com.tencent.widget;

import android.view.View;
import android.widget.Adapter;

public interface AdapterView<T extends Adapter> {
    T getAdapter();

    Object getItemAtPosition(int position);

    int getCount();

    int getPositionForView(View view);

    int getFirstVisiblePosition();

    int getLastVisiblePosition();

    View getChildAt(int index);

    int getChildCount();

    interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    interface OnItemLongClickListener {
        boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    interface OnItemSelectedListener {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(AdapterView<?> parent);
    }
}
