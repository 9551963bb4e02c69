/*
 * Is built on the inner task's getTaskWrapper, and executing it only hands the inner task to the
 * manager's bindAndRun.
 */
package unnamed;

import com.google.android.play.core.remote.RemoteManager;
import com.google.android.play.core.remote.RemoteTask;

/**
 * Hands a task to its RemoteManager on the manager's thread: run now if bound, else queued
 * until the service is.
 */
public final class WrappedRemoteTask extends RemoteTask
{
  private final RemoteManager<?> manager;
  private final RemoteTask task;

  public WrappedRemoteTask(RemoteManager<?> manager, RemoteTask task)
  {
    super(task.getTaskWrapper());
    this.manager = manager;
    this.task = task;
  }

  @Override
  protected void execute()
  {
    this.manager.bindAndRun(this.task);
  }
}
