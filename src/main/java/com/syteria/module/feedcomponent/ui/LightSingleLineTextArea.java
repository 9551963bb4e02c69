/*
 * A text area holding one TextCell drawn on a single line. Its height comes from the text size,
 * and its width is a fixed 10000, so setTextSize must be called before measure or draw.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.syteria.proxy.feedcomponent.text.TextCell;

public class LightSingleLineTextArea extends FeedTextArea {

	protected TextCell mSigleTextCell = new TextCell(0);
	
	public LightSingleLineTextArea(int id) {
		super(id);
	}
	
	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		mHeight = mSigleTextCell.getHeight(paint);
		// The very wide rect keeps the text on one line; measure reports its width.
		mSigleTextCell.rect = new Rect(0, 0, 10000 , mHeight);
	}
	
	@Override
	public void measure(int widthSpec, int heightSpec) {
		mWidth = mSigleTextCell.rect.width();
	}
	
	@Override
	public boolean draw(Canvas canvas, Paint paint) {
		// Draws with this area's own paint and ignores the paint argument.
		mSigleTextCell.draw(canvas, this.paint, mHeight, textColor, AreaManager.linkColor, 0);
		return true;
	}
	
	public void setText(String text) {
		mSigleTextCell.text = text;
	}

}
