/*
 * Callback that receives a record-count answer as an Android Message; RESULT_OK is 1.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces;

import android.os.Message;

public interface IGetRecordNumObserver
{
  
    public final static int RESULT_OK = 1;

  
  void onRecordNumResult(Message msg);
}
