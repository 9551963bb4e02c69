/*
 * Displays a cover that paints nothing itself but, under the conditions in onTouchEvent, turns a
 * tap into a cover preview; it passes 7 to its base constructor and ignores its photo-load and
 * cover-switch callbacks.
 */
package com.syteria.module.covercomponent.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.proxy.covercomponent.adapter.CoverJumpAction;
import com.syteria.proxy.covercomponent.env.CoverEnv;
import com.syteria.proxy.covercomponent.model.LoadPhotoState;
import com.syteria.proxy.covercomponent.model.PhotoLoadedListener;

import cooperation.qzone.model.CoverCacheData;

public class CoverSuperImageView extends CoverBaseView implements PhotoLoadedListener {
  public CoverSuperImageView() {
    super(7);
  }

  public boolean init() {
    invalidate();
    return true;
  }

  @Override
  public void draw(Canvas canvas) {
    // Transparent drawn with the default blend mode leaves the canvas pixels unchanged.
    canvas.drawColor(Color.TRANSPARENT);
  }

  // On another user's home page, a tap opens the cover preview unless the cover defines its own jump action
  @Override
  public boolean onTouchEvent(Activity activity, View view, MotionEvent event, CoverCacheData data)
  {
    // All three checks must pass; the viewer's login uin must differ from the cover owner's uin.
    if ((data.uin != CoverEnv.getLoginUin()) && (CoverEnv.isUserHomeActivity(activity)) && (!data.QXe.containsKey("act_jump"))) {
      CoverEnv.RDMCollector.addNoramlClickAction("CoverBaseView", view);
      activity.startActivity(CoverJumpAction.getCoverPreviewIntent(data.coverId, 2, "userhome", data.uin));
      // Returning true consumes the tap so the base view's handling does not run.
      return true;
    }
    return super.onTouchEvent(activity, view, event, data);
  }

  /**
   * No work is needed on cover switch or photo load.
   */
  @Override
  public void onCoverSwitch()
  {
  }

  @Override
  public void onLoadSuccess(LoadPhotoState loadPhotoState, Drawable drawable)
  {
  }
}
