package com.google.android.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.BinderInterceptor;

/**
 * Local binder that is its own interface, so asBinder returns this object.
 */
public class BinderWrapper extends Binder
  implements IInterface
{
  private static BinderInterceptor aki;
  
  protected BinderWrapper(String paramString)
  {
    attachInterface(this, paramString);
  }
  
  /**
   * Subclasses handle their transaction codes here; returning false reports the code as unhandled.
   */
  protected boolean a(int paramInt, Parcel paramParcel)
  {
    return false;
  }
  
  public IBinder asBinder()
  {
    return this;
  }
  
  protected boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    boolean bool = false;
    // codes above the last user transaction are handled by the framework
    if (paramInt1 > 16777215)
    {
      bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      if (bool) {
        return bool;
      }
    }
    else
    {
      // Rejects parcels whose interface token does not match this binder's descriptor.
      paramParcel1.enforceInterface(getInterfaceDescriptor());
    }
    // Framework codes the superclass declined still reach the subclass handler.
    return a(paramInt1, paramParcel1) | bool;
  }
}
