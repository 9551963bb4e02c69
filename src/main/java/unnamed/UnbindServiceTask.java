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
    if (this.manager.aYA != null)
    {
      this.manager.aYs.l("Unbind from service.");
      this.manager.mContext.unbindService(this.manager.aYz);
      this.manager.aYt = false;
      this.manager.aYA = null;
      this.manager.aYz = null;
    }
  }
}
