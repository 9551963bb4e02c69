/*
 * Lists members in slidable rows that can be swiped open to show a delete button. Every row holder
 * reports taps to holderListener, which tracks the most recently tapped row. When a different row
 * is tapped, it closes the previous one, so at most one row stays open. A tap on a row's delete
 * button passes that row's position to the OnDeleteBtnClickListener.
 */
package com.sydatra.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydatra.R;
import com.sydatra.activity.DingdongBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DingdongMemberManagerSearchViewAdapter extends BaseAdapter {

	protected DingdongBaseActivity activity;
	protected List<DingdongMemberManagerAdapterItem> items = new ArrayList<DingdongMemberManagerAdapterItem>();
	protected OnDeleteBtnClickListener deleteListener = null;

	/**
	 * The holder that reported the last action. It is closed when another holder reports one.
	 */
	private DingdongMemberManagerAdapterViewHolder currentHolder = null;

	public DingdongMemberManagerSearchViewAdapter(DingdongBaseActivity activity) {
		super();
		this.activity = activity;
	}

	public void setDeleteListener(OnDeleteBtnClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void setItems(List<DingdongMemberManagerAdapterItem> memberItems) {
		// Keeps the caller's list itself rather than a copy, so removeItem also changes that list.
		this.items = memberItems;
		notifyDataSetChanged();
	}

	public void removeItem(DingdongMemberManagerAdapterItem item) {
		// Removes the first equal entry and refreshes only if something was removed.
		boolean result = this.items.remove(item);
		if (result) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * holder.setPosition is called on every bind, so the position sent to listeners is the row's
	 * current position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		DingdongMemberManagerAdapterViewHolder holder = null;
		if (convertView == null) {
			view = this.activity.getLayoutInflater().inflate(
					R.layout.dingdong_ding_manager_member_item_layout, null);
			holder = new DingdongMemberManagerAdapterViewHolder(view,
					holderListener);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (DingdongMemberManagerAdapterViewHolder) view.getTag();
		}

		DingdongMemberManagerAdapterItem item = (DingdongMemberManagerAdapterItem) getItem(position);
		holder.setPosition(position);

		if (item != null) {
			holder.slidableLayout.setVisibility(View.VISIBLE);
			holder.nameView.setText(item.name);
			holder.nameView.setContentDescription(item.name);
			holder.headView.setUin(item.uin);
		}
		return view;
	}

	private DingdongMemberManagerAdapterViewHolder.OnClickListener holderListener = new DingdongMemberManagerAdapterViewHolder.OnClickListener() {

		@Override
		public void onAction(
				DingdongMemberManagerAdapterViewHolder memberManagerAdapterViewHolder,
				int id, int position) {
			// For example, tapping row A and then row B closes A's slide and makes B current; a
			// second tap on B closes nothing.
			if (memberManagerAdapterViewHolder != currentHolder) {
				if (currentHolder != null) {
					currentHolder.slidableLayout.closeSlide(true);
				}
				currentHolder = memberManagerAdapterViewHolder;
			}

			// Only the delete button reaches deleteListener, and only when one is set.
			if (R.id.btn_delete == id && deleteListener != null) {
				deleteListener.onClick(position);
			}
		}
	};

	public interface OnDeleteBtnClickListener {

		public void onClick(int position);

	}
}
