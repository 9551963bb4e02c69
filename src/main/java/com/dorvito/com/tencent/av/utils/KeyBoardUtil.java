package com.dorvito.com.tencent.av.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyBoardUtil
{
  public static void watchKeyboardVisibility(Activity paramActivity, final KeyboardVisibilityListener paramKeyboardVisibilityListener)
  {
    // 16908290 is android.R.id.content, the view that holds the activity's layout.
    final View localView = paramActivity.findViewById(16908290);
    // The listener is never removed and fires on every layout pass, so it may report the same
    // state many times.
    localView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
    {
      public void onGlobalLayout()
      {
        Rect localRect = new Rect();
        localView.getWindowVisibleDisplayFrame(localRect);
        // the keyboard counts as shown when it covers more than a quarter of the root view
        if (localView.getRootView().getHeight() - (localRect.bottom - localRect.top) > localView.getRootView().getHeight() / 4)
        {
          paramKeyboardVisibilityListener.onKeyboardVisibilityChanged(true);
          return;
        }
        paramKeyboardVisibilityListener.onKeyboardVisibilityChanged(false);
      }
    });
  }
  
  public static abstract interface KeyboardVisibilityListener
  {
    public abstract void onKeyboardVisibilityChanged(boolean paramBoolean);
  }
}
