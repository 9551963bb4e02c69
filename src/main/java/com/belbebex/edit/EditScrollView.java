/*
 * ScrollView for the editor that logs each intercept decision without changing it. After every
 * size change it asks the editor given through setActivity to restore its cursor scroll position.
 * If setActivity was never called or the editor has been collected, a size change does nothing
 * extra.
 */
package com.belbebex.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.belbebex.util.Util;

import java.lang.ref.WeakReference;

public class EditScrollView
  extends ScrollView
{
  private static final String TAG = "belbebex.EditScrollView";
  /**
   * Weak, so the view does not keep the editor alive.
   */
  private WeakReference<QfavEditActivity> activityRef;
  
  public EditScrollView(Context context)
  {
    super(context);
  }
  
  public EditScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public EditScrollView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    boolean intercept = super.onInterceptTouchEvent(event);
    Util.logDebug("belbebex.EditScrollView", "onInterceptTouchEvent|action=" + event.getAction() + ", intercept=" + intercept);
    return intercept;
  }
  
  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    // super runs first, so the new size is in place before the editor restores its scroll.
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    WeakReference<QfavEditActivity> activityRef = this.activityRef;
    if (activityRef != null)
    {
      QfavEditActivity activity = activityRef.get();
      if (activity != null) {
        activity.restoreCursorScroll();
      }
    }
  }
  
  public void setActivity(QfavEditActivity activity)
  {
    this.activityRef = new WeakReference<QfavEditActivity>(activity);
  }
}
