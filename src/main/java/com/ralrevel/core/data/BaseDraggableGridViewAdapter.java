/*
 * Defines an abstract adapter for a paged grid. Subclasses supply page and item counts, create and
 * bind page and item views, and apply moves and removals to their own data. The two concrete
 * methods at the end pass refreshes and clicks on to the attached gridView.
 */
package com.ralrevel.core.data;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevel.core.widget.DraggableGridView;

/**
 * Adapter for a paged grid where pageIndex selects a page and position selects an item within it.
 * gridView must be set before notifyDataSetChanged or onItemClicked is called.
 */
public abstract class BaseDraggableGridViewAdapter {
	public DraggableGridView gridView;

	public abstract int getGroupCount();

	public abstract int getChildCount(int pageIndex);

	/**
	 * Returns 1 unless a subclass overrides it.
	 */
	public int getColumnCount() {
		return 1;
	}

	public int getItemSpan(int pageIndex) {
		return 0;
	}

	public abstract Object getGroupItem(int pageIndex);

	public abstract Object getItem(int pageIndex, int position);

	public abstract View createChildView(LayoutInflater inflater,
			int pageIndex, int position, ViewGroup parent);

	public abstract void bindItemView(View convertView, int pageIndex,
			int position);

	public abstract View createGroupView(LayoutInflater inflater,
			int pageIndex, ViewGroup parent);

	public abstract void bindGroupView(View convertView, int pageIndex);

	public abstract void moveItem(int fromPageIndex, int fromPosition,
			int toPageIndex, int toPosition);

	public abstract void removeItem(int pageIndex, int position);

	/**
	 * The cast requires the grid's inner adapter to be a DraggableGridView.GridListViewAdapter, or
	 * it throws ClassCastException.
	 */
	public void notifyDataSetChanged() {
		((DraggableGridView.GridListViewAdapter) gridView.getInnerAdapter())
				.notifyDataSetChanged();
	}

	/**
	 * Only forwards the page and position to the grid view.
	 */
	public void onItemClicked(int pageIndex, int position) {
		gridView.handleItemClick(pageIndex, position);
	}
}
