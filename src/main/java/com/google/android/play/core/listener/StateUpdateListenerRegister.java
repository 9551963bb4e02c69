package com.google.android.play.core.listener;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.play.core.splitcompat.util.PlayCore;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps listeners for one broadcast type and registers the receiver only while at least one
 * listener exists.
 */
public abstract class StateUpdateListenerRegister<StateT>
{
  private final Context context;
  private final IntentFilter aYl;
  private final Set<StateUpdatedListener<StateT>> aYk = Collections.newSetFromMap(new ConcurrentHashMap());
  protected final PlayCore aYj;
  private final StateUpdatedReceiver aYm;
  
  protected StateUpdateListenerRegister(PlayCore paramPlayCore, IntentFilter paramIntentFilter, Context paramContext)
  {
    this.aYm = new StateUpdatedReceiver(this);
    this.aYj = paramPlayCore;
    this.aYl = paramIntentFilter;
    this.context = paramContext;
  }
  
  /**
   * Adding the same listener twice is logged and ignored, so the receiver is not registered twice.
   */
  public final synchronized void a(StateUpdatedListener<StateT> paramStateUpdatedListener)
  {
    this.aYj.m("registerListener");
    if (this.aYk.contains(paramStateUpdatedListener))
    {
      this.aYj.m("listener has been registered!");
      return;
    }
    this.aYk.add(paramStateUpdatedListener);
    // the receiver is registered once the first listener arrives
    if (this.aYk.size() == 1) {
      this.context.registerReceiver(this.aYm, this.aYl);
    }
  }
  
  /**
   * Not synchronized; the concurrent set lets listeners be added or removed while a state is being
   * delivered.
   */
  public final void aq(StateT paramStateT)
  {
    Iterator localIterator = this.aYk.iterator();
    while (localIterator.hasNext()) {
      ((StateUpdatedListener)localIterator.next()).onStateUpdate(paramStateT);
    }
  }
  
  /**
   * Subclasses turn a received intent into a state, typically passing it to aq.
   */
  protected abstract void r(Intent paramIntent);
  
  public final synchronized void b(StateUpdatedListener<StateT> paramStateUpdatedListener)
  {
    this.aYj.m("unregisterListener");
    boolean removed = this.aYk.remove(paramStateUpdatedListener);
    // Unregistering after the last listener is removed; calling this when no receiver is
    // registered makes the system throw.
    if (removed && this.aYk.isEmpty()) {
      this.context.unregisterReceiver(this.aYm);
    }
  }
}
