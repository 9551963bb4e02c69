/*
 * Client-side wrapper around a remote binder. obtainData starts each request parcel with the
 * interface token the receiving side checks, and transactOneway sends that parcel with the one-way
 * flag, then recycles both the request and the reply parcel.
 */
package com.google.android.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class IInterfaceProxy
  implements IInterface
{
  private final String descriptor;
  private final IBinder mRemote;
  
  protected IInterfaceProxy(IBinder remote, String descriptor)
  {
    this.mRemote = remote;
    this.descriptor = descriptor;
  }
  
  public IBinder asBinder()
  {
    return this.mRemote;
  }
  
  /**
   * Caller fills the returned parcel and passes it to transactOneway, which recycles it.
   */
  protected final Parcel obtainData()
  {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(this.descriptor);
    return data;
  }
  
  protected final void transactOneway(int code, Parcel data)
    throws RemoteException
  {
    Parcel reply = Parcel.obtain();
    try
    {
      // one-way call; both parcels are recycled afterwards
      this.mRemote.transact(code, data, reply, IBinder.FLAG_ONEWAY);
      // Rethrows an exception recorded in the reply parcel, if there is one.
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      // The caller's data parcel is recycled here even when transact throws, so callers must not
      // touch it after this call.
      data.recycle();
    }
  }
}
