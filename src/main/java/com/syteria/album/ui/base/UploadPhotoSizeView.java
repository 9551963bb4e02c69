/*
 * Shows or hides a photo-quality row and its divider depending on the photos chosen for upload,
 * and mirrors the upload type in a label and a switch. The constructor looks up the label and
 * switch once. Each updateTypeAndSize call then recomputes visibility, label text and switch
 * state. setVisable sets a flag that makes later updates keep everything hidden.
 */
package com.syteria.album.ui.base;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.widget.Switch;

import java.util.ArrayList;

/**
 * Wraps a quality row and an optional divider; the row and its child views may be absent, so every
 * use is null-guarded.
 */
public class UploadPhotoSizeView {
	protected Switch qualityCheck;
	protected RelativeLayout viewQuality;
	protected TextView viewPhotoSize;
	protected TextView viewPhotoType;
	protected View divider;
	protected int currentUploadTpye;
	private boolean isShow = true;

	public UploadPhotoSizeView(RelativeLayout viewQuality, View divider, int currentUploadType) {
		if (viewQuality != null) {
			initUI(viewQuality);
			this.viewQuality = viewQuality;
		}
		this.divider = divider;
		currentUploadTpye = currentUploadType;
	}

	private void initUI(RelativeLayout viewQuality) {
		viewPhotoType = (TextView) viewQuality.findViewById(R.id.tv_photo_type);
		viewPhotoSize = (TextView) viewQuality.findViewById(R.id.tv_photo_size);
		qualityCheck = (Switch) viewQuality.findViewById(R.id.sw_photo_quality);
	}

	public void setOnCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
		if (qualityCheck != null && listener != null) {
			qualityCheck.setOnCheckedChangeListener(listener);
		}
	}

	public void updateTypeAndSize(ArrayList<String> photoList, int uploadType) {
		// When hidden, the method returns here, so currentUploadTpye keeps its old value and the
		// label and switch are not refreshed.
		if (!isShow) {
			if (viewQuality != null) {
				viewQuality.setVisibility(View.GONE);
			}
			setDividerVisable(false);
			return;
		}
		// A null list changes nothing, not even the stored upload type, whereas an empty list
		// hides the row below.
		if (photoList == null) {
			return;
		}
		if (photoList.size() > 0) {
			// the quality option is hidden when every photo is a network url
			boolean isAllNetwork = true;
			for (String s : photoList) {
				if (!URLUtil.isNetworkUrl(s)) {
					isAllNetwork = false;
					break;
				}
			}
			if (isAllNetwork) {
				if (viewQuality != null) {
					viewQuality.setVisibility(View.GONE);
				}
				setDividerVisable(false);
			} else {
				if (viewQuality != null) {
					viewQuality.setVisibility(View.VISIBLE);
				}
				setDividerVisable(true);
			}
		} else {
			if (viewQuality != null) {
				viewQuality.setVisibility(View.GONE);
			}
			setDividerVisable(false);
		}

		// The type is stored even when the row was just hidden, so the label and switch still
		// follow the latest type.
		currentUploadTpye = uploadType;

		if (viewPhotoType != null && viewPhotoSize != null) {
			// Types other than 0, 2 and 3 leave the label text as it was; for example, type 1
			// keeps whatever was shown before.
			switch (currentUploadTpye) {
				case 0:
					viewPhotoType.setText(R.string.photo_common);
					break;
				case 2:
					viewPhotoType.setText(R.string.photo_high);
					break;
				case 3:
					viewPhotoType.setText(R.string.photo_original);
					break;
			}
		}

		if (qualityCheck != null) {
			// The switch is on only for type 2, so type 3 sets the original-quality label with the
			// switch off.
			if (currentUploadTpye != 2) {
				qualityCheck.setChecked(false);
			} else {
				qualityCheck.setChecked(true);
			}
		}
	}


	public void setDividerVisable(boolean b) {
		if (divider == null) {
			return;
		}
		if (b) {
			divider.setVisibility(View.VISIBLE);
		} else {
			divider.setVisibility(View.GONE);
		}
	}

	/**
	 * Passing true makes the divider visible but not the row itself; the row reappears only on the
	 * next updateTypeAndSize call.
	 */
	public void setVisable(boolean b) {
		isShow = b;
		if (!b && viewQuality != null) {
			viewQuality.setVisibility(View.GONE);
		}
		setDividerVisable(b);
	}
}
