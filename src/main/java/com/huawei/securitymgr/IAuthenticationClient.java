/*
 * Binder interface through which the service pushes events to a client: Stub receives a
 * transaction and calls onEvent, Proxy turns an onEvent call into a transaction. HwFingerprintAuth
 * subclasses Stub and hands it to the service. Stub.onTransact and Proxy.onEvent must keep the
 * token, three ints and byte array in the same order.
 */
package com.huawei.securitymgr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAuthenticationClient extends IInterface {
    void onEvent(int event, int result, int arg1, byte[] context) throws RemoteException;

    abstract class Stub extends Binder implements IAuthenticationClient {
        private static final String DESCRIPTOR = "com.huawei.securitymgr.IAuthenticationClient";

        static final int TRANSACTION_onEvent = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder is in this process and implements the
         * interface, otherwise a Proxy; null gives null.
         */
        public static IAuthenticationClient asInterface(IBinder instance) {
            if (instance == null) {
                return null;
            }
            IInterface iin = instance.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IAuthenticationClient)) {
                return new Proxy(instance);
            }
            return (IAuthenticationClient) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onEvent:
                    // Rejects a parcel whose interface token is not DESCRIPTOR before reading the
                    // arguments.
                    data.enforceInterface(DESCRIPTOR);
                    onEvent(data.readInt(), data.readInt(), data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    return true;
                // Equals IBinder.INTERFACE_TRANSACTION; replying with DESCRIPTOR tells callers
                // which interface this binder implements.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IAuthenticationClient {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onEvent(int event, int result, int arg1, byte[] context) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(event);
                    _data.writeInt(result);
                    _data.writeInt(arg1);
                    _data.writeByteArray(context);
                    // Flags 0 makes a two-way call that waits for the reply; readException
                    // rethrows what the remote side wrote.
                    this.mRemote.transact(TRANSACTION_onEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both pooled parcels are recycled even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
