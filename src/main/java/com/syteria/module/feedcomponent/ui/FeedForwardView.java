/*
 * Lays out and draws the forwarded original post inside a feed item. setContentInfo rebuilds
 * mAreasList from the feed's original info (text area, then pictures) and requests layout;
 * onMeasure stacks the area heights and onDraw paints the areas either directly or through cached
 * bitmap strips. With no feed data the view measures to zero and draws nothing.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.FeedPictureInfo;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;

import java.util.Iterator;

/**
 * 转发内容容器
 *
 */

public class FeedForwardView extends FeedContentView{

	/**
	 * Reset to zero on each setContentInfo with original info and set only when bit value 2 of
	 * showMask is clear.
	 */
	int mCommLineWidth;
	int mCommLineHeight;
	int mCommLinePaddingTop;
	/**
	 * 10dp converted to pixels once for the class.
	 */
	static final int MARGIN = FeedUIHelper.dpToPx(10);
	
	public FeedForwardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FeedForwardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FeedForwardView(Context context) {
		super(context);
	}
	
	@Override
	protected void init(){
		super.init();
		// Set after the base init so forwarded content shows the forward icon.
		isShowFowardIcon = true;
	}

	@Override
	protected void initPicArea() {
		mMulitPicArea = new FeedMultiPicArea(true);
		mSinglePicArea = new FeedSinglePicArea(true);
	}

	@Override
	public void setContentInfo(BusinessFeedData feedData, FeedPictureInfo[] picInfos, int actionType, boolean isRequireFullText,
                               boolean isInQzone) {
		mFeedData = feedData;
		// Clears the old areas first so a reused view doesn't stack areas from a previous feed.
		clearAreaList(mAreasList);
		if (feedData != null && feedData.getOriginalInfo()!= null) {
			// False whenever actionType is 3; otherwise true with any image or when isInQzone,
			// e.g. actionType 1, no images, isInQzone true gives true.
			final boolean hasPics = actionType != 3
					&& (getImageCount(picInfos) > 0 || isInQzone);
			setTextArea(mFeedData.getOriginalInfo(), isRequireFullText, true, hasPics);

			// Prefers the original info's uploadnum and falls back to the picInfos length, e.g.
			// four picInfos with no original picture info give 4.
			int picNum = 0;
			if (mFeedData.getOriginalInfo() != null && mFeedData.getOriginalInfo().getPictureInfo() != null) {
				picNum = mFeedData.getOriginalInfo().getPictureInfo().uploadnum;
			}
			else if (picInfos != null) {
				picNum = picInfos.length;
			}

			mCommLineWidth = 0;
			mCommLineHeight = 0;
			mCommLinePaddingTop = 0;

			// Tests the bit with value 2; the line sizes stay zero when it is set.
			if ((mFeedData.getFeedCommInfo().showMask & 2L) == 0) {
				mCommLineWidth = AreaManager.DEFAULT_PRAISE_WIDTH;
				mCommLineHeight = AreaManager.COMMENT_LINE_HEIGHT;
				mCommLinePaddingTop = AreaManager.dp8;
			}
			setPicArea(mFeedData, picInfos, actionType, true, picNum, isRequireFullText);

			requestLayout();
		}else{
			// mAreasList was cleared and nothing added, so the new layout measures to zero height.
			requestLayout();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mFeedData == null) {
			setMeasuredDimension(0, 0);
			return;
		}
		
		final int paddingLeft = this.getSuggestedMinimumWidth();
		// Width comes from the measure spec, with the suggested minimum as the fallback.
		final int width = this.getDefaultSize(paddingLeft, widthMeasureSpec);
		mAreaHeight = 0;
		if (null != summaryArea) {
			// The summary is measured at the fixed forward text width rather than the spec's
			// width.
			summaryArea.measure(AreaManager.FORWARD_TEXT_WIDTH, heightMeasureSpec);
		}
		// Each area's top is the sum of the heights before it; heights 40 and 120 give tops 0 and
		// 40 and a total of 160.
		for (Iterator i = mAreasList.iterator(); i.hasNext();) {
			SubAreaShell shell = (SubAreaShell) i.next();
			shell.setTop(mAreaHeight);
			mAreaHeight += shell.getHeight();
		}

		if ((mFeedData.getFeedCommInfo().showMask & 2L) == 0) {
			setMeasuredDimension(width, mAreaHeight != 0 ? mAreaHeight : 0);
		} else {
			setMeasuredDimension(width, mAreaHeight);
		}


	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (getHeight()<=0 || mFeedData == null || mAreasList.size() == 0) {
			return;
		}
		
		canvas.save();
		// When bitmap caching is off, each area draws straight to the canvas, moving down by its
		// height.
		if (!BitmapManager.OPEN_BITMAP || mAreasList.size() <= 0) {
			canvas.translate(getPaddingLeft(), getPaddingTop());

			for (Iterator i = mAreasList.iterator(); i.hasNext();) {
				SubAreaShell shell = (SubAreaShell) i.next();
				shell.draw(canvas, paint);
				canvas.translate(0, shell.getHeight());
			}
		} else {
			// Cached path: recycle the old strips, render the areas into mBitmapList, then copy
			// each strip below the last; strips of 300 and 120 land at 0 and 300, leaving top at
			// 420.
			recycleBitmap();
			canvas.translate(getPaddingLeft(), getPaddingTop());
			
			drawBitmap(mAreasList);
			int top = 0;
			for (Iterator<FeedBitmap> i = mBitmapList.iterator(); i.hasNext();) {
				FeedBitmap bitmap = i.next();
				rectSrc.right = FeedBitmap.BITMAP_WIDTH;
				rectDsc.right = rectSrc.right;
				
				rectSrc.bottom = bitmap.heightOffset;
				rectDsc.top = top;
				rectDsc.bottom = top + bitmap.heightOffset;

				canvas.drawBitmap(bitmap.getBitmap(), rectSrc, rectDsc, null);
				
				top += bitmap.heightOffset;
			}
			
			canvas.translate(0, top);
			
			// Areas kept in mSystemDrawList draw directly, below the bitmap strips.
			for (Iterator i = mSystemDrawList.iterator(); i.hasNext();) {
				SubAreaShell shell = (SubAreaShell) i.next();
				shell.draw(canvas, paint);
				canvas.translate(0, shell.getHeight());
			}
			
		}
		// Undoes every translation made above.
		canvas.restore();
	}
}
