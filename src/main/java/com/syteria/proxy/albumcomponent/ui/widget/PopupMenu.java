/*
 * Shows a dropdown menu whose rows each carry an icon, a title and a divider. The constructor
 * inflates the content view, binds an inner adapter to the list, stops drag scrolling and wraps
 * the view in a SafePopupWindow. Callers then add ListItem objects, set a click listener and call
 * showAsDropDown with an anchor. The adapter reads the shared mItemList on every call rather than
 * holding a copy. With a null context every field stays null, and each public method then does
 * nothing.
 */
package com.syteria.proxy.albumcomponent.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class PopupMenu {
	private Context mContext;
	public ArrayList<ListItem> mItemList;
	public ListView mListView;
	private SafePopupWindow mPopupWindow;

	public PopupMenu(Context context) {
		if (context != null) {
			this.mContext = context;
			this.mItemList = new ArrayList();
			View contentView = LayoutInflater
					.from(context)
					.inflate(
							com.syteria.proxy.albumcomponent.R.layout.qz_quickwindow_content,
							null);
			this.mListView = contentView
					.findViewById(com.syteria.proxy.albumcomponent.R.id.qz_quickwindow_listview);
			PopupMenuItemAdapter adapter = new PopupMenuItemAdapter();
			this.mListView.setAdapter(adapter);
			// 消费滑动事件，使列表不能滚动
			this.mListView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view,
						MotionEvent event) {
					boolean handled = false;
					// Consuming ACTION_MOVE keeps the list from scrolling while
					// taps still reach the item click listener.
					if (event.getAction() == MotionEvent.ACTION_MOVE)
						handled = true;
					return handled;
				}
			});
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width and
			// is as tall as its rows.
			this.mPopupWindow = new SafePopupWindow(contentView, -1, -2);
			this.mPopupWindow.setFocusable(true);
			this.mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
	}

	public void setOnItemClickListener(
			AdapterView.OnItemClickListener listener) {
		if ((this.mListView != null) && (listener != null))
			this.mListView.setOnItemClickListener(listener);
	}

	public void addItems(ListItem[] items) {
		if (items != null) {
			int count = items.length;
			// Null entries in the array are added as they are, unlike addItem, which skips null.
			for (int j = 0;; j++) {
				if (j >= count)
					return;
				ListItem item = items[j];
				if (this.mItemList == null)
					continue;
				this.mItemList.add(item);
			}
		}
	}

	public void addItem(ListItem item) {
		if ((this.mItemList != null) && (item != null))
			this.mItemList.add(item);
	}

	public void showAsDropDown(View anchor) {
		if ((this.mPopupWindow != null) && (anchor != null)) {
			// The offset is negated so the popup moves up over the anchor's bottom edge: with a
			// 6px dimension, the popup's top sits 6px above where a plain drop-down would put it.
			Resources resources = this.mContext.getResources();
			int yOffset = resources
					.getDimensionPixelSize(com.syteria.proxy.albumcomponent.R.dimen.qz_quickwindow_yoff);
			this.mPopupWindow.showAsDropDown(anchor, 0, -yOffset);
			// Focus and outside touch are set after the window is shown, and update() applies
			// these flags to the window already on screen.
			this.mPopupWindow.setFocusable(true);
			this.mPopupWindow.setOutsideTouchable(true);
			this.mPopupWindow.update();
		}
	}

	public void dismiss() {
		if (this.mPopupWindow != null)
			this.mPopupWindow.dismiss();
	}

	/**
	 * Counts and rows come straight from mItemList, so with a null list the menu shows zero rows.
	 */
	final class PopupMenuItemAdapter extends BaseAdapter {
		PopupMenuItemAdapter() {
		}

		public int getCount() {
			if (PopupMenu.this.mItemList != null)
				return PopupMenu.this.mItemList.size();
			return 0;
		}

		public Object getItem(int position) {
			if (PopupMenu.this.mItemList != null)
				return PopupMenu.this.mItemList.get(position);
			return null;
		}

		public long getItemId(int position) {
			if (PopupMenu.this.mItemList != null)
				return PopupMenu.this.mItemList.size();
			return 0L;
		}

		/**
		 * Row views are reused through the ListItemView holder kept in the view's tag, so
		 * findViewById runs only when a row is first inflated.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			Drawable drawable = null;
			String title;
			PopupMenu.ListItemView itemView;
			if (convertView == null) {
				convertView = LayoutInflater.from(PopupMenu.this.mContext).inflate(
						com.syteria.proxy.albumcomponent.R.layout.qz_quickwindow_listview_item, null);
				itemView = new PopupMenu.ListItemView();
				itemView.imageView = convertView
						.findViewById(com.syteria.proxy.albumcomponent.R.id.qz_quickwindow_icon);
				itemView.textView = convertView
						.findViewById(com.syteria.proxy.albumcomponent.R.id.qz_quickwindow_text);
				itemView.divider = convertView
						.findViewById(com.syteria.proxy.albumcomponent.R.id.qz_quickwindow_divider);
				convertView.setTag(itemView);
			} else {
				itemView = (PopupMenu.ListItemView) convertView.getTag();
			}
			if (PopupMenu.this.mItemList != null) {
				drawable = PopupMenu.this.mItemList.get(position).getImage();
				title = PopupMenu.this.mItemList.get(position).getTitle();
				// A hidden item still takes a position in the list; only its inner item layout is
				// set GONE.
				if (!PopupMenu.this.mItemList.get(position)
						.getVisibility()) {
					convertView.findViewById(
							com.syteria.proxy.albumcomponent.R.id.qz_quickwindow_item_layout)
							.setVisibility(View.GONE);
				} else {
					convertView.findViewById(
							com.syteria.proxy.albumcomponent.R.id.qz_quickwindow_item_layout)
							.setVisibility(View.VISIBLE);
				}
			} else {
				title = "";
			}
			// The icon is set only when the item has one; the title is set whenever the text view
			// exists, as an empty string when the list is null.
			if ((itemView.imageView != null) && (drawable != null))
				itemView.imageView.setImageDrawable(drawable);
			if (itemView.textView != null)
				itemView.textView.setText(title);
			int rowCount = getCount();
			// The divider is hidden under the last row and whenever there is at most one row: with
			// three rows, positions 0 and 1 show it and position 2 does not.
			if ((1 >= rowCount) || (position >= rowCount - 1))
				itemView.divider.setVisibility(View.INVISIBLE);
			else
				itemView.divider.setVisibility(View.VISIBLE);
			return convertView;
		}
	}

	/**
	 * ListItem is a non-static inner class, so it is created through a menu instance, as menu.new
	 * ListItem(); it starts with no image, an empty title and visible.
	 */
	public class ListItem {
		private Drawable image = null;
		private String title = "";
		private boolean isVisible = true;

		public Drawable getImage() {
			return this.image;
		}

		public void setImage(Drawable image) {
			this.image = image;
		}

		public String getTitle() {
			return this.title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public boolean getVisibility() {
			return this.isVisible;
		}

		public void setVisibility(boolean isVisible) {
			this.isVisible = isVisible;
		}

		public ListItem() {
		}
	}

	class ListItemView {
		ImageView imageView;
		TextView textView;
		View divider;

	}
}
