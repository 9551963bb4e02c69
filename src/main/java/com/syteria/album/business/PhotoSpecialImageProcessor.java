/*
 * Crops album photos to a fixed size around a pivot. Portrait images switch to pivot mode, and the
 * drawable is wrapped in a scaled, size-fixed drawable unless it already matches the target.
 */
package com.syteria.album.business;

import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.drawable.ScaleDrawable;
import com.tencent.component.media.image.drawable.SpecifiedDrawable;
import com.tencent.component.media.image.processor.SpecifiedSizeCropByPivotProcessor;

public class PhotoSpecialImageProcessor extends SpecifiedSizeCropByPivotProcessor
{
	/**
	 * Once set to true this stays true for the life of the processor, so later landscape images
	 * also take the pivot branch.
	 */
	private boolean hasPivot;
	private int mHeight;
	private int mWidth;

	public PhotoSpecialImageProcessor(int width, int height)
	{
		super(width, height);
		this.mWidth = width;
		this.mHeight = height;
	}

	public Drawable process(Drawable drawable)
	{
		// A zero or negative target size turns off processing.
		if ((this.mWidth <= 0) || (this.mHeight <= 0))
		{
			return drawable;
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// portrait images are cropped around a pivot in their upper third
		if (height > width)
		{
			this.hasPivot = true;
			this.mPivotXRate = 0.5F;
			this.mPivotYRate = 0.33F;
		}
		// A 300x300 image with a 300x300 target is returned unchanged.
		if ((width == this.mWidth) && (height == this.mHeight))
			return drawable;
		ScaleDrawable scaleDrawable;
		// Scale mode 10 is used for images at least twice as wide as they are tall (for example
		// 400x200) or in pivot mode, and mode 0 otherwise.
		if ((width >= height * 2) || (this.hasPivot))
			scaleDrawable = new ScaleDrawable(drawable, 10);
		else
			scaleDrawable = new ScaleDrawable(drawable, 0);
		// For non-portrait images the pivot rates are whatever the superclass fields already hold.
		scaleDrawable.setPivot(this.mPivotXRate, this.mPivotYRate);
		return new SpecifiedDrawable(scaleDrawable, this.mWidth, this.mHeight);
	}
}
