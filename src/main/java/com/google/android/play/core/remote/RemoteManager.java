package com.google.android.play.core.remote;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.play.core.splitcompat.util.PlayCore;
import com.google.android.play.core.tasks.TaskWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.RemoteDeathRecipient;
import unnamed.RemoteServiceConnection;
import unnamed.UnbindServiceTask;
import unnamed.WrappedRemoteTask;

/**
 * Binds to one service lazily, queues tasks until the connection is made, and runs work on a
 * per-key handler thread. The flags and queue are not synchronized, so callers are expected to use
 * the handler thread.
 */
public final class RemoteManager<T extends IInterface>
{
  private static final Map<String, Handler> aYr = Collections.synchronizedMap(new HashMap());
  public T aYA;
  public boolean aYt;
  public final Context mContext;
  private final String mKey;
  public final List<RemoteTask> aYu = new ArrayList();
  public final PlayCore aYs;
  public final IRemote<T> aYw;
  public ServiceConnection aYz;
  private final Intent aYv;
  private final WeakReference<OnBinderDiedListener> aYx;
  private final IBinder.DeathRecipient aYy = new RemoteDeathRecipient(this);
  
  public RemoteManager(Context paramContext, PlayCore paramPlayCore, String paramString, Intent paramIntent, IRemote<T> paramIRemote, OnBinderDiedListener paramOnBinderDiedListener)
  {
    this.mContext = paramContext;
    this.aYs = paramPlayCore;
    this.mKey = paramString;
    this.aYv = paramIntent;
    this.aYw = paramIRemote;
    this.aYx = new WeakReference(paramOnBinderDiedListener);
  }
  
  // one handler thread per key, shared by all managers using that key
  private Handler getHandler()
  {
    synchronized (aYr)
    {
      if (!aYr.containsKey(this.mKey))
      {
        HandlerThread localHandlerThread = new HandlerThread(this.mKey, 10);
        localHandlerThread.start();
        aYr.put(this.mKey, new Handler(localHandlerThread.getLooper()));
      }
      Handler localHandler = (Handler)aYr.get(this.mKey);
      return localHandler;
    }
  }
  
  /**
   * With no service and no bind in progress, starts binding; while binding, queues; once bound,
   * runs the task directly.
   */
  public void b(RemoteTask paramRemoteTask)
  {
    if ((this.aYA == null) && (!this.aYt))
    {
      this.aYs.l("Initiate binding to the service.");
      this.aYu.add(paramRemoteTask);
      this.aYz = new RemoteServiceConnection(this);
      this.aYt = true;
      // flag 1 creates the service if it is not running
      if (!this.mContext.bindService(this.aYv, this.aYz, 1))
      {
        this.aYs.l("Failed to bind to the service.");
        this.aYt = false;
        // A failed bind fails every queued task, not only the current one.
        Iterator<RemoteTask> localIterator = this.aYu.iterator();
        while (localIterator.hasNext())
        {
          RemoteTask localRemoteTask = (RemoteTask)localIterator.next();
          TaskWrapper localTaskWrapper = localRemoteTask.oy();
          if (localTaskWrapper != null) {
            localTaskWrapper.i(new RemoteServiceException());
          }
        }
        this.aYu.clear();
      }
    }
    else
    {
      if (this.aYt)
      {
        this.aYs.l("Waiting to bind to the service.");
        this.aYu.add(paramRemoteTask);
        return;
      }
      paramRemoteTask.run();
    }
  }
  
  public T ow()
  {
    return this.aYA;
  }
  
  /**
   * Death is observed so the manager can react when the remote process goes away; a failure is
   * only logged.
   */
  public void ou()
  {
    this.aYs.l("linkToDeath");
    try
    {
      this.aYA.asBinder().linkToDeath(this.aYy, 0);
      return;
    }
    catch (Throwable localThrowable)
    {
      this.aYs.l("linkToDeath failed");
    }
  }
  
  public void c(RemoteTask paramRemoteTask)
  {
    getHandler().post(paramRemoteTask);
  }
  
  /**
   * Wraps the task before posting it to the key's handler thread.
   */
  public void a(RemoteTask paramRemoteTask)
  {
    c(new WrappedRemoteTask(this, paramRemoteTask));
  }
  
  public void ox()
  {
    this.aYs.l("reportBinderDeath");
    // The listener is held weakly, so it may already be gone and is then skipped.
    OnBinderDiedListener localOnBinderDiedListener = (OnBinderDiedListener)this.aYx.get();
    if (localOnBinderDiedListener != null)
    {
      this.aYs.l("calling onBinderDied");
      localOnBinderDiedListener.ot();
    }
  }
  
  public void unbindService()
  {
    c(new UnbindServiceTask(this));
  }
  
  /**
   * Assumes the service is still bound; aYA must be non-null.
   */
  public void ov()
  {
    this.aYs.l("unlinkToDeath");
    this.aYA.asBinder().unlinkToDeath(this.aYy, 0);
  }
}
