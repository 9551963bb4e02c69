// Stand-in for the host's music player callback (com.tencent.mobileqq.music.IQQPlayerCallback):
// play state (1 playing, 2 paused, 4 completed, 5 and up errors) and song changes.
package com.tencent.mobileqq.music;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IQQPlayerCallback extends IInterface {
    void onPlayStateChanged(int state) throws RemoteException;

    void onPlaySongChanged(SongInfo song) throws RemoteException;

    abstract class Stub extends Binder implements IQQPlayerCallback {
        public IBinder asBinder() {
            return this;
        }
    }
}
