/*
 * Keeps a set of state listeners for one kind of broadcast and ties the receiver's registration to
 * whether that set is empty. The first listener added registers the receiver with the context, and
 * removing the last one unregisters it. The receiver is built with this object. Subclasses turn
 * each received intent into a state in onReceiveIntent and fan it out through notifyListeners.
 */
package com.google.android.play.core.listener;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.play.core.splitcompat.util.PlayCore;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class StateUpdateListenerRegister<StateT>
{
  private final Context context;
  private final IntentFilter intentFilter;
  /**
   * The set is concurrent, so notifyListeners, which is not synchronized, can iterate while
   * another thread adds or removes listeners without a ConcurrentModificationException.
   */
  private final Set<StateUpdatedListener<StateT>> listeners = Collections.newSetFromMap(new ConcurrentHashMap());
  protected final PlayCore logger;
  private final StateUpdatedReceiver receiver;
  
  protected StateUpdateListenerRegister(PlayCore logger, IntentFilter intentFilter, Context context)
  {
    this.receiver = new StateUpdatedReceiver(this);
    this.logger = logger;
    this.intentFilter = intentFilter;
    this.context = context;
  }
  
  public final synchronized void registerListener(StateUpdatedListener<StateT> listener)
  {
    this.logger.debug("registerListener");
    // Duplicates are ignored, so each listener is notified once per state and needs only one
    // unregister call.
    if (this.listeners.contains(listener))
    {
      this.logger.debug("listener has been registered!");
      return;
    }
    this.listeners.add(listener);
    // the receiver is registered once the first listener arrives
    if (this.listeners.size() == 1) {
      this.context.registerReceiver(this.receiver, this.intentFilter);
    }
  }
  
  public final void notifyListeners(StateT state)
  {
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      ((StateUpdatedListener)iterator.next()).onStateUpdate(state);
    }
  }
  
  /**
   * Subclasses turn a received intent into a state, typically passing it to notifyListeners.
   */
  protected abstract void onReceiveIntent(Intent intent);
  
  public final synchronized void unregisterListener(StateUpdatedListener<StateT> listener)
  {
    this.logger.debug("unregisterListener");
    boolean removed = this.listeners.remove(listener);
    // Only a removal that empties the set unregisters the receiver. Removing a listener that was
    // never added changes nothing.
    if (removed && this.listeners.isEmpty()) {
      this.context.unregisterReceiver(this.receiver);
    }
  }
}
