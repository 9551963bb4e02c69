/*
 * Keeps one shared loading dialog, which is rebuilt whenever showLoading is called with a
 * different context. It also picks the toast text for audio playback state and toggles a
 * selectable row. The static field is shared by all callers, so showLoading and dismissLoading
 * must be called on the same thread that owns the dialog.
 */
package com.belbebex.util;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.widget.QQToast;

public class AudioPlayHelper
{
  /**
   * A shared dialog is built for the context passed in and reused on later calls with the same context until it is dismissed.
   */
  static Dialog loadingDialog = null;
  
  public static void dismissLoading()
  {
    // The dismiss is skipped when the dialog is hidden or has no window. The reference is still
    // cleared, so the next showLoading builds a new dialog.
    if ((loadingDialog != null) && (loadingDialog.isShowing()) && (loadingDialog.getWindow() != null)) {
      loadingDialog.dismiss();
    }
    loadingDialog = null;
  }
  
  public static void showLoading(Context context)
  {
    // The dialog's context is assumed to be a ContextWrapper. When its base context differs from
    // the caller's, the old dialog is dropped and rebuilt for the new context.
    if ((loadingDialog != null) && (((ContextWrapper) loadingDialog.getContext()).getBaseContext() != context)) {
      dismissLoading();
    }
    if (loadingDialog == null)
    {
      loadingDialog = new Dialog(context, 2131689765);
      ImageView view = new ImageView(context);
      view.setBackgroundResource(2131165398);
      // The fade from 0.1 to full alpha over 500 ms starts only when the view is first built, not
      // on each later show.
      AlphaAnimation animation = new AlphaAnimation(0.1F, 1.0F);
      animation.setDuration(500L);
      view.startAnimation(animation);
      // -1 is MATCH_PARENT, so the image fills the dialog.
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
      loadingDialog.setContentView(view, params);
    }
    try
    {
      // Failures from show() are printed and not rethrown, so callers never see them.
      loadingDialog.show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static void showTalkBackToast(Context context, boolean isStart, boolean isPause, boolean isError, int offset)
  {
    // A toast is shown only when enableTalkBack is false. When several flags are set, error wins
    // over pause, and pause over start.
    if (!AppSetting.enableTalkBack)
    {
      int textId;
      if (isError) {
        textId = 2131634139;
      } else if (isPause) {
        textId = 2131634141;
      } else if (isStart) {
        textId = 2131634142;
      } else {
        textId = 2131634140;
      }
      QQToast.makeTextById(context, textId, 0).showWithYOffset(offset);
    }
  }
  
  public static void updateSelectionView(ViewGroup group, TextView textView, boolean visible, boolean selected)
  {
    if (group != null)
    {
      if (visible)
      {
        group.setVisibility(View.VISIBLE);
        if (selected) {
          textView.setText(2131624380);
        } else {
          textView.setText(2131624379);
        }
        group.setSelected(selected);
      }
      else
      {
        group.setVisibility(View.GONE);
      }
    }
  }
}
