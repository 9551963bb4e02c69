/*
 * Tracks a target view's on-screen Y position and height, and uses them to drive a companion
 * title-bar widget through a pluggable policy as the scroll position changes. Callers run
 * tryCalculateTargetViewAbsPos until isPrecalculatOver is true, because the cached geometry stays
 * at -1 until the view has been laid out with positive values, and isReachingArea returns false
 * before then. onCalculatingProgress turns a position into a progress value, and onProgressChanged
 * hands that value to the policy together with the cached height and translation. The enable flag,
 * which is toggled together with the widget's visibility, gates the progress calls.
 */
package com.syteria.proxy.albumcomponent.model;

import android.os.Build;
import android.view.View;

public class TitleBarHittingUnit
{
  private View mCorrespondTitleBarWidget;
  private int[] mPosTmp;
  private View mTargetView;
  /**
   * -1 means not yet measured; the positivity checks below rely on this sentinel.
   */
  private int mViewHeight = -1;
  private int mAbsYPos = -1;
  private float mTranslationY = -1.0F;
  /**
   * Set only by tryCalculateTargetViewAbsPos, and true only once a positive Y and height are
   * cached.
   */
  public boolean isPrecalculatOver = false;
  public boolean enable = true;

  private TitleBarHittingPolicy policy;

  public TitleBarHittingUnit(View targetView, View titleBarWidget)
  {
    this.mTargetView = targetView;
    this.mCorrespondTitleBarWidget = titleBarWidget;
    // Reused buffer for getLocationOnScreen, which writes x at index 0 and y at index 1.
    this.mPosTmp = new int[2];
  }

  public void setPolicy(TitleBarHittingPolicy policy)
  {
    this.policy = policy;
  }

  public void setmTargetView(View view)
  {
    this.mTargetView = view;
  }

  public void setmCorrespondTitleBarWidget(View view)
  {
    this.mCorrespondTitleBarWidget = view;
  }

  public boolean containsTargetView(View view)
  {
    if (this.mTargetView == null)
      return false;
    return view == this.mTargetView;
  }

  public void disableTitleBarWidget()
  {
    this.enable = false;
    if (this.mCorrespondTitleBarWidget != null)
      this.mCorrespondTitleBarWidget.setVisibility(View.GONE);
  }

  public void enableTitleBarWidget() {
    this.enable = true;
    if (this.mCorrespondTitleBarWidget != null)
      this.mCorrespondTitleBarWidget.setVisibility(View.VISIBLE);
  }

  public boolean containsTitleBarWidget(View view)
  {
    if (this.mCorrespondTitleBarWidget == null)
      return false;
    return view == this.mCorrespondTitleBarWidget;
  }

  public void tryCalculateTargetViewAbsPos()
  {
    if (this.mTargetView != null)
    {
      // Once a positive Y and height are cached they are never measured again, so later layout
      // moves of the target are not picked up.
      if ((this.mAbsYPos > 0) && (this.mViewHeight > 0))
      {
        this.isPrecalculatOver = true;
        return;
      }

      this.mTargetView.getLocationOnScreen(this.mPosTmp);
      int height = this.mTargetView.getHeight();

      // A zero or negative Y or height means the view is not laid out or sits at or above the
      // screen top, so nothing is cached and the next call retries.
      if ((this.mPosTmp[1] <= 0) || (height <= 0))
      {
        this.isPrecalculatOver = false;
        return;
      }

      this.mAbsYPos = this.mPosTmp[1];
      this.mViewHeight = height;
      // getTranslationY exists only from API 11; on older platforms -1 is passed to the policy
      // instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        this.mTranslationY = this.mTargetView.getTranslationY();
      else
        this.mTranslationY = -1.0F;

      this.isPrecalculatOver = true;
    }
    else
    {
      this.isPrecalculatOver = false;
    }
  }

  public boolean isReachingArea(int position)
  {
    if ((this.policy != null) && (this.mAbsYPos > 0) && (this.mViewHeight > 0))
    {
      return this.policy.isReachingHittingArea(position, this.mAbsYPos, this.mViewHeight);
    }
    return false;
  }

  public float onCalculatingProgress(int position)
  {
    if ((this.policy != null) && (this.enable))
    {
      // Unlike isReachingArea, this does not require cached geometry, so the policy can receive -1
      // for the Y position and height.
      return this.policy.onCalculatingProgress(position, this.mAbsYPos, this.mViewHeight);
    }
    return 0.0F;
  }

  public void onProgressChanged(float progress)
  {
    if ((this.policy != null) && (this.mCorrespondTitleBarWidget != null) && (this.mViewHeight > 0) && (this.enable))
      this.policy.onProgressChanged(this.mCorrespondTitleBarWidget, progress, this.mViewHeight, this.mTranslationY);
  }

  public static abstract interface TitleBarHittingPolicy
  {
    public abstract boolean isReachingHittingArea(int position, int absYPos, int viewHeight);

    public abstract float onCalculatingProgress(int position, int absYPos, int viewHeight);

    public abstract void onProgressChanged(View widget, float progress, int viewHeight, float translationY);
  }
}
