/*
 * A client-side proxy that sends commands to a plugin interface over the "favoritesremotecommand"
 * transfer channel, each command being a Bundle stamped with its integer id. The constructor
 * requests the interface at once, and the load listener stores it. While the interface is null,
 * asynchronous commands wait in a concurrent queue and a new connect is triggered. Once the
 * interface loads, a background thread drains the queue and hands each command to the main thread.
 * The synchronous path works only when already connected, and merges the reply into the caller's
 * Bundle.
 */
package com.belbebex.ipc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belbebex.util.Util;
import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;

import java.util.concurrent.ConcurrentLinkedQueue;

public class QQRemoteProxyForQfav
{
  public final String TAG = "QQRemoteProxyForQfav";
  /**
   * Keeps a second getPluginInterface request from starting while one is outstanding; only the
   * load listener sets it back to false.
   */
  private boolean connecting = false;
  private Context mContext = null;
  /**
   * Stays null until the listener delivers an interface, and becomes null again if the listener is
   * given null.
   */
  private PluginInterface pluginInterface = null;
  /**
   * Concurrent because callers add to it while the flush thread polls it.
   */
  private ConcurrentLinkedQueue<PendingCommand> pendingQueue = new ConcurrentLinkedQueue();
  
  private PluginInterfaceHelper.OnPluginInterfaceLoadedListener loadListener = new PluginInterfaceHelper.OnPluginInterfaceLoadedListener()
  {
    public void onPluginInterfaceLoaded(PluginInterface paramAnonymousPluginInterface)
    {
      QQRemoteProxyForQfav.this.connecting = false;
      QQRemoteProxyForQfav.this.pluginInterface = paramAnonymousPluginInterface;
      if (QQRemoteProxyForQfav.this.pluginInterface != null)
      {
        QQRemoteProxyForQfav.this.flushPendingQueue();
        Util.logInfo("QQRemoteProxyForQfav", "onPluginInterfaceLoaded:mRemoteProxyClient has connected.");
        return;
      }
      // A null interface drops every queued command without invoking its callback; a later
      // sendCommand queues again and calls connect.
      QQRemoteProxyForQfav.this.pendingQueue.clear();
      Util.logInfo("QQRemoteProxyForQfav", "onPluginInterfaceLoaded:mRemoteProxyClient has disconnected.");
    }
  };
  
  /**
   * Because connecting starts here, commands sent before the listener fires are queued instead of
   * lost.
   */
  public QQRemoteProxyForQfav(Context paramContext)
  {
    this.mContext = paramContext;
    connect();
  }
  
  /**
   * Returns true only when a new request is issued, and false when one is already pending.
   */
  private boolean connect()
  {
    if (!this.connecting)
    {
      // Set before the request call, so a listener that fires synchronously inside
      // getPluginInterface can clear it.
      this.connecting = true;
      PluginInterfaceHelper.getPluginInterface(this.mContext, this.loadListener);
      Util.logInfo("QQRemoteProxyForQfav", "connect: binding remote proxy cilent.");
      return true;
    }
    return false;
  }
  
  private boolean enqueue(PendingCommand paramPendingCommand)
  {
    return this.pendingQueue.add(paramPendingCommand);
  }
  
  private void sendToPlugin(PendingCommand paramPendingCommand)
  {
    // The field is read once into a local so that the null check and the call see the same value;
    // with no interface the command is silently skipped.
    PluginInterface localPluginInterface = this.pluginInterface;
    if (localPluginInterface != null) {
      localPluginInterface.transferAsync("com.tencent.belbebex.favoritesremotecommand", paramPendingCommand.mData, paramPendingCommand.callback);
    }
  }
  
  // Plugin calls are always made on the main thread.
  private void dispatchOnMainThread(final PendingCommand paramPendingCommand)
  {
    Looper localLooper = Looper.getMainLooper();
    if (Thread.currentThread() == localLooper.getThread())
    {
      sendToPlugin(paramPendingCommand);
      return;
    }
    new Handler(localLooper).post(new Runnable()
    {
      @Override
      public void run()
      {
        QQRemoteProxyForQfav.this.sendToPlugin(paramPendingCommand);
      }
    });
  }
  
  /**
   * Returns false only for a null bundle or callback. True means the command was dispatched or
   * queued, not that the plugin handled it.
   */
  public boolean sendCommand(int paramInt, Bundle paramBundle, RemoteResultCallback paramRemoteResultCallback)
  {
    if ((paramBundle != null) && (paramRemoteResultCallback != null))
    {
      PendingCommand localPendingCommand = new PendingCommand(paramInt, paramBundle, paramRemoteResultCallback);
      if (this.pluginInterface != null) {
        dispatchOnMainThread(localPendingCommand);
      } else {
        // connect is a no-op if a request is already pending, so repeated sends while disconnected
        // queue up behind one request.
        enqueue(localPendingCommand);
        connect();
      }
      return true;
    }
    return false;
  }
  
  /**
   * Blocks on transfer in the calling thread. The id is written into the caller's bundle, and
   * reply keys overwrite same-named keys: bundle {a:1} with reply {a:2,b:3} ends as {a:2,b:3} plus
   * the id.
   */
  public boolean sendCommandSync(int paramInt, Bundle paramBundle)
  {
    if ((this.pluginInterface != null) && (paramBundle != null))
    {
      paramBundle.putInt("com.tencent.belbebex.favoritesremotecommand.id", paramInt);
      Bundle localBundle = this.pluginInterface.transfer("com.tencent.belbebex.favoritesremotecommand", paramBundle);
      if (localBundle != null) {
        paramBundle.putAll(localBundle);
      }
      return true;
    }
    return false;
  }
  
  /**
   * Each call starts a fresh thread that loops until the queue is empty, so commands added during
   * the drain are also sent. poll can still return null if another drain thread took the last
   * item.
   */
  protected void flushPendingQueue()
  {
    Thread localThread = new Thread()
    {
      @Override
      public void run()
      {
        while (!QQRemoteProxyForQfav.this.pendingQueue.isEmpty())
        {
          QQRemoteProxyForQfav.PendingCommand localPendingCommand = (QQRemoteProxyForQfav.PendingCommand)QQRemoteProxyForQfav.this.pendingQueue.poll();
          if (localPendingCommand != null) {
            QQRemoteProxyForQfav.this.dispatchOnMainThread(localPendingCommand);
          }
        }
      }
    };
    localThread.setName("QQRemoteProxyForQfav.remoteProxyCallThread");
    localThread.start();
  }
  
  class PendingCommand
  {
    public RemoteResultCallback callback;
    public Bundle mData;
    
    /**
     * Stores the caller's Bundle itself and writes the id key into it, so the caller sees that key
     * added.
     */
    PendingCommand(int paramInt, Bundle paramBundle, RemoteResultCallback paramRemoteResultCallback)
    {
      this.mData = paramBundle;
      this.callback = paramRemoteResultCallback;
      this.mData.putInt("com.tencent.belbebex.favoritesremotecommand.id", paramInt);
    }
  }
}
