/*
 * Sizes and places the preview and image rows of a blog detail by overriding the layout hooks of
 * FeedDetailRichContentAdapter. Image width and height come from the inherited
 * calcBlogModePicSize, using the inherited side margins mMarginLeft and mMarginRight. Bottom
 * margins scale by the inherited density, and the last row gets a fixed 25dp gap below it.
 */
package com.syteria.module.feedcomponent.detail;

import android.content.Context;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.module.feedcomponent.view.FeedImageView;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;

public class BlogDetailRichContentAdapter extends FeedDetailRichContentAdapter{


	public static final String TAG = BlogDetailRichContentAdapter.class.getSimpleName();


	public BlogDetailRichContentAdapter(Context context, long uin, OnFeedElementClickListener onRichContentClickListener) {
		super(context, uin, onRichContentClickListener);
	}

	

	/**
	 * Builds new params at the given size and centers them horizontally on the screen.
	 */
	@Override
	protected LinearLayout.LayoutParams getPreviewLayoutParams(int position, int devWidth, int devHeight) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (position < getCount() - 1) {
			// Both branches give the same 25dp gap; the 0.5f rounds to the nearest pixel, so
			// density 2 gives 50.
			params.bottomMargin = (int) (density * 25 + 0.5f);
		} else {
			params.bottomMargin = (int) (density * 25 + 0.5f);
		}
		params.width = devWidth;
		params.height = devHeight;
		// Splits the free horizontal space evenly; a 1080-pixel screen and a 900-pixel width give
		// 90 on each side.
		params.leftMargin = (FeedGlobalEnv.g().getScreenWidth() - params.width) / 2;
		params.rightMargin = (FeedGlobalEnv.g().getScreenWidth() - params.width) / 2;
		return params;
	}

	/**
	 * Builds new params for a stream image that stretches to exactly the computed size.
	 */
	@Override
	protected LinearLayout.LayoutParams getFeedImageLayoutParams(int position, int addStreamWidth, FeedImageView streamImage, PictureUrl url) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		streamImage.setScaleType(ImageView.ScaleType.FIT_XY);
		Pair<Integer, Integer> pair = calcBlogModePicSize(url.width, url.height, mMarginLeft, mMarginRight);
		// When either computed size is not positive, the params keep WRAP_CONTENT.
		if (pair.first.intValue() > 0 && pair.second.intValue() > 0) {
			params.width = pair.first.intValue();
			params.height = pair.second.intValue();
		}
		// With a single row, position 0 is also the last row, so it takes the 25dp branch and gets
		// no top margin.
		if (position < getCount() - 1) {
			// The top gap of 10 is in raw pixels and applies only to the first of several rows.
			params.topMargin = position == 0 ? 10 : 0;
			// The gap below a middle row is addStreamWidth in dp, so 8 at density 3 gives 24
			// pixels.
			params.bottomMargin = (int) (addStreamWidth * density + 0.5f);
		} else {
			params.bottomMargin = (int) (density * 25 + 0.5f);
		}
		params.leftMargin = mMarginLeft;
		params.rightMargin = mMarginRight;
		FLog.i(TAG, "left margin = " + params.leftMargin + ", right margin = " + params.rightMargin);

		return params;
	}

	/**
	 * Edits the view's own params in place and returns that same object, so the view must already
	 * carry LinearLayout params.
	 */
	@Override
	protected LinearLayout.LayoutParams getRichImageLayoutParams(FeedImageView view, int intWidth, int intHeight) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		Pair<Integer, Integer> pair = calcBlogModePicSize(intWidth, intHeight, mMarginLeft, mMarginRight);
		if (pair.first.intValue() > 0 && pair.second.intValue() > 0) {
			layoutParams.width = pair.first.intValue();
			layoutParams.height = pair.second.intValue();
		}
		layoutParams.leftMargin = mMarginLeft;
		layoutParams.rightMargin = mMarginRight;
		FLog.i(TAG, "left margin = " + layoutParams.leftMargin + ", right margin = " + layoutParams.rightMargin);

		return layoutParams;
	}

}
