/*
 * Callback that receives the RelativeLayout once a single-picture tag is drawn.
 */
package com.syteria.adapter.feedcomponent;

import android.widget.RelativeLayout;

public abstract interface OnDrawFeedSinglePicTaListener
{
  public abstract void onTagDraw(RelativeLayout layout);
}
