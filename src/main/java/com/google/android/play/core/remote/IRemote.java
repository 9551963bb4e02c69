/*
 * Converts a raw IBinder into the typed service interface T.
 */
package com.google.android.play.core.remote;

import android.os.IBinder;

public abstract interface IRemote<T>
{
  public abstract T asInterface(IBinder binder);
}
