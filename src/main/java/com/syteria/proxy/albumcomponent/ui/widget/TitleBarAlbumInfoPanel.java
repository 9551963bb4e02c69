/*
 * Inflates a title-bar stub and fills in a tab title and three count labels for albums, photos and
 * videos, abbreviating large counts. setAlbumCountInfo records in isDataValid whether the last
 * counts were usable, and setTitle records the current tab id in mCurTabID. The count row is shown
 * only when the current tab is "tag_album_list" and the counts were valid, so the two calls may
 * come in either order and the row appears once both conditions hold.
 */
package com.syteria.proxy.albumcomponent.ui.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.syteria.proxy.albumcomponent.R;
import com.syteria.util.QZLog;

public class TitleBarAlbumInfoPanel {
	private static final String DEFUALT_POSTFIX = "W+";
	private static final int DEFAULT_SHRESHOLD = 10000;
	private static final String TAG = "TitleBarAlbumInfoPanel";
	private View mView;
	private TextView mAlbumTabTtile;
	private ViewGroup mAlbumCountWrapper;
	private TextView mAlbumCount;
	private TextView mPhotoCount;
	private TextView mVideoCount;
	private boolean isDataValid = false;
	private String mCurTabID = "";
	private String mAlbumTxt;
	private String mPhotoTxt;
	private String mVideoTxt;

	public TitleBarAlbumInfoPanel(View parentView, Activity activity) {
		mView = ((ViewStub) parentView.findViewById(R.id.title_bar_info_stub)).inflate();
		// If the stub yields no view or activity is null, the child fields stay null and both
		// setters return early on their null checks.
		if (mView == null || activity == null) {
			return;
		}
		mAlbumTabTtile = (TextView) mView.findViewById(R.id.titleBarTxt);
		mAlbumCountWrapper = (ViewGroup) mView.findViewById(R.id.album_count_wrapper);
		mAlbumCount = (TextView) mView.findViewById(R.id.album_count);
		mPhotoCount = (TextView) mView.findViewById(R.id.photo_count);
		mVideoCount = (TextView) mView.findViewById(R.id.video_count);
		mAlbumTxt = activity.getString(R.string.album_count);
		mPhotoTxt = activity.getString(R.string.photo_count);
		mVideoTxt = activity.getString(R.string.video_count);
	}

	public void setTitle(String catId, String name) {
		if (mAlbumTabTtile == null || mAlbumCountWrapper == null) {
			return;
		}
		// catId must not be null here. Any other tab, or counts that were never set or were
		// rejected, hides the count row.
		if (catId.equals("tag_album_list") && isDataValid) {
			mAlbumCountWrapper.setVisibility(View.VISIBLE);
		} else {
			mAlbumCountWrapper.setVisibility(View.GONE);
		}
		mAlbumTabTtile.setText(name);
		mCurTabID = catId;
	}

	public void setAlbumCountInfo(int[] countInfo) {
		if ((mAlbumCount == null) || (mPhotoCount == null) || (mVideoCount == null) || (countInfo == null)
				|| countInfo.length != 3) {
			isDataValid = false;
			return;
		}
		String[] newCount = filteringCountInfo(countInfo);
		// Counts that fail here only clear isDataValid; labels already on screen keep their old
		// text.
		if (newCount == null || newCount.length != 3) {
			isDataValid = false;
			return;
		}
		isDataValid = true;
		mAlbumCount.setText(newCount[0] + mAlbumTxt);
		mPhotoCount.setText(newCount[1] + mPhotoTxt);
		mVideoCount.setText(newCount[2] + mVideoTxt);
		// Handles counts that arrive after the title: the row is shown without another setTitle
		// call.
		if (mCurTabID.equals("tag_album_list") && mAlbumCountWrapper != null) {
			mAlbumCountWrapper.setVisibility(View.VISIBLE);
		}
	}

	private String[] filteringCountInfo(int[] countInfo) {
		if (countInfo != null && countInfo.length == 3) {
			String[] result = new String[3];
			for (int i = 0; i < countInfo.length; i++) {
				String IntStr = null;
				// Integer division truncates: 25000 gives 2 and "2W+", 19999 gives "1W+", and 9999
				// gives 0, so it is shown as "9999".
				int tenThousands = countInfo[i] / DEFAULT_SHRESHOLD;
				if (tenThousands > 0) {
					IntStr = tenThousands + DEFUALT_POSTFIX;
				} else {
					try {
						IntStr = String.valueOf(countInfo[i]);
					} catch (Exception e) {
						IntStr = "0";
						QZLog.e("TitleBarAlbumInfoPanel", "Error in casting album count info", e);
					}
				}
				result[i] = IntStr;
			}
			return result;
		}
		return null;
	}

}
