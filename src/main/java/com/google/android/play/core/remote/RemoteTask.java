package com.google.android.play.core.remote;

import com.google.android.play.core.tasks.TaskWrapper;

/**
 * Runnable whose exceptions are printed and passed to its task wrapper, if any, instead of
 * propagating.
 */
public abstract class RemoteTask
  implements Runnable
{
  private final TaskWrapper<?> aYB;
  
  /**
   * Without a wrapper, failures are only printed.
   */
  protected RemoteTask()
  {
    this.aYB = null;
  }
  
  public RemoteTask(TaskWrapper<?> paramTaskWrapper)
  {
    this.aYB = paramTaskWrapper;
  }
  
  protected abstract void execute();
  
  public final TaskWrapper oy()
  {
    return this.aYB;
  }
  
  public final void run()
  {
    try
    {
      execute();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      if (this.aYB != null) {
        this.aYB.i(localException);
      }
    }
  }
}
