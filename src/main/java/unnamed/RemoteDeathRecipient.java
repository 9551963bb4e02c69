/*
 * binderDied is called by the system on a binder thread when the remote process dies; this
 * forwards it unchanged to the manager's reportBinderDeath.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.play.core.remote.RemoteManager;

/**
 * Reports the death of a RemoteManager's bound service to the manager.
 */
public final class RemoteDeathRecipient implements IBinder.DeathRecipient
{
  private final RemoteManager<?> manager;

  public RemoteDeathRecipient(RemoteManager<?> manager)
  {
    this.manager = manager;
  }

  @Override
  public void binderDied()
  {
    this.manager.reportBinderDeath();
  }
}
