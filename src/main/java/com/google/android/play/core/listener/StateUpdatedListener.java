/*
 * A generic callback with a single method, so a lambda can implement it for any state type.
 */
package com.google.android.play.core.listener;

/**
 * Told each state update a register receives.
 */
public interface StateUpdatedListener<StateT>
{
  void onStateUpdate(StateT state);
}
