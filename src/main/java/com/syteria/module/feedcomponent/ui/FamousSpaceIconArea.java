/*
 * Draws an optional square icon for a user in a feed item. setUser fetches the icon only when the
 * user may show it, measure then sizes the area, and draw paints the icon from the area's origin.
 * With no icon, the size stays zero and nothing is drawn. reset clears everything for reuse.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.User;

public class FamousSpaceIconArea extends SubArea
{
  /**
   * Computed once at class load in density-scaled pixels, e.g. density 2.0 gives a 32 px icon and
   * 8 px space.
   */
  public static final int ICON_DEFAULT_SIZE = (int)(16.0F * FeedGlobalEnv.g().getDensity());
  public static final int DEFAULT_SPACE = (int)(4.0F * FeedGlobalEnv.g().getDensity());

  public static final int MAR_TOP_BASE = (int)(0.0F * FeedGlobalEnv.g().getDensity());
  Drawable mFamousIcon;
  int mHeight;
  int mMarginTop = MAR_TOP_BASE;
  User mUser;
  int mWidth;

  public FamousSpaceIconArea()
  {
    this.mType = 47;
  }

  public void clearTouchingEvent()
  {
  }

  public boolean draw(Canvas canvas, Paint paint)
  {
    if (this.mFamousIcon != null)
    {
      this.mFamousIcon.setBounds(0, 0, this.mWidth, this.mHeight);
      this.mFamousIcon.draw(canvas);
    }
    return true;
  }

  public int getHeight()
  {
    return this.mHeight;
  }

  public int getMarginTop()
  {
    return this.mMarginTop;
  }

  public User getUser()
  {
    return this.mUser;
  }

  public int getWidth()
  {
    return this.mWidth;
  }

  public void measure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // The measure specs are ignored; size stays 0 unless setUser has set an icon first.
    if (this.mFamousIcon != null)
      this.mHeight = (this.mWidth = ICON_DEFAULT_SIZE);
  }

  public void reset()
  {
    this.mFamousIcon = null;
    this.mUser = null;
    this.mWidth = 0;
    this.mHeight = 0;
  }

  /**
   * An earlier icon is never cleared here, so call reset before reusing the area for another user.
   */
  public void setUser(User user, BusinessFeedData feedData)
  {
    this.mUser = user;
    if ((this.mUser != null) && (this.mUser.isCanShowFamousIcon()))
      this.mFamousIcon = FeedEnv.g().getFamousSpaceIcon();
  }
}
