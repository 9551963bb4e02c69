/*
 * Draws a single medal image for a feed item, scaled to a fixed height, when a user medal with a
 * picture URL is set. setData resets visibility and asks ImageLoader for the picture. The drawable
 * is stored either from the cache return value or later from the load callback, and each time
 * message 1 with this area is posted to AreaManager.mainHanlder. measure and draw both read the
 * shared medalDrawable and mShow fields, so the area reports zero size and draws nothing until a
 * drawable has arrived.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.syteria.proxy.feedcomponent.FeedConst;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.UserMedal;
import com.tencent.component.media.image.ImageLoader;

public class LiveMedalArea extends SubArea {

	int mWidth = 0;
	int mHeight = 0;
	private boolean mShow;//是否显示
	public static final int ICON_DEFAULT_WIDTH_SIZE = (int) (FeedConst.UI.ICON_DEFAULT_WIDTH_SIZE * 0.75);

	public static final int ICON_DEFAULT_HEIGHT_SIZE = (int) (FeedConst.UI.ICON_DEFAULT_HEIGHT_SIZE * 0.75);
	public static final int DEFAULT_SPACE = (int) (6 * FeedGlobalEnv.g().getDensity());
	public static final int DEFAULT_HEIGHT = (int) (15 * FeedGlobalEnv.g().getDensity());
	private int mMarginTop = (int) (3 * FeedGlobalEnv.g().getDensity());

	public LiveMedalArea() {
		mType = 77;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	private Drawable medalDrawable;

	@Override
	public void measure(int widthMeasureSpec, int heightMeasureSpec) {
		if (medalDrawable != null && mShow) {
			mHeight = ICON_DEFAULT_HEIGHT_SIZE;
			// The width keeps the image's aspect ratio at DEFAULT_HEIGHT: a 60x30 intrinsic image
			// gives 60 * (DEFAULT_HEIGHT / 30), twice DEFAULT_HEIGHT, while the reported height is
			// ICON_DEFAULT_HEIGHT_SIZE.
			mWidth = (int) (medalDrawable.getIntrinsicWidth() * (DEFAULT_HEIGHT * 1.0f / medalDrawable.getIntrinsicHeight()));
		} else {
			mHeight = 0;
			mWidth = 0;
		}
	}

	@Override
	public boolean draw(Canvas canvas, Paint paint) {
		if (medalDrawable != null && mShow) {
            // Shifts up one pixel for this draw and shifts back afterwards, so the canvas offset
            // seen by later drawing is unchanged.
            canvas.translate(0, -1);
			medalDrawable.setBounds(0, 0, (int) (medalDrawable.getIntrinsicWidth() * (DEFAULT_HEIGHT * 1.0f / medalDrawable.getIntrinsicHeight())), DEFAULT_HEIGHT);
			medalDrawable.draw(canvas);
            canvas.translate(0, 1);
		}
		return true;
	}

	public void setData(UserMedal lover, BusinessFeedData feed) {
		// Cleared first so that a null medal or an empty URL hides the area; an earlier
		// medalDrawable stays set but is not drawn.
		this.mShow = false;
		if (lover == null) {
			return;
		}
		if (!TextUtils.isEmpty(lover.picUrl)) {
			mShow = true;
			Drawable cachedDrawable = ImageLoader.getInstance().loadImage(lover.picUrl, new ImageLoader.ImageLoadListener() {
				public void onImageProgress(String url, float progress, ImageLoader.Options options) {
				}

				@Override
				public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
					if (drawable != null) {
						medalDrawable = drawable;
						AreaManager.mainHanlder.obtainMessage(1, LiveMedalArea.this).sendToTarget();
					}
				}

				public void onImageFailed(String url, ImageLoader.Options options) {
				}

				public void onImageCanceled(String url, ImageLoader.Options options) {
				}
			});
			// A non-null return means the image was already available, so it is used at once
			// instead of waiting for onImageLoaded.
			if (cachedDrawable != null) {
				medalDrawable = cachedDrawable;
				AreaManager.mainHanlder.obtainMessage(1, LiveMedalArea.this).sendToTarget();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e, SubAreaShell shell, boolean performedLongPress) {
		// Only ACTION_UP reports a click, and every action returns true.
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

	@Override
	public void clearTouchingEvent() {
	}

	@Override
	public int getMarginTop() {
		return mMarginTop;
	}

}
