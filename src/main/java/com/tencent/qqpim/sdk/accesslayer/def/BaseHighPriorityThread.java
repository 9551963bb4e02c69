/*
 * Thread base class that raises its own scheduling priority when it starts running.
 */
package com.tencent.qqpim.sdk.accesslayer.def;

import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

public class BaseHighPriorityThread extends Thread
{
  public BaseHighPriorityThread()
  {
  }
  
  @Override
  public void run()
  {
    // Priority is raised only when BelnoNorUtils.gQI() returns false; both the Java priority and
    // the Android process-level priority are set before Thread.run is called.
    if (!BelnoNorUtils.gQI()) 
    {
      Thread.currentThread().setPriority(Thread.MAX_PRIORITY); 
      android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
    }
    super.run();
  }
  
}
