/*
 * Collects rectangles, merges them into one Region, and paints the path bounding that union with
 * the constructor's color. Adding a rectangle marks the path stale, so draw rebuilds it once
 * before painting.
 */
package com.syteria.widget.copyabletextview.component;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class MultiRectFrameDrawable extends Drawable
{
  private ArrayList<Rect> rects;
  private Path path;
  private int color = 0xFFFF0000;
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private boolean pathOk = false;

  public MultiRectFrameDrawable(int color)
  {
    this.color = color;
  }

  public void addRect(Rect rect)
  {
    if(rects==null)
      rects = new ArrayList<Rect>();
    // Stores a copy, so later changes to the caller's Rect do not move this shape.
    rects.add(new Rect(rect));
    // Forces the next draw to rebuild the path.
    pathOk = false;
  }

  @Override
  public void draw(Canvas canvas)
  {
    if (!pathOk)
      measurePath();
    canvas.drawPath(path, paint);
  }

  private void measurePath()
  {
    if (rects != null)
    {
      Region region = new Region();
      for (Rect rect : rects)
      {
        region.op(rect, Region.Op.UNION);
      }
      path = region.getBoundaryPath();
    }
    else
    {
      // With no rectangles, an empty path is drawn, so nothing is painted.
      path = new Path();
    }
    pathOk = true;
    // The color is applied here, on every rebuild, and not in the constructor.
    paint.setColor(color);
  }

  @Override
  public void setAlpha(int alpha)
  {
  }

  @Override
  public void setColorFilter(ColorFilter cf)
  {
  }

  @Override
  public int getOpacity()
  {
    return 0;
  }
}
