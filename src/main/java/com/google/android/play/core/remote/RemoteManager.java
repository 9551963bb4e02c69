/*
 * Manages a lazily bound connection to one remote service and runs tasks against it. bindAndRun
 * starts the bind on first use, queues tasks while the bind is in progress, and runs them at once
 * when the service is already set. service, binding, pendingTasks and connection are public
 * fields, shared with the connection, death-recipient and unbind helpers built with this manager.
 * submit wraps a task and posts it to a background handler thread shared per key, so tasks posted
 * for one key run in order on that thread.
 */
package com.google.android.play.core.remote;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Process;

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

public final class RemoteManager<T extends IInterface>
{
  /**
   * The map is static and keyed by name, so managers created with the same key share one thread.
   * Entries are only ever added here.
   */
  private static final Map<String, Handler> handlers = Collections.synchronizedMap(new HashMap());
  public T service;
  public boolean binding;
  public final Context mContext;
  private final String mKey;
  public final List<RemoteTask> pendingTasks = new ArrayList();
  public final PlayCore logger;
  public final IRemote<T> remote;
  public ServiceConnection connection;
  private final Intent serviceIntent;
  private final WeakReference<OnBinderDiedListener> binderDiedListener;
  /**
   * Created once per manager, so the same recipient object that linkToDeath registers can later be
   * passed to unlinkToDeath.
   */
  private final IBinder.DeathRecipient deathRecipient = new RemoteDeathRecipient(this);
  
  public RemoteManager(Context context, PlayCore logger, String key, Intent serviceIntent, IRemote<T> remote, OnBinderDiedListener binderDiedListener)
  {
    this.mContext = context;
    this.logger = logger;
    this.mKey = key;
    this.serviceIntent = serviceIntent;
    this.remote = remote;
    // Held weakly, so this manager does not keep the listener alive. reportBinderDeath skips the
    // call once the listener has been collected.
    this.binderDiedListener = new WeakReference(binderDiedListener);
  }
  
  // one handler thread per key, shared by all managers using that key
  private Handler getHandler()
  {
    synchronized (handlers)
    {
      if (!handlers.containsKey(this.mKey))
      {
        HandlerThread handlerThread = new HandlerThread(this.mKey, Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handlers.put(this.mKey, new Handler(handlerThread.getLooper()));
      }
      return handlers.get(this.mKey);
    }
  }
  
  public void bindAndRun(RemoteTask task)
  {
    // Three cases: with no service and no bind in progress, a bind starts; with a bind in
    // progress, the task is queued; with a service already set, the task runs at once on the
    // calling thread.
    if ((this.service == null) && (!this.binding))
    {
      this.logger.info("Initiate binding to the service.");
      this.pendingTasks.add(task);
      this.connection = new RemoteServiceConnection(this);
      // Set before bindService, so any later bindAndRun call made before the bind completes queues
      // its task instead of starting a second bind.
      this.binding = true;
      if (!this.mContext.bindService(this.serviceIntent, this.connection, Context.BIND_AUTO_CREATE))
      {
        this.logger.info("Failed to bind to the service.");
        this.binding = false;
        // When the bind is refused, every queued task, including the one just added, fails with
        // RemoteServiceException. Tasks without a TaskWrapper are dropped without notice.
        Iterator<RemoteTask> iterator = this.pendingTasks.iterator();
        while (iterator.hasNext())
        {
          RemoteTask pendingTask = iterator.next();
          TaskWrapper taskWrapper = pendingTask.getTaskWrapper();
          if (taskWrapper != null) {
            taskWrapper.setException(new RemoteServiceException());
          }
        }
        this.pendingTasks.clear();
      }
    }
    else
    {
      if (this.binding)
      {
        this.logger.info("Waiting to bind to the service.");
        this.pendingTasks.add(task);
        return;
      }
      task.run();
    }
  }
  
  public T getService()
  {
    return this.service;
  }
  
  public void linkToDeath()
  {
    this.logger.info("linkToDeath");
    try
    {
      // If linking fails, for example because the binder is already dead, the failure is only
      // logged and the caller carries on without death notification.
      this.service.asBinder().linkToDeath(this.deathRecipient, 0);
      return;
    }
    catch (Throwable e)
    {
      this.logger.info("linkToDeath failed");
    }
  }
  
  public void post(RemoteTask task)
  {
    // The key's thread is created the first time anything is posted for that key.
    getHandler().post(task);
  }
  
  public void submit(RemoteTask task)
  {
    post(new WrappedRemoteTask(this, task));
  }
  
  public void reportBinderDeath()
  {
    this.logger.info("reportBinderDeath");
    OnBinderDiedListener listener = this.binderDiedListener.get();
    if (listener != null)
    {
      this.logger.info("calling onBinderDied");
      listener.onBinderDied();
    }
  }
  
  public void unbindService()
  {
    // Unbinding is posted to the key's thread, so it runs after the tasks already queued there.
    post(new UnbindServiceTask(this));
  }
  
  /**
   * Assumes the service is still bound; service must be non-null.
   */
  public void unlinkToDeath()
  {
    this.logger.info("unlinkToDeath");
    this.service.asBinder().unlinkToDeath(this.deathRecipient, 0);
  }
}
