/*
 * Runnable base for remote work. run calls the subclass's execute; an Exception thrown there is
 * printed and, when a TaskWrapper was given, delivered to it as the task's failure.
 */
package com.google.android.play.core.remote;

import com.google.android.play.core.tasks.TaskWrapper;

public abstract class RemoteTask
  implements Runnable
{
  private final TaskWrapper<?> taskWrapper;
  
  protected RemoteTask()
  {
    this.taskWrapper = null;
  }
  
  public RemoteTask(TaskWrapper<?> taskWrapper)
  {
    this.taskWrapper = taskWrapper;
  }
  
  protected abstract void execute();
  
  public final TaskWrapper getTaskWrapper()
  {
    return this.taskWrapper;
  }
  
  public final void run()
  {
    try
    {
      execute();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // The no-argument constructor leaves no wrapper, so a failure in such a task is only
      // printed.
      if (this.taskWrapper != null) {
        this.taskWrapper.setException(e);
      }
    }
  }
}
