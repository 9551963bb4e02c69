/*
 * Draws a row of owner avatars, each placed by its left margin inside a FrameLayout container so
 * that neighbours can overlap. update first moves the container's avatar views into a recycle list
 * and empties the container. It then builds one view per shown owner, taking recycled avatars
 * before creating new ones. When there are more owners than maxCount, the last slot holds a text
 * bubble with the total owner count.
 */
package com.syteria.proxy.albumcomponent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.widget.AvatarImageView;
import com.syteria.proxy.albumcomponent.R;

import java.util.ArrayList;

public class SharingOwnersListBar extends FrameLayout {
	Context context;
	ArrayList<AvatarImageView> avatarViewRecycleList;
	private FrameLayout avatarContainer;

	public SharingOwnersListBar(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.avatarViewRecycleList = new ArrayList();
		initUI();
	}

	private void initUI() {
		LayoutInflater.from(this.context).inflate(
				R.layout.qz_layout_sharing_owner_list, this);
		this.avatarContainer = ((FrameLayout) findViewById(R.id.qz_sharing_owner_list_avatarcontainer));
	}

	public void update(AlbumCacheData albumData,
			ArrayList<Long> ownerList, int maxCount) {
		// ownerList must not be null.
		int ownerCount = ownerList.size();
		int avatarSize = getResources().getDimensionPixelSize(
				R.dimen.qz_sharing_owner_bar_avatar_size);
		// avatarStep is the step between avatars: size minus margin, so a positive margin makes neighbours
		// overlap by that amount.
		int avatarStep = avatarSize
				- getResources().getDimensionPixelOffset(
						R.dimen.qz_sharing_owner_bar_avatar_margin);
		recycleAvatarView();
		int index = 0;
		// For example, with maxCount 5 and 8 owners, indexes 0 to 3 get avatars and index 4 gets
		// the count view; with a 30px step their left margins are 0, 30, 60, 90 and 120.
		if (ownerCount > maxCount) {
			// 超出上限时，最后一个位置显示总人数
			for (; index < maxCount - 1; index++) {
				this.avatarContainer.addView(getAvatarView(ownerList.get(index)
						.longValue(), avatarSize, index * avatarStep));
			}
			this.avatarContainer.addView(getCountView(ownerCount, avatarSize, index * avatarStep));
		} else {
			for (; index < ownerCount; index++) {
				this.avatarContainer.addView(getAvatarView(
						ownerList.get(index).longValue(), avatarSize, index * avatarStep));
			}
		}
	}

	private View getCountView(int count, int size,
			int leftMargin) {
		TextView countView = new TextView(this.context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				size, size);
		layoutParams.setMargins(leftMargin, 0, 0, 0);
		countView.setLayoutParams(layoutParams);
		// The text is the total number of owners, 8 in the example above, not the number left out.
		countView.setText("" + count);
		countView.setTextColor(getResources().getColor(
				R.color.qz_sharing_owner_bar_avatar_count_textcolor));
		countView.setGravity(Gravity.CENTER);
		countView
				.setBackgroundResource(R.drawable.qz_sharing_owner_bar_avatar_count_bg);
		return countView;
	}

	private AvatarImageView getAvatarView(long uin, int size,
			int leftMargin) {
		AvatarImageView avatarView;
		// A recycled avatar keeps the size, background and settings from when it was created; only
		// its left margin changes.
		if (this.avatarViewRecycleList.size() > 0) {
			avatarView = this.avatarViewRecycleList.get(0);
			this.avatarViewRecycleList.remove(avatarView);
			FrameLayout.LayoutParams recycledParams = (FrameLayout.LayoutParams) avatarView
					.getLayoutParams();
			recycledParams.setMargins(leftMargin, 0, 0, 0);
			avatarView
					.setLayoutParams(recycledParams);
		} else {
			avatarView = new AvatarImageView(this.context);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					size, size);
			layoutParams.setMargins(leftMargin, 0, 0, 0);
			avatarView.setLayoutParams(layoutParams);
			avatarView.setForeground(null);
			avatarView.setClickable(false);
			avatarView.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.qz_sharing_owner_bar_avatar));
		}
		// The avatar is loaded on every call, so a recycled view shows the new owner.
		avatarView.loadAvatar(uin);
		return avatarView;
	}

	private void recycleAvatarView() {
		if (this.avatarContainer.getChildCount() > 0)
			for (int i = 0;; i++) {
				if (i >= this.avatarContainer.getChildCount())
					break;
				// Count views are plain TextViews and are not kept; they are dropped with the
				// rest.
				if ((this.avatarContainer.getChildAt(i) instanceof AvatarImageView))
					this.avatarViewRecycleList
							.add((AvatarImageView) this.avatarContainer
									.getChildAt(i));
			}
		// All children are detached here, so recycled avatars have no parent when update adds them
		// back, which addView requires.
		this.avatarContainer.removeAllViews();
	}
}
