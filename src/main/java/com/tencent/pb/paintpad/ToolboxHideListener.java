/*
 * Animator listener that sets the activity's toolbox to GONE when its hide animation ends, so the
 * box stays drawn while it animates and then frees its layout space.
 */
package com.tencent.pb.paintpad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Removes the toolbox once its hide animation has finished.
 */
final class ToolboxHideListener extends AnimatorListenerAdapter
{
  final PaintPadActivity activity;

  ToolboxHideListener(PaintPadActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onAnimationEnd(Animator animation)
  {
    super.onAnimationEnd(animation);
    activity.toolbox.setVisibility(View.GONE);
  }
}
