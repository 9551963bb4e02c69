/*
 * Lays out a list of app entries as pages of eight for a draggable grid, with each item one
 * quarter of the screen width. mList is the working list shown and edited; savedList is a copy of
 * the list passed to setAppList, and revertToSaved copies it back into mList, so mList stays empty
 * until revertToSaved is called. moveItem and removeItem change mList and mark it dirty, and
 * checkListChanged compares the two lists. Touches on an item are forwarded to the activity, and
 * clicks on an item's settings button carry a Point(page, position) tag that onClick turns into
 * onItemClicked.
 */
package com.ralrevel.core.data;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.troop.data.TroopAIOAppInfo;
import com.ralrevel.core.activity.TroopAppActivity;

import java.util.ArrayList;
import java.util.List;

public class DragGridViewAdapter extends BaseDraggableGridViewAdapter implements
		View.OnClickListener, View.OnTouchListener {
	/**
	 * When true, bindItemView shows the settings button on items whose canRemove is set.
	 */
	public boolean mEditMode;

	private List<TroopAIOAppInfo> mList;
	private List<TroopAIOAppInfo> savedList;
	private TroopAppActivity activity;
	private int columnWidth;

	/**
	 * Set by markDirty; checkListChanged returns false until it is true.
	 */
	private boolean dirty;

	@Override
	public Object getItem(int pageIndex, int position) {
		return this.getAppInfo(pageIndex, position);
	}

	public DragGridViewAdapter(TroopAppActivity troopAppActivity) {
		mList = new ArrayList<TroopAIOAppInfo>();
		savedList = new ArrayList<TroopAIOAppInfo>();
		activity = troopAppActivity;
		// For example, a 1080-pixel-wide screen gives 270-pixel columns.
		columnWidth = (activity.getResources().getDisplayMetrics().widthPixels / 4);
	}

	public void markDirty() {
		dirty = true;
	}

	public void setAppList(List<TroopAIOAppInfo> appList) {
		// Copies the list, so later changes to the caller's list do not change the saved state.
		savedList = new ArrayList<TroopAIOAppInfo>(appList);
	}

	public List<TroopAIOAppInfo> getAppList() {
		return mList;
	}

	public void revertToSaved() {
		mList = new ArrayList<TroopAIOAppInfo>(savedList);
	}

	/**
	 * With isSilent false it returns true at the first difference and reports nothing; with
	 * isSilent true it walks both lists and reports "del_app" and "chg_app". Example: saved
	 * [1,2,3] against current [1,3]: the sizes differ, so "del_app" is reported; then 1 matches 1,
	 * and 3 is found after skipping 2 in the saved list, so the result is true.
	 */
	public boolean checkListChanged(boolean isSilent) {
		if ((!dirty) || (savedList == null) || (mList == null))
			return false;
		int i = 0;
		int j = 0;
		boolean result = false;
		if (savedList.size() != mList.size()) {
			if (!isSilent)
				return true;
			TroopAppActivity.report("del_app");
			result = true;
		}

		// Walks both lists in step: i moves through the current list and j through the saved list.
		while ((j < savedList.size()) && (i < mList.size())) {

			if (savedList.get(j).appid != mList.get(i).appid) {
				if (!isSilent)
					return true;
				// Skips forward in the saved list to the current item's appid; if the end is
				// reached, the item is not in the saved list and "chg_app" is reported.
				while ((j < savedList.size())
						&& (savedList.get(j).appid != mList.get(i).appid)) {
					j++;
				}
				if (j < savedList.size()) {
					result = true;
				} else {
					TroopAppActivity.report("chg_app");
					result = true;
				}
			}
			j++;
			i++;
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if ((tag instanceof Point)) {
			Point point = (Point) tag;
			onItemClicked(point.x, point.y);
		}
	}

	@Override
	public int getGroupCount() {
		// For example, 17 items give ceil(2.125) = 3 pages, and an empty list gives 0.
		return (int) Math.ceil(mList.size() / 8.0);
	}

	@Override
	public View createGroupView(LayoutInflater inflater, int pageIndex,
			ViewGroup v) {
		View localView = inflater.inflate(R.layout.app_page_item, v, false);
		PageHolder holder = new PageHolder();
		holder.textView = ((TextView) localView
				.findViewById(R.id.app_page_index_text));
		localView.setTag(holder);
		return localView;
	}

	@Override
	public void bindGroupView(View localView, int pageIndex) {
		PageHolder holder = ((PageHolder) localView.getTag());
		holder.textView.setText("第" + (pageIndex + 1) + "屏");
	}

	@Override
	public int getChildCount(int pageIndex) {
		// Only the last page can be partial: with 17 items, page index 2 holds 17 % 8 = 1 item.
		if ((getGroupCount() - 1 == pageIndex) && (mList.size() % 8 != 0)) {
			return mList.size() % 8;
		}
		return 8;
	}

	public TroopAIOAppInfo getAppInfo(int pageIndex, int position) {
		// Converts page and position to a flat index, e.g. page 2, position 3 gives 19.
		int index = pageIndex * 8 + position;
		return (TroopAIOAppInfo) mList.get(index);
	}

	@Override
	public View createChildView(LayoutInflater inflater,
			int pageIndex, int position, ViewGroup parent) {
		LayoutInflater activityInflater = LayoutInflater
				.from(this.activity);
		View itemView = activityInflater.inflate(R.layout.app_icon_item,
				parent, false);
		AppHolder holder = new AppHolder();
		holder.iconView = ((ImageView) itemView
				.findViewById(R.id.app_icon_img));
		holder.nameView = ((TextView) itemView
				.findViewById(R.id.app_icon_text));
		holder.badgeView = ((TextView) itemView
				.findViewById(R.id.app_menu_badge));
		holder.settingsButton = ((ImageButton) itemView
				.findViewById(R.id.setting_button));
		holder.settingsButton.setOnClickListener(this);
		itemView.setOnTouchListener(this);
		itemView.setTag(holder);
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) itemView
				.getLayoutParams();
		params.width = this.columnWidth;
		itemView.setLayoutParams(params);
		return itemView;
	}

	@Override
	public void bindItemView(View v, int pageIndex, int position) {
		AppHolder appHolder = (AppHolder) v.getTag();
		TroopAIOAppInfo appInfo = getAppInfo(pageIndex, position);
		appHolder.nameView.setText(appInfo.name);

		// The badge shows only when minVersion is set and the local app version is lower than it.
		if ((TextUtils.isEmpty(appInfo.minVersion))
				|| (AppSetting.compareLocalQQVersionTo(appInfo.minVersion) >= 0))
			appHolder.badgeView.setVisibility(View.GONE);
		else
			appHolder.badgeView.setVisibility(View.VISIBLE);

		appHolder.settingsButton
				.setVisibility((mEditMode) && (appInfo.canRemove) ? View.VISIBLE
						: View.INVISIBLE);
		// onClick reads this tag to find the item that was clicked.
		appHolder.settingsButton.setTag(new Point(pageIndex, position));

		URLDrawable drawable = null;
		try {
			URLDrawable.URLDrawableOptions localOption = URLDrawable.URLDrawableOptions
					.obtain();
			localOption.mFailedDrawable = this.activity.getResources().getDrawable(
					R.drawable.app_default_icon);
			localOption.mLoadingDrawable = this.activity.getResources()
					.getDrawable(R.drawable.app_default_icon);
			drawable = URLDrawable.getDrawable(appInfo.iconUrl, localOption);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ((drawable != null) && (2 == drawable.getStatus())) {
			drawable.restartDownload();
		}

		appHolder.iconView.setImageDrawable(drawable);
	}

	@Override
	public void moveItem(int fromPageIndex, int fromPosition, int toPageIndex,
			int toPosition) {
		// Moving an item onto its own slot changes nothing and does not mark the list dirty.
		if ((fromPageIndex == toPageIndex) && (fromPosition == toPosition))
			return;
		// The item is removed first, so the target index is applied to the shortened list; moving
		// index 2 to 5 places the item after the element that was at index 5.
		this.mList.add(toPageIndex * 8 + toPosition,
				this.mList.remove(fromPageIndex * 8 + fromPosition));
		markDirty();
	}

	@Override
	public void removeItem(int pageIndex, int position) {
		this.mList.remove(pageIndex * 8 + position);
		markDirty();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		// Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; both up and cancel end
		// the touch.
		if (action == 0) {
			activity.onItemTouchStart(v);
		} else if ((action == 3) || (action == 1)) {
			activity.onItemTouchEnd(v);
		}

		// Returning false leaves the event for other handlers, such as the grid's drag handling
		// and click listeners.
		return false;
	}

	@Override
	public Object getGroupItem(int pageIndex) {
		return null;
	}

	static class AppHolder {
		public ImageButton settingsButton;
		public TextView nameView;
		public TextView badgeView;
		public ImageView iconView;

		private AppHolder() {
		}
	}

	static class PageHolder {
		TextView textView;

		private PageHolder() {
		}
	}
}
