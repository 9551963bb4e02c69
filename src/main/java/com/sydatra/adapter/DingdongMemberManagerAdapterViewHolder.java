/*
 * Looks up the views of one slidable member row and sends taps on the delete icon, delete button
 * and left content to a single owner listener. The listener gets the holder, the tapped view id
 * and the position stored by setPosition, so the adapter must call setPosition on every bind.
 * After notifying the listener, the holder slides the row open for the inner delete icon and
 * closed for anything else.
 */
package com.sydatra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydatra.R;
import com.sydatra.widget.DingdongHeadImageView;
import com.sydatra.widget.DingdongSlidableFrameLayout;
import com.tencent.widget.SingleLineTextView;

public class DingdongMemberManagerAdapterViewHolder {

	public LinearLayout leftContent;
	public SingleLineTextView nameView;
	public DingdongHeadImageView headView;
	public DingdongSlidableFrameLayout slidableLayout;
	public SingleLineTextView indexView;
	public ImageView deleteIcon;
	public TextView deleteButton;
	private OnClickListener listener;
	/**
	 * Row position for listener calls. It holds whatever the last setPosition call stored.
	 */
	public int position;

	public DingdongMemberManagerAdapterViewHolder(View view,
			OnClickListener listener) {
		this.listener = listener;
		indexView = (SingleLineTextView) view.findViewById(R.id.tv_index);
		slidableLayout = (DingdongSlidableFrameLayout) view
				.findViewById(R.id.member_layout);
		// These children are looked up inside slidableLayout rather than the whole row view.
		leftContent = (LinearLayout) slidableLayout
				.findViewById(R.id.slide_left_content);
		nameView = (SingleLineTextView) slidableLayout
				.findViewById(R.id.tv_name);
		headView = (DingdongHeadImageView) slidableLayout
				.findViewById(R.id.iv_head);
		deleteIcon = (ImageView) slidableLayout
				.findViewById(R.id.del_icon_inner);
		deleteButton = (TextView) slidableLayout
				.findViewById(R.id.btn_delete);

		deleteIcon.setOnClickListener(mOnClickListener);
		deleteButton.setOnClickListener(mOnClickListener);
		leftContent.setOnClickListener(mOnClickListener);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The owner is told before the slide changes, so it can close another row first.
			if (listener != null) {
				listener.onAction(DingdongMemberManagerAdapterViewHolder.this,
						id, position);
			}

			// the inner delete icon slides the delete button in, any other click slides it back
			if (id != R.id.del_icon_inner) {
				slidableLayout.closeSlide(true);
			} else {
				slidableLayout.openSlide(true);
			}
		}
	};

	public interface OnClickListener {
		void onAction(
				DingdongMemberManagerAdapterViewHolder memberManagerAdapterViewHolder,
				int id, int position);
	}
}
