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
  private final StateUpdateListenerRegister aYn;
  
  StateUpdatedReceiver(StateUpdateListenerRegister paramStateUpdateListenerRegister)
  {
    this.aYn = paramStateUpdateListenerRegister;
  }
  
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    this.aYn.r(paramIntent);
  }
}
