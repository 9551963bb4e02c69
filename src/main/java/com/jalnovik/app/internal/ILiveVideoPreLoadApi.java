/*
 * Defines a Binder interface with three calls that pass room and user values between processes.
 * Stub is the receiving side: onTransact checks the interface token, reads the arguments in a
 * fixed order and calls the matching abstract method. Proxy is the calling side: it writes the
 * token and the arguments in that same order, sends a synchronous transaction with the matching
 * code and rethrows any exception the remote side reported. asInterface chooses between the local
 * object and a Proxy. Both ends must therefore agree on the descriptor, the codes and the argument
 * order.
 */
package com.jalnovik.app.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILiveVideoPreLoadApi extends IInterface {
   void preEnterRoom(int type, String roomId) throws RemoteException;

   void preLoadEnterRoomIp(int type) throws RemoteException;

   void preLoadUserOnline(String uin, String roomId, String extra, int type, int flag) throws RemoteException;

   /**
    * Subclasses implement the three methods. The codes below are the ones Proxy sends and
    * onTransact switches on, so renumbering one side alone sends a call to the wrong method.
    */
   public abstract static class Stub extends Binder implements ILiveVideoPreLoadApi {
      private static final String DESCRIPTOR = "com.jalnovik.app.internal.ILiveVideoPreLoadApi";
      static final int TRANSACTION_preEnterRoom = 3;
      static final int TRANSACTION_preLoadEnterRoomIp = 2;
      static final int TRANSACTION_preLoadUserOnline = 1;

      /**
       * attachInterface registers this object under the descriptor, so queryLocalInterface in the
       * same process returns it directly instead of null.
       */
      public Stub() {
         this.attachInterface(this, "com.jalnovik.app.internal.ILiveVideoPreLoadApi");
      }

      /**
       * A null binder gives null. A same-process binder whose local interface is an
       * ILiveVideoPreLoadApi is returned as is, and calls skip parceling. Any other binder is
       * wrapped in a Proxy that marshals each call.
       */
      public static ILiveVideoPreLoadApi asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.jalnovik.app.internal.ILiveVideoPreLoadApi");
            return (ILiveVideoPreLoadApi)(localInterface != null && localInterface instanceof ILiveVideoPreLoadApi?(ILiveVideoPreLoadApi)localInterface:new ILiveVideoPreLoadApi.Stub.Proxy(binder));
         }
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch(code) {
         // The reads must mirror Proxy.preLoadUserOnline, which writes three strings and then two
         // ints. Reading in another order would silently shift the values.
         case 1:
            // enforceInterface throws SecurityException when the caller's token is not this
            // descriptor, so the method is not reached.
            data.enforceInterface("com.jalnovik.app.internal.ILiveVideoPreLoadApi");
            this.preLoadUserOnline(data.readString(), data.readString(), data.readString(), data.readInt(), data.readInt());
            // Marks the reply as successful, so Proxy's readException returns normally.
            reply.writeNoException();
            return true;
         case 2:
            data.enforceInterface("com.jalnovik.app.internal.ILiveVideoPreLoadApi");
            this.preLoadEnterRoomIp(data.readInt());
            reply.writeNoException();
            return true;
         case 3:
            data.enforceInterface("com.jalnovik.app.internal.ILiveVideoPreLoadApi");
            this.preEnterRoom(data.readInt(), data.readString());
            reply.writeNoException();
            return true;
         // This code is answered by writing the descriptor to the reply, without reading data or
         // checking a token.
         case 1598968902:
            reply.writeString("com.jalnovik.app.internal.ILiveVideoPreLoadApi");
            return true;
         default:
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
         }
      }

      static class Proxy implements ILiveVideoPreLoadApi {
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "com.jalnovik.app.internal.ILiveVideoPreLoadApi";
         }

         @Override
         public void preEnterRoom(int type, String roomId) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.jalnovik.app.internal.ILiveVideoPreLoadApi");
               data.writeInt(type);
               data.writeString(roomId);
               // Flags 0 makes transact wait for the reply. readException then rethrows any
               // exception the remote side wrote instead of writeNoException.
               this.mRemote.transact(3, data, reply, 0);
               reply.readException();
            } finally {
               // The finally block recycles both parcels even when transact or readException
               // throws.
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void preLoadEnterRoomIp(int type) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.jalnovik.app.internal.ILiveVideoPreLoadApi");
               data.writeInt(type);
               this.mRemote.transact(2, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void preLoadUserOnline(String uin, String roomId, String extra, int type, int flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.jalnovik.app.internal.ILiveVideoPreLoadApi");
               data.writeString(uin);
               data.writeString(roomId);
               data.writeString(extra);
               data.writeInt(type);
               data.writeInt(flag);
               this.mRemote.transact(1, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }
}
