/*
 * Renders one comment bubble: a background drawable, the comment text laid out by a FeedTextArea,
 * and an optional square picture after the text. setData sets and measures the text, setBGType
 * picks the background, and setEndPic loads the picture through ImageLoader. The picture is kept
 * either from the immediate result or from the later callback, which also invalidates the area.
 * draw derives every bound from the text's measured size, so setData must run before draw or
 * getWidth can give meaningful values.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup.LayoutParams;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.ImageLoader.ImageLoadListener;
import com.tencent.component.media.image.ImageLoader.Options;
import com.tencent.component.media.image.processor.OvalProcessor;

/**
 * 评论区
 */
public class LiveStreamCommentArea extends SubArea {

	public static final int COLOR_TYPE_NONE = 0;
	public static final int COLOR_TYPE_NORMAL = 1;
	public static final int COLOR_TYPE_SPECIAL = 2;

	public static float getSpValue(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, FeedGlobalEnv.getContext().getResources().getDisplayMetrics());
	}

	static final float TEXT_SIZE = getSpValue(13);
	static final int TOP_PADDING = FeedUIHelper.dpToPx(4);
	static final int PADDING = FeedUIHelper.dpToPx(5);
	static final int LEFT_PADDING = FeedUIHelper.dpToPx(8);
	static final int RIGHT_PADDING = FeedUIHelper.dpToPx(12);
	static final int PIC_PADDING = FeedUIHelper.dpToPx(2);
	static final int PIC_LEFT_PADDING = FeedUIHelper.dpToPx(6);
	static final int MARGIN_LEFT = FeedUIHelper.dpToPx(10);
	static final Drawable BG = FeedResources.getDrawable(FeedResources.DrawableID.FEED_LIVE_STREAM_BG);

	static final Drawable BG2 = FeedResources.getDrawable(FeedResources.DrawableID.FEED_LIVE_STREAM_BG2);

	/**
	 * Static and reassigned on every draw call, so all instances share the last computed value;
	 * getWidth computes the picture size from this instance instead.
	 */
	static int PIC_SIZE;

	FeedTextArea mComment = new FeedTextArea(0);
	Paint mPaint;
	int mType;
	Drawable mEndPicDrawable;

	public LiveStreamCommentArea() {
		// Text wraps at 250dp; mPaint is the paint passed to mComment.draw, so its size and color
		// are kept in step with the text area.
		mComment.setMaxWidth(FeedUIHelper.dpToPx(250));
		mComment.setTextSizeInSp(13);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(TEXT_SIZE);
	}

	public void setData(String Content, int color) {
		mComment.setRichText(Content);
		mComment.setTextColor(color);
		// Measured here because draw, getWidth and getHeight all read the measured size, and this
		// class's measure does nothing.
		mComment.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mPaint.setColor(color);
	}

	public void setBGType(int type) {
		mType = type;
	}

	public void setEndPic(String url, boolean isCircle) {
		// Left null for square pictures; circle pictures get an OvalProcessor to crop them.
		Options options = null;
		if (isCircle) {
			options = Options.obtain();
			options.imageProcessor = new OvalProcessor();
		}

		// A cached image is returned here directly; otherwise the field may stay null until
		// onImageLoaded replaces it.
		mEndPicDrawable = ImageLoader.getInstance().loadImage(url, new ImageLoadListener() {
			public void onImageProgress(String url, float progress, Options options) {
				Log.i("LiveStreamCommentArea", "image progress");
			}

			@Override
			public void onImageLoaded(String url, Drawable drawable, Options options) {
				Log.i("LiveStreamCommentArea", "image loaded");
				mEndPicDrawable = drawable;
				invalidate();
			}

			public void onImageFailed(String url, Options options) {
				Log.i("LiveStreamCommentArea", "image failed");
			}

			public void onImageCanceled(String url, Options options) {
				Log.i("LiveStreamCommentArea", "image cancel");
			}
		}, options);
	}

	@Override
	public boolean draw(Canvas canvas, Paint paint) {
		canvas.save();
		canvas.translate(MARGIN_LEFT, 0);
		// The picture is a square as tall as the bubble: text height plus top and bottom padding.
		PIC_SIZE = mComment.getMeasuredHeight() + TOP_PADDING * 2;
		// COLOR_TYPE_NONE or any other value draws no background, only the text and the picture.
		if (mType == COLOR_TYPE_SPECIAL) {
			if (mEndPicDrawable != null) {
				// With a picture, the picture and its left gap take the place of the right
				// padding. For example, if dpToPx gives 8, 4 and 6 pixels for LEFT_PADDING,
				// TOP_PADDING and PIC_LEFT_PADDING, a 100x17 text gives PIC_SIZE 25 and a bubble
				// 8+100+25+6 = 139 wide and 25 tall.
				BG.setBounds(0, 0, LEFT_PADDING + mComment.getMeasuredWidth() + PIC_SIZE + PIC_LEFT_PADDING,
						mComment.getMeasuredHeight() + TOP_PADDING * 2);
			} else {
				BG.setBounds(0, 0, LEFT_PADDING + mComment.getMeasuredWidth() + RIGHT_PADDING, mComment.getMeasuredHeight() + TOP_PADDING * 2);
			}
			BG.draw(canvas);
		} else if (mType == COLOR_TYPE_NORMAL) {
			if (mEndPicDrawable != null) {
				BG2.setBounds(0, 0, LEFT_PADDING + mComment.getMeasuredWidth() + PIC_SIZE + PIC_LEFT_PADDING,
						mComment.getMeasuredHeight() + TOP_PADDING * 2);
			} else {
				BG2.setBounds(0, 0, LEFT_PADDING + mComment.getMeasuredWidth() + RIGHT_PADDING, mComment.getMeasuredHeight() + TOP_PADDING * 2);
			}
			BG2.draw(canvas);
		}
		canvas.restore();

		canvas.save();
		canvas.translate(MARGIN_LEFT + LEFT_PADDING, TOP_PADDING);
		mComment.draw(canvas, mPaint);
		canvas.restore();

		if (mEndPicDrawable != null) {
			canvas.save();
			// The picture starts right after the text plus its gap, at y 0, so it spans the full
			// bubble height.
			canvas.translate(MARGIN_LEFT + LEFT_PADDING + mComment.getMeasuredWidth() + PIC_LEFT_PADDING, 0);
			mEndPicDrawable.setBounds(0, 0, PIC_SIZE, PIC_SIZE);
			mEndPicDrawable.draw(canvas);
			canvas.restore();
		}
		return true;
	}

	public int getMeasureHeight() {
		return mComment.getMeasuredHeight() + (TOP_PADDING * 2);
	}

	public static int getSingleLineHeight() {
		return (int) (LiveStreamCommentArea.TEXT_SIZE + PADDING * 2);
	}

	@Override
	public int getHeight() {
		// Pads with PADDING on both sides, so the result differs from getMeasureHeight, which uses
		// TOP_PADDING.
		return mComment.getMeasuredHeight() + PADDING * 2;
	}

	@Override
	public int getWidth() {
		// Follows the same bubble layout as draw but reads mComment.getWidth(), and MARGIN_LEFT is
		// not included.
		return mEndPicDrawable == null ? (LEFT_PADDING + mComment.getWidth() + RIGHT_PADDING) : (LEFT_PADDING + mComment.getWidth() + (mComment.getMeasuredHeight() + TOP_PADDING * 2) + PIC_LEFT_PADDING);
	}

	@Override
	public void measure(int widthMeasureSpec, int heightMeasureSpec) {
	}

	@Override
	public void clearTouchingEvent() {
	}
}
