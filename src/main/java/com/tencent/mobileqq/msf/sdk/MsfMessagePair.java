/*
 * Holds a ToServiceMsg and a FromServiceMsg together in two public fields; the constructor takes
 * the ToServiceMsg first.
 */
package com.tencent.mobileqq.msf.sdk;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class MsfMessagePair
{
  public FromServiceMsg fromServiceMsg;
  public ToServiceMsg toServiceMsg;
  
  public MsfMessagePair(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg)
  {
    this.toServiceMsg = toServiceMsg;
    this.fromServiceMsg = fromServiceMsg;
  }
}
