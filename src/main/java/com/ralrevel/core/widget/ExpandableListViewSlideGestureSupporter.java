/*
 * Routes slide gestures from the base supporter to a listener that takes group and child
 * positions. The base class calls onSlideLeft or onSlideRight with the list and the row's info
 * tag. These cast the list to ExpandableListView and pass it to handleSlideLeft or
 * handleSlideRight, which unpack the tag. The listener lives in the inherited slideListener field,
 * so setOnExpandableListSlideListener must be called before any slide is handled.
 */
package com.ralrevel.core.widget;

import android.content.Context;
import android.view.View;

import com.tencent.widget.ExpandableListView;
import com.tencent.widget.ListView;

/**
 * Adapts the base slide handling to ExpandableListView by reading group and child positions from
 * the row's tag.
 */
public class ExpandableListViewSlideGestureSupporter extends SlideGestureSupporter {
    /**
     * Rows must carry this tag type for their slides to reach the listener; both positions default
     * to 0.
     */
    public static class ExpandableListViewInfoTag extends SlideGestureSupporter.ListViewBaseInfoTag {
        public int groupPosition = 0;
        public int childPosition = 0;

        /**
         * Package-private, so only code in this package can build these tags.
         */
        ExpandableListViewInfoTag(int groupPosition, int childPosition) {
            super();
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }
    }

    public interface OnExpandableListViewSlideListener extends SlideGestureSupporter.OnListViewBaseSlideListener {
        boolean onSlideLeft(ExpandableListView listView, View child, int groupPosition, int childPosition);

        boolean onSlideRight(ExpandableListView listView, View child, int groupPosition, int childPosition);
    }

    public ExpandableListViewSlideGestureSupporter(Context context, ListViewSlider slider) {
        super(context, slider);
    }

    /**
     * The cast needs the supporter to be attached to an ExpandableListView; any other list type
     * fails here.
     */
    @Override
    protected void onSlideLeft(ListView listView, View child, ListViewBaseInfoTag infoTag) {
        handleSlideLeft((ExpandableListView) listView, child, infoTag);
    }

    @Override
    protected void onSlideRight(ListView listView, View child, ListViewBaseInfoTag infoTag) {
        handleSlideRight((ExpandableListView) listView, child, infoTag);
    }

    /**
     * Stores the listener in the field shared with the base class, which getSlideListener casts
     * back.
     */
    protected void setOnExpandableListSlideListener(OnExpandableListViewSlideListener listener) {
        slideListener = listener;
    }

    /**
     * Assumes slideListener was set through setOnExpandableListSlideListener. Any other type fails
     * this cast.
     */
    private OnExpandableListViewSlideListener getSlideListener() {
        return (OnExpandableListViewSlideListener) slideListener;
    }

    protected void handleSlideLeft(ExpandableListView listView, View child, ListViewBaseInfoTag infoTag) {
        // Rows whose tag is not an ExpandableListViewInfoTag are ignored, and the listener's
        // return value is not used.
        if (infoTag instanceof ExpandableListViewInfoTag) {
            ExpandableListViewInfoTag temp = (ExpandableListViewInfoTag) infoTag;
            getSlideListener().onSlideLeft(listView, child, temp.groupPosition, temp.childPosition);
        }
    }

    /**
     * Mirrors handleSlideLeft: untagged rows are skipped and the listener's result is ignored.
     */
    protected void handleSlideRight(ExpandableListView listView, View child, ListViewBaseInfoTag infoTag) {
        if (infoTag instanceof ExpandableListViewInfoTag) {
            ExpandableListViewInfoTag temp = (ExpandableListViewInfoTag) infoTag;
            getSlideListener().onSlideRight(listView, child, temp.groupPosition, temp.childPosition);
        }
    }
}
