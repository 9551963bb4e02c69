/*
 * Shows a TextView with a badge holding a message string drawn over its top right corner.
 * setMessage stores the text, then asks for a new measure and draw; onMeasure enlarges the view so
 * the badge fits, and onDraw paints the badge after the normal text. The badge size comes from the
 * message metrics in mPaint. A null or empty message turns the badge off in every method.
 */
package com.syteria.navigationbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syteria.util.ViewUtils;

public class QZoneRedTouchTextView extends TextView
{
  /**
   * Badge offsets in pixels; onMeasure adds a negative offsetY to the height and lets a negative
   * offsetX overlap the badge with the text area.
   */
  int offsetX = ViewUtils.dip2px(-7.0F);
  int offsetY = ViewUtils.dip2px(-7.0F);
  int redTextSize = ViewUtils.spToPx(12.0F);
  Paint mPaint;
  private String message;

  public QZoneRedTouchTextView(Context context)
  {
    super(context);
    init();
  }

  public QZoneRedTouchTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public QZoneRedTouchTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init();
  }

  void init()
  {
    this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.mPaint.setTextSize(this.redTextSize);
    this.mPaint.setTextAlign(Paint.Align.CENTER);
    // -1 is 0xFFFFFFFF, opaque white, used for the badge text.
    this.mPaint.setColor(-1);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (!TextUtils.isEmpty(this.message))
    {
      // Grow the measured size so the red badge drawn at the top right fits
      int height = getMeasuredHeight();
      // A negative offset adds its magnitude, so -7dp at density 2 adds 14px; a positive offset
      // larger than the height replaces the height.
      if (this.offsetY < 0)
        height -= this.offsetY;
      else if (this.offsetY > getMeasuredHeight())
        height = this.offsetY;
      Rect redRect = getRedRect();
      int width = getMeasuredWidth();
      int redWidth = redRect.width();
      // Example: width 100, offsetX -14 and a badge 30 wide give redRight 116, so the width
      // becomes 116.
      int redLeft = width + this.offsetX;
      int redRight = redWidth + redLeft;
      if (width < redRight)
        width = redRight;
      setMeasuredDimension(width, height);
    }
  }

  public void setMessage(String message)
  {
    this.message = message;
    // Badge size depends on the message, so the view is measured again; it is redrawn even
    // when the size stays the same.
    requestLayout();
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    drawRedTouch(canvas);
  }

  protected void drawRedTouch(Canvas canvas)
  {
    if (!TextUtils.isEmpty(this.message))
    {
      // The drawable is stretched to the badge bounds and drawn before the text, so the text sits
      // on top of it.
      Drawable drawable = getResources().getDrawable(0x7F07172E);
      Rect redRect = getRedRect();
      // Places the badge flush with the right edge at the top; offsetX and offsetY are not used
      // here.
      redRect.offset(getWidth() - redRect.width(), 0);
      drawable.setBounds(redRect);
      drawable.draw(canvas);
      int centerX = redRect.left + redRect.width() / 2;
      float baseLine = getBaseLine();
      canvas.drawText(this.message, centerX, baseLine, this.mPaint);
    }
  }

  private Rect getRedRect()
  {
    Rect redRect = new Rect();
    if (!TextUtils.isEmpty(this.message))
    {
      RectF messageRect = new RectF();
      getMessageRect(messageRect);
      redRect.top = 0;
      // Adds 1dp of padding on each side: at density 2, a 10x16 message gives 14x20, which the
      // step below widens to 20x20.
      redRect.bottom = ((int)(2 * ViewUtils.dpToPx(1.0F) + (messageRect.height() + redRect.top)));
      redRect.left = 0;
      redRect.right = ((int)(2 * ViewUtils.dpToPx(1.0F) + (messageRect.width() + redRect.left)));
      // Keep the badge at least as wide as it is tall
      if (redRect.width() < redRect.height())
        redRect.right = (redRect.left + redRect.height());
    }
    return redRect;
  }

  private void getMessageRect(RectF messageRect)
  {
    if (!TextUtils.isEmpty(this.message))
    {
      Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
      // The width is the sum of the per-character widths; the height is the font's full
      // top-to-bottom extent, whatever characters the message holds.
      float[] widths = new float[this.message.length()];
      this.mPaint.getTextWidths(this.message, widths);
      float totalWidth = 0.0F;
      int count = widths.length;
      int index = 0;
      while (index < count)
      {
        float charWidth = widths[index];
        totalWidth += charWidth;
        index++;
      }
      messageRect.left = 0.0F;
      messageRect.right = (totalWidth + messageRect.left);
      messageRect.top = 0.0F;
      messageRect.bottom = (fontMetrics.bottom - fontMetrics.top);
    }
  }

  private float getBaseLine()
  {
    Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
    Rect redRect = getRedRect();
    float centerY = redRect.top + redRect.height() / 2;
    // ascent is negative, so subtracting half of ascent plus descent moves the baseline down until
    // the glyphs are centred vertically on centerY.
    return centerY - (fontMetrics.ascent + fontMetrics.descent) / 2.0F;
  }
}
