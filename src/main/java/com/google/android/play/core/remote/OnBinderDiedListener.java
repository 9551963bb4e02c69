/*
 * Callback that RemoteManager.reportBinderDeath notifies; RemoteManager holds it only weakly.
 */
package com.google.android.play.core.remote;

public abstract interface OnBinderDiedListener
{
  public abstract void onBinderDied();
}
