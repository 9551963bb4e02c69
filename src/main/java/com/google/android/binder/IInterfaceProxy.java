package com.google.android.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a remote interface; every request parcel starts with the descriptor token.
 */
public class IInterfaceProxy
  implements IInterface
{
  private final String akj;
  private final IBinder mRemote;
  
  protected IInterfaceProxy(IBinder paramIBinder, String paramString)
  {
    this.mRemote = paramIBinder;
    this.akj = paramString;
  }
  
  public IBinder asBinder()
  {
    return this.mRemote;
  }
  
  /**
   * Caller fills the returned parcel and passes it to b, which recycles it.
   */
  protected final Parcel im()
  {
    Parcel localParcel = Parcel.obtain();
    localParcel.writeInterfaceToken(this.akj);
    return localParcel;
  }
  
  protected final void b(int paramInt, Parcel paramParcel)
    throws RemoteException
  {
    Parcel localParcel = Parcel.obtain();
    try
    {
      // one-way call; both parcels are recycled afterwards
      this.mRemote.transact(paramInt, paramParcel, localParcel, 1);
      // Rethrows any exception the remote side wrote into the reply.
      localParcel.readException();
      return;
    }
    finally
    {
      localParcel.recycle();
      paramParcel.recycle();
    }
  }
}
