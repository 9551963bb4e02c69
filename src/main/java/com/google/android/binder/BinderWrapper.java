/*
 * Base for local binder objects that act as their own IInterface. The constructor registers this
 * object under the given descriptor, and onTransact splits incoming codes between framework
 * handling and the subclass hook onTransactCode.
 */
package com.google.android.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.BinderInterceptor;

public class BinderWrapper extends Binder
  implements IInterface
{
  private static BinderInterceptor interceptor;
  
  protected BinderWrapper(String descriptor)
  {
    attachInterface(this, descriptor);
  }
  
  /**
   * Subclasses override this to handle user transaction codes. Returning false reports the code as
   * unhandled.
   */
  protected boolean onTransactCode(int code, Parcel data)
  {
    return false;
  }
  
  public IBinder asBinder()
  {
    return this;
  }
  
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    boolean handled = false;
    // codes above the last user transaction are handled by the framework
    if (code > IBinder.LAST_CALL_TRANSACTION)
    {
      handled = super.onTransact(code, data, reply, flags);
      if (handled) {
        return handled;
      }
    }
    else
    {
      // A user code must carry this descriptor's interface token. enforceInterface throws
      // SecurityException on a mismatch, before the subclass reads any data.
      data.enforceInterface(getInterfaceDescriptor());
    }
    // For framework codes, handled is false at this point, so the result rests on the subclass
    // hook alone.
    return onTransactCode(code, data) | handled;
  }
}
