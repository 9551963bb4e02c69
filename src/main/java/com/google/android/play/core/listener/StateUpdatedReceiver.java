/*
 * Broadcast receiver owned by one listener register, which creates it in its constructor and
 * registers it with the context only while that register holds listeners.
 */
package com.google.android.play.core.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards every matching broadcast to its register's intent handler.
 */
public class StateUpdatedReceiver
  extends BroadcastReceiver
{
  private final StateUpdateListenerRegister register;
  
  StateUpdatedReceiver(StateUpdateListenerRegister register)
  {
    this.register = register;
  }
  
  public void onReceive(Context context, Intent intent)
  {
    // This call compiles only because both classes share a package, since the register's intent
    // handler is protected.
    this.register.onReceiveIntent(intent);
  }
}
