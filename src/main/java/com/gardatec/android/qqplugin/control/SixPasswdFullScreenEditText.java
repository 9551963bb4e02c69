/*
 * Full-screen variant of the six-box password field. It draws solid separator bars in a different
 * colour instead of thin lines, and it works out the box geometry again from the current size on
 * every draw.
 */
package com.gardatec.android.qqplugin.control;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class SixPasswdFullScreenEditText extends SixPasswdDialogEditText {
	public SixPasswdFullScreenEditText(Context context) {
		super(context, null);
		this.linePaint.setColor(0xFFC8C7CC);
	}
	
	public SixPasswdFullScreenEditText(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.linePaint.setColor(0xFFC8C7CC);
	}

	@Override
	protected void drawPasswordBoxes(Canvas canvas){
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		int line_width = (int) (1 * density);
        if(line_width == 0)
        	line_width = 1;
        // The five separators take 5 line widths, and the rest is split over the boxes; e.g. at a
        // width of 606 and density 1, the boxWidth is (606 - 5) / 6 = 100.
        int boxWidth = (viewWidth - 5 * line_width) / passwordLength;
        int length = inputText.length();
		for(int i = 0;i < passwordLength - 1;i++){
			// Separator i fills x from 100*(i+1)+i to 101*(i+1), so the first bar spans 100 to 101
			// and the second spans 201 to 202.
			canvas.drawRect(line_width * i + boxWidth * (i+1), 0, (line_width + boxWidth) * (i+1), viewHeight, linePaint);
		}
        for(int i = 0;i < length;i++){
        	canvas.drawCircle((boxWidth + line_width) * i + boxWidth / 2, viewHeight / 2, dotRadiusDp * density, dotPaint);
        }
        if(length == passwordLength){
        	this.setPadding(viewWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
        else{
        	// The left padding skips each filled box plus its separator, so the hidden text area
        	// starts in the next empty box.
        	this.setPadding(paddingLeft + line_width * length + boxWidth * length, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
	}
	
}
