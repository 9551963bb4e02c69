/*
 * Declares a tool for the single-picture tag mask layout and its draw listener.
 */
package com.syteria.adapter.feedcomponent;

public abstract interface ISinglePicTagTool
{
  public abstract void getFeedSinglePicTagMaskLayout();

  public abstract void setOnDrawFeedSinglePicTaListener(OnDrawFeedSinglePicTaListener listener);
}
