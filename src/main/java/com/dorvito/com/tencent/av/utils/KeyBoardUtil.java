package com.dorvito.com.tencent.av.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyBoardUtil
{
  public static void watchKeyboardVisibility(Activity activity, final KeyboardVisibilityListener listener)
  {
    // android.R.id.content is the view that holds the activity's layout.
    final View contentView = activity.findViewById(android.R.id.content);
    // The listener is never removed and fires on every layout pass, so it may report the same
    // state many times.
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
    {
      public void onGlobalLayout()
      {
        Rect visibleFrame = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        // the keyboard counts as shown when it covers more than a quarter of the root view
        if (contentView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top) > contentView.getRootView().getHeight() / 4)
        {
          listener.onKeyboardVisibilityChanged(true);
          return;
        }
        listener.onKeyboardVisibilityChanged(false);
      }
    });
  }
  
  public static abstract interface KeyboardVisibilityListener
  {
    public abstract void onKeyboardVisibilityChanged(boolean visible);
  }
}
