/*
 * Shows a fixed icon resource beside a feed user once setData receives feed data with a user. The
 * display is reported through FeedEnv when the feed's common info is present. setData fills the
 * user and iconDrawable fields, and measure and draw both branch on them. With a user, the icon
 * uses the fixed LOVERZONE size; without one, it is scaled to DEFAULT_HEIGHT and keeps its aspect
 * ratio.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.User;

public class LoverZoneIconArea extends SubArea {

	public static final int MAR_TOP_BASE = (int) (1 * FeedGlobalEnv.g().getDensity());
	protected Drawable iconDrawable;
	User user;
	/**
	 * Both dimensions pass through getFeedRealSize after density scaling, so they follow FeedEnv's
	 * feed size adjustment.
	 */
	static final int LOVERZONE_ICON_HEIGHT = FeedEnv.g().getFeedRealSize((int) (24 * FeedGlobalEnv.g().getDensity()));
	static final int LOVERZONE_ICON_WIDTH = FeedEnv.g().getFeedRealSize((int) (24 * FeedGlobalEnv.g().getDensity()));

	public static final int DEFAULT_SPACE = (int) (6 * FeedGlobalEnv.g().getDensity());
	public static final int DEFAULT_HEIGHT = FeedEnv.g().getFeedRealSize((int) (15 * FeedGlobalEnv.g().getDensity()));
	int mWidth;
	int mHeight;
	int mMarginTop = MAR_TOP_BASE;

	public LoverZoneIconArea() {
		mType = 46;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e, SubAreaShell shell, boolean performedLongPress) {
		// Only ACTION_UP triggers onAreaClicked, and all events are consumed by returning true.
		if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			if (shell != null) {
				shell.onAreaClicked(this, null);
			}
		} else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
		} else {
		}
		return true;
	}

	public void setData(BusinessFeedData feedData) {

		// Returns without touching user or iconDrawable, so values from an earlier call remain.
		if (feedData == null || feedData.getUser() == null) {
			return;
		}
		user = feedData.getUser();
		iconDrawable = FeedResources.getDrawable(FeedResources.DrawableID.ICON_LOVER_ZONE_VIP_ICON);
		BusinessFeedData feed = feedData;
		if (iconDrawable != null) {

			// The report is made on each setData call where the icon resolves, not once per item.
			if (feed.getFeedCommInfo() != null)
				FeedEnv.g().reportLoverDiamondShow(feed.getFeedCommInfo().feedsType);

		}

	}

	@Override
	public void measure(int widthMeasureSpec, int heightMeasureSpec) {
		if (iconDrawable != null) {
			if (user == null) {
				mHeight = DEFAULT_HEIGHT;
				// Keeps the aspect ratio: a 48x24 intrinsic icon gets width 48 * (DEFAULT_HEIGHT /
				// 24), twice DEFAULT_HEIGHT.
				mWidth = (int) (iconDrawable.getIntrinsicWidth() * (DEFAULT_HEIGHT * 1.0f / iconDrawable.getIntrinsicHeight()));
			} else {
				mHeight = LOVERZONE_ICON_HEIGHT;
				mWidth = LOVERZONE_ICON_WIDTH;
			}
		} else {
			if (user == null) {
				mHeight = DEFAULT_HEIGHT;
			} else {
				mHeight = LOVERZONE_ICON_HEIGHT;
				mWidth = LOVERZONE_ICON_WIDTH;
			}
		}
	}

	@Override
	public boolean draw(Canvas canvas, Paint paint) {
		if (iconDrawable != null) {
			if (user == null) {
				iconDrawable.setBounds(0, 0, (int) (iconDrawable.getIntrinsicWidth() * (DEFAULT_HEIGHT * 1.0f / iconDrawable.getIntrinsicHeight())),
						DEFAULT_HEIGHT);
			} else {
				iconDrawable.setBounds(0, 0, LOVERZONE_ICON_WIDTH, LOVERZONE_ICON_HEIGHT);
			}
			iconDrawable.draw(canvas);
		}

		return true;
	}

	@Override
	public void clearTouchingEvent() {
	}

	@Override
	public int getMarginTop() {
		return mMarginTop;
	}
}
