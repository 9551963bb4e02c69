/*
 * Checks how MergeListAdapter joins child adapters into one list. Positions run through the
 * children in the order they were added, and each child's view types are shifted past the types of
 * the children before it. Position 8, one past the end, returns null as its item and -1 as its
 * view type.
 */
package com.syteria.detail.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The detail screen's list: the feed's part and the comments' part merged into one list. */
@RunWith(RobolectricTestRunner.class)
public class MergeListAdapterTest {

    static class Part extends BaseAdapter {
        final String name;
        final int count;
        final int types;

        Part(String name, int count, int types) {
            this.name = name;
            this.count = count;
            this.types = types;
        }

        public int getCount() { return count; }
        public Object getItem(int position) { return name + position; }
        public long getItemId(int position) { return position; }
        public int getViewTypeCount() { return types; }
        public int getItemViewType(int position) { return position % types; }
        public View getView(int position, View convertView, ViewGroup parent) { return null; }
    }

    @Test
    public void positionsAndViewTypesFollowTheChildren() {
        MergeListAdapter merge = new MergeListAdapter();
        Part feed = new Part("feed", 3, 2);
        Part comments = new Part("comment", 5, 1);
        merge.add(feed);
        merge.add(comments);

        // The feed holds positions 0–2 and the comments hold 3–7, giving 8 items. The view types
        // add up as 2 + 1 = 3.
        assertEquals(8, merge.getCount());
        assertEquals(3, merge.getViewTypeCount());
        assertEquals("feed2", merge.getItem(2));
        // Position 4 is comments position 4 − 3 = 1.
        assertEquals("comment1", merge.getItem(4));
        assertEquals(1, merge.getItemViewType(1));
        // Position 3 is comments position 0 with type 0, shifted past the feed's 2 types, which
        // gives 2.
        assertEquals(2, merge.getItemViewType(3));
        // The reverse mapping: comments position 1 becomes 3 + 1 = 4.
        assertEquals(4, merge.getPositionInMerge(comments, 1));
        assertNull(merge.getItem(8));
        assertEquals(-1, merge.getItemViewType(8));
    }

    @Test
    public void anEmptyMergeKeepsOneViewType() {
        MergeListAdapter merge = new MergeListAdapter();
        assertEquals(0, merge.getCount());
        // Even with no children, the adapter reports one view type, because a ListView rejects an
        // adapter whose view type count is below 1.
        assertEquals(1, merge.getViewTypeCount());
    }
}
