/*
 * Does nothing when no service is held. Otherwise it unbinds the manager's connection from its
 * context and resets binding, service and connection, so the manager reads as unbound and a later
 * bind needs a new connection.
 */
package unnamed;

import com.google.android.play.core.remote.RemoteManager;
import com.google.android.play.core.remote.RemoteTask;

/**
 * Unbinds a RemoteManager's service, if bound.
 */
public final class UnbindServiceTask extends RemoteTask
{
  private final RemoteManager<?> manager;

  public UnbindServiceTask(RemoteManager<?> manager)
  {
    this.manager = manager;
  }

  @Override
  protected void execute()
  {
    if (this.manager.service != null)
    {
      this.manager.logger.info("Unbind from service.");
      this.manager.mContext.unbindService(this.manager.connection);
      this.manager.binding = false;
      this.manager.service = null;
      this.manager.connection = null;
    }
  }
}
