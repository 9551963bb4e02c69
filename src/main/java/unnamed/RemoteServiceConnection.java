/*
 * Turns both ServiceConnection callbacks into tasks posted through the manager, so service,
 * binding and pendingTasks change only inside those tasks. Connecting sets service, links death,
 * clears binding, then runs and empties the pending queue; disconnecting unlinks death, drops
 * service and clears binding.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.play.core.remote.RemoteManager;
import com.google.android.play.core.remote.RemoteTask;

/**
 * Binds a RemoteManager's service: once connected, the manager takes the typed interface and runs
 * the tasks it queued while binding; once disconnected, it forgets the interface.
 */
public final class RemoteServiceConnection implements ServiceConnection
{
  private final RemoteManager manager;

  public RemoteServiceConnection(RemoteManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onServiceConnected(ComponentName name, final IBinder service)
  {
    this.manager.logger.info("ServiceConnectionImpl.onServiceConnected(" + name + ")");
    this.manager.post(new RemoteTask()
    {
      @Override
      protected void execute()
      {
        // asInterface turns the raw binder into the typed interface; it is set before the pending
        // tasks run, so each queued task finds a service.
        RemoteServiceConnection.this.manager.service = (android.os.IInterface)RemoteServiceConnection.this.manager.remote.asInterface(service);
        RemoteServiceConnection.this.manager.linkToDeath();
        RemoteServiceConnection.this.manager.binding = false;
        // Queued tasks run in order inside this one posted task.
        for (Object task : RemoteServiceConnection.this.manager.pendingTasks) {
          ((Runnable)task).run();
        }
        // The list is cleared only after every task has run, so each task queued while binding
        // runs exactly once.
        RemoteServiceConnection.this.manager.pendingTasks.clear();
      }
    });
  }

  @Override
  public void onServiceDisconnected(ComponentName name)
  {
    this.manager.logger.info("ServiceConnectionImpl.onServiceDisconnected(" + name + ")");
    this.manager.post(new RemoteTask()
    {
      @Override
      protected void execute()
      {
        // unlinkToDeath comes before service is nulled, while the old binder is still held.
        RemoteServiceConnection.this.manager.unlinkToDeath();
        RemoteServiceConnection.this.manager.service = null;
        RemoteServiceConnection.this.manager.binding = false;
      }
    });
  }
}
