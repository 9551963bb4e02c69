/*
 * Binder interface between the push service and the notify service. handlePacket passes a
 * ReceivePacket and gets an int back, and stopService ends the service. The Stub registers itself
 * under the descriptor so that asInterface can find it.
 */
package com.tencent.qqmail.utilities.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.qqmail.utilities.qmnetwork.service.ReceivePacket;

/**
 * The notify service as the push service calls it: it handles a push packet and answers the
 * packet's command when it did.
 */
public interface INotifyService extends IInterface {
    int handlePacket(ReceivePacket packet) throws RemoteException;

    void stopService() throws RemoteException;

    abstract class Stub extends Binder implements INotifyService {
        private static final String DESCRIPTOR = "com.tencent.qqmail.utilities.aidl.INotifyService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service bound in this process. */
        public static INotifyService asInterface(IBinder binder) {
            // queryLocalInterface finds only an object in this process, so a binder from another
            // process gives null here, as does a null binder.
            return binder == null ? null : (INotifyService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
