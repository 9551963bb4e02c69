/*
 * Presents several child adapters as one list, with positions running through the children in the
 * order they were added. Each position query walks the children, subtracting each child's count
 * until the position falls inside one of them, and then hands that child the local offset. View
 * types are stacked the same way: each child gets a block of types after those of the earlier
 * children. Children must be BaseAdapter instances because isEnabled casts to that type.
 */
package com.syteria.detail.ui.adapter;

import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class MergeListAdapter extends BaseAdapter {
    private final ArrayList<Adapter> adapterList = new ArrayList<>();
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Registered on every child, but onChanged does nothing, so a child's own notifications do not
     * refresh the merged list; only calling notifyDataSetChanged on this adapter does.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
        }

    };

    /**
     * The child is appended after all earlier ones. Adding the same adapter twice makes
     * DataSetObservable throw IllegalStateException, because the shared observer is already
     * registered on it, and that happens after the list already holds the child a second time.
     */
    public void add(BaseAdapter adapter) {
        this.adapterList.add(adapter);
        registerDataSetObserverForAdapter(adapter);
    }

    protected void registerDataSetObserverForAdapter(BaseAdapter adapter) {
        adapter.registerDataSetObserver(mDataSetObserver);
    }

    /**
     * Gives the Runnable below access to BaseAdapter's implementation, since inside the anonymous
     * class super would refer to Object.
     */
    private void notifyDataSetChangedInternal() {
        super.notifyDataSetChanged();
    }

    // Always notifies on the main thread; calls from other threads are posted to it.
    @Override
    public void notifyDataSetChanged() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyDataSetChangedInternal();
        } else {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChangedInternal();
                }
            });
        }

    }

    @Override
    public int getCount() {
        return getCount(this.adapterList);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public Object getItem(int position) {
        // With children holding 3 and 5 items, position 4 skips the first (4 - 3 = 1) and returns
        // item 1 of the second. A position at or past the total returns null.
        int size = adapterList.size();
        int offset = position;
        for (int i = 0; i < size; i++) {
            Adapter adapter = adapterList.get(i);
            int count = adapter.getCount();
            if (offset < count)
                return adapter.getItem(offset);
            offset -= count;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just merged positions, so they change whenever earlier children grow or shrink,
        // which matches hasStableIds returning false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With child A (3 items, 2 types) and child B, position 4 leaves A with position 1 and
        // viewType 2, so it returns 2 plus B's type for item 1.
        int size = adapterList.size();
        int count = 0;
        int viewType = 0;
        for (int i = 0; i < size; i++) {
            Adapter adapter = adapterList.get(i);
            count = adapter.getCount();
            if (position < count)
                return viewType + adapter.getItemViewType(position);
            position -= count;
            viewType += adapter.getViewTypeCount();
        }
        // Reached only when the position is past the total count.
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        // ListView rejects a view type count below one, which an empty child list would otherwise
        // give.
        return Math.max(getViewTypeCount(this.adapterList), 1);
    }

    @Override
    public boolean isEnabled(int position) {
        int size = adapterList.size();
        int count = 0;
        int offset = position;
        for (int i = 0; i < size; i++) {
            BaseAdapter adapter = (BaseAdapter) adapterList.get(i);
            count = adapter.getCount();
            if (offset < count)
                return adapter.isEnabled(offset);
            offset -= count;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int size = adapterList.size();
        int offset = position;
        for (int i = 0; i < size; i++) {
            Adapter adapter = adapterList.get(i);
            int count = adapter.getCount();
            if (offset < count)
                return adapter.getView(offset, convertView, parent);
            offset -= count;
        }
        return null;
    }

    // Maps a position inside one of the merged adapters to the position in the whole list.
    public int getPositionInMerge(Adapter ada, int positionInAda) {
        int size = adapterList.size();
        int count = 0;
        // Adds the counts of every child before the matching one. With children of 3 and 5 items,
        // position 2 in the second child gives 5. Matching is by identity, and an adapter not in
        // the list yields 0.
        int offset = positionInAda;
        for (int i = 0; i < size; i++) {
            Adapter adapter = adapterList.get(i);
            count = adapter.getCount();

            if (ada == adapter)
                return offset;
            else
                offset += count;
        }
        return 0;
    }

    public static int getCount(ArrayList<Adapter> adapterList) {
        int size = adapterList.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            Adapter adapter = adapterList.get(i);
            count += adapter.getCount();
        }
        return count;
    }

    public static int getViewTypeCount(ArrayList<Adapter> adapterList) {
        int size = adapterList.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            Adapter adapter = adapterList.get(i);
            count += adapter.getViewTypeCount();
        }
        return count;
    }

    /**
     * Returns the internal list itself, so adapters added through it skip observer registration.
     */
    public ArrayList<Adapter> getAdapterList() {
        return adapterList;
    }

}
