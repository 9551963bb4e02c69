/*
 * Contact duplicate detection: a scan through a Context, then release when the model is no longer
 * needed.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.def.MergeDetectResult;

public interface IContactMergeModel 
{
  MergeDetectResult detectDuplicates(Context context);
  
  /**
   * Releases the model when the caller has finished with it.
   */
  void release();
  
}
