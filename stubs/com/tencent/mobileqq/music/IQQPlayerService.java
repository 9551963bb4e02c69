// Stand-in for the host's music player service interface (com.tencent.mobileqq.music.IQQPlayerService).
package com.tencent.mobileqq.music;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IQQPlayerService extends IInterface {
    void setPlayMode(int mode) throws RemoteException;

    void registerCallback(IQQPlayerCallback callback) throws RemoteException;

    void unregisterCallback(IQQPlayerCallback callback) throws RemoteException;

    /** The token that names what a caller plays: its kind and its own id. */
    String generateToken(int kind, String id) throws RemoteException;

    boolean isPlaying(String token) throws RemoteException;

    void setPlayBarIntent(Intent intent) throws RemoteException;

    void startPlay(String token, SongInfo[] songs, int index) throws RemoteException;

    void stop() throws RemoteException;

    abstract class Stub extends Binder implements IQQPlayerService {
        public IBinder asBinder() {
            return this;
        }

        /** In process the binder is the service itself. */
        public static IQQPlayerService asInterface(IBinder binder) {
            // A binder from another process gives null here, unlike an AIDL-generated Stub, which
            // wraps it in a proxy.
            return binder instanceof IQQPlayerService ? (IQQPlayerService) binder : null;
        }
    }
}
