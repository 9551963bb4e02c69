/*
 * Narrows the recent-photo-list preview to one category: the category type and id read from the
 * launch bundle are passed to the picture manager for both the cached page and each load-more
 * request.
 */
package com.syteria.preview.business;

import android.os.Bundle;
import android.os.Handler;

import com.syteria.preview.service.PictureManager;

/**
 * 用于解决最近里面的分类的预览
 *
 *
 *
 */
public class QzoneRecentCategoryPictureViewController extends
		QzoneRecentListPictureViewController {
	private int mCategoryType = 0;
	private String mCategoryId = "";

	@Override
	public void initData(Bundle bundle) {
		super.initData(bundle);
		// A missing key falls back to the same default the field starts with.
		mCategoryType = bundle.getInt("category_type",
				0);
		mCategoryId = bundle.getString("category_id", "");
	}

	@Override
	protected void onGetCachePhotoList(long uin, int start, int num, Handler h) {
		PictureManager.getInstance().getCacheCategoryPhotoList(uin,
				mCategoryType, mCategoryId, start, num, h);
	}

	@Override
	protected void onGetMorePhotoList(long uin, Handler h) {
		PictureManager.getInstance().getMoreCategoryPhotoList(uin, mCategoryType, mCategoryId, h);
	}
}
